// Stand-in for the push service SDK's receiver base class: a plain stand-in that turns the
// service's broadcasts into onBind and onMessage calls.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_MESSAGE = "message_string";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1));
		}
	}

	/**
	 * Gets only the code; Baidu's onBind also receives the app, user, channel and request ids.
	 */
	public abstract void onBind(Context context, int errorCode);

	public abstract void onMessage(Context context, String message);
}
