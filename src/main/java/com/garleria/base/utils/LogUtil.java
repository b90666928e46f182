/*
 * Logs a message at error level under the fixed tag garleria.
 */
package com.garleria.base.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("garleria", msg);
    }
}
