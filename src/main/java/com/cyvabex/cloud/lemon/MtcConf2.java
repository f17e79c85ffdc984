/*
 * Static pass-throughs for conference requests, each taking a long first and forwarding its
 * arguments unchanged to MtcConf2JNI. The class keeps no state, so it does not tie a join to a
 * later leave or terminate; that bookkeeping, if any, is outside it. All methods return the native
 * int except Mtc_Conf2GetStatistics, which returns a String.
 */
package com.cyvabex.cloud.lemon;

/**
 * Conference (second generation) requests.
 * Forwards each call unchanged to MtcConf2JNI and returns the native value as is.
 */
public class MtcConf2 {
  public static int Mtc_Conf2SetSpkMute(long jarg1, boolean jarg2) {
    return MtcConf2JNI.Mtc_Conf2SetSpkMute(jarg1, jarg2);
  }

  public static int Mtc_Conf2DspSetRxAnr(long jarg1, boolean jarg2, short jarg3) {
    return MtcConf2JNI.Mtc_Conf2DspSetRxAnr(jarg1, jarg2, jarg3);
  }

  /**
   * Takes a second long, while Mtc_Conf2Terminate takes a String and Mtc_Conf2Leave2 only the
   * first long, so the three are not interchangeable.
   */
  public static int Mtc_Conf2Term(long jarg1, long jarg2) {
    return MtcConf2JNI.Mtc_Conf2Term(jarg1, jarg2);
  }

  public static int Mtc_Conf2QueryGoing(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2QueryGoing(jarg1, jarg2);
  }

  /**
   * Named without the 2 like Mtc_ConfDeclineInviteX, yet both forward to MtcConf2JNI rather than
   * MtcConfJNI.
   */
  public static int Mtc_ConfQueryById(long jarg1, long jarg2, String jarg3) {
    return MtcConf2JNI.Mtc_ConfQueryById(jarg1, jarg2, jarg3);
  }

  public static int Mtc_Conf2SetRoleX(long jarg1, String jarg2, long jarg3, long jarg4) {
    return MtcConf2JNI.Mtc_Conf2SetRoleX(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_Conf2SendText(long jarg1, String jarg2, String jarg3) {
    return MtcConf2JNI.Mtc_Conf2SendText(jarg1, jarg2, jarg3);
  }

  /**
   * Adds a third string to the arguments of Mtc_Conf2SendText.
   */
  public static int Mtc_Conf2SendData(long jarg1, String jarg2, String jarg3, String jarg4) {
    return MtcConf2JNI.Mtc_Conf2SendData(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_Conf2Terminate(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2Terminate(jarg1, jarg2);
  }

  public static int Mtc_Conf2Leave2(long jarg1) {
    return MtcConf2JNI.Mtc_Conf2Leave2(jarg1);
  }

  /**
   * The three longs go through in order, so a swapped pair compiles and reaches native code
   * unchanged.
   */
  public static int Mtc_Conf2Delay(long jarg1, long jarg2, long jarg3) {
    return MtcConf2JNI.Mtc_Conf2Delay(jarg1, jarg2, jarg3);
  }

  public static int Mtc_ConfDeclineInviteX(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_ConfDeclineInviteX(jarg1, jarg2);
  }

  public static int Mtc_Conf2ChangeChairman(long jarg1, long jarg2, String jarg3) {
    return MtcConf2JNI.Mtc_Conf2ChangeChairman(jarg1, jarg2, jarg3);
  }

  public static int Mtc_Conf2Lock(long jarg1, long jarg2, boolean jarg3) {
    return MtcConf2JNI.Mtc_Conf2Lock(jarg1, jarg2, jarg3);
  }

  public static int Mtc_Conf2Ack(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2Ack(jarg1, jarg2);
  }

  public static int Mtc_Conf2Join(long jarg1, String jarg2, String jarg3) {
    return MtcConf2JNI.Mtc_Conf2Join(jarg1, jarg2, jarg3);
  }

  public static int Mtc_Conf2DealUsers(long jarg1, long jarg2, String jarg3) {
    return MtcConf2JNI.Mtc_Conf2DealUsers(jarg1, jarg2, jarg3);
  }

  public static int Mtc_Conf2CommandMedia(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2CommandMedia(jarg1, jarg2);
  }

  public static String Mtc_Conf2GetStatistics(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2GetStatistics(jarg1, jarg2);
  }

  public static int Mtc_Conf2DealCandidates(long jarg1, long jarg2, String jarg3) {
    return MtcConf2JNI.Mtc_Conf2DealCandidates(jarg1, jarg2, jarg3);
  }

  /**
   * Shares its long and String shape with Mtc_Conf2QueryReserved, so a call to the wrong one still
   * compiles.
   */
  public static int Mtc_Conf2Reserve(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2Reserve(jarg1, jarg2);
  }

  public static int Mtc_Conf2QueryReserved(long jarg1, String jarg2) {
    return MtcConf2JNI.Mtc_Conf2QueryReserved(jarg1, jarg2);
  }
}
