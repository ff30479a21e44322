// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): nothing ever loads,
// nothing is shown and no listener is called.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
