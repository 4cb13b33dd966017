/*
 * Handles the download button of the update dialog. It records the check time on the application,
 * dismisses the dialog and finishes the task's activity. When external storage is mounted, it then
 * starts UpdateManagerService with the app name and the APK URL as extras. Without mounted storage
 * it only shows a toast, and nothing is downloaded.
 */
package com.android.kaiyun.forest.update;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.BaseDialog;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.ToastUtils;

class DownloadClickListener implements View.OnClickListener {

    final CheckUpdateTask checkUpdateTask;
    private final BaseDialog dialog;
    private final UpdateInfo updateInfo;

    DownloadClickListener(CheckUpdateTask checkUpdateTask, BaseDialog dialog, UpdateInfo updateInfo) {
        this.checkUpdateTask = checkUpdateTask;
        this.dialog = dialog;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        ((KYForestApplication) checkUpdateTask.context.getApplicationContext()).setVersionUpdateTime(System
                .currentTimeMillis()
                + "");

        dialog.dismissWithCallback();
        checkUpdateTask.activity.finish();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 进入后台下载、更新并安装
            Intent updateService = new Intent("com.android.kaiyun.forest.update.UpdateManagerService");
            // setPackage limits the action-string intent to this app. The extra keys must match
            // the ones UpdateManagerService.onStartCommand reads.
            updateService.setPackage(checkUpdateTask.context.getPackageName());
            updateService.putExtra("intent_update_apk_name", checkUpdateTask.context.getString(R.string.app_name));
            updateService.putExtra("intent_update_apk_url", updateInfo.getUrl());
            checkUpdateTask.context.getApplicationContext().startService(updateService);
        }
        else {
            ToastUtils.showToastRes(checkUpdateTask.context, R.string.ky_str_sdcard_not_found);
        }

    }

}
