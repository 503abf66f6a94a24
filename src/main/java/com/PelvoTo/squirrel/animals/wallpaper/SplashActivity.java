/*
 * Start-up screen that loads ad and rating settings plus usage counters from shared preferences,
 * then offers a store button and an ad button. The store button opens this app's store page, a
 * developer page or the buffer activity; the ad button shows an interstitial through AdManager
 * after an optional wait screen, and every store-button path finishes this screen. The counters
 * persist across launches and decide both the layout and the branch each button takes, while
 * onResume counts returns to this screen so it closes once the ad flow ends.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {

    long rateModeCount;
    long latexCount;
    long wrappedCount;
    long auditCount;
    long rangesCount;
    long vaticanCount;
    long overhaulCount;
    long asphaltCount;
    long risesCount;
    long launches;
    long rateClicks;
    /**
     * Reset in onCreate and raised in every onResume, so it is 1 after the first display.
     */
    long resumeCount;
    /**
     * Stays 0 until the ad button parses a wait duration; onResume uses it to tell how many
     * returns to expect.
     */
    long adDuration;
    String label;
    String highlands;
    Button storeButton, adButton;
    public Activity activity;
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new AppConfig();

        // Every setting and counter below comes from one private preferences file named by the
        // cutting string resource; absent numbers read as 0 and absent strings as null.
        prefs = getSharedPreferences(getString(R.string.cutting), MODE_PRIVATE);

        config.setAdNetwork(prefs.getString("kinky", null));
        config.setAdUnitId(prefs.getString("waltham", null));
        config.setThreshold(prefs.getLong("washer", 0));
        config.setAdFlag(prefs.getLong("laurent", 0));
        config.setLastUpdate(prefs.getLong("tubes", 0));
        config.setAdCap(prefs.getLong("chittesh", 0));
        config.setLaunchThreshold(prefs.getLong("radical", 0));
        config.setMode(prefs.getString("banquet", null));
        config.setPublisherType(prefs.getString("privat", null));
        config.setPublisherId(prefs.getString("caucasian", null));

        latexCount = prefs.getLong("latex", 0);
        wrappedCount = prefs.getLong("wrapped", 0);
        auditCount = prefs.getLong("learners", 0);
        rangesCount = prefs.getLong("ranges", 0);
        launches = prefs.getLong("nightwish", 0);
        vaticanCount = prefs.getLong("vatican", 0);
        overhaulCount = prefs.getLong("overhaul", 0);
        asphaltCount = prefs.getLong("asphalt", 0);
        risesCount = prefs.getLong("rises", 0);
        rateClicks = prefs.getLong("vigorous", 0);
        rateModeCount = prefs.getLong("attracts", 0);

        setContentView(R.layout.startup);

        storeButton = findViewById(R.id.yamajith);
        adButton = findViewById(R.id.cursed);

        storeButton.setOnClickListener(new StoreClickListener(this));
        adButton.setOnClickListener(new AdClickListener(this));

        ImageView rateBmp = findViewById(R.id.rate_5star_img);
        Button exitApp = findViewById(R.id.western);

        exitApp.setVisibility(View.GONE);
        exitApp.setOnClickListener(new ExitClickListener(this));

        // The rated image shows once latex and wrapped sum to nonzero, the store button has been
        // tapped, or rate mode has been shown three times; StoreClickListener tests the exact
        // inverse.
        if(latexCount + wrappedCount != 0 || rateClicks >= 1  || rateModeCount >= 3) {
            rateBmp.setImageResource(R.drawable.arch);
        }else{
            rateBmp.setImageResource(R.drawable.accession);
            // switch to the single store button with an exit button when rate mode is due or usage is high
            if(((config.getAdFlag()==0 || config.getAdUnitId().equals("")) && launches > config.getLaunchThreshold() && config.getMode().equals("RATE")) || (overhaulCount+asphaltCount>10 && launches+vaticanCount>1)){
                // Reached through the RATE branch (adFlag 0 or an empty unit id, launches over the
                // threshold, mode "RATE") or through heavy use: for example overhaul 6 plus
                // asphalt 5 is 11, over 10, and launches 1 plus vatican 1 is 2, over 1.
                adButton.setVisibility(View.GONE);

                // Passing 0 as the anchor removes the right-edge rule so the lone store button can
                // sit in the centre.
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)storeButton.getLayoutParams();
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                storeButton.setLayoutParams(relativeParams);

                exitApp.setVisibility(View.VISIBLE);

                // Written to preferences and mirrored in memory, so the ad check below already
                // sees rateModeCount above 0 on this launch.
                editor = prefs.edit();
                editor.putLong("attracts", prefs.getLong("attracts", 0) + 1);
                editor.apply();

                rateModeCount++;
            }
        }


        TextView textView = findViewById(R.id.comoros);
        // An absent dalton preference gives null, which leaves the view empty.
        textView.setText(prefs.getString("dalton",null));


        // load ad only if it is active
        if(!config.getAdUnitId().equals("") && config.getAdCap()!=0 ){
            // Ads load in AD mode once launches pass the threshold with adFlag 0, whenever adFlag
            // is positive, or after rate mode has appeared at least once; the outer test has
            // already required a non-empty unit id and a nonzero cap.
            if((config.getAdFlag()==0 && launches > config.getLaunchThreshold() && config.getMode().equals("AD")) || config.getAdFlag()>0 || rateModeCount>0) {
                AdManager.setAdNetwork(config.getAdNetwork());
                // Passing this activity makes it the one the wait screen is started from, so its
                // onActivityResult receives the wait result.
                AdManager.loadAd(config.getAdUnitId(), this);
            }
        }

    }


    /**
     * Chooses where the store button leads and finishes this screen afterwards.
     */
    class StoreClickListener implements View.OnClickListener {

        final SplashActivity activity;


        StoreClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if(latexCount + wrappedCount == 0  && rateClicks < 1 && rateModeCount < 3){
                //Open the store
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    activity.startActivity(goToMarket);

                    // Counted only when the store actually opened, since a missing handler lands
                    // in the catch; a nonzero vigorous count then turns off this branch and fails
                    // the ad button's check.
                    editor = prefs.edit();
                    editor.putLong("vigorous", prefs.getLong("vigorous", 0) + 1);
                    editor.apply();

                    rateClicks++;
                } catch (ActivityNotFoundException anfe) {
                    //Exit if this happens
                    activity.finish();
                }
            // otherwise open the publisher page depending on the publisher type and launch count
            }else if(((launches + vaticanCount) % 2 == 0 && activity.config.getPublisherType().toLowerCase().equals("both")) || activity.config.getPublisherType().toLowerCase().equals("publisher")){

                // For example launches 3 and vatican 1 sum to 4, which is even, so a type of
                // "Both" opens this page; an odd sum with "both" falls through to the buffer
                // activity, while "publisher" opens this page regardless. The developer id comes
                // from the caucasian preference.
                Uri publisherUri = Uri.parse("https://play.google.com/store/apps/developer?id=" + activity.prefs.getString("caucasian", null));
                Intent goToPublisher = new Intent(Intent.ACTION_VIEW, publisherUri);
                goToPublisher.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    activity.startActivity(goToPublisher);
                } catch (ActivityNotFoundException anfe) {
                    //Exit if this happens
                    activity.finish();
                }

            }else{
                // Reached for any other publisher type.
                Intent myIntent = new Intent(activity, buffer.class);
                activity.startActivity(myIntent);
            }
            // Runs after every branch, even after the catch has already called finish.
            activity.finish();
        }
    }

    /**
     * Handles the ad button; every path that does not start the ad flow just finishes this screen.
     */
    class AdClickListener implements View.OnClickListener {

        final SplashActivity activity;

        AdClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // First gate: the stored ad-button count must still be below the cap, and ads must be
            // on through AD mode past the launch threshold, a positive adFlag read fresh from
            // preferences, or rate mode having appeared.
            if(prefs.getLong("chittesh", 0) > prefs.getLong("wrapped", 0) && ( (config.getAdFlag()==0 && launches > config.getLaunchThreshold() && config.getMode().equals("AD")) || prefs.getLong("laurent", 0) > 0 || rateModeCount>0)){
                // if AD is active still (config) and the daily click count is below the limit
                // click is counted only if the ad is loaded

                if(AdManager.getClickCount(activity) < 3 && prefs.getLong("vigorous", 0)<1){
                    // The daily tally is checked again next to readiness; if the ad is not loaded
                    // yet, the screen finishes without counting the tap.
                    if(AdManager.isAdReady() && AdManager.getClickCount(activity) < 3 ){

                        // Both counters rise before anything is shown, so the tap counts toward
                        // the cap even if the ad never appears.
                        editor = prefs.edit();
                        editor.putLong("wrapped", prefs.getLong("wrapped", 0) + 1);
                        editor.putLong("ranges", prefs.getLong("ranges", 0) + 1);
                        editor.apply();

                        wrappedCount++;
                        rangesCount++;

                        // open wait activity and then show ad
                        String[] time = prefs.getString("nuts","").split(",");
                        // The nuts preference holds comma-separated values and the second is the
                        // wait in milliseconds, so "a,3000" gives 3000; a value with fewer than
                        // two parts throws here, and 0 skips the wait screen.
                        adDuration = Long.parseLong(time[1]);
                        AdManager.openWaitActivity(adDuration);

                    }else{
                        activity.finish();
                    }
                }else{
                    activity.finish();
                }
            }else{
                activity.finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Lets AdManager act on the chosen network's ad and clear its activity reference before
        // this screen is torn down.
        AdManager.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();

        resumeCount++;

        // The first resume comes with creation. Without a wait screen the next resume is the
        // return from the ad, so a count of 2 finishes; with one, returning from the wait screen
        // is the second and from the ad the third, so 3 finishes.
        if(adDuration == 0) {
            if(resumeCount > 1){
                finish();
            }
        }else{
            if(resumeCount > 2){
                finish();
            }
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Every result is forwarded, so AdManager sees the wait screen's RESULT_OK and shows the
        // ad.
        AdManager.onAdActivityResult(requestCode,resultCode,data);
    }


    /**
     * Exit button, visible only in the single-button layout; it just finishes this screen.
     */
    class ExitClickListener implements View.OnClickListener {

        final SplashActivity activity;

        ExitClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            activity.finish();
        }
    }


}
