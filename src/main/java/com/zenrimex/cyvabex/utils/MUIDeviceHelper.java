/*
 * Identifies the device for vendor-specific checks. It caches lower-cased Build brand, model,
 * board and manufacturer values when the class loads, and reads the MIUI and Flyme version-name
 * properties in the static initializer. Below Android O, properties come from /system/build.prop,
 * with SystemProperties.get, called by reflection, as the fallback. The Samsung fold and brand
 * checks are substring tests on the cached values.
 */
package com.zenrimex.cyvabex.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public abstract class MUIDeviceHelper {

    public static boolean sIsTabletChecked = false;
    public static boolean sIsTabletValue = false;

    /**
     * Lower-cased once at class load, so the checks below compare against lower-case literals.
     */
    public static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    public static final String MEIZUBOARD[] = { "m9", "mx" };
    public static final String MODEL = Build.MODEL.toLowerCase();
    public static final String BRAND = Build.BRAND.toLowerCase();
    public static final String BOARD = Build.BOARD.toLowerCase();

    public static String sMiuiVersionName;
    public static String sFlymeVersionName;

    static {
        Properties properties = new Properties();
        // From O on, build.prop is not read and the Properties stay empty, so every lookup goes
        // through reflection.
        if (!SdkUtils.hasO()) {
            try (InputStream is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(is);
            } catch (Exception e) {
                LogUtils.e("MUIDeviceHelper", "Read file error:" + e.getMessage());
            }
        }
        try {
            // If the reflection lookup fails, both version names stay null; the device log line
            // below still runs.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            sMiuiVersionName = getLowerCaseName(properties, getMethod, "ro.miui.ui.version.name");
            sFlymeVersionName = getLowerCaseName(properties, getMethod, "ro.build.display.id");
        } catch (Exception e) {
            LogUtils.e("MUIDeviceHelper", "Read SystemProperties error:" + e.getMessage());
        }
        LogUtils.d("MUIDeviceHelper", "MANUFACTURER=" + MANUFACTURER + ", MODEL=" + MODEL
                + ", BRAND=" + BRAND + ", BOARD=" + BOARD + ".");
    }

    //判断是否是折叠屏手机
    public static boolean isSamsungFold() {
        if (!BRAND.contains("samsung")) {
            return false;
        }
        // Prefixes can match anywhere in the model string, so a model such as "sm-f916b" matches
        // "sm-f9".
        return MODEL.contains("sm-f9")
                || MODEL.contains("sm-w202")
                || MODEL.contains("sm-w90")
                || MODEL.contains("sm-f7")
                || MODEL.contains("sm-w70");
    }

    public static boolean isSamsungFoldPad() {
        if (!BRAND.contains("samsung")) {
            return false;
        }
        // Checks only two of isSamsungFold's prefixes, so an "sm-f7" model counts as a fold but
        // not a fold pad.
        return MODEL.contains("sm-f9") || MODEL.contains("sm-w202");
    }

    public static boolean isOppo() {
        return BRAND.contains("oppo");
    }

    public static boolean isHuawei() {
        // Honor-branded devices also count as Huawei here.
        return BRAND.contains("huawei") || BRAND.contains("honor");
    }

    public static String getBrand() {
        return BRAND;
    }

    /**
     * Checks the build.prop value first and invokes the SystemProperties getter only when it is
     * absent. A failed invoke leaves null, and a null result is returned without lower-casing.
     */
    public static String getLowerCaseName(Properties prop, Method get, String key) {
        String name = prop.getProperty(key);
        if (name == null) {
            try {
                name = (String)get.invoke(null, key);
            } catch (Exception e) {
                // Ignore
            }
        }

        if (name != null) {
            name = name.toLowerCase();
        }
        return name;
    }
}
