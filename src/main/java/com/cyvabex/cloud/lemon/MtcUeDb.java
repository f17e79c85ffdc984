/*
 * Static getters and setters for the account fields. Each is a direct JNI call with no caching in
 * Java, so every read returns the native value at that moment. Java applies no check, so null or
 * empty strings reach the native setter exactly as given. Some fields have both a getter and a
 * setter, several have only a setter, and the id has only a getter.
 */
package com.cyvabex.cloud.lemon;

/**
 * Account values of the open profile. Setters return ZOK; Mtc_ProfSaveProvision keeps them.
 * Forwards each call unchanged to MtcUeDbJNI and returns the native value as is.
 */
public class MtcUeDb {
  /**
   * The id has no setter in this class, so it can only be read through it.
   */
  public static String Mtc_UeDbGetId() {
    return MtcUeDbJNI.Mtc_UeDbGetId();
  }

  public static String Mtc_UeDbGetPassword() {
    return MtcUeDbJNI.Mtc_UeDbGetPassword();
  }

  /**
   * The int status comes straight from the native setter; Java neither checks it nor throws on
   * failure.
   */
  public static int Mtc_UeDbSetPassword(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetPassword(jarg1);
  }

  public static String Mtc_UeDbGetIdTypeX() {
    return MtcUeDbJNI.Mtc_UeDbGetIdTypeX();
  }

  public static int Mtc_UeDbSetIdTypeX(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetIdTypeX(jarg1);
  }

  /**
   * Takes a long instead of the String that Mtc_UeDbSetIdTypeX takes, and no getter returns this
   * long form.
   */
  public static int Mtc_UeDbSetIdType(long jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetIdType(jarg1);
  }

  public static String Mtc_UeDbGetUserName() {
    return MtcUeDbJNI.Mtc_UeDbGetUserName();
  }

  public static int Mtc_UeDbSetUserName(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetUserName(jarg1);
  }

  public static String Mtc_UeDbGetPhone() {
    return MtcUeDbJNI.Mtc_UeDbGetPhone();
  }

  public static int Mtc_UeDbSetPhone(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetPhone(jarg1);
  }

  public static String Mtc_UeDbGetEmail() {
    return MtcUeDbJNI.Mtc_UeDbGetEmail();
  }

  public static int Mtc_UeDbSetEmail(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetEmail(jarg1);
  }

  /**
   * These read and write a different native value from Mtc_ProfDbGetCountryCode in MtcProfDbJNI,
   * because they call separate natives.
   */
  public static String Mtc_UeDbGetAuthCountryCode() {
    return MtcUeDbJNI.Mtc_UeDbGetAuthCountryCode();
  }

  public static int Mtc_UeDbSetAuthCountryCode(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetAuthCountryCode(jarg1);
  }

  public static String Mtc_UeDbGetFacebook() {
    return MtcUeDbJNI.Mtc_UeDbGetFacebook();
  }

  public static int Mtc_UeDbSetFacebook(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetFacebook(jarg1);
  }

  public static String Mtc_UeDbGetGoogle() {
    return MtcUeDbJNI.Mtc_UeDbGetGoogle();
  }

  public static int Mtc_UeDbSetGoogle(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetGoogle(jarg1);
  }

  public static String Mtc_UeDbGetHuawei() {
    return MtcUeDbJNI.Mtc_UeDbGetHuawei();
  }

  public static int Mtc_UeDbSetHuawei(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetHuawei(jarg1);
  }

  /**
   * From here on, each field has only a setter. This class gives no way to read back Twitter,
   * Snapchat, Instagram, Weibo, Wechat, Qq, Udids, AppKey, Network or Entry.
   */
  public static int Mtc_UeDbSetTwitter(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetTwitter(jarg1);
  }

  public static int Mtc_UeDbSetSnapchat(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetSnapchat(jarg1);
  }

  public static int Mtc_UeDbSetInstagram(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetInstagram(jarg1);
  }

  public static int Mtc_UeDbSetWeibo(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetWeibo(jarg1);
  }

  public static int Mtc_UeDbSetWechat(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetWechat(jarg1);
  }

  public static int Mtc_UeDbSetQq(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetQq(jarg1);
  }

  public static int Mtc_UeDbSetUdids(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetUdids(jarg1);
  }

  public static int Mtc_UeDbSetAppKey(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetAppKey(jarg1);
  }

  public static int Mtc_UeDbSetNetwork(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetNetwork(jarg1);
  }

  public static int Mtc_UeDbSetEntry(String jarg1) {
    return MtcUeDbJNI.Mtc_UeDbSetEntry(jarg1);
  }

}
