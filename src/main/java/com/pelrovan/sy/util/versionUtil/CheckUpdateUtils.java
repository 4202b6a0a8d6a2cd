/*
 * Checks the server for a newer app version and, if one exists, asks the user, then downloads and
 * installs the APK. checkUpdate stores the context and the user-triggered flag in static fields
 * and starts MyHttp.checkVersion. Its callback reads those fields when the response arrives, so a
 * later call replaces the values that an earlier pending check uses. A user-triggered check also
 * shows a loading dialog from onBefore until onHttpResponse or onError dismisses it, and reports
 * when the app is already current. Background checks stay silent unless an update is found.
 */
package com.pelrovan.sy.util.versionUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.pelrovan.sy.dialog.DelayLoadDialog;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.VersionInfo;
import com.pelrovan.sy.util.Utils;

import java.io.File;

public class CheckUpdateUtils {
    private static Context context;
    /**
     * Created only when the check is user-triggered, and the callbacks show or dismiss it only
     * under that same flag.
     */
    private static DelayLoadDialog mDelayLoadDialog;
    private static boolean isCheckByUser = false;

    /**
     * @param _isCheckByUser checkByUser 是否提示用已是最新版本
     */
    public static void checkUpdate(Context _context, boolean _isCheckByUser) {
        // These statics are read later by the asynchronous callback, not captured when the request
        // starts.
        context = _context;
        isCheckByUser = _isCheckByUser;
        if (isCheckByUser) {
            //checkByUser 是否提示用已是最新版本 显示加载框
            mDelayLoadDialog = new DelayLoadDialog(context);
            mDelayLoadDialog.setCancelable(false);
            mDelayLoadDialog.setMessage("正在检测新版本……");
        }
        MyHttp.checkVersion(new HttpCallback() {

            @Override
            public void onBefore(BaseResponse responsed, int actionId) {
                if (isCheckByUser) {
                    mDelayLoadDialog.show();
                }
            }

            @Override
            public void onHttpResponse(BaseResponse baseResponse, int actionId) {
                if (isCheckByUser) {
                    mDelayLoadDialog.dismiss();
                }
                // The server's version string comes from getData and is compared as a number
                // against the installed version code.
                final VersionInfo appVersionInfo = (VersionInfo) baseResponse.getData();

                double versionCode = CheckUpdateUtils.getVersionCode(context);

                // Example: an installed code of 12 and server data "13" give 12 >= 13 as false, so
                // the update prompt appears; server data "12" counts as current.
                if (versionCode >= Double.parseDouble(appVersionInfo.getData())) {
                    //checkByUser = true 才提示用户

                    if (isCheckByUser) {
                        Utils.showToast("当前为最新版本");
                    }
                    //删除APK文件
                    FileUtils.deleteApkFiles();
                } else {
                    if (!TextUtils.isEmpty("http://downloads.example/download/apk/app.apk")) {

                        try {
                            // 发现新版本弹框
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setMessage("发现新版本，是否下载更新？")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The target path is derived from the server version
                                            // string, and onSuccess installs from the same path,
                                            // so the download and the install refer to one file.
                                            FileDownloadUtils.startDownload(context, "http://downloads.example/download/apk/app.apk",
                                                    FileUtils.getAPKFilePath(appVersionInfo.getData()), false, new FileDownloadUtils.OnCallBack() {
                                                        @Override
                                                        public void onSuccess() {
                                                            FileDownloadUtils.installApk(context,
                                                                    new File(FileUtils
                                                                            .getAPKFilePath(appVersionInfo.getData())));
                                                        }
                                                    });

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        // Cancel only closes the dialog and downloads nothing.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            dialog.show();
                        } catch (Exception e) {

                        }
                    } else {
                        if (isCheckByUser) {
                            Utils.showToast("新版本url为空");
                        }
                    }
                }
            }

            @Override
            public void onError(BaseResponse baseResponse, int actionId) {
                if (isCheckByUser) {
                    mDelayLoadDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 1 if the package lookup throws, which makes any server version above 1 look
        // newer.
        int versionCode = 1;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }
}
