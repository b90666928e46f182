/*
 * Base of the side panels: a translucent frame holding a vertical list in a ScrollView on the end
 * edge. Subclasses add rows with addItem and may set callBack in their constructor;
 * setPlayDelegate then registers that callback with PlayDelegate, and destroy removes it.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garleria.base.play.PlayDelegate;
import com.garleria.base.play.SimplePlayCallBack;

/**
 * @desc 控制面板：右侧列表，点击空白处或选择一项后关闭
 */
public class PlayPanelView extends FrameLayout {

    protected final ScrollView scrollView;
    protected final LinearLayout list;
    protected PlayDelegate playDelegate;
    protected SimplePlayCallBack callBack; // setPlayDelegate 时注册，destroy 时移除

    public PlayPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        // A tap on the frame outside any row hides the panel.
        setOnClickListener(v -> setVisibility(GONE));
        scrollView = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        // Wrap-content width with full height keeps the list as a strip on the end side; the rest
        // of the frame is the dimmed area that closes on tap.
        addView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    protected TextView addItem(CharSequence text, Runnable onChoose) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setPadding(48, 24, 48, 24);
        item.setOnClickListener(v -> {
            // The choice runs first, then the panel hides, so every row closes the panel.
            onChoose.run();
            setVisibility(GONE);
        });
        list.addView(item);
        // Returned so a subclass can keep the row, for example to hide it later.
        return item;
    }

    public void setPlayDelegate(PlayDelegate playDelegate) {
        this.playDelegate = playDelegate;
        // callBack is read here, so it must be assigned in the subclass constructor, which always
        // finishes before this can be called.
        if (callBack != null) {
            playDelegate.setOnPlayCallBack(callBack);
        }
    }

    public void destroy() {
        if (playDelegate != null) {
            // Removal uses the same callBack object that was registered.
            playDelegate.removePlayCallBack(callBack);
        }
    }
}
