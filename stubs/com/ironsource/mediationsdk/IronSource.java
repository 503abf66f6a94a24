// Stand-in for the ironSource mediation SDK, which can't be had here: loading makes the interstitial ready at once,
// showing prints where the real ad would appear and closes it again. No clicks, no errors.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        IronSource.listener = listener;
    }

    public static void loadInterstitial() {
        ready = true;
        listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        System.out.println("ironSource interstitial " + appKey + " would show here");
        listener.onInterstitialAdClosed();
    }
}
