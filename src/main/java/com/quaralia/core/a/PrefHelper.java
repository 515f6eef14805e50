/*
 * Static access to the app's SharedPreferences, as strings. The Application hands it the context.
 */
package com.quaralia.core.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefHelper {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored string, or "" when there is none.
     */
    public static String getValue(String key) {
        return prefs().getString(key, "");
    }

    public static void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
