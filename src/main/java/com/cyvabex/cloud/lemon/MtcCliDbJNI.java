/*
 * Native declarations behind MtcCliDb; each call throws UnsatisfiedLinkError until the native
 * library supplies it, and renames here must be matched by the JNI symbol names in native code.
 */
package com.cyvabex.cloud.lemon;

public class MtcCliDbJNI {
  public final static native int Mtc_CliDbSetAgentCallLevel(long jarg1);
  public final static native int Mtc_CliDbSetStsEnable(boolean jarg1);
  public final static native int Mtc_CliDbSetTrustCert(String jarg1, String jarg2);
  public final static native int Mtc_CliDbSetFirstConnType(long jarg1);
  public final static native int Mtc_CliDbSetAsyncDns(boolean jarg1);
  public final static native int Mtc_CliDbSetPathAlgoType(long jarg1);
  public final static native int Mtc_CliDbSetForceLogin(boolean jarg1);
  public final static native int Mtc_CliDbSetCommonMtuSize(long jarg1);
  public final static native int Mtc_CliDbApplyAll();
}
