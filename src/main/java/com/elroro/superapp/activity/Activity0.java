/*
 * Plays one video full-screen from the URL in the launching intent and drives playback from D-pad
 * and remote keys, reporting exits to a Unity object named by the "objStr" extra through
 * UnityPlayer.UnitySendMessage. onCreate reads the extras and registers the prepared, info and
 * completion listeners. onPrepared starts playback and the UPDATE_PROGRESS loop, which
 * handleMessage runs on the main thread to refresh the time text and the SeekBar once a second.
 * Key presses show the control bar, seek 10 s either way, toggle pause or leave the player. The
 * shared mRunnable field holds the pending task that hides the bar again; the arrow keys cancel it
 * on press and onKeyUp re-arms it. When playback ends with a next item pending, UPDATE_NEXT counts
 * down on screen before sending "0000c" and finishing, and onDestroy clears every message and task
 * queued on mHandler.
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
import android.widget.CheckBox;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a Handler.Callback the activity receives mHandler's messages in handleMessage. The prepared
 * listener is registered in onCreate and the SeekBar listener in initView, so both callbacks
 * depend on those calls having run.
 */
public class Activity0 extends Activity implements Handler.Callback, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Set from the "urlStr" extra in onCreate and handed to setVideoPath only there, so any later
     * change to this field does not reach the player.
     */
    private String videoUrl;

    private VideoView mVideo;
    private CheckBox mPlay;
    private TextView mCurrentTime, mTotalTime;
    private SeekBar mProgress;
    /**
     * Message codes for handleMessage: UPDATE_PROGRESS drives the once-a-second position refresh,
     * and UPDATE_NEXT drives the countdown that closes the player after playback completes.
     */
    public static final int UPDATE_PROGRESS = 100;
    public static final int UPDATE_NEXT = 101;
    private Handler handler;
    private Context mContext;
    private Animation mAnimBottomDown, mAnimBottomUp, mAnimBottomDown1;
    private float y;
    private LinearLayout mController, mBottom, mLinear;
    private String[] listImgurl;

    private RelativeLayout mNextRelative;
    private ImageView nexttxt;

    private List<String> listImgurl2;

    private int[] listTime;
    /**
     * nexttime starts at 3 in initView and is decremented by each UPDATE_NEXT message. Nothing
     * resets it, so the countdown can run only once per activity instance.
     */
    private int index,nexttime;
    private ImageView mImg0;

    private boolean mIsHasNext; // 是否有下一集

    /**
     * Holds only the most recent hide-controls task, because hideControlsAfter replaces it on
     * every call; removeCallbacks(mRunnable) therefore cancels that latest task and no earlier
     * one.
     */
    private Runnable mRunnable;
    private List<ImageView> ImgList = new ArrayList<>();

    /**
     * isPlay follows the user's play/pause toggle and gates both hideControlsAfter and the direct
     * progress update in goBack/goForward. isShow is true while the control bar is visible and is
     * read by the BACK handler. isFirst makes the first DPAD_DOWN only reveal the controls.
     */
    private boolean isPlay = true, isPause, isShow = false, isFirst = true;
    private String imgurl, time;

    private ImageView mBack, mImg;
    private TextView mTitle, mTxt;
    private String nameStr;

    private String strValue;
    private Adapter adapter;

    private Drawable thumb;
    private ProgressBar mBar;

    private int jiduan;

    /**
     * Indexed by nexttime - 1 during the countdown: nexttime 2 shows number_2 and nexttime 1 shows
     * number_1.
     */
    private int[] wait = {R.mipmap.number_1,R.mipmap.number_2,R.mipmap.number_3};
    private Handler mHandler;
    private long exitTime = 0; // 退出计时

    /**
     * Names the Unity object that receives "GetVideoViewState" messages. When it is null, the exit
     * paths finish without notifying Unity, and completion skips the countdown entirely.
     */
    private String objStr;

    public static final String TAG = "lclc";

    /**
     * Embedded catalogue: a "dan" array whose entries carry id, name, url, jiduan and a "jiedian"
     * list of time/imgurl pairs. The names are written as escape sequences, and several pairs hold
     * empty time or imgurl strings.
     */
    private String json = "{\n    \"dan\": [\n        {\n             \"id\":\"1\",\n            \"name\": \"\u6f02\u4eae\u7684\u5927\u5634\u9c7c\",\n            \"url\": \"http://course-videos.example/ASGVIDEO/SG_dazuiyu.mp4\",\n            \"jiduan\":\"4\",\n            \"jiedian\":[\n              {\"time\":\"88000\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629154499&di=436b949f07a9be13e8f8e8f13c2d92f0&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40A60222.jpg\"\n              },\n              {\"time\":\"288008\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508223800&di=4926afb3372d7a689764a8c59c98df8d&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F140828%2F330572-140RR31F124.jpg\"\n              },\n              {\"time\":\"567000\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629165614&di=9376c3a24e348ace5bfbef4a13478ca8&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F92258.jpg\"\n              },\n              {\"time\":\"1022020\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629175093&di=6eedefd0807ba13e08cec7a78d08e08a&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q406492266.jpg\"\n              }\n              ]\n              \n        },\n        {\n             \"id\":\"2\",\n            \"name\": \"\u840c\u840c\u5927\u773c\u602a\",\n            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_mengmengdayanguai.mp4\",\n            \"jiduan\":\"3\",\n            \"jiedian\":[\n              {\"time\":\"96018\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n              },\n              {\"time\":\"396016\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n              },\n              {\"time\":\"495009\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"\"\n              }\n              ]\n        },\n{\n             \"id\":\"3\",\n            \"name\": \"\u5b9e\u7528\u94b1\u5305\",\n            \"url\": \"http://course-videos.example/ASGVIDEO/AGS_qianbao.mp4\",\n            \"jiduan\":\"3\",\n            \"jiedian\":[\n              {\"time\":\"89007\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n              },\n              {\"time\":\"763003\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n              },\n              {\"time\":\"931007\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"\"\n              }\n              ]\n        },\n{\n             \"id\":\"4\",\n            \"name\": \"\u5c0f\u516c\u9e21\u5544\u7c73\",\n            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_xiaojizhuomi.mp4\",\n            \"jiduan\":\"4\",\n            \"jiedian\":[\n              {\"time\":\"126022\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n              },\n              {\"time\":\"897016\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n              },\n              {\"time\":\"1352003\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"\"\n              }\n              ]\n        },\n{\n             \"id\":\"5\",\n            \"name\": \"\u9c9c\u82b1\u6735\u6735\u5f00\",\n            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_xianhua.mp4\",\n            \"jiduan\":\"3\",\n            \"jiedian\":[\n              {\"time\":\"\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"\"\n              }\n              ]\n        },\n{\n             \"id\":\"6\",\n            \"name\": \"\u5708\u5708\u86c7\",\n            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_quanquanshe.mp4\",\n            \"jiduan\":\"3\",\n            \"jiedian\":[\n              {\"time\":\"104017\",\n              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n              },\n              {\"time\":\"606007\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n              },\n              {\"time\":\"1042006\",\n               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n              },\n              {\"time\":\"\",\n               \"imgurl\":\"\"\n              }\n              ]\n        }\n    ]\n}";

    /**
     * initView must run first, because every view field used below is assigned there. start() is
     * called straight after setVideoPath, before the player is prepared; onPrepared calls start()
     * again and begins the progress loop once the media is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main0);
        initView();

        videoUrl = getIntent().getStringExtra("urlStr");
        nameStr = getIntent().getStringExtra("nameStr");
        // Defaults to true when the launcher passes no "isHasNext" extra, so completion then tries
        // the countdown path.
        mIsHasNext = getIntent().getBooleanExtra("isHasNext", true);

        mTitle.setText(nameStr);

        // May be null when the launcher passes no "objStr" extra; each Unity call below checks for
        // that first, except in the UPDATE_NEXT countdown, which only starts when objStr was
        // non-null.
        objStr = getIntent().getStringExtra("objStr");
        Log.i(TAG, "objStr: "+objStr);

        Log.d("lclcaaa", "str----------------> " + strValue);

        mVideo.setOnPreparedListener(this);
        mVideo.setVideoPath(videoUrl);
        // FLAG_FULLSCREEN hides the status bar for the whole window while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVideo.start();
        isPause = false;
        mVideo.requestFocus();
        // The key handlers switch this pressed state: true when focus returns to the video, false
        // when DPAD_DOWN moves focus to mImg0.
        mProgress.setPressed(true);

        // Shows the spinner when buffering starts. At buffering end it hides the spinner only if
        // the player is playing, so if playback is paused at that moment the spinner stays up
        // until the progress loop or a key hides it. Returning true marks the info event as
        // handled.
        mVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mBar.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mediaPlayer.isPlaying()) {
                        mBar.setVisibility(View.GONE);
                        mVideo.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        // 播放结束
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With a next item and a Unity target, the panel appears and the first UPDATE_NEXT
                // fires after 3000 ms; two more 1000 ms steps follow, so the activity finishes
                // about 5 s after completion. Any other case finishes at once without notifying
                // Unity.
                if (mIsHasNext) {
                    if(objStr != null) {
                        mNextRelative.setVisibility(View.VISIBLE);
                        Message message = mHandler.obtainMessage(UPDATE_NEXT);
                        mHandler.sendMessageDelayed(message, 3000);
                    }else{
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Binds views and loads animations. mHandler is created here on the thread that runs onCreate,
     * the main thread, so handleMessage and every task posted through mHandler run on the UI
     * thread and may touch views.
     */
    private void initView() {

        //下一集
        mHandler = new Handler(this);
        // Countdown start value: the first UPDATE_NEXT makes it 2 and shows wait[1], the next
        // makes it 1 and shows wait[0], and the third reaches 0 and closes the player.
        nexttime = 3;
        mNextRelative = (RelativeLayout) findViewById(R.id.nextRelativeLayout);
        nexttxt = (ImageView) findViewById(R.id.nexttxt);

        mVideo = (VideoView) findViewById(R.id.play_video);
        mPlay = (CheckBox) findViewById(R.id.play_play);
        mCurrentTime = (TextView) findViewById(R.id.play_current_time);
        mTotalTime = (TextView) findViewById(R.id.play_total_time);
        mTxt = (TextView) findViewById(R.id.txt);
        mProgress = (SeekBar) findViewById(R.id.play_progress);
        // Registered here so that onProgressChanged receives both user drags and the loop's own
        // setProgress calls.
        mProgress.setOnSeekBarChangeListener(this);

        mController = (LinearLayout) findViewById(R.id.play_controller);
        mBottom = (LinearLayout) findViewById(R.id.play_bottom);
        mLinear = (LinearLayout) findViewById(R.id.play_linear);
        mImg0 = (ImageView) findViewById(R.id.img0);
        mBack = (ImageView) findViewById(R.id.play_back);
        mTitle = (TextView) findViewById(R.id.play_title);
        mBar = (ProgressBar) findViewById(R.id.play_bar);
        listImgurl2 = new ArrayList<>();

        mVideo = (VideoView) findViewById(R.id.play_video);
        index = 0;
        y = mPlay.getY();
        mAnimBottomUp = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_up);
        mAnimBottomDown = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_down);
        mAnimBottomDown1 = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_down1);

        thumb = mProgress.getThumb();

    }


    /**
     * getDuration is in milliseconds and becomes the SeekBar maximum, so progress values and
     * seekTo share one unit. DateFormat.format("mm:ss", ms) shows only minutes and seconds of that
     * instant: 88000 ms gives "01:28", and a 3,700,000 ms video shows "01:40" because the hour is
     * dropped.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        mVideo.start();
        isPause = false;
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);

        int time = mVideo.getDuration();
        mTotalTime.setText(DateFormat.format("mm:ss", time));
        mProgress.setMax(time);

    }

    /**
     * Runs on the main thread through mHandler. Returning true for every message stops the Handler
     * from passing it on to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case UPDATE_PROGRESS:

                // A loop tick while the player is not playing, for example while it is still
                // buffering, shows the spinner; a playing tick hides it.
                if (!mVideo.isPlaying()) {
                    Log.d("111", "handleMessage: 11111111111111");
                    mBar.setVisibility(View.VISIBLE);
                } else {
                    Log.d("111", "handleMessage: 22222222222");
                    mBar.setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                             }
                                         },
                            500
                    );

                }

                // The position is in milliseconds, the same unit as the SeekBar maximum. Its
                // setProgress call arrives in onProgressChanged with fromUser false, so it causes
                // no seek.
                int currentTime = mVideo.getCurrentPosition();
                mCurrentTime.setText(DateFormat.format("mm:ss", currentTime));
                mProgress.setProgress(currentTime);
                // This message reschedules itself every second. The loop stops through
                // removeMessages(UPDATE_PROGRESS), as on pause, and at onDestroy. Every
                // sendEmptyMessage(UPDATE_PROGRESS) while a loop is pending adds a second chain.
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                break;

            case UPDATE_NEXT:
                // Trace from 3: the ticks give 2 (shows number_2), 1 (shows number_1), then 0,
                // which sends "0000c" and finishes.
                nexttime--;

                if(nexttime > 0) {
                    nexttxt.setImageResource(wait[nexttime - 1]);
                }
                // The break in this branch skips the reschedule below, so the countdown ends here;
                // objStr is non-null on this path because completion only starts the countdown
                // when it is set.
                if(nexttime == 0){
                    UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000c");
                    finish();
                    break;
                }
                mHandler.sendEmptyMessageDelayed(UPDATE_NEXT, 1000);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * The SeekBar max is the duration in milliseconds, so progress can go straight to seekTo.
     * Seeking happens only when the user moves the bar (fromUser is true). The setProgress calls
     * from the progress loop pass false, so they do not trigger a seek.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mVideo.seekTo(seekBar.getProgress());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onDestroy() {
        // Drops the pending progress loop, the countdown and any hide-controls task, so none of
        // them touches views or calls finish after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each arrow key first cancels the pending hide task and shows the controls; onKeyUp re-arms
     * the timer. Focus decides what CENTER and ENTER do: with the video focused they toggle play
     * and pause, and with mImg0 focused they leave the player.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: // 上
                mHandler.removeCallbacks(mRunnable);
                showControls();//工具条
                mProgress.setPressed(true);


                // UP gives focus back to the video, restores mImg0's unselected image and hides
                // the controls after 3 s while playing.
                if (mVideo.hasFocusable()) {    // 可获取焦点时
                    mVideo.requestFocus();
                    index = 0;
                    clearSelection();
                    hideControlsAfter(3000);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN: // 下
                mHandler.removeCallbacks(mRunnable);
                // The first DOWN only reveals the controls. Later DOWNs move focus to mImg0 and
                // show its selected image, so a following CENTER or ENTER takes the exit branch.
                if (isFirst) {
                    showControls();
                    isFirst = false;
                } else {
                    mProgress.setPressed(false);
                    if (index == 0) {
                        //进度条
                        showControls();
                        //背景移动
                        clearSelection();
                        mImg0.requestFocus();
                        mImg0.setImageResource(R.mipmap.scan_button_for_tv_choose);

                        mHandler.removeCallbacks(mRunnable);
                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT: // 左
                mHandler.removeCallbacks(mRunnable);
                showControls();
                // LEFT and RIGHT seek only while the video holds focus; with mImg0 focused they
                // just show the controls.
                if (mVideo.hasFocus()) {
                    goBack();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
                mHandler.removeCallbacks(mRunnable);
                showControls();
                if (mVideo.hasFocus()) {
                    mProgress.setPressed(true);
                    Log.i("111", "onKeyDown:===="+mProgress.getProgressDrawable());
                    goForward();
                }

                break;
            case KeyEvent.KEYCODE_DPAD_CENTER: // 中央
                // Pausing stops the progress loop and the hide task, so the controls stay visible.
                // Resuming restarts the loop with sendEmptyMessage and hides the controls after 3
                // s. mPlay is checked while paused.
                if (mVideo.hasFocus()) {
                    if (isPlay) {
                        // 暂停
                        isPlay = false;
                        mPlay.setChecked(true);
                        mVideo.pause();
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeCallbacks(mRunnable);
                        showControls();
                        mBar.setVisibility(View.GONE);
                    } else {
                        // 播放
                        isPlay = true;
                        mPlay.setChecked(false);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        hideControlsAfter(3000);
                    }
                } else {
                    // Focus is on the control button rather than the video, so centre reports "0g"
                    // to Unity, when objStr is set, and closes the player.
                    if(objStr != null) {
                        UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");
                    }
                    finish();
                }

                break;
            case KeyEvent.KEYCODE_ENTER:
                // Same toggle as DPAD_CENTER, except that pausing here also sets isPause to true.
                if (mVideo.hasFocus()) {
                    if (isPlay) {
                        // 暂停
                        isPlay = false;
                        mPlay.setChecked(true);
                        mVideo.pause();
                        isPause = true;

                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeCallbacks(mRunnable);
                        showControls();

                    } else {
                        // 播放
                        isPlay = true;
                        mPlay.setChecked(false);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        hideControlsAfter(3000);
                    }
               } else {
                    if(objStr != null) {
                        UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");
                    }
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back with the controls showing hides them at once (hideControlsAfter(0), only
                    // while playing). It leaves the player only when paused. Back with the controls
                    // hidden always notifies Unity, when objStr is set, and finishes.
                    if (isShow) {
                        mVideo.requestFocus();
                        mProgress.setPressed(true);
                        clearSelection();
                        hideControlsAfter(0);
                        if (!isPlay) {
                            if(objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                            }
                            Activity0.this.finish();
                        }
                        return true;
                    } else {

                        if(objStr != null) {
                            UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                        }
                        Activity0.this.finish();
                        return true;
                    }

                }
                break;

        }


        // Keys that were not consumed above, the arrow keys included, go on to the default
        // Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only swaps mImg0 back to its unselected image; focus is left where it is.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clearSelection() {
        mImg0.setImageResource(R.mipmap.scan_button_for_tv);
    }

    /**
     * Re-arms the hide timer when an arrow key is released: 3 s when the video has focus, 5 s when
     * the button does. The matching onKeyDown already cancelled the previous task, and nothing is
     * posted while paused.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN: // 下
                if (mVideo.hasFocus()) {
                    hideControlsAfter(3000);
                } else {
                    hideControlsAfter(5000);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT: // 左
                if (mVideo.hasFocus()) {
                    hideControlsAfter(3000);
                } else {
                    hideControlsAfter(5000);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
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
     * Seeks 10 s back, clamped at 0: from 4,000 ms the target is max(-6000, 0) = 0. While paused
     * the progress loop is stopped, so the label and bar are updated here; while playing, the next
     * loop tick shows the new position.
     */
    private void goBack() {
        int time = mVideo.getCurrentPosition() - 10000;
        time = Math.max(time, 0);
        mVideo.seekTo(time);

        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", time));
            mProgress.setProgress(time);
        }
    }

    /**
     * Seeks 10 s forward, clamped at the duration: at 95,000 ms of a 100,000 ms video the target
     * is min(105000, 100000) = 100000. The label and bar are updated directly only while paused,
     * as in goBack.
     */
    private void goForward() {
        int time = mVideo.getCurrentPosition() + 10000;
        time = Math.min(time, mVideo.getDuration());
        mVideo.seekTo(time);

        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", time));
            mProgress.setProgress(time);
        }
    }

    /**
     * Posts nothing while paused, so the controls stay visible until playback resumes. When the
     * task runs it hides the back button, title, mLinear and mTxt, returns focus to the video,
     * clears isShow and resets index.
     */
    private void hideControlsAfter(int time) {
        if (isPlay) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    clearSelection();
                    mBack.setVisibility(View.GONE);
                    mTitle.setVisibility(View.GONE);
                    mLinear.setVisibility(View.GONE);
                    mTxt.setVisibility(View.GONE);
                    mVideo.requestFocus();
                    isShow = false;
                    index = 0;
                }
            };
            mHandler.postDelayed(mRunnable, time);
        }

    }

    /**
     * Sets isShow to true, which makes the BACK key hide the controls rather than leave while
     * playing.
     */
    private void showControls() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mLinear.setVisibility(View.VISIBLE);
        mTxt.setVisibility(View.VISIBLE);
        isShow = true;
    }


    /**
     * Looks up the fixed package name's ApplicationInfo to check per-uid support. It returns 0
     * when TrafficStats reports UNSUPPORTED for that uid; otherwise it returns the device-wide
     * received bytes divided by 1024, so 2,048,000 bytes gives 2000.
     */
    public long getUidRxBytes() {
        PackageManager pm = this.getPackageManager(); //得到pm对象
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo("cn.wangan.bnaction", PackageManager.GET_ACTIVITIES);//通过pm获取applicationinfo
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (TrafficStats.getUidRxBytes(ai.uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024));//转为KB
    }



    /**
     * On a JSONException, videoUrl keeps its previous value.
     */
    private void parseJson(String strResult) {
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject playUrlJson = jsonObject.getJSONObject("dan");

            videoUrl = playUrlJson.getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picasso loads the image for the given URL asynchronously and sets it on the view when it
     * arrives, using this activity as its context.
     */
    private void setImag(String imgString, ImageView mImg) {
        Picasso.with(this).load(imgString).into(mImg);
    }
}
