/*
 * Builds one square colour swatch per colour entity and keeps the chosen colour string in a field.
 * On send it posts a JSON array holding a single BarrageEntity of the trimmed text and that colour
 * to the "scrolling" LiveEventBus channel, then dismisses itself. Swatch clicks and the initial
 * choice of the first entity both go through chooseColor, which also sets each swatch's alpha.
 */
package com.garleria.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.BarrageColorEntity;
import com.garleria.base.entity.BarrageEntity;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Collections;
import java.util.List;

/**
 * @desc 发送弹幕：输入内容、选颜色，发到 "scrolling"
 */
public class SendBarrageDialog extends Dialog {

    /**
     * Stays white when the colour list is null or empty, since no swatch ever calls chooseColor.
     */
    private String color = "#FFFFFF";

    public SendBarrageDialog(Activity activity, List<BarrageColorEntity> colors) {
        super(activity);
        setContentView(R.layout.dialog_send_barrage);
        EditText etContent = findViewById(R.id.et_content);
        LinearLayout llColors = findViewById(R.id.ll_colors);
        int size = DisplayUtil.dip2px(activity, 28);
        for (int i = 0; colors != null && i < colors.size(); i++) {
            String value = colors.get(i).getColor();
            View swatch = new View(activity);
            // Unlike BarrageView there is no fallback here: an unparsable colour value throws out
            // of the constructor.
            swatch.setBackgroundColor(Color.parseColor(value));
            // value is captured per swatch, so each click stores that swatch's own colour.
            swatch.setOnClickListener(v -> chooseColor(llColors, v, value));
            llColors.addView(swatch, size, size);
            if (i == 0) {
                // Makes the first entity's colour the default before any click.
                chooseColor(llColors, swatch, value);
            }
        }
        findViewById(R.id.tv_send).setOnClickListener(v -> send(etContent.getText().toString().trim()));
    }

    // 选中的颜色不透明，其余半透明
    private void chooseColor(LinearLayout llColors, View swatch, String value) {
        color = value;
        for (int i = 0; i < llColors.getChildCount(); i++) {
            // Views are compared by identity, so two swatches with the same colour still get
            // separate alphas.
            llColors.getChildAt(i).setAlpha(llColors.getChildAt(i) == swatch ? 1f : 0.3f);
        }
    }

    private void send(String text) {
        // Text that is empty after trimming shows a toast and leaves the dialog open.
        if (text.isEmpty()) {
            ToastUtils.show("请输入弹幕内容");
            return;
        }
        // The message is an array even for one item, the same shape as the feed batches on this
        // channel, so receivers parse both alike.
        LiveEventBus.get("scrolling").post(new Gson().toJson(Collections.singletonList(new BarrageEntity(text, color))));
        dismiss();
    }
}
