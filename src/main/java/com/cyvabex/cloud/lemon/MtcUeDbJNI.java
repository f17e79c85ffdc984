/*
 * Native declarations behind MtcUeDb, one for each of its methods with the same name and
 * signature. Strings cross as jstring, and the long argument of Mtc_UeDbSetIdType crosses as a
 * 64-bit jlong. Only the fields up to Huawei have getters; every later field has a setter alone.
 */
package com.cyvabex.cloud.lemon;

/**
 * Bound by name, Mtc_UeDbGetId resolves to Java_com_cyvabex_cloud_lemon_MtcUeDbJNI_Mtc_1UeDbGetId,
 * with each underscore in the method name written as _1. Renaming a method or moving the class
 * therefore breaks the link to the library.
 */
public class MtcUeDbJNI {
  public final static native String Mtc_UeDbGetId();
  public final static native String Mtc_UeDbGetPassword();
  public final static native int Mtc_UeDbSetPassword(String jarg1);
  public final static native String Mtc_UeDbGetIdTypeX();
  public final static native int Mtc_UeDbSetIdTypeX(String jarg1);
  /**
   * Takes a long, unlike Mtc_UeDbSetIdTypeX, which takes a String.
   */
  public final static native int Mtc_UeDbSetIdType(long jarg1);
  public final static native String Mtc_UeDbGetUserName();
  public final static native int Mtc_UeDbSetUserName(String jarg1);
  public final static native String Mtc_UeDbGetPhone();
  public final static native int Mtc_UeDbSetPhone(String jarg1);
  public final static native String Mtc_UeDbGetEmail();
  public final static native int Mtc_UeDbSetEmail(String jarg1);
  public final static native String Mtc_UeDbGetAuthCountryCode();
  public final static native int Mtc_UeDbSetAuthCountryCode(String jarg1);
  public final static native String Mtc_UeDbGetFacebook();
  public final static native int Mtc_UeDbSetFacebook(String jarg1);
  public final static native String Mtc_UeDbGetGoogle();
  public final static native int Mtc_UeDbSetGoogle(String jarg1);
  public final static native String Mtc_UeDbGetHuawei();
  public final static native int Mtc_UeDbSetHuawei(String jarg1);
  public final static native int Mtc_UeDbSetTwitter(String jarg1);
  public final static native int Mtc_UeDbSetSnapchat(String jarg1);
  public final static native int Mtc_UeDbSetInstagram(String jarg1);
  public final static native int Mtc_UeDbSetWeibo(String jarg1);
  public final static native int Mtc_UeDbSetWechat(String jarg1);
  public final static native int Mtc_UeDbSetQq(String jarg1);
  public final static native int Mtc_UeDbSetUdids(String jarg1);
  public final static native int Mtc_UeDbSetAppKey(String jarg1);
  public final static native int Mtc_UeDbSetNetwork(String jarg1);
  public final static native int Mtc_UeDbSetEntry(String jarg1);
}
