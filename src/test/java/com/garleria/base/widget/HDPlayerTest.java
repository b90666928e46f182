/*
 * Drives HDPlayer inside MainActivity under Robolectric. setUp routes RxJava's computation
 * scheduler to a TestScheduler, so interval timers move only through advance(). It also registers
 * fake media for every source URL, records each MediaPlayer shadow and every EventBus event, and
 * waits out preparation. Tests click views, run the main looper with idle(), and then inspect
 * player fields, the danmaku stub's item list, toasts and dialogs. tearDown undoes the scheduler
 * hook, the bus registration and any floating window so that state does not leak into the next
 * test.
 */
package com.garleria.base.widget;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.event.ShareEvent;
import com.garleria.base.example.MainActivity;
import com.garleria.base.manager.WindowViewManager;
import com.garleria.base.play.PlayDelegate;
import com.garleria.base.utils.DanMuUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import k.a.a.b.a.d_2;
import master.flame.danmaku.ui.widget.DanmakuView;

// Each test runs the example Activity on a movie of two episodes (the first with two sources).
@RunWith(RobolectricTestRunner.class)
public class HDPlayerTest {

    /**
     * Only advance() moves this clock; idle() alone never fires Rx timers.
     */
    private final TestScheduler clock = new TestScheduler();
    private final List<ShadowMediaPlayer> mediaPlayers = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private HDPlayer player;
    private PlayDelegate delegate;

