/*
 * Plays one video full-screen on a remote-driven TV screen and lets the D-pad seek, pause and jump
 * to four chapter points. onCreate reads the video path, title, thumbnail URLs and seek times from
 * the intent, or from a JSON extra through parseJson, fills the chapter thumbnails and starts
 * playback; onPrepared then starts a Handler loop that refreshes the time label and progress bar
 * each second. onKeyDown and onKeyUp share index, isPlay and isShow with showControls and
 * hideControlsAfter to move a highlight over five overlay buttons and to show and later hide the
 * overlay. On back, on choosing the exit button, or at the end of the countdown after completion,
 * it can send a state string to the Unity object named by objStr, then finishes.
 */
package com.elroro.superapp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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
 * Handler.Callback lets both UPDATE_PROGRESS and UPDATE_NEXT be handled in handleMessage on the
 * main thread, and the OnPreparedListener side is registered on mVideo in onCreate.
 */
public class Activity4 extends Activity implements Handler.Callback,MediaPlayer.OnPreparedListener {

    public static final String TAG = "lclc";

    private long exitTime = 0;
    /**
     * Filled by addList in the order mImg5, mImg1, mImg2, mImg3, mImg4, so position 0 is the exit
     * button and positions 1 to 4 are the chapter thumbnails that index walks over.
     */
    private List<ImageView> ImgList = new ArrayList<ImageView>();
    private List<String> listImgurl2;
    /**
     * True until the user pauses. hideControlsAfter only schedules a hide while it is true, and
     * BACK with the overlay up finishes the activity only when it is false.
     */
    private boolean isPlay = true;
    /**
     * Set by showControls and cleared by the Runnable built in hideControlsAfter; BACK uses it to
     * choose between hiding the overlay and leaving.
     */
    private boolean isShow = false;
    /**
     * Makes only the first DPAD_DOWN show the overlay; later presses move focus to the exit
     * button.
     */
    private boolean isFirst = true;
    private VideoView mVideo;
    private Context mContext;
    private ImageView mPlay;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private ProgressBar mProgress;
    private LinearLayout mController;
    private Handler mHandler;
    /**
     * Message code for the once-a-second time and progress refresh that reschedules itself.
     */
    public static final int UPDATE_PROGRESS = 100;
    /**
     * Message code for the post-completion countdown that ends in finish().
     */
    public static final int UPDATE_NEXT = 101;

    private Drawable thumb;
    private LinearLayout mBottom;
    private ImageView mImg;
    /**
     * Fallback drawables, error[k] belonging to thumbnail k + 1; used when the first URL is empty,
     * and as Picasso placeholder and error image otherwise.
     */
    private int[] error = new int[]{R.mipmap.button_fild_01,R.mipmap.button_fild_02,R.mipmap.button_fild_03,R.mipmap.button_fild_04};
    /**
     * Countdown images chosen as wait[nexttime - 1]; with nexttime starting at 3 the handler draws
     * wait[1] and then wait[0].
     */
    private int[] wait = new int[]{R.mipmap.number_1,R.mipmap.number_2,R.mipmap.number_3};
    private RelativeLayout mRelative;
    private ImageView mImg1, mImg2, mImg3, mImg4, mImg5;
    private ImageView mBack;
    private TextView mTitle;
    private String imgurl;
    private String str;
    private Runnable mRunnable;
    /**
     * Selected overlay button, kept between 0 and ImgList.size() - 1 by the LEFT and RIGHT
     * handlers, and reset to 0 whenever the overlay hides or UP returns focus to the video.
     */
    private int index;
    private Adapter adapter;
    private ProgressBar mBar;
    private String videoUrl;
    private int jiduan;
    /**
     * Thumbnail URLs, taken from the "img" extra or replaced by parseJson; entry k feeds ImgList
     * position k + 1.
     */
    private String[] listImgurl;
    private float y;
    private String nameStr;
    private RelativeLayout mNextRelative;
    /**
     * Seconds left in the next-video countdown, set to 3 in initView and decremented once per
     * UPDATE_NEXT.
     */
    private int nexttime;
    
    /**
     * Chapter seek positions in milliseconds, passed unchanged to seekTo; entry k belongs to
     * overlay index k + 1.
     */
    private int[] listTime;
    private ImageView nexttxt;
    private boolean isPause;

