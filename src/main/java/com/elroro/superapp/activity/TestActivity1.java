/*
 * Plays one video for a Unity scene and reports the elapsed wall-clock milliseconds to the named
 * Unity object's GetVideoViewState method. The suffix is "c" on completion, "b" on BACK and "g"
 * from the dialog's positive button. onCreate parses the "videourl" extra into address and object
 * name, stamps time1 and starts playback. The seek listener, onKeyDown and the dialog then share
 * the videoView, mc and time fields, and the lifecycle overrides pause, resume and release the
 * player.
 */
package com.elroro.superapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * Same player as TestActivity0, with a 30 s forward step, a 3 s back step and its own dialog.
 */
public class TestActivity1 extends Activity {
    VideoView videoView = null;//视频播放控件声明
    MediaController mc = null;//显示播放进度
    Context mContext = null;
    TextView textView = null;

    /**
     * time1 is stamped once in onCreate, so every playTime includes paused and dialog time.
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
        // Worked example: for "a.mp4*objname*Cam", index is 5, so videoUrl is "a.mp4" and
        // unityObjName, read from 5 + 9 = 14, is "Cam". A missing marker gives index -1 and
        // substring throws.
        videoUrl = getIntent().getStringExtra("videourl").substring(0,index);
        unityObjName = getIntent().getStringExtra("videourl").substring(index+9);
        videoView.setVideoURI(Uri.parse(videoUrl));  //url路径
        videoView.requestFocus();
        // Must exist before the key listener and onKeyDown use it, and before setMediaController
        // attaches it.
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
            // Only the press seeks, not the release. Returning false keeps the default key
            // handling.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //right
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mc.isShowing()) {
                        mc.hide();
                    }
                    // Worked example: at 2000 ms RIGHT seeks to 32000, while LEFT passes -1000 to
                    // seekTo with no clamping. The asymmetric steps make forward jumps ten times
                    // longer than backward ones.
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
                return false;
            }
        });


        videoView.setMediaController(mc);//设置为videoView的控制器
        // On a natural end, sends e.g. "95000c" after 95 s, releases the player and closes the
        // activity.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                time2 = System.currentTimeMillis();
                long playTime = time2 - time1;
                UnityPlayer.UnitySendMessage(unityObjName, "GetVideoViewState", playTime + "c");
                videoView.stopPlayback();
                finish();
            }
        });
        // Counts from before playback really begins, since setVideoURI prepares asynchronously.
        time1 = System.currentTimeMillis(); //获取开始时间
        videoView.start();
    }



    @Override
    protected void onPause() {
        // Stops the video while the activity is in the background; VideoView.resume() in onResume
        // brings it back.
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
        // Also the only release on the dialog's positive path, which calls finish() without
        // stopping the player first.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As in TestActivity0: BACK reports "b"; a confirm key while playing pauses and opens the
        // dialog.
        boolean isKeyCodeSupported = keyCode!=KeyEvent.KEYCODE_DPAD_CENTER && keyCode!=KeyEvent.KEYCODE_SPACE && keyCode!=KeyEvent.KEYCODE_ENTER;
        boolean isKeyCodeOfBACK =  keyCode==KeyEvent.KEYCODE_BACK;
        if (isKeyCodeSupported){
            if (isKeyCodeOfBACK) {
                time2 = System.currentTimeMillis(); //获取结束时间
                long playTime = time2 - time1;
                // Sent before super's default BACK handling; the player is released later in
                // onDestroy.
                UnityPlayer.UnitySendMessage(unityObjName, "GetVideoViewState", playTime + "b");
            }
        } else {
            // 确认键：暂停并弹出对话框
            if (videoView.isPlaying()) {
                // Pause before show: the overridden show(int) displays the controller only while
                // the video is not playing.
                videoView.pause();
                mc.show();
                showNormalDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Starts another TestActivity1 with name, "url*objname*Obj", as the "videourl" extra.
     */
    public void StartActivity1(String name){
        Intent intent = new Intent(mContext, TestActivity1.class);
        intent.putExtra("videourl", name);
        startActivity(intent);
    }


    /**
     * Unlike the TestActivity0 dialog, no key listener is set. BACK just dismisses the dialog and
     * leaves the video paused.
     */
    private void showNormalDialog() {

        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage("小朋友你要进入扫描界面吗?");
        normalDialog.setPositiveButton("进入",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports "g" and closes the activity; onDestroy then stops the player.
                        time2 = System.currentTimeMillis(); //获取结束时间
                        long playTime = time2 - time1;
                                UnityPlayer.UnitySendMessage(unityObjName, "GetVideoViewState", playTime + "g");
                        finish();
                    }
                });
        normalDialog.setNegativeButton("我再等等",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes playback but does not hide the controller; it stays until its
                        // own timeout.
                        videoView.start();
                    }
                });
        // 显示
        normalDialog.show();
    }

}
