/*
 * Writes an info-level log line, turning any object, null included, into text with String.valueOf.
 */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void iT(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
