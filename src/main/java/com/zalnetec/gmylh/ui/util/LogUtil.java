/*
 * Sends debug messages to logcat, all under the tag gmylh.
 */
package com.zalnetec.gmylh.ui.util;

import android.util.Log;

public class LogUtil {

    public static void debug(String msg) {
        Log.d("gmylh", msg);
    }
}
