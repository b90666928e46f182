/*
 * A row or column of three text buttons that forward clicks to one listener: clarity, next and
 * episode selection. setOrientation(boolean) picks the direction, and destroy drops the listener.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayTVPlaceHolderView extends LinearLayout {

    private OnButtonClickListener onButtonClickListener;

    public PlayTVPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lambdas read the listener at click time, so it can be set after construction.
        addButton("清晰度", () -> onButtonClickListener.onClickClarity());
        addButton("下一集", () -> onButtonClickListener.onClickNext());
        addButton("选集", () -> onButtonClickListener.onClickXuanji());
    }

    private void addButton(String text, Runnable onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setOnClickListener(v -> onClick.run());
        addView(button);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    /**
     * A boolean overload of LinearLayout.setOrientation(int).
     */
    public void setOrientation(boolean landscape) { // 横屏时按钮横排
        setOrientation(landscape ? HORIZONTAL : VERTICAL);
    }

    public void destroy() {
        onButtonClickListener = null;
    }

    public interface OnButtonClickListener {
        void onClickClarity();

        void onClickNext();

        void onClickXuanji();
    }
}
