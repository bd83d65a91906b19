/*
 * Plays one video full screen in a VideoView that is driven by D-pad keys, and takes its URL,
 * title, has-next flag and a Unity object name (objStr) from the launching Intent. A single
 * Handler on the main thread runs all the timing: UPDATE_PROGRESS ticks refresh the time label and
 * SeekBar each second, UPDATE_NEXT ticks run a countdown after the video completes, and posted
 * Runnables hide the on-screen controls. Key presses toggle pause, seek 10 s either way and show
 * the controls, and onKeyUp or hideControlsAfter schedules their hiding. Back, Center or Enter
 * with focus off the video, and the end of the countdown all close the screen, and each sends
 * GetVideoViewState to the Unity object first when objStr is set.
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
 * The activity is its own Handler callback, prepared listener and SeekBar listener, so handler
 * messages, player readiness and seek drags all arrive at methods of this class and share its
 * fields.
 */
public class Activity1 extends Activity implements Handler.Callback, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "lclc";
    /**
     * The two message codes must stay distinct, because removeMessages(UPDATE_PROGRESS) on pause
     * is meant to stop only the progress loop and leave a running countdown alone.
     */
    public static final int UPDATE_PROGRESS = 100;
    public static final int UPDATE_NEXT = 101;
    private RelativeLayout mNextRelative;
    private ImageView nexttxt;
    /**
     * Seconds left in the after-completion countdown. initView sets it to 3, and UPDATE_NEXT uses
     * nexttime-1 as the index into wait.
     */
    private int nexttime;
    /**
     * Read from the "isHasNext" extra with a default of true. When false, completion closes the
     * screen at once.
     */
    private boolean mIsHasNext;
    /**
     * Created in initView with this activity as callback, so every message lands in handleMessage
     * on the thread that created it. onDestroy clears it.
     */
    private Handler mHandler;
    private Handler handler;
    private Adapter adapter;
    private VideoView mVideo;
    private CheckBox mPlay;
    private TextView mCurrentTime, mTotalTime, mTitle;
    private SeekBar mProgress;
    private LinearLayout mBottom, mController;
    private String videoUrl;
    private ProgressBar mBar;
    private long exitTime = 0;
    private List<ImageView> ImgList = new ArrayList<>();
    /**
     * True unless the user paused with Center or Enter. hideControlsAfter only schedules hiding
     * when it is true, and goBack and goForward only refresh the labels themselves when it is
     * false.
     */
    private boolean isPlay = true;
    /**
     * Set by showControls and cleared by the hide Runnable. Back reads it to decide between hiding
     * the controls and closing.
     */
    private boolean isShow = false;
    /**
     * Makes the first DPAD_DOWN press only show the controls. It is never set back to true.
     */
    private boolean isFirst = true;
    private int index;
    private int jiduan;
    private float y;
    private Animation mAnimBottomUp, mAnimBottomDown, mAnimBottomDown1;
    private Drawable thumb;

    private String time, imgurl;
    private List<String> listImgurl2;
    private LinearLayout mLinear;
    private ImageView mImg;
    private ImageView mBack;
    private String nameStr;
    /**
     * objStr names the Unity object that receives GetVideoViewState. When it is null, no message
     * is sent and completion skips the countdown.
     */
    private String objStr,str;
    private boolean isPause;
    private Context mContext;
    /**
     * Holds the most recent hide Runnable built by hideControlsAfter, so key handlers can cancel
     * it before showing the controls again.
     */
    private Runnable mRunnable;
    private String[] listImgurl;
    /**
     * Digit images for the countdown: nexttime 2 shows wait[1] and nexttime 1 shows wait[0];
     * wait[2] is never reached because nexttime is decremented before use.
     */
    private int[] wait = {R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3};
    private int[] listTime;
    /**
     * Embedded JSON text whose top-level "dan" array lists entries with id, name, url, jiduan and
     * a jiedian list of time and imgurl pairs.
     */
    private String json = "{\n" +
            "    \"dan\": [\n" +
            "        {\n" +
            "             \"id\":\"1\",\n" +
            "            \"name\": \"漂亮的大嘴鱼\",\n" +
            "            \"url\": \"http://course-videos.example/ASGVIDEO/SG_dazuiyu.mp4\",\n" +
            "            \"jiduan\":\"4\",\n" +
            "            \"jiedian\":[\n" +
            "              {\"time\":\"88000\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629154499&di=436b949f07a9be13e8f8e8f13c2d92f0&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40A60222.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"288008\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508223800&di=4926afb3372d7a689764a8c59c98df8d&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F140828%2F330572-140RR31F124.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"567000\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629165614&di=9376c3a24e348ace5bfbef4a13478ca8&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F92258.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"1022020\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629175093&di=6eedefd0807ba13e08cec7a78d08e08a&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q406492266.jpg\"\n" +
            "              }\n" +
            "              ]\n" +
            "              \n" +
            "        },\n" +
            "        {\n" +
            "             \"id\":\"2\",\n" +
            "            \"name\": \"萌萌大眼怪\",\n" +
            "            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_mengmengdayanguai.mp4\",\n" +
            "            \"jiduan\":\"3\",\n" +
            "            \"jiedian\":[\n" +
            "              {\"time\":\"96018\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"396016\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"495009\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"\"\n" +
            "              }\n" +
            "              ]\n" +
            "        },\n" +
            "{\n" +
            "             \"id\":\"3\",\n" +
            "            \"name\": \"实用钱包\",\n" +
            "            \"url\": \"http://course-videos.example/ASGVIDEO/AGS_qianbao.mp4\",\n" +
            "            \"jiduan\":\"3\",\n" +
            "            \"jiedian\":[\n" +
            "              {\"time\":\"89007\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"763003\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"931007\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"\"\n" +
            "              }\n" +
            "              ]\n" +
            "        },\n" +
            "{\n" +
            "             \"id\":\"4\",\n" +
            "            \"name\": \"小公鸡啄米\",\n" +
            "            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_xiaojizhuomi.mp4\",\n" +
            "            \"jiduan\":\"4\",\n" +
            "            \"jiedian\":[\n" +
            "              {\"time\":\"126022\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"897016\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"1352003\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"\"\n" +
            "              }\n" +
            "              ]\n" +
            "        },\n" +
            "{\n" +
            "             \"id\":\"5\",\n" +
            "            \"name\": \"鲜花朵朵开\",\n" +
            "            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_xianhua.mp4\",\n" +
            "            \"jiduan\":\"3\",\n" +
            "            \"jiedian\":[\n" +
            "              {\"time\":\"\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"\"\n" +
            "              }\n" +
            "              ]\n" +
            "        },\n" +
            "{\n" +
            "             \"id\":\"6\",\n" +
            "            \"name\": \"圈圈蛇\",\n" +
            "            \"url\": \"http://course-videos.example/ASGVIDEO/ASG_quanquanshe.mp4\",\n" +
            "            \"jiduan\":\"3\",\n" +
            "            \"jiedian\":[\n" +
            "              {\"time\":\"104017\",\n" +
            "              \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629187347&di=209dbe4da99af2a170981962bb31e550&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40F24298.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"606007\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629238877&di=c18d9350b43ac745321166fa35632e8d&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F140814%2F240410-140Q40642428.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"1042006\",\n" +
            "               \"imgurl\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1507629248857&di=51b7d674cecfaa218958f8f956c4bee7&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F18%2F84%2F34%2F5655cb7b74ffa.jpg\"\n" +
            "              },\n" +
            "              {\"time\":\"\",\n" +
            "               \"imgurl\":\"\"\n" +
            "              }\n" +
            "              ]\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Views are bound before the Intent extras are read, because mTitle and mVideo must exist
     * before they are set up. Playback is then requested right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        initView();
        // The "urlStr" extra becomes the video source. The other extras only affect the title and
        // how the screen closes.
        videoUrl = getIntent().getStringExtra("urlStr");
        nameStr = getIntent().getStringExtra("nameStr");
        mIsHasNext = getIntent().getBooleanExtra("isHasNext",true);
        mTitle.setText(nameStr);
        objStr = getIntent().getStringExtra("objStr");
        Log.i(TAG, "objStr: " + objStr);
        Log.d("lclcaaa", "str----------------> "+str);
        // 为VideoView设置监听器
        mVideo.setOnPreparedListener(this);
        // 使用VideoView的setVideoPath方法获取指定视频
        mVideo.setVideoPath(videoUrl);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Calling start() before preparation finishes makes VideoView begin as soon as it is
        // ready. onPrepared calls start() again and kicks off the progress loop.
        mVideo.start();
        isPause = false;
        mVideo.requestFocus();
        mProgress.setPressed(true);
        // Shows the spinner while the player buffers. At buffering end it hides the spinner only
        // if playback has actually resumed.
        mVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mBar.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mp.isPlaying()) {
                        mBar.setVisibility(View.GONE);
                        mVideo.setVisibility(View.VISIBLE);

                    }
                }
                return true;
            }
        });
        // There are three outcomes at the end: start the countdown if there is a next item and a
        // Unity object, otherwise close straight away.
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(mIsHasNext){
                    if(objStr != null){
                        mNextRelative.setVisibility(View.VISIBLE);
                        // The first tick comes after 3000 ms and then one per second, so nexttime
                        // goes 3→2→1→0 and the activity finishes about 5 s after the video ends.
                        Message message = mHandler.obtainMessage(UPDATE_NEXT);
                        mHandler.sendMessageDelayed(message, 3000);
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }
        });

    }

    /**
     * Must run first in onCreate, because onCreate and every listener after it use mHandler and
     * the view fields set here.
     */
    private void initView() {
        // A Handler with no Looper argument binds to the current thread's looper, here the main
        // thread, so its callbacks can touch views.
        mHandler = new Handler(this);
        //设置倒计时3秒
        nexttime = 3;
        mNextRelative = (RelativeLayout) findViewById(R.id.nextRelativeLayout);
        nexttxt = (ImageView) findViewById(R.id.nexttxt);
        //初始化所有控件
        mVideo = (VideoView) findViewById(R.id.play_video);
        mPlay = (CheckBox) findViewById(R.id.play_play);
        mCurrentTime = (TextView) findViewById(R.id.play_current_time);
        mTotalTime = (TextView) findViewById(R.id.play_total_time);
        mProgress = (SeekBar) findViewById(R.id.play_progress);
        mProgress.setOnSeekBarChangeListener(this);
        mController = (LinearLayout) findViewById(R.id.play_controller);
        mBottom = (LinearLayout) findViewById(R.id.play_bottom);
        mLinear = (LinearLayout) findViewById(R.id.play_linear);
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
     * 当VideoView加载(视频初始化，音频同步等等)完成之后，系统会发送onPrepared消息，
     * 我们可以在onPrepared消息方法中获取视频相关信息。
     * 本实例实则了onPrepared事件，再次事件中设置了定时器，更新进度
     *
     * @param mediaPlayer
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // From here on isPause is false and the progress loop runs until a pause or onDestroy
        // removes it.
        mVideo.start();
        isPause = false;
        //更新进度
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        // The duration is in milliseconds. Formatted as "mm:ss", 88000 shows as 01:28.
        int time = mVideo.getDuration();
        //显示视频播放的总时间
        mTotalTime.setText(DateFormat.format("mm:ss", time));
        //设置SeekBar的Max
        mProgress.setMax(time);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both cases reschedule themselves one second later, UPDATE_NEXT until it reaches zero.
        // UPDATE_PROGRESS stops when removeMessages is called on pause or at onDestroy, and it
        // shows the spinner whenever the video is not playing.
        switch (msg.what) {
            case UPDATE_PROGRESS:
                // A video that is not playing, whether buffering or paused by Enter, makes the
                // spinner appear. The Center pause path stops this loop and hides the spinner
                // itself.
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
                    }, 500);
                }
                //获取电影当前的播放时间
                int time = mVideo.getCurrentPosition();
                //显示已经播放时间
                mCurrentTime.setText(DateFormat.format("mm:ss", time));
                //SeekBar跟随当前时间进度更新
                mProgress.setProgress(time);
                //响应handler消息发送事件
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                break;

            // Trace from nexttime 3: the first tick gives 2 and shows wait[1], the next gives 1
            // and shows wait[0], and the third gives 0, notifies Unity and closes without
            // scheduling again.
            case UPDATE_NEXT:
                nexttime--;
                if(nexttime>0){
                    nexttxt.setImageResource(wait[nexttime-1]);
                }
                if(nexttime == 0){
                    // "0000c" is the value sent to Unity when the countdown finishes. Back sends
                    // "0000b", and Center or Enter with focus off the video sends "0g".
                    UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000c");
                    finish();
                    break;
                }
                mHandler.sendEmptyMessageDelayed(UPDATE_NEXT, 1000);
                break;
        }
        // Returning true marks every message as handled, including codes that match no case.
        return true;
    }

    /**
     * SeekBar的滚动事件
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress loop's own setProgress calls also reach this method with fromUser false.
        // The check stops those from seeking the video back onto itself each second.
        if (fromUser) {
            //设置视频影像时间
            mVideo.seekTo(seekBar.getProgress());
        }
    }


    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and Runnable: the progress loop, the
        // countdown and any pending hide. None of them can then touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 处理遥控器按键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys show the controls and leave their hiding to hideControlsAfter or onKeyUp. Most
        // cases remove mRunnable first so an earlier hide does not fire in the middle of an
        // interaction.
        switch (keyCode) {
            // Left and Right always show the controls, but they only seek while the VideoView
            // holds focus. With focus on another control, the key is left to normal focus movement
            // through super.onKeyDown.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mHandler.removeCallbacks(mRunnable);
                showControls();
                if (mVideo.hasFocus()) {
                    goBack();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mHandler.removeCallbacks(mRunnable);
                showControls();
                if (mVideo.hasFocus()) {
                    mProgress.setPressed(true);
                    Log.i("111", "onKeyDown:====" + mProgress.getProgressDrawable());
                    goForward();
                }
                break;
            // After the first press, Down releases the SeekBar's pressed look. It re-shows the
            // controls only while index is 0, which the hide Runnable and Up reset.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mHandler.removeCallbacks(mRunnable);
                if (isFirst) {
                    showControls();
                    isFirst = false;
                } else {
                    mProgress.setPressed(false);
                    if (index == 0) {
                        showControls();
                        mHandler.removeCallbacks(mRunnable);
                    }
                }
                break;
            // Center pause order: set isPlay false, pause, stop the progress loop so the labels
            // freeze, cancel any pending hide, show the controls and hide the spinner, since the
            // stopped loop will no longer manage it.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // With focus elsewhere, Center closes the player and reports to Unity, when objStr
                // is set, instead of toggling playback.
                if (mVideo.hasFocus()) {
                    if (isPlay) {
                        isPlay = false;
                        mPlay.setChecked(true);
                        mVideo.pause();
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeCallbacks(mRunnable);
                        showControls();
                        mBar.setVisibility(View.GONE);
                    } else {
                        isPlay = true;
                        mPlay.setChecked(false);
                        mVideo.start();
                        isPause = false;
                        //更新进度
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        // isPlay is set to true before this call because hideControlsAfter
                        // schedules nothing while isPlay is false.
                        hideControlsAfter(3000);
                    }
                }else {
                    if (objStr != null) {
                        UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");
                    }
                    finish();
                }
                break;
            // Enter matches Center, except that pausing also sets isPause to true and leaves the
            // spinner's visibility alone.
            case KeyEvent.KEYCODE_ENTER:
                if (mVideo.hasFocus()) {
                    if (isPlay) {
                        isPlay = false;
                        mPlay.setChecked(true);
                        mVideo.pause();
                        isPause = true;
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeCallbacks(mRunnable);
                        showControls();
                    } else {
                        isPlay = true;
                        mPlay.setChecked(false);
                        mVideo.start();
                        isPause = false;
                        //更新进度
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        hideControlsAfter(3000);
                    }
                }else {
                    if (objStr != null) {
                        UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");
                    }
                    finish();
                }
                break;
            // Up pulls focus back onto the VideoView so Left, Right, Center and Enter act on the
            // player again, then resets index and schedules the controls to hide.
            case KeyEvent.KEYCODE_DPAD_UP:
                mHandler.removeCallbacks(mRunnable);
                showControls();
                mProgress.setPressed(true);
                if (mVideo.hasFocusable()) {
                    mVideo.requestFocus();
                    index = 0;
                    hideControlsAfter(3000);
                }

                break;
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down action is handled here. Returning true on both branches
                // consumes the key, so the default Back handling in super.onKeyDown does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // With the controls visible, Back hides them at once; if paused,
                    // hideControlsAfter schedules nothing and the player closes instead. With the
                    // controls hidden, Back closes directly. Both closing paths tell Unity first
                    // when objStr is set.
                    if(isShow){
                        mVideo.requestFocus();
                        mProgress.setPressed(true);
                        // A zero delay posts the hide Runnable to run on the next pass of the
                        // handler's queue, and only while playing.
                        hideControlsAfter(0);
                        if(!isPlay){
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                            }
                            finish();
                        }
                        return true;
                    }else{
                        if (objStr != null) {
                            UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                        }
                        finish();
                        return true;
                    }
                }
                break;
        }
        // Keys not consumed above, including Left, Right, Down, Center, Enter and Up after their
        // cases break, still go through the Activity's default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Down, Left or Right schedules the controls to hide: 3000 ms when the VideoView
        // has focus, or 5000 ms while focus is on another control. Like every hideControlsAfter
        // call, nothing is scheduled while paused.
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
        // Key-up events always reach the default handling as well.
        return super.onKeyUp(keyCode, event);
    }


    //后退
    private void goBack() {
        // Steps back 10 s, clamped at 0: at 4,000 ms it seeks to 0.
        int time = Math.max(mVideo.getCurrentPosition() - 10000, 0);
        // While playing, the next UPDATE_PROGRESS tick picks up the new position. While paused,
        // that loop is stopped, so the labels are set directly below.
        mVideo.seekTo(time);
        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", time));
            mProgress.setProgress(time);

        }
    }

    //前进
    private void goForward() {
        // Steps forward 10 s, clamped at the duration: at 95,000 ms of a 100,000 ms video it seeks
        // to 100,000.
        int time = Math.min(mVideo.getCurrentPosition() + 10000, mVideo.getDuration());
        mVideo.seekTo(time);
        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", time));
            mProgress.setProgress(time);
        }
    }

    /**
     * Schedules hiding the controls after time ms, but only while playing; when paused nothing is
     * scheduled and the controls stay up. mRunnable is replaced on each call, so
     * removeCallbacks(mRunnable) cancels only the latest one.
     */
    private void hideControlsAfter(int time) {
        //延迟time毫秒隐藏控制面板
        if (isPlay) {
            // A fresh Runnable replaces the field on each call. It hides the back button, title
            // and bottom bar, returns focus to the VideoView and resets isShow and index.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mBack.setVisibility(View.GONE);
                    mTitle.setVisibility(View.GONE);
                    mLinear.setVisibility(View.GONE);
                    mVideo.requestFocus();
                    isShow = false;
                    index = 0;
                }
            };
            mHandler.postDelayed(mRunnable, time);
        }
    }

    /**
     * Only makes the controls visible and sets isShow. Callers pair it with hideControlsAfter or
     * onKeyUp when the controls should disappear later.
     */
    private void showControls() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mLinear.setVisibility(View.VISIBLE);
        isShow = true;
    }

    /**
     * Returns 0 when the fixed package named below is not installed, because the caught
     * NameNotFoundException leaves ai null.
     */
    public long getUidRxBytes() {
        PackageManager pm = getPackageManager();//得到pm对象
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo("cn.wangan.bnaction", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai == null) {
            return 0;
        }

        // If per-UID receive stats are unsupported it returns 0. Otherwise it returns the
        // device-wide received bytes divided by 1024, so 2,048,000 bytes gives 2000.
        return (TrafficStats.getUidRxBytes(ai.uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024));//转为KB
    }
    /**
     * On JSONException, videoUrl keeps its previous value.
     */
    private void parseJson(String strResult) {
        // Expects "dan" to be a JSON object holding a "url" string. That string replaces videoUrl,
        // which only matters if it is set before setVideoPath is called.
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject dan = jsonObject.getJSONObject("dan");
            videoUrl = dan.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Picasso loads the image off the main thread and puts it into imageView when the download
     * finishes.
     */
    private void setImag(String url, ImageView imageView) {
        Picasso.with(this)
                .load(url)
                .into(imageView);
    }

}
