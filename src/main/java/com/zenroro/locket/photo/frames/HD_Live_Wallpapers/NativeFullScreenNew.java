/*
 * Shows a native ad full screen with an Exit button. onCreate lays out the screen and wires Exit,
 * then starts an ad load. The load's callback inflates an ad view, fills in its headline and swaps
 * that view into the placeholder frame.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The full-screen native-ad screen that Home's Back opens. Home never finishes on Back, so Exit
 * here is where the user leaves the app; Back returns to Home.
 */
public class NativeFullScreenNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_full_screen);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity, not just this screen.
                finishAffinity();
            }
        });
        // Runs after setContentView because the load callback looks up the placeholder in this
        // layout.
        loadNativeAd();
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent so that it can be added to the placeholder below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                // Binds the ad to the view after its headline view has been registered.
                adView.setNativeAd(unifiedNativeAd);
                // Clears whatever the placeholder held, so only this ad is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
