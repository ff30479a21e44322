// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): nothing ever loads,
// nothing is shown and no listener is called.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
