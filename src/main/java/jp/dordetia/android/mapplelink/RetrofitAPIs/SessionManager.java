/*
 * Stores whether the app is on its first run, as one boolean in the private session preferences
 * file.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-install session flags kept in their own preferences file.
 */
public class SessionManager {

    private static final String PREF_NAME = "session";
    private static final String KEY_FIRST_TIME_USER = "first_time_user";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True until setFirstTimeUser(false) is called once. */
    public boolean fetchFirstTimeUser() {
        // A missing key reads as true, so a new install or cleared data counts as a first run.
        return prefs.getBoolean(KEY_FIRST_TIME_USER, true);
    }

    public void setFirstTimeUser(boolean firstTime) {
        // apply writes to disk in the background.
        prefs.edit().putBoolean(KEY_FIRST_TIME_USER, firstTime).apply();
    }
}
