/*
 * Builds a framed photo: two images from SelectphotoActivity's static bitmaps sit under a frame
 * drawable picked by the "pos" extra or an eight-thumbnail popup. Each image is dragged, pinched
 * and rotated through its own Matrix. Save and share render the canvas FrameLayout to a bitmap,
 * write it as a JPEG to external storage, then open SaveActivity or a share chooser. Each frame
 * pick tries the primary AdMob unit, the backup AdMob unit, the Facebook unit, then the
 * FullScreenAd activity. Most steps swallow their exceptions, so one failure can leave later
 * fields null.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity implements InterstitialAdListener{
	
	AdView adMobBannerView;
	/**
	 * adMobBackupInterstitial is loaded only after adMobInterstitial fails to load, and
	 * showInterstitialAd checks the primary first.
	 */
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial, adMobBackupInterstitial;
	com.facebook.ads.AdView facebookBannerView;
	private InterstitialAd facebookInterstitial;
	static boolean backPressedFlag=false;
	/**
	 * True from the Facebook interstitial's onAdLoaded until it is shown or onError fires.
	 * showInterstitialAd reads it to decide whether facebookInterstitial can be shown.
	 */
	boolean adLoaded=false;
	//layout
	FrameLayout canvasLayout;
	ImageView overlayView, photoView, shareButton, frameButton, saveButton, frameView;
	
	/**
	 * Set by saveBitmap, first to the folder and then to the full file path, and read by the share
	 * and save handlers. If saveBitmap throws before its first assignment, for example on a null
	 * bitmap, the field keeps its previous value, which is null on a first save.
	 */
	String savedImagePath;
	AlertDialog popupDialog;
	ImageView popupImage1, popupImage2, popupImage3, popupImage4, popupImage5, popupImage6, popupImage7, popupImage8;
	SharedPreferences prefs;
	SharedPreferences defaultPrefs;
	/**
	 * The "posi" count as read in onCreate before it is incremented. saveBitmap offers the rate
	 * dialog while this is between 0 and 45.
	 */
	private int launchCount ; 
	
	Bitmap capturedBitmap;
	Bundle extras;
	/**
	 * Frame index read from the "pos" extra.
	 */
	int position;
	
	
	//gesture variables
	 Matrix overlayMatrix, overlayMatrixBackup;
	 /**
	  * Each image keeps a working matrix and a backup snapshot taken when a gesture starts. Every
	  * move restores the snapshot first, so drag and scale are measured from the gesture start
	  * rather than summed per event.
	  */
	 Matrix photoMatrix, photoMatrixBackup;
	 
	 /**
	  * Start points hold the first finger position for dragging. Mid points hold the two-finger
	  * centre that is used as the scale pivot.
	  */
	 PointF overlayStartPoint, photoStartPoint, overlayMidPoint, photoMidPoint;
	 
	 /**
	  * Finger spacing at the moment the second finger went down. The pinch scale is the current
	  * spacing divided by this value.
	  */
	 float photoInitialScale=1f, overlayInitialScale=1f;
	 /**
	  * Modes as set by the touch listeners: 0 is idle, 1 is a one-finger drag and 2 is a
	  * two-finger pinch.
	  */
	 int photoTouchMode=0, overlayTouchMode=0;
	
    
/**
 * Creates a fresh Facebook interstitial on each call and replaces the field. This activity is the
 * listener, so the load result arrives through onAdLoaded and onError, which update adLoaded.
 */
