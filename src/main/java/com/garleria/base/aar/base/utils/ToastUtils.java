/*
 * Shows a short toast through the application context, so no Activity is needed, but
 * BaseApplication must already be created.
 */
package com.garleria.base.aar.base.utils;

import android.widget.Toast;

import com.garleria.base.aar.base.BaseApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
