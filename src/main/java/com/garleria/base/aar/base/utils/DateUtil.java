/*
 * Formats the current wall-clock time as 24-hour hours and minutes in the default locale, for
 * example 14:05.
 */
package com.garleria.base.aar.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
