/*
 * Handles the cancel button of the forced-update dialog. It exits the app through AppManager and
 * then dismisses the dialog, so declining a forced update closes the app.
 */
package com.android.kaiyun.forest.update;

import android.view.View;

import com.android.kaiyun.forest.baseview.AppManager;
import com.android.kaiyun.forest.baseview.BaseDialog;

class CancelClickListener implements View.OnClickListener {

    final CheckUpdateTask checkUpdateTask;
    private final BaseDialog dialog;

    CancelClickListener(CheckUpdateTask checkUpdateTask, BaseDialog dialog) {
        this.checkUpdateTask = checkUpdateTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 退出APP
        AppManager.getInstance().exitApp();
        dialog.dismissWithCallback();
    }

}