    @Before
    public void setUp() {
        // Schedulers.computation() now returns the test clock, which is the scheduler interval
        // uses by default.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        for (String url : new String[]{"v1", "v1hd", "v2"}) {
            // Each source lasts 100,000 ms and takes 100 ms to prepare, which is why the total
            // reads 01:40.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(100_000, 100));
        }
        // Shadows are kept in creation order, so index 0 is the player for the first episode's
        // first source.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> mediaPlayers.add(shadow));
        // Subscribing with an Object parameter captures every event posted, and the tests index
        // events in posting order.
        EventBus.getDefault().register(this);
        String movie = "{vod_name:'电影',episodes:[{drama:'第1集',sources:[{name:'标清',url:'v1'},{name:'高清',url:'v1hd'}]},"
                + "{drama:'第2集',sources:[{name:'标清',url:'v2'}]}]}";
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("movie", movie)).setup();
        player = controller.get().hdPlayer;
        delegate = player.playDelegate;
        // 200 ms of looper time passes the 100 ms preparation delay, so playback has started when
        // a test begins.
        idle(200);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WindowViewManager.getInstance().dismiss();
        // Some tests destroy the Activity themselves, and a second destroy would fail.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves the Rx clock, then runs whatever the timers posted to the main looper.
     */
    private void advance(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle(0);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        idle(0); // ButterKnife's click debouncing is lifted by a post
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void userSets(View seekBar, int progress) {
        // Calls the listener with fromUser true, the path that a real drag takes; setProgress
        // reports false instead.
        shadowOf((SeekBar) seekBar).getOnSeekBarChangeListener().onProgressChanged((SeekBar) seekBar, progress, true);
    }

    @Test
    public void clockTicksUntilDestroyed() {
        advance(1);
        // One tick writes the current time into tvTime.
        assertEquals(DateUtil.getCurrentTime(), text(player.tvTime));

        player.tvTime.setText("");
        // After destroy, further ticks must leave the cleared text untouched, which shows the
        // timer was disposed.
        controller.destroy();
        advance(2);
        assertEquals("", text(player.tvTime));
    }

    @Test
    public void playsEpisodeZero() {
        assertEquals("电影  第1集", text(player.title));
        assertEquals("01:40", text(player.total));
        assertFalse(player.start.isSelected());
        idle(3_000);
        // Looper time moves the shadow player's position, and 3,000 ms shows up as progress 3 and
        // "00:03".
        assertEquals(3, player.seekBar.getProgress());
        assertEquals("00:03", text(player.current));
        // A buffering percent of 42 is shown as "42%".
        delegate.onBufferingUpdate(null, 42);
        assertEquals("42%", text(player.process));
        assertEquals(GONE, player.speed.getVisibility());
    }

    @Test
    public void playPauseAndDoubleTap() {
        click(R.id.start);
        // start moves the delegate to state 4 and pauses the danmaku view; start_full returns it
        // to 3 and resumes the danmaku.
        assertEquals(4, delegate.getCurrentState());
        assertTrue(player.danmakuView.m());
        click(R.id.start_full);
        assertEquals(3, delegate.getCurrentState());
        assertFalse(player.danmakuView.m());

        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart, each held for 50 ms, fall within the system double-tap timeout of
        // 300 ms, and the double tap toggles the state back to 4.
        for (long down : new long[]{t, t + 150}) {
            player.playControlView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 9, 9, 0));
            player.playControlView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 9, 9, 0));
        }
        assertEquals(4, delegate.getCurrentState());
    }

    @Test
    public void onlyAUserDragSeeks() {
        userSets(player.seekBar, 50);
        player.seekBar.setProgress(80);
        idle(0);
        // The drag to 50 seeks to 50,000 ms, while the programmatic setProgress(80) must not seek.
        assertEquals(50_000, mediaPlayers.get(0).getCurrentPositionRaw());
    }

    @Test
    public void nextEpisodeThenLastToast() {
        click(R.id.iv_next);
        // Waits out the new episode's preparation before reading the title.
        idle(200);
        assertEquals("电影  第2集", text(player.title));
        // The next control on the last episode must not start playback and only toasts.
        player.platTvPlaceHolder.getChildAt(1).performClick();
        assertEquals("当前为最后一集", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenTypesAndBack() {
        click(R.id.fullscreen);
        assertEquals(2, player.type);
        // Two lin_screen clicks take type from 2 to 0.
        click(R.id.lin_screen);
        click(R.id.lin_screen);
        assertEquals(0, player.type);
        // back from type 0 gives type 3 and posts a PlayEvent.SetView as the second recorded
        // event, without finishing; only back2 finishes the Activity.
        click(R.id.back);
        assertEquals(3, player.type);
        assertFalse(controller.get().isFinishing());
        assertTrue(events.get(1) instanceof PlayEvent.SetView);
        click(R.id.back2);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void panelChoicesReachThePlayer() {
        click(R.id.tv_clarity);
        // Child 1 is the second source of episode 1, and idle lets it prepare.
        player.platControlClarity.list.getChildAt(1).performClick();
        idle(200);
        assertEquals("高清", text(player.tvClarity));

        click(R.id.tv_multiple);
        // Child 4 of the speed list is expected to give 1.5X.
        player.platMultiple.list.getChildAt(4).performClick();
        assertEquals("1.5X", text(player.tvMultiple));

        click(R.id.tv_xuanji);
        player.platControlEpisodes.list.getChildAt(1).performClick();
        idle(200);
        assertEquals("电影  第2集", text(player.title));

        click(R.id.iv_more);
        // The first entry of the more panel opens the source panel.
        player.platControlMore.list.getChildAt(0).performClick();
        assertEquals(VISIBLE, player.platSource.getVisibility());
    }

    @Test
    public void settingsAreSavedUnderTheKeysTheNextLoadReads() {
        LinearLayout controls = player.platBarrageSetting.list;
        // The seek bars sit at children 1, 3 and 5: progress 50 gives alpha 0.5, and progress 1 is
        // expected to give the scroll speed that DanMuUtil returns for 4. Progress 3 stores 2
        // under KEY_BARRAGE_DISPLAY.
        userSets(controls.getChildAt(1), 50);
        userSets(controls.getChildAt(3), 1);
        userSets(controls.getChildAt(5), 3);
        assertEquals(0.5f, HDPlayer.danmakuContext.alpha, 0);
        // Loading the next episode rereads the saved settings, so unchanged values prove that the
        // keys written match the keys read.
        click(R.id.iv_next);
        assertEquals(0.5f, HDPlayer.danmakuContext.alpha, 0);
        assertEquals(DanMuUtil.INSTANCE.getScrollSpeed(4), HDPlayer.danmakuContext.scrollSpeed, 0);
        assertEquals(2, SPUtils.getInstance().getInt("KEY_BARRAGE_DISPLAY", 0));
    }

    @Test
    public void sendBarrageNeedsLoginAndText() {
        click(R.id.tv_barrage);
        // Without a token no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        SPUtils.getInstance().put("token", "t");
        click(R.id.tv_barrage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending empty text keeps the dialog open.
        dialog.findViewById(R.id.tv_send).performClick();
        assertTrue(dialog.isShowing());

        ((LinearLayout) dialog.findViewById(R.id.ll_colors)).getChildAt(1).performClick();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("你好");
        // The second swatch's colour must reach the danmaku item as 0xFFE55C8A, after going
        // through the "scrolling" channel and the player's feed parsing.
        dialog.findViewById(R.id.tv_send).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        d_2 item = player.danmakuView.items.get(0);
        assertEquals("你好", item.c.toString());
        assertEquals(0xFFE55C8A, item.f);
    }

    @Test
    public void shareNeedsLogin() {
        click(R.id.iv_share);
        // Without a token nothing is posted to EventBus.
        assertTrue(events.isEmpty());
        SPUtils.getInstance().put("token", "t");
        click(R.id.iv_share);
        assertTrue(events.get(0) instanceof ShareEvent);
    }

    @Test
    public void barrageSwitch() {
        click(R.id.iv_danmu);
        assertTrue(player.ivDanmu.isSelected());
        click(R.id.iv_danmu);
        // The second toggle hides the send button and the barrage view and hides the danmaku view.
        assertEquals(INVISIBLE, player.tvBarrage.getVisibility());
        assertEquals(GONE, player.barrageView.getVisibility());
        assertFalse(player.danmakuView.shown);
    }

    @Test
    public void snapshotAndSmallWindow() {
        click(R.id.start);
        click(R.id.iv_screen_shot);
        // No frame is registered yet, so the capture fails.
        assertEquals("截图失败", ShadowToast.getTextOfLatestToast());

        // The retriever shadow keys frames in microseconds, hence the milliseconds times 1000.
        long at = mediaPlayers.get(0).getCurrentPositionRaw() * 1000L;
        ShadowMediaMetadataRetriever.addFrame("v1", new HashMap<>(), at, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(R.id.iv_screen_shot);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast text after '：' is the path of the saved image, and that file must not be
        // empty.
        assertTrue(toast, new File(toast.substring(toast.indexOf('：') + 1)).length() > 0);

        click(R.id.iv_xiaochuang);
        assertTrue(WindowViewManager.getInstance().isShow());
    }

    @Test
    public void controlsHideAfterThreeSecondsUnlessAPanelIsOpen() {
        // A tap hides the visible controls and a second tap shows them again.
        player.playControlView.performClick();
        assertEquals(GONE, player.rlControll.getVisibility());
        player.playControlView.performClick();
        click(R.id.tv_multiple);
        // With the speed panel open, the 3 s auto-hide leaves the controls up; tapping the panel
        // closes it, so the next 3 s hide them.
        advance(3);
        assertEquals(VISIBLE, player.rlControll.getVisibility());
        player.platMultiple.performClick();
        advance(3);
        assertEquals(GONE, player.rlControll.getVisibility());

        // After two lock clicks the controls are visible, and a third click hides them.
        player.platLock.performClick();
        player.platLock.performClick();
        assertEquals(VISIBLE, player.rlControll.getVisibility());
        player.platLock.performClick();
        assertEquals(GONE, player.rlControll.getVisibility());
    }

    @Test
    public void feedAddsAtMost81TimedItemsAndBadColoursAreWhite() {
        // The batch has 90 items, yet only 81 are added; 'bad' becomes white, and the item with
        // ju_time 1.5 is expected 250 ms after the first.
        StringBuilder json = new StringBuilder("[{content:'a',txt_color:'bad'},{content:'b',ju_time:1.5,txt_color:'#FF0000'}");
        for (int i = 0; i < 88; i++) {
            json.append(",{content:'c'}");
        }
        LiveEventBus.get("scrolling").post(json.append(']').toString());
        idle(0);
        List<d_2> items = player.danmakuView.items;
        assertEquals(81, items.size());
        assertEquals(Color.WHITE, items.get(0).f);
        assertEquals(Color.RED, items.get(1).f);
        assertEquals(items.get(0).time + 250, items.get(1).time);
        // Only "[{}]" adds an item, so empty, null and field-less batches are tolerated, and the
        // cap of 81 applies per batch.
        for (String batch : new String[]{"[]", "null", "[{}]"}) {
            LiveEventBus.get("scrolling").post(batch);
        }
        idle(0);
        assertEquals(82, items.size());
    }

    @Test
    public void playLocalHidesNetworkControls() {
        player.setPlayLocal(false);
        assertEquals(VISIBLE, player.ivDanmu.getVisibility());
        player.setPlayLocal(true);
        assertEquals(GONE, player.ivDanmu.getVisibility());
        assertEquals(GONE, player.platControlMore.list.getChildAt(0).getVisibility());
    }

    @Test
    public void barrageRunsAndPops() {
        List<Boolean> pops = new ArrayList<>();
        player.setIsZan(true);
        player.setOnBarragePopClickListener((barrage, isZan) -> pops.add(isZan));
        // Sent through the player, the item lands in barrageView with its own colour.
        player.send(new BarrageEntity("hi", "#00FF00"));
        TextView item = (TextView) player.barrageView.getChildAt(0);
        assertEquals(Color.GREEN, item.getCurrentTextColor());
        item.performClick();
        assertEquals(true, pops.get(0));
        // 7,000 ms exceeds the default 6,000 ms run, so the item has removed itself.
        idle(7000);
        assertEquals(0, player.barrageView.getChildCount());

        player.barrageView.setBarrageEnable(false);
        player.send(new BarrageEntity("hi", "#00FF00"));
        assertEquals(0, player.barrageView.getChildCount());
    }

    @Test
    public void destroyReleasesAndUnregisters() {
        DanmakuView danmakuView = player.danmakuView;
        player.platLock.performClick();
        player.platLock.performClick();
        // After destroy, the subscription is disposed, the danmaku view is released, feed posts
        // add nothing, and speed changes no longer update the label.
        player.destroy();
        assertTrue(player.subscribe.isDisposed());
        assertTrue(danmakuView.released);
        LiveEventBus.get("scrolling").post("[{content:'a'}]");
        idle(0);
        assertTrue(danmakuView.items.isEmpty());
        delegate.setSpeed(2f);
        assertEquals("倍数", text(player.tvMultiple));
    }

    @Test
    public void tabItemShowsItsAttributesAndUnbindsOnce() {
        // The tab's text and icon come from its layout attributes.
        MineTabItemView tab = controller.get().findViewById(R.id.tab_history);
        assertEquals("观看历史", text(tab.tvText));
        assertNotNull(tab.ivIcon.getDrawable());
        tab.unbinder.unbind();
        assertNull(tab.tvText);
        // A second unbind throws IllegalStateException, because ButterKnife allows only one.
        assertThrows(IllegalStateException.class, tab.unbinder::unbind);
    }
}
