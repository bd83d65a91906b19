/*
 * Exercises the MainActivity methods that Unity calls. Pay hands an order to the XMX billing SDK
 * and answers Unity through the "Unity" log tag, read back with Screens.unity. Status codes are
 * fed back through XMXPayManager.report. Analytics output surfaces as "MobclickAgent" log lines,
 * and the channel and Android ID come from the manifest and the secure settings.
 */
package com.elroro.superapp;

import static com.elroro.superapp.Screens.idle;
import static com.elroro.superapp.Screens.main;
import static com.elroro.superapp.Screens.press;
import static com.elroro.superapp.Screens.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;

import com.xmxgame.pay.XMXPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's start, paying, analytics events, channel and device. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String payLog() {
        // Index 1 is the second "XMXPay" log line, which the test expects to be the pay
        // description. Any extra line logged earlier under that tag would shift it.
        return ShadowLog.getLogsForTag("XMXPay").get(1).msg;
    }

    /** What the analytics package has logged, once its worker has gone quiet. */
    private static List<String> analytics() throws InterruptedException {
        List<String> logged = new ArrayList<>();
        // The analytics package logs from its own thread, so each round both sleeps 50 ms of real
        // time and runs 50 ms of looper time. The loop stops once something has been logged and
        // the count has stayed the same for 10 rounds in a row, or after 100 rounds.
        for (int i = 0, quiet = 0; i < 100 && (logged.isEmpty() || quiet < 10); i++) {
            Thread.sleep(50);
            idle(50);
            int before = logged.size();
            // The list is rebuilt from the whole log each round rather than appended to, so before
            // holds the previous round's size for the steadiness check.
            logged.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                logged.add(item.msg);
            }
            quiet = logged.size() == before ? quiet + 1 : 0;
        }
        return logged;
    }

    @Test
    public void appStartsResumesAndPauses() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        List<String> logged = analytics();
        // the package keeps its session for the whole run: the first start begins it, the later ones extend it
        assertTrue(logged.toString(),
                logged.stream().anyMatch(msg -> msg.matches("(Start new|Extend current) session: \\w+")));
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void payAnswersUnpaidAndGivesTheOrderToTheBillingSdk() {
        MainActivity main = main();
        // Pay is expected to send fail to Unity straight away, before any status code has been
        // reported.
        main.Pay("o1", "Gold", "600", "Shop", "OnPay");

        assertEquals(Collections.singletonList("Shop.OnPay(fail)"), unity());
        // The customer id is expected to be digits, an underscore, the order id and "elroro". The
        // same id is embedded as custOrderId in the customData logged below.
        assertTrue(main.GetCustId(), main.GetCustId().matches("\\d+_o1elroro"));
        assertEquals("pay name=Gold quantity=1 price=6.0 customData={\"custOrderId\":\"" + main.GetCustId() + "\"}",
                payLog());
    }

    @Test
    public void eachStatusCodeAnswersFailOrSuccess() {
        main().Pay("o1", "Gold", "600", "Shop", "OnPay");
        // Seven codes are reported and seven messages are expected. Success appears only in sixth
        // place, where code 6 stands.
        for (int code : new int[]{0, 1, 2, 4, 5, 6, 7}) {
            XMXPayManager.getInstance(null).report(code);
        }
        assertEquals(Arrays.asList("Shop.OnPay(fail)", "Shop.OnPay(fail)", "Shop.OnPay(fail)", "Shop.OnPay(fail)",
                "Shop.OnPay(fail)", "Shop.OnPay(success)", "Shop.OnPay(fail)"), unity());
    }

    @Test
    public void backCancelsThePayment() {
        MainActivity main = main();
        main.Pay("o1", "Gold", "600", "Shop", "OnPay");
        press(main, KeyEvent.KEYCODE_BACK);
        // Code 6 arrives after BACK has finished the activity, and no success message is expected
        // from it.
        XMXPayManager.getInstance(null).report(6);
        assertTrue(main.isFinishing());
        assertEquals(Collections.singletonList("Shop.OnPay(fail)"), unity());
    }

    @Test
    public void customEventReachesTheAnalyticsPackage() throws InterruptedException {
        MainActivity main = main();
        analytics();
        // Clearing drops the session lines from start-up, so analytics() waits only for this
        // event's output. With no network, that output is expected to be the single line "network
        // is unavailable".
        ShadowLog.clear();
        main.customEvent("level_up");
        assertEquals(Collections.singletonList("network is unavailable"), analytics());
    }

    @Test
    public void channelComesFromTheManifestAndAndroidIdFromTheDevice() {
        MainActivity main = main();
        // ANDROID_ID is written only after the activity has started, so the test expects
        // getAndroidId to read the setting at call time.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("elroro", main.getChannelId());
        assertEquals("a1b2c3", main.getAndroidId());
    }
}
