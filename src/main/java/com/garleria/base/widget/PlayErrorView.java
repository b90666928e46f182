/*
 * Panel with no rows of its own; it keeps only the dimmed frame that hides on tap.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PlayErrorView extends PlayPanelView {

    public PlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
