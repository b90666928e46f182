/*
 * Panel with one row per fixed speed; choosing a row passes that speed to PlayDelegate.setSpeed.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PlayMultipleView extends PlayPanelView {

    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public PlayMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (float speed : SPEEDS) {
            // The label uses float text, so 1.0f shows as 1.0X.
            addItem(speed + "X", () -> playDelegate.setSpeed(speed));
        }
    }
}
