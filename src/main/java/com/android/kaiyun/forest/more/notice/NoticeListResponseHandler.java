/*
 * Handles the notice request started by KYMoreNoticeActivity.loadNotices, writing results straight
 * into the activity's adapter, list view, action bar and application. A success parses the JSON
 * into NoticeItem objects, appends them to the adapter and saves the activity's refreshTime as the
 * new update time. A JSON error or a request failure only ends the refresh header and hides the
 * progress bar.
 */
package com.android.kaiyun.forest.more.notice;

import android.util.Log;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ForestResponseHandler;
import com.android.kaiyun.forest.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeListResponseHandler extends ForestResponseHandler {
    final KYMoreNoticeActivity activity;
    private final NoticeList noticeList;

    NoticeListResponseHandler(KYMoreNoticeActivity noticeActivity, NoticeList list) {
        activity = noticeActivity;
        noticeList = list;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e("Wangxy", "getNoticeList failure...");
        // A toast is shown, the pull header completes and the progress bar is hidden.
        ToastUtils.showToastRes(activity, R.string.ky_str_login_login_timeout_try_again);
        activity.listView.onRefreshComplete();
        activity.actionBar.setProgressBarVisibility(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getString and getJSONObject throw JSONException on any missing key. So one notice
            // lacking a title, date or content drops the whole batch, and nothing is added to the
            // adapter.
            noticeList.setResponse(response.getString("response"));
            JSONArray noticeArray = response.getJSONArray("notice");
            List notices = new ArrayList();
            for (int i = 0; i < noticeArray.length(); i++) {
                NoticeItem noticeItem = new NoticeItem();
                JSONObject noticeObject = noticeArray.getJSONObject(i);
                noticeItem.setTitle(noticeObject.getString("title"));
                noticeItem.setDate(noticeObject.getString("date"));
                noticeItem.setContent(noticeObject.getString("content"));
                notices.add(noticeItem);
            }
            noticeList.setNotices(notices);
            activity.adapter.addAll(notices);
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            activity.actionBar.setProgressBarVisibility(false);
            // refreshTime was set by onCreate or onRefresh before the request and is saved only
            // here. It is then read back and shown with %20 turned into a space.
            activity.app.setNoticeUpdateTime(activity.refreshTime);
            activity.refreshTime = activity.app.getNoticeUpdateTime();
            activity.listView.setRefreshTime(activity.refreshTime.replace("%20", " "));
        } catch (JSONException e) {
            e.printStackTrace();
            noticeList.setNotices(null);
            activity.listView.onRefreshComplete();
            activity.actionBar.setProgressBarVisibility(false);
        }
    }
}
