/*
 * Handles push callbacks. A bind with error code 0 stores the bind flag through PushPrefs. Each
 * message must be a JSON object with title, content and date strings; these are copied into
 * PushPrefs' static fields and then NoticeContentActivity is started. A message that is not JSON,
 * or lacks one of those keys, is logged and opens nothing.
 */
package com.android.kaiyun.forest.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.kaiyun.forest.more.notice.NoticeContentActivity;
import com.baidu.android.pushservice.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收：绑定成功后记下标志；收到通知（title, content, date）后保存并打开通知内容
 */
public class ForestPushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode) {
		if (errorCode == 0) {
			PushPrefs.setBindFlag(context, true);
		}
	}

	@Override
	public void onMessage(Context context, String message) {
		try {
			JSONObject notice = new JSONObject(message);
			// The fields are set one by one, so a message that has a title but no date has already
			// replaced the stored title before the catch returns.
			PushPrefs.noticeTitle = notice.getString("title");
			PushPrefs.noticeContent = notice.getString("content");
			PushPrefs.noticeDate = notice.getString("date");
		} catch (JSONException e) {
			Log.e("Push", "bad notice: " + message);
			return;
		}
		Intent intent = new Intent(context, NoticeContentActivity.class);
		// NEW_TASK is needed to start an activity from a context that is not an activity, as here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
