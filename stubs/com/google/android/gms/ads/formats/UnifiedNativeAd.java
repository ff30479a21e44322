// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    /** Headline. */
    public abstract String a();

    /** Body. */
    public abstract String c();

    /** Icon. */
    public abstract Image d();

    /** Call to action. */
    public abstract String e();

    public abstract VideoController j();

    public abstract static class Image {
        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