private void loadFacebookAd(){
        
		//here we define ad unit for Ad
		facebookInterstitial= new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen));
		facebookInterstitial.setAdListener(this);
		facebookInterstitial.loadAd();
    }
    
    
    @Override
	public void onDestroy() {
		// The Facebook interstitial and banner are released before super.onDestroy(). Each is
		// null when its setup threw before assigning it.
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		if (facebookBannerView != null) {
			facebookBannerView.destroy();
		}
		super.onDestroy();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			// If inflating the layout fails, the error is swallowed and the view lookups below
			// come back null.
			setContentView(R.layout.lovelkt);
		}catch(Exception ex){
			
		}
		//initializing AdMob Ads
		try{
		//load AdMob Ad
		adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		adMobBackupInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
		// A unit id can be set only once, so the backup gets its own here.
		adMobBackupInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_backup));
		/// 	Creating  the ad request and load the ad -->
		AdRequest adRequest = new AdRequest.Builder().build();	
		adMobInterstitial.loadAd(adRequest);	
		}catch(Exception ex){
			
		}
		// The backup unit is loaded only when the primary fails to load. Every primary failure
		// reloads it.
		adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener(){
			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				try{
					//load AdMob Ad
					/// 	Creating  the ad request and load the ad -->
					AdRequest adRequest = new AdRequest.Builder().build();	
					// On each primary failure a fresh request goes to the backup unit, and the
					// backup's listener is installed or replaced right after.
					adMobBackupInterstitial.loadAd(adRequest);	
					}catch(Exception ex){
						
					}
				// The backup listener reloads the backup after it is closed and again immediately
				// after every failed load, so once started it keeps requesting.
				adMobBackupInterstitial.setAdListener(new com.google.android.gms.ads.AdListener(){
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						AdRequest adRequest = new AdRequest.Builder().build();	
						adMobBackupInterstitial.loadAd(adRequest);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						AdRequest adRequest = new AdRequest.Builder().build();	
						adMobBackupInterstitial.loadAd(adRequest);
					}

					@Override
					public void onAdLoaded() {
						
					}
					
				});
			}
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// After onAdClosed() a fresh request reloads the primary, so a later
					// showInterstitialAd can find it ready again.
					AdRequest adRequest = new AdRequest.Builder().build();	
		            adMobInterstitial.loadAd(adRequest);	
				}

				@Override
				public void onAdLoaded() {
					
				}
		});
		// If loadFacebookAd throws, the exception is swallowed and adLoaded stays false.
		// showInterstitialAd then falls through to FullScreenAd whenever neither AdMob unit is
		// ready.
		try{
		//initializing facebook fullscreen ad
		loadFacebookAd();
		}catch(Exception ex){
			}
		
		
		try{
		// prefs and defaultPrefs both refer to the app's default preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);	
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);		
		// Launch counter: the value read becomes launchCount and the stored value goes up by one,
		// and commit writes it synchronously. Example: a first launch reads 0 and stores 1, so
		// saves during that launch offer the rate dialog.
		launchCount = prefs.getInt("posi", 0);	
		SharedPreferences.Editor prefsEditor = prefs.edit();
	    prefsEditor.putInt("posi", launchCount+1);
		prefsEditor.commit();
		}catch(Exception ex){
		}
		
		//facebook banner ad
		try{
		//initializing facebook banner ad
		facebookBannerView= new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		// The Facebook banner goes into the R.id.adview RelativeLayout at full width, pinned to
		// its bottom.
		RelativeLayout adsLayout= (RelativeLayout)findViewById(R.id.adview);
		// 	Add the AdView to the view hierarchy.
		RelativeLayout.LayoutParams adsLayoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adsLayout.addView(facebookBannerView, adsLayoutParams);
		// If the Facebook banner reports an error, the AdMob banner in R.id.adView is loaded in
		// its place.
		facebookBannerView.setAdListener(new AdListener() {
			
			@Override
			public void onError(Ad ad, AdError error) {
				try{	 
					// The AdMob banner is looked up only on failure, so adMobBannerView stays null
					// while the Facebook banner works.
					adMobBannerView = (AdView)findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adMobBannerView.loadAd(adRequest);
				}
				catch(Exception e){
					e.printStackTrace();
				}					 
				
			}
			
			@Override
			public void onLoggingImpression(Ad ad) {
				
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				
			}
		});
	
		
		// 	Load the banner
		facebookBannerView.loadAd();
		
		}catch(Exception ex){
			ex.printStackTrace();
						
			// fall back to the AdMob banner
					try{	 
					// Same AdMob fallback as onError, used when the Facebook banner cannot even be
					// created or attached.
					adMobBannerView = (AdView)findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adMobBannerView.loadAd(adRequest);
					}
					catch(Exception e){
						e.printStackTrace();
					}					 
				}
		
		//initializing layout views
	    try{
		// canvasLayout is the view that save and share render to a bitmap, so everything meant to
		// be saved has to sit inside it.
		canvasLayout= (FrameLayout) findViewById(R.id.rl);
		shareButton= (ImageView) findViewById(R.id.sharebtn);
		saveButton= (ImageView) findViewById(R.id.savebtn);
			 
			 
		frameButton= (ImageView) findViewById(R.id.framebtn);
		}catch(Exception ex){
			
		}	 
			// shareButton action	 
		try{
		// Share captures and saves first, because the chooser needs the file at savedImagePath.
		// The file is sent through FileProvider under the authority packageName + ".provider",
		// which has to match a provider declared for the app.
		shareButton.setOnClickListener(new View.OnClickListener() {
			 	
			 	@Override
			 	public void onClick(View v) {
			 		try{
			 		capturedBitmap=	captureView(canvasLayout);
					saveBitmap(capturedBitmap);
			 		}catch(Exception ex){
			 			
			 		}
			 		try{
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("image/*");
					i.putExtra(Intent.EXTRA_SUBJECT , "Love photo Frames App");
					i.putExtra(Intent.EXTRA_TEXT , "Please Download BirthDayPhotoFrames App from Google Play: "+"https://play.google.com/store/apps/details?id="+getPackageName());
					// If savedImagePath is still null, new File throws and the catch shows a toast
					// instead of the chooser.
					File imageFile = new File(savedImagePath); 
					i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, getApplication().getPackageName()+".provider",imageFile));
					startActivity(Intent.createChooser(i, "Share Image via"));
			 		}catch(Exception ec){
					try{
						Toast.makeText(getApplicationContext(), "Exception occured", Toast.LENGTH_SHORT).show();
					}catch (Exception e2) {
						
					}
				}
			 }
			 });
		 	
		// Save captures and writes the image, then passes its path to SaveActivity as the "ss"
		// extra. The hand-off runs even if capture or writing failed, passing whatever
		// savedImagePath holds.
		saveButton.setOnClickListener(new View.OnClickListener() {
			 	
			 	@Override
			 	public void onClick(View v) {
			 		try{
			 		capturedBitmap=	captureView(canvasLayout);
					saveBitmap(capturedBitmap);
			 		}catch(Exception ex){
			 			
			 		}
					
					Intent intent= new Intent(MainActivity.this, SaveActivity.class);
					intent.putExtra("ss", savedImagePath);
					startActivity(intent);
					// finish() removes this editor from the back stack, so pressing back in
					// SaveActivity does not return here.
					finish();
				}
			});
			 //popup	 
		frameButton.setOnClickListener(new View.OnClickListener() {   
		 	// Each click inflates a new popup and builds a new dialog, overwriting popupDialog and
		 	// the eight popupImage fields.
		 	public void onClick(View v) {
				
		 		try{
					LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
					final View popupDialogView = inflater.inflate(R.layout.popup, null);
				
					final AlertDialog.Builder popupBuilder = new AlertDialog.Builder(MainActivity.this);
					popupBuilder.setView(popupDialogView);
								
				
					try{
						
						popupImage1= (ImageView) popupDialogView.findViewById(R.id.image1);	 
				 		popupImage2= (ImageView) popupDialogView.findViewById(R.id.image2);
				 		popupImage3= (ImageView) popupDialogView.findViewById(R.id.image3);		
						popupImage4= (ImageView) popupDialogView.findViewById(R.id.image4);
						popupImage5= (ImageView) popupDialogView.findViewById(R.id.image5);
						popupImage6= (ImageView) popupDialogView.findViewById(R.id.image6);
						popupImage7= (ImageView) popupDialogView.findViewById(R.id.image7);
						popupImage8= (ImageView) popupDialogView.findViewById(R.id.image8);
					}
					catch(Exception ex){
						
					}		
				popupDialog = popupBuilder.create();
				popupDialog.show();
					
		 	// Thumbnail n (1 to 8) picks frame index n-1, closes the popup and then tries to show
		 	// an interstitial.
		 	popupImage1.setOnClickListener(new View.OnClickListener() {
		 														@Override
		 														public void onClick(View v) {																
		 																setFrameImage(0);
		 																popupDialog.dismiss();
		 																showInterstitialAd();												
		 															}
		 								});
		 	
		 	popupImage2.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(1);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
		 		 	
		 	popupImage3.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(2);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
		 	
		 	popupImage4.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(3);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
		 	
		 	
		 	popupImage5.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(4);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
		 	
		 	popupImage6.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(5);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
		 	
		 	popupImage7.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(6);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
		 	
		 	popupImage8.setOnClickListener(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			setFrameImage(7);
		 			popupDialog.dismiss();
		 			showInterstitialAd();
		 		}
		 	});
			}catch(Exception ex){
				
			}
		 }
		 });
		}catch(Exception ex){
			
		}
		 
		try{
		// The initial frame comes from the "pos" extra. With no extras, getExtras returns null and
		// the catch skips the rest of this block, including the setup of both image views.
		frameView=(ImageView) findViewById(R.id.fg);
		extras = getIntent().getExtras();
		position= extras.getInt("pos");
		setFrameImage(position);
	
		//Set the onTouch listeners
		
		//for selected photo
	 photoView= (ImageView) findViewById(R.id.imageView1);
	 // The user's photo comes from a static bitmap on SelectphotoActivity, so that bitmap has to
	 // be set before this activity starts.
	 photoView.setImageBitmap(SelectphotoActivity.firstPicBitmap);
	 
	 photoMatrix = new Matrix();
	 photoMatrixBackup= new Matrix();
	 
	 photoStartPoint = new PointF();
	 photoMidPoint= new PointF();
	
	 
	 //for overlay photo
	 overlayView= (ImageView) findViewById(R.id.imageView2);
	 // The overlay image comes the same way, from SelectphotoActivity.secondPicBitmap.
	 overlayView.setImageBitmap(SelectphotoActivity.secondPicBitmap);
	 
	 overlayMatrix = new Matrix();
	 overlayMatrixBackup= new Matrix();
	 
	 overlayStartPoint = new PointF();
	 overlayMidPoint= new PointF();
		}catch(Exception ex){
			
		}
	 
	
		try{	 
			// Photo gestures: one finger drags, and two fingers scale around their midpoint and
			// rotate around the view centre. The image matrix is applied after every event.
			photoView.setOnTouchListener(new View.OnTouchListener() {			
				// Finger-line angles in degrees, taken at the current move and at the second
				// finger's touch-down.
				private float currentAngle;
				private float startAngle;
				// Filled when a second finger touches down. Only its non-null state is read, and
				// it stays set for the listener's lifetime, so rotation runs on every two-finger
				// move after the first one.
				private float[] touchCoords;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					try{
					ImageView view = (ImageView) v;
					
					System.out.println("matrix="+photoMatrixBackup.toString());
					// Masking strips the pointer index, so ACTION_POINTER_DOWN and
					// ACTION_POINTER_UP match for any finger.
					switch(event.getAction() &  MotionEvent.ACTION_MASK){
						
						case MotionEvent.ACTION_DOWN :
							// Snapshots the matrix and the finger position; later moves are
							// measured from here.
							photoMatrixBackup.set(photoMatrix); 
							photoStartPoint.set(event.getX(), event.getY());
							photoTouchMode=1;
							break;
						
						//set two finger touch
						case MotionEvent.ACTION_POINTER_DOWN:
							// The 10-pixel floor keeps pinch mode from starting when the fingers
							// are almost together, where the scale ratio would swing wildly. A
							// third finger also lands here, but only pointers 0 and 1 are
							// measured.
							photoInitialScale= spacing(event);							
							if(photoInitialScale>10f){
								photoMatrixBackup.set(photoMatrix);
								midPoint(photoMidPoint, event);
								photoTouchMode=2;							
							}
							//get angle
							touchCoords= new float[4];
							touchCoords[0]=event.getX(0);
							touchCoords[1]=event.getX(1);
							touchCoords[2]=event.getY(0);
							touchCoords[3]=event.getY(1);
							
							// Start angle for rotation, recomputed each time another finger goes
							// down.
							startAngle = angle(event);
							break;
						
						
						// Lifting any finger stops the gesture, so the finger left down moves
						// nothing until all fingers lift and a new ACTION_DOWN starts a drag.
						case MotionEvent.ACTION_UP: 
						case MotionEvent.ACTION_POINTER_UP:
							photoTouchMode=0;
							break;
							
							//drag, or pinch to scale and rotate
						case MotionEvent.ACTION_MOVE:
							if (photoTouchMode == 1) {
								photoMatrix.set(photoMatrixBackup);
								// Translation is the total offset from the down point. A start of
								// (100, 200) and a current point of (130, 180) apply (30, -20) to
								// the snapshot.
								photoMatrix.postTranslate(event.getX() - photoStartPoint.x, event.getY()	- photoStartPoint.y); 
							} else if (photoTouchMode == 2) {
								
								//scale
								float currentScale = spacing(event);
								if (currentScale > 10f) {
									photoMatrix.set(photoMatrixBackup);
									// Scale is the current spacing over the start spacing. Fingers
									// 200 px apart moving to 300 px give 1.5, applied to the
									// snapshot about the start midpoint.
									float sc = currentScale	/ photoInitialScale;
									photoMatrix.postScale(sc, sc, photoMidPoint.x, photoMidPoint.y);
								}
								
								//rotate
								//get angle
								if(touchCoords!=null){
									currentAngle = angle(event);
									float angleToRotate= currentAngle - startAngle;
									// Rotates by the change in angle, pivoting on the view centre:
									// 10° at start and 40° now gives 30°. The rotation is posted
									// on top of whatever the matrix holds, which is the snapshot
									// only when the scale step above reset it.
									photoMatrix.postRotate(angleToRotate, v.getMeasuredWidth()/2, v.getMeasuredHeight()/2);
							}
							}
							break;
				}
					
					// The matrix is applied even for events that did not change it.
					view.setImageMatrix(photoMatrix);
				}
				catch(Exception ex){}
				// Returning true claims ACTION_DOWN, so the later move and up events keep arriving
				// at this listener.
				return true;
			}//end of on touch
			
			//Determine the spacing between the first two fingers
			private float spacing(MotionEvent event) {
				// Distance between pointers 0 and 1: fingers at (0,0) and (3,4) give 5.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
			} //end of spacing
				
			//calculate the mid point of the first two fingers
			private void midPoint(PointF point, MotionEvent event) {
				// Average of pointers 0 and 1: points (0,0) and (100,50) give (50,25).
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}//end of midpoint
			
			@SuppressLint("FloatMath")
			private float angle(MotionEvent event) {
				 double deltaX = (event.getX(0) - event.getX(1));
				 double deltaY = (event.getY(0) - event.getY(1));
				 // atan2 of pointer 0 minus pointer 1, so the result lies between -180 and 180
				 // degrees. Two level fingers with pointer 0 on the right give 0.
				 double radians = Math.atan2(deltaY, deltaX);
				
				return (float)Math.toDegrees(radians);
				}//end of angle
			
		});//end of onTouchListener
		
		//for overlay photo
				 overlayView.setOnTouchListener(new View.OnTouchListener() {
					// Overlay gestures use the same logic as the photo listener, on the overlay
					// fields, so a change to one listener has to be repeated in the other.
					private float currentAngle;
					private float startAngle;
					private float[] touchCoords;
					
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try{
							ImageView view = (ImageView) v;
									
										
							System.out.println("matrix="+overlayMatrixBackup.toString());
							// Same pointer-index masking as the photo listener.
							switch(event.getAction() &  MotionEvent.ACTION_MASK){
								
								case MotionEvent.ACTION_DOWN :
									overlayMatrixBackup.set(overlayMatrix); 
									overlayStartPoint.set(event.getX(), event.getY());
									overlayTouchMode=1;
									break;
								
								//set two finger touch
								case MotionEvent.ACTION_POINTER_DOWN:
									overlayInitialScale= spacing(event);							
									// Same 10-pixel floor before pinch mode starts.
									if(overlayInitialScale>10f){
										overlayMatrixBackup.set(overlayMatrix);
										midPoint(overlayMidPoint, event);
										overlayTouchMode=2;							
									}
									
									//get angle
									touchCoords= new float[4];
									touchCoords[0]=event.getX(0);
									touchCoords[1]=event.getX(1);
									touchCoords[2]=event.getY(0);
									touchCoords[3]=event.getY(1);
									
									startAngle = angle(event);
									break;
								
								
								case MotionEvent.ACTION_UP: 
								case MotionEvent.ACTION_POINTER_UP:
									overlayTouchMode=0;
									break;
									
									//drag, or pinch to scale and rotate
								case MotionEvent.ACTION_MOVE:
									if (overlayTouchMode == 1) {
										overlayMatrix.set(overlayMatrixBackup);
										// Drag is the total offset from the down point, applied to
										// the snapshot.
										overlayMatrix.postTranslate(event.getX() - overlayStartPoint.x, event.getY()	- overlayStartPoint.y);
									} else if (overlayTouchMode == 2) {
										
										//scale
										float currentScale = spacing(event);
										if (currentScale > 10f) {
											overlayMatrix.set(overlayMatrixBackup);
											// Ratio of the current spacing to the start spacing,
											// about the start midpoint.
											float sc = currentScale	/ overlayInitialScale;
											overlayMatrix.postScale(sc, sc, overlayMidPoint.x, overlayMidPoint.y);
										}
										
										//rotate
										//get angle
										if(touchCoords!=null){
											currentAngle = angle(event);
											float angleToRotate= currentAngle - startAngle;
											// Rotation pivots on the overlay view's centre, not on
											// the fingers.
											overlayMatrix.postRotate(angleToRotate, v.getMeasuredWidth()/2, v.getMeasuredHeight()/2);
									}
									}
									break;
						}
							
							// Applies the overlay matrix after every event.
							view.setImageMatrix(overlayMatrix);
						}
						catch(Exception ex){}
						return true;
					}//end of on touch
					
					//Determine the spacing between the first two fingers
					private float spacing(MotionEvent event) {
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
					return (float) Math.sqrt(x * x + y * y);
					} //end of spacing
						
					//calculate the mid point of the first two fingers
					private void midPoint(PointF point, MotionEvent event) {
						float x = event.getX(0) + event.getX(1);
						float y = event.getY(0) + event.getY(1);
						point.set(x / 2, y / 2);
					}//end of midpoint
					// Calculate the degree to be rotated by.
					@SuppressLint("FloatMath")
					private float angle(MotionEvent event) {
						 double deltaX = (event.getX(0) - event.getX(1));
						 double deltaY = (event.getY(0) - event.getY(1));
						 double radians = Math.atan2(deltaY, deltaX);
						
						//here is angle in degree
						return (float)Math.toDegrees(radians);
					}
									
				});//end of onTouchlistener
		}catch(Exception ex){
					
				}
				  
	}//end of on Create
	 
	//	capture the view as a bitmap
	public Bitmap captureView(View view) { 
		// Renders a view through its drawing cache: caching is switched on, the cache is built and
		// copied into the returned bitmap, and the finally block switches caching off again. If
		// anything throws, for example when a view with no size yields a null cache, the method
		// shows a toast and returns null.
		Bitmap returnedBitmap = null;
		try {
		view.setDrawingCacheEnabled(true);
	view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
	
		try {
	view.buildDrawingCache();
	// The bitmap is taken before the finally block turns caching off, because turning it off
	// discards the cache.
	returnedBitmap = Bitmap.createBitmap(view.getDrawingCache());
		}
		finally {
							view.setDrawingCacheEnabled(false);
		}
		return returnedBitmap;
		} 
		catch (Exception e) {
		try {
				Toast.makeText(this, "External Storage not detected.",Toast.LENGTH_LONG).show();
				
			} 
		catch (Exception e1) {
				}
		}
		 return returnedBitmap;
		 } //end of capture view

	 /**
	  * Compresses the bitmap to JPEG in memory and creates the "Love Photo" folder under external
	  * storage. It then writes a file named by the current time in milliseconds and offers the
	  * rate dialog.
	  */
	 public void saveBitmap(Bitmap bitmap){
			 try {	 
					ByteArrayOutputStream outstr = new ByteArrayOutputStream();
					// Quality 40 out of 100 trades detail for size. A null bitmap throws here, and
					// the outer catch ends the method silently.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outstr);
					savedImagePath = Environment.getExternalStorageDirectory()+ "/Love Photo/";
								
					File outFile = new File(savedImagePath);
					try {	
								if (!outFile.exists()) outFile.mkdirs();
							} catch (Exception e) {
								
									}
					// Naming by millisecond time makes each save a new file, such as ".../Love
					// Photo/<millis>.jpeg".
					savedImagePath=savedImagePath+System.currentTimeMillis() + ".jpeg";
					File outputFile = new File(savedImagePath);
					try {
								// A file already present under the same name is replaced.
								if (outputFile.exists()) outputFile.delete();
								outputFile.createNewFile();
								FileOutputStream outsteam = new FileOutputStream(outputFile);
								try {
									outsteam.write(outstr.toByteArray());
								} finally {
									outsteam.close();
								}
								Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_LONG).show();
								}
					catch (Exception e) {
								// On any write failure the method returns before the rate dialog,
								// but savedImagePath already names the file that was not written.
								Toast.makeText(this, "External Storage not detected.",Toast.LENGTH_LONG).show();
								return;
								}  
			 prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			 // Every save in a launch whose count was 0 to 45 offers the dialog. Pressing YES
			 // stores 50, but this launch's launchCount is unchanged, so later saves in the same
			 // launch still show the dialog.
			 if( launchCount >=0 && launchCount <= 45){
				 	 showRateDialog();
					}
										}	
			 catch(Exception ex){
								}
			 }

	 
	 
	 /**
	  * Maps 0 to 6 onto drawables a to g; any other value, including negatives and 7 or more,
	  * shows h. Example: a "pos" of 12 shows h.
	  */
	 public void setFrameImage(int index){
		 
         try{
        	 if(index == 0){
			 	//set the framLayoutImage
        		 frameView.setImageResource(R.drawable.a);
				 
			 }else if(index == 1){
					frameView.setImageResource(R.drawable.b);
							
				}else if(index == 2){
					//set the framLayoutImage
					
					frameView.setImageResource(R.drawable.c);
							
				}else if(index==3){
					//set the framLayoutImage
					
					frameView.setImageResource(R.drawable.d);	
							
						}else if(index== 4){
							//set the framLayoutImage
							frameView.setImageResource(R.drawable.e);
									
					}else if(index == 5){
							//set the framLayoutImage
							frameView.setImageResource(R.drawable.f);	
									
							
						}else if(index == 6){
							//set the framLayoutImage
							frameView.setImageResource(R.drawable.g);	
									
								}else{
									//set the framLayoutImage
									frameView.setImageResource(R.drawable.h);	
					}
           }catch(Exception ex){
        	   
         	  }
 }//end of set frame image   
     
     /**
      * Ads are tried in this order on each frame pick: primary AdMob, backup AdMob, the Facebook
      * interstitial when adLoaded is true, then the FullScreenAd activity. Any exception, such as
      * a null interstitial, is printed and nothing is shown.
      */
     public void  showInterstitialAd(){
    	 
    	 try{
    		 //if the AdMob ad is ready
    		 if(adMobInterstitial.isLoaded()){
    			 showAdMobAd();
    		 }
    		else if(adMobBackupInterstitial.isLoaded()){
    			showBackupAd();
    		}
    		else{
    			if(adLoaded){//facebook fullscreenAd is loaded
    	    		 //show facebook interstitial ad
    	    		 facebookInterstitial.show();	    		 
    	    		 // A shown ad is used up, so later frame changes fall back until a new one loads.
    	    		 adLoaded= false;
    	    		 // loadFacebookAd creates a new interstitial rather than reusing the one just
    	    		 // shown.
    	    		 loadFacebookAd();
    	    	}else{//no ad is loaded
    	    		openFullScreenAd();
    	    	}
    		}
    	 }
    	 catch(Exception ex){
    		ex.printStackTrace(); 
    	 }
     }

     /**
      * Starts FullScreenAd on top of this activity as the last fallback; launch failures are
      * swallowed.
      */
     public void openFullScreenAd(){
     	try{
     	Intent intent= new Intent(MainActivity.this, FullScreenAd.class);
    	 startActivity(intent);
     	}catch (Exception ex) {
 		
 			}
     }
     
     public void showAdMobAd(){
    	 // isLoaded() is checked again here, so calling this directly shows nothing unless the
    	 // same check passes.
    	 if(adMobInterstitial.isLoaded()){
    		adMobInterstitial.show(); 
    	 }
     }
     public void showBackupAd(){
    	 // Same readiness guard as showAdMobAd, applied to the backup unit.
    	 if(adMobBackupInterstitial.isLoaded()){
    		adMobBackupInterstitial.show(); 
    	 }
     }

	/**
	 * Builds a YES/NO rating dialog. YES stores 50 in "posi" and opens the store page. NO only
	 * closes the dialog, so the prompt keeps returning on saves until the stored count passes 45.
	 */
	private void showRateDialog() {
		try{
			
			final AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this);
									
		try{	
			rateDialogBuilder.setTitle("Rate App");				
			rateDialogBuilder.setMessage("Love this App..?\nPlease rate Us.");			
							
			rateDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {						
					SharedPreferences.Editor prefsEditor = prefs.edit();							
					// 50 lies outside 0 to 45, and later launches only add to it, so the prompt
					// never returns after YES.
					prefsEditor.putInt("posi", 50);
					prefsEditor.commit();
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( String.format("market://details?id=%1$s", getPackageName())));
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(MainActivity.this, "Exception occured", Toast.LENGTH_SHORT).show();
						
					}
			}
										
			});
									
			rateDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
										
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// if this button is clicked, just close
				dialog.cancel();
			}
		});
		}catch(Exception ex){
									
					}
								

			// show() sits outside the inner try, so the dialog still appears with whatever title,
			// message and buttons were set before an error.
			rateDialogBuilder.show();
							
					}catch(Exception ex){
						
					}
		}
	//facebook interstitial fullScreen ad load listener
	 @Override
	 public void onAdLoaded(Ad ad) {
			// adLoaded is set only by this callback, and cleared by onError or once the ad is shown.
			adLoaded= true;		
		}
	 
	//facebook fullscreen ad error listener	
	 @Override
	 public void onError(Ad ad, AdError error) {
			//clear the flag when the ad fails to load
			adLoaded= false;
			
		}

		
	 @Override
		public void onBackPressed() {
			// backPressedFlag is static, so resetting it here affects every instance.
			backPressedFlag= false;
			super.onBackPressed();
		}

		@Override
		public void onAdClicked(Ad ad) {
			
		}
		/**
		 * Dismissal does nothing, so the only Facebook reload after a show is the one in
		 * showInterstitialAd.
		 */
		@Override
		public void onInterstitialDismissed(Ad ad) {
			
		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			
		}


}//end of main class
