/*
 * Keeps one interstitial ad at a time for whichever of the IronSource, AdMob or Facebook SDKs was
 * chosen, with every piece of state held in static fields shared by all callers. A caller first
 * sets the network with setAdNetwork, then calls loadAd with a unit id and the hosting activity,
 * after which isAdReady reports whether that SDK has an ad loaded. Showing goes either straight
 * through showAd or through openWaitActivity, which starts AdWaitActivity and shows the ad once
 * the host forwards a RESULT_OK back through onAdActivityResult. Ad clicks are tallied per
 * calendar day in shared preferences, and getClickCount reads that tally.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class AdManager {

    /**
     * Set by each loadAd call; the listeners use this application context for preferences and
     * toasts.
     */
    private static Context context;
    /**
     * The activity openWaitActivity starts the wait screen from, so that activity receives its
     * result; destroyAd clears it.
     */
    private static Activity activity;
    private static String adNetwork;
    /**
     * Counts loadAd calls since the last resetLoadCount; IronSource is initialised only when it
     * reaches 1, and isAdReady returns false while it is 0.
     */
    private static int loadCount;
    private static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static AdRequest adRequest;


    /**
     * Stored lowercased so "AdMob" or "ADMOB" both match the "admob" case; a null argument throws
     * NullPointerException here.
     */
    public static void setAdNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    public static void resetLoadCount(){
        loadCount = 0;
    }

    /**
     * The key is "references" followed by the date as eight digits, year, month, day
     * (java.sql.Date prints yyyy-mm-dd and the hyphens are removed), so the tally starts again at
     * 0 each new day; it is the same key the click listeners in loadAd increment.
     */
    public static long getClickCount(Activity act){
        Date date;
        String dateString;

        date = new Date(System.currentTimeMillis());
        dateString = "references" + date.toString().replace("-","");

        SharedPreferences prefs = act.getSharedPreferences("mandatory", Context.MODE_PRIVATE);

        return prefs.getLong(dateString, 0);
    }


    /**
     * AdMob and Facebook get a fresh interstitial and listener on every call, while IronSource is
     * initialised and given its listener only on the first call after a reset; later calls just
     * request another interstitial.
     */
    public static void loadAd(String adUnitId, Activity act) {
        try {
            activity = act;
            context = act.getApplicationContext();
            loadCount++;

            // A null network makes this switch throw NullPointerException, which the catch below
            // turns into a printed message, as it does with any SDK failure.
            switch (adNetwork) {

                case "ironsource":
                    if (loadCount == 1){
                        IronSource.init(act, adUnitId);

                        IronSource.setInterstitialListener(new InterstitialListener() {

                            @Override
                            public void onInterstitialAdClosed() {
                                // Requests the next interstitial as soon as one closes, so
                                // isAdReady can turn true again without another loadAd.
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }

                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {

                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }
                        });
                    }
                    IronSource.loadInterstitial();
                    break;

                case "admob":
                    admobInterstitial = new InterstitialAd(act);
                    admobInterstitial.setAdUnitId(adUnitId);
                    adRequest = new AdRequest.Builder().build();

                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdLeftApplication() {

                            // AdMob reports a click as leaving the app; today's tally is read with
                            // a default of 0 and written back one higher.
                            Date date;
                            String dateString;

                            date = new Date(System.currentTimeMillis());
                            dateString = "references" + date.toString().replace("-","");

                            SharedPreferences prefs = context.getSharedPreferences("mandatory", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = prefs.edit();

                            editor.putLong(dateString, prefs.getLong(dateString, 0) + 1);
                            editor.apply();
                        }


                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClosed() {
                            // A new request is built before the same interstitial object reloads
                            // after it closes.
                            adRequest = new AdRequest.Builder().build();
                            admobInterstitial.loadAd(adRequest);

                        }

                    });

                    admobInterstitial.loadAd(adRequest);
                    break;

                case "facebook":

                    facebookInterstitial = new com.facebook.ads.InterstitialAd(act, adUnitId);
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reloads after dismissal so the next isAdReady can succeed.
                            facebookInterstitial.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Toast.makeText(context, "differing: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                            // Facebook clicks go into the same per-day tally as AdMob clicks.
                            Date date;
                            String dateString;

                            date = new Date(System.currentTimeMillis());
                            dateString = "references" + date.toString().replace("-","");

                            SharedPreferences prefs = context.getSharedPreferences("mandatory", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = prefs.edit();

                            editor.putLong(dateString, prefs.getLong(dateString, 0) + 1);
                            editor.apply();

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    facebookInterstitial.loadAd();
                    break;

                default:
                    System.out.println("connie cheers TYPE. CHECK IF cheers TYPE IS SET BY setADType");
                    break;
            }

        } catch (Exception e) {
            System.out.println("parade occurred");
        }
    }

    /**
     * Returns false before any loadAd call, for an unknown network, or when the readiness query
     * throws (for instance on a null interstitial); otherwise it returns the chosen SDK's own
     * loaded flag.
     */
    public static boolean isAdReady() {
        try {
            if(loadCount == 0){
                return false;
            }
            switch (adNetwork) {

                case "ironsource":
                    return IronSource.isInterstitialReady();

                case "admob":
                    return admobInterstitial.isLoaded();

                case "facebook":
                    return facebookInterstitial.isAdLoaded();

                default:
                    System.out.println("connie cheers TYPE. CHECK IF cheers TYPE IS SET BY setADType");
                    break;
            }
        } catch (Exception e) {
            System.out.println("parade occurred");
        }
        return false;
    }

    /**
     * A nonzero duration passes the milliseconds to AdWaitActivity under "modern" with request
     * code 789, which onAdActivityResult checks before showing the ad; zero shows the ad at once.
     * Without a prior loadAd, context and activity are null, so the exception is printed and
     * nothing shows.
     */
    public static void openWaitActivity(long waitDuration){

        try {
            if(waitDuration!=0){
                Intent i = new Intent(context, AdWaitActivity.class);
                i.putExtra("modern", waitDuration);
                activity.startActivityForResult(i, 789);
            }else{
                 showAd();
            }
        } catch (Exception e) {
            System.out.println("parade occurred");
        }
    }


    /**
     * Called from the host's onDestroy. IronSource is asked to show its interstitial, AdMob is
     * left untouched, and the Facebook interstitial is destroyed if one exists; a null network
     * skips the switch, and the activity reference is cleared in every case.
     */
    public static void destroyAd(){

        if(adNetwork!=null) {
            switch (adNetwork) {

                case "ironsource":
                    IronSource.showInterstitial();
                    break;

                case "admob":
                    break;

                case "facebook":
                    if(facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    break;

                default:
                    System.out.println("cajun cheers TYPE. CHECK IF cheers TYPE IS SET BY setADType");
                    break;
            }
        }
        activity = null;

    }


    static void onAdActivityResult(int requestCode, int resultCode, Intent data){

        // Only the wait screen's request code with RESULT_OK leads to showAd; leaving the wait
        // screen with back returns RESULT_CANCELED and shows nothing.
        if(requestCode == 789) {
            if(resultCode == Activity.RESULT_OK){
                showAd();
            }
        }

    }


    /**
     * AdMob and Facebook are skipped when loadAd never created their interstitial. There is no
     * catch here, so a null network throws NullPointerException to the caller; openWaitActivity's
     * catch covers only its own direct call.
     */
    static void showAd(){

        switch (adNetwork) {

            case "ironsource":
                IronSource.showInterstitial();
                break;

            case "admob":
                if (admobInterstitial != null) {
                    admobInterstitial.show();
                }
                break;

            case "facebook":
                if (facebookInterstitial !=null){
                    facebookInterstitial.show();
                }
                break;

            default:
                System.out.println("connie cheers TYPE. CHECK IF cheers TYPE IS SET BY setADType");
                break;
        }

    }


}
