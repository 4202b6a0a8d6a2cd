/*
 * Keeps downloaded install packages in an "apk" folder under the app's external files directory.
 * It builds names of the form app_<version>.apk and can delete them in bulk.
 */
package com.pelrovan.sy.util.versionUtil;

import com.pelrovan.sy.MyApplication;

import java.io.File;

/**
 * 安装包文件的位置
 */
public class FileUtils {

    private static File getApkDir() {
        // The folder is created on first use, so every path returned points into an existing
        // directory when mkdirs succeeds.
        File dir = new File(MyApplication.getContext().getExternalFilesDir(null), "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getAPKFilePath(String version) {
        return new File(getApkDir(), "app_" + version + ".apk").getAbsolutePath();
    }

    /**
     * 删除下载过的安装包
     */
    public static void deleteApkFiles() {
        File[] files = getApkDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only .apk files are removed; other files and subfolders stay.
                if (file.getName().endsWith(".apk")) {
                    file.delete();
                }
            }
        }
    }
}
