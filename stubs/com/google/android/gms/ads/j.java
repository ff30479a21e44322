// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
// Short name of VideoController.
package com.google.android.gms.ads;

public class j extends VideoController {

    public void a(a callbacks) {
        setVideoLifecycleCallbacks(callbacks);
    }

    public abstract static class a extends VideoController.VideoLifecycleCallbacks {
    }
}
