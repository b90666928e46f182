/*
 * Drives one MediaPlayer at a time for a MovieEntity and reports everything to a list of
 * SimplePlayCallBack listeners. play picks the movie and prepares episode 0. prepareEpisode and
 * switchSource both go through load, which releases the old player, builds a new one and prepares
 * it asynchronously; onPrepared then seeks to any saved position and starts. While playing, a
 * main-thread ticker publishes progress once a second. The integer state gates start, pause, seek
 * and speed, and every change goes through setState so listeners see it.
 */
package com.garleria.base.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieEntity;
import com.garleria.base.entity.MovieSourceEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @desc 播放器代理，基于 MediaPlayer。状态：0 空闲，1 已设置数据源，2 准备完成，3 播放中，4 暂停，5 停止，6 播放完成，7 出错
 */
public class PlayDelegate implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

    private final Context context;
    /**
     * A CopyOnWriteArrayList lets a listener add or remove listeners while forEach is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<SimplePlayCallBack> callBacks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so ticker runs and their progress callbacks happen on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so removeCallbacks cancels exactly the posts made with it.
     */
    private final Runnable ticker = this::tick;
    /**
     * Replaced on every load; the earlier instance is released first.
     */
    private MediaPlayer player;
    /**
     * Remembered so that each new player built by load gets the current surface.
     */
    private Surface surface;
    private MovieEntity movie;
    private int currentPos;
    /**
     * Index into the current episode's sources list.
     */
    private int currentSource;
    /**
     * One of the codes 0 to 7 from the class comment; written only through setState.
     */
    private int currentState;
    /**
     * Last percent computed by tick, 0 to 100 while the duration is positive; read by gesture
     * seeking.
     */
    private int progress;
    /**
     * Milliseconds to seek to once the new player is prepared; 0 means start from the beginning.
     */
    private int seekOnPrepared;
    /**
     * Reapplied on every start, so a speed chosen before a load carries over to the new player.
     */
    private float speed = 1f;
    /**
     * Device-wide received byte count and clock time at the last buffering callback; lastRxTime 0
     * means there is no earlier sample yet.
     */
    private long lastRxBytes, lastRxTime;

    public PlayDelegate(Context context) {
        this.context = context;
    }

    // 播放影片：加载剧集列表并准备第一集
    public void play(MovieEntity movie) {
        this.movie = movie;
        // Listeners get the whole episode list before onEpisodePrepared fires for episode 0.
        callBacks.forEach(cb -> cb.onEpisodesListLoadComplete(movie.getEpisodes()));
        prepareEpisode(0);
    }

    public void prepareEpisode(int pos) {
        // pos must be a valid index, because get throws otherwise. Loading always starts at source
        // 0 and position 0, so a clarity choice made on the previous episode is not carried over.
        currentPos = pos;
        EpisodesEntity episode = getEpisodesList().get(pos);
        callBacks.forEach(cb -> cb.onEpisodePrepared(episode));
        load(0, 0);
    }

    // 切换播放源（清晰度），从当前进度继续
    public void switchSource(int source) {
        // Reads the old player's position before load releases it; for example, at 95000 ms the
        // new source is prepared and then sought to 95000.
        load(source, player.getCurrentPosition());
    }

    private void load(int source, int msec) {
        // Saved before preparing, so onPrepared knows where to seek and snapshot knows which URL
        // is playing.
        currentSource = source;
        seekOnPrepared = msec;
        List<MovieSourceEntity> sources = getEpisodesList().get(currentPos).getSources();
        // The clarity list is republished on every load, with the chosen index passed as the
        // current one.
        callBacks.forEach(cb -> cb.onClarityList(sources, source));
        callBacks.forEach(SimplePlayCallBack::onLoadingBegin);
        // Cancels the pending tick before the old player is released, so no tick runs against the
        // player being replaced.
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        // Completion and error only change state. Returning true from the error listener marks the
        // error as handled, so MediaPlayer does not also call the completion listener.
        player.setOnCompletionListener(mp -> setState(6));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(7);
            return true;
        });
        player.setOnBufferingUpdateListener(this);
        // State steps through 0 and then 1, so listeners see each stage in order.
        setState(0);
        try {
            // A bad source index or an unusable URL throws here; any exception lands in state 7
            // and no prepare is started.
            player.setDataSource(sources.get(source).getUrl());
            // The surface may still be null here; a later setSurface call attaches it to this
            // player.
            player.setSurface(surface);
            setState(1);
            // Returns at once; the work continues in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            setState(7);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(2);
        // The duration is published twice, as mm:ss text and as raw milliseconds.
        int duration = mp.getDuration();
        callBacks.forEach(cb -> {
            cb.onLoadingEnd();
            cb.onTotalDurationChanged(format(duration));
            cb.onTotalDurationChanged(duration);
        });
        // Only a positive position triggers a seek, so a fresh episode starts from the beginning
        // without one.
        if (seekOnPrepared > 0) {
            mp.seekTo(seekOnPrepared);
        }
        // State was just set to 2, so start passes its check.
        start();
        callBacks.forEach(SimplePlayCallBack::onStartPlay);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // 网速 KB/s：两次缓冲回调之间收到的字节数
        long rxBytes = TrafficStats.getTotalRxBytes(), now = SystemClock.elapsedRealtime();
        // Bytes per millisecond, which is roughly KB/s; for example, 512000 bytes over 499 ms
        // gives 512000 / 500 = 1024. The +1 keeps the divisor above 0 when two callbacks share a
        // timestamp. The first sample, or a counter that did not rise, reports 0.
        float networkSpeed = lastRxTime > 0 && rxBytes > lastRxBytes ? (rxBytes - lastRxBytes) / (float) (now - lastRxTime + 1) : 0;
        lastRxBytes = rxBytes;
        lastRxTime = now;
        callBacks.forEach(cb -> cb.onLoadingProgress(percent, networkSpeed));
    }

    public void start() {
        // Only a prepared, paused or completed player may start; other states, such as 1 while
        // still preparing, make the call do nothing.
        if (currentState != 2 && currentState != 4 && currentState != 6) {
            return;
        }
        player.start();
        // Speed is set after start, so the chosen rate also applies when resuming from pause or
        // restarting after completion.
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        setState(3);
        // Any pending tick is removed before posting, so repeated start calls leave a single
        // ticker chain, whose first run comes one second later.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    public void pause() {
        // Only a playing player is paused. The ticker stops on its next run because the state is
        // no longer 3.
        if (currentState == 3) {
            player.pause();
            setState(4);
        }
    }

    public void toggle() {
        // Every state other than 3 goes to start, which itself ignores states that cannot start.
        if (currentState == 3) {
            pause();
        } else {
            start();
        }
    }

    private void tick() {
        // Ends the chain when not playing; a later start posts a new one.
        if (currentState != 3) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        // The long product avoids int overflow; for example, 1500000 ms of 3000000 gives 50, and a
        // duration of 0 or less gives 0.
        progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        callBacks.forEach(cb -> {
            cb.onProgressChanged(progress);
            cb.onCurrentDurationChanged(format(position));
        });
        // Reposts itself every second while playing.
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Minutes are not wrapped into hours, so 3725000 ms shows as 62:05.
     */
    private static String format(int msec) {
        return String.format(Locale.US, "%02d:%02d", msec / 60000, msec / 1000 % 60);
    }

    private void setState(int state) {
        currentState = state;
        callBacks.forEach(cb -> cb.onPlayStatusChanged(state));
    }

    public void seekToProgress(int progress) {
        // Seeking is allowed in states 2 to 6, and progress is not clamped here; for example, 25
        // of 200000 ms seeks to 50000.
        if (currentState > 1 && currentState < 7) {
            player.seekTo((int) (player.getDuration() * (long) progress / 100));
        }
    }

    public void setSpeed(float speed) {
        // The speed is always stored and announced, but reaches the player only while playing;
        // otherwise start applies it later.
        this.speed = speed;
        if (currentState == 3) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
        callBacks.forEach(cb -> cb.onPlaySpeedChanged(speed));
    }

    public void setBarrageEnable(boolean enable) {
        // Only forwards the flag to listeners; the player is not touched.
        callBacks.forEach(cb -> cb.onBarrageEnableChanged(enable));
    }

    // 截取当前画面，保存为图片
    public void snapshot() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            // Opens a separate retriever on the current source URL and decodes the frame from that
            // source.
            retriever.setDataSource(getEpisodesList().get(currentPos).getSources().get(currentSource).getUrl(), new HashMap<>());
            // getFrameAtTime takes microseconds, hence milliseconds times 1000 as a long; for
            // example, 95000 ms becomes 95000000.
            Bitmap frame = retriever.getFrameAtTime(player.getCurrentPosition() * 1000L);
            if (frame == null) {
                // A missing frame is turned into an exception, so it ends in the same failure
                // toast.
                throw new IOException("no frame");
            }
            // Saved in the app's external pictures directory with a millisecond timestamp in the
            // file name, so separate shots get separate files.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "snapshot_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ToastUtils.show("截图已保存：" + file.getPath());
        } catch (Exception e) {
            ToastUtils.show("截图失败");
        }
    }

    public void setSurface(Surface surface) {
        // Kept even when no player exists, so load can attach it later.
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void surfaceChanged() {
        // Reattaches the stored surface to the current player.
        setSurface(surface);
    }

    public void setOnPlayCallBack(SimplePlayCallBack callBack) {
        // Listeners are kept in insertion order; adding the same listener twice makes it receive
        // every event twice.
        callBacks.add(callBack);
    }

    public void removePlayCallBack(SimplePlayCallBack callBack) {
        // Removes one occurrence; a listener that was never added is ignored.
        callBacks.remove(callBack);
    }

    public MovieEntity getCurrentMovie() {
        return movie;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public List<EpisodesEntity> getEpisodesList() {
        // play must have run first, because movie is null until then.
        return movie.getEpisodes();
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getProgress() {
        return progress;
    }
}
