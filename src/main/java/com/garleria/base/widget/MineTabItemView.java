/*
 * Compound view that inflates its item layout into itself, binds the child views with ButterKnife,
 * and then copies the icon and text given as the src and text XML attributes onto them.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garleria.base.R;

/**
 * @desc 我的页面标签项：图标与文字取自 android:src、android:text
 */
public class MineTabItemView extends LinearLayout {

    public ImageView ivIcon;
    public TextView tvText;
    public Unbinder unbinder;

    public MineTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_mine_tab_item, this);
        // Binding must follow inflate, because the child views only exist afterwards; it fills
        // ivIcon and tvText.
        unbinder = ButterKnife.bind(this);
        // Indices 0 and 1 follow the order of this attribute array; recycle runs once both values
        // are read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ivIcon.setImageDrawable(a.getDrawable(0));
        tvText.setText(a.getText(1));
        a.recycle();
    }
}
