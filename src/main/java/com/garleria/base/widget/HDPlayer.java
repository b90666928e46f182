/*
 * Hosts a video player screen: it inflates the player layout, binds its child views with
 * ButterKnife, and drives them from a PlayDelegate through one SimplePlayCallBack that updates
 * progress, titles, loading, clarity, speed and play/pause state. Clicks on the control bar do one
 * of three things: open overlay panels inside rlControlContainer, change the screen-mode state
 * held in type, or forward commands to the delegate. Two bullet-comment layers, BarrageView and a
 * DanmakuView configured through the static danmakuContext, receive the same settings changes, and
 * the DanmakuView is fed JSON lists arriving on the LiveEventBus "scrolling" channel. The
 * constructor runs first, then setPlayDelegate must run before the surface or any control is used,
 * and destroy comes last to unregister the callback and observer.
 */
package com.garleria.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.BarrageColorEntity;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.event.ShareEvent;
import com.garleria.base.manager.CallBack;
import com.garleria.base.manager.WindowViewManager;
import com.garleria.base.play.PlayDelegate;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.utils.DanMuUtil;
import com.garleria.base.utils.LogUtil;
import com.garleria.base.widget.barrage.BarrageView;
import com.garleria.base.widget.dialog.SendBarrageDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import k.a.a.a.c_2;
import k.a.a.b.a.f_2;
import k.a.a.b.a.l_2;
import k.a.a.b.a.r.d_2;
import k.a.a.b.b.a_2;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 播放控件
 */
public class HDPlayer extends RelativeLayout {

