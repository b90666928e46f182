/*
 * Draws text items that slide from the right edge to the left across the view, one TextView child
 * per item, and each child removes itself when its own animation ends. The setters only store
 * values that send reads when it builds the next item, so a new alpha, text size, place, duration
 * or orientation never alters items already moving, while isZan and the listener are read at click
 * time. A counter shared by all sends spreads items over rows and wraps back to the top row once
 * the available rows are used.
 */
package com.garleria.base.widget.barrage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.entity.BarrageEntity;

/**
 * @desc 弹幕主布局：弹幕从右向左滚过，点击弹幕回调
 */
public class BarrageView extends FrameLayout {

    private OnBarragePopClickListener onBarragePopClickListener;
    private boolean isZan;
    private boolean isHorizontal;
    private float barrageAlpha = 1f;
    private int displayPlace = 3;
    private long duration = 6000;
    private int textSizeSp = 16;
    private int row;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void send(BarrageEntity barrage) {
        // Items sent while the view is hidden or gone are dropped, not queued.
        if (getVisibility() != VISIBLE) {
            return;
        }
        TextView item = new TextView(getContext());
        item.setText(barrage.getContent());
        try {
            // Color.parseColor throws on an unknown colour string, and a null one fails too, so
            // any unreadable txt_color falls back to white.
            item.setTextColor(Color.parseColor(barrage.getTxt_color()));
        } catch (Exception e) {
            item.setTextColor(Color.WHITE);
        }
        item.setTextSize(textSizeSp);
        item.setAlpha(barrageAlpha);
        item.setOnClickListener(v -> {
            if (onBarragePopClickListener != null) {
                // isZan is read when the item is clicked, so a setIsZan made after sending still
                // applies.
                onBarragePopClickListener.onBarragePopClick(barrage, isZan);
            }
        });
        // 竖屏小窗最多 3 行
        int rowHeight = DisplayUtil.dip2px(getContext(), textSizeSp * 1.5f);
        // displayPlace counts quarters of the height: a height of 800 px, place 3 and a 36 px row
        // give 800*3/4/36 = 16 rows. Before layout the height is 0, and the floor of 1 keeps the
        // modulo below from dividing by zero.
        int rows = Math.max(1, getHeight() * displayPlace / 4 / rowHeight);
        // With 16 rows available, portrait still uses at most 3, so sends go to rows 0, 1, 2, 0,
        // ... at offsets 0, 36 and 72 px.
        item.setTranslationY(row++ % (isHorizontal ? rows : Math.min(rows, 3)) * rowHeight);
        // Unspecified measure specs give the full text width, which the end position needs before
        // the view has been laid out.
        item.measure(0, 0);
        item.setTranslationX(getWidth());
        addView(item, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Ending at minus the item width lets its right edge clear the left edge before the view
        // is removed.
        item.animate().translationX(-item.getMeasuredWidth()).setDuration(duration)
                .setInterpolator(new LinearInterpolator()).withEndAction(() -> removeView(item));
    }

    public void setBarrageEnable(boolean enable) {
        setVisibility(enable ? VISIBLE : GONE);
    }

    public void setIsZan(boolean isZan) {
        this.isZan = isZan;
    }

    public void setBarrageAlpha(float alpha) {
        barrageAlpha = alpha;
    }

    /**
     * The default of 3 uses the top three quarters of the height.
     */
    public void setDisplayPlace(int displayPlace) {
        this.displayPlace = displayPlace;
    }

    public void setDuration(int speed) { // 速度等级 1-5，越大越快
        // Speed 1 gives 12000 ms and speed 5 gives 2400 ms; a speed of 0 throws
        // ArithmeticException.
        duration = 12000L / speed;
    }

    public void setTextSizeSp(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }

    public void setOrientation(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setOnBarragePopClickListener(OnBarragePopClickListener listener) {
        onBarragePopClickListener = listener;
    }

    /**
     * Cancelling first means no end action fires later for these items; the row counter is not
     * reset.
     */
    public void restartAllBarrage() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    /**
     * Dropping the listener as well means no later click callback can reach its former owner.
     */
    public void destroy() {
        restartAllBarrage();
        onBarragePopClickListener = null;
    }

    public interface OnBarragePopClickListener {
        void onBarragePopClick(BarrageEntity barrage, boolean isZan);
    }
}
