/*
 * Plays one video full screen and lets a remote control drive it with D-pad, OK, Enter and Back
 * keys. onCreate reads the URL, title, stage image URLs and stage start times from the intent;
 * when a JSON extra is present, parseJson replaces the URL, images and times. mHandler runs on the
 * main thread and carries two self-reposting messages: UPDATE_PROGRESS refreshes the time and
 * progress bar every second while playing, and UPDATE_NEXT counts down after completion before
 * telling Unity and finishing. Keys switch focus between the video (seek or pause) and a bottom
 * row of four items (return button plus three stage jumps). Each key cancels the pending hide task
 * in mRunnable before scheduling a new one.
 */
package com.elroro.superapp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.elroro.superapp.R;
import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏播放视频界面
 */
public class Activity3 extends Activity implements Handler.Callback, MediaPlayer.OnPreparedListener {
    /**
     * Message codes for mHandler.
     */
    public static final int UPDATE_PROGRESS = 100;
    /**
     * Starts the end-of-video countdown; each one decrements nexttime and re-posts itself after 1
     * s until nexttime reaches 0.
     */
    public static final int UPDATE_NEXT = 101;
    private Context mContext;
    private Adapter adapter;
    private VideoView mVideo;      //视频播放视图
    private ImageView mPlay;       //播放视图
    private ProgressBar mProgress; //进度
    private TextView mCurrentTime; //当前视频播放时间
    private TextView mTotalTime;   //视频播放总长度
    private LinearLayout mController; //播放控制视图
    private RelativeLayout mRelative;  //图片索引布局
    private ImageView mImg;
    /**
     * mImg1..mImg3 are the stage thumbnails; mImg4 is the return item at the left of the bottom
     * row.
     */
    private ImageView mImg1, mImg2, mImg3, mImg4;
    private ImageView mBack;          //视频播放控制界面顶部返回按钮
    private TextView mTitle;          //视频播放控制界面顶部标题
    private ProgressBar mBar;          //视频加载进度条
    private String nameStr;//视频标题
    private String videoUrl;                //视频路径
    /**
     * Filled by addList as [mImg4, mImg1, mImg2, mImg3], so position 0 is the return item and
     * positions 1..3 are stages 1..3.
     */
    private List<ImageView> ImgList = new ArrayList<>();
    /**
     * Selected position in ImgList, kept within 0..3 by the left/right handlers; reset to 0 by the
     * up key and by the hide task.
     */
    private int index;
    private LinearLayout mBottom;
    private Handler mHandler; //处理handler
    //视频播放控制界面动画
    private Animation mAnimBottomUp;
    private Animation mAnimBottomDown;
    private Animation mAnimBottomDown1;
    private long exitTime = 0;
    private int jiduan;                  //视频播放的阶段
    private String str;
    public static final String TAG = "lclc";
    private String[] listImgurl;        //视频播放各阶段的图片索引
    private int[] listTime;            //视频播放分段起始时间（毫秒）
    private Drawable thumb;
    private Handler handler;
    private float y;                   //播放按钮的y坐标
    private String time;
    /**
     * Fallback images for stages 1..3, indexed by stage-1; its length also fixes jiduan at 3.
     */
    private int[] error = {R.mipmap.button_fild_01, R.mipmap.button_fild_02, R.mipmap.button_fild_03};
    /**
     * The first DOWN press only shows the controls; later DOWN presses move focus to the bottom
     * row when index is 0.
     */
    private boolean isFirst = true;    //键值方向键下第一次点击，用来控制播放控制界面显示不是隐藏。
    /**
     * Decides which branch OK and Enter take, and whether hideControlsAfter schedules anything at
     * all.
     */
    private boolean isPlay = true;     //视频播放状态，默认为开始播放
    private boolean isPause;           //视频暂停播放
    private boolean isShow = false;    //视频播放控制界面是否正在显示
    /**
     * Countdown counter starting at 3: UPDATE_NEXT takes it 3→2 (shows wait[1]), 2→1 (shows
     * wait[0]), then 1→0 (Unity callback and finish).
     */
    private int nexttime;              //播放完成后，返回时间
    private RelativeLayout mNextRelative; //播放完成后显示的视图
    private ImageView nexttxt;            //播放完成后，倒计时数字图片
    private List<String> listImgurl2;    //视频播放各阶段的图片索引
    private String imgurl;
    /**
     * Countdown digit images indexed by nexttime-1, so only wait[0] and wait[1] are shown.
     */
    private int[] wait = {R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3};
    /**
     * Holds only the most recently scheduled hide task, which is the one that
     * removeCallbacks(mRunnable) can cancel.
     */
    private Runnable mRunnable;           //定时隐藏
    /**
     * From the intent, defaulting to true; when false, completion closes the screen at once with
     * no countdown.
     */
    private boolean mIsHasNext;
    /**
     * Name of the Unity object that receives GetVideoViewState callbacks; when null, no callback
     * is sent and completion finishes at once.
     */
    private String objStr;

