// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
// Short name of InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

public class g extends InterstitialAd {
    public g(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(c_2 request) {
        loadAd(request);
    }

    public void a(a_2 listener) {
        setAdListener(listener);
    }
}
