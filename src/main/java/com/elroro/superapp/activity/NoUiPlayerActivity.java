/*
 * Plays the video from the urlStr extra full screen with no controls, showing a loading bar while
 * it buffers. The screen closes when playback completes or when any key is pressed. onPrepared
 * starts playback and sends one UPDATE_PROGRESS, which handleMessage uses to show or hide the
 * loading bar by play state. No caller is notified on exit.
 */
package com.elroro.superapp.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.elroro.superapp.R;

public class NoUiPlayerActivity extends Activity implements Handler.Callback, MediaPlayer.OnPreparedListener {
    public static final int UPDATE_PROGRESS = 100;
    private ProgressBar mBar;          //视频加载进度条
    private String videoUrl;                //视频路径

    /**
     * Created in initView with this class as callback, so UPDATE_PROGRESS reaches handleMessage on
     * the main thread.
     */
    private Handler mHandler; //处理handler
    private Handler handler;
    private VideoView mVideo;      //视频播放视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ui_player);
        initView();                //实例化控件
        videoUrl = getIntent().getStringExtra("urlStr");  //获取传递过来的视频路径
        mVideo.setOnPreparedListener(this);

        //视频播放
        mVideo.setVideoPath(videoUrl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //窗口全屏
        mVideo.start();

        //视频进度条
        mVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                /**
                 * 开始缓冲时显示加载条（加载视频）
                 */
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering start shows the loading bar; buffering end hides it once playing.
                    mBar.setVisibility(View.VISIBLE);

                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {        //进度条
                    // Hides the loading bar only once playback is actually running after
                    // buffering.
                    if (mp.isPlaying()) {
                        mBar.setVisibility(View.GONE);
                    }
                    if (mVideo.isPlaying()) {
                        mBar.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });


        //视频播放完成监听
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // Completion just closes the screen; nothing is sent back.
                finish();
            }
        });
    }

    /**
     * 实例化控件
     */
    private void initView() {

        mVideo = (VideoView) findViewById(R.id.play_video);
        mBar = (ProgressBar) findViewById(R.id.play_bar);
        mHandler = new Handler(this);
    }
    //监听全局按键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, Back included, closes the screen before the default handling runs.
        finish();//按下遥控器就关闭
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message message) {
        // UPDATE_PROGRESS is not re-posted here, so the play state is checked once, right after
        // preparation.
        switch (message.what) {
            /**获取视频当前播放进度**/
            case UPDATE_PROGRESS:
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
                break;
            default:
                break;

        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback and triggers the single loading-bar check.
        mVideo.start();
        /**UPDATE_PROGRESS 获取视频当前播放进度**/
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
    }

}
