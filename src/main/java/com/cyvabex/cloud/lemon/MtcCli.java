/*
 * Static pass-throughs to MtcCliJNI with no Java state, so no call order is enforced here even
 * though the names pair up as Init and Destroy, Open and Close, Start and Stop, Login and Logout.
 * Each int result comes back unchecked for the caller to inspect.
 */
package com.cyvabex.cloud.lemon;

/**
 * Client lifecycle: init, open a profile, start, log in and out, and the Java notify hook.
 * Forwards each call unchanged to MtcCliJNI and returns the native value as is.
 */
public class MtcCli {
  /**
   * The Object argument is handed to native code as is, with no type check on the Java side.
   */
  public static int Mtc_CliInit(String jarg1, Object jarg2) {
    return MtcCliJNI.Mtc_CliInit(jarg1, jarg2);
  }

  /**
   * Returns nothing, as do Mtc_CliClose and Mtc_CliStop, so a failure in these cannot be seen from
   * a result.
   */
  public static void Mtc_CliDestroy() {
    MtcCliJNI.Mtc_CliDestroy();
  }

  public static int Mtc_CliOpen(String jarg1) {
    return MtcCliJNI.Mtc_CliOpen(jarg1);
  }

  public static void Mtc_CliClose() {
    MtcCliJNI.Mtc_CliClose();
  }

  public static int Mtc_CliStart() {
    return MtcCliJNI.Mtc_CliStart();
  }

  public static void Mtc_CliStop() {
    MtcCliJNI.Mtc_CliStop();
  }

  public static int Mtc_CliLogin(long jarg1, String jarg2) {
    return MtcCliJNI.Mtc_CliLogin(jarg1, jarg2);
  }

  public static int Mtc_CliLogout() {
    return MtcCliJNI.Mtc_CliLogout();
  }

  public static int Mtc_CliRefresh() {
    return MtcCliJNI.Mtc_CliRefresh();
  }

  public static int Mtc_CliGetState() {
    return MtcCliJNI.Mtc_CliGetState();
  }

  public static boolean Mtc_CliIsReconning() {
    return MtcCliJNI.Mtc_CliIsReconning();
  }

  /**
   * The only method here taking an int; the value goes to native code without a range check.
   */
  public static int Mtc_CliNetworkChanged(int jarg1) {
    return MtcCliJNI.Mtc_CliNetworkChanged(jarg1);
  }

  public static int Mtc_CliWakeup(boolean jarg1) {
    return MtcCliJNI.Mtc_CliWakeup(jarg1);
  }

  public static int Mtc_CliApplyDevId(String jarg1) {
    return MtcCliJNI.Mtc_CliApplyDevId(jarg1);
  }

  public static int Mtc_CliSetProperty(String jarg1, String jarg2) {
    return MtcCliJNI.Mtc_CliSetProperty(jarg1, jarg2);
  }

  public static int Mtc_CliSetDevInfo(String jarg1, String jarg2) {
    return MtcCliJNI.Mtc_CliSetDevInfo(jarg1, jarg2);
  }

  public static int Mtc_CliSetJavaNotify(String jarg1, String jarg2) {
    return MtcCliJNI.Mtc_CliSetJavaNotify(jarg1, jarg2);
  }

  public static int Mtc_CliSetJavaAbort(String jarg1, String jarg2, long jarg3) {
    return MtcCliJNI.Mtc_CliSetJavaAbort(jarg1, jarg2, jarg3);
  }

  public static int Mtc_CliSubServerMessage(String jarg1, long jarg2) {
    return MtcCliJNI.Mtc_CliSubServerMessage(jarg1, jarg2);
  }

  public static int Mtc_CliSetPushParm(String jarg1) {
    return MtcCliJNI.Mtc_CliSetPushParm(jarg1);
  }

  /**
   * Takes a long before the string, where Mtc_CliSetPushParm takes the string alone.
   */
  public static int Mtc_CliSetPushParmNew(long jarg1, String jarg2) {
    return MtcCliJNI.Mtc_CliSetPushParmNew(jarg1, jarg2);
  }

}
