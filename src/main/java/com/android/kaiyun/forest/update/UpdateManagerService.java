/*
 * Downloads an APK in the background and keeps notification id 0 updated with progress and result.
 * onStartCommand reads the name and URL extras, picks the target file on external storage, posts a
 * 0% notification and starts a DownloadRunnable thread. That thread calls downloadFile and reports
 * to UpdateHandler, which posts the final notification and stops the service. The package-private
 * fields are the state these three classes share.
 */
package com.android.kaiyun.forest.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.android.kaiyun.forest.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新app的后台服务
 */
public class UpdateManagerService extends Service {
    String apkName;
    public String updateUrl;
    File downloadDir = null;
    File apkFile = null;
    NotificationManager notificationManager = null;
    Notification notification = null;
    Intent launchIntent = null;
    PendingIntent pendingIntent = null;
    /**
     * Built when the service object is constructed on the main thread, so messages from the
     * download thread are handled there.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * filePath: 保存文件
     */
    public long downloadFile(String url, File filePath) throws Exception {
        HttpURLConnection httpurlconnection = null;
        InputStream inputstream = null;
        FileOutputStream fileoutputstream = null;
        long real_size = 0;

        try {
            httpurlconnection = (HttpURLConnection) new URL(url).openConnection();

            httpurlconnection.setRequestProperty("User-Agent", "PacificHttpClient");

            httpurlconnection.setConnectTimeout(10 * 1000);
            httpurlconnection.setReadTimeout(20 * 1000);

            // This is -1 when the server sends no length, and the progress branch below then never
            // runs.
            int filesize = httpurlconnection.getContentLength();
            // Only 404 is checked explicitly here; any other status goes on to getInputStream.
            if (httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }

            inputstream = httpurlconnection.getInputStream();
            fileoutputstream = new FileOutputStream(filePath, false);

            byte buffer[] = new byte[4096];
            int readsize = 0;
            int percent = 0;
            while ((readsize = inputstream.read(buffer)) > 0) {
                fileoutputstream.write(buffer, 0, readsize);
                real_size = real_size + readsize;

                // refresh the notification roughly every 10 percent, when the length is known
                if (filesize > 0 && (percent == 0 || ((int) (real_size * 100 / filesize) - 10) > percent)) {
                    percent += 10;
                    notification.setLatestEventInfo(this, getString(R.string.ky_str_downloading),
                            (int) (real_size * 100 / filesize) + "%", pendingIntent);
                    notificationManager.notify(0, notification);
                }
            }
        } finally {
            if (httpurlconnection != null) {
                httpurlconnection.disconnect();
            }
            if (inputstream != null) {
                inputstream.close();
            }
            if (fileoutputstream != null) {
                fileoutputstream.close();
            }
        }
        // Returns the number of bytes written; DownloadRunnable treats 0 as failure.
        return real_size;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A null intent returns at once without starting a download.
        if (intent == null) {
            return super.onStartCommand(intent, flag, startId);
        }
        apkName = intent.getStringExtra("intent_update_apk_name");
        updateUrl = intent.getStringExtra("intent_update_apk_url");

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadDir = new File(Environment.getExternalStorageDirectory(), "/kaiyun/");
            // For example, an apkName of "X" gives X.apk in a kaiyun folder at the external
            // storage root. If storage is not mounted, both files stay null.
            apkFile = new File(downloadDir.getPath(), apkName + ".apk");
        }

        // download notification
        notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification = new Notification();

        // return to it
        launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The first tap action reopens the app's launch activity; UpdateHandler replaces it on
        // success.
        pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);

        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = getString(R.string.ky_str_downloading);
        notification.setLatestEventInfo(this, getString(R.string.action_settings), "0%", pendingIntent);
        notificationManager.notify(0, notification);

        // Each start command starts another download thread that works on the same shared fields.
        new Thread(new DownloadRunnable(this)).start();

        return super.onStartCommand(intent, flag, startId);
    }

}
