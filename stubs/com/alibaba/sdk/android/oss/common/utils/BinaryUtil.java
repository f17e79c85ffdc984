// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served; its server
// cannot be had here). MD5 digests of files, hex or Base64.
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BinaryUtil {

    public static String calculateBase64Md5(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            return Base64.encodeToString(md5(in), Base64.NO_WRAP);
        }
    }

    public static String calculateMd5Str(FileDescriptor fileDescriptor) throws IOException {
        // The descriptor belongs to the caller, so it is read but not closed.
        InputStream in = new FileInputStream(fileDescriptor);
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(in)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] md5(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            digest.update(buffer, 0, n);
        }
        return digest.digest();
    }
}
