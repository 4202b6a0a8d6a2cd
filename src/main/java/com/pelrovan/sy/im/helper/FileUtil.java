/*
 * Resolves names to files in the app's cache directory and copies files or streams into a target
 * file, reporting success as a boolean instead of throwing.
 */
package com.pelrovan.sy.im.helper;

import com.pelrovan.sy.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 聊天用到的文件：缓存目录里按名字存放（图片、录音、拍照、视频截图）
 */
public class FileUtil {

    public static String getCacheFilePath(String fileName) {
        return new File(MyApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        return new File(getCacheFilePath(fileName)).exists();
    }

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copy(String from, File to) {
        try {
            // FileNotFoundException is an IOException, so a missing source also returns false; the
            // stream is closed by the other overload.
            return copy(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把流复制到文件并关闭流，成功返回 true
     */
    public static boolean copy(InputStream in, File to) {
        // Parent folders are created first; the mkdirs result is ignored, so a failure there shows
        // up as the output open failing and false.
        to.getParentFile().mkdirs();
        try {
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                // The outer finally closes the input even when opening the output fails.
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
