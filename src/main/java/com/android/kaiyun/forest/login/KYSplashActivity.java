/*
 * Splash screen that decides which screen comes next. With a network it checks the saved
 * credentials again by posting them to "login" through SplashLoginHandler. With no saved password,
 * or if posting throws, it opens the login screen after 500 ms. Offline it waits 2000 ms, then
 * opens the main screen if a password is saved and the login screen if not. Both Runnables run
 * only through handler; back exits the whole app through AppManager.
 */
package com.android.kaiyun.forest.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.AppManager;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

/**
 * 启动界面
 * 
 */
public class KYSplashActivity extends FragmentActivity {

	/**
	 * Each launcher starts its screen and finishes this splash.
	 */
	Runnable mainRunnable = new MainActivityLauncher(this);
	Runnable loginRunnable = new LoginActivityLauncher(this);

	Handler handler;

	private void login(String userName, final String passwd, String imei) {
		// network request
		RequestParams requestParams = new RequestParams();
		requestParams.put("userName", userName);
		requestParams.put("password", passwd);
		requestParams.put("phoneImei", imei);
		requestParams.put("sysTime",
				String.valueOf(System.currentTimeMillis()));

		// request url: user login
		String loginUri = "login";

		try {
			NetworkUtils.postAsync(loginUri, requestParams,
					new SplashLoginHandler(this, userName));
		} catch (Exception e) {
			e.printStackTrace();
			// If posting throws, the user still reaches the login screen after 500 ms.
			handler.postDelayed(loginRunnable, 500);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_splash);
		AppManager.getInstance().addActivity(this);
		AppManager.getInstance().addOtherActivity(this);
		handler = new Handler();
		if (NetworkUtils.getNetworkType(this) != 0) { // 有网络连接，后台进行用户名、密码比对
			String userName = PrefsUtil.getString(this, "userName", "");
			String password = PrefsUtil.getString(this, "password", "");
			TelephonyManager mTelephonyMgr = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The device id goes to the server as phoneImei with the login request.
			String imei = mTelephonyMgr.getDeviceId();
			Log.i("Liujy", "imei: " + imei);
			// A saved password means a remembered login; the empty-string default means none is
			// stored, so the user goes to the login screen.
			if (!"".equals(password)) {
				login(userName, password, imei);
			} else {
				handler.postDelayed(loginRunnable, 500);
			}

		} else { // 没有网络连接，如果App的shareds内保存有密码，则直接进入主页面
			if ("".equals(PrefsUtil.getString(this, "password", ""))) {
				handler.postDelayed(loginRunnable, 2000);
			} else {
				handler.postDelayed(mainRunnable, 2000);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back leaves the whole app instead of only this screen, and consumes the key.
			AppManager.getInstance().exitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.b(this);
	}
}
