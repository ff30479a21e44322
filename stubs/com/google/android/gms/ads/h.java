// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
// Short name of MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public class h extends MobileAds {
    public static void a(Context context, String applicationId) {
        initialize(context, applicationId);
    }
}
