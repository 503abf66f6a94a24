/*
 * Robolectric tests of AdManager, driven through the opening screen (SplashActivity) and the
 * settings helpers of SplashActivityTest. The stub ad SDKs never show anything; they print a line
 * instead, so each test sends System.out into a buffer and reads whether an ad was shown from
 * there. AdManager keeps static state between tests, so it is reset before each one. The tests
 * cover the ad button with and without a wait, the AdWaitActivity round trip, the show cap, the
 * click limit, destroying the ad on leaving, and an unknown network.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import static android.os.Looper.getMainLooper;
import static com.PelvoTo.squirrel.animals.wallpaper.SplashActivityTest.prefs;
import static com.PelvoTo.squirrel.animals.wallpaper.SplashActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Collects everything printed during a test; adShown reads it and then empties it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void captureOutput() {
        // The loaded ad and its count are static in AdManager and would carry over from the last
        // test; this starts each test the way a new process would.
        AdManager.resetLoadCount();
        console = System.out;
        // Autoflush makes each println reach the buffer at once, so adShown sees it straight after
        // the click.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(console);
    }

    /**
     * "waltham" holds the ad unit "unit-7", which the stubs print when showing. For example,
     * ("AdMob", "1000") writes "nuts" = "1,1000", and the wait screen then finishes between 900
     * and 1100 ms.
     */
    private static ActivityController<SplashActivity> startWithAds(String network, String waitMillis) {
        return start("kinky", network, "waltham", "unit-7", "chittesh", 2L, "laurent", 1L, "nuts", "1," + waitMillis);
    }

    private boolean adShown() {
        // Each stub prints "<network> interstitial <id> would show here", so the leading space
        // matches the line of all three networks.
        boolean shown = out.toString().contains(" interstitial unit-7 would show here");
        // Clearing the buffer means the next check sees only what was printed after this one.
        out.reset();
        return shown;
    }

    @Test
    public void adButtonWaitsThenShowsTheAdOfEachNetwork() {
        // Network names are in mixed case here and in lower case in the other tests, and both
        // spellings are expected to load an ad.
        for (String network : new String[] {"ironSource", "AdMob", "Facebook"}) {
            ActivityController<SplashActivity> c = startWithAds(network, "1000");
            SplashActivity a = c.get();
            assertTrue(network, AdManager.isAdReady());

            a.findViewById(R.id.cursed).performClick();
            // Pausing stands in for the wait screen covering this one. Without it, the later
            // resume would not follow a pause.
            c.pause();
            assertEquals(1, prefs().getLong("wrapped", 0));
            assertEquals(1, prefs().getLong("ranges", 0));
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            // The wait screen is started for a result under request code 789. That result is what
            // triggers the ad.
            assertEquals(789, started.requestCode);

            // Robolectric records the start but does not run the activity, so it is built here
            // from the recorded intent.
            Activity wait = Robolectric.buildActivity(AdWaitActivity.class, started.intent).setup().get();
            // With a wait of 1000 ms, the screen is still open at 900 ms and finishing at 1100 ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
            assertFalse(wait.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(wait.isFinishing());
            // The ad is not shown while waiting; it appears only once the result comes back.
            assertFalse(adShown());

            // Passing the wait screen's own result code and intent back is what makes the opening
            // screen show the ad.
            shadowOf(a).receiveResult(started.intent, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
            assertTrue(network, adShown());
            // The first resume, on coming back from the ad, keeps the screen. Only a later pause
            // and resume close it, as in screenClosesWhenResumedAgain.
            c.resume();
            assertFalse(a.isFinishing());
            c.pause().resume();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void adButtonWithoutWaitShowsAtOnceUntilTheCapThenCloses() {
        // With a wait of "0", no wait screen is started and the ad shows on the click itself.
        SplashActivity a = startWithAds("admob", "0").get();
        // Two shows pass and the third click closes the screen without an ad, so "wrapped" ends at
        // 2.
        for (int shown = 1; shown <= 2; shown++) {
            a.findViewById(R.id.cursed).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(adShown());
            assertFalse(a.isFinishing());
        }
        a.findViewById(R.id.cursed).performClick();
        assertFalse(adShown());
        assertTrue(a.isFinishing());
        assertEquals(2, prefs().getLong("wrapped", 0));

        AdManager.resetLoadCount(); // as in a new process: no ad loaded, and none to load without an ad unit
        // Without "kinky" and "waltham", nothing is loaded, the click just closes the screen, and
        // "wrapped" stays 0 because start cleared the settings.
        a = start("chittesh", 2L, "laurent", 1L, "nuts", "1,0").get();
        a.findViewById(R.id.cursed).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, prefs().getLong("wrapped", 0));
    }

    @Test
    public void adClicksCountForTodayAndThreeCloseTheScreen() {
        SplashActivity a = startWithAds("facebook", "0").get();
        // The stubs never report clicks, so the test takes the stub's listener by reflection and
        // fires the click itself.
        Object facebookAd = ReflectionHelpers.getStaticField(AdManager.class, "facebookInterstitial");
        ((InterstitialAdListener) ReflectionHelpers.getField(facebookAd, "listener")).onAdClicked(null);
        assertEquals(1, AdManager.getClickCount(a));

        // start clears the settings, yet the count goes on from 1 to 3. The click count is
        // therefore kept somewhere that clearing does not reach.
        a = startWithAds("admob", "0").get();
        Object admobAd = ReflectionHelpers.getStaticField(AdManager.class, "admobInterstitial");
        AdListener admobListener = ReflectionHelpers.getField(admobAd, "listener");
        // For AdMob, leaving the app through the ad is what counts as a click; two calls add 2.
        admobListener.onAdLeftApplication();
        admobListener.onAdLeftApplication();
        assertEquals(3, AdManager.getClickCount(a));

        // At three clicks, the button closes the screen, shows no ad and leaves "wrapped" at 0.
        a.findViewById(R.id.cursed).performClick();
        assertTrue(a.isFinishing());
        assertFalse(adShown());
        assertEquals(0, prefs().getLong("wrapped", 0));
    }

    @Test
    public void leavingHandsOverToDestroyAd() {
        ActivityController<SplashActivity> c = startWithAds("facebook", "0");
        assertTrue(AdManager.isAdReady());
        // Destroying the opening screen leaves no ad ready.
        c.pause().stop().destroy();
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void unknownNetworkPrintsItsMessageAndLoadsNothing() {
        // "unity" is not a network AdManager handles, so only its message is printed and no ad
        // loads.
        startWithAds("unity", "0");
        assertTrue(out.toString().contains("connie cheers TYPE. CHECK IF cheers TYPE IS SET BY setADType"));
        assertFalse(AdManager.isAdReady());
    }
}
