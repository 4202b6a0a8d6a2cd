/*
 * Downloads a URL with OkHttp into a file path and reports back on the main thread: success runs
 * the callback, failure shows a toast, and the optional progress dialog is dismissed in both
 * cases. Each call builds its own OkHttpClient. installApk hands a file to the system installer
 * through an ACTION_VIEW intent.
 */
package com.pelrovan.sy.util.versionUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.pelrovan.sy.dialog.DelayLoadDialog;
import com.pelrovan.sy.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包并调起安装
 */
public class FileDownloadUtils {

    public interface OnCallBack {
        void onSuccess();
    }

    /**
     * @param showProgress 下载时是否显示等待框
     */
    public static void startDownload(Context context, String url, final String path, boolean showProgress, final OnCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The dialog exists only when showProgress is true, so every later use checks it for null.
        final DelayLoadDialog dialog = showProgress ? new DelayLoadDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("正在下载...");
            dialog.show();
        }
        // enqueue runs the request on OkHttp's threads, so onFailure and onResponse run off the
        // main thread and must not touch views; finish posts back to the handler for that.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                // try-with-resources closes both streams on every exit; FileOutputStream creates
                // or truncates the file before any byte arrives.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Success is judged after the copy, so a 404 or 500 response still writes its
                    // error body to path before it is reported as a failure.
                    ok = response.isSuccessful();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish(ok);
            }

            // Each request ends in exactly one of onFailure or onResponse, so this runs once and
            // dismisses the dialog and reports on the main thread.
            private void finish(final boolean ok) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (ok) {
                            callBack.onSuccess();
                        } else {
                            Utils.showToast("下载失败");
                        }
                    }
                });
            }
        });
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
