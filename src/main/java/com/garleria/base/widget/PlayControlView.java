/*
 * Touch layer over the player. A GestureDetector turns taps into click or double-click callbacks,
 * and a horizontal drag from down to up seeks relative to the current progress. Every event is
 * consumed, so views underneath get no touches.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garleria.base.play.PlayDelegate;

/**
 * @desc 播放控制手势：单击、双击，横向拖动调进度
 */
public class PlayControlView extends View {

    private final GestureDetector gestureDetector;
    private PlayDelegate playDelegate;
    private OnClickListener onDoubleClickListener;
    private float downX;

    public PlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap timeout, so a double tap
                // never also fires the click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onClick(PlayControlView.this);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // 横向拖动：整个宽度对应 100% 进度
        float dragX = event.getX() - downX;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dragX) > getWidth() / 20f && playDelegate != null) {
            // Drags shorter than a twentieth of the width are ignored. For example, width 1000,
            // progress 30 and a drag of +250 give 30 + 25 = 55, clamped to 0 to 100 before
            // seeking.
            int progress = playDelegate.getProgress() + (int) (dragX * 100 / getWidth());
            playDelegate.seekToProgress(Math.max(0, Math.min(100, progress)));
        }
        // Returning true for the down event makes the move and up events arrive here too.
        return true;
    }

    public void setPlayDelegate(PlayDelegate playDelegate) {
        this.playDelegate = playDelegate;
    }

    public void setOnDoubleClickListener(OnClickListener listener) {
        onDoubleClickListener = listener;
    }
}
