/*
 * Builds four labelled sliders in the inherited list and maps each SeekBar position to a stored
 * setting and a listener call. Because a slider starts at 0, the saved values are offset: display
 * and speed store position plus 1, text size stores position plus 12, and alpha stores position
 * divided by 100. Only changes made by the user are saved and reported.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.SPUtils;

import java.util.function.IntConsumer;

/**
 * @desc 弹幕设置：透明度、显示区域（1-4）、速度（1-5）、字号（12-30sp），改动即保存
 */
public class PlayBarrageSettingView extends PlayPanelView {

    private OnBarrageSettingChanged onBarrageSettingChanged;

    public PlayBarrageSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SPUtils sp = SPUtils.getInstance();
        // The default alpha of 1f shows as 100; dragging to 40 saves and reports 0.4.
        addSeekBar("透明度", 100, (int) (sp.getFloat("KEY_BARRAGE_ALPHA", 1f) * 100), p -> {
            sp.put("KEY_BARRAGE_ALPHA", p / 100f);
            onBarrageSettingChanged.onAlphaChanged(p / 100f);
        });
        // Max 3 gives positions 0 to 3, that is, display areas 1 to 4; the default of 3 starts the
        // bar at position 2.
        addSeekBar("显示区域", 3, sp.getInt("KEY_BARRAGE_DISPLAY", 3) - 1, p -> {
            sp.put("KEY_BARRAGE_DISPLAY", p + 1);
            onBarrageSettingChanged.onDisplayChanged(p + 1);
        });
        // Max 4 gives speeds 1 to 5; the default of 2 starts at position 1.
        addSeekBar("速度", 4, sp.getInt("KEY_BARRAGE_SPEED", 2) - 1, p -> {
            sp.put("KEY_BARRAGE_SPEED", p + 1);
            onBarrageSettingChanged.onSpeedChanged(p + 1);
        });
        // Max 18 gives sizes 12 to 30 sp; the default of 16 starts at position 4, and position 18
        // saves 30.
        addSeekBar("字号", 18, sp.getInt("KEY_BARRAGE_TEXT_SIZE", 16) - 12, p -> {
            sp.put("KEY_BARRAGE_TEXT_SIZE", p + 12);
            onBarrageSettingChanged.onTextSizeChanged(p + 12);
        });
    }

    private void addSeekBar(String label, int max, int progress, IntConsumer onUserChange) {
        // The label and then the bar are appended to the vertical list, so rows appear in call
        // order.
        TextView title = new TextView(getContext());
        title.setText(label);
        title.setTextColor(Color.WHITE);
        list.addView(title);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser screens out the setProgress call above, so building the view neither
                // writes preferences nor calls the listener.
                if (fromUser) {
                    onUserChange.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The bar is 200dp wide, converted to pixels.
        list.addView(seekBar, DisplayUtil.dip2px(getContext(), 200), LayoutParams.WRAP_CONTENT);
    }

    public void setOnBarrageSettingChanged(OnBarrageSettingChanged listener) {
        // Must be set before the user moves a slider, because the slider handlers call it
        // directly.
        onBarrageSettingChanged = listener;
    }

    public interface OnBarrageSettingChanged {
        void onAlphaChanged(float alpha);

        void onDisplayChanged(int disPlay);

        void onSpeedChanged(int speed);

        void onTextSizeChanged(int textSize);
    }
}
