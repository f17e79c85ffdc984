/*
 * Static forwarding layer over MtcProfDbJNI for profile settings. It covers a name-value extension
 * parameter store, the AutoLogin, RemPwd and CpEnable flags, and string settings for the avatar
 * file, AppVer and country code. Each getter returns the native value directly, and each setter
 * returns the native int status. Nothing is cached here, so a read after a write shows whatever
 * the native side stored.
 */
package com.cyvabex.cloud.lemon;

public class MtcProfDb {

    /**
     * No default is supplied in Java, so whatever the native call returns for an unknown name is
     * passed straight back.
     */
    public static String Mtc_ProfDbGetExtParm(String name) {
        return MtcProfDbJNI.Mtc_ProfDbGetExtParm(name);
    }

    public static int Mtc_ProfDbSetExtParm(String name, String value) {
        return MtcProfDbJNI.Mtc_ProfDbSetExtParm(name, value);
    }

    public static boolean Mtc_ProfDbGetAutoLogin() {
        return MtcProfDbJNI.Mtc_ProfDbGetAutoLogin();
    }
    public static int Mtc_ProfDbSetAutoLogin(boolean enable) {
        return MtcProfDbJNI.Mtc_ProfDbSetAutoLogin(enable);
    }
    public static boolean Mtc_ProfDbGetRemPwd() {
        return MtcProfDbJNI.Mtc_ProfDbGetRemPwd();
    }
    public static int Mtc_ProfDbSetRemPwd(boolean enable) {
        return MtcProfDbJNI.Mtc_ProfDbSetRemPwd(enable);
    }

    public static String Mtc_ProfDbGetAvatarFile() {
        return MtcProfDbJNI.Mtc_ProfDbGetAvatarFile();
    }

    public static int Mtc_ProfDbSetAvatarFile(String avatar) {
        return MtcProfDbJNI.Mtc_ProfDbSetAvatarFile(avatar);
    }

    public static String Mtc_ProfDbGetAppVer() {
        return MtcProfDbJNI.Mtc_ProfDbGetAppVer();
    }

    /**
     * Despite its name, the parameter avatar is the AppVer value handed to the setter;
     * Mtc_ProfDbSetCountryCode below likewise takes the country code under that name.
     */
    public static int Mtc_ProfDbSetAppVer(String avatar) {
        return MtcProfDbJNI.Mtc_ProfDbSetAppVer(avatar);
    }

    public static boolean Mtc_ProfDbGetCpEnable() {
        return MtcProfDbJNI.Mtc_ProfDbGetCpEnable();
    }
    public static int Mtc_ProfDbSetCpEnable(boolean enable) {
        return MtcProfDbJNI.Mtc_ProfDbSetCpEnable(enable);
    }

    public static String Mtc_ProfDbGetCountryCode() {
        return MtcProfDbJNI.Mtc_ProfDbGetCountryCode();
    }

    public static int Mtc_ProfDbSetCountryCode(String avatar) {
        return MtcProfDbJNI.Mtc_ProfDbSetCountryCode(avatar);
    }
}
