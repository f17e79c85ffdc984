package com.cyvabex.ui;

import android.media.MediaScannerConnection;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.File;
import java.io.PrintStream;

public abstract class FileUtils {

    public static void stringToFile(String filePath, String content) {
        // Written in the platform default charset. Any failure is ignored.
        try (PrintStream ps = new PrintStream(filePath)) {
            ps.append(content);
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * 文件名后缀替换。
     *
     * @param filePath  文件路径。
     * @param extension 新后缀名。
     * @return 新的文件路径。
     */
    public static String replaceSuffix(String filePath, String extension) {
        String newFilePath = filePath;
        int lastDotIndex = newFilePath.lastIndexOf(".");
        if (lastDotIndex >= 0) {
            int lastSeparatorIndex = newFilePath.lastIndexOf(File.separator);
            // The suffix is stripped only when a separator precedes the dot, so dots in directory
            // names are kept: "/a.b/c" becomes "/a.b/c.png". A bare "y.jpg" with no separator
            // becomes "y.png".
            if (lastSeparatorIndex < lastDotIndex) {
                newFilePath = newFilePath.substring(0, lastDotIndex);
            }
        }
        newFilePath = newFilePath + "." + extension;
        return newFilePath;
    }

    /**
     * 执行多媒体文件扫描。
     *
     * @param files 多媒体文件列表。
     */
    public static void scanMediaFiles(File ... files) {
        if (files == null || files.length == 0) {
            return;
        }

        String paths[] = new String[files.length];
        for (int i = 0; i < files.length; ++i) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(JTApp.sContext, paths, null, null);

        // Only files[0] is checked, treated as a directory. A .nomedia file there is just logged.
        File nomedia = new File(files[0], ".nomedia");
        if (nomedia.exists()) {
            LogUtils.e("JTMediaStore", "media scan maybe fail that exists nomedia file:" + files[0].getAbsolutePath());
        }
    }

}
