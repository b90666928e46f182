package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Panel with no rows; it keeps only the dimmed frame that hides on tap.
 */
public class PlayPermissionView extends PlayPanelView {

    public PlayPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
