// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
