/*
 * Runs one app-update download as a started service. onStartCommand starts download, which reads
 * the package URL and version from SpUtils, shows a progress notification and streams the file on
 * an OkHttp background thread. The success path posts install and every failure path calls fail,
 * both on the main thread. Each ends by clearing the downloading flag and stopping the service.
 */
package com.valvavio.itaoke.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：下载 SpUtils 中 "az_url" 的安装包到应用的下载目录，通知栏显示进度，下载完成后打开安装界面。
 */
public class DownloadService extends Service {
    /**
     * The same id is used for every notify and cancel call, so progress updates replace one
     * notification instead of stacking.
     */
    private static final int NOTIFY_ID = 102;
    private static final String CHANNEL_ID = "download";

    /**
     * Bound to the main looper, so install and the failure toast run on the UI thread even though
     * OkHttp calls back on a worker thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * 正在下载时再次启动服务不会重复下载
     */
    private boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!downloading) {
            downloading = true;
            download();
        }
        // NOT_STICKY means a service killed mid-download is not restarted by the system. The user
        // has to trigger the update again.
        return START_NOT_STICKY;
    }

    private void download() {
        String url = SpUtils.getString(this, "az_url");
        String version = SpUtils.getString(this, "android_version");
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // fail is called here before notificationManager is set, which is why fail checks it for
        // null.
        if (TextUtils.isEmpty(url) || dir == null) {
            fail();
            return;
        }
        // The file name embeds the version, e.g. version "2.3" gives itaoke_2.3.apk. A repeat
        // download of the same version overwrites the earlier file.
        final File apk = new File(dir, "itaoke_" + version + ".apk");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification must name an existing channel or it is not shown. Creating
        // an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setOngoing(true)
                .setProgress(100, 0, false);
        // The notification is posted before the request starts, so the user sees 0% while the
        // connection is being made.
        notificationManager.notify(NOTIFY_ID, builder.build());

        Request request = new Request.Builder().url(HttpUtil.target(url)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                FileOutputStream out = null;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        fail();
                        return;
                    }
                    // contentLength is -1 when the server sends no length. The total > 0 test then
                    // skips all progress updates, and the notification stays at 0% until install
                    // cancels it.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int progress = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // 进度变化时才更新通知
                        if (total > 0 && (int) (sum * 100 / total) != progress) {
                            progress = (int) (sum * 100 / total);
                            builder.setProgress(100, progress, false).setContentText("已下载" + progress + "%");
                            notificationManager.notify(NOTIFY_ID, builder.build());
                        }
                    }
                    // The stream is closed before installing, so the installer sees the complete
                    // file.
                    out.close();
                    response.close();
                    // The install runs on the main thread because it starts an activity and stops
                    // the service.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.close();
                    // A partial file is deleted so a broken package is never left under the
                    // versioned name.
                    apk.delete();
                    fail();
                }
            }
        });
    }

    /**
     * 打开安装界面并结束服务
     */
    private void install(File apk) {
        // The progress notification is removed before the installer opens. Because it was ongoing,
        // the user could not dismiss it.
        notificationManager.cancel(NOTIFY_ID);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from a Service, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The flag is cleared before stopSelf, so a later start command can begin a new download.
        downloading = false;
        stopSelf();
    }

    private void fail() {
        // Posted to the main looper because a Toast needs a looper thread, and the OkHttp
        // callbacks run on a worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFY_ID);
                }
                Toast.makeText(getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                downloading = false;
                stopSelf();
            }
        });
    }
}
