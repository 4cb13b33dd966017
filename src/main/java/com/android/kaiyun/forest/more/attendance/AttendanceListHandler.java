/*
 * Handles the searchAttendance reply for the attendance screen. On success it stores the
 * "response" string in the shared AttendanceResult and writes the trimmed today distance and the
 * monthly day count into the activity's views. It then turns the "list" array into AttendanceItem
 * objects, appends them to the adapter and hides the progress bar. A JSON error sets the result's
 * items to null, shows a retry message and hides the progress bar; a failed request logs and shows
 * the same message.
 */
package com.android.kaiyun.forest.more.attendance;

import android.util.Log;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ToastUtils;
import com.android.kaiyun.forest.util.ForestResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步获取考勤列表
 */

class AttendanceListHandler extends ForestResponseHandler {

    final KYMoreAttendanceActivity activity;

    /**
     * Result object created by loadAttendance for this request; this handler fills it in as
     * parsing goes.
     */
    private final AttendanceResult result;

    AttendanceListHandler(KYMoreAttendanceActivity activity,
                          AttendanceResult result) {
        super();
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Toast 提示
        Log.e("Chenxy", "get useNotesList failure...");
        ToastUtils.showToastRes(activity, R.string.ky_str_login_login_timeout_try_again);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // Keys are read in order: response, todayDistance, monthlyDays, list. A missing key
            // throws where it is read, so views set in earlier steps keep their new text while
            // later steps never run.
            String retval = response.getString("response");
            result.setResponse(retval);

            retval = response.getString("todayDistance");
            // Same trim as the list rows: the last two characters are removed. Fewer than two
            // characters are shown as they are.
            String shownDistance = retval.length() < 2 ? retval : retval.substring(0, retval.length() - 2);
            // Example: a todayDistance of "4500" shows as "45".
            activity.todayDistanceView.setText(shownDistance);

            retval = response.getString("monthlyDays");
            activity.monthDaysView.setText(retval);

            JSONArray array = response.getJSONArray("list");
            // The whole list is built before the adapter is touched, so one bad element leaves the
            // adapter unchanged.
            List attendances = new ArrayList();
            // 更新列表
            for (int i = 0; i < array.length(); i++) {
                AttendanceItem item = new AttendanceItem();
                // A missing or non-object element, or one lacking "date" or "distance", throws
                // here and sends the whole reply to the catch.
                JSONObject object = array.getJSONObject(i);
                item.setDate(object.getString("date"));
                item.setDistance(object.getString("distance"));
                attendances.add(item);
            }
            result.setItems(attendances);
            // 向适配器添加子条目
            activity.adapter.addItems(attendances);
            // 更新适配器
            activity.adapter.notifyDataSetChanged();
            // 取消进度条
            activity.actionBar.setProgressBarVisibility(false);
        } catch (JSONException e) {
            e.printStackTrace();
            // null items mark a failed parse in the result; no rows are added to the adapter in
            // this case.
            result.setItems(null);
            ToastUtils.showToastRes(activity, R.string.ky_str_login_login_timeout_try_again);
            // 取消进度条
            activity.actionBar.setProgressBarVisibility(false);

        }
    }
}
