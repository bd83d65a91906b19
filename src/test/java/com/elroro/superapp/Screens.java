package com.elroro.superapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the tests share: MainActivity as Unity starts it, the screen it opens, keys, the clock. */
public final class Screens {
    private Screens() {
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the activity that MainActivity (or another screen) started last, as Android would. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return controller(from, screen).get();
    }

    /** As open, keeping the controller that takes the screen to destroy as Android does after finish. */
    public static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * A D-pad player's end, opened twice by start for object obj: the countdown reports, closes
     * and stops counting; BACK during the countdown reports instead, and once the player is
     * destroyed neither its countdown nor its progress loop runs on.
     */
    public static void assertEndStopsItsLoops(MainActivity main, Runnable start,
            Class<? extends Activity> screen, String obj) {
        start.run();
        Activity ended = open(main, screen);
        shadowOf((VideoView) ended.findViewById(R.id.play_video)).getOnCompletionListener().onCompletion(null);
        idle(5000);
        assertTrue(ended.isFinishing());
        assertFalse(handler(ended).hasMessages(101));

        start.run();
        ActivityController<? extends Activity> left = controller(main, screen);
        ShadowVideoView video = shadowOf((VideoView) left.get().findViewById(R.id.play_video));
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);
        idle(3000);
        press(left.get(), KeyEvent.KEYCODE_BACK);
        left.pause().stop().destroy();
        idle(5000);
        assertFalse(handler(left.get()).hasMessages(100));
        assertEquals(Arrays.asList(obj + ".GetVideoViewState(0000c)", obj + ".GetVideoViewState(0000b)"), unity());
    }

    private static Handler handler(Activity player) {
        return ReflectionHelpers.getField(player, "mHandler");
    }

    /** A remote's key, pressed and released. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What Unity has been sent, as "object.method(message)". */
    public static List<String> unity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }
}
