/*
 * Declares conference calls that are implemented in the native library. Each is a static native
 * method with no Java body, so calling one before the library is loaded throws
 * UnsatisfiedLinkError. Every method takes a long first argument, and all but
 * Mtc_Conf2GetStatistics return int.
 */
package com.cyvabex.cloud.lemon;

/**
 * JNI finds each method by a name built from the package, class and method, with each underscore
 * in the method name written as _1. Bound by name, Mtc_Conf2Join therefore resolves to
 * Java_com_cyvabex_cloud_lemon_MtcConf2JNI_Mtc_1Conf2Join, so renaming a method or moving the
 * class breaks that link.
 */
public class MtcConf2JNI {
  public final static native int Mtc_Conf2SetSpkMute(long jarg1, boolean jarg2);
  /**
   * jarg3 is a Java short, so only values from -32768 to 32767 can be passed here.
   */
  public final static native int Mtc_Conf2DspSetRxAnr(long jarg1, boolean jarg2, short jarg3);
  public final static native int Mtc_Conf2Term(long jarg1, long jarg2);
  public final static native int Mtc_Conf2QueryGoing(long jarg1, String jarg2);
  public final static native int Mtc_ConfQueryById(long jarg1, long jarg2, String jarg3);
  public final static native int Mtc_Conf2SetRoleX(long jarg1, String jarg2, long jarg3, long jarg4);
  public final static native int Mtc_Conf2SendText(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_Conf2SendData(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_Conf2Terminate(long jarg1, String jarg2);
  public final static native int Mtc_Conf2Leave2(long jarg1);
  public final static native int Mtc_Conf2Delay(long jarg1, long jarg2, long jarg3);
  public final static native int Mtc_ConfDeclineInviteX(long jarg1, String jarg2);
  public final static native int Mtc_Conf2ChangeChairman(long jarg1, long jarg2, String jarg3);
  public final static native int Mtc_Conf2Lock(long jarg1, long jarg2, boolean jarg3);
  public final static native int Mtc_Conf2Ack(long jarg1, String jarg2);
  public final static native int Mtc_Conf2Join(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_Conf2DealUsers(long jarg1, long jarg2, String jarg3);
  public final static native int Mtc_Conf2CommandMedia(long jarg1, String jarg2);
  public final static native String Mtc_Conf2GetStatistics(long jarg1, String jarg2);
  public final static native int Mtc_Conf2DealCandidates(long jarg1, long jarg2, String jarg3);
  public final static native int Mtc_Conf2Reserve(long jarg1, String jarg2);
  public final static native int Mtc_Conf2QueryReserved(long jarg1, String jarg2);
}
