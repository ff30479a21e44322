// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
// Short name of UnifiedNativeAd.
package com.google.android.gms.ads.formats;

public abstract class j extends UnifiedNativeAd {
    @Override
    public abstract com.google.android.gms.ads.j j();

    public interface a {
        void a(j ad);
    }
}
