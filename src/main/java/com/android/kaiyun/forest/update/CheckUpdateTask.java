/*
 * Checks the server for a newer app build and, for a forced update, asks the user to download it.
 * doInBackground fetches and parses the update JSON off the UI thread through loadUpdateInfo,
 * requestUpdateInfo and parseUpdateInfo. onPostExecute then passes the result to showUpdateDialog
 * on the UI thread. Any failure along the fetch path becomes null, and showUpdateDialog only logs
 * it. The dialog's two button listeners read this task's context and activity fields, so those
 * must stay set while the dialog is open.
 */
package com.android.kaiyun.forest.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.BaseDialog;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask {

    /**
     * Read directly by DownloadClickListener and CancelClickListener as well as by this task for
     * strings, package info and the application object.
     */
    Context context;
    Activity activity;

    public CheckUpdateTask(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    private UpdateInfo requestUpdateInfo(String... args) {
        String content = NetworkUtils.requestGet("update");
        // A null or empty body means there is no update info. A parsed body counts only when its
        // response equals "update", so a cleared UpdateInfo, whose response is null, also yields
        // null.
        if (content != null && !"".equals(content)) {
            // 解析更新信息JSON数据
            UpdateInfo updateInfo = parseUpdateInfo(content);
            // 返回更新正常响应的更新信息
            return "update".equals(updateInfo.getResponse()) ? updateInfo : null;
        }
        else {
            return null;
        }
    }

    /**
     * 解析更新信息JSON数据
     */
    public UpdateInfo parseUpdateInfo(String content) {
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            JSONObject json = new JSONObject(content);
            // getString throws JSONException when a key is missing. All four keys must therefore
            // be present, or the whole object is cleared to size 0.
            updateInfo.setResponse(json.getString("response"));
            updateInfo.setVersion(json.getString("version"));
            updateInfo.setUrl(json.getString("url"));
            updateInfo.setForce(json.getString("force"));
        } catch (JSONException e) {
            e.printStackTrace();
            updateInfo.clear();
        }
        return updateInfo;
    }

    protected UpdateInfo loadUpdateInfo(String... args) {
        UpdateInfo updateInfo = null;
        try {
            // Catches every exception from the request and parse path, so a failed check returns
            // null instead of ending the background work with an exception.
            updateInfo = requestUpdateInfo(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateInfo;
    }

    protected void showUpdateDialog(UpdateInfo updateInfo) {
        // size() > 0 tells a parsed UpdateInfo apart from one that parseUpdateInfo cleared.
        if (updateInfo != null && updateInfo.size() > 0) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The dialog appears only when the installed versionName differs from the server's
                // and force is the string "true". A different version with any other force value
                // takes the else branch and just records the check time, the same as an equal
                // version.
                if (!pi.versionName.equals(updateInfo.getVersion())
                        && "true".equals(updateInfo.getForce())) {
                    String title = String.format(context.getString(R.string.ky_str_ver_find_new), updateInfo.getVersion());

                    final BaseDialog dialog = new BaseDialog(context);
                    dialog.setDialogTitle(title);
                    dialog.setContentText(context.getResources().getString(R.string.ky_str_update_ver));
                    dialog.setOkButton(R.string.ky_str_dialog_btn_text_download, new DownloadClickListener(this, dialog,
                            updateInfo));
                    dialog.setCancelButton(R.string.ky_str_dialog_btn_text_cancel, new CancelClickListener(this, dialog));
                    dialog.show();
                }
                else {
                    Log.d("Liujy", "no new version...");
                    ((KYForestApplication) context.getApplicationContext()).setVersionUpdateTime(System.currentTimeMillis()
                            + "");
                }
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                Log.e("Liujy", "check version failer - 1... " + ex);
            }
        }
        else {
            Log.e("Liujy", "check version failer - 2... ");
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The execute() arguments are not forwarded, so callers' parameters have no effect on the
        // request.
        return loadUpdateInfo();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showUpdateDialog((UpdateInfo) result);
    }
}
