// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Never: no ad loads here. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
