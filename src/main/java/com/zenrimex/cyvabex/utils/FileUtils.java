/*
 * Static helpers for file paths and file contents: splitting a path into name, extension and type,
 * picking an unused file name, reporting sizes in kilobytes, writing a Bitmap as JPEG, and copying
 * files, content URIs and whole folders. The size helpers fall back to the path without a trailing
 * ".temp" when the given file is missing, and getFileType always strips that suffix. The two copy
 * methods rethrow IOException unchecked through sneakyThrow, while saveBitmap and copyFolder
 * report failure by returning an empty string or null. Content-resolver work goes through the
 * application context held in JTApp.sContext.
 */
package com.zenrimex.cyvabex.utils;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zenrimex.cyvabex.JTApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtils {
    /**
     * 从路径中获取文件名
     */
    public static String getFileNameWithoutSuffix(String filePath) {
        String fileName = getFileNameWithSuffix(filePath);
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (!TextUtils.isEmpty(ext)) {
            // Example: "dir/photo.jpg" gives the name "photo.jpg" and the extension "jpg" at index
            // 6, so the result is the substring before index 5, "photo", which drops the dot
            // before the extension.
            int i = fileName.lastIndexOf(ext);
            // An extension found at index 0, or not found (-1), leaves the full name unchanged.
            if (i > 0) {
                return fileName.substring(0, i - 1);
            }
        }
        return fileName;
    }

    public static String getFileNameWithSuffix(String filePath) {
        // Only '/' counts as a separator. A path without one is returned whole, and a path ending
        // in '/' yields an empty string.
        int start = filePath.lastIndexOf("/");
        String fileName = filePath;
        if (start != -1) {
            fileName = filePath.substring(start + 1);
        }
        return fileName;
    }

    public static String checkUniqueFile(final String renameFile) {
        File file = new File(renameFile);
        int len = renameFile.lastIndexOf("/");
        int len2 = renameFile.lastIndexOf(".");
        String suffixPath = "";
        String frontPath = renameFile;
        // Only a dot after the last slash counts as an extension, so "/d.x/file" keeps no suffix
        // and becomes "/d.x/file-1".
        if (len2 > len) {
            frontPath = renameFile.substring(0, len2);
            suffixPath = renameFile.substring(len2);
        }
        int newlen = 0;
        // The counter grows until a free name is found. If "/d/a.txt" and "/d/a-1.txt" both exist,
        // the result is "/d/a-2.txt", and a free input path is returned unchanged as an absolute
        // path.
        while (file.exists()) {
            file = new File(frontPath + "-" + (++newlen) + suffixPath);
        }
        return file.getAbsolutePath();
    }

    public static String getFileSize(String path) {
        File file = new File(path);
        if (file == null || !file.exists()) {
            // A missing "x.jpg.temp" is retried as "x.jpg". Any other missing path, or a missing
            // stripped path, reports the 10k minimum.
            if (path.substring(path.lastIndexOf(".") + 1).equals("temp")) {
                file = new File(path.substring(0, path.lastIndexOf(".")));
                if (file == null || !file.exists()) {
                    return "10k";
                }
            } else {
                return "10k";
            }

        }
        // The length is truncated to whole kilobytes, then rounded up to a multiple of 10, so
        // 15360 bytes is 15 KB and becomes "20k".
        int temp = takeUpWhole(10, (int) (file.length() / 1024));

        return temp + "k";

    }

    /**
     * Rounds size up to the next multiple of kb, with kb as the floor: with kb 10, sizes 5, 20 and
     * 23 give 10, 20 and 30.
     */
    public static int takeUpWhole(int kb, int size) {
        if (size < kb) {
            return kb;
        }
        if (size % kb == 0) {
            return size;
        }
        return (size / kb + 1) * kb;
    }

    public static float getActualFileSize(String path) {
        File file = new File(path);
        long fileSize = 0;
        if (file == null || !file.exists()) {
            if (path.substring(path.lastIndexOf(".") + 1).equals("temp")) {
                file = new File(path.substring(0, path.lastIndexOf(".")));
                if (file == null || !file.exists()) {
                    return 0;
                } else {
                    fileSize = file.length();
                }
            } else {
                return 0;
            }
        } else {
            fileSize = file.length();
        }

        // Unlike getFileSize, this keeps the fraction and does no rounding, so 1536 bytes gives
        // 1.5 and a missing file gives 0.
        return fileSize / 1024f;
    }

    public static String getFileType(String path) {
        // "pic.jpg.temp" yields "jpg". A path with no dot is returned whole, because lastIndexOf
        // gives -1 and the substring starts at 0.
        if (path.substring(path.lastIndexOf(".") + 1).equals("temp")) {
            path = path.substring(0, path.lastIndexOf("."));
        }
        return path.substring(path.lastIndexOf(".") + 1);
    }


    public static String saveBitmap(String path, Bitmap bm) {
        if (bm == null) {
            return "";
        }
        try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(path))) {
            // Quality 100 is the highest JPEG quality. The path is returned on success, and an
            // empty string is returned for a null bitmap or a write error.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return path;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * copy file from source to target.
     */
    static public File copy(File source, File target) {
        try (
                InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(target)
        ) {
            // Copies in 1 KB chunks and overwrites an existing target. Try-with-resources closes
            // both streams.
            byte[] buffer = new byte[1024];
            int lengthRead;
            while ((lengthRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, lengthRead);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return target;
    }

    /**
     * copy file from source to target.
     */
    static public File copy(Uri uri, File target) {
        // The URI is opened read-only through the application's content resolver. If no descriptor
        // comes back, nothing is written and target is still returned.
        try (AssetFileDescriptor fd = JTApp.sContext.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            if (fd != null) {
                try (InputStream in = fd.createInputStream();
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[1024];
                    int lengthRead;
                    while ((lengthRead = in.read(buffer)) > 0) {
                        out.write(buffer, 0, lengthRead);
                    }
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return target;
    }

    static public String copyFolder(String oldPath, String newPath) {

        try {
            File sourceDir = new File(oldPath);
            File targetDir = new File(newPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            String[] file = sourceDir.list();
            File temp;
            // list() returns null when the source is not a readable directory, so the loop body
            // never runs and only the target folder is created.
            for (int i = 0; file != null && i < file.length; i++) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName())) {
                        byte[] bytes = new byte[5 * 1024];
                        int hasRead = 0;
                        while ((hasRead = input.read(bytes)) != -1) {
                            output.write(bytes, 0, hasRead);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    }
                }
                if (temp.isDirectory()) {
                    // Subfolders are handled by recursion. A failure inside one is caught by that
                    // nested call, whose null result is ignored, so the outer copy carries on.
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
            return newPath;

        } catch (Exception e) {
            // Any exception at this level abandons the remaining entries and returns null.
            return null;
        }

    }

    public static String getRealPathFromUri(String uriString) {
        String ret;
        // For content URIs the MediaStore DATA column of the first row is returned. A failed
        // query, a null cursor or an empty result falls back to the input string.
        if (uriString.startsWith("content://")) {
            try (Cursor cursor = JTApp.sContext.getContentResolver().query(Uri.parse(uriString), new String[]{
                    MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ret = cursor.getString(0);
                    return ret;
                }
            } catch (Exception e) {
                // fall back to the original string
            }
        } else if (uriString.startsWith("file://")) {
            return Uri.parse(uriString).getPath();
        }
        return uriString;
    }

    public static boolean isGifFile(String path) {
        return path.toLowerCase().endsWith(".gif");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so callers need not declare the
        // checked exception. The RuntimeException return type lets them write "throw
        // sneakyThrow(e)" even though the method never returns.
        throw (T) thrown;
    }
}
