/*
 * Keeps at most one floating view attached to the window manager at a time. show removes any
 * earlier view first, and dismiss clears the stored reference, so isShow then answers false.
 */
package com.garleria.base.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

public class WindowViewManager {

    private static final WindowViewManager INSTANCE = new WindowViewManager();
    private View view;

    public static WindowViewManager getInstance() {
        return INSTANCE;
    }

    public boolean isShow() {
        return view != null;
    }

    public void show(View view) {
        // The new view gets a fixed 480 by 270 pixel window that is translucent and not focusable,
        // so key input keeps going to the window below.
        dismiss();
        ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).addView(view, new WindowManager.LayoutParams(480, 270,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        // The reference is stored only after addView returns, so if addView throws, isShow stays
        // false.
        this.view = view;
    }

    public void dismiss() {
        if (view != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            view = null;
        }
    }
}
