/*
 * Image button whose selected state is the lock flag; each click flips the flag and then reports
 * the new value.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garleria.base.manager.CallBack;

/**
 * @desc 锁屏：点击切换锁定（选中即锁定）
 */
public class PlayLockView extends ImageView {

    private CallBack<Boolean> onLockCallBack;

    public PlayLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Flipped before the callback, so the value passed is the new one; clicking an
            // unlocked view reports true.
            setSelected(!isSelected());
            if (onLockCallBack != null) {
                onLockCallBack.onCallBack(isSelected());
            }
        });
    }

    public void setOnLockCallBack(CallBack<Boolean> callBack) {
        onLockCallBack = callBack;
    }
}