    /**
     * Binds the views before anything reads them, loads the intent data, starts playback, loads
     * the three stage thumbnails and registers the buffering and completion listeners.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        initView();                //实例化控件
        videoUrl = getIntent().getStringExtra("urlStr");  //获取传递过来的视频路径、视频标题、视频各阶段图索引、视频
        nameStr = getIntent().getStringExtra("nameStr");
        mTitle.setText(nameStr);
        listImgurl = getIntent().getStringArrayExtra("img");
        listTime = getIntent().getIntArrayExtra("imgTime");
        // When present, this JSON overrides the urlStr, img and imgTime extras read above, so the
        // video path is set only after parsing.
        str = getIntent().getStringExtra("json");  //StartNewPlayer(json, length)传来的数据包
        if (str != null) {
            parseJson(str);
        }
        objStr = getIntent().getStringExtra("objStr");
        mIsHasNext = getIntent().getBooleanExtra("isHasNext", true);

        Log.i(TAG, "objStr: " + objStr);

        // The thumbnail loop below always runs for three stages, whatever the number of entries
        // received.
        jiduan = error.length;
        Log.d("lclcaaa", "str----------------> " + str);
        mVideo.setOnPreparedListener(this);

        Log.d(TAG, "Integer.parseInt(jiduan)--->" + jiduan);
        // Must run before the thumbnail loop, which reads ImgList positions 1..3.
        addList(jiduan);
        //视频播放
        mVideo.setVideoPath(videoUrl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //窗口全屏
        mVideo.start();
        isPause = false;
        mVideo.requestFocus();  //获取焦点
        // Pressed state gives the progress bar its highlighted look while the video holds focus.
        mProgress.setPressed(true);  //获取焦点变色

        //视频进度条
        mVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                /**
                 * 开始缓冲时显示加载条（加载视频）
                 */
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // The loading bar follows MediaPlayer's buffering start and end.
                    mBar.setVisibility(View.VISIBLE);

                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {        //进度条
                    // The loading bar hides at buffering end only if playback is running, so a
                    // stalled or paused player keeps it visible.
                    if (mp.isPlaying()) {
                        mBar.setVisibility(View.GONE);
                        mVideo.setVisibility(View.VISIBLE);
                    }

                }
                return true;
            }
        });

        //加载索引图
        for (int i = 1; i <= jiduan; i++) {
            if (listImgurl[0].equals("")) {
                ImgList.get(i).setImageResource(error[i - 1]);
            } else {
                setImag(listImgurl[i - 1], ImgList.get(i), error[i - 1]);
            }

        }

        //视频播放完成监听
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only with a next step allowed and a Unity target does the countdown run;
                // otherwise the screen closes at once without a callback.
                if (mIsHasNext) {
                    if (objStr != null) {
                        mNextRelative.setVisibility(View.VISIBLE);  //显示播放完成视图
                        //3s后调用
                        Message message = mHandler.obtainMessage(UPDATE_NEXT);
                        // The first tick comes after 3 s and the next two after 1 s each, so the
                        // screen closes about 5 s after completion.
                        mHandler.sendMessageDelayed(message, 3000);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 实例化控件
     */
    private void initView() {
        // Built on the main-thread looper with this class as callback, so messages land in
        // handleMessage and posted runnables run on the UI thread.
        mHandler = new Handler(this);
        nexttime = 3;
        //播放完成显示视图
        mNextRelative = (RelativeLayout) findViewById(R.id.nextRelativeLayout);
        nexttxt = (ImageView) findViewById(R.id.nexttxt);
        mVideo = (VideoView) findViewById(R.id.play_video);
        mPlay = (ImageView) findViewById(R.id.play_play);
        mCurrentTime = (TextView) findViewById(R.id.play_current_time);
        mTotalTime = (TextView) findViewById(R.id.play_total_time);
        mProgress = (ProgressBar) findViewById(R.id.play_progress);
        mController = (LinearLayout) findViewById(R.id.play_controller);
        mBottom = (LinearLayout) findViewById(R.id.play_bottom);
        mRelative = (RelativeLayout) findViewById(R.id.play_relative);
        mImg1 = (ImageView) findViewById(R.id.img1);
        mImg2 = (ImageView) findViewById(R.id.img2);
        mImg3 = (ImageView) findViewById(R.id.img3);
        mImg4 = (ImageView) findViewById(R.id.img4);
        mBack = (ImageView) findViewById(R.id.play_back);
        mTitle = (TextView) findViewById(R.id.play_title);
        mBar = (ProgressBar) findViewById(R.id.play_bar);
        listImgurl2 = new ArrayList<>();
        mVideo = (VideoView) findViewById(R.id.play_video);
        index = 0;
        y = mPlay.getY();
        //视频播放控制界面出现动画
        mAnimBottomUp = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_up);
        //视频播放控制界面消失动画
        mAnimBottomDown = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_down);
        //视频播放控制界面消失动画
        mAnimBottomDown1 = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_down1);
    }

    /**
     * Insertion order defines how index maps to views; calling it twice would append the views
     * again and shift nothing into place.
     */
    public void addList(int jiduan) {  //将底部的索引图加入列表
        /**ImgList 表示底部图片**/
        ImgList.add(mImg4);
        ImgList.add(mImg1);
        ImgList.add(mImg2);
        ImgList.add(mImg3);
    }

    /**
     * Starts the progress loop and sizes the progress bar in milliseconds, so
     * setProgress(currentPosition) maps directly; a 125000 ms video shows 02:05.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mVideo.start();
        isPause = false;
        /**UPDATE_PROGRESS 获取视频当前播放进度**/
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        int duration = mVideo.getDuration();    //视频播放总时长
        mTotalTime.setText(DateFormat.format("mm:ss", duration));//总时长
        mProgress.setMax(duration);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Both cases re-post themselves, so each loop lives until removed with removeMessages or
        // cleared in onDestroy.
        switch (message.what) {
            /**获取视频当前播放进度**/
            case UPDATE_PROGRESS:
                // Not playing (buffering or paused) shows the loading bar; the pause handlers
                // remove this message, so the bar appears here mainly while stalled.
                if (mVideo.isPlaying() == false) {
                    Log.d("111", "handleMessage: 11111111111111");
                    mBar.setVisibility(View.VISIBLE);
                } else {
                    Log.d("111", "handleMessage: 22222222222");
                    mBar.setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                        }
                    }, 500);

                }
                // Copies the playback position in milliseconds to the time label and progress bar
                // on each tick.
                int currentPosition = mVideo.getCurrentPosition();  //当前播放位置
                mCurrentTime.setText(DateFormat.format("mm:ss", currentPosition));
                mProgress.setProgress(currentPosition);
                // Re-posts itself every second until a pause calls
                // removeMessages(UPDATE_PROGRESS), or onDestroy clears the handler. Each resume
                // sends a fresh one.
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);    //1s后执行
                break;
            //完成跳转
            case UPDATE_NEXT:
                nexttime--;
                //大于0时显示
                if (nexttime > 0) {
                    // nexttime is 2 or 1 here, showing wait[1] or wait[0].
                    nexttxt.setImageResource(wait[nexttime - 1]);
                }
                //为0时显示
                if (nexttime == 0) {
                    /**Unity 回调方法**/
                    UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000c");  //objStr 表示对应unity中的播放器,方法（GetVideoViewState）表示回调unity

                    finish();
                    // Breaking here skips the re-post, so the countdown ends with the finish call.
                    break;
                }
                mHandler.sendEmptyMessageDelayed(UPDATE_NEXT, 1000);    //1s后执行
                break;
            default:
                break;
        }
        return true;
    }

    //进度条拖动
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks only on user-driven changes, so the loop's own setProgress calls never trigger a
        // seek.
        if (fromUser == true) {
            mVideo.seekTo(seekBar.getProgress());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onDestroy() {
        // Removes every pending message and runnable, so neither loop nor a hide task runs against
        // a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Behaviour depends on focus: with the video focused, left and right seek 10 s and OK or Enter
     * toggle pause; with focus in the bottom row, left and right move index and OK or Enter act on
     * the selected item.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override //键监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:  //向右键
                // Cancels any pending hide so the panel shown next stays up; onKeyUp schedules a
                // fresh one.
                mHandler.removeCallbacks(mRunnable);
                showControls();  //显示播放控制界面
                if (mVideo.hasFocus()) {    //is返回true时,向前跳10s
                    mProgress.setPressed(true);
                    Log.i("111", "onKeyDown:====" + mProgress.getProgressDrawable());
                    goForward();
                } else {
                    // Stops at the last item, index 3.
                    if (index < ImgList.size() - 1) {
                        index++;
                        moveSelectionRight(index, index - 1);  //索引+1,底部当前索引图置为当前索引，上一个索引置空
                        Log.d("i22222222222222222222", "i= " + getCurrentFocus() + "----" + index);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT: //向左键
                mHandler.removeCallbacks(mRunnable);
                showControls();
                if (mVideo.hasFocus()) {    //is返回true时,向后跳10s
                    goBack();
                } else {
                    if (index > 0) {
                        index--;
                        moveSelectionLeft(index, index + 1); //底部当前索引图置为当前索引，上一个索引置空
                        Log.d("i22222222222222222222", "i= " + getCurrentFocus() + "----" + index);

                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP: // 向上键
                mHandler.removeCallbacks(mRunnable);
                showControls();
                mProgress.setPressed(true);
                // Returns focus to the video and resets the row selection; onKeyUp does not handle
                // UP, so the hide is scheduled here.
                if (mVideo.hasFocusable()) {
                    mVideo.requestFocus();
                    index = 0;
                    clearSelection();        //清除底部索引图的选中状态
                    hideControlsAfter(3000);             /*三秒后执行*/
                }

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:  //向下键
                mHandler.removeCallbacks(mRunnable);
                if (isFirst) {         //首次点击isFirst为ture  控制界面不是隐藏。  为false时，重新调用
                    showControls();
                    isFirst = false;
                } else {
                    mProgress.setPressed(false);
                    // Focusing mImg4 takes focus from the video, so later left and right presses
                    // move the selection instead of seeking.
                    if (index == 0) {  //当前索引为0，底部第一张索引图置为焦点，及获取焦点同时并改变背景样式。
                        showControls();  //当前处于隐藏状态，调用时，设为显示状态。
                        clearSelection(); //清除底部索引图的选中状态
                        mImg4.requestFocus();  //获取焦点
                        mImg4.setImageResource(R.mipmap.scan_button_for_tv_choose);
                        mHandler.removeCallbacks(mRunnable);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER: //Ok键
                if (mVideo.hasFocus()) {
                    // Pausing stops the progress loop and keeps the panel up, since
                    // hideControlsAfter schedules nothing while isPlay is false.
                    if (isPlay) {                  //视频播放时，点击ok键事件
                        isPlay = false;
                        mPlay.setVisibility(View.VISIBLE);  //显示播放按钮
                        mVideo.pause();    //暂停
                        // Stops the progress loop while paused; resuming sends a fresh
                        // UPDATE_PROGRESS.
                        mHandler.removeMessages(UPDATE_PROGRESS);  //移除
                        mHandler.removeCallbacks(mRunnable); /*停下*/
                        showControls();  //显示播放控制界面
                        mBar.setVisibility(View.GONE);
                    } else {                   //视频暂停时，点击ok键事件
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);   //播放时，刷新播放按钮隐藏
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        hideControlsAfter(3000);
                    }
                } else {
                    // Index 0 sends the Unity callback and closes the screen; indexes 1..3 seek to
                    // listTime[index-1] milliseconds.
                    switch (index) {
                        case 0:
                            /**返回UI**/
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");   //方法（GetVideoViewState）表示回调unity
                            }
                            finish();
                            break;
                        case 1:
                            mVideo.seekTo(listTime[0]);  //第一阶段
                            break;
                        case 2:
                            mVideo.seekTo(listTime[1]);
                            break;
                        case 3:
                            mVideo.seekTo(listTime[2]);
                            break;
                    }
                    // A stage jump always resumes playback if it was paused.
                    if (isPlay == false) {
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    mHandler.removeCallbacks(mRunnable);
                    // A zero delay hides the panel on the next loop pass and gives focus back to
                    // the video.
                    hideControlsAfter(0);
                }
                break;
            // Same as OK, except it also sets isPause, leaves the loading bar alone, and waits 3 s
            // before hiding after a bottom-row choice.
            case KeyEvent.KEYCODE_ENTER: //确认键
                if (mVideo.hasFocus()) {
                    if (isPlay) {                  //视频播放时，点击确认键事件
                        isPlay = false;
                        mPlay.setVisibility(View.VISIBLE);  //显示播放按钮
                        mVideo.pause();    //暂停
                        isPause = true;
                        mHandler.removeMessages(UPDATE_PROGRESS);  //移除
                        mHandler.removeCallbacks(mRunnable); /*停下*/
                        showControls();  //显示播放控制界面
                    } else {                   //视频暂停时，点击确认键事件
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);   //播放时，刷新播放按钮隐藏
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        hideControlsAfter(3000);
                    }
                } else {
                    switch (index) {
                        case 0:
                            /**返回UI**/
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");   //方法（GetVideoViewState）表示回调unity
                            }
                            finish();
                            break;
                        case 1:
                            mVideo.seekTo(listTime[0]);  //第一阶段
                            break;
                        case 2:
                            mVideo.seekTo(listTime[1]);
                            break;
                        case 3:
                            mVideo.seekTo(listTime[2]);
                            break;
                    }
                    if (isPlay == false) {
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    mHandler.removeCallbacks(mRunnable);
                    hideControlsAfter(3000);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                //如果isShow为true，进度条获取焦点，隐藏播放控制界面；暂停状态下直接退出


                /**返回UI**/
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // With the panel up, Back first hides it and returns focus to the video; while
                    // paused, the hide is not scheduled, so the screen closes right away.
                    if (isShow) {          //此时isShow为true
                        mVideo.requestFocus();
                        mProgress.setPressed(true);
                        clearSelection();

                        hideControlsAfter(0);
                        if (!isPlay) {
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");   //方法（GetVideoViewState）表示回调unity

                            }
                            finish();
                        }
                        // Returning true consumes Back, so the default handling does not also run.
                        return true;
                    } else {
                        if (objStr != null) {
                            UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                        }
                        finish();
                        return true;
                    }
                }
                break;
        }
        // Keys not consumed above, and Back on key up, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stages mark selection with a background and the return item with its image, so each is reset
     * its own way.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clearSelection() {
        mImg1.setBackground(null);
        mImg2.setBackground(null);
        mImg3.setBackground(null);
        mImg4.setImageResource(R.mipmap.scan_button_for_tv);
    }

    //松开下、左、右三个方向键后，定时隐藏播放控制界面。
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mVideo.hasFocus()) {
                    hideControlsAfter(3000);
                } else {
                    hideControlsAfter(5000);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mVideo.hasFocus()) {
                    hideControlsAfter(3000);
                } else {
                    hideControlsAfter(5000);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mVideo.hasFocus()) {
                    hideControlsAfter(3000);
                } else {
                    hideControlsAfter(5000);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 索引向左移动时切换选中状态*
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void moveSelectionLeft(int i, int j) { //底部当前索引图置为当前索引，上一个索引置空
        if (i == 0) {
            ImgList.get(i).setImageResource(R.mipmap.scan_button_for_tv_choose);
            ImgList.get(j).setBackground(null);
        } else {
            ImgList.get(j).setBackground(null);
            ImgList.get(i).setBackgroundResource(R.mipmap.back_pic);
        }
        Log.d("333333333333", "i= " + getCurrentFocus());
        Log.d("3333333333333", "i= " + i);
    }

    /**
     * 索引向右移动时切换选中状态*
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void moveSelectionRight(int i, int j) {  //底部当前索引图置为当前索引，上一个索引置空
        if (i == 1) {
            ImgList.get(j).setImageResource(R.mipmap.scan_button_for_tv);
            ImgList.get(i).setBackgroundResource(R.mipmap.back_pic);
        } else {
            ImgList.get(i).setBackgroundResource(R.mipmap.back_pic);
        }
        ImgList.get(j).setBackground(null);
        Log.d("333333333333", "i= " + getCurrentFocus());
        Log.d("3333333333333", "i= " + i);
    }

    /**
     * Clamped at 0, so at 4000 ms it seeks to 0. While paused, the labels are updated here because
     * the progress loop is stopped.
     */
    private void goBack() {
        int position = Math.max(mVideo.getCurrentPosition() - 10 * 1000, 0);
        mVideo.seekTo(position);
        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", position));
            mProgress.setProgress(position);
        }
    }

    /**
     * Clamped to the duration, so 10 s before the end jumps exactly to the end.
     */
    private void goForward() {
        int position = mVideo.getCurrentPosition() + 10 * 1000;
        position = Math.min(position, mVideo.getDuration());
        mVideo.seekTo(position);
        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", position));
            mProgress.setProgress(position);
        }
    }

    /**
     * Schedules nothing while paused, so the panel stays up until playback resumes. The task hides
     * the top bar and bottom row, resets the selection and puts index back to 0, so the next DOWN
     * starts at the return item.
     */
    private void hideControlsAfter(int time) {
        if (isPlay) {

            mRunnable = new Runnable() {
                @Override
                public void run() {
                    clearSelection();
                    mBack.setVisibility(View.GONE);
                    mTitle.setVisibility(View.GONE);
                    mRelative.setVisibility(View.GONE);
                    mVideo.requestFocus();
                    isShow = false;
                    index = 0;
                }
            };
            mHandler.postDelayed(mRunnable, time);

        }
    }

    /**
     * Sets isShow so Back knows to hide the panel before leaving.
     */
    private void showControls() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRelative.setVisibility(View.VISIBLE);
        isShow = true;

    }

    /**
     * 检查指定应用的接收流量统计是否可用，可用时返回设备总接收流量（KB），否则返回0。
     */
    public long getUidRxBytes() {
        PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        //这里的包名就是要查询的应用的包名
        try {
            ai = pm.getApplicationInfo("cn.wangan.bnaction", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TrafficStats.getUidRxBytes(ai.uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);

    }

    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Expects {"dan": {"url": ..., "jiedian": [{"time": ..., "imgurl": ...}, ...]}}. A missing
            // key or bad JSON leaves what is not yet read as it was.
            JSONObject playUrlJson = jsonObject.getJSONObject("dan");
            videoUrl = playUrlJson.getString("url");
            JSONArray jiedian = playUrlJson.getJSONArray("jiedian");
            // Both arrays are resized to the number of stage entries and overwrite the intent
            // arrays.
            listImgurl = new String[jiedian.length()];
            listTime = new int[jiedian.length()];
            for (int i = 0; i < jiedian.length(); i++) {
                imgurl = jiedian.getJSONObject(i).getString("imgurl");
                time = jiedian.getJSONObject(i).getString("time");
                listImgurl[i] = imgurl;
                // Times are milliseconds for seekTo; "15000" makes that stage jump to 0:15.
                listTime[i] = time.equals("") ? 0 : Integer.parseInt(time);  //空的时间记为0
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     * @param error
     */
    private void setImag(String url, ImageView imageView, int error) {

        if (!url.equals("")) {
            Picasso.with(this).load(url).placeholder(error).error(error).into(imageView);
        }

    }

}
