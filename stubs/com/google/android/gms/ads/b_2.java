// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
// Short name of AdLoader.
package com.google.android.gms.ads;

import android.content.Context;

public class b_2 extends AdLoader {

    public void a(c_2 request) {
        loadAd(request);
    }

    public static class a extends AdLoader.Builder {
        public a(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        public a a(com.google.android.gms.ads.formats.j.a listener) {
            return this;
        }

        public a a(a_2 listener) {
            return this;
        }

        @Override
        public b_2 a() {
            return new b_2();
        }
    }
}
