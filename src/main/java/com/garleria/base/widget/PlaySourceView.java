package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Panel holding one fixed row; choosing it does nothing except close the panel.
 */
public class PlaySourceView extends PlayPanelView {

    public PlaySourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItem("暂无其他播放源", () -> {
        });
    }
}
