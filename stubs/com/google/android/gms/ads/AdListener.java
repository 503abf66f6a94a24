// Stand-in for Google's ad SDK (AdMob), which can't be had here: only what AdManager calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdOpened() {}
    public void onAdLoaded() {}
    public void onAdClosed() {}
}
