/*
 * Lists every file in the "Love Photo" folder on external storage in a grid. Tapping a cell opens
 * ViewImage at that file and then tries to show a fullscreen ad. onCreate sets up a Facebook
 * interstitial, an AdMob primary/backup interstitial pair and a Facebook banner that falls back to
 * an AdMob banner, then builds filePaths and passes it to ImageGridAdapter. showAd tries the ad
 * sources in a fixed order and ends with the FullScreenAd activity when none is ready.
 * facebookAdLoaded, set by this activity's InterstitialAdListener callbacks, links the Facebook
 * loader to showAd.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

import java.io.File;

public class ViewActivity extends AppCompatActivity implements InterstitialAdListener {

    GridView gridView;
    ImageGridAdapter imageAdapter;
    File photoDir;
    AdView admobBanner;
    com.facebook.ads.AdView facebookBanner;

    //Admob fullscreen AD stuff
    private com.google.android.gms.ads.InterstitialAd fullscreenAd;

    private com.google.android.gms.ads.InterstitialAd fullscreenBackupAd;


    private InterstitialAd facebookInterstitial;

    /**
     * Raw listing of photoDir; only its absolute paths are kept, in filePaths.
     */
    private File[] photoFiles;

    /**
     * Starts as an empty array, so the adapter and the ViewImage intent receive zero items when
     * the folder cannot be listed.
     */
    private String[] filePaths = new String[0];


    /**
     * True only between a Facebook onAdLoaded and the next show or error.
     */
    boolean facebookAdLoaded = false;


    /**
     * Replaces facebookInterstitial with a new instance whose listener is this activity, so
     * onAdLoaded and onError update facebookAdLoaded. It runs in onCreate and again after each
     * Facebook show.
     */
    private void loadFacebookInterstitial() {

        // Instantiate the interstitial ad
        facebookInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen));
        // Set listeners for the Interstitial Ad
        facebookInterstitial.setAdListener(this);

        // Initiate loading the ad
        facebookInterstitial.loadAd();

    }


    /**
     * Both Facebook objects are created inside try blocks in onCreate, so either may still be null
     * here.
     */
    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any exception that escapes the inner blocks ends setup silently, which can leave the
        // grid without an adapter or click handler.
        try {
            super.onCreate(savedInstanceState);

            try {
                setContentView(R.layout.gridview_main);
            } catch (Exception e) {
            }

            try {
                //Load Facebook interstitial
                loadFacebookInterstitial();
            } catch (Exception e) {
            }

            try {
                fullscreenAd = new com.google.android.gms.ads.InterstitialAd(this);
                fullscreenBackupAd = new com.google.android.gms.ads.InterstitialAd(this);
                fullscreenAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
                // A unit id can be set only once, so the backup gets its own here.
                fullscreenBackupAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_backup));

                AdRequest adRequest = new AdRequest.Builder().build();
                fullscreenAd.loadAd(adRequest);

            } catch (Exception e) {
            }

            // The primary listener is attached only after its first loadAd.
            fullscreenAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {

                    super.onAdFailedToLoad(i);

                    try {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        fullscreenBackupAd.loadAd(adRequest);
                    } catch (Exception e) {
                    }


                    // Each primary failure installs a new backup listener, replacing the previous
                    // one.
                    fullscreenBackupAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            //Retry for backup again
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // Retries as soon as a backup request fails, with no delay or limit.
                            fullscreenBackupAd.loadAd(adRequest);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Reloads the backup after it is dismissed, so showAd can pick it
                            // again.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            fullscreenBackupAd.loadAd(adRequest);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Reloads the primary after it is dismissed, so it stays first in showAd's
                    // order.
                    fullscreenAd.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                }
            });


            //Facebook Banner

            try {
                // A 50dp-high banner, added below at full width and aligned to the container's
                // bottom edge.
                facebookBanner = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


                // Find the Ad Container
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adview);

                // Add the ad view to your activity layout
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.addView(facebookBanner, p);

                // Set the listener for the ad
                facebookBanner.setAdListener(new AdListener() {
                    // A Facebook load error switches to the AdMob banner declared in the layout as
                    // R.id.adView.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            admobBanner = (AdView) findViewById(R.id.adView);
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

// Request an ad
                facebookBanner.loadAd();

            } catch (Exception e) {
                // If building or adding the Facebook banner throws, the AdMob banner is loaded
                // instead.
                e.printStackTrace();
                try {
                    admobBanner = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobBanner.loadAd(adRequest);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            try {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setTitle("Love Photo Frames");
            } catch (Exception e) {
            }

            // Without mounted external storage, the user sees a toast and photoDir stays null.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Toast.makeText(ViewActivity.this, "Error! No SDCARD Found!",
                        Toast.LENGTH_LONG).show();
            } else {
                photoDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Love Photo");
                // Creates the folder and any missing parents. It has no effect when the folder
                // already exists.
                photoDir.mkdirs();
            }
            // listFiles guarantees no order, but the grid and ViewImage share this one filePaths
            // array, so a position names the same file in both. Without storage, photoDir is null
            // and the grid stays empty.
            if (photoDir != null && photoDir.isDirectory()) {
                photoFiles = photoDir.listFiles();
                // One path per entry. For example, three files give filePaths a length of 3, and
                // grid positions 0 to 2 map to them in listing order.
                filePaths = new String[photoFiles.length];
                for (int i = 0; i < photoFiles.length; i++)
                    filePaths[i] = photoFiles[i].getAbsolutePath();
            }

            gridView = (GridView) findViewById(R.id.gridview);
            imageAdapter = new ImageGridAdapter(this, filePaths);
            gridView.setAdapter(imageAdapter);

            /**
             * On Click event for Single Gridview Item
             * */
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {

                    // Passes the whole path array plus the tapped index, so ViewImage can find the
                    // file and, if it chooses, step to its neighbours.
                    Intent i2 = new Intent(ViewActivity.this, ViewImage.class);

                    // passing array index
                    i2.putExtra("filepath", filePaths);
                    i2.putExtra("position", position);

                    startActivity(i2);
                    // Runs after the ViewImage launch, so any interstitial opens above the image
                    // screen.
                    showAd();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the first ready source in this order: AdMob primary, AdMob backup, Facebook
     * interstitial, then the FullScreenAd activity. For example, if the primary is not loaded but
     * the backup is, showBackupAd runs.
     */
    public void showAd() {
        try {
            if (fullscreenAd.isLoaded()) {
                showFullscreenAd();
            } else if (fullscreenBackupAd.isLoaded()) {
                showBackupAd();
            } else if (facebookAdLoaded) {
                facebookInterstitial.show();
                // A shown ad is used up, so later taps fall back until a new one loads.
                facebookAdLoaded = false;
                // Starts the next Facebook load; facebookAdLoaded becomes true again only when
                // onAdLoaded fires.
                loadFacebookInterstitial();
            } else {
                // Opens the in-app FullScreenAd activity because no network ad is ready.
                openFullScreenAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /////Fullscreen Ad load stuff////
    public void showFullscreenAd() {
        // Checks readiness again, so a direct call while nothing is loaded does nothing.
        if (fullscreenAd.isLoaded()) {
            fullscreenAd.show();
        }
    }

    public void showBackupAd() {
        if (fullscreenBackupAd.isLoaded()) {
            fullscreenBackupAd.show();
        }
    }

    public void openFullScreenAd() {
        try {
            startActivity(new Intent(this, FullScreenAd.class));
        } catch (Exception e) {
        }
    }

    /**
     * super.onBackPressed finishes this activity by default, and HomeActivity is then started
     * explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        final Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(i);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * This and onAdLoaded belong to facebookInterstitial's listener, which
     * loadFacebookInterstitial sets to this activity; they keep showAd's Facebook branch accurate.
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

}
