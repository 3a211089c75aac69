package com.zalnetec.gmylh.ui.util;

import android.content.Context;

public class SharedPreferencesUtil {

    private static final String NAME = "user";

    /**
     * The saved user id, or "" when none was saved.
     */
    public static String getUserid(Context context) {
        // The file "user" is private to the app; the key is "userid".
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("userid", "");
    }
}
