// Stand-in for the XMX billing SDK's XMXPayManager (the SDK is not served; billing is not
// rebuilt). It logs each order under the tag "XMXPay" and answers it unpaid at once, with status
// 7 (order closed). Only a test's own call to report() can send another status, such as 6 (paid).
package com.xmxgame.pay;

import android.content.Context;
import android.util.Log;

public class XMXPayManager {
    public interface PayCallback {
        void OnStatusCallback(int code, PayInfo payInfo);
    }

    private static XMXPayManager instance;
    private PayInfo payInfo;
    private PayCallback callback;

    public static void init(String appId, String apiKey) {
        Log.i("XMXPay", "init " + appId);
    }

    public static XMXPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new XMXPayManager();
        }
        return instance;
    }

    public void pay(PayInfo payInfo, PayCallback callback) {
        Log.i("XMXPay", "pay " + payInfo);
        this.payInfo = payInfo;
        this.callback = callback;
        callback.OnStatusCallback(7, payInfo);
    }

    public void cancelPay() {
        Log.i("XMXPay", "cancelPay");
        callback = null;
    }

    /** For tests only: sends the pending order's callback the given status. */
    public void report(int code) {
        if (callback != null) {
            callback.OnStatusCallback(code, payInfo);
        }
    }
}
