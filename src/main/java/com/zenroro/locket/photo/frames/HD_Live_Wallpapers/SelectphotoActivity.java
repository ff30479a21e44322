/*
 * Lets the user fill two picture slots, each from the camera or the gallery, and moves on to
 * ThemeActivity once both slots hold a bitmap. Tapping either image view sets selectingFirst and
 * builds a Camera/Gallery dialog. The picking app's result returns through onActivityResult, which
 * decodes the image and stores it in the static firstPicBitmap or secondPicBitmap field, chosen by
 * that flag. onCreate also starts the AdMob and Facebook interstitials and a chain of native ad
 * loaders. Each press of the frame button then shows the first interstitial that is ready, or
 * falls back to the FullScreenAd activity.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own Facebook interstitial listener, so the callbacks near the end of the
 * class only track whether facebookInterstitial is ready to show.
 */
public class SelectphotoActivity extends AppCompatActivity implements InterstitialAdListener {
    public static int selectedSource;

    static boolean exitConfirmed;
    /**
     * lastBitmap holds the most recently decoded pick, whichever slot it went to.
     */
    static Bitmap lastBitmap;
    /**
     * The slot bitmaps are static, so they outlive this activity instance. onCreate clears both,
     * so framebtnclick refuses to continue until the user picks two images again.
     */
    static Bitmap firstPicBitmap;
    static Bitmap secondPicBitmap;
    /**
     * onAdLoaded sets this flag, and onError or a show in showAdThenNext clears it. showAdThenNext
     * reads the flag instead of asking the ad object whether it is ready.
     */
    boolean facebookAdLoaded = false;
    /**
     * Tells onActivityResult which slot the returned image fills: true means the first image view,
     * false means the second.
     */
    boolean selectingFirst = false;
    String imagePath;
    RelativeLayout facebookAdLayout;
    ImageView frameImageView;
    ImageView firstImageView;
    ImageView secondImageView;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobBackupInterstitial;
    /**
     * showImageSourceDialog rebuilds this dialog on every tap, and each click listener shows it
     * right after it is built.
     */
    private AlertDialog imageSourceDialog;

