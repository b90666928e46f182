/*
 * Example screen that hands a PlayDelegate to the HDPlayer view and gives the player three barrage
 * colours. Its small-window action opens a floating text view that removes itself when tapped.
 * When the launching Intent carries a "movie" JSON string, Gson turns it into a MovieEntity and
 * playback begins with the first episode. On destroy, the delegate is paused before the player
 * view is destroyed.
 */
package com.garleria.base.example;

import android.os.Bundle;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.entity.BarrageColorEntity;
import com.garleria.base.entity.MovieEntity;
import com.garleria.base.manager.WindowViewManager;
import com.garleria.base.play.PlayDelegate;
import com.garleria.base.widget.HDPlayer;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.Arrays;

/**
 * @desc 示例：播放启动 Intent 中 "movie"（JSON）给出的影片
 */
public class MainActivity extends RxActivity {

    public HDPlayer hdPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hdPlayer = findViewById(R.id.hd_player);
        PlayDelegate playDelegate = new PlayDelegate(this);
        hdPlayer.setPlayDelegate(playDelegate);
        hdPlayer.setColors(Arrays.asList(new BarrageColorEntity("#FFFFFF"), new BarrageColorEntity("#E55C8A"), new BarrageColorEntity("#4CAF50")));
        hdPlayer.setOnClickSmallWindowListener(() -> {
            TextView window = new TextView(this);
            window.setText("小窗播放中，点击关闭");
            // Tapping the floating view removes it through the same shared manager that added it.
            window.setOnClickListener(v -> WindowViewManager.getInstance().dismiss());
            WindowViewManager.getInstance().show(window);
        });
        String movie = getIntent().getStringExtra("movie");
        // Without the extra, the player is set up but nothing is loaded.
        if (movie != null) {
            playDelegate.play(new Gson().fromJson(movie, MovieEntity.class));
        }
    }

    @Override
    protected void onDestroy() {
        hdPlayer.playDelegate.pause();
        hdPlayer.destroy();
        super.onDestroy();
    }
}
