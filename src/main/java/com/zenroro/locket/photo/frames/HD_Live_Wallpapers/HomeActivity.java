/*
 * Drives the home screen: onCreate looks up the views, asks for storage and camera permissions,
 * starts the ad loads, fetches the promoted-app list in the background when a network is reported,
 * and wires every button. Interstitials are tried in a fixed order on each show: primary AdMob,
 * then backup AdMob, then the Facebook ad flagged by fbAdLoaded, with the FullScreenAd activity as
 * the last resort in showInterstitialAd. Native ads fall through a chain of loaders on failure. A
 * separate overlay ad fills a panel that the shaking small-ad button reveals, and that back or the
 * close button hides and reloads. MoreAppsTask parses the downloaded JSON into static lists that
 * the top-three icon listeners read.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that sets up interstitial, banner and native ads and a list of promoted apps.
 * onAdLoaded and onError below set fbAdLoaded; showInterstitialAd clears it when it shows the ad.
 */
public class HomeActivity extends AppCompatActivity implements InterstitialAdListener
{
    /**
     * Holds the groups whose name matches none of TOP3, FULL SCREEN ADS or FULL. Each onCreate
     * replaces it with an empty list, and MoreAppsTask fills it on its background thread.
     */
    public static ArrayList<Category> appGroups;
    /**
     * Holds the rank-sorted entries of the TOP3 group. It is volatile because MoreAppsTask assigns
     * a whole new list from its background thread while the icon click listeners read the field on
     * the main thread.
     */
    public static volatile ArrayList<WallpaperItem> topApps;
    /**
     * Keyed by group name. Every item of a group is put under that group's one key, so each key
     * ends up holding the last item parsed for it; for example, a group with three items keeps
     * only the third.
     */
    public static HashMap<String, WallpaperItem> appsByName;
    /**
     * Set from the network check in onCreate, not from any install check. The top icon listeners
     * combine it with the size of topApps to choose between a parsed package and a fixed fallback
     * package.
     */
    static Boolean topInstalled = false;
    /**
     * Set to true only by the appHub button listener, right after it starts SelectphotoActivity.
     */
    static boolean openedFromHub = false;
    /**
     * Category of the first full-screen app found not installed in MoreAppsTask.onPostExecute;
     * pendingPackage holds that same app's package.
     */
    static String pendingApp;
    static String pendingPackage;
    static boolean pendingFlag = false;
    public static boolean adsEnabled = false;
    /**
     * True while the overlay panel opened by the small-ad button is up. onBackPressed checks it
     * first, so back closes the panel instead of leaving the screen.
     */
    public static boolean overlayShown = false;
    RelativeLayout fbAdLayout;
    RelativeLayout adLayout;
    RelativeLayout adContainer;
    RelativeLayout smallAdLayout;
    View adLayoutView;
    ImageView mainImage;
    ImageView closeButton;
    ImageView smallAdImage;
    ImageView giftButton;
    ImageView giftSplash;
    FrameLayout overlayAdHolder;
    com.facebook.ads.AdView facebookBanner;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitialBackup;
    private InterstitialAd facebookInterstitial;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdLayout;
    private NativeAd facebookNativeAd;
    AdView adMobBanner;
    ImageView photoButton;
    ImageView viewButton;
    ImageView moreAppButton;
    ImageView appHubButton;
    ImageView topAppIcon1;
    ImageView topAppIcon2;
    ImageView topAppIcon3;
    String moreAppsJson;
    JSONObject currentGroup;
    JSONArray groupsArray;
    JSONArray groupItems;
    ArrayList<WallpaperItem> currentItems;
    /**
     * Items of the FULL SCREEN ADS group. onPostExecute scans them for the first package that is
     * not installed.
     */
    ArrayList<WallpaperItem> fullScreenApps;
    ArrayList<WallpaperItem> fullApps;
    List<String> missingPermissions;
    boolean fbAdLoaded = false;


