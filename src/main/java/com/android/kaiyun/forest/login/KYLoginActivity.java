/*
 * Login screen: onCreate fills the fields from saved preferences and connects the
 * remember-password box and the login button to their listeners. LoginButtonListener checks the
 * input and calls login, which posts the user name, password, device id and current time to the
 * "login" endpoint. A LoginResponseHandler then stores the credentials and opens the main screen
 * on success. pendingLoginState is a shared static gate that the button listener checks before it
 * calls login.
 */
package com.android.kaiyun.forest.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.PrefsUtil;
import com.loopj.android.http.RequestParams;

/**
 * 登录界面
 * 
 */
@SuppressLint("NewApi")
public class KYLoginActivity extends Activity {

	/**
	 * Package-private so that the listener and response handler classes can read these views.
	 */
	EditText userNameInput, passwordInput;
	CheckBox rememberPasswdCheckBox;
	private Button loginButton;
	/**
	 * A request can start only while this is "-1"; nothing in this file changes it.
	 */
	static String pendingLoginState = "-1";

	/**
	 * An exception thrown while posting is printed and dropped, so the user sees no message in
	 * that case.
	 */
	final void login(String userName, String password, String imei) {
		// network request
		RequestParams requestParams = new RequestParams();
		requestParams.put("userName", userName);
		requestParams.put("password", password);
		requestParams.put("phoneImei", imei);
		requestParams.put("sysTime",
				String.valueOf(System.currentTimeMillis()));

		String loginUri = "login";
		try {
			NetworkUtils.postAsync(loginUri, requestParams,
					new LoginResponseHandler(this, userName, password));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_login);
		String userName = PrefsUtil.getString(this, "userName", "");
		String password = PrefsUtil.getString(this, "password", "");
		userNameInput = (EditText) findViewById(R.id.ky_login_user_name);
		passwordInput = (EditText) findViewById(R.id.ky_login_passwd);
		rememberPasswdCheckBox = (CheckBox) findViewById(R.id.ky_login_remember_passwd);

		// checkBox默认勾上
		boolean isRememberPasswd = PrefsUtil.getBoolean(this,
				"remember_passwd", true);
		rememberPasswdCheckBox.setChecked(isRememberPasswd);
		rememberPasswdCheckBox
				.setOnCheckedChangeListener(new RememberPasswdCheckListener(
						this));
		// The password is restored only when the box is checked and a user name is saved;
		// otherwise only the user name is filled in.
		if (rememberPasswdCheckBox.isChecked() && userName != null
				&& !userName.isEmpty()) {
			userNameInput.setText(userName);
			passwordInput.setText(password);
		} else {
			userNameInput.setText(userName);
		}
		loginButton = (Button) findViewById(R.id.ky_login_btn_login);
		loginButton.setOnClickListener(new LoginButtonListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("KYLoginActivity");
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("KYLoginActivity");
		com.c.a.b.b(this);
	}
}
