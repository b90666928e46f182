/*
 * Works out how many barrage rows fit and how fast they scroll.
 */
package com.garleria.base.utils;

import android.content.res.Resources;

public class DanMuUtil {

    public static final DanMuUtil INSTANCE = new DanMuUtil();

    // 高度能放下的行数，每行 18dp
    public int getMaximumLines(int height) {
        // At density 2 a row is 36 px, so 400 px holds 11 rows; at least one row is always
        // returned.
        return Math.max(1, height / (int) (18 * Resources.getSystem().getDisplayMetrics().density));
    }

    // 显示区域 1-4，即高度的 1/4 到全部
    public int getMaximumLines(int height, int display) {
        return Math.max(1, getMaximumLines(height) * display / 4);
    }

    // 速度等级 1-5，越大越快（滚动时长系数越小）
    public float getScrollSpeed(int level) {
        // Level 1 gives 2.0 and level 5 gives 0.4.
        return 2.4f - 0.4f * level;
    }
}
