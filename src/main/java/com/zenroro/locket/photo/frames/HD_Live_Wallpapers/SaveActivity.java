/*
 * Shows the image whose file path arrives in the launching intent's "ss" extra, and lets the user
 * share it through a chooser or return to HomeActivity. onCreate starts loading a primary AdMob
 * interstitial and a Facebook interstitial, and, when NetworkUtil reports a connection, a native
 * ad that falls from primary AdMob to backup AdMob to Facebook. Interstitial readiness is read
 * from the AdMob objects' isLoaded() and from the fbInterstitialLoaded flag that this activity's
 * own listener callbacks set. showInterstitial checks these sources in a fixed order. A native ad
 * lands in fl_adplaceholder or native_ad_container, depending on which network fills it.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the InterstitialAdListener for fbInterstitialAd, so the onAdLoaded(Ad) and onError(Ad,
 * AdError) overrides near the end track only that interstitial, not the Facebook native ad, which
 * has its own listener.
 */
public class SaveActivity extends AppCompatActivity implements InterstitialAdListener {

    ImageView image, addNew, shareImg;
    String imagePath;
    private NativeAd facebookNativeAd;
    RelativeLayout fbAdLayout;

    private LinearLayout nativeAdView;
    private LinearLayout nativeAdContainer;
    /**
     * Written only by the Facebook interstitial callbacks of this class, and read by
     * showInterstitial as its third choice; it starts false, so nothing is shown from Facebook
     * until a load succeeds.
     */
    boolean fbInterstitialLoaded = false;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitialBackup;
    private InterstitialAd fbInterstitialAd;

    /**
     * Static, so its value is shared by every instance of this activity; the shown code only
     * assigns it, setting it to false on back press.
     */
    static boolean exitingToHome;

