/*
 * Covers the D-pad video players that MainActivity opens. StartNewPlayer with a target object name
 * opens Activity0; StartNewPlayer with only a path and title opens Activity1, which reports to the
 * object set by SetObjString. StartNoUiPlayer opens NoUiPlayerActivity. Each test starts a player
 * through MainActivity and takes the started activity with Screens.open. It then drives the player
 * with remote keys, calls the video listeners directly instead of playing media, and moves the
 * main looper clock with idle. Finally it checks visibility, focus, position and the messages
 * logged for Unity.
 */
package com.elroro.superapp;

import static com.elroro.superapp.Screens.assertEndStopsItsLoops;
import static com.elroro.superapp.Screens.idle;
import static com.elroro.superapp.Screens.main;
import static com.elroro.superapp.Screens.open;
import static com.elroro.superapp.Screens.press;
import static com.elroro.superapp.Screens.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elroro.superapp.activity.Activity0;
import com.elroro.superapp.activity.Activity1;
import com.elroro.superapp.activity.NoUiPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The D-pad players without a stage row, and the player with no UI. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static ShadowVideoView video(Activity screen) {
        // The shadow exposes the path and the listeners the player registered, which the tests
        // call in place of real playback.
        return shadowOf((VideoView) screen.findViewById(R.id.play_video));
    }

    private static Activity0 scanPlayer() {
        MainActivity main = main();
        main.StartNewPlayer("file:///clip.mp4", "Clip", "Player");
        Activity0 screen = open(main, Activity0.class);
        // Firing the prepared callback stands in for the media loading, so whatever the player
        // does on prepare has run before the test continues.
        video(screen).getOnPreparedListener().onPrepared(null);
        return screen;
    }

    @Test
    public void scanButtonPlayerSendsScanAndCloses() {
        Activity0 screen = scanPlayer();
        assertEquals("file:///clip.mp4", video(screen).getVideoPath());
        assertEquals("Clip", ((TextView) screen.findViewById(R.id.play_title)).getText().toString());

        // The first DOWN shows the controls row and the second moves focus onto img0. CENTER on
        // img0 then sends the "0g" state and closes the player.
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_linear).getVisibility());
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(screen.findViewById(R.id.img0).hasFocus());
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(Collections.singletonList("Player.GetVideoViewState(0g)"), unity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void endCountsDownThenReportsAndCloses() {
        Activity0 screen = scanPlayer();
        // Completion is expected to show the countdown overlay, nextRelativeLayout, instead of
        // closing.
        video(screen).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nextRelativeLayout).getVisibility());

        // At 3000 ms the countdown image is number_2. The player is still open at 4000 ms, and it
        // reports "0000c" and closes at 5000 ms.
        idle(3000);
        assertEquals(R.mipmap.number_2, shadowOf(((ImageView) screen.findViewById(R.id.nexttxt)).getDrawable()).getCreatedFromResId());
        idle(1000);
        assertFalse(screen.isFinishing());
        idle(1000);
        assertEquals(Collections.singletonList("Player.GetVideoViewState(0000c)"), unity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countdownAndProgressStopWithThePlayer() {
        MainActivity main = main();
        // assertEndStopsItsLoops, in Screens, runs each player twice: once counting down to close,
        // and once left with BACK during the countdown and then destroyed.
        assertEndStopsItsLoops(main, () -> main.StartNewPlayer("file:///clip.mp4", "Clip", "Player"),
                Activity0.class, "Player");
        // Clearing the log empties the Unity messages from the first round, because the helper
        // expects exactly two messages per round.
        ShadowLog.clear();
        // SetObjString names the object that the two-argument StartNewPlayer reports to.
        main.SetObjString("Stage");
        assertEndStopsItsLoops(main, () -> main.StartNewPlayer("file:///clip.mp4", "Clip"),
                Activity1.class, "Stage");
    }

    @Test
    public void isHasNextFalseClosesAtTheEndWithoutCountdown() {
        MainActivity main = main();
        // With IsHasNext(false), completion closes the player at once. The flag is held by
        // MainActivity across starts, so it is set back to true before the second player. That
        // player's completion is expected to start the countdown instead and to send nothing yet.
        main.IsHasNext(false);
        main.StartNewPlayer("file:///clip.mp4", "Clip", "Player");
        Activity0 screen = open(main, Activity0.class);
        video(screen).getOnCompletionListener().onCompletion(null);
        assertTrue(screen.isFinishing());

        main.IsHasNext(true);
        main.StartNewPlayer("file:///clip.mp4", "Clip", "Player");
        Activity0 next = open(main, Activity0.class);
        video(next).getOnCompletionListener().onCompletion(null);
        assertFalse(next.isFinishing());
        assertTrue(unity().isEmpty());
    }

    @Test
    public void unityObjectPlayerReportsBackToTheSetObject() {
        MainActivity main = main();
        main.SetObjString("Stage");
        main.StartNewPlayer("file:///clip.mp4", "Clip");
        Activity1 screen = open(main, Activity1.class);
        assertEquals("file:///clip.mp4", video(screen).getVideoPath());

        // BACK from Activity1 reports "0000b" to "Stage", the object set above.
        press(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(Collections.singletonList("Stage.GetVideoViewState(0000b)"), unity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnObjectTheEndClosesAtOnceAndBackSendsNothing() {
        MainActivity main = main();
        // SetObjString is never called here, so Activity1 has no object. Completion closes it
        // without a countdown, and BACK closes it without sending anything.
        main.StartNewPlayer("file:///clip.mp4", "Clip");
        Activity1 ended = open(main, Activity1.class);
        video(ended).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());

        main.StartNewPlayer("file:///clip.mp4", "Clip");
        Activity1 left = open(main, Activity1.class);
        press(left, KeyEvent.KEYCODE_BACK);
        assertTrue(left.isFinishing());
        assertTrue(unity().isEmpty());
    }

    @Test
    public void backHidesControlsWhilePlayingAndLeavesWhenPaused() {
        Activity0 screen = scanPlayer();
        // LEFT shows the controls while the video plays. BACK then only hides them, once the
        // looper has run, and the player stays open.
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        press(screen, KeyEvent.KEYCODE_BACK);
        idle(0);
        assertEquals(View.GONE, screen.findViewById(R.id.play_linear).getVisibility());
        assertFalse(screen.isFinishing());

        // ENTER pauses like CENTER, and the controls stay visible. BACK while paused reports
        // "0000b" and closes.
        press(screen, KeyEvent.KEYCODE_ENTER);
        assertFalse(((VideoView) screen.findViewById(R.id.play_video)).isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_linear).getVisibility());
        press(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(Collections.singletonList("Player.GetVideoViewState(0000b)"), unity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void centerPausesAndResumesAndControlsStayWhilePaused() {
        Activity0 screen = scanPlayer();
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(((VideoView) screen.findViewById(R.id.play_video)).isPlaying());
        // Ten seconds pass while paused, and the controls are expected not to hide themselves.
        idle(10000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_linear).getVisibility());

        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(((VideoView) screen.findViewById(R.id.play_video)).isPlaying());
        // Once playback resumes, the controls are expected to hide within 3000 ms.
        idle(3000);
        assertEquals(View.GONE, screen.findViewById(R.id.play_linear).getVisibility());
    }

    @Test
    public void seeksTenSecondsClampedAtStartAndEnd() {
        Activity0 screen = scanPlayer();
        ShadowVideoView video = video(screen);
        // The duration bounds the forward seek. Each LEFT or RIGHT moves 10000 ms: 50000 goes to
        // 60000 and back to 50000. From 95000, RIGHT clamps to 100000, and from 7000, LEFT clamps
        // to 0.
        video.setDuration(100000);
        VideoView view = screen.findViewById(R.id.play_video);
        view.seekTo(50000);
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(60000, view.getCurrentPosition());
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(50000, view.getCurrentPosition());

        view.seekTo(95000);
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(100000, view.getCurrentPosition());
        view.seekTo(7000);
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, view.getCurrentPosition());
    }

    @Test
    public void controlsHideThreeSecondsAfterKeyOnVideoAndFiveOnScanButton() {
        Activity0 screen = scanPlayer();
        View controls = screen.findViewById(R.id.play_linear);
        // A key on the video starts a 3000 ms hide: the controls are visible at 2900 ms and gone
        // at 3000 ms. With focus on the scan button the delay is 5000 ms, and after hiding, focus
        // returns to the video.
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(2900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(100);
        assertEquals(View.GONE, controls.getVisibility());

        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(4900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(100);
        assertEquals(View.GONE, controls.getVisibility());
        assertTrue(screen.findViewById(R.id.play_video).hasFocus());
    }

    @Test
    public void noUiPlayerShowsSpinnerWhileBufferingAndClosesOnKeyOrEnd() {
        MainActivity main = main();
        main.StartNoUiPlayer("file:///clip.mp4");
        NoUiPlayerActivity screen = open(main, NoUiPlayerActivity.class);
        assertEquals("file:///clip.mp4", video(screen).getVideoPath());
        VideoView view = screen.findViewById(R.id.play_video);
        // The info listener is read by reflection from the VideoView's mOnInfoListener field. A
        // buffering-start event is expected to show the play_bar spinner.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_bar).getVisibility());
        // A key such as UP closes the no-UI player.
        press(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(screen.isFinishing());

        main.StartNoUiPlayer("file:///clip.mp4");
        NoUiPlayerActivity ended = open(main, NoUiPlayerActivity.class);
        video(ended).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
        // Neither exit of the no-UI player is expected to send anything to Unity.
        assertTrue(unity().isEmpty());
    }
}
