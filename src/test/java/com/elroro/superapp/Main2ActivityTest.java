/*
 * Drives Main2Activity, the screen a host app opens with an order in its extras. payScreen
 * launches it, and it starts DangBeiPayActivity for a result at once. result then answers it with
 * a "back" code, as the pay activity would. Each test checks the extras the pay activity receives,
 * the one message logged under the "Unity" tag, and that the screen finishes.
 */
package com.elroro.superapp;

import static com.elroro.superapp.Screens.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** The DangBei pay screen that the host starts with an order. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    private static ActivityController<Main2Activity> payScreen() {
        // The extras use the keys the screen reads. The first test expects a "num" of "600" to
        // reach the pay activity as a "Pprice" of "6.0". setup() runs create, start and resume, so
        // the pay activity has already been started when this returns.
        Intent order = new Intent(Intent.ACTION_VIEW).setClassName("com.elroro.superapp", Main2Activity.class.getName())
                .putExtra("cust_order_id", "o1").putExtra("custOrderId", "c9").putExtra("name", "Gold")
                .putExtra("num", "600").putExtra("objStr", "Shop").putExtra("ffm", "OnPay");
        return Robolectric.buildActivity(Main2Activity.class, order).setup();
    }

    private static void result(Main2Activity screen, int back) {
        // getNextStartedActivity takes the intent off the queue, so each screen can be answered
        // only once through this helper.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("back", back));
    }

    @Test
    public void startsDangBeiPayWithTheOrderAndAPaidResultSendsSuccess() {
        Main2Activity screen = payScreen().get();
        // Peeking leaves the pay intent queued, so result below can still take it.
        Intent pay = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(DangBeiPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o1", pay.getStringExtra("PID"));
        assertEquals("Gold", pay.getStringExtra("Pname"));
        assertEquals("6.0", pay.getStringExtra("Pprice"));
        assertEquals("Gold", pay.getStringExtra("Pdesc"));
        assertEquals("DBAL", pay.getStringExtra("Pchannel"));
        assertEquals("c9", pay.getStringExtra("order"));

        // A back code of 1 is expected to send success; the next test expects codes 2 and 3 to
        // send fail.
        result(screen, 1);
        assertEquals(Collections.singletonList("Shop.OnPay(success)"), unity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedResultsSendFail() {
        Main2Activity failed = payScreen().get();
        result(failed, 2);
        Main2Activity cancelled = payScreen().get();
        result(cancelled, 3);
        assertTrue(failed.isFinishing() && cancelled.isFinishing());
        assertEquals(Arrays.asList("Shop.OnPay(fail)", "Shop.OnPay(fail)"), unity());
    }

    @Test
    public void backCloses() {
        Main2Activity screen = payScreen().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackWithoutResultShowsLinearAndSendsFail() {
        ActivityController<Main2Activity> controller = payScreen();
        Main2Activity screen = controller.get();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        // The real pay activity is launched with the screen's own intent and is expected to finish
        // during setup. Its result code and intent are what the screen receives.
        DangBeiPayActivity sdk = Robolectric.buildActivity(DangBeiPayActivity.class, pay).setup().get();
        assertTrue(sdk.isFinishing());
        // The screen is stopped before the result and restarted after it, the way Android returns
        // to a caller that went to the background. This is the path on which R.id.linear is
        // expected to show.
        controller.pause().stop();
        shadowOf(screen).receiveResult(pay, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        controller.restart().resume();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear).getVisibility());
        assertEquals(Collections.singletonList("Shop.OnPay(fail)"), unity());
        assertTrue(screen.isFinishing());
    }
}
