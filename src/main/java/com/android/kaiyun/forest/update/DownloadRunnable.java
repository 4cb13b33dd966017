/*
 * Runs the APK download on a worker thread. It reports the outcome to the service's handler as a
 * message whose what is 0 for success and 1 for failure, and UpdateHandler turns that into the
 * final notification.
 */
package com.android.kaiyun.forest.update;

import android.os.Message;

class DownloadRunnable implements Runnable {

    final UpdateManagerService service;
    Message message;

    DownloadRunnable(final UpdateManagerService service) {
        this.service = service;
        // The message is taken from the service's handler up front, and every path through run()
        // sends it exactly once.
        message = service.handler.obtainMessage();
    }

    @Override
    public void run() {
        message.what = 0;
        try {
            // If storage was not mounted when the service started, downloadDir is null. This line
            // then throws, and the catch reports failure.
            if (!service.downloadDir.exists()) {
                service.downloadDir.mkdirs();
            }

            if (!service.apkFile.exists()) {
                service.apkFile.delete();
                service.apkFile.createNewFile();
            }

            // 下载文件
            long downloadSize = service.downloadFile(service.updateUrl, service.apkFile);
            // A zero-byte body counts as failure, just like an exception.
            if (downloadSize > 0) {
                // 下载成功
                service.handler.sendMessage(message);
            } else {
                // 下载失败
                message.what = 1;
                service.handler.sendMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // 下载失败
            message.what = 1;
            service.handler.sendMessage(message);
        }
    }
}
