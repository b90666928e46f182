/*
 * Wraps one private SharedPreferences file for typed reads and writes. Every getInstance call
 * builds a new wrapper, but each wrapper opens the same named file, so a value written through one
 * wrapper is seen by the others.
 */
package com.garleria.base.aar.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garleria.base.aar.base.BaseApplication;

public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils() {
        // BaseApplication.onCreate must have run first, because the context comes from there.
        sp = BaseApplication.getContext().getSharedPreferences("garleria", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return new SPUtils();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public String getString(String key) {
        // Answers null when the key is absent.
        return sp.getString(key, null);
    }

    public void put(String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after the write already sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
