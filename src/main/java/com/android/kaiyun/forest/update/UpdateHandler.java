/*
 * Receives DownloadRunnable's result on the thread that created the service's handler. It updates
 * the single download notification (id 0) and then stops the service. Success swaps the
 * notification's tap action for an installer intent on the downloaded APK. Failure keeps the tap
 * action set in onStartCommand, which opens the app's launch activity.
 */
package com.android.kaiyun.forest.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.kaiyun.forest.R;

class UpdateHandler extends Handler {

    final UpdateManagerService service;

    UpdateHandler(UpdateManagerService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                // update ui
                Uri uri = Uri.fromFile(service.apkFile);

                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Stored on the service, so the shared pendingIntent now opens the installer
                // instead of the launcher.
                service.pendingIntent = PendingIntent.getActivity(service, 0, installIntent, 0);

                service.notification.defaults = Notification.DEFAULT_SOUND;
                service.notification.setLatestEventInfo(service, service.apkName,
                        service.getString(R.string.ky_str_downloaded_successful), service.pendingIntent);
                // Reusing id 0 replaces the progress notification rather than adding a second one.
                service.notificationManager.notify(0, service.notification);

                service.stopSelf();
                break;

            case 1:
                service.notification.setLatestEventInfo(service, service.apkName,
                        service.getString(R.string.ky_str_downloaded_fail), service.pendingIntent);
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;

            default:
                service.stopSelf();
                break;
        }
    }
}