    private String time;
    /**
     * Name of the Unity object that receives GetVideoViewState; when null no message is sent, and
     * completion finishes without the countdown.
     */
    private String objStr;

    /**
     * Defaults to true when the extra is absent, so completion then depends only on objStr.
     */
    private boolean mIsHasNext;
    private Animation mAnimBottomUp, mAnimBottomDown, mAnimBottomDown1;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        // Views and the Handler must exist before the next lines, which set the title and register
        // listeners on mVideo.
        initView();

        videoUrl = getIntent().getStringExtra("urlStr");
        nameStr = getIntent().getStringExtra("nameStr");
        mTitle.setText(nameStr);
        listImgurl = getIntent().getStringArrayExtra("img");
        listTime = getIntent().getIntArrayExtra("imgTime");
        // A non-null "json" extra overrides the three values just read, so parseJson has to run
        // after them and before setVideoPath uses videoUrl.
        str = getIntent().getStringExtra("json");
        if (str != null) {
            parseJson(str);
        }
        mIsHasNext = getIntent().getBooleanExtra("isHasNext", true);
        objStr = getIntent().getStringExtra("objStr");
        Log.i(TAG, "objStr: "+objStr);

        // Always 4, the length of error. It is not read from the intent, so the loop below expects
        // "img" (or the packet's jiedian) to hold at least four entries.
        jiduan = error.length;
        Log.d("lclcaaa", "str----------------> " + str);
        //获取视频
        mVideo.setOnPreparedListener(this);
        Log.d(TAG, "Integer.parseInt(jiduan)--->" + jiduan);
        // Must run before the thumbnail loop below, which reads ImgList positions 1 to 4.
        addList(jiduan);
        mVideo.setVideoPath(videoUrl);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Playback is requested here; onPrepared calls start again once the source is ready.
        mVideo.start();
        isPause = false;
        mVideo.requestFocus();
        mProgress.setPressed(true);
        // Shows the spinner while the player buffers and hides it when buffering ends only if
        // playback is running; returning true marks the event handled.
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
        // For i from 1 to 4, ImgList.get(i) is mImg1 to mImg4, paired with listImgurl[i - 1] and
        // error[i - 1]. An empty first URL gives all four the fallback drawables; otherwise each
        // URL is loaded and an empty one leaves its view unchanged. listImgurl must be non-null
        // with at least four entries here.
        for (int i = 1; i <= jiduan; i++) {
            if (listImgurl[0].equals("")) {
                ImgList.get(i).setImageResource(error[i-1]);
            } else {
                setImag(listImgurl[i-1], ImgList.get(i), error[i-1]);
            }
        }
        // At the end of playback, a set objStr with mIsHasNext true starts the countdown overlay;
        // every other case finishes at once without a Unity message.
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mIsHasNext) {
                    if (objStr != null) {
                        mNextRelative.setVisibility(View.VISIBLE);
                        // The first tick arrives after 3000 ms; handleMessage then ticks every
                        // 1000 ms, so finish() follows completion by about 5 seconds.
                        Message message = mHandler.obtainMessage(UPDATE_NEXT);
                        mHandler.sendMessageDelayed(message,3000);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initView() {
        // Bound to this activity as callback and created on the main thread, so all posted
        // messages and Runnables touch views on that thread.
        mHandler = new Handler(this);
        // Restarts the countdown from 3 each time the activity is created.
        nexttime = 3;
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
        mImg5 = (ImageView) findViewById(R.id.img5);
        mBack = (ImageView) findViewById(R.id.play_back);
        mTitle = (TextView) findViewById(R.id.play_title);
        mBar = (ProgressBar) findViewById(R.id.play_bar);
        listImgurl2 = new ArrayList<String>();
        mVideo = (VideoView) findViewById(R.id.play_video);
        // The overlay starts with nothing selected, matching the video having focus.
        index = 0;
        y = mPlay.getY();

        mAnimBottomUp = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_up);
        mAnimBottomDown = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_down);
        mAnimBottomDown1 = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_down1);
    }


    /**
     * The insertion order defines the index meaning used by onKeyDown, moveSelectionLeft and
     * moveSelectionRight: 0 is the exit button, 1 to 4 the chapters.
     */
    public void addList(int jiduan) {
        ImgList.add(mImg5);
        ImgList.add(mImg1);
        ImgList.add(mImg2);
        ImgList.add(mImg3);
        ImgList.add(mImg4);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Also resumes here so playback starts as soon as the source is ready, and the progress
        // loop begins.
        mVideo.start();
        isPause=false;
        // Starts the refresh loop; each UPDATE_PROGRESS posts the next one, until pause or
        // onDestroy removes it.
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        int duration = mVideo.getDuration();
        mTotalTime.setText(DateFormat.format("mm:ss", duration));
        // The bar is measured in milliseconds, so setProgress(getCurrentPosition()) in the loop
        // and seekTo(getProgress()) in onProgressChanged use the same unit as the duration.
        mProgress.setMax(duration);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case UPDATE_PROGRESS:
                // While the loop runs the player is meant to be playing, so not playing is read as
                // stalled and the spinner is shown.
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
                // Updates label and bar from the player's position in milliseconds each tick.
                int currentPosition = mVideo.getCurrentPosition();
                mCurrentTime.setText(DateFormat.format("mm:ss", currentPosition));
                mProgress.setProgress(currentPosition);
                // Reschedules itself; removeMessages(UPDATE_PROGRESS) on pause is what stops this
                // loop.
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                break;
            case UPDATE_NEXT:
                    // Trace from 3: the first tick makes 2 and shows wait[1], the next makes 1 and
                    // shows wait[0], the third makes 0, sends "0000c" and finishes without
                    // rescheduling.
                    nexttime--;
                if (nexttime>0) {
                    nexttxt.setImageResource(wait[nexttime-1]);
                }
                if (nexttime ==0) {
                    // Only reached after completion with objStr set, so objStr is non-null here.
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
     * Seeks only for user drags, so the loop's own setProgress calls do not cause seeks; the
     * progress value is a position in milliseconds.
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
        // Drops pending progress ticks, countdown ticks and hide Runnables so none of them run
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With the overlay up, BACK first hides it while playing; when paused,
                // hideControlsAfter does nothing and the activity exits instead. With no overlay
                // it exits at once, sending "0000b" only when objStr is set.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isShow) {
                        mVideo.requestFocus();
                        mProgress.setPressed(true);
                        clearSelection();
                        hideControlsAfter(0);
                        if (!isPlay) {
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                            }
                            finish();
                        }
                    } else {
                        if (objStr != null) {
                            UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0000b");
                        }
                        finish();
                    }
                    // Returning true here keeps BACK from reaching Activity.onKeyDown.
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Cancels any pending hide so the overlay stays while the key is held; onKeyUp
                // schedules a new one.
                mHandler.removeCallbacks(mRunnable);
                showControls();
                // With focus on the video LEFT rewinds; with a button focused it moves the
                // highlight one place left, stopping at 0.
                if (mVideo.hasFocus()) {
                    goBack();
                } else {
                    if (index > 0) {
                        index--;
                        moveSelectionLeft(index, index + 1);
                        Log.d("i22222222222222222222", "i= " + getCurrentFocus() + "----" + index);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mHandler.removeCallbacks(mRunnable);
                showControls();

                // With focus on the video RIGHT skips ahead; otherwise the highlight moves right,
                // stopping at the last position of ImgList, which is 4.
                if (mVideo.hasFocus()) {
                    mProgress.setPressed(true);
                    Log.i("111", "onKeyDown:====" + mProgress.getProgressDrawable());
                    goForward();
                } else {
                    if (index < (ImgList.size() - 1)) {
                        index++;
                        moveSelectionRight(index, index - 1);
                        Log.d("i22222222222222222222", "i= " + getCurrentFocus() + "----" + index);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // With focus on the video CENTER toggles pause; unlike ENTER it also hides the
                // spinner on pause and leaves isPause unchanged.
                if (mVideo.hasFocus()) {
                    if (isPlay) {
                        isPlay = false;
                        mPlay.setVisibility(View.VISIBLE);
                        mVideo.pause();
                        // The refresh loop stops while paused, which is why goBack and goForward
                        // update the label and bar themselves when isPlay is false.
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeCallbacks(mRunnable);
                        showControls();
                        mBar.setVisibility(View.GONE);
                    } else {
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        // After resuming, the overlay goes away after 3 seconds.
                        hideControlsAfter(3000);
                    }
                } else {
                    // Index 0 is the exit button and reports "0g" when objStr is set. Indices 1 to
                    // 4 jump to listTime[index - 1], so listTime must hold at least four positions.
                    switch (index) {
                        case 0:
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");
                            }
                            finish();
                            break;
                        case 1:
                            mVideo.seekTo(listTime[0]);
                            break;
                        case 2:
                            mVideo.seekTo(listTime[1]);
                            break;
                        case 3:
                            mVideo.seekTo(listTime[2]);
                            break;
                        case 4:
                            mVideo.seekTo(listTime[3]);
                            break;
                    }

                    // A chapter jump always leaves the player running, restarting the refresh loop
                    // if it was paused.
                    if (!isPlay) {
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    mHandler.removeCallbacks(mRunnable);
                    // isPlay is true at this point, so the overlay hides immediately; ENTER waits
                    // 3000 ms instead.
                    hideControlsAfter(0);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Same as DPAD_CENTER except that pausing sets isPause to true and leaves the
                // spinner as it is, and a chapter jump hides the overlay after 3000 ms.
                if (mVideo.hasFocus()) {
                    if (isPlay) {
                        isPlay = false;
                        mPlay.setVisibility(View.VISIBLE);
                        mVideo.pause();
                        isPause = true;
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeCallbacks(mRunnable);
                        showControls();
                    } else {
                        isPlay = true;
                        mPlay.setVisibility(View.GONE);
                        mVideo.start();
                        isPause = false;
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        hideControlsAfter(3000);
                    }
                } else {
                    switch (index) {
                        case 0:
                            if (objStr != null) {
                                UnityPlayer.UnitySendMessage(objStr, "GetVideoViewState", "0g");
                            }
                            finish();
                            break;
                        case 1:
                            mVideo.seekTo(listTime[0]);
                            break;
                        case 2:
                            mVideo.seekTo(listTime[1]);
                            break;
                        case 3:
                            mVideo.seekTo(listTime[2]);
                            break;
                        case 4:
                            mVideo.seekTo(listTime[3]);
                            break;
                    }

                    if (!isPlay) {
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
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP shows the overlay, gives focus back to the video, clears the highlight and
                // schedules a hide after 3 seconds.
                mHandler.removeCallbacks(mRunnable);
                showControls();
                mProgress.setPressed(true);
                if (mVideo.hasFocusable()) {
                    mVideo.requestFocus();
                    index = 0;
                    clearSelection();
                    hideControlsAfter(3000);
                }

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mHandler.removeCallbacks(mRunnable);
                // The first DOWN only shows the overlay; onKeyUp then schedules a hide.
                if (isFirst) {
                    showControls();
                    isFirst = false;

                } else {
                    mProgress.setPressed(false);
                    // Only when nothing beyond the exit button is selected does DOWN move focus
                    // into the button row, starting at the exit button.
                    if (index == 0) {
                        showControls();
                        clearSelection();
                        // Once mImg5 holds focus, mVideo.hasFocus() is false, so later LEFT,
                        // RIGHT, CENTER and ENTER act on index instead of the player.
                        mImg5.requestFocus();
                        mImg5.setImageResource(R.mipmap.scan_button_for_tv_choose);
                        mHandler.removeCallbacks(mRunnable);
                    }
                }
                break;
        }
        // Every key except a handled BACK, including the D-pad keys handled above, still reaches
        // Activity.onKeyDown.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clearSelection() {
        mImg1.setBackground(null);
        mImg2.setBackground(null);
        mImg3.setBackground(null);
        mImg4.setBackground(null);
        mImg5.setImageResource(R.mipmap.scan_button_for_tv);
    }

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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void moveSelectionLeft(int i, int j) {
        if (i ==0) {
            ImgList.get(i).setImageResource(R.mipmap.scan_button_for_tv_choose);
            ImgList.get(j).setBackground(null);
        } else {
            ImgList.get(j).setBackground(null);
            ImgList.get(i).setBackgroundResource(R.mipmap.back_pic);
        }

        Log.d("333333333333", "i= " + getCurrentFocus());
        Log.d("3333333333333", "i= " + i);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void moveSelectionRight(int i, int j) {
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


    private void goBack() {
        // Rewinds 10 seconds, clamped at 0: at 7000 ms the target is -3000, stored as 0.
        int position = mVideo.getCurrentPosition() - 10000;
        position = Math.max(position, 0);
        mVideo.seekTo(position);
        // While paused the refresh loop is stopped, so the label and bar are set directly to show
        // the new position.
        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", position));
            mProgress.setProgress(position);
        }
    }

    private void goForward() {
        // Skips 10 seconds, clamped at the duration: at 95000 ms in a 100000 ms video the target
        // 105000 becomes 100000.
        int position = mVideo.getCurrentPosition() + 10000;
        position = Math.min(position, mVideo.getDuration());
        mVideo.seekTo(position);
        if (!isPlay) {
            mCurrentTime.setText(DateFormat.format("mm:ss", position));
            mProgress.setProgress(position);
        }
    }

    /**
     * Schedules the overlay to hide after time ms, but only while playing. A paused player keeps
     * the overlay up. Only the latest Runnable is kept in mRunnable, so removeCallbacks can cancel
     * only that one.
     */
    private void hideControlsAfter(int time) {
        if (isPlay) {

            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Resetting focus to the video and index to 0 makes the next LEFT or RIGHT
                    // seek and the next DOWN select the exit button again.
                    clearSelection();

                    mBack.setVisibility(View.GONE);
                    mTitle.setVisibility(View.GONE);
                    mRelative.setVisibility(View.GONE);
                    mVideo.requestFocus();
                    isShow = false;
                    index = 0;
                }
            };
            // Even a delay of 0 goes through the message queue, so the hide runs after the current
            // key handling returns.
            mHandler.postDelayed(mRunnable, time);
        }
    }

    /**
     * Shows the overlay without scheduling a hide. The caller must call hideControlsAfter to make
     * it go away.
     */
    private void showControls() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRelative.setVisibility(View.VISIBLE);
        isShow = true;
    }

    /**
     * Expects "dan" to be an object holding "url" and a "jiedian" array of entries with "imgurl"
     * and "time"; the arrays are resized to the number of entries.
     */
    private void parseJson(String strResult) {

        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject playUrlJson = jsonObject.getJSONObject("dan");
            // videoUrl is replaced before the array is read, so a failure further on still leaves
            // the new URL in place.
            videoUrl = playUrlJson.getString("url");
            JSONArray jiedian = playUrlJson.getJSONArray("jiedian");
            listImgurl = new String[jiedian.length()];
            listTime = new int[jiedian.length()];
            for (int i = 0; i < jiedian.length(); i++) {
                imgurl = jiedian.getJSONObject(i).getString("imgurl");
                time = jiedian.getJSONObject(i).getString("time");
                listImgurl[i] = imgurl;
                // An empty time, as in the trailing entries, counts as 0.
                listTime[i] = time.equals("") ? 0 : Integer.parseInt(time);
            }
        } catch (JSONException e) {
            // On JSONException the fields already assigned keep their new values and the rest keep
            // their intent values; a non-numeric time throws NumberFormatException, which this
            // catch does not handle.
            e.printStackTrace();
        }

    }


    /**
     * A "dan" array of packets, each with id, name, url, jiduan and a four-entry jiedian list of
     * time and imgurl strings; entries with empty time and imgurl fill the list out to four.
     */
    private String json = "{\n" +
            "    \"dan\": [\n" +
            "        {\n" +
            "             \"id\":\"1\",\n" +
            "            \"name\": \"漂亮的大嘴鱼\",\n" +
            "            \"url\": \"http://video-cdn.example/ASGVIDEO/SG_dazuiyu.mp4\",\n" +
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
            "            \"url\": \"http://video-cdn.example/ASGVIDEO/ASG_mengmengdayanguai.mp4\",\n" +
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
            "            \"url\": \"http://video-cdn.example/ASGVIDEO/AGS_qianbao.mp4\",\n" +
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
            "            \"url\": \"http://video-cdn.example/ASGVIDEO/ASG_xiaojizhuomi.mp4\",\n" +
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
            "            \"url\": \"http://video-cdn.example/ASGVIDEO/ASG_xianhua.mp4\",\n" +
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
            "            \"url\": \"http://video-cdn.example/ASGVIDEO/ASG_quanquanshe.mp4\",\n" +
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
     * url must be non-null. An empty one leaves the view unchanged; otherwise Picasso loads it,
     * showing the given fallback drawable while loading and on failure.
     */
    private void setImag(String url, ImageView imageView, int error) {
        if (!url.equals("")){
            Picasso.with(this).load(url).placeholder(error).error(error).into(imageView);
        }
    }
}
