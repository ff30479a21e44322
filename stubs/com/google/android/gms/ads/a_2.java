// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
// Short name of AdListener.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
    /** Failed to load. */
    public void a(int errorCode) {
    }
}
