/*
 * Static facade over a native provisioning store. Every method passes its arguments unchanged to
 * the native method of the same name in MtcProvDbJNI and returns that result, so the Java side
 * keeps no state of its own. Plain getters return their value directly. The Extn getters instead
 * fill a holder object supplied by the caller and return an int status.
 */
package com.cyvabex.cloud.lemon;

public class MtcProvDb {
  public static boolean Mtc_ProvDbGetArcTcpMode() {
    return MtcProvDbJNI.Mtc_ProvDbGetArcTcpMode();
  }

  /**
   * Setters return the native int status as it is; nothing on the Java side checks it or throws on
   * it.
   */
  public static int Mtc_ProvDbSetArcTcpMode(boolean mode) {
    return MtcProvDbJNI.Mtc_ProvDbSetArcTcpMode(mode);
  }

  /**
   * Directory paths go across as Java Strings, with no existence or format check on this side.
   */
  public static int Mtc_ProvDbSetTempDir(String dir) {
    return MtcProvDbJNI.Mtc_ProvDbSetTempDir(dir);
  }

  public static int Mtc_ProvDbSetDftRingDir(String dir) {
    return MtcProvDbJNI.Mtc_ProvDbSetDftRingDir(dir);
  }

  public static String Mtc_ProvDbGetCurProfUser() {
    return MtcProvDbJNI.Mtc_ProvDbGetCurProfUser();
  }

  public static int Mtc_ProvDbSetCurProfUser(String user) {
    return MtcProvDbJNI.Mtc_ProvDbSetCurProfUser(user);
  }

  public static String Mtc_ProvDbGetDftProxyAddr() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftProxyAddr();
  }

  public static String Mtc_ProvDbGetDftRegRealm() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftRegRealm();
  }

  public static boolean Mtc_ProvDbGetDftAuthNameInRealm() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftAuthNameInRealm();
  }

  public static String Mtc_ProvDbGetEmgAddr() {
    return MtcProvDbJNI.Mtc_ProvDbGetEmgAddr();
  }

  public static String Mtc_ProvDbGetEmgRealm() {
    return MtcProvDbJNI.Mtc_ProvDbGetEmgRealm();
  }

  public static String Mtc_ProvDbGetDftRingDir() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftRingDir();
  }

  public static String Mtc_ProvDbGetTempDir() {
    return MtcProvDbJNI.Mtc_ProvDbGetTempDir();
  }

  public static boolean Mtc_ProvDbGetGuiShowDbg() {
    return MtcProvDbJNI.Mtc_ProvDbGetGuiShowDbg();
  }

  public static boolean Mtc_ProvDbGetMmeDumpDbg() {
    return MtcProvDbJNI.Mtc_ProvDbGetMmeDumpDbg();
  }

  public static int Mtc_ProvDbSetMmeDumpDbg(boolean enable) {
    return MtcProvDbJNI.Mtc_ProvDbSetMmeDumpDbg(enable);
  }

  public static short Mtc_ProvDbGetMmeLogLevel() {
    return MtcProvDbJNI.Mtc_ProvDbGetMmeLogLevel();
  }

  /**
   * The level travels as a Java short, so it must fit in -32768..32767; for example, an int of
   * 40000 cast to short arrives as -25536.
   */
  public static int Mtc_ProvDbSetMmeLogLevel(short enable) {
    return MtcProvDbJNI.Mtc_ProvDbSetMmeLogLevel(enable);
  }

  public static boolean Mtc_ProvDbGetManualIp() {
    return MtcProvDbJNI.Mtc_ProvDbGetManualIp();
  }

  public static int Mtc_ProvDbSetManualIp(boolean enable) {
    return MtcProvDbJNI.Mtc_ProvDbSetManualIp(enable);
  }

  public static boolean Mtc_ProvDbGetDftSubRegEvnt() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftSubRegEvnt();
  }

  public static boolean Mtc_ProvDbGetCommitSessSts() {
    return MtcProvDbJNI.Mtc_ProvDbGetCommitSessSts();
  }

  public static int Mtc_ProvDbSetCommitSessSts(boolean enable) {
    return MtcProvDbJNI.Mtc_ProvDbSetCommitSessSts(enable);
  }

  public static boolean Mtc_ProvDbGetLoginOnPC() {
    return MtcProvDbJNI.Mtc_ProvDbGetLoginOnPC();
  }

  public static int Mtc_ProvDbSetLoginOnPC(boolean enable) {
    return MtcProvDbJNI.Mtc_ProvDbSetLoginOnPC(enable);
  }

  /**
   * The parameter's text is written into the caller's MtcString holder rather than returned, and
   * the holder object itself is handed to the native side.
   */
  public static int Mtc_ProvDbGetExtnParm(String name, MtcString value) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParm(name, value);
  }

  /**
   * Unlike the other Extn getters, this one reduces the bool holder to its raw native pointer with
   * getCPtr before the call, so the native side writes through that address.
   */
  public static int Mtc_ProvDbGetExtnParmBool(String name, SWIGTYPE_p_bool value) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmBool(name, SWIGTYPE_p_bool.getCPtr(value));
  }

  /**
   * The Int and Uint reads both fill an MtcNumber holder; which one applies depends on the native
   * function called, not on the holder type.
   */
  public static int Mtc_ProvDbGetExtnParmInt(String name, MtcNumber value) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmInt(name, value);
  }

  public static int Mtc_ProvDbGetExtnParmUint(String name, MtcNumber value) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmUint(name, value);
  }

  public static int Mtc_ProvDbSetExtnParm(String name, String value) {
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParm(name, value);
  }

  public static int Mtc_ProvDbSetExtnParmBool(String name, boolean value) {
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParmBool(name, value);
  }

  public static int Mtc_ProvDbSetExtnParmInt(String name, int value) {
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParmInt(name, value);
  }

  /**
   * The unsigned value is taken as a long, so values above Integer.MAX_VALUE, such as 3000000000,
   * pass without wrapping negative.
   */
  public static int Mtc_ProvDbSetExtnParmUint(String name, long value) {
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParmUint(name, value);
  }

  public static int Mtc_ProvDbRmvExtnParm(String name) {
    return MtcProvDbJNI.Mtc_ProvDbRmvExtnParm(name);
  }

  public static int Mtc_ProvDbAddExtnParm(String name, String value) {
    return MtcProvDbJNI.Mtc_ProvDbAddExtnParm(name, value);
  }

  /**
   * The N variants take an index vidx (and an offset when adding), and GetExtnParmX reads one
   * entry of name by vidx; any bounds on the index are enforced natively, not here.
   */
  public static int Mtc_ProvDbRmvExtnParmN(String name, int option) {
    return MtcProvDbJNI.Mtc_ProvDbRmvExtnParmN(name, option);
  }

  public static int Mtc_ProvDbAddExtnParmN(String name, int vidx, String value, int offset) {
    return MtcProvDbJNI.Mtc_ProvDbAddExtnParmN(name, vidx, value, offset);
  }

  public static String Mtc_ProvDbGetExtnParmX(String name, int vidx) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmX(name, vidx);
  }

  /**
   * The count comes back as a long, not an int.
   */
  public static long Mtc_ProvDbGetExtnParmCount(String name) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmCount(name);
  }

}
