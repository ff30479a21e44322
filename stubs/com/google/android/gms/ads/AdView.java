// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
