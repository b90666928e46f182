/*
 * Panel listing the current episode's sources by name; choosing one switches to it from the
 * current position. Its callback, registered by setPlayDelegate, rebuilds the list each time
 * PlayDelegate announces sources.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.play.SimplePlayCallBack;

import java.util.List;

public class PlayControlClarityView extends PlayPanelView {

    public PlayControlClarityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        callBack = new SimplePlayCallBack() {
            @Override
            public void onClarityList(List<MovieSourceEntity> sources, int current) {
                list.removeAllViews();
                for (int i = 0; i < sources.size(); i++) {
                    // Copied into a local so each click lambda keeps its own index.
                    int source = i;
                    addItem(sources.get(i).getName(), () -> playDelegate.switchSource(source));
                }
            }
        };
    }
}
