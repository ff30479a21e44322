// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): nothing ever loads,
// nothing is shown and no listener is called.
package com.facebook.ads;

public interface Ad {
}
