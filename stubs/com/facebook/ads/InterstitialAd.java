// Stand-in for Facebook's Audience Network SDK, which can't be had here: loading makes the ad ready at once,
// showing prints where the real ad would appear and dismisses it again. No clicks, no errors.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        System.out.println("Facebook interstitial " + placementId + " would show here");
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
