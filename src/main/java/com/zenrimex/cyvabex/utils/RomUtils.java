/*
 * Identifies the device's vendor ROM by probing system properties through getprop in a fixed
 * order, caching the name and version in static fields. The name is also persisted through
 * MMKVUtils, so later processes can skip probing. The is-methods all route through check, except
 * isSamsung, which reads Build.MANUFACTURER directly.
 */
package com.zenrimex.cyvabex.utils;

import android.os.Build;
import android.text.TextUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressWarnings("unused")
public abstract class RomUtils {

    public static boolean isEmui() {
        return check("EMUI");
    }

    public static boolean isMiui() {
        return check("MIUI");
    }

    public static boolean isVivo() {
        return check("VIVO");
    }

    public static boolean isOppo() {
        return check("OPPO");
    }

    public static boolean isFlyme() {
        return check("FLYME");
    }

    public static boolean isQiku() {
        return check("QIKU") || check("360");
    }

    public static boolean isSamsung() {
        return "SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * sName and sVersion are filled together only by a full probe in check. When the name comes
     * from MMKV storage, sVersion stays null.
     */
    public static String sName;
    public static String sVersion;
    private static boolean sProbing;

    public static String getName() {
        if (sName == null) {
            check("");
        }
        return sName;
    }

    /**
     * Because the stored name carries no version, this clears sName and sets sProbing so that
     * check skips both caches and probes the properties again, refilling both fields.
     */
    public static String getVersion() {
        if (sVersion == null) {
            sName = null;
            sProbing = true;
            check("");
            sProbing = false;
        }
        return sVersion;
    }

    /**
     * Passing "" only fills the cache, since the stored name is compared against "". The first
     * property with a non-empty value wins, so the order of the branches decides the result on a
     * ROM that sets more than one. If none match, Build.DISPLAY containing "FLYME" is checked;
     * otherwise the version becomes "unknown" and the name is the upper-cased manufacturer.
     */
    public static boolean check(String rom) {
        if (sName != null) {
            return sName.equals(rom);
        }

        if (!sProbing && !TextUtils.isEmpty(MMKVUtils.getRom())) {
            sName = MMKVUtils.getRom();
            return sName.equals(rom);
        }

        if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.miui.ui.version.name"))) {
            sName = "MIUI";
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.build.version.emui"))) {
            sName = "EMUI";
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.build.version.opporom"))) {
            sName = "OPPO";
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.vivo.os.version"))) {
            sName = "VIVO";
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.smartisan.version"))) {
            sName = "SMARTISAN";
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.build.version.ota"))) {
            sName = "ONEPLUS";
        } else {
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains("FLYME")) {
                sName = "FLYME";
            } else {
                sVersion = "unknown";
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }

        MMKVUtils.setRom(sName);
        return sName.equals(rom);
    }

    // Reads a system property through the getprop command, null on failure
    public static String getSystemProp(String name) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return line;
    }
}
