/*
 * Plays one video for a Unity scene as a simpler variant, with no dialog and no report on BACK.
 * Key presses toggle pause, and D-pad right and left seek forward 30 s and back 3 s. onCreate
 * parses the "videourl" extra into an address and a Unity object name and stamps time1. When the
 * video ends, the elapsed milliseconds with suffix "c" go to that object's PlayNextVideoPreview
 * method and the activity closes. The lifecycle overrides pause, resume and release the player.
 */
package com.elroro.superapp.activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elroro.superapp.R;
import com.unity3d.player.UnityPlayer;

public class TestActivity2 extends Activity {
    VideoView videoView = null;//视频播放控件声明
    MediaController mc = null;//显示播放进度
    Context mContext = null;
    TextView textView = null;

    /**
     * Only read on completion; time1 is set once in onCreate, so paused time is included.
     */
    long time1 = 0;
    long time2 = 0;

    String videoUrl;
    String unityObjName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //导入视频播放的布局
        setContentView(R.layout.activity_main);
        mContext = this;
        //标题
        this.setTitle("VideoView视频播放");

        videoView = (VideoView) this.findViewById(R.id.videoView);
        // "videourl" 格式: 视频地址 + "*objname*" + Unity 对象名
        int index= getIntent().getStringExtra("videourl").indexOf("*objname*");
        // The text before "*objname*" is the address, and everything after the marker's 9
        // characters is the object name. A missing marker makes substring throw in onCreate.
        videoUrl = getIntent().getStringExtra("videourl").substring(0,index);
        unityObjName = getIntent().getStringExtra("videourl").substring(index+9);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();
        mc = new MediaController(this){
            public void Show() {
                if (!videoView.isPlaying()) {
                    super.show();
                }
            }

            // 播放中不显示控制器
            @Override
            public void show(int timeout) {
                if (!videoView.isPlaying()) {
                    super.show(timeout);
                }
            }
        };
        //监听控制面板的按键
        videoView.setOnKeyListener(new View.OnKeyListener() {
            // Only the press seeks, not the release. RIGHT and LEFT are consumed, so they do not
            // also toggle playback in onKeyDown; other keys keep default handling.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //right
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mc.isShowing()) {
                        mc.hide();
                    }
                    // Worked example: at 1000 ms RIGHT seeks to 31000 and LEFT passes -2000 to
                    // seekTo, which is not clamped here.
                    int pos = videoView.getCurrentPosition();
                    pos += 30000; // 快进 30秒
                    videoView.seekTo(pos);
                }
                //left
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mc.isShowing()) {
                        mc.hide();
                    }
                    int pos = videoView.getCurrentPosition();
                    pos -= 3000; // 快退 3秒
                    videoView.seekTo(pos);
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
            }
        });

        videoView.setMediaController(mc);//设置为videoView的控制器
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                time2 = System.currentTimeMillis();
                long playTime = time2 - time1;
                // Goes to PlayNextVideoPreview rather than GetVideoViewState, for example "95000c"
                // after 95 s, before the player is released and the activity closes.
                UnityPlayer.UnitySendMessage(unityObjName, "PlayNextVideoPreview", playTime + "c");
                videoView.stopPlayback();
                finish();
            }
        });
        time1 = System.currentTimeMillis(); //获取开始时间
        videoView.start();
    }



    @Override
    protected void onPause() {
        // Paired with resume() in onResume so the video does not run while the activity is hidden.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        videoView.resume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Releases the player on every teardown, even after the completion path already stopped
        // it.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down that reaches here toggles playback, including BACK; the video's listener
        // keeps LEFT and RIGHT for seeking. BACK toggles before super finishes the activity.
        if(videoView.isPlaying()){
            videoView.pause();
        } else {
            videoView.start();
        }
        return super.onKeyDown(keyCode, event);
    }
}