    /**
     * Releases the three Facebook ad objects. Each one may still be null if its creation never ran
     * or threw, hence the separate checks before super.onDestroy().
     */
    @Override
    public void onDestroy()
    {
        if(facebookInterstitial != null)
        {
            facebookInterstitial.destroy();
        }
        if(facebookBanner != null)
        {
            facebookBanner.destroy();
        }
        if(facebookNativeAd != null)
        {
            facebookNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.home);
        }
        catch(Exception e){}
        // The static collections are rebuilt on every onCreate, so a new instance starts with
        // empty lists and drops whatever an earlier instance had parsed.
        appsByName = new HashMap<>();
        appGroups = new ArrayList<>();
        topApps = new ArrayList<>();
        fullScreenApps = new ArrayList<>();
        fullApps = new ArrayList<>();
        topAppIcon1 = (ImageView) findViewById(R.id.app1);
        topAppIcon2 = (ImageView) findViewById(R.id.app2);
        topAppIcon3 = (ImageView) findViewById(R.id.app3);
        // animateTopIcons dereferences the three icon fields, so it must run only after they are
        // looked up on the lines just above.
        animateTopIcons();
        getSupportActionBar().hide();
        mainImage = (ImageView)findViewById(R.id.iv);
        smallAdImage = (ImageView)findViewById(R.id.adsmallid);
        adContainer = (RelativeLayout)findViewById(R.id.relad);
        smallAdLayout = (RelativeLayout)findViewById(R.id.smalladid);
        Animation shake = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.shaking);  //calling shaking animation
        smallAdLayout.startAnimation(shake);
        // The ad layout is inflated without attaching and then added to adContainer by hand. For
        // that reason adLayout is looked up inside adLayoutView rather than through the activity's
        // findViewById.
        adLayoutView = getLayoutInflater().inflate(R.layout.ad_layout,adContainer,false);
        adContainer.addView(adLayoutView);
        adLayout = (RelativeLayout)adLayoutView.findViewById(R.id.rel_ad_lay);
        // Runs before any view relies on storage or the camera. Its outcome only shows later, in
        // onRequestPermissionsResult.
        requestPermissions();
        // Opens the overlay panel. overlayAdHolder and closeButton are assigned only once
        // loadOverlayAd delivers an ad, so a tap before that shows the bare panel and leaves
        // overlayShown false.
        smallAdLayout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smallAdImage.setVisibility(View.GONE);
                mainImage.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                if (overlayAdHolder != null) {
                    overlayShown = true;
                    // #80000000 is black at alpha 0x80, which is 128 of 255, or about half. It
                    // dims the screen behind the overlay ad.
                    adLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    overlayAdHolder.setVisibility(View.VISIBLE);
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                adLayoutView.setVisibility(View.VISIBLE);
            }
        });
        giftButton = (ImageView)findViewById(R.id.giftid);
        giftSplash = (ImageView)findViewById(R.id.giftidsplash);
        giftButton.setBackgroundResource(R.drawable.framesanim);
        giftSplash.setBackgroundResource(R.drawable.framesbang);
        // These casts hold only because framesanim and framesbang were set as backgrounds on the
        // lines just above. Both are started at once, even though only one of the two views is
        // visible at a time.
        AnimationDrawable gift1 = (AnimationDrawable) giftButton.getBackground();
        AnimationDrawable gift2 = (AnimationDrawable) giftSplash.getBackground();
        gift1.start();
        gift2.start();
        // A tap swaps the gift for its splash, then shows the first AdMob interstitial that is
        // loaded and hides the splash. If neither AdMob interstitial is loaded, the splash stays
        // visible. The gift reappears through the onAdLoaded callbacks set in initInterstitialAds.
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftButton.setVisibility(View.GONE);
                giftSplash.setVisibility(View.VISIBLE);
                if(admobInterstitial.isLoaded())
                {
                    admobInterstitial.show();
                    giftSplash.setVisibility(View.GONE);
                }
                else if(admobInterstitialBackup.isLoaded())
                {
                    admobInterstitialBackup.show();
                    giftSplash.setVisibility(View.GONE);
                }
            }
        });
        // All three ad setups share one try block. If initInterstitialAds throws, loadNativeAd and
        // loadOverlayAd are skipped for this instance.
        try
        {
            initInterstitialAds();
            loadNativeAd();
            loadOverlayAd();
        }
        catch(Exception e){}
        topInstalled = AppUtils.isNetworkAvailable(getApplicationContext());
        // Icon 1 opens the first ranked TOP3 entry when the network was up at creation and the
        // list holds it; otherwise it opens a fixed package. The size checks guard the index: with
        // two entries, icons 1 and 2 use parsed packages and icon 3 falls back.
        topAppIcon1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(topInstalled && topApps.size() > 0)
                {
                    openMarket(topApps.get(0).getPackageName());
                }
                else
                {
                    openMarket("com.example.callernameannouncer");
                }
            }
        });
        topAppIcon2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(topInstalled && topApps.size() > 1)
                {
                    openMarket(topApps.get(1).getPackageName());
                }
                else
                {
                    openMarket("com.example.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker");
                }
            }
        });
        topAppIcon3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(topInstalled && topApps.size() > 2)
                {
                    openMarket(topApps.get(2).getPackageName());
                }
                else
                {
                    openMarket("com.example.flowerphotoframes");
                }
            }
        });
        // The network is checked again here. When it is up, MoreAppsTask downloads and parses the
        // list; when it is down, SplashDelayTask only waits one second on a background thread.
        boolean networkAvailable = AppUtils.isNetworkAvailable(getApplicationContext());
        try
        {
            if (networkAvailable)
            {
                new HomeActivity.MoreAppsTask().execute();
            }
            else
            {
                new HomeActivity.SplashDelayTask().execute();
            }
        }
        catch(Exception e){}
        try
        {
            // The Facebook banner is added at the bottom of the adview container. If its load
            // reports an error, or if creating it throws, the same three steps load the AdMob
            // banner defined in the layout instead.
            facebookBanner = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID",
                    AdSize.BANNER_HEIGHT_50);

            RelativeLayout adViewLayout = (RelativeLayout)findViewById(R.id.adview);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            adViewLayout.addView(facebookBanner, lp);
            facebookBanner.setAdListener(new AdListener()
            {
                @Override
                public void onError(Ad ad, AdError adError)
                {
                    try
                    {
                        adMobBanner = (AdView) findViewById(R.id.adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobBanner.loadAd(adRequest);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {}

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            });
            facebookBanner.loadAd();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                adMobBanner = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobBanner.loadAd(adRequest);
            }
            catch (Exception f)
            {
                f.printStackTrace();
            }
        }
        try
        {
            // Builds picFolder under the shared Pictures directory. The result of mkdirs is not
            // checked, so a folder that already exists is left as it is.
            String picFolder = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/picFolder/";
            File file = new File(picFolder);
            file.mkdirs();
            photoButton = (ImageView) findViewById(R.id.photo);
            viewButton = (ImageView) findViewById(R.id.view);
            moreAppButton = (ImageView) findViewById(R.id.moreapp);
            appHubButton = (ImageView) findViewById(R.id.appHub);
        }
        catch(Exception e){}
        try
        {
            // The action bar was hidden earlier in onCreate. Its colour and home button are still
            // set here, so they take effect if the bar is shown again.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e400ff")));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        catch(Exception e){}
        try {
            // The photo and view buttons start their screen first and then call
            // showInterstitialAd, which shows at most one ad per tap.
            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent photo = new Intent(getApplicationContext(), SelectphotoActivity.class);
                    startActivity(photo);
                    showInterstitialAd();
                }
            });
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent view1 = new Intent(getApplicationContext(), ViewActivity.class);
                    startActivity(view1);
                    showInterstitialAd();
                }
            });
            moreAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens this app's own store page by package name. If no app handles the
                        // market URI, startActivity throws and the catch shows a toast.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(HomeActivity.this, "Exception occured", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            appHubButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Starts the same SelectphotoActivity as the photo button, but sets
                        // openedFromHub and shows no interstitial.
                        Intent appHub = new Intent(getApplicationContext(), SelectphotoActivity.class);
                        startActivity(appHub);
                        openedFromHub = true;
                    } catch (Exception e) {
                    }
                }
            });
        }
        catch(Exception e){}
    }

    /**
     * The last fallback of showInterstitialAd, reached when no AdMob or Facebook interstitial is
     * ready. Any failure to start the FullScreenAd activity is swallowed.
     */
    public void showFullScreenAd()
    {
        try
        {
            Intent intent = new Intent(this, FullScreenAd.class);
            startActivity(intent);
        }
        catch(Exception e){}
    }

    /**
     * Every key is read with a throwing getter. One missing or mistyped field aborts the whole
     * parse loop in MoreAppsTask. "desc" holds the address of the app's icon.
     */
    public WallpaperItem parseAppInfo(int position,  JSONArray groupItems) throws JSONException
    {
        // Throws when position is out of range or the element is not an object. The loops in
        // MoreAppsTask pass only j < groupItems.length().
        JSONObject item = groupItems.getJSONObject(position);
        WallpaperItem newApp = new WallpaperItem();

        newApp.setName(item.getString("name"));
        newApp.setBanner(item.getString("banner"));
        newApp.setCategory(item.getString("category"));
        newApp.setApp(item.getString("app"));
        newApp.setIconUrl(item.getString("desc"));
        newApp.setDownloads(item.getString("downloads"));
        newApp.setId(item.getString("id"));
        newApp.setImage(item.getString("image"));
        newApp.setWeb(item.getBoolean("is_web"));
        newApp.setRank(item.getInt("order"));
        newApp.setPackageName(item.getString("package_name"));
        newApp.setRating(item.getString("rating"));
        newApp.setTrackingUrl(item.getString("tracking_url"));
        newApp.setUrl(item.getString("url"));
        return newApp;
    }

    /**
     * One Animation instance is attached to all three icons. It runs in onCreate and again in
     * onPostExecute, after Picasso has been given the icon URLs.
     */
    public void animateTopIcons()
    {
        Animation zoomIn = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoomin);
        topAppIcon1.setAnimation(zoomIn);
        topAppIcon2.setAnimation(zoomIn);
        topAppIcon3.setAnimation(zoomIn);
    }

    /**
     * Builds a market URI from the package name, with FLAG_ACTIVITY_NEW_TASK. There is no catch
     * here, so an unhandled URI throws ActivityNotFoundException into the calling click listener.
     */
    public void openMarket(String package_name)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * With the overlay open, back hides the panel, clears the flag and requests a new overlay ad.
     * Otherwise it starts NativeFullScreenNew and shows the first interstitial that is loaded.
     * super.onBackPressed() is never called, so back never finishes this activity by itself.
     */
    @Override
    public void onBackPressed()
    {
        if(overlayShown)
        {
            // If adLayout is null, overlayShown stays true and every later back press takes this
            // branch.
            if(adLayout != null)
            {
                adLayout.setVisibility(View.GONE);
                overlayShown = false;
                loadOverlayAd();
            }
        }
        else
        {
            Intent backFullScreen = new Intent(HomeActivity.this, NativeFullScreenNew.class);
            startActivity(backFullScreen);
            try
            {
                if (admobInterstitial.isLoaded()) {
                    showAdmobInterstitial();
                } else if (admobInterstitialBackup.isLoaded()) {
                    showBackupAdmobInterstitial();
                } else if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the photo and view buttons after starting their screen. It picks exactly one of
     * four outcomes in fixed priority, and a thrown exception only prints its stack trace.
     */
    public void showInterstitialAd()
    {
        try
        {
            if (admobInterstitial.isLoaded())
            {
                showAdmobInterstitial();
            } else if (admobInterstitialBackup.isLoaded()) {
                showBackupAdmobInterstitial();
            } else if (fbAdLoaded) {
                facebookInterstitial.show();
                // Replaced with a fresh instance that starts loading, so the next call has a new
                // ad to try once its own load sets fbAdLoaded again.
                fbAdLoaded = false;
                facebookInterstitial = new InterstitialAd(getApplicationContext(),
                        getResources().getString(R.string.facebook_fullscreen));
                facebookInterstitial.setAdListener(this);
                facebookInterstitial.loadAd();
            } else {
                showFullScreenAd();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        fbAdLoaded = true;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // A failed Facebook load clears the flag, so showInterstitialAd skips Facebook and falls
        // through to showFullScreenAd until a replacement instance loads.
        fbAdLoaded = false;
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {

    }

    /**
     * No reload happens on dismissal. A new Facebook instance is created only inside
     * showInterstitialAd, right after it shows the current one.
     */
    @Override
    public void onInterstitialDismissed(Ad ad)
    {

    }

    /**
     * Re-checks isLoaded() so callers may invoke this without checking first.
     */
    public void showAdmobInterstitial()
    {
        if (admobInterstitial.isLoaded())
        {
            admobInterstitial.show();
        }
    }

    /**
     * Same re-check as showAdmobInterstitial, applied to the backup unit.
     */
    public void showBackupAdmobInterstitial()
    {
        if (admobInterstitialBackup.isLoaded())
        {
            admobInterstitialBackup.show();
        }
    }

    /**
     * Starts the native-ad chain with the admob_native unit. A failure here moves to
     * loadBackupNativeAd, whose failure moves to loadFacebookNativeAd, whose error calls this
     * method again. While every source fails, the chain keeps cycling through all three.
     */
    public void loadNativeAd()
    {
        AdLoader.Builder adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad view is inflated without a parent and filled before it is added.
                // removeAllViews runs first, so the placeholder holds only the newest ad.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                loadBackupNativeAd();
            }
        };
        AdLoader admobAdLoader = adLoader.withAdListener(adListener).build();
        admobAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Mirrors loadNativeAd with the admob_native_backup unit. On failure it hands over to the
     * Facebook native ad instead of retrying.
     */
    private void loadBackupNativeAd()
    {
        AdLoader.Builder adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                loadFacebookNativeAd();
            }
        };
        AdLoader admobAdLoader = adLoader.withAdListener(adListener).build();
        admobAdLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Asset views are registered on adView before any text is set, and setNativeAd runs last,
     * after every asset is filled. A missing body or call to action becomes INVISIBLE and keeps
     * its space; a missing icon becomes GONE and gives its space up.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));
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
        VideoController vc = nativeAd.getVideoController();
        // Registers video lifecycle callbacks when the ad has a video asset.
        if (vc.hasVideoContent()) {
            VideoController.VideoLifecycleCallbacks vlcb = new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            };
            vc.setVideoLifecycleCallbacks(vlcb);
        }
    }
    /**
     * The Facebook layout is inflated without attaching. It is added to nativeAdContainer only in
     * onAdLoaded, so the container stays empty while the load is pending or after it fails.
     */
    private void loadFacebookNativeAd() {
        nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
        nativeAdLayout = (LinearLayout)LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        facebookNativeAd = new NativeAd(getApplicationContext(),
                getResources().getString(R.string.facebook_native));
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // An error sends control back to the start of the AdMob native chain.
                loadNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                nativeAdContainer.addView(nativeAdLayout);
                nativeAdContainer.setVisibility(View.VISIBLE);
                try
                {
                    // The adfblay lookup has its own try block. If it throws, unregisterView runs,
                    // but the text binding and registerViewForInteraction below still execute.
                    fbAdLayout = (RelativeLayout)findViewById(R.id.adfblay);
                    fbAdLayout.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    facebookNativeAd.unregisterView();
                }

                AdIconView nativeAdIcon = (AdIconView)nativeAdLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView)nativeAdLayout.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView)nativeAdLayout.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = (Button)nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
                // The title shows the advertiser name, not a headline. The call-to-action text
                // comes from the loaded ad.
                nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());

                LinearLayout adChoicesContainer = (LinearLayout)nativeAdLayout.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(),
                        facebookNativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the icon, the media view and the call-to-action button are registered as
                // clickable; the title is not.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);
                facebookNativeAd.registerViewForInteraction(nativeAdLayout,
                        nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }

            @Override
            public void onMediaDownloaded(Ad ad)
            {

            }
        });
        facebookNativeAd.loadAd();
    }

    /**
     * Requests the overlay ad from the same admob_native unit as loadNativeAd. Success assigns
     * overlayAdHolder and closeButton, which the small-ad listener checks. Failure hides
     * smallAdLayout, so the panel cannot be opened. It runs once in onCreate and again after each
     * close by back or by the close button.
     */
    public void loadOverlayAd()
    {
        AdLoader.Builder adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                overlayAdHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder1);
                closeButton = (ImageView)findViewById(R.id.close);
                final UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust1, null);
                // The close listener is set again on each load. The clicked view is closeButton
                // itself, so view.setVisibility repeats the line above it before the panel is
                // hidden and the next overlay ad is requested.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        overlayShown = false;
                        closeButton.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                        loadOverlayAd();
                    }
                });
                // The view is filled before it is added, and removeAllViews ensures the holder
                // keeps only this newest overlay ad.
                populateOverlayAdView(unifiedNativeAd, adView);
                overlayAdHolder.removeAllViews();
                overlayAdHolder.addView(adView);
            }
        });

        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                try
                {
                    smallAdLayout.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        AdLoader admobAdLoader = adLoader.withAdListener(adListener).build();
        admobAdLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Follows the same binding steps as populateNativeAdView, and also updates two views on the
     * home screen itself: mainImage takes the ad icon, and smallAdImage gets the ads drawable and
     * becomes visible, which brings the small-ad button back.
     */
    private void populateOverlayAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        // mainImage is made visible before the icon check, so it shows even when the ad has no
        // icon.
        mainImage.setVisibility(View.VISIBLE);
        // An ad may come without an icon; mainImage then stays empty.
        if (nativeAd.getIcon() != null) {
            mainImage.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        smallAdImage.setImageDrawable(getResources().getDrawable(R.drawable.ads));
        smallAdImage.setVisibility(View.VISIBLE);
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
        VideoController vc = nativeAd.getVideoController();
        // Registers video lifecycle callbacks when the ad has a video asset.
        if (vc.hasVideoContent()) {
            VideoController.VideoLifecycleCallbacks vlcb = new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            };
            vc.setVideoLifecycleCallbacks(vlcb);
        }
    }

    /**
     * Only the primary interstitial is requested here. The backup is first requested inside the
     * primary's onAdFailedToLoad(int) override, and its listener is attached there, so it is
     * re-attached after every primary failure.
     */
    public void initInterstitialAds()
    {
        // This first Facebook instance is loaded with the activity as its listener, so fbAdLoaded
        // follows this instance until showInterstitialAd replaces it.
        facebookInterstitial = new InterstitialAd(getApplicationContext(),
                getResources().getString(R.string.facebook_fullscreen));
        facebookInterstitial.setAdListener(this);
        facebookInterstitial.loadAd();
        try
        {
            // Both AdMob objects are created and given their unit IDs together, but only the
            // primary is sent a request at this point.
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitialBackup = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
            admobInterstitialBackup.setAdUnitId(getResources().getString(R.string.admob_fullscreen_backup));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(interstitialRequest);
        }
        catch(Exception e){}
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                try
                {
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    admobInterstitialBackup.loadAd(interstitialRequest);
                }
                catch(Exception e){}
                admobInterstitialBackup.setAdListener(new com.google.android.gms.ads.AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        // A loaded backup also reveals the gift button, which tries the primary
                        // first and then the backup.
                        giftButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        // A failed backup load is retried at once with a new request.
                        super.onAdFailedToLoad(errorCode);
                        AdRequest interstitialRequest = new AdRequest.Builder().build();
                        admobInterstitialBackup.loadAd(interstitialRequest);
                    }

                    @Override
                    public void onAdClosed()
                    {
                        // The backup is reloaded after each close, so a later show finds a fresh
                        // ad.
                        super.onAdClosed();
                        AdRequest interstitialRequest = new AdRequest.Builder().build();
                        admobInterstitialBackup.loadAd(interstitialRequest);
                    }
                });
            }

            @Override
            public void onAdLoaded()
            {
                // The gift button appears as soon as the primary has an ad to show.
                giftButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed()
            {
                // After onAdClosed(), the same object is given a fresh request, so the primary
                // keeps reloading between shows.
                super.onAdClosed();
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(interstitialRequest);
            }
        });
    }
    /**
     * Downloads the list off the main thread and sorts its groups by name into TOP3, FULL SCREEN
     * ADS, FULL and all others. A JSONException ends the whole loop, but groups handled before it
     * stay stored. onPostExecute then loads the icons and picks the pending app on the main
     * thread.
     */
    private class MoreAppsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                // A failed download is swallowed, leaving moreAppsJson unchanged, and the parse
                // below then works on that value.
                moreAppsJson = Downloader
                        .fetchText("http://cdn.example/moreapps/all.json");
            }
            catch (Exception e){}
            try
            {
                // The expected shape is a top-level array of objects, each with a name string and
                // an items array of app objects.
                groupsArray = new JSONArray(moreAppsJson);
                for (int i = 0; i < groupsArray.length(); i++)
                {
                    Category newGroup = new Category();
                    currentItems = new ArrayList<>();
                    currentGroup = groupsArray.getJSONObject(i);
                    groupItems = currentGroup.getJSONArray("items");
                    newGroup.setName(currentGroup.getString("name"));
                    if(currentGroup.getString("name").equals("TOP3"))
                    {
                        // Filled and sorted aside, then handed over whole: the icons' click
                        // listeners read topApps on the main thread meanwhile.
                        ArrayList<WallpaperItem> parsedTopApps = new ArrayList<>(topApps);
                        for (int j = 0; j < groupItems.length(); j++)
                        {
                            WallpaperItem newApp = parseAppInfo(j, groupItems);
                            parsedTopApps.add(newApp);
                        }
                        topApps = new AppUtils().sortByRank(parsedTopApps);
                    }
                    else if(currentGroup.getString("name").equals("FULL SCREEN ADS"))
                    {
                        for(int j = 0; j < groupItems.length(); j++)
                        {
                            WallpaperItem newApp = parseAppInfo(j, groupItems);
                            fullScreenApps.add(newApp);
                        }
                        topApps = new AppUtils().sortByRank(topApps);
                    }
                    else if(currentGroup.getString("name").equals("FULL"))
                    {
                        for (int j = 0; j < groupItems.length(); j++)
                        {
                            WallpaperItem newApp = parseAppInfo(j, groupItems);
                            fullApps.add(newApp);
                        }
                    }
                    else
                    {
                        // Every other group becomes a Category whose items keep their JSON order.
                        for (int j = 0; j < groupItems.length(); j++)
                        {
                            WallpaperItem newApp = parseAppInfo(j, groupItems);
                            currentItems.add(newApp);
                            appsByName.put(currentGroup.getString("name"), newApp);
                        }
                        newGroup.setItems(currentItems);
                        appGroups.add(newGroup);
                    }
                }
            }
            catch (JSONException e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. If topApps has fewer than three entries, a get call throws and
         * the empty catch skips the rest. For example, with two entries icons 1 and 2 get their
         * loads, while icon 3 and animateTopIcons are skipped.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            try
            {
                Picasso.with(getApplicationContext()).load(topApps.get(0).getIconUrl()).into(topAppIcon1);
                Picasso.with(getApplicationContext()).load(topApps.get(1).getIconUrl()).into(topAppIcon2);
                Picasso.with(getApplicationContext()).load(topApps.get(2).getIconUrl()).into(topAppIcon3);
                animateTopIcons();
            }
            catch(Exception e){}
            // Ranks the full-screen list before the scan, so the first uninstalled app found
            // follows that order.
            new AppUtils().sortByRank(fullScreenApps);
            // Remember the first full-screen app that is not installed yet.
            for(int n=0; n<fullScreenApps.size(); n++)
            {
                // If every listed app is installed, pendingApp and pendingPackage keep their
                // earlier values.
                if(!AppUtils.isPackageInstalled(fullScreenApps.get(n).getPackageName(), getApplicationContext()))
                {
                    pendingApp = fullScreenApps.get(n).getCategory();
                    pendingPackage = fullScreenApps.get(n).getPackageName();
                    break;
                }
            }
        }
    }
    /**
     * Used when no network is reported. It sleeps one second on a background thread, and its
     * completion starts no further step.
     */
    private class SplashDelayTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }

    /**
     * For storage and then camera, addMissingPermission adds each ungranted permission to the
     * request list. A name is added to missingPermissions only when that permission is ungranted
     * and no rationale is due. Both branches send the same array with request code 1. When both
     * permissions are granted, nothing is requested.
     */
    private void requestPermissions() {
        missingPermissions = new ArrayList<>();
        List<String> permissions = new ArrayList<>();

        if (!addMissingPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missingPermissions.add("WRITE_EXTERNAL_STORAGE");
        }

        if (!addMissingPermission(permissions, Manifest.permission.CAMERA)) {
            missingPermissions.add("CAMERA");
        }

        if (permissions.size() > 0) {
            if (missingPermissions.size() > 0) {
                String permissionX = "You need to grant access to " + missingPermissions.get(0);

                for (int i = 1; i < missingPermissions.size(); i++)
                    permissionX = permissionX + ", " + missingPermissions.get(i);

                ActivityCompat.requestPermissions(HomeActivity.this, permissions.toArray(new String[permissions.size()]),
                        1);
            } else
                ActivityCompat.requestPermissions(HomeActivity.this, permissions.toArray(new String[permissions.size()]),
                        1);
        }
    }

    /**
     * Returns false only when the permission is not granted and no rationale is due, which on
     * Android holds for a first request or after "don't ask again". Returns true when the
     * permission is granted or a rationale should be shown.
     */
    private boolean addMissingPermission(List<String> permissions, String permission) {
        if (ContextCompat.checkSelfPermission(HomeActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, permission))
                return false;
        }
        return true;
    }

    /**
     * Example: storage and camera are both requested and camera is denied. That gives two results,
     * so the count reaches 1, and 1 differs from 2, so the dialog shows.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int countPermission = 0;

        if (requestCode == 1) {
            // Results are counted against the permissions that were requested, one result each.
            // Any denial shows the dialog. An interrupted request returns empty arrays, so 0
            // equals 0 and nothing shows.
            if (grantResults.length == permissions.length) {

                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        countPermission++;
                }
            }

            if (countPermission != permissions.length) {
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and its OK button only closes it. It neither requests again
     * nor finishes the activity.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Sorry, Permissions Denied.");
        alert.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        alert.setCancelable(false);
        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.create().show();
    }
}