    /**
     * 控制界面
     */
    @BindView(R.id.rl_control_container)
    public RelativeLayout rlControlContainer;
    /**
     * 控制界面
     */
    @BindView(R.id.rl_controll)
    public RelativeLayout rlControll;
    @BindView(R.id.bottom_progressbar)
    public ProgressBar bottomProgressbar;
    /**
     * 播放控件视图
     */
    @BindView(R.id.play_control_view)
    public PlayControlView playControlView;
    /**
     * 缓冲动画
     */
    @BindView(R.id.loading)
    public LinearLayoutCompat loading;
    /**
     * 弹幕主布局
     */
    @BindView(R.id.barrage_view)
    public BarrageView barrageView;
    /**
     * 播放
     */
    @BindView(R.id.surface)
    public SurfaceView surface;
    /**
     * 控制中心顶部
     */
    @BindView(R.id.ll_horizontal1)
    public LinearLayout llHorizontal1;
    /**
     * 控制中心底部
     */
    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    @BindView(R.id.process)
    public TextView process;
    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.start)
    public ImageView start;
    @BindView(R.id.start_full)
    public ImageView startFull;
    @BindView(R.id.fullscreen)
    public ImageView fullscreen;
    @BindView(R.id.shu_layout)
    public ImageView shu_layout;
    @BindView(R.id.back2)
    public ImageView back2;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.ll_horizontal2)
    public LinearLayoutCompat llHorizontal2;
    @BindView(R.id.ll_1)
    public LinearLayoutCompat ll_1;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.iv_screen_shot)
    public ImageView iv_screen_shot;
    /**
     * 屏幕时间
     */
    @BindView(R.id.tvTime)
    public TextView tvTime;
    /**
     * 小窗播放
     */
    @BindView(R.id.iv_xiaochuang)
    public ImageView ivXiaochuang;
    /**
     * 网速
     */
    @BindView(R.id.speed)
    public TextView speed;

    /**
     * Run when the small-window button is clicked; while null, that click does nothing.
     */
    public Runnable onClickSmallWindowListener;
    /**
     * Set by setOrientation; when true, showing the controls also shows platLock and the hide
     * timer hides it again.
     */
    public boolean isHorizontal;
    /**
     * 播放清晰度
     */
    @BindView(R.id.tv_clarity)
    public TextView tvClarity;
    /**
     * 倍速播放
     */
    @BindView(R.id.tv_multiple)
    public TextView tvMultiple;
    /**
     * 弹幕布局
     */
    @BindView(R.id.tv_barrage)
    public TextView tvBarrage;
    @BindView(R.id.iv_danmu_setting)
    public ImageView iv_danmu_setting;
    /**
     * 选集
     */
    @BindView(R.id.tv_xuanji)
    public TextView tv_xuanji;
    @BindView(R.id.tv_xuanji_shu)
    public TextView tv_xuanji_shu;
    /**
     * 分享
     */
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    /**
     * 弹幕开关
     */
    @BindView(R.id.iv_danmu)
    public ImageView ivDanmu;
    /**
     * 投屏
     */
    @BindView(R.id.iv_tv)
    public ImageView ivTv;
    /**
     * 清晰度设置
     */
    @BindView(R.id.platControlClarity)
    public PlayControlClarityView platControlClarity;
    /**
     * 选集
     */
    @BindView(R.id.platControlEpisodes)
    public PlayControlEpisodesView platControlEpisodes;
    @BindView(R.id.hdLayout)
    public RelativeLayout hdLayout;
    /**
     * 更多列表
     */
    @BindView(R.id.platControlMore)
    public PlayControlMoreView platControlMore;
    /**
     * 弹幕设置
     */
    @BindView(R.id.platBarrageSetting)
    public PlayBarrageSettingView platBarrageSetting;
    /**
     * 投屏
     */
    @BindView(R.id.platTv)
    public PlayTVView platTv;
    /**
     * 倍数
     */
    @BindView(R.id.platMultiple)
    public PlayMultipleView platMultiple;
    /**
     * 权限
     */
    @BindView(R.id.platPermission)
    public PlayPermissionView platPermission;
    /**
     * 投屏占位
     */
    @BindView(R.id.platTvPlaceHolder)
    public PlayTVPlaceHolderView platTvPlaceHolder;
    /**
     * 判断：是否为播放本地的数据
     */
    public boolean isPlayLocal;
    /**
     * 播放错误
     */
    @BindView(R.id.platError)
    public PlayErrorView platError;
    /**
     * 锁屏
     */
    @BindView(R.id.platLock)
    public PlayLockView platLock;
    /**
     * 多播源
     */
    @BindView(R.id.platSource)
    public PlaySourceView platSource;
    /**
     * 转屏状态
     */
    public int type = 1;
    /**
     * 播放器代理
     */
    public PlayDelegate playDelegate;
    /**
     * 播放回调
     */
    public SimplePlayCallBack onPlayCallBack;
    /**
     * 弹幕颜色
     */
    public List<BarrageColorEntity> colors;

    /**
     * Pending auto-hide timer for the controls; dispaerControll disposes it before scheduling
     * another, so at most one is pending, and destroy disposes it too.
     */
    public Disposable subscribe;
    /**
     * 弹幕view
     */
    @BindView(R.id.danmaku_view)
    public DanmakuView danmakuView;
    /**
     * 弹幕配置
     */
    public static d_2 danmakuContext;
    /**
     * 弹幕解析,暂时为空
     */
    public a_2 parser;
    /**
     * Kept in a field so destroy can pass removeObserver the same instance that initView
     * registered with observeForever.
     */
    public Observer<Object> scrollingObservable;

    public HDPlayer(Context context) {
        this(context, null);
    }

    public HDPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs for every way the view is created;
     * getContext() must be an Activity that is also a LifecycleProvider, because initView and
     * onClick cast it to each.
     */
    public HDPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 摧毁
     */
    public void destroy() {
        // Needs setPlayDelegate to have run, otherwise playDelegate is null here and this throws
        // before any child view is released.
        playDelegate.removePlayCallBack(onPlayCallBack);

        platControlEpisodes.destroy();
        platControlMore.destroy();
        platControlClarity.destroy();
        platMultiple.destroy();
        platPermission.destroy();
        platError.destroy();
        barrageView.destroy();
        platTv.destroy();
        platTvPlaceHolder.destroy();
        platSource.destroy();

        // danmakuView is nulled after release, so the start/pause branch in onClick, which checks
        // for null, skips its danmaku calls after destroy.
        if (danmakuView != null) {
            danmakuView.u();
            danmakuView = null;
        }
        if (subscribe != null) {
            subscribe.dispose();
        }
        // Pairs with observeForever in initView; without it the lambda, which captures this view,
        // would stay registered on the shared channel.
        LiveEventBus.get("scrolling").removeObserver(scrollingObservable);
    }

    /**
     * One handler for every id in this list, dispatched by view id; an id added here needs a
     * matching branch below or its click is ignored.
     */
    @OnClick({
            R.id.fullscreen, R.id.lin_screen,
            R.id.back, R.id.iv_xiaochuang, R.id.tv_xuanji,
            R.id.tv_clarity, R.id.iv_more, R.id.back2, R.id.iv_danmu_setting,
            R.id.tv_xuanji_shu, R.id.tv_multiple, R.id.tv_barrage, R.id.iv_danmu,
            R.id.iv_tv, R.id.start, R.id.start_full, R.id.iv_share, R.id.iv_next, R.id.iv_next2, R.id.iv_screen_shot})
    public void onClick(View view) {
        int id = view.getId();
        // type tracks the screen mode: 1 at start, 2 after fullscreen, 0 after lin_screen from 1,
        // 3 after back from 0; back leaves the activity only from 1, 2 or 3.
        if (id == R.id.fullscreen) {   // 横屏全屏
            type = 2;
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // This branch passes the measured width while the other callers pass the height; the
            // value is read from the current layout, before the landscape layout has been
            // measured.
            setDanMuMaximumLines(DanMuUtil.INSTANCE.getMaximumLines(danmakuView.getMeasuredWidth()));
        } else if (id == R.id.lin_screen) {  // 屏幕切换 1->默认   /   默认->1
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // From 1 this posts SetView and moves to 0 with the portrait episode button shown;
            // from any other state it posts SetDefaultView and returns to 1, e.g. 2 after
            // fullscreen becomes 1.
            if (type == 1) {
                EventBus.getDefault().post(new PlayEvent.SetView());
                type = 0;
                tv_xuanji_shu.setVisibility(View.VISIBLE);
            } else {
                tv_xuanji_shu.setVisibility(View.GONE);
                EventBus.getDefault().post(new PlayEvent.SetDefaultView());
                type = 1;
            }
            LogUtil.e("11屏幕旋转：" + danmakuView.getMeasuredHeight() + " 宽：" + danmakuView.getMeasuredWidth());
            setDanMuMaximumLines(DanMuUtil.INSTANCE.getMaximumLines(danmakuView.getMeasuredHeight()));
        } else if (id == R.id.back2 || id == R.id.back) {  // 返回
            // From state 0 the back button only posts SetDefaultView and moves to 3 without
            // finishing the activity; a second press, now in state 3, reaches onBackPressed.
            if (type == 0) {
                EventBus.getDefault().post(new PlayEvent.SetDefaultView());
                type = 3;
                setDanMuMaximumLines(DanMuUtil.INSTANCE.getMaximumLines(danmakuView.getMeasuredHeight()));
                return;
            }
            if (type == 1 || type == 2 || type == 3) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (id == R.id.tv_xuanji_shu || id == R.id.tv_xuanji) {  // 选集
            // Same two calls as onClickXuanji in the TV placeholder listener, so both entry points
            // open the episode panel the same way.
            platControlEpisodes.setVisibility(View.VISIBLE);
            platControlEpisodes.skipSpecifiedPosition();
        } else if (id == R.id.tv_clarity) {     //Clarity清晰度点击事件
            platControlClarity.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_more) {  // 更多内容
            platControlMore.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_danmu_setting) {  // 弹幕设置
            platBarrageSetting.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_multiple) {  //Multiple倍数
            platMultiple.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_barrage) {  // 发送弹幕
            // The dialog opens only when isLoginIfNotToLoginActivity returns true; colors is
            // passed as last set by setColors, null if that never ran.
            if (UserManager.get().isLoginIfNotToLoginActivity()) {
                Dialog dialog = new SendBarrageDialog((Activity) getContext(), colors);
                dialog.setOnDismissListener(di -> onDialogDismiss(di));
                dialog.show();
            }
        } else if (id == R.id.iv_danmu) { // 弹幕开关
            // Requests the opposite of the icon's selected state; the icon itself only changes
            // when the delegate reports back through onBarrageEnableChanged.
            playDelegate.setBarrageEnable(!ivDanmu.isSelected());
        } else if (id == R.id.iv_tv) {
            platTv.setVisibility(View.VISIBLE);
        } else if (id == R.id.start || id == R.id.start_full) {  // 播放暂停
            // State 3 is the one this handler pauses from and the one onPlayStatusChanged
            // deselects the buttons for; any other state starts playback, e.g. state 0 calls
            // start, state 3 calls pause.
            if (playDelegate.getCurrentState() != 3) {
                playDelegate.start();
                if (danmakuView != null && danmakuView.n()) {
                    if (danmakuView.m()) {
                        danmakuView.w();
                    }
                }
            } else {
                playDelegate.pause();
                if (danmakuView != null && danmakuView.n()) {
                    danmakuView.q();
                }
            }
        } else if (id == R.id.iv_share) {
            if (UserManager.get().isLoginIfNotToLoginActivity()) {
                EventBus.getDefault().post(new ShareEvent());
            }
        } else if (id == R.id.iv_next || id == R.id.iv_next2) {
            playNext();
        } else if (id == R.id.iv_screen_shot) {   // 屏幕截屏
            playDelegate.snapshot();
        } else if (id == R.id.iv_xiaochuang) { // 小窗播放
            if (onClickSmallWindowListener != null) {
                onClickSmallWindowListener.run();
            }
        }
    }

    /**
     * 发送弹幕dialog隐藏回调
     *
     * @param di dialog
     */
    private void onDialogDismiss(DialogInterface di) {
        requestLayout();
    }

    /**
     * 屏幕滑动等事件，控制器隐藏，缓冲图标不变
     *
     * @param event event
     * @return 是否捕获
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every motion event reaching this view, not only taps, goes through dispaerControll(true)
        // before the default handling, whose result is returned.
        dispaerControll(true);
        return super.onTouchEvent(event);
    }

    /**
     * ViewControll控制
     *
     * @param auto : true 控制器可隐藏  false不能隐藏
     */
    private void dispaerControll(boolean auto) {
        // Cancelling first means each call restarts the 3 s countdown instead of stacking timers.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // With auto true and the bar shown this hides it; in every other case (auto false, or bar
        // hidden) the bar is shown and a new countdown starts, e.g. a tap with the bar hidden
        // shows it and the next tap hides it.
        if (auto && rlControll.getVisibility() == VISIBLE) {
            rlControll.setVisibility(GONE);
            back2.setVisibility(GONE);
            platLock.setVisibility(View.GONE);
        } else {
            // platLock appears with the bar only in landscape, matching setOrientation.
            if (isHorizontal) {
                platLock.setVisibility(View.VISIBLE);
            }
            rlControll.setVisibility(VISIBLE);
            back2.setVisibility(VISIBLE);
            // The timer fires once after 3000 ms and is observed on the main thread, so the view
            // changes below run on the UI thread.
            subscribe = Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // 判断是否有显示的
                    for (int i = 0; i < rlControlContainer.getChildCount(); i++) {
                        // While any overlay panel in rlControlContainer is visible the controls
                        // stay up: dispaerControll(false) shows them again and schedules another 3
                        // s check, repeating until every panel is closed.
                        if (rlControlContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                            dispaerControll(false);
                            return;
                        }
                    }
                    // Reached only when no panel is open; platLock is hidden here in landscape
                    // only, since in portrait setOrientation already hid it.
                    rlControll.setVisibility(View.GONE);
                    back2.setVisibility(View.GONE);
                    if (isHorizontal) {
                        platLock.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * UI界面
     */
    private void initView() {
        // Inflates into this view itself, so the bound ids are its own children and must exist
        // before ButterKnife.bind.
        inflate(getContext(), R.layout.layout_hd_player, this);
        ButterKnife.bind(this);
        // Creates onPlayCallBack and the surface and seek listeners; they read playDelegate only
        // when they fire, so it must be set before the surface is created or the bar is dragged.
        bindPlayer();

        //监听弹幕设置
        platBarrageSetting.setOnBarrageSettingChanged(new PlayBarrageSettingView.OnBarrageSettingChanged() {
            // Each setting change goes to both layers: BarrageView directly and the static
            // danmakuContext, followed by postInvalidate to redraw the danmaku view.
            @Override
            public void onAlphaChanged(float alpha) {
                barrageView.setBarrageAlpha(alpha);
                LogUtil.e("设置透明度：" + alpha);
                danmakuContext.m(alpha);
                danmakuView.postInvalidate();
            }

            @Override
            public void onDisplayChanged(int disPlay) {
                barrageView.setDisplayPlace(disPlay);
                LogUtil.e("显示区域大小：" + disPlay);
                // Recomputes the line limit from the view height and the chosen display value,
                // using the two-argument getMaximumLines.
                setDanMuMaximumLines(DanMuUtil.INSTANCE.getMaximumLines(danmakuView.getMeasuredHeight(), disPlay));
            }

            @Override
            public void onSpeedChanged(int speed) {
                barrageView.setDuration(speed);
                LogUtil.e("设置弹幕滚动速度：" + speed);
                // The slider value goes through DanMuUtil.getScrollSpeed, the same conversion
                // setDanmakuView applies to the saved KEY_BARRAGE_SPEED.
                danmakuContext.r(DanMuUtil.INSTANCE.getScrollSpeed(speed));
                danmakuView.postInvalidate();
            }

            @Override
            public void onTextSizeChanged(int textSize) {
                // Only BarrageView gets the text size; danmaku items keep the fixed 12 dp size set
                // when they are added.
                barrageView.setTextSizeSp(textSize);

            }
        });

        //更多列表监听
        platControlMore.setOnShowSourceClickListener(new OnClickListener() {//更多视频源列表
            @Override
            public void onClick(View v) {
                platSource.setVisibility(VISIBLE);
            }
        });
        // 监听点击
        playControlView.setOnClickListener(new OnClickListener() {  //控制视图点击事件,控制器隐藏，缓冲图标不变
            @Override
            public void onClick(View v) {
                dispaerControll(true);
            }
        });
        // 监听双击
        playControlView.setOnDoubleClickListener(new OnClickListener() {  //双击事件，播放暂停
            @Override
            public void onClick(View v) {
                playDelegate.toggle();
            }
        });

        platLock.setOnLockCallBack(new CallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                // false shows the controls with a fresh hide countdown; true hides the bar and
                // back button but leaves platLock as it is.
                if (!aBoolean) {
                    dispaerControll(false);
                } else {
                    rlControll.setVisibility(View.GONE);
                    back2.setVisibility(View.GONE);
                }
            }
        });

        //投屏时控制面板自定义监听
        platTvPlaceHolder.setOnButtonClickListener(new PlayTVPlaceHolderView.OnButtonClickListener() {  //Click点击事件
            @Override
            public void onClickClarity() { //清晰度选择
                platControlClarity.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickNext() { //播放下集
                playNext();
            }

            @Override
            public void onClickXuanji() { // Click点击事件，选集
                platControlEpisodes.setVisibility(View.VISIBLE);
                platControlEpisodes.skipSpecifiedPosition();
            }
        });

        //设置系统时间
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<>((LifecycleProvider<?>) getContext()))
                .subscribe(new Consumer<Long>() {
                    // Refreshes the clock every second; the subscription is not stored, so destroy
                    // does not dispose it and its end depends on the HttpTransformer bound to the
                    // activity.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvTime.setText(DateUtil.getCurrentTime());
                    }
                });

        //监听弹幕控件加载状态
        danmakuView.setCallback(new c_2.d_2() {
            //准备完成
            @Override
            public void prepared() {
                // After prepared, the line limit is recomputed from the view's measured height at
                // that moment.
                danmakuView.z();
                setDanMuMaximumLines(DanMuUtil.INSTANCE.getMaximumLines(danmakuView.getMeasuredHeight()));
            }

            @Override
            public void updateTimer(f_2 timer) {

            }

            @Override
            public void danmakuShown(k.a.a.b.a.d_2 danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });

        //设置
        setDanmakuView();
        // setDanmakuView must run before this call, because it creates both the danmakuContext and
        // the parser passed here.
        danmakuView.t(parser, danmakuContext);

        //监听弹幕数据
        scrollingObservable = o -> {
            Type listType = new TypeToken<List<BarrageEntity>>() {
            }.getType();
            Gson gson = new Gson();
            List<BarrageEntity> danmaku = gson.fromJson(o.toString(), listType);

            // An empty or null batch is skipped; the log reads its first and last elements.
            if (danmaku == null || danmaku.isEmpty()) return;
            LogUtil.e("123弹幕数据 0条数据：" + danmaku.get(0).getContent() + "  数据大小：" + danmaku.size() + "  最后一条数据：" + danmaku.get(danmaku.size() - 1).getContent()+"\n\n");

            // 加载弹幕数据
            for (int i = 0; i < danmaku.size(); i++) {
                // Only indexes 0 through 80 are added, so a batch of 200 yields 81 items and the
                // rest are dropped.
                if (i > 80) return;
                // Each item is created through the current danmakuContext, which onLoadingBegin,
                // and any other HDPlayer instance since the field is static, can replace.
                k.a.a.b.a.d_2 item = danmakuContext.m.b(1);
                item.m = 5;
                item.n = 0;
                // 12 dp converted to pixels for this screen's density.
                item.k_3 = DisplayUtil.dip2px(getContext(), 12f);
                item.c = danmaku.get(i).getContent();
                // Items are spread 100 per index plus 100 per unit of ju_time after the view's
                // current time, e.g. current 5000, i 2, ju_time 1.5 gives 5000 + 200 + 150 = 5350.
                item.B(danmakuView.getCurrentTime() + i * 100 + (long) (danmaku.get(i).getJu_time() * 100));
                // Any exception from parseColor, including a null or malformed txt_color, falls
                // back to white instead of dropping the item.
                try {
                    item.f = Color.parseColor(danmaku.get(i).getTxt_color()); // 文本颜色
                } catch (Exception e) {
                    item.f = Color.parseColor("#FFFFFF"); // 文本颜色
                }
                danmakuView.g(item);
            }
        };

        // Registered without a lifecycle owner, so it stays active until destroy removes it.
        LiveEventBus.get("scrolling").observeForever(scrollingObservable);
    }

    /**
     * Rebuilds danmakuContext and parser from the saved preferences; it runs at init and again in
     * every onLoadingBegin, so saved settings are re-read each time a video loads.
     */
    private void setDanmakuView() {
        // 设置最大显示行数
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        // Defaults when nothing is saved are display 3, speed 2 and alpha 1f; the display value is
        // stored directly as the line limit under key 1, the key setDanMuMaximumLines also writes.
        int barrageDisplay = SPUtils.getInstance().getInt("KEY_BARRAGE_DISPLAY", 3);
        LogUtil.e("显示区域大小11：" + barrageDisplay);
        maxLinesPair.put(1, barrageDisplay);
        // 设置是否禁止重叠
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // danmakuContext is static, so this replaces the context seen by every HDPlayer instance,
        // not just this one.
        danmakuContext = d_2.b();
        // 弹幕样式、滚动速度、最大行数、透明度及重叠设置
        danmakuContext.l(2, 3).n(false).r(DanMuUtil.INSTANCE.getScrollSpeed(SPUtils.getInstance().getInt("KEY_BARRAGE_SPEED", 2))).q(1.2f).p(maxLinesPair).m(SPUtils.getInstance().getFloat("KEY_BARRAGE_ALPHA", 1f)).j(overlappingEnablePair);

        // 设置解析器
        parser = new a_2() {
            @Override
            public l_2 parse() {
                return new k.a.a.b.a.r.f_2();
            }
        };
    }

    /**
     * 播放器回调
     */
    private void bindPlayer() {

        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                playDelegate.setSurface(holder.getSurface());
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                playDelegate.surfaceChanged();
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                // setSurface(null) is called only when WindowViewManager.isShow() is false;
                // otherwise the delegate is not told the surface is gone.
                if (!WindowViewManager.getInstance().isShow()) {
                    playDelegate.setSurface(null);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean formUser) {
                // Only user drags seek; setProgress from onProgressChanged below reports fromUser
                // false, so progress updates never turn back into seeks.
                if (formUser) {
                    playDelegate.seekToProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //监听操作流程
        onPlayCallBack = new SimplePlayCallBack() {
            //弹幕是否可用
            @Override
            public void onBarrageEnableChanged(boolean enable) {
                // Both layers follow the delegate's flag; INVISIBLE rather than GONE keeps the
                // send button's space in the bar.
                LogUtil.e("是否显示弹幕：" + enable);
                ivDanmu.setSelected(enable);
                tvBarrage.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
                barrageView.setBarrageEnable(enable);

                if (enable) {
                    danmakuView.x();
                } else {
                    danmakuView.k();
                }
            }

            // 清晰度列表
            @Override
            public void onClarityList(List<MovieSourceEntity> list, int current) {
                // An empty or null list hides the clarity button; otherwise current must be a
                // valid index into the list or get throws.
                if (list == null || list.isEmpty()) {
                    tvClarity.setVisibility(GONE);
                } else {
                    tvClarity.setVisibility(VISIBLE);
                    tvClarity.setText(list.get(current).getName());
                }
            }

            @Override
            public void onCurrentDurationChanged(String current) {
                // Qualified with HDPlayer.this because the parameter named current shadows the
                // TextView field.
                HDPlayer.this.current.setText(current);
            }

            @Override
            public void onEpisodePrepared(EpisodesEntity episodesEntity) {
                if (episodesEntity != null) {
                    // Both titles read as the movie name, two spaces, then the drama text.
                    title.setText(playDelegate.getCurrentMovie().getVod_name() + "  " + episodesEntity.getDrama());
                    tvTitle.setText(playDelegate.getCurrentMovie().getVod_name() + "  " + episodesEntity.getDrama());
                }
            }

            @Override
            public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesEntities) {
                if (playDelegate.getCurrentMovie() != null) {
                    title.setText(playDelegate.getCurrentMovie().getVod_name());
                }
            }

            @Override
            public void onLoadingBegin() {
                //加载中
                LogUtil.e("开始加载视频， 弹幕重置：");
                // Each new load tears the danmaku view down and rebuilds it: q, u, h and clear run
                // on the old state, setDanmakuView then creates a fresh context and parser, t
                // attaches them and w follows; calling t before setDanmakuView would hand it the
                // previous context.
                loading.setVisibility(View.VISIBLE);
                // 重置弹幕
                danmakuView.q();
                danmakuView.u();
                danmakuView.h();
                danmakuView.clear();
                setDanmakuView();
                danmakuView.t(parser, danmakuContext);
                danmakuView.w();
                // BarrageView restarts in the same step so both layers start over with the new
                // video.
                barrageView.restartAllBarrage();
            }

            //加载结束
            @Override
            public void onLoadingEnd() {
                loading.setVisibility(View.GONE);
            }

            //加载进度
            @Override
            public void onLoadingProgress(int percent, float networkSpeed) {
                // Shows the percent text, e.g. 42 becomes "42%"; the speed label shows only for a
                // non-zero speed, and zero clears and hides it.
                process.setText(percent + "%");
                process.setVisibility(View.VISIBLE);
                speed.setText(networkSpeed != 0.0 ? String.valueOf(networkSpeed) : "");
                speed.setVisibility(networkSpeed == 0.0 ? View.GONE : View.VISIBLE);
            }

            //倍数切换
            @Override
            public void onPlaySpeedChanged(float currentSpeed) {
                // Normal speed shows the plain label; any other value is printed with Java float
                // formatting, e.g. 1.5 gives "1.5X" and 2 gives "2.0X".
                if (currentSpeed == 1) {
                    tvMultiple.setText("倍数");
                } else {
                    tvMultiple.setText(currentSpeed + "X");
                }
            }

            //播放状态改变
            @Override
            public void onPlayStatusChanged(int status) {
                // State 3 deselects the play buttons and each listed state selects them; unlisted
                // values leave them unchanged.
                switch (status) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        setPlayStatus(true);
                        break;
                    case 3:
                        setPlayStatus(false);
                        break;
                }
            }

            @Override
            public void onProgressChanged(int percent) {
                seekBar.setProgress(percent);
            }

            @Override
            public void onStartPlay() {
                // Keeps the base class behaviour, then hides the portrait back button once
                // playback starts.
                super.onStartPlay();
                back2.setVisibility(View.GONE);
            }

            @Override
            public void onTotalDurationChanged(String totalDuration) {
                total.setText(totalDuration);
            }

            @Override
            public void onTotalDurationChanged(long totalDuration) {
                // The numeric overload only ends the loading indicator; the String overload above
                // updates the total label.
                loading.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 播放暂停按钮的选中状态
     *
     * @param status 是否选中
     */
    public void setPlayStatus(boolean status) {
        // Both buttons are kept in the same state so portrait and landscape controls agree.
        start.setSelected(status);
        startFull.setSelected(status);
    }

    // todo 以下为测试数据

    /**
     * 生成测试弹幕
     */
    private void generateSomeDanmaku() {
        // Schedules 50 ticks one second apart after a one second delay on the Timer's own thread,
        // each adding 100 items, 5000 in all; the counter is a one-element array so the anonymous
        // task can change it.
        final Timer timer = new Timer();
        final int[] counter = {0};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                counter[0]++;
                addDanmaku("测试弹幕" + counter[0]);
                if (counter[0] == 50) {
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }

    /**
     * 添加一批弹幕
     */
    private void addDanmaku(String content) {
        // Items j = 0..99 are offset 100 apart from the current time, e.g. j 3 lands at current +
        // 300.
        for (int j = 0; j < 100; j++) {
            k.a.a.b.a.d_2 item = danmakuContext.m.b(1);
            item.c = content + j;
            item.m = 5;
            item.k_3 = DisplayUtil.dip2px(getContext(), 12f);
            item.B(danmakuView.getCurrentTime() + j * 100);
            item.f = Color.parseColor("#E55C8A"); // 文本颜色
            danmakuView.g(item);
        }
    }

    /**
     * 播放下一集
     */
    private void playNext() {
        // The next index is the current one plus one; when that equals the list size, as with
        // index 9 in a 10-episode list, a toast is shown and nothing is prepared.
        int position = playDelegate.getCurrentPos() + 1;
        if (position == playDelegate.getEpisodesList().size()) {
            ToastUtils.show("当前为最后一集");
            return;
        }
        playDelegate.prepareEpisode(position);
    }


    public void setPlayLocal(boolean playLocal) {
        isPlayLocal = playLocal;
        // Only true hides these controls; false leaves their visibility as it was and just stores
        // the flag and forwards it.
        if (playLocal) {
            ivDanmu.setVisibility(GONE);
            iv_danmu_setting.setVisibility(GONE);
            tvBarrage.setVisibility(GONE);
            tvClarity.setVisibility(GONE);
            tv_xuanji.setVisibility(GONE);
            ivTv.setVisibility(GONE);
            ivXiaochuang.setVisibility(GONE);
            iv_share.setVisibility(GONE);
            title.setVisibility(VISIBLE);
            fullscreen.setVisibility(GONE);
            shu_layout.setVisibility(GONE);
            back2.setVisibility(GONE);
        }
        platControlMore.setPlayLocal(playLocal);
    }

    /**
     * 屏幕旋转的View
     *
     * @param value 旋转角度
     */
    public void setRotateView(int value) {
        // Rotates only hdLayout by the given degrees; the activity orientation is untouched.
        hdLayout.setRotation(value);
    }

    /**
     * 切换屏幕
     *
     * @param isHorizontal 是否为横屏
     * @param type         全屏/竖屏按钮的显示方式（0-3）
     */
    public void setOrientation(boolean isHorizontal, int type) {
        // The isHorizontal stored here is what dispaerControll reads to decide on platLock.
        this.isHorizontal = isHorizontal;
        llHorizontal1.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
        llHorizontal2.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
        start.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        platLock.setVisibility(isHorizontal ? VISIBLE : GONE);
        // type picks which of fullscreen and shu_layout show: 0 only shu_layout, 1 only
        // fullscreen, 2 both, 3 neither, any other value leaves both as they were; this parameter
        // shadows the type field, which is not changed.
        switch (type) {
            case 0:
                fullscreen.setVisibility(GONE);
                shu_layout.setVisibility(VISIBLE);
                break;
            case 1:
                fullscreen.setVisibility(VISIBLE);
                shu_layout.setVisibility(GONE);
                break;
            case 2:
                fullscreen.setVisibility(VISIBLE);
                shu_layout.setVisibility(VISIBLE);
                break;
            case 3:
                fullscreen.setVisibility(GONE);
                shu_layout.setVisibility(GONE);
                break;
        }
        iv_screen_shot.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
        tvTime.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
        ivXiaochuang.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        barrageView.setOrientation(isHorizontal);
        platTvPlaceHolder.setOrientation(isHorizontal);
        back2.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
    }


    public void send(BarrageEntity barrage) {
        barrageView.send(barrage);
    }

    public void setColors(List<BarrageColorEntity> colors) {
        this.colors = colors;
    }

    public void setIsZan(boolean isFavo) {
        barrageView.setIsZan(isFavo);
    }

    public void setOnBarragePopClickListener(BarrageView.OnBarragePopClickListener l) {
        barrageView.setOnBarragePopClickListener(l);
    }

    public void setOnClickSmallWindowListener(Runnable listener) {
        this.onClickSmallWindowListener = listener;
    }


    /**
     * 设置播放器代理
     *
     * @param playDelegate 播放器代理
     */
    public void setPlayDelegate(PlayDelegate playDelegate) {
        // Passing null throws on the next line; the callback built in bindPlayer is registered
        // here and removed in destroy, and the same delegate is shared with the control view and
        // three panels.
        this.playDelegate = playDelegate;
        this.playDelegate.setOnPlayCallBack(onPlayCallBack);
        this.playControlView.setPlayDelegate(playDelegate);
        platControlClarity.setPlayDelegate(playDelegate);
        platControlEpisodes.setPlayDelegate(playDelegate);
        platMultiple.setPlayDelegate(playDelegate);
    }

    public void settitle(String s) {
        title.setText(s);
    }

    //设置最大行数
    private void setDanMuMaximumLines(int lines) {
        // Same single-key map layout as setDanmakuView, so only the limit under key 1 is replaced
        // before the redraw.
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, lines);
        danmakuContext.p(maxLinesPair);
        danmakuView.postInvalidate();
    }
}
