// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing ever loads, nothing
// is shown and no callback fires.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
