/*
 * Plays one video full screen for a Unity scene and reports how long it ran. onCreate splits the
 * "videourl" extra into a video address and a Unity object name, stamps time1 and starts playback.
 * Each of three exits stamps time2 and sends the elapsed milliseconds, with a one-letter suffix,
 * to that object's GetVideoViewState method: "c" when the video ends, "b" on BACK, and "g" when
 * the dialog's positive button is chosen. Confirm keys pause playback and open the dialog, D-pad
 * left and right seek 10 s, and the lifecycle overrides pause, resume and release the player.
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

public class TestActivity0 extends Activity {
    VideoView videoView = null;//视频播放控件声明
    MediaController mc = null;//显示播放进度
    Context mContext = null;
    TextView textView = null;

    /**
     * Wall-clock stamps in milliseconds. time1 is set once in onCreate and never adjusted, so
     * every reported playTime also counts time spent paused or in the dialog.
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
        // Worked example: for "clip.mp4*objname*Player", index is 8, so videoUrl becomes
        // "clip.mp4". Skipping the 9 characters of the marker, unityObjName becomes "Player".
        // Without the marker, indexOf returns -1 and substring(0, -1) throws, so onCreate fails.
        videoUrl = getIntent().getStringExtra("videourl").substring(0,index);
        unityObjName = getIntent().getStringExtra("videourl").substring(index+9);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();
        // Created before the key listener and the dialog, which both call mc.hide() or mc.show(),
        // and before setMediaController attaches it to the video.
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
            // Only the press seeks, not the release. Returning false lets the key continue through
            // normal dispatch.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //right
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mc.isShowing()) {
                        mc.hide();
                    }
                    // Worked example: at 4000 ms a RIGHT press seeks to 14000 and a LEFT press
                    // passes -6000 to seekTo. The position is not clamped to 0 or to the duration
                    // here.
                    int pos = videoView.getCurrentPosition();
                    pos += 10000; // 快进 10秒
                    videoView.seekTo(pos);
                }
                //left
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mc.isShowing()) {
                        mc.hide();
                    }
                    int pos = videoView.getCurrentPosition();
                    pos -= 10000; // 快退 10秒
                    videoView.seekTo(pos);
                }
                return false;
            }
        });

        videoView.setMediaController(mc);//设置为videoView的控制器
        // A natural end reports with suffix "c", for example "95000c" after 95 s, then releases
        // the player and closes the activity.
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
        // playTime counts from this call. That is before playback has really begun, because
        // setVideoURI prepares the media asynchronously.
        time1 = System.currentTimeMillis(); //获取开始时间
        videoView.start();
    }



    @Override
    protected void onPause() {
        // Pausing here and calling VideoView.resume() in onResume keep the video from running
        // while the activity is not in the foreground.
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
        // Releases the player on every teardown, including after the completion and dialog paths
        // have already stopped it and called finish().
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isKeyCodeSupported is false only for the three confirm keys, which take the else branch.
        // Every other key, BACK included, takes the first branch.
        boolean isKeyCodeSupported = keyCode!=KeyEvent.KEYCODE_DPAD_CENTER && keyCode!=KeyEvent.KEYCODE_SPACE && keyCode!=KeyEvent.KEYCODE_ENTER;
        boolean isKeyCodeOfBACK =  keyCode==KeyEvent.KEYCODE_BACK;
        if (isKeyCodeSupported){
            if (isKeyCodeOfBACK) {
                time2 = System.currentTimeMillis(); //获取结束时间
                long playTime = time2 - time1;
                // The report is sent before super runs the default BACK handling. No stopPlayback
                // is needed here, because onDestroy releases the player once the activity closes.
                UnityPlayer.UnitySendMessage(unityObjName, "GetVideoViewState", playTime + "b");
            }
        } else {
            // 确认键：暂停并弹出对话框
            if (videoView.isPlaying()) {
                // Pausing first matters: mc.show() goes through the overridden show(int), which
                // shows nothing while the video plays. A confirm key while already paused only
                // reaches super.
                videoView.pause();

                //视频文件暂停，但未释放
                mc.show();
                showNormalDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Opens TestActivity1 and passes name, "url*objname*Obj", as the "videourl" extra it reads.
     */
    public void StartActivity1(String name){
        Intent intent = new Intent(mContext, TestActivity1.class);
        intent.putExtra("videourl", name);
        startActivity(intent);
    }


    /**
     * Builds a fresh dialog on each call. Its positive button ends playback, while its negative
     * button and BACK both resume it.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage("小朋友你要进入扫描界面吗?");
        normalDialog.setPositiveButton("进入扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button reports "g", stops the player and closes the
                        // activity.
                        time2 = System.currentTimeMillis(); //获取结束时间
                        long playTime = time2 - time1;
                                UnityPlayer.UnitySendMessage(unityObjName, "GetVideoViewState", playTime + "g");
                        videoView.stopPlayback();
                        finish();
                    }
                });
        normalDialog.setNegativeButton("返回动画",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the controller that onKeyDown showed before the dialog opened,
                        // then continues from the paused position.
                        mc.hide();
                        videoView.start();
                    }
                });
        normalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // BACK on the dialog also resumes playback. Returning false leaves the dialog's
                // own BACK handling free to dismiss it.
                if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
                    mc.hide();
                    videoView.start();
                }
                return false;
            }
        });
        // 显示
        normalDialog.show();
    }

}
