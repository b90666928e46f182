/*
 * Shows one fixed row saying no casting device was found; choosing it only closes the panel.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the casting panel: casting needs a TV device, so it finds none and says so.
 */
public class PlayTVView extends PlayPanelView {

    public PlayTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItem("未发现可投屏设备", () -> {
        });
    }
}
