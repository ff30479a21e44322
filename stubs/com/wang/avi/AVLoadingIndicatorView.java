// Replacement for com.wang.avi.AVLoadingIndicatorView, Splash's loading spinner, which no registry
// serves: an indeterminate ProgressBar does the spinning.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Shows the spinner, spinning. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides it. */
    public void hide() {
        setVisibility(GONE);
    }
}
