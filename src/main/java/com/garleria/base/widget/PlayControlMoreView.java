/*
 * Panel with a single row that passes this view to the listener set by
 * setOnShowSourceClickListener; setPlayLocal hides or shows that row.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PlayControlMoreView extends PlayPanelView {

    private final TextView source;
    private OnClickListener onShowSourceClickListener;

    public PlayControlMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is kept so setPlayLocal can change its visibility; the panel closes after the
        // listener runs.
        source = addItem("播放源", () -> onShowSourceClickListener.onClick(this));
    }

    public void setOnShowSourceClickListener(OnClickListener listener) {
        onShowSourceClickListener = listener;
    }

    // 本地播放时没有播放源可选
    public void setPlayLocal(boolean playLocal) {
        source.setVisibility(playLocal ? GONE : VISIBLE);
    }
}
