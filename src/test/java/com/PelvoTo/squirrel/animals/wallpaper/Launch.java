/*
 * Plays the Android system's part around the app so that a person can run it from the command
 * line. It copies a settings file to where the app keeps its preferences, starts the launcher
 * activity from the manifest, and prints the views of the opening screen. Each id in the tap list
 * is then clicked on the activity in front, and follow runs whatever that click started inside the
 * app. Each result goes back to the activity that asked for it. After every tap, the opening
 * screen is closed if it has finished, and it is printed again.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import static android.os.Looper.getMainLooper;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, its host here, as README.md says:
 * {@code mvn -q test -Dtest=Launch [-Dprefs=FILE] [-Dtap=ID,ID]}. The plain test command does not run it.
 * It does the host's part only: settings in place, the launcher activity started, taps, activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * The application context gives the data directory, the resources and the package name used
     * throughout.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception {
        // The file is named by R.string.cutting, the same preferences name that
        // SplashActivityTest.prefs() opens. It is put in place before any activity starts.
        File prefs = new File(app.getDataDir(), "shared_prefs/" + app.getString(R.string.cutting) + ".xml");
        prefs.getParentFile().mkdirs();
        // Without -Dprefs, the sample file is used. REPLACE_EXISTING overwrites a file left by an
        // earlier run.
        Files.copy(Paths.get(System.getProperty("prefs", "stubs/sample-settings.xml")), prefs.toPath(), REPLACE_EXISTING);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("starts " + launcher.getComponent().getShortClassName());
        ActivityController<? extends Activity> opening = start(launcher);
        ActivityController<? extends Activity> front = opening;
        print(opening.get());
        // Without -Dtap, the split gives one empty string, which is skipped. For example,
        // "cursed,,western" taps cursed, skips the empty entry, then taps western.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            System.out.println("tap " + id);
            // Once the front activity has finished, no later tap can reach a view, so the loop
            // stops rather than reporting each one.
            if (front.get().isFinishing()) {
                System.out.println("  no screen of the app in front");
                break;
            }
            // Ids are given by their resource names and looked up in the app's package. A name
            // that is unknown, or a view that is not shown, is reported and that tap is skipped.
            View view = front.get().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            if (view == null || !view.isShown()) {
                System.out.println("  no view " + id + " shown on " + front.get().getLocalClassName());
                continue;
            }
            view.performClick();
            front = follow(front);
            // The opening screen is closed only once, when it is finishing but not yet destroyed,
            // so repeated taps do not close it twice.
            if (opening.get().isFinishing() && !opening.get().isDestroyed()) {
                opening.close();
            }
            // The opening screen is printed even when another activity is in front, so its state
            // after each tap stays visible.
            print(opening.get());
        }
    }

    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, and setup takes it through create, start
        // and resume as a launch would.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Starts what the activity in front started, as Android would; returns the activity then in front. */
    private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> asker) throws ClassNotFoundException {
        // front begins as the asker and moves to any started activity that is still open after its
        // tasks have run.
        ActivityController<? extends Activity> front = asker;
        ShadowActivity.IntentForResult next;
        // Only activities started by the asker are drained here. Plain startActivity calls come
        // with a negative request code, which is checked before any result is sent.
        while ((next = shadowOf(asker.get()).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            // Implicit intents and other packages, such as a store page, are only printed, because
            // nothing here can run them.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("  leaves the app: " + intent.getAction() + " " + intent.getDataString());
                continue;
            }
            System.out.println("  starts " + intent.getComponent().getShortClassName());
            // An activity already finishing is not paused again. Otherwise it is paused, as when a
            // new activity covers it.
            if (!asker.get().isFinishing()) {
                asker.pause();
            }
            ActivityController<? extends Activity> started = start(intent);
            ShadowLooper looper = shadowOf(getMainLooper());
            // Runs delayed tasks, such as a wait screen's timer, until the started activity
            // finishes or nothing is left scheduled. A zero time means no task is queued.
            while (!started.get().isFinishing() && !looper.getNextScheduledTaskTime().isZero()) {
                looper.runToEndOfTasks();
            }
            // An activity that stays open becomes the one in front. It sends no result, and the
            // asker is not resumed.
            if (!started.get().isFinishing()) {
                System.out.println("  " + started.get().getLocalClassName() + " stays in front");
                front = started;
                continue;
            }
            // The finished activity is destroyed before its result reaches the asker, in the same
            // order Android uses.
            started.close();
            if (next.requestCode >= 0) {
                ShadowActivity result = shadowOf(started.get());
                System.out.println("  result " + result.getResultCode() + " back to " + asker.get().getLocalClassName());
                shadowOf(asker.get()).receiveResult(intent, result.getResultCode(), result.getResultIntent());
            }
            // The asker resumes after taking the result, unless the result made it finish.
            if (!asker.get().isFinishing()) {
                asker.resume();
            }
        }
        return front;
    }

    /** Prints each view of the opening screen by its id name. */
    private static void print(Activity activity) {
        Resources res = activity.getResources();
        // The layout root is taken as the first child of the content view, and it must be a
        // ViewGroup. Only its direct children are listed.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            // Any view that is not VISIBLE, including INVISIBLE, is printed as "gone".
            String line = "  " + res.getResourceEntryName(view.getId()) + (view.getVisibility() == View.VISIBLE ? " shown" : " gone");
            if (view instanceof TextView) {
                line += " \"" + ((TextView) view).getText() + "\"";
            } else if (view instanceof ImageView) {
                // Images are named by the drawable resource Robolectric recorded them being made
                // from.
                line += " image " + res.getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
            }
            System.out.println(line);
        }
        System.out.println("  opening screen finished: " + activity.isFinishing());
    }
}
