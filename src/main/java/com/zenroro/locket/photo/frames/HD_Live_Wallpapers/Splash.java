/*
 * Shows a splash screen that waits for a button press on the first run and moves on by itself on
 * later runs. Either way, scheduleNavigation waits four seconds, finishes this activity and opens
 * HomeActivity. It opens HomeActivity either directly or from the close callback of the
 * interstitial it shows. onCreate starts all the ad sources loading so they have the delay to get
 * ready: the Application's interstitial, two AdMob splash units and a Facebook interstitial. The
 * first-run flag is stored in the moreapps SharedPreferences file.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class Splash extends Activity implements com.facebook.ads.InterstitialAdListener {
    /**
     * The pause, in milliseconds, between scheduleNavigation and the move to the next screen.
     */
    private final int splashDelayMillis = 4000;
    /** Holds the delayed navigation, so that it is dropped when the screen is destroyed first. */
    private final Handler navigationHandler = new Handler();
    Button letsGoButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView privacyTextView;
    TextView termsTextView;
    boolean facebookAdLoaded = false;
    List<String> permissions;
    com.google.android.gms.ads.InterstitialAd admobSplashInterstitial;
    com.google.android.gms.ads.InterstitialAd admobBackupSplashInterstitial;
    AVLoadingIndicatorView loadingIndicator;
    public static boolean isLaunching;
    private Application app;
    private InterstitialAd facebookInterstitial;
    /**
     * Read once in onCreate from the isfirst key, defaulting to true when the key is missing.
     * Pressing letsGo stores false for later launches, but this field keeps its value for the
     * current run.
     */
    boolean isFirstRun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // initAds and loadAdRequest are called here, before the delay, and scheduleNavigation
        // later asks app.isAdLoaded().
        app = (Application) getApplication();
        app.initAds();
        app.loadAdRequest();

        facebookInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen));
        facebookInterstitial.setAdListener(this);
        facebookInterstitial.loadAd();

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);


        // The splash unit is requested only once. Unlike the backup below, its listener does not
        // retry a failed load.
        try {
            admobSplashInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobSplashInterstitial.setAdUnitId(getResources().getString(R.string.admob_splash));
            AdRequest admobAdRequest = new AdRequest.Builder().build();
            admobSplashInterstitial.loadAd(admobAdRequest);
        } catch (Exception e) {

        }

        // When this interstitial is used, HomeActivity is opened from onAdClosed() in this
        // listener, not from scheduleNavigation.
        admobSplashInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent appHome = new Intent(Splash.this, HomeActivity.class);
                startActivity(appHome);
            }
        });


        try {
            admobBackupSplashInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobBackupSplashInterstitial.setAdUnitId(getResources().getString(R.string.admob_splash_backup));
            AdRequest admobAdRequest = new AdRequest.Builder().build();
            admobBackupSplashInterstitial.loadAd(admobAdRequest);
        } catch (Exception e) {

        }

        // A failed backup load is requested again at once, so the backup keeps trying until it
        // loads.
        admobBackupSplashInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdRequest admobAdRequest = new AdRequest.Builder().build();
                admobBackupSplashInterstitial.loadAd(admobAdRequest);
            }

            @Override
            public void onAdClosed() {


                // As with the primary unit, closing the backup ad is what opens HomeActivity.
                Intent appHome = new Intent(Splash.this, HomeActivity.class);
                startActivity(appHome);

            }
        });


        letsGoButton = (Button) findViewById(R.id.letsgo);

        privacyTextView = (TextView) findViewById(R.id.privacy);

        termsTextView = (TextView) findViewById(R.id.terms_and_conditions);

        // isfirst defaults to true, so a fresh install shows the letsGo button and the terms and
        // privacy links.
        prefs = getSharedPreferences("moreapps", MODE_PRIVATE);
        isFirstRun = prefs.getBoolean("isfirst", true);


        // Records that the first run is done, hides the first-run controls and starts the timed
        // navigation. commit() writes synchronously, so the flag is stored before navigation is
        // scheduled.
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isfirst", false);
                prefsEditor.commit();
                letsGoButton.setVisibility(View.GONE);
                termsTextView.setVisibility(View.GONE);
                privacyTextView.setVisibility(View.GONE);
                scheduleNavigation();
            }
        });

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "http://legal.example/moreapps/terms-and-conditions.html";
                    openWebPage(url, "Terms and Conditions");
                } catch (Exception e) {
                }
            }
        });

        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "http://legal.example/moreapps/privacy-policy.html";
                    openWebPage(url, "Privacy Policy");
                } catch (Exception e) {
                }
            }
        });

        // Both branches run the same steps, so only isFirstRun matters here. A returning user goes
        // straight to the timed navigation, while on a first run the screen waits for the letsGo
        // button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isFirstRun) {
            letsGoButton.setVisibility(View.GONE);
            termsTextView.setVisibility(View.GONE);
            privacyTextView.setVisibility(View.GONE);
            scheduleNavigation();
        } else if (!isFirstRun) {
            letsGoButton.setVisibility(View.GONE);
            termsTextView.setVisibility(View.GONE);
            privacyTextView.setVisibility(View.GONE);
            scheduleNavigation();
        }
    }

    /**
     * Shows the page in a WebView inside a dialog with a Close button. Links clicked in the page
     * load in the same WebView, because shouldOverrideUrlLoading loads them there and returns
     * true.
     */
    public void openWebPage(String pageUrl, String title) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        WebView viewer = new WebView(this);
        viewer.loadUrl(pageUrl);

        viewer.setWebViewClient(
                new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                }

        );
        builder.setView(viewer);
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {

        // Request code 1 is the only code handled. Grants are counted only when grantResults has
        // exactly one entry for each item in permissions. For example, two permissions with
        // results GRANTED and DENIED give noOfGrant 1, which is short of 2, so the denied dialog
        // appears.
        switch (requestCode) {
            case 1:
                int noOfGrant = 0;
                if (grantResults.length == permissions.size()) {
                    for (int i = 0; i < permissions.size(); i++) {

                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            noOfGrant = noOfGrant + 1;

                        }
                    }
                }

                if (noOfGrant == permissions.size())
                {
                    // On a first run a full grant does nothing more here, because navigation waits
                    // for letsGo.
                    if (!isFirstRun)
                        scheduleNavigation();
                } else {
                    showPermissionDeniedDialog();
                }

        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. OK opens HomeActivity only for
     * returning users; on a first run it just closes the dialog.
     */
    public void showPermissionDeniedDialog() {
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(this);
        ad.setTitle("Sorry, Permissions Denied.");
        ad.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        ad.setCancelable(false);
        ad.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (!isFirstRun) {
                    Intent i = new Intent(getBaseContext(), HomeActivity.class);
                    startActivity(i);
                }

            }
        });
        ad.create().show();
    }

    /**
     * Shows the spinner, then after splashDelayMillis hides it, finishes this activity and takes
     * one exit. With a network, it shows the Application's ad if loaded, else the AdMob splash
     * unit, else its backup, and whichever is shown opens HomeActivity when closed. If none is
     * loaded, HomeActivity starts at once and the Facebook interstitial is shown. Without a
     * network, HomeActivity starts and FullScreenAd opens on top of it.
     */
    public void scheduleNavigation() {
        showLoading();
        navigationHandler.postDelayed(new Runnable() {
            public void run() {
                hideLoading();
                // finish() only marks this activity to close, so the code below still runs and can
                // start activities and show ads from it.
                finish();
                try {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        if (app.isAdLoaded()) {
                            app.showAd();
                            // This listener is attached after showAd(). Its onAdClosed() opens
                            // HomeActivity, which this branch does not do directly.
                            app.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent appHome = new Intent(Splash.this, HomeActivity.class);
                                    startActivity(appHome);
                                }
                            });
                        } else if (admobSplashInterstitial.isLoaded()) {
                            showAdmobSplashInterstitial();
                        } else if (admobBackupSplashInterstitial.isLoaded()) {
                            showAdmobBackupSplashInterstitial();
                        } else {
                            Intent appHome = new Intent(Splash.this, HomeActivity.class);
                            startActivity(appHome);
                            facebookInterstitial.show();
                        }
                    } else {
                        Intent appHome = new Intent(Splash.this, HomeActivity.class);
                        startActivity(appHome);
                        openFullScreenAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // Back during the delay ends the app here instead of opening HomeActivity later.
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void openFullScreenAd() {
        try {
            Intent i = new Intent(this, FullScreenAd.class);
            startActivity(i);
        } catch (Exception e) {
        }
    }

    public void showAdmobSplashInterstitial() {
        if (admobSplashInterstitial.isLoaded()) {
            admobSplashInterstitial.show();
        }
    }

    public void showAdmobBackupSplashInterstitial() {
        if (admobBackupSplashInterstitial.isLoaded()) {
            admobBackupSplashInterstitial.show();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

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

    /**
     * showLoading and hideLoading bracket the delay in scheduleNavigation. Each one sets the
     * indicator's visibility and also calls its own show() or hide().
     */
    void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    void hideLoading() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        loadingIndicator.hide();
    }
}
