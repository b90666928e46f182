/*
 * Panel listing episodes by label; choosing one prepares that episode. The list is rebuilt
 * whenever PlayDelegate announces the episode list, through the callback that setPlayDelegate
 * registers.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.play.SimplePlayCallBack;

import java.util.List;

public class PlayControlEpisodesView extends PlayPanelView {

    public PlayControlEpisodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        callBack = new SimplePlayCallBack() {
            @Override
            public void onEpisodesListLoadComplete(List<EpisodesEntity> episodes) {
                list.removeAllViews();
                for (int i = 0; i < episodes.size(); i++) {
                    // A local copy gives each click its own index.
                    int pos = i;
                    addItem(episodes.get(i).getDrama(), () -> playDelegate.prepareEpisode(pos));
                }
            }
        };
    }

    // 滚动到当前集
    public void skipSpecifiedPosition() {
        // Posted so it runs after layout, when the row's top is known. The child index matches the
        // episode index because rows are added in list order.
        post(() -> {
            View current = list.getChildAt(playDelegate.getCurrentPos());
            if (current != null) {
                scrollView.scrollTo(0, current.getTop());
            }
        });
    }
}
