/*
 * Sends client settings to native code one value per call and keeps no copy, so the Java side
 * cannot report which values are set or undo one.
 */
package com.cyvabex.cloud.lemon;

/**
 * Client provision values; Mtc_CliDbApplyAll makes them take effect.
 * Forwards each call unchanged to MtcCliDbJNI and returns the native value as is.
 */
public class MtcCliDb {
  public static int Mtc_CliDbSetAgentCallLevel(long jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetAgentCallLevel(jarg1);
  }

  public static int Mtc_CliDbSetStsEnable(boolean jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetStsEnable(jarg1);
  }

  /**
   * Both arguments are strings in a fixed order, so swapping them compiles without complaint.
   */
  public static int Mtc_CliDbSetTrustCert(String jarg1, String jarg2) {
    return MtcCliDbJNI.Mtc_CliDbSetTrustCert(jarg1, jarg2);
  }

  public static int Mtc_CliDbSetFirstConnType(long jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetFirstConnType(jarg1);
  }

  public static int Mtc_CliDbSetAsyncDns(boolean jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetAsyncDns(jarg1);
  }

  public static int Mtc_CliDbSetPathAlgoType(long jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetPathAlgoType(jarg1);
  }

  public static int Mtc_CliDbSetForceLogin(boolean jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetForceLogin(jarg1);
  }

  /**
   * The MTU size is a long passed without a range check, like every other numeric setter here.
   */
  public static int Mtc_CliDbSetCommonMtuSize(long jarg1) {
    return MtcCliDbJNI.Mtc_CliDbSetCommonMtuSize(jarg1);
  }

  public static int Mtc_CliDbApplyAll() {
    return MtcCliDbJNI.Mtc_CliDbApplyAll();
  }

}
