// Stand-in for the push service SDK: a plain stand-in. startWork reports a successful bind to the
// app's push receiver by a broadcast, as the service would; notices are delivered by broadcasting
// PushMessageReceiver.ACTION_MESSAGE with the notice JSON in EXTRA_MESSAGE.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		// Always 0, whatever loginType and apiKey are; the Baidu service reports failed binds with
		// nonzero codes.
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		context.sendBroadcast(intent);
	}
}
