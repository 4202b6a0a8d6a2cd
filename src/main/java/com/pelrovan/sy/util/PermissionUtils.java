/*
 * Wraps the Android runtime permission flow for one permission at a time: checkPermission inspects
 * the current state, requestPermission asks the system, and onRequestPermissionResult classifies
 * the answer the Activity receives back. Both classifiers report through the same three-way
 * callback. showToAppSettingDialog offers a dialog that opens this app's details page in system
 * settings.
 */
package com.pelrovan.sy.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 运行时权限的检查与申请
 */
public class PermissionUtils {

    public interface PermissionCheckCallBack {
        /**
         * 已有权限
         */
        void onHasPermission();

        /**
         * 用户曾拒绝过权限
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * 用户拒绝过并选择了不再询问
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermission(Activity activity, String permission, PermissionCheckCallBack callBack) {
        // shouldShowRequestPermissionRationale is false both before the permission has ever been
        // requested and after the user chose not to be asked again, so a first-time check also
        // lands in onUserHasAlreadyTurnedDownAndDontAsk.
        if (hasPermission(activity, permission)) {
            callBack.onHasPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionResult(Activity activity, String permission, int[] grantResults, PermissionCheckCallBack callBack) {
        // grantResults follows the order of the requested permissions; only the first entry is
        // read, matching the single permission requestPermission sends. An empty array, which the
        // system delivers when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBack.onHasPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    /**
     * 提示用户去设置中打开权限
     */
    public static void showToAppSettingDialog(final Context context, String message, DialogInterface.OnClickListener cancelListener) {
        // An AlertDialog needs a context that can show windows, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI points Settings at this app's own details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
