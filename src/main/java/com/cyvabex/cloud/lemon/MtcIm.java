/*
 * Forwards each Mtc_Im call, with its arguments unchanged and in order, to the native method of
 * the same name in MtcImJNI, and returns the int result untouched.
 */
package com.cyvabex.cloud.lemon;

public class MtcIm implements MtcImConstants {
  public static int Mtc_ImSendText(long jarg1, String jarg2, String jarg3, String jarg4) {
    return MtcImJNI.Mtc_ImSendText(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_ImMarkRecv(long jarg1, String jarg2, long jarg3) {
    return MtcImJNI.Mtc_ImMarkRecv(jarg1, jarg2, jarg3);
  }

  public static int Mtc_ImMarkRead(long jarg1, String jarg2, long jarg3) {
    return MtcImJNI.Mtc_ImMarkRead(jarg1, jarg2, jarg3);
  }

  public static int Mtc_ImRefresh(long jarg1, String jarg2, long jarg3) {
    return MtcImJNI.Mtc_ImRefresh(jarg1, jarg2, jarg3);
  }

  /**
   * After the leading long, String and long, passes an int and a boolean through unchanged.
   */
  public static int Mtc_ImRecv(long jarg1, String jarg2, long jarg3, int jarg4, boolean jarg5) {
    return MtcImJNI.Mtc_ImRecv(jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  public static int Mtc_ImSetReadStatus(long jarg1, String jarg2, long jarg3) {
    return MtcImJNI.Mtc_ImSetReadStatus(jarg1, jarg2, jarg3);
  }

  public static int Mtc_ImSendInfo(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5) {
    return MtcImJNI.Mtc_ImSendInfo(jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  /**
   * Unlike the other methods here, takes a String first and a long second rather than a leading
   * long.
   */
  public static int Mtc_ImNotifyEnd(String jarg1, long jarg2) {
    return MtcImJNI.Mtc_ImNotifyEnd(jarg1, jarg2);
  }

  public static int Mtc_ImDrawback(long jarg1, String jarg2, String jarg3, int jarg4, String jarg5) {
    return MtcImJNI.Mtc_ImDrawback(jarg1, jarg2, jarg3, jarg4, jarg5);
  }

}
