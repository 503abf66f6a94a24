/*
 * Robolectric tests of the opening screen: its image, text, which buttons show, rate mode, store
 * intents, and closing on exit or on a second resume. Its static helpers write settings and start
 * the screen, and AdManagerTest uses them too. Each start first clears all settings and writes
 * three defaults, so every test states only the values it changes.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * This is the same preferences file the app reads, named by R.string.cutting.
     */
    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.cutting), Context.MODE_PRIVATE);
    }

    /** Writes the settings as the rest of the app would (name, value, ...), then starts the opening screen. */
    static ActivityController<SplashActivity> start(Object... settings) {
        // Clearing removes anything an earlier start wrote. The defaults are an empty ad unit,
        // "banquet" = "AD" and "privat" = "publisher". Later pairs override them; for example,
        // ("banquet", "RATE") replaces "AD".
        SharedPreferences.Editor editor = prefs().edit().clear()
                .putString("waltham", "").putString("banquet", "AD").putString("privat", "publisher");
        // Settings come as name and value pairs. A String value is stored as a string; anything
        // else must be a Long, so counts are written as 2L. An Integer would throw
        // ClassCastException, and an odd count runs past the end of the array.
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] instanceof String) {
                editor.putString((String) settings[i], (String) settings[i + 1]);
            } else {
                editor.putLong((String) settings[i], (Long) settings[i + 1]);
            }
        }
        // commit writes at once, so the settings are in place before the activity is built on the
        // next line.
        editor.commit();
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    static int imageOf(SplashActivity activity) {
        // Returns the drawable resource id shown on the rate image.
        return shadowOf(((ImageView) activity.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    @Before
    public void resetAds() {
        // Ad state is static in AdManager; resetting it keeps each test from seeing an ad loaded
        // by an earlier one.
        AdManager.resetLoadCount();
    }

    @Test
    public void startShowsRateImageTextAndButtonsWithoutAdForEmptyAdUnit() {
        // The network is set, but the default ad unit is empty, so no ad is ready. The ad button
        // still shows.
        SplashActivity a = start("kinky", "admob", "chittesh", 3L, "laurent", 1L, "dalton", "Squirrels!").get();
        assertEquals(R.drawable.accession, imageOf(a));
        assertEquals("Squirrels!", ((TextView) a.findViewById(R.id.comoros)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.yamajith).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cursed).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.western).getVisibility());
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void rateModeWhenDueOrUsageIsHighHidesAdButtonCentresStoreAndCountsAttracts() {
        // In rate mode, the ad button is hidden, the exit button shows, the store button moves to
        // the centre, and "attracts" rises to 1.
        SplashActivity a = start("banquet", "RATE", "nightwish", 2L, "radical", 1L).get();
        assertEquals(View.GONE, a.findViewById(R.id.cursed).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.western).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) a.findViewById(R.id.yamajith).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("attracts", 0));

        // This start reaches rate mode without "banquet" = "RATE", through the other counts alone,
        // and again counts one "attracts".
        a = start("waltham", "unit", "laurent", 1L, "overhaul", 6L, "asphalt", 5L, "vatican", 2L).get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.western).getVisibility());
        assertEquals(1, prefs().getLong("attracts", 0));
    }

    @Test
    public void storeButtonBeforeRatingOpensAppStorePageAndCountsVigorous() {
        // With only the defaults, the store button opens this app's Play page, sets "vigorous" to
        // 1 and closes the screen.
        SplashActivity a = start().get();
        a.findViewById(R.id.yamajith).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.PelvoTo.squirrel.animals.wallpaper", store.getDataString());
        assertEquals(1, prefs().getLong("vigorous", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void storeButtonAfterRatingOpensPublisherPageOrBuffer() {
        String developerPage = "https://play.google.com/store/apps/developer?id=PelvoTo";
        // "Publisher" with 1 launch and "both" with 2 open the developer page; "both" with 1 and
        // "none" with 2 start buffer instead.
        assertEquals(developerPage, tapStoreAfterRating("Publisher", 1).getDataString());
        assertEquals(developerPage, tapStoreAfterRating("both", 2).getDataString());
        assertEquals(buffer.class.getName(), tapStoreAfterRating("both", 1).getComponent().getClassName());
        assertEquals(buffer.class.getName(), tapStoreAfterRating("none", 2).getComponent().getClassName());
    }

    private Intent tapStoreAfterRating(String publisherType, long launches) {
        // With "vigorous" already 1, the screen shows the arch image. The "caucasian" value is the
        // one that appears as the id in the developer page link.
        SplashActivity a = start("vigorous", 1L, "privat", publisherType, "nightwish", launches, "caucasian", "PelvoTo").get();
        assertEquals(R.drawable.arch, imageOf(a));
        a.findViewById(R.id.yamajith).performClick();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void exitButtonClosesScreen() {
        // The exit button shows only in rate mode, so the test sets it first.
        SplashActivity a = start("banquet", "RATE", "nightwish", 1L).get();
        a.findViewById(R.id.western).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenClosesWhenResumedAgain() {
        ActivityController<SplashActivity> c = start();
        assertFalse(c.get().isFinishing());
        // The resume done by setup keeps the screen; only the pause and resume after it close it.
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }
}
