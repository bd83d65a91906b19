/*
 * Robolectric tests for the three simple video players that MainActivity's StartActivity0,
 * StartActivity1 and StartActivity2 open. Each test starts a player from a "url*objname*Cube"
 * string, then drives it with key presses, dialog button clicks or a completion callback. It then
 * checks the video URI, the playback position and state, whether the screen is finishing, and the
 * messages sent to Unity in order. The player0 and player1 helpers leave the video already
 * playing, because most checks need a playing video to pause or resume.
 */
package com.elroro.superapp.activity;

import static com.elroro.superapp.Screens.idle;
import static com.elroro.superapp.Screens.main;
import static com.elroro.superapp.Screens.open;
import static com.elroro.superapp.Screens.press;
import static com.elroro.superapp.Screens.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.elroro.superapp.MainActivity;
import com.elroro.superapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The simple players that StartActivity0/1/2 open. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    /**
     * Only the part before "*objname*" becomes the video URI; Cube is the object the later
     * messages are addressed to.
     */
    private static TestActivity0 player0() {
        MainActivity main = main();
        main.StartActivity0("file:///clip.mp4*objname*Cube");
        TestActivity0 screen = open(main, TestActivity0.class);
        screen.mc.setMediaPlayer(screen.videoView);
        screen.videoView.start();  // as the VideoView does once its source is prepared
        return screen;
    }

    private static TestActivity1 player1() {
        MainActivity main = main();
        main.StartActivity1("file:///clip.mp4*objname*Cube");
        TestActivity1 screen = open(main, TestActivity1.class);
        screen.mc.setMediaPlayer(screen.videoView);
        screen.videoView.start();  // as the VideoView does once its source is prepared
        return screen;
    }

    /** Asserts that Unity was sent these, with the time since the start in place of "ms". */
    private static void assertSent(String... expected) {
        // The list holds every message sent so far in the test, so a test that opens two players
        // sees both players' messages here.
        List<String> sent = unity();
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            // Each expected string becomes a regex: parentheses are escaped and "ms" becomes \d+.
            // So "Cube.GetVideoViewState(msg)" matches "Cube.GetVideoViewState(5230g)". The actual
            // message is the assert text, so a failure shows it.
            assertTrue(sent.get(i), sent.get(i).matches(expected[i].replace("(", "\\(").replace(")", "\\)")
                    .replace("ms", "\\d+")));
        }
    }

    private static void click(int button) {
        // Acts on the most recently shown dialog, so the caller must open one before clicking.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle(0);
    }

    /**
     * The confirm key pauses the video and shows a dialog. Its positive button reports the elapsed
     * time with a trailing "g" and closes the player.
     */
    @Test
    public void scanDialogPlayerSendsScanAfterConfirmKey() {
        TestActivity0 screen = player0();
        assertEquals("file:///clip.mp4", shadowOf(screen.videoView).getVideoURIString());
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(screen.videoView.isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("进入扫描", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertSent("Cube.GetVideoViewState(msg)");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scanDialogReturnOrBackResumesPlayback() {
        TestActivity0 screen = player0();
        press(screen, KeyEvent.KEYCODE_ENTER);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.videoView.isPlaying());

        // Space is a confirm key as well; Back on the dialog resumes playback the same way the
        // negative button does, and sends nothing.
        press(screen, KeyEvent.KEYCODE_SPACE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.videoView.isPlaying());
        assertFalse(screen.isFinishing());
        assertTrue(unity().isEmpty());
    }

    @Test
    public void confirmKeyWhilePausedOpensNoDialogAndOtherKeysNone() {
        TestActivity0 screen = player0();
        // DPAD_UP is not a confirm key, so no dialog appears; once paused, even the confirm key
        // opens none.
        press(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertNull(ShadowDialog.getLatestDialog());
        screen.videoView.pause();
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAndEndReportTimeSinceStart() {
        // Back is reported with suffix "b" and completion with "c". Both players log to the same
        // list, so one assertSent covers both messages.
        TestActivity0 left = player0();
        press(left, KeyEvent.KEYCODE_BACK);
        assertTrue(left.isFinishing());

        TestActivity0 ended = player0();
        shadowOf(ended.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
        assertSent("Cube.GetVideoViewState(msb)", "Cube.GetVideoViewState(msc)");
    }

    @Test
    public void scanDialogPlayerSeeksTenSeconds() {
        TestActivity0 screen = player0();
        // This player seeks 10 s per press: 30000 goes to 40000 after Right, then to 20000 after
        // two Lefts.
        screen.videoView.seekTo(30000);
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(40000, screen.videoView.getCurrentPosition());
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(20000, screen.videoView.getCurrentPosition());
    }

    @Test
    public void eachScanPlayerOpensTheLongStepPlayerWithItsUrl() {
        // Both TestActivity0 and TestActivity1 can open TestActivity1, and each time the new
        // screen gets its own URL.
        TestActivity0 first = player0();
        first.StartActivity1("file:///next.mp4*objname*Cube");
        TestActivity1 next = open(first, TestActivity1.class);
        assertEquals("file:///next.mp4", shadowOf(next.videoView).getVideoURIString());
        next.StartActivity1("file:///last.mp4*objname*Cube");
        assertEquals("file:///last.mp4", shadowOf(open(next, TestActivity1.class).videoView).getVideoURIString());
    }

    @Test
    public void longStepPlayerSeeksAndOpensItsOwnDialog() {
        TestActivity1 screen = player1();
        assertEquals("file:///clip.mp4", shadowOf(screen.videoView).getVideoURIString());
        // Here the steps are uneven: Right adds 30 s (10000 to 40000) and Left takes 3 s back
        // (40000 to 37000).
        screen.videoView.seekTo(10000);
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(40000, screen.videoView.getCurrentPosition());
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(37000, screen.videoView.getCurrentPosition());

        // The dialog here behaves as in TestActivity0: the negative button resumes playback, and
        // the positive button sends "g" and finishes.
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(screen.videoView.isPlaying());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.videoView.isPlaying());
        press(screen, KeyEvent.KEYCODE_ENTER);
        click(DialogInterface.BUTTON_POSITIVE);
        assertSent("Cube.GetVideoViewState(msg)");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void longStepPlayerReportsBackAndEnd() {
        TestActivity1 left = player1();
        press(left, KeyEvent.KEYCODE_BACK);
        assertTrue(left.isFinishing());

        TestActivity1 ended = player1();
        shadowOf(ended.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
        assertSent("Cube.GetVideoViewState(msb)", "Cube.GetVideoViewState(msc)");
    }

    @Test
    public void togglePlayerPausesAndPlaysOnAnyKeyAndAsksForNextPreview() {
        MainActivity main = main();
        main.StartActivity2("file:///clip.mp4*objname*Cube");
        TestActivity2 screen = open(main, TestActivity2.class);
        // The helpers are not used for this player, so the test takes the view by id and starts it
        // itself.
        VideoView video = screen.findViewById(R.id.videoView);
        assertEquals("file:///clip.mp4", shadowOf(video).getVideoURIString());
        video.start();
        // Right seeks from 0 to 30000 and keeps playing. Up pauses and Center plays again, so
        // every key other than Right toggles playback.
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(30000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        press(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(video.isPlaying());
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video.isPlaying());

        // On completion this player asks for the next preview with suffix "c" instead of reporting
        // its state.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertSent("Cube.PlayNextVideoPreview(msc)");
        assertTrue(screen.isFinishing());
    }
}