    /**
     * Each call builds a new InterstitialAd and replaces the field, so only the latest request's
     * callbacks reach this activity; onCreate calls it once.
     */
    private void loadFbInterstitial() {
        fbInterstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen));
        fbInterstitialAd.setAdListener(this);
        fbInterstitialAd.loadAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_layout);

        // ads ID
        MobileAds.initialize(SaveActivity.this, getResources().getString(R.string.admob_appid));

        // Both AdMob interstitial objects are created here, but only the primary gets an ad unit
        // and a request now; the backup's unit is set the first time the primary fails.
        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitialBackup = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
        }

        // The backup unit makes no request until this onAdFailedToLoad(int) fires. Each
        // onAdClosed() issues a new request on admobInterstitial, so it keeps asking after every
        // such callback.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                try {
                    // The try swallows any exception from setting the unit or loading, so the
                    // listener below is still attached even when this step throws.
                    admobInterstitialBackup.setAdUnitId(getResources().getString(R.string.admob_fullscreen_backup));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobInterstitialBackup.loadAd(adRequest);
                } catch (Exception e) {
                }


                // This listener is attached again each time the primary's onAdFailedToLoad(int)
                // runs. Both its onAdFailedToLoad(int) and its onAdClosed() re-request on
                // admobInterstitialBackup.
                admobInterstitialBackup.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        // Retries the backup right away on every failure, with no delay or attempt
                        // limit.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        admobInterstitialBackup.loadAd(adRequest);
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        admobInterstitialBackup.loadAd(adRequest);
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Requests a fresh ad once the shown one is dismissed, so isLoaded() can turn true
                // again before the next showInterstitial call.
                AdRequest adRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
            }
        });

        // A failure here leaves fbInterstitialLoaded false, so showInterstitial just skips the
        // Facebook choice.
        try {
            loadFbInterstitial();
        } catch (Exception e) {
        }


        // Without a connection no native ad is requested at all, and both ad containers keep their
        // layout visibility.
        if (NetworkUtil.isConnected(getApplicationContext())) {
            try {
                loadAdmobNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getExtras() must be non-null here; the same path string is later used to build the share
        // URI.
        imagePath = getIntent().getExtras().getString("ss");
        image = (ImageView) findViewById(R.id.image);
        addNew = (ImageView) findViewById(R.id.addNew);
        shareImg = (ImageView) findViewById(R.id.sharImg);

        try {
            File file = new File(imagePath);
            // If the file is missing, nothing is decoded and the ImageView keeps whatever the
            // layout gives it.
            if (file.exists()) {
                // decodeFile loads the image at full size, and an exception thrown here is caught
                // below, leaving the view as it was.
                Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                image.setImageBitmap(myBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity is started and this activity finished before the interstitial is
                // requested, so any ad appears over the home screen as this one closes.
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
                showInterstitial();

            }
        });

        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Love photo Frames App");
                    // getPackageName() is appended to the store link, so the shared text points at
                    // whichever package runs this code.
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please Download LovePhotoFrames App from Google Play: https://play.google.com/store/apps/details?id=" + getPackageName());

                    File file = new File(imagePath);

                    // The authority is the package name plus ".provider"; getUriForFile throws
                    // when no matching provider covers this file's path, and control then goes to
                    // the toast below.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveActivity.this,
                            getApplication().getPackageName() + ".provider", file));

                    startActivity(Intent.createChooser(shareIntent, "Share Image via"));


                } catch (Exception e) {
                    // The toast is wrapped in its own try, so a failure while showing it is
                    // dropped silently.
                    try {
                        Toast.makeText(getApplicationContext(), "Exception occured", Toast.LENGTH_SHORT).show();

                    } catch (Exception ee) {
                    }
                }
            }
        });
    }


    /**
     * Picks the first ready source: primary AdMob, then backup AdMob, then Facebook, else the
     * FullScreenAd activity. For example, if the primary failed and the backup has loaded, the
     * backup is shown; if none are ready, FullScreenAd opens.
     */
    public void showInterstitial() {
        try {

            if (admobInterstitial.isLoaded()) {
                showAdmobInterstitial();

            } else if (admobInterstitialBackup.isLoaded()) {
                showAdmobBackupInterstitial();

            } else if (fbInterstitialLoaded) {
                fbInterstitialAd.show();

            } else {
                openFullScreenAd();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The final fallback, which needs no loaded ad; any exception from starting FullScreenAd is
     * ignored.
     */
    public void openFullScreenAd() {
        try {
            Intent i = new Intent(SaveActivity.this, FullScreenAd.class);
            startActivity(i);
        } catch (Exception e) {
        }
    }


    /**
     * The native chain runs primary AdMob, then the backup unit from this listener's
     * onAdFailedToLoad(int), then the Facebook native ad, whose onError calls this method again.
     * Requests can therefore cycle for as long as each one ends on that path.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad view is inflated without a parent and only attached after removeAllViews,
                // so a later successful load replaces the earlier ad rather than stacking under
                // it.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);

                // Made visible here because the placeholder is only shown once an AdMob native ad
                // has actually loaded.
                frameLayout.setVisibility(View.VISIBLE);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                loadAdmobNativeBackupAd();

            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Mirrors loadAdmobNativeAd with the backup unit, filling the same placeholder; its failure
     * hands off to the Facebook native ad instead of retrying.
     */
    private void loadAdmobNativeBackupAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);

                frameLayout.setVisibility(View.VISIBLE);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                loadFbNativeAd();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Each asset view must be registered on adView before setNativeAd, since that call binds the
     * ad to the views already set. A missing body or call to action is hidden with INVISIBLE,
     * which keeps its space, while a missing icon uses GONE, which collapses it.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Populate the ad view with the ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The body and call to action are set VISIBLE again in their else branches, so a recycled
        // view never keeps a state left over from an earlier ad.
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

        // Called only after every asset view is set and filled, so the registered views hold this
        // ad's content when it is bound.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // The callback only defers to the default onVideoEnd, so video ads play with no extra
        // handling here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * Each call inflates a fresh nativeAdView and creates a new NativeAd, replacing both fields;
     * the view is attached to native_ad_container only when a load succeeds.
     */
    private void loadFbNativeAd() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        facebookNativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.facebook_native));
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Restarts the whole native chain from the primary AdMob unit, which is how the
                // cycle described above closes.
                loadAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown only on success, so a failed Facebook load leaves it as
                // the layout defines it.
                nativeAdContainer.addView(nativeAdView);
                nativeAdContainer.setVisibility(View.VISIBLE);
                try {
                    // If adfblay is missing or is not a RelativeLayout, the exception is caught
                    // and the ad's view registration is cleared, but the code below still fills
                    // and registers the view.
                    fbAdLayout = (RelativeLayout) findViewById(R.id.adfblay);
                    fbAdLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    facebookNativeAd.unregisterView();
                }

                AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
                // Only the advertiser name and call to action are filled as text; the icon and
                // media views are handed to registerViewForInteraction, which supplies their
                // content.
                nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
                nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());

                LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
                // The AdChoices control is added to its own container inside nativeAdView, built
                // from the same facebookNativeAd.
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), facebookNativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);
                // Icon, media and call to action are the clickable views; the title is not in the
                // list, so tapping it does not count as an ad click.
                facebookNativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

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


    /**
     * Checks isLoaded() again before show(), so it can be called without the check in
     * showInterstitial.
     */
    public void showAdmobInterstitial() {
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Same guard as showAdmobInterstitial, applied to the backup unit.
     */
    public void showAdmobBackupInterstitial() {
        if (admobInterstitialBackup.isLoaded()) {
            admobInterstitialBackup.show();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Marks the Facebook interstitial ready for showInterstitial; nothing resets this flag
        // after the ad is shown or dismissed.
        fbInterstitialLoaded = true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed Facebook interstitial load drops it from showInterstitial's choices.
        fbInterstitialLoaded = false;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then HomeActivity is started explicitly, so the
        // user lands on the home screen rather than on whatever screen was below.
        super.onBackPressed();

        exitingToHome = false;
        Intent i = new Intent(SaveActivity.this , HomeActivity.class);
        startActivity(i);
    }
}