    /**
     * Creates a new interstitial on each call, with this activity as its listener, starts loading
     * it, and replaces whatever instance the field held before.
     */
    private void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen));
        facebookInterstitial.setAdListener(this);
        facebookInterstitial.loadAd();
    }

    @Override
    public void onDestroy() {
        // facebookInterstitial stays null if loadFacebookInterstitial threw in onCreate, which is
        // why it is checked here.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // An exception while inflating the layout is swallowed, as are exceptions in most steps
        // below, so onCreate carries on past any single failure.
        try {
            setContentView(R.layout.frame);
        } catch (Exception e) {
        }
        //Admob Full Screen Ad
        MobileAds.initialize(this, getResources().getString(R.string.admob_appid));
        // Both AdMob interstitials are built here, but only the primary is requested now. The
        // backup is first requested from the primary's failure callback.
        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobBackupInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
            // A unit id can be set only once, so the backup gets its own here.
            admobBackupInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_backup));
            AdRequest admobAdRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(admobAdRequest);
        } catch (Exception e) {
        }

        // The primary interstitial starts loading before this listener is attached. A failure here
        // starts the backup unit, and after onAdClosed() the primary unit is requested again.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Each failure of the primary sends one request on the backup unit.
                try {
                    AdRequest admobAdRequest = new AdRequest.Builder().build();
                    admobBackupInterstitial.loadAd(admobAdRequest);
                } catch (Exception e) {
                }
                // The backup gets its listener only after its load call has been made, and every
                // later primary failure replaces that listener with a new one. Each backup failure
                // immediately requests the backup again, so it keeps retrying until a load
                // succeeds.
                admobBackupInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        AdRequest admobAdRequest = new AdRequest.Builder().build();
                        admobBackupInterstitial.loadAd(admobAdRequest);
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // After the backup ad has been shown and closed, it is requested again so
                        // that a later showAdThenNext can use it.
                        AdRequest admobAdRequest = new AdRequest.Builder().build();
                        admobBackupInterstitial.loadAd(admobAdRequest);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest admobAdRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(admobAdRequest);
            }
        });


        try {
            loadFacebookInterstitial();
        } catch (Exception e) {
        }


        // The native ad chain starts from the backup unit, not from loadAdmobNativeAd.
        // loadAdmobNativeBackupAd describes the order in which the loaders follow each other on
        // failure.
        try {
            loadAdmobNativeBackupAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Clears any pictures left by an earlier visit to this screen. Without this, the
            // static fields would carry them over.
            firstPicBitmap = null;
            secondPicBitmap = null;
            try {
                frameImageView = (ImageView) findViewById(R.id.frame);

                // The action bar styling has its own try block, so a missing action bar does not
                // stop the image views below from being wired up.
                getSupportActionBar().setBackgroundDrawable(new
                        ColorDrawable(Color.parseColor("#fe0000")));
                getSupportActionBar().setHomeButtonEnabled(true);

                getSupportActionBar().setTitle("Love Photo Frames");


            } catch (Exception e) {
            }
            try {
                firstImageView = (ImageView) findViewById(R.id.imageView11);
                secondImageView = (ImageView) findViewById(R.id.imageView12);
                firstImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before the dialog opens and is read only when the picked
                        // image comes back. onSaveInstanceState keeps it across recreation in
                        // between.
                        selectingFirst = true;
                        showImageSourceDialog();
                        imageSourceDialog.show();
                    }
                });
                secondImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectingFirst = false;
                        showImageSourceDialog();
                        imageSourceDialog.show();
                    }
                });

            } catch (Exception e) {
            }

            // One Animation instance drives both image views, so they zoom in together.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoomin);
            firstImageView.startAnimation(anim);
            secondImageView.startAnimation(anim);


        } catch (Exception e) {
        }

    }

    /**
     * Takes a View so it can act as an onClick handler. It checks pic1 before pic2, and a toast
     * names the first empty slot. Only when both slots hold a bitmap does it start ThemeActivity.
     */
    public void framebtnclick(View view) {
        try {
            if (firstPicBitmap == null) {
                Toast.makeText(this, "Please select pic1", Toast.LENGTH_SHORT).show();
            } else if (secondPicBitmap == null) {
                Toast.makeText(this, "Please select pic2", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, ThemeActivity.class);
                startActivity(intent);
            }

            // Runs after either toast as well as after startActivity, so every press of the button
            // also tries to show an ad.
            showAdThenNext();
        } catch (Exception e) {
        }
    }

    /**
     * Shows at most one ad per call, taking the first ready one in this order: AdMob primary,
     * AdMob backup, Facebook. If none is ready, it opens FullScreenAd. For example, if the primary
     * is not loaded, the backup is loaded and the Facebook flag is set, only the backup is shown
     * and the Facebook ad stays for a later call.
     */
    public void showAdThenNext() {
        try {
            if (admobInterstitial.isLoaded()) {
                showAdmobInterstitial();
            } else if (admobBackupInterstitial.isLoaded()) {
                showAdmobBackupInterstitial();
            } else if (facebookAdLoaded) {
                facebookInterstitial.show();
                // A Facebook interstitial is not shown twice. A new instance is created and loaded
                // after each show, and its own load sets the flag again.
                facebookAdLoaded = false;
                loadFacebookInterstitial();
            } else {
                openFullScreenAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure to start FullScreenAd is ignored, so callers never see it.
     */
    public void openFullScreenAd() {

        try {
            Intent i = new Intent(this, FullScreenAd.class);
            startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the Camera/Gallery dialog but does not show it. The item index picks the source: 0
     * launches the camera with request code 0, and any other index opens a content picker with
     * request code 1. onActivityResult branches on those same two codes.
     */
    private void showImageSourceDialog() {
        try {
            String[] items = {"Camera", "Gallery"};
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Select Image");
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                // createImageFile records the new file's path in imagePath as a
                                // side effect.
                                photoFile = createImageFile();
                            } catch (IOException ex) {
                                // Error occurred while creating the File

                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                Uri photoUri = null;
                                try {
                                    // This call creates a second temp file, and because each
                                    // createImageFile call overwrites imagePath, imagePath holds
                                    // this file's path when the camera returns. getUriForFile
                                    // needs the authority to match a FileProvider the app
                                    // declares.
                                    photoUri = FileProvider.getUriForFile(SelectphotoActivity.this,
                                            "com.zenroro.locket.photo.frames.HD_Live_Wallpapers.provider",
                                            createImageFile());
                                } catch (IOException e) {
                                    // Error occurred while creating the File
                                    e.printStackTrace();
                                }
                                // EXTRA_OUTPUT makes the camera write the full image to that file
                                // instead of returning it in the result intent. That is why the
                                // result handler reads imagePath rather than the intent.
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(takePictureIntent, 0);

                            }
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);

                    }
                }
            });
            imageSourceDialog = builder.create();
        } catch (Exception e) {
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix looks like JPEG_yyyyMMdd_HHmmss_ with the current time filled in.
        // createTempFile appends digits that keep the name unique, followed by .jpg.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remembered so the captured photo can be read back in onActivityResult
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera may outlast this instance (rotation, or the process being stopped), so the
     * output file and the slot it goes to are kept with the saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putBoolean("selectingFirst", selectingFirst);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the two values saved above, so a camera result that arrives after recreation
        // still finds its file and its slot.
        imagePath = savedInstanceState.getString("imagePath");
        selectingFirst = savedInstanceState.getBoolean("selectingFirst");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results with request code 0 (camera) or 1 (gallery) are used, so a
        // cancelled pick leaves both slots as they were. For either source, the decoded bitmap
        // goes into lastBitmap and into the slot chosen by selectingFirst.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                Uri uri = Uri.parse(imagePath);
                File mFile = new File(uri.getPath());
                Bitmap mSelectedBitmap;
                try {
                    InputStream inStream = new FileInputStream(mFile);
                    // decodeStream returns null when the file holds no decodable image, and that
                    // null is stored the same way as a real bitmap.
                    mSelectedBitmap = BitmapFactory.decodeStream(inStream);
                    inStream.close();
                } catch (FileNotFoundException e) {
                    // A missing file ends the handler without touching either slot.
                    return;
                }

                lastBitmap = mSelectedBitmap;
                if (selectingFirst) {
                    firstImageView.setImageBitmap(lastBitmap);
                    firstPicBitmap = lastBitmap;
                } else {
                    secondImageView.setImageBitmap(lastBitmap);
                    secondPicBitmap = lastBitmap;
                }

            } else if (requestCode == 1 && resultCode == RESULT_OK) {

                // For the gallery, the image arrives as a URI in the result intent's data. A null
                // URI is ignored.
                Uri selectedImageUri = intent.getData();
                if (null != selectedImageUri) {
                    Bitmap bitmap;
                    try {

                        // getBitmap decodes the full image through the content resolver. Any
                        // failure is printed and leaves both slots unchanged.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                        lastBitmap = bitmap;
                        if (selectingFirst) {
                            firstImageView.setImageBitmap(lastBitmap);
                            firstPicBitmap = lastBitmap;
                        } else {
                            secondImageView.setImageBitmap(lastBitmap);
                            secondPicBitmap = lastBitmap;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
        }
    }

    public void showAdmobInterstitial() {
        // show() is called only when isLoaded() returns true.
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Same guard as showAdmobInterstitial, applied to the backup unit.
     */
    public void showAdmobBackupInterstitial() {
        if (admobBackupInterstitial.isLoaded()) {
            admobBackupInterstitial.show();
        }
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * A failed Facebook load clears the flag, so showAdThenNext skips the Facebook ad.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        facebookAdLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        facebookAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    @Override
    public void onBackPressed() {
        // Clears the static exitConfirmed flag before the normal back handling finishes this
        // activity.
        exitConfirmed = false;
        super.onBackPressed();
    }

    /**
     * Requests a native ad from the primary AdMob unit and, on success, swaps it into
     * fl_adplaceholder. On failure it starts loadAdmobNativeBackupAd.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getResources().getString(R.string.admob_native));


        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                // The ad view is inflated with a null parent so it can be attached by hand.
                // removeAllViews below drops any ad shown earlier, so the placeholder holds only
                // the newest one.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateAdmobNativeView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadAdmobNativeBackupAd();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * The native ad loader that onCreate starts with. Failures move around a fixed ring: this
     * backup unit, then the Facebook native ad, then the primary AdMob unit, then back here. Each
     * step is started from the previous step's failure callback, and a success at any step ends
     * the ring.
     */
    private void loadAdmobNativeBackupAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this,
                getResources().getString(R.string.admob_native_backup));


        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateAdmobNativeView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadFacebookNativeAd();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, fills it, and calls setNativeAd after all of
     * them. A missing body or call to action becomes INVISIBLE and keeps its space, while a
     * missing icon becomes GONE and frees its space.
     */
    private void populateAdmobNativeView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);
        // The video callback only forwards onVideoEnd to the base class, and it is attached only
        // when the ad carries video.
        com.google.android.gms.ads.VideoController vc = nativeAd.getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * loadFacebookNativeAd sets these three fields, and its listener reads them back when the ad
     * arrives.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeAd facebookNativeAd;

    /**
     * Inflates the Facebook layout up front with attachToRoot false, so the layout joins
     * native_ad_container only when onAdLoaded fires. An error hands over to loadAdmobNativeAd,
     * the next step of the native ad ring.
     */
    private void loadFacebookNativeAd() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        nativeAdView = (LinearLayout)
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        facebookNativeAd = new NativeAd(getApplicationContext(),
                getResources().getString(R.string.facebook_native));
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdmobNativeAd();
            }


            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.addView(nativeAdView);
                nativeAdContainer.setVisibility(View.VISIBLE);


                try {
                    // If showing the adfblay wrapper fails, the error is printed and
                    // unregisterView is called. The code below still runs as usual.
                    facebookAdLayout = (RelativeLayout) findViewById(R.id.adfblay);
                    facebookAdLayout.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    facebookNativeAd.unregisterView();
                }

                AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);

                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) nativeAdView.findViewById(R.id.native_ad_media);

                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);


                // The title shows the advertiser name, and the button shows the ad's own
                // call-to-action text.
                nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());

                nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());


                LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
                // The AdChoices view is built from the loaded ad and goes in its own container
                // inside nativeAdView.
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), facebookNativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Only the icon, media and call-to-action views take clicks. The title is left out
                // of this list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);


                facebookNativeAd.registerViewForInteraction(
                        nativeAdView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        facebookNativeAd.loadAd();
    }

}
