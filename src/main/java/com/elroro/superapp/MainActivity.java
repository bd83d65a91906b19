/*
 * Bridges Unity scripts to native Android screens. Unity calls the public methods of MainActivity
 * to open video player activities with intent extras, read the Android ID and the channel name,
 * log analytics events and start payments. The settings mIsHasNext and mUnityObjStr are set
 * through their own methods and copied into later player intents, so they must be set before the
 * matching launch call. Pay stores the price and the generated order id in fields that its
 * asynchronous callback and GetCustId read afterwards. Analytics is started in onCreate and told
 * of each resume and pause.
 */
package com.elroro.superapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;

import com.elroro.superapp.activity.Activity0;
import com.elroro.superapp.activity.Activity1;
import com.elroro.superapp.activity.Activity3;
import com.elroro.superapp.activity.Activity4;
import com.elroro.superapp.activity.NoUiPlayerActivity;
import com.elroro.superapp.activity.TestActivity0;
import com.elroro.superapp.activity.TestActivity1;
import com.elroro.superapp.activity.TestActivity2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.XMXPayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	Context mContext = null;
	private Intent intent;
	private Button mBtn, mBtn2;
	/**
	 * Holds its initial text until Pay replaces it with a generated order id; GetCustId returns
	 * whichever value is current.
	 */
	public String custOrderId = "dingdanweishengcheng";
	private final String TAG = "sfPay";
	private String mObjStr;
	private String mUnityObjStr;
	private String mFfm;
	private ProgressDialog progressDialog;
	private double price;
	private Boolean mIsHasNext;//播放的视频是否有下一段

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mContext = this;

		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);

		// Every launched player gets true for isHasNext unless IsHasNext is called first.
		mIsHasNext = true;//默认都有下一集
	}

	public void StartNewPlayer(String json, int length) {

		// The length argument picks the player: 1 opens Activity3 and 0 opens Activity4.
		if (length == 1) {
			intent = new Intent(mContext, Activity3.class);
		} else if (length == 0) {
			intent = new Intent(mContext, Activity4.class);
		}
		intent.putExtra("json", json);// 接收unity发送过来的数据包
		intent.putExtra("num", length);// 数据包长度
		intent.putExtra("isHasNext", mIsHasNext);
		Log.d("1111111", "json----------->"+ json);
		startActivity(intent);
	}


	/**
	 * 播放视频方法
	 * @param urlStr 视频的URL
	 * @param nameStr 本地文件的文件名
	 * @param imgTime 图片停留时间
	 * @param img 上传的图片
	 * @param objStr 远程脚本 脚本的对象的名字
	 */
	public void StartNewPlayer(String urlStr, String nameStr, int[] imgTime, String[] img, String objStr) {
		// The number of images picks the player: three open Activity3 and four open Activity4.
		if (img.length == 3) {
			intent = new Intent(mContext, Activity3.class);

		} else if (img.length == 4) {
			intent = new Intent(mContext, Activity4.class);
		}
		intent.putExtra("isHasNext", mIsHasNext);
		intent.putExtra("urlStr", urlStr);
		intent.putExtra("nameStr", nameStr);
		intent.putExtra("imgTime", imgTime);
		intent.putExtra("img", img);
		intent.putExtra("objStr", objStr);

		startActivity(intent);
	}

	/**
	 * 远程下载本地控制脚本播放带有暂停等显示界面视频方法
	 * @param urlStr 视频url
	 * @param nameStr 文件名
	 * @param objStr 远程脚本 脚本的对象的名字
	 */
	public void StartNewPlayer(String urlStr, String nameStr, String objStr) {
		intent = new Intent(mContext, Activity0.class);
		intent.putExtra("isHasNext", mIsHasNext);
		intent.putExtra("urlStr", urlStr);
		intent.putExtra("nameStr", nameStr);
		intent.putExtra("objStr", objStr);

		startActivity(intent);
	}


	/**
	 * 远程脚本控制视频并且隐藏视频自带播放控制界面
	 * @param urlStr 视频url
	 * @param nameStr 文件名
	 */
	public void StartNewPlayer(String urlStr, String nameStr) {
		intent = new Intent(mContext, Activity1.class);
		intent.putExtra("isHasNext", mIsHasNext);
		intent.putExtra("urlStr", urlStr);
		intent.putExtra("nameStr", nameStr);
		// Uses the name stored by SetObjString, which must run before this call for the player to
		// get a non-null name.
		intent.putExtra("objStr", mUnityObjStr);

		startActivity(intent);

	}

	/**
	 * 设置需要传递给unity的 脚本对象名字
	 * @param objstr
	 */
	public void SetObjString(String objstr){
		mUnityObjStr = objstr;
	}

	/**
	 * 开启/关闭播放下一集
	 * @param isHasNext
	 */
	public void IsHasNext(Boolean isHasNext){
		mIsHasNext = isHasNext;

	}


	@Override
	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	/**
	 * 获取 AndroidID
	 */
	public String getAndroidId() {
		// Returns the device's Settings.Secure ANDROID_ID string so Unity can read it.
		return Settings.Secure.getString(
				getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * unity本地脚本使用播放视频方法
	 * @param json
	 */
	public void StartActivity0(String json) {
		intent = new Intent(mContext, TestActivity0.class);
		// Passes the argument on unchanged under the key videourl.
		intent.putExtra("videourl", json);

		startActivity(intent);
	}

	/**
	 * unity本地脚本使用播放视频方法
	 * @param json
	 */
	public void StartActivity1(String json) {
		intent = new Intent(mContext, TestActivity1.class);
		intent.putExtra("videourl", json);

		startActivity(intent);
	}


	/**unity本地脚本使用播放视频方法
	 *
	 * @param json
	 */
	public void StartActivity2(String json) {
		intent = new Intent(mContext, TestActivity2.class);
		intent.putExtra("videourl", json);


		startActivity(intent);
	}

	/**
	 * 远程播放无ui 可以配合本地ui使用播放视频
	 * @param urlStr 视频url
	 */
	public void StartNoUiPlayer(String urlStr) {
		intent = new Intent(mContext, NoUiPlayerActivity.class);
		intent.putExtra("urlStr", urlStr);
		startActivity(intent);
	}

	private String getCustOrderId(String custId) {
		// The random term, 1 to 100, is added arithmetically to the millisecond time before any
		// string joining. For example, time 1000, random 42, custId "abc" and channel "ch" give
		// "1042_abcch". A null channel is appended as the text null.
		return System.currentTimeMillis() + ((int)(Math.random()*100 + 1)) + "_" + custId + getChannelId();
	}

	public void Login() {
	}

	public String getChannelId() {
		String channel = null;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// Reads the UMENG_CHANNEL meta-data value from the app manifest; the method returns
			// null when the package lookup fails.
			channel = info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return channel;
	}

	public void customEvent(String id) {
		MobclickAgent.onEvent(mContext, id);
	}

	public void Pay(String cust_order_id, String name, String num, String objStr, String ffm) {
		mObjStr = objStr;
		mFfm = ffm;
		// num is given in cents
		price = Double.parseDouble(num)/100;
		custOrderId = getCustOrderId(cust_order_id);
		PayInfo payInfo = new PayInfo();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("custOrderId", custOrderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		payInfo.setCustomData(jsonObject);
		payInfo.setName(name);
		payInfo.setQuantity(1);
		payInfo.setPrice(price);
		XMXPayManager.init("YOUR_APP_ID","YOUR_API_KEY");
		// The callback sends its result to the Unity object and method named by the objStr and ffm
		// arguments. It reads the fields price and custOrderId when it runs, so they hold the
		// values from the most recent Pay call.
		XMXPayManager.getInstance(getApplicationContext()).pay(payInfo, new XMXPayManager.PayCallback() {
			@Override
			public void OnStatusCallback(int code, PayInfo payInfo) {
				// Codes 0, 1, 2, 4 and 7 report fail, 6 reports success, 5 only logs, and other
				// codes do nothing. No message is sent when payInfo is null.
				switch (code) {
					case 0:
						if (payInfo != null) {
							Log.d("sfPay", "请求订单超时 " + payInfo.getCallbackOrderID());
							UnityPlayer.UnitySendMessage(objStr, ffm, "fail");
						}
						break;
					case 1:
						if (payInfo != null) {
							Log.d("sfPay", "订单信息返回 " + payInfo.getCallbackOrderID());
							UnityPlayer.UnitySendMessage(objStr, ffm, "fail");
						}
						break;
					case 2:
						if (payInfo != null) {
							Log.d("sfPay", "订单信息请求出错 ");
							UnityPlayer.UnitySendMessage(objStr, ffm, "fail");
						}
						break;
					case 4:
						if (payInfo != null) {
							Log.d("sfPay", "请求订单状态出错 " + payInfo.getCallbackOrderID());
							UnityPlayer.UnitySendMessage(objStr, ffm, "fail");
						}
						break;
					case 5:
						if (payInfo != null) {
							Log.d("sfPay", " 订单状态 打开 " + payInfo.getCallbackOrderID());
						}
						break;
					case 7:
						if (payInfo != null) {
							Log.d("sfPay", " 订单状态 关闭 " + payInfo.getCallbackOrderID());
							UnityPlayer.UnitySendMessage(objStr, ffm, "fail");
						}
						break;
					case 6:
						if (payInfo != null) {
							Log.d("sfPay", "支付成功 订单号" + payInfo.getCallbackOrderID());
							// Records the paid amount in RMB with the generated order id for
							// analytics before Unity is told of the success.
							UMGameAgent.exchange(price, "RMB", price, 1,
									custOrderId);
							UnityPlayer.UnitySendMessage(objStr, ffm, "success");
						}
						break;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels any pending payment after the default back handling has run.
		XMXPayManager.getInstance(getApplicationContext()).cancelPay();
	}

	public String GetCustId() {
		return custOrderId;
	}
}
