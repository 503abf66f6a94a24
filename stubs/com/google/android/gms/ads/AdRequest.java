// Stand-in for Google's ad SDK (AdMob), which can't be had here: only what AdManager calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
