/*
 * Binds a MineTabItemView's icon and text fields to child views looked up by id, and clears them
 * on unbind. Unbinding works once; a second call throws.
 */
package com.garleria.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.R;

public class MineTabItemView_ViewBinding implements Unbinder {
  public MineTabItemView target;

  @UiThread
  public MineTabItemView_ViewBinding(MineTabItemView target) {
    // The target view itself is the tree searched for its children.
    this(target, target);
  }

  @UiThread
  public MineTabItemView_ViewBinding(MineTabItemView target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view has another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabItemView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvText = null;
  }
}
