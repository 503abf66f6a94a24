/*
 * Empty activity that the opening screen's store button starts in some cases.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

import android.app.Activity;

public class buffer extends Activity {
}
