/*
 * Tests the players with a row of stages. StartNewPlayer with three stage times and images opens
 * Activity3, and with four opens Activity4. Given a JSON packet, it opens Activity3 for a second
 * argument of 1 and Activity4 for 0. After two DOWN presses, focus rests on the row's leave item,
 * and each RIGHT moves one stage along. Choosing a stage seeks to its time, while choosing the
 * leave item closes the player. Images come from the given URLs, or from built-in mipmaps when
 * empty.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elroro.superapp.activity.Activity3;
import com.elroro.superapp.activity.Activity4;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

/** The players with a row of stages, from a URL or from a packet. */
@RunWith(RobolectricTestRunner.class)
public class StagePlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The packet gives the video url and four entries, each with a time in milliseconds and an
     * image. The last entry has an empty time and an empty image, which the empty-value test
     * relies on.
     */
    private static final String PACKET = "{\"dan\":{\"url\":\"file:///packet.mp4\",\"jiedian\":["
            + "{\"time\":\"88000\",\"imgurl\":\"\"},{\"time\":\"288008\",\"imgurl\":\"\"},"
            + "{\"time\":\"567000\",\"imgurl\":\"\"},{\"time\":\"\",\"imgurl\":\"\"}]}}";

    private static VideoView video(Activity screen) {
        return screen.findViewById(R.id.play_video);
    }

    private static int shownResource(Activity screen, int id) {
        // Returns the resource id the ImageView's drawable was created from, which is how built-in
        // images and highlights are told apart.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** DOWN twice puts focus on the row's first item; then RIGHT steps along it. */
    private static void chooseStage(Activity screen, int rights) {
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < rights; i++) {
            press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private String image() throws Exception {
        // The copy is resolved against the working directory, so the test must run from the module
        // root. Handing the player a file: URI lets it load a real local image.
        File png = new File(folder.getRoot(), "stage.png");
        Files.copy(Paths.get("src/main/res/mipmap/back_pic.png"), png.toPath());
        return png.toURI().toString();
    }

    @Test
    public void threeStagePlayerLoadsImagesAndSeeksToAStage() throws Exception {
        MainActivity main = main();
        String img = image();
        main.StartNewPlayer("file:///clip.mp4", "Clip", new int[]{1000, 2000, 3000},
                new String[]{img, img, img}, "Player");
        Activity3 screen = open(main, Activity3.class);
        assertEquals("file:///clip.mp4", shadowOf(video(screen)).getVideoPath());
        assertEquals("Clip", ((TextView) screen.findViewById(R.id.play_title)).getText().toString());
        ImageView stage = screen.findViewById(R.id.img2);
        // Images load off the main thread. The loop gives up to 250 rounds of 50 ms looper time
        // plus a 20 ms real sleep, until img2 stops showing the placeholder button_fild_02.
        for (int i = 0; i < 250 && shadowOf(stage.getDrawable()).getCreatedFromResId() == R.mipmap.button_fild_02; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertNotEquals(R.mipmap.button_fild_02, shadowOf(stage.getDrawable()).getCreatedFromResId());

        // Two RIGHT presses from the leave item reach the second stage, so the video is expected
        // at 2000 ms.
        chooseStage(screen, 2);
        assertEquals(2000, video(screen).getCurrentPosition());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fourStagePlayerShowsBuiltInImagesAndBackItemLeaves() {
        MainActivity main = main();
        main.StartNewPlayer("file:///clip.mp4", "Clip", new int[]{1000, 2000, 3000, 4000},
                new String[]{"", "", "", ""}, "Player");
        Activity4 screen = open(main, Activity4.class);
        // Empty image strings fall back to button_fild_01 through button_fild_04, by position.
        assertEquals(R.mipmap.button_fild_01, shownResource(screen, R.id.img1));
        assertEquals(R.mipmap.button_fild_04, shownResource(screen, R.id.img4));

        chooseStage(screen, 4);
        assertEquals(4000, video(screen).getCurrentPosition());
        // idle(0) runs the tasks already posted to the main looper before the next choice starts
        // with DOWN DOWN.
        idle(0);
        chooseStage(screen, 0);
        // Only the leave item sends a message, "0g"; the earlier stage choice sent none.
        assertEquals(Collections.singletonList("Player.GetVideoViewState(0g)"), unity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void packetOfLengthOneOpensThreeStagePlayer() {
        MainActivity main = main();
        main.StartNewPlayer(PACKET, 1);
        Activity3 screen = open(main, Activity3.class);
        assertEquals("file:///packet.mp4", shadowOf(video(screen)).getVideoPath());
        chooseStage(screen, 3);
        // Three RIGHT presses reach the third packet entry, 567000 ms.
        assertEquals(567000, video(screen).getCurrentPosition());
        idle(0);
        chooseStage(screen, 0);
        assertTrue(screen.isFinishing());
        // The packet call carries no object name, so leaving sends nothing to Unity.
        assertTrue(unity().isEmpty());
    }

    @Test
    public void packetOfLengthZeroOpensFourStagePlayer() {
        MainActivity main = main();
        main.StartNewPlayer(PACKET, 0);
        Activity4 screen = open(main, Activity4.class);
        assertEquals("file:///packet.mp4", shadowOf(video(screen)).getVideoPath());
        chooseStage(screen, 2);
        assertEquals(288008, video(screen).getCurrentPosition());
        idle(0);
        chooseStage(screen, 0);
        assertTrue(screen.isFinishing());
        assertTrue(unity().isEmpty());
    }

    @Test
    public void packetEntriesWithEmptyImageAndTimeUseBuiltInImageAndStart() {
        MainActivity main = main();
        main.StartNewPlayer(PACKET, 0);
        Activity4 screen = open(main, Activity4.class);
        // The third entry's empty image falls back to the built-in button_fild_03.
        assertEquals(R.mipmap.button_fild_03, shownResource(screen, R.id.img3));
        video(screen).seekTo(50000);
        // The fourth entry's time is empty, so choosing it from 50000 ms is expected to seek to 0,
        // not to stay put.
        chooseStage(screen, 4);
        assertEquals(0, video(screen).getCurrentPosition());
    }

    @Test
    public void rowStopsAtItsEndsAndHighlightFollows() {
        MainActivity main = main();
        main.StartNewPlayer("file:///clip.mp4", "Clip", new int[]{1000, 2000, 3000},
                new String[]{"", "", ""}, "Player");
        Activity3 screen = open(main, Activity3.class);
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        // After DOWN DOWN, focus is on img4, the leave item, which shows its chosen image. LEFT
        // does not move past it. Five RIGHT presses stop at the last stage, img3, which gets
        // back_pic as its highlight background while img4 returns to its plain image.
        assertEquals(R.mipmap.scan_button_for_tv_choose, shownResource(screen, R.id.img4));
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 5; i++) {
            press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(R.mipmap.scan_button_for_tv, shownResource(screen, R.id.img4));
        assertEquals(R.mipmap.back_pic,
                shadowOf(screen.findViewById(R.id.img3).getBackground()).getCreatedFromResId());
        // ENTER chooses like CENTER, so the video seeks to the third stage at 3000 ms.
        press(screen, KeyEvent.KEYCODE_ENTER);
        assertEquals(3000, video(screen).getCurrentPosition());
        assertTrue(unity().isEmpty());
    }

    @Test
    public void choosingAStageWhilePausedResumesAndHidesTheRow() {
        MainActivity main = main();
        main.StartNewPlayer("file:///clip.mp4", "Clip", new int[]{1000, 2000, 3000},
                new String[]{"", "", ""}, "Player");
        Activity3 screen = open(main, Activity3.class);
        shadowOf(video(screen)).getOnPreparedListener().onPrepared(null);
        // The video was prepared above, so CENTER here pauses it.
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video(screen).isPlaying());
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        // At 4900 ms the row is still shown. Choosing a stage then seeks, resumes playback, and
        // hides the row once the looper runs.
        idle(4900);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_relative).getVisibility());
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1000, video(screen).getCurrentPosition());
        assertTrue(video(screen).isPlaying());
        idle(0);
        assertEquals(View.GONE, screen.findViewById(R.id.play_relative).getVisibility());
    }

    @Test
    public void countdownAndProgressStopWithTheStagePlayers() {
        MainActivity main = main();
        assertEndStopsItsLoops(main, () -> main.StartNewPlayer("file:///clip.mp4", "Clip",
                new int[]{1000, 2000, 3000}, new String[]{"", "", ""}, "Player"), Activity3.class, "Player");
        // Clearing the log between players empties the Unity messages, because the helper expects
        // exactly two per round.
        ShadowLog.clear();
        assertEndStopsItsLoops(main, () -> main.StartNewPlayer("file:///clip.mp4", "Clip",
                new int[]{1000, 2000, 3000, 4000}, new String[]{"", "", "", ""}, "Player"), Activity4.class, "Player");
    }

    @Test
    public void stagePlayerEndCountsDownAndBackReports() {
        MainActivity main = main();
        main.StartNewPlayer("file:///clip.mp4", "Clip", new int[]{1000, 2000, 3000, 4000},
                new String[]{"", "", "", ""}, "Player");
        Activity4 ended = open(main, Activity4.class);
        shadowOf(video(ended)).getOnCompletionListener().onCompletion(null);
        // With no key pressed after completion, the countdown closes the player after 5000 ms.
        idle(5000);
        assertTrue(ended.isFinishing());

        main.StartNewPlayer("file:///clip.mp4", "Clip", new int[]{1000, 2000, 3000},
                new String[]{"", "", ""}, "Player");
        Activity3 left = open(main, Activity3.class);
        // BACK during play reports "0000b" and closes. The expected list holds the first player's
        // countdown message followed by this one.
        press(left, KeyEvent.KEYCODE_BACK);
        assertTrue(left.isFinishing());
        assertEquals(Arrays.asList("Player.GetVideoViewState(0000c)",
                "Player.GetVideoViewState(0000b)"), unity());
    }
}
