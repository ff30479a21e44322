/*
 * Shows a screen of eight thumbnails that open MainActivity at positions 0 to 7, with ads placed
 * around them. onCreate wires the views, starts the shaking small-ad and gift animations, then
 * requests interstitials, a native ad and a banner. Two AdMob interstitials form a primary/backup
 * pair: the backup is requested only after the primary fails, and either one loading makes the
 * gift button visible again, which then shows whichever is ready. A loaded native ad fills a
 * placeholder and the small-ad icon; tapping that icon opens an overlay with the ad and a close
 * button, and closing it requests a fresh native ad. The static adShowing flag tracks whether that
 * overlay is open.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ThemeActivity extends AppCompatActivity implements OnClickListener
        , InterstitialAdListener {

    /**
     * Thumbnails image1 to image8. Each one's click handler passes its zero-based index to
     * openMainActivity, so thumb1 sends 0 and thumb8 sends 7.
     */
    ImageView thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7,
            thumb8;
    /**
     * Rebuilt on every openMainActivity call and holds only the "pos" key.
     */
    Bundle extras;

    AdView facebookBanner;
    com.google.android.gms.ads.AdView admobBanner;

    //Native Ads Stuff
    RelativeLayout nativeAdLayout;
    /**
     * Parent that ad_layout is inflated into. nativeAdLayout is looked up inside that inflated
     * view, not in the activity layout.
     */
    RelativeLayout adHolder;
    RelativeLayout smallAdView;

    /**
     * Root of the inflated ad_layout. The small-ad click makes it visible.
     */
    View adLayoutView;

    /**
     * Shows the native ad's icon after populateNativeAd runs, and is hidden again when the overlay
     * opens.
     */
    ImageView mainImage;
    ImageView closeButton;
    /**
     * Set to the R.drawable.ads image and shown only once a native ad has been populated.
     */
    ImageView smallAdImage;

    /**
     * Runs the framesanim animation. It is hidden on tap, and only an AdMob onAdLoaded makes it
     * visible again.
     */
    ImageView giftButton;
    /**
     * Shown in place of the gift while no interstitial is ready to display.
     */
    ImageView giftSplash;

    /**
     * Stays null until the first native ad loads. The small-ad click checks it, so tapping earlier
     * shows neither the backdrop nor the placeholder.
     */
    FrameLayout nativeAdPlaceholder;

    //Admob fullscreen AD stuff
    private com.google.android.gms.ads.InterstitialAd fullscreenAd;
    /**
     * Requested only from fullscreenAd's failure callback. Its listener is also installed there.
     */
    private com.google.android.gms.ads.InterstitialAd fullscreenBackupAd;

    //Facebook interstitial
    private InterstitialAd facebookInterstitial;
    /**
     * Written by the InterstitialAdListener callbacks further down.
     */
    boolean facebookAdLoaded = false;

    /**
     * Static, so every instance of this activity shares it. It is true while the overlay is open
     * with a placeholder and false after the close button is tapped.
     */
    public static boolean adShowing = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from setContentView is ignored and setup carries on.
        try {
            setContentView(R.layout.theme);
        } catch (Exception e) {
        }


        mainImage = (ImageView) findViewById(R.id.iv);
        smallAdImage = (ImageView) findViewById(R.id.adsmallid);
        adHolder = (RelativeLayout) findViewById(R.id.relad);
        smallAdView = (RelativeLayout) findViewById(R.id.smalladid);
        // The shake starts at creation, before any native ad exists. A failed native load later
        // hides smallAdView entirely.
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shaking);
        smallAdView.startAnimation(shakeAnim);


        //Inflate native ad layout
        adLayoutView = getLayoutInflater().inflate(R.layout.ad_layout, adHolder, false);
        adHolder.addView(adLayoutView);
        nativeAdLayout = (RelativeLayout) adLayoutView.findViewById(R.id.rel_ad_lay);

        // Opens the native-ad overlay by hiding the small icon and mainImage and showing
        // nativeAdLayout. The dim backdrop, the placeholder and adShowing = true happen only if a
        // native ad has already loaded.
        smallAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smallAdImage.setVisibility(View.GONE);
                mainImage.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);

                if (nativeAdPlaceholder != null) {
                    adShowing = true;
                    // parseColor reads "#AARRGGBB", so the leading byte is alpha and gives a
                    // translucent backdrop behind the ad.
                    nativeAdLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    nativeAdPlaceholder.setVisibility(View.VISIBLE);
                }

                // closeButton is found only inside the native-ad load callback, so it is still
                // null before the first ad arrives.
                if (closeButton != null)
                    closeButton.setVisibility(View.VISIBLE);

                adLayoutView.setVisibility(View.VISIBLE);
            }
        });


        //Implement the Gift Button
        giftButton = (ImageView) findViewById(R.id.giftid);
        giftSplash = (ImageView) findViewById(R.id.giftidsplash);
        // The casts to AnimationDrawable below need both drawables to be animation lists; any
        // other drawable type would throw a ClassCastException here.
        giftButton.setBackgroundResource(R.drawable.framesanim);
        giftSplash.setBackgroundResource(R.drawable.framesbang);

        AnimationDrawable frameAnimation =
                (AnimationDrawable) giftButton.getBackground();
        AnimationDrawable bang =
                (AnimationDrawable) giftSplash.getBackground();

        // Start the animations.
        frameAnimation.start();
        bang.start();

        // Swaps the gift for its splash, then shows the first ready AdMob interstitial and hides
        // the splash again. If neither is ready, the splash stays up and the gift stays hidden.
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                giftButton.setVisibility(View.GONE);
                giftSplash.setVisibility(View.VISIBLE);
                // The primary interstitial takes precedence. The backup is tried only when the
                // primary's isLoaded() returns false.
                if (fullscreenAd.isLoaded()) {
                    // After this ad is dismissed, the primary's onAdClosed requests a replacement,
                    // so a later tap can show another one.
                    fullscreenAd.show();
                    giftSplash.setVisibility(View.GONE);
                } else if (fullscreenBackupAd.isLoaded()) {
                    fullscreenBackupAd.show();
                    giftSplash.setVisibility(View.GONE);
                }
            }
        });


        // Both calls share one try block, so an exception thrown from loadInterstitials means
        // loadNativeAd never runs.
        try {
            loadInterstitials();
            loadNativeAd();
        } catch (Exception e) {
        }


        //Loading Ads
        try {
            // An exception while setting up the Facebook banner falls through to the catch, which
            // loads the AdMob banner at R.id.adView. A Facebook load error takes the same fallback
            // through onError.
            facebookBanner.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        admobBanner = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        admobBanner.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            facebookBanner.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                admobBanner = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                admobBanner.loadAd(adRequest);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        // The eight handlers differ only in the index they pass. Any lookup or registration
        // failure is swallowed, leaving later thumbnails without handlers.
        try {
            thumb1 = (ImageView) findViewById(R.id.image1);
            thumb2 = (ImageView) findViewById(R.id.image2);
            thumb3 = (ImageView) findViewById(R.id.image3);
            thumb4 = (ImageView) findViewById(R.id.image4);
            thumb5 = (ImageView) findViewById(R.id.image5);
            thumb6 = (ImageView) findViewById(R.id.image6);
            thumb7 = (ImageView) findViewById(R.id.image7);
            thumb8 = (ImageView) findViewById(R.id.image8);

            thumb1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(0);
                }
            });
            thumb2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(1);
                }
            });

            thumb3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(2);
                }
            });
            thumb4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(3);
                }
            });
            thumb5.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(4);
                }
            });
            thumb6.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(5);
                }
            });
            thumb7.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(6);
                }
            });
            thumb8.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openMainActivity(7);
                }
            });
        } catch (Exception e) {
        }


        try {
            // getSupportActionBar returns null under a theme with no action bar, and the catch
            // absorbs the resulting exception.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e400ff")));
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps pos in a Bundle under "pos" and starts MainActivity with it. For example, tapping
     * thumb3 sends pos 2. Any failure to start the activity is ignored.
     */
    public void openMainActivity(int pos) {
        try {
            Intent intent = new Intent(getApplicationContext(),
                    MainActivity.class);
            extras = new Bundle();
            extras.putInt("pos", pos);
            intent.putExtras(extras);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Maps ids image1 to image8 onto positions 0 to 7. Any other id reaches the default case and
     * opens position 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1: {
                openMainActivity(0);
                break;
            }
            case R.id.image2: {
                openMainActivity(1);
                break;
            }
            case R.id.image3: {
                openMainActivity(2);
                break;
            }
            case R.id.image4: {
                openMainActivity(3);
                break;
            }
            case R.id.image5: {
                openMainActivity(4);
                break;
            }
            case R.id.image6: {
                openMainActivity(5);
                break;
            }
            case R.id.image7: {
                openMainActivity(6);
                break;
            }
            case R.id.image8: {
                openMainActivity(7);
                break;
            }
            default:
                openMainActivity(1);
                break;
        }
    }

    /**
     * Clears facebookAdLoaded when a Facebook interstitial reports an error.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        facebookAdLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Marks a Facebook interstitial as ready to show.
        facebookAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Requests one AdMob unified native ad with the R.string.admob_native unit. On success the ad
     * is inflated into ad_app_install_cust1 and placed in the placeholder; on failure the small-ad
     * entry point is hidden.
     */
    public void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.

                nativeAdPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder1);
                closeButton = (ImageView) findViewById(R.id.close);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust1, null);
                // A new close handler is installed on every load, replacing the previous one.
                closeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        adShowing = false;
                        closeButton.setVisibility(View.GONE);
                        v.setVisibility(View.GONE);
                        nativeAdLayout.setVisibility(View.GONE);
                        // Requests a replacement right away, so a newly loaded ad takes over the
                        // placeholder whenever it arrives.
                        loadNativeAd();

                    }
                });
                populateNativeAd(unifiedNativeAd, adView);
                // Clearing the placeholder first keeps only the newest ad view inside it.
                nativeAdPlaceholder.removeAllViews();
                nativeAdPlaceholder.addView(adView);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Failure hides smallAdView, including on a reload requested after closing, so the user
        // then has no way to reopen the overlay.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hide the small ad button when no native ad is available.
                try {
                    smallAdView.setVisibility(View.GONE);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).build().loadAd(adRequest);
    }

    /**
     * Binds the asset views of ad_app_install_cust1 by id and fills them. The same
     * nativeAd.getIcon().getDrawable() drawable feeds both mainImage and the icon view.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd,
                                  UnifiedNativeAdView adView) {

        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));


        // Set other ad assets.

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        //Loads Main Image
        mainImage.setVisibility(View.VISIBLE);
        // An ad may come without an icon; mainImage then stays empty.
        if (nativeAd.getIcon() != null) {
            mainImage.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        smallAdImage.setImageDrawable(getResources().getDrawable(R.drawable.ads));

        smallAdImage.setVisibility(View.VISIBLE);


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Optional assets are hidden when missing.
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


        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);
        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // The registered callback only defers to the default onVideoEnd.
        if (vc.hasVideoContent()) {

            // Pass a VideoLifecycleCallbacks object to the VideoController.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

        }
    }

    /**
     * Creates the Facebook interstitial and both AdMob interstitials, but requests only the
     * Facebook one and the AdMob primary. The backup's first request comes from the primary's
     * failure callback.
     */
    public void loadInterstitials() {

        facebookInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen));
        facebookInterstitial.loadAd();

        try {
            fullscreenAd = new com.google.android.gms.ads.InterstitialAd(this);
            fullscreenBackupAd = new com.google.android.gms.ads.InterstitialAd(this);

            fullscreenAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
            fullscreenBackupAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_backup));

            AdRequest adRequest = new AdRequest.Builder().build();
            fullscreenAd.loadAd(adRequest);

        } catch (Exception e) {
        }


        // The listener is attached after loadAd. Its callbacks run later on the main thread, so
        // they still reach this listener.
        fullscreenAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

                super.onAdFailedToLoad(i);
                //Load the backup ad


                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    fullscreenBackupAd.loadAd(adRequest);
                } catch (Exception e) {
                }

                // Every primary failure installs a fresh backup listener, replacing the previous
                // one.
                fullscreenBackupAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // onAdLoaded() on either AdMob listener is the only place the gift button
                        // becomes visible again after a tap.
                        giftButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        //Retry for backup again
                        AdRequest adRequest = new AdRequest.Builder().build();
                        fullscreenBackupAd.loadAd(adRequest);
                    }

                    // Reloads the backup after it is dismissed so a later gift tap can find it
                    // ready.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        fullscreenBackupAd.loadAd(adRequest);
                    }
                });

            }

            @Override
            public void onAdLoaded() {
                giftButton.setVisibility(View.VISIBLE);
            }

            // Reloading after dismissal keeps the primary ready, so it keeps taking precedence
            // over the backup.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                //Load the ad again
                AdRequest adRequest = new AdRequest.Builder().build();
                fullscreenAd.loadAd(adRequest);
            }
        });

    }

    /**
     * The Facebook display and dismiss callbacks take no action here.
     */
    @Override


    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
