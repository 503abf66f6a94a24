/*
 * Full-screen holding screen that shows a centred "Please wait" message for a given number of
 * milliseconds and then finishes with RESULT_OK. AdManager.openWaitActivity starts it for a
 * result, and the host forwards that result to AdManager.onAdActivityResult, which shows the
 * interstitial.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdWaitActivity extends Activity {

    Bundle extras;
    long waitMillis;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        // Missing extras and a missing "modern" key both give 0, so the timer finishes almost at
        // once.
        if (extras == null) {
            waitMillis = 0;
        } else {
            waitMillis = extras.getLong("modern");
        }

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textVw = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textVw.setText("Please wait, ad is loading...");
        textVw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textVw.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textVw, params);
        setContentView(layout);

        // The interval equals the total, so onTick runs at most once; for example 3000 gives one
        // finish about three seconds after start.
        timer = new CountDownTimer(waitMillis, waitMillis) {

            public void onTick(long millisUntilFinished) {
                // don't do anything
            }

            // The extra is empty; only RESULT_OK matters to onAdActivityResult.
            public void onFinish() {
                Intent result = new Intent();
                result.putExtra("result", "");
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from setting a result and finishing after the screen is gone,
        // for example when the user leaves with back.
        timer.cancel();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
