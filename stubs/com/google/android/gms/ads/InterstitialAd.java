// Stand-in for Google's ad SDK (AdMob), which can't be had here: loading makes the ad ready at once,
// showing prints where the real ad would appear and closes it again. No clicks, no errors.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        System.out.println("AdMob interstitial " + adUnitId + " would show here");
        listener.onAdClosed();
    }
}
