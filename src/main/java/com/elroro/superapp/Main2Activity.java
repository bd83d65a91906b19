/*
 * Activity that receives order details through its intent extras, opens the DangBei payment screen
 * on its first resume, and reports the outcome to Unity as "success" or "fail" through
 * UnityPlayer.UnitySendMessage, using the object and method names passed in. onCreate stores the
 * extras, the first onResume calls Pay, and onActivityResult or the next onResume turns the
 * returned "back" code into a toast and a Unity message. The isFrist flag alternates between
 * starting a payment and reporting one, so the code expects one resume before the payment screen
 * opens and one after it returns.
 */
package com.elroro.superapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

public class Main2Activity extends Activity {
    String name;
    String num;
    String objStr;
    String cust_order_id;
    String custOrderId;
    double money = 0;
    String ffm;
    /**
     * Payment result code read in onActivityResult; it stays 0 until a result arrives, and the
     * second onResume reports 0 as a failure.
     */
    int back;
    Context mContext = null;
    private String mFfm;
    private String mObjStr;
    private String TAG = "lc123";
    private LinearLayout mLinear;
    /**
     * True means the next onResume starts a payment; false means it reports the result and
     * finishes.
     */
    private boolean isFrist = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mLinear = (LinearLayout)findViewById(R.id.linear);
        Intent getIntent = getIntent();

        cust_order_id = getIntent.getStringExtra("cust_order_id");
        custOrderId = getIntent.getStringExtra("custOrderId");
        name = getIntent.getStringExtra("name");
        num = getIntent.getStringExtra("num");
        objStr = getIntent.getStringExtra("objStr");
        ffm = getIntent.getStringExtra("ffm");
        mContext = this;
        Log.i(TAG, "onCreate: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    public void Pay(String cust_order_id, String name, String num, String objStr, String ffm) {

        mObjStr = objStr;
        mFfm = ffm;
        // num is divided by 100, so "600" gives 6.0, which is sent as the price string "6.0"; a
        // null or non-numeric num throws here.
        money = Double.parseDouble(num) / 100;
        String priceStr = String.valueOf(money);
        Intent intent = new Intent();
        intent.setClass(Main2Activity.this, DangBeiPayActivity.class);
        intent.putExtra("PID", cust_order_id);
        intent.putExtra("Pname", name);
        intent.putExtra("Pprice", priceStr);
        intent.putExtra("Pdesc", name);
        intent.putExtra("Pchannel", "DBAL");
        // Uses the custOrderId field read in onCreate, not a parameter of this method.
        intent.putExtra("order", custOrderId);
        intent.putExtra("extra", "String类型");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the startActivityForResult call in Pay; any other result leaves
        // back unchanged for onResume to report.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            back = bundle.getInt("back");
            bundle.getString("Out_trade_no");
            if (back == 1) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Only a successful payment is reported to the UMeng game analytics, with the
                // converted amount and the order id.
                UMGameAgent.exchange(money, "RMB", money, 1, cust_order_id);
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "success");
                finish();
            } else if (back == 2) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "fail");
                finish();
            } else if (back == 3) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "fail");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: "+isFrist);

        // The payment starts from onResume rather than onCreate, so the flag is needed to stop the
        // return from the payment screen from starting a second payment.
        if (isFrist) {
            isFrist =false;
            Pay(cust_order_id,name,num,objStr,ffm);
        } else {
            isFrist = true;
            if (back == 1) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "success");
            } else if (back == 2) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "fail");
            } else if (back == 3) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "fail");
            }else{
                mLinear.setVisibility(View.VISIBLE);
                UnityPlayer.UnitySendMessage(mObjStr, mFfm, "fail");
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    /***
     * 按键事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key closes the activity without sending any message to Unity; super still
            // receives the event afterwards.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
