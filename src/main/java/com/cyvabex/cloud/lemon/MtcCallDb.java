/*
 * Holds no state of its own, so each value is kept, if at all, by native code and is read or
 * written only through these calls. Setters return the native int unchecked. Some values come as
 * getter and setter pairs sharing one Java type, such as the long resolution control mode or the
 * boolean audio red flag, while others, like the VAD mode or the SRTP RTP authentication and
 * encryption options, can only be written from Java.
 */
package com.cyvabex.cloud.lemon;

/**
 * Call provision values: codecs, bitrate control, SRTP and notify options.
 * Forwards each call unchanged to MtcCallDbJNI and returns the native value as is.
 */
public class MtcCallDb {
  public static int Mtc_CallDbSetAutoNotifyEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetAutoNotifyEnable(jarg1);
  }

  /**
   * The timeout is a plain long; nothing here converts its unit or checks its range.
   */
  public static int Mtc_CallDbSetEpRqstTimeout(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetEpRqstTimeout(jarg1);
  }

  public static int Mtc_CallDbSetDirectConnectEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetDirectConnectEnable(jarg1);
  }

  public static int Mtc_CallDbSetVideoMtuSize(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoMtuSize(jarg1);
  }

  public static int Mtc_CallDbSetVdcSend(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVdcSend(jarg1);
  }

  public static int Mtc_CallDbSetVdcRecv(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVdcRecv(jarg1);
  }

  /**
   * Looks a codec name up by a short priority; Mtc_CallDbSetVideoCodecByPriority takes the same
   * short after the name.
   */
  public static String Mtc_CallDbGetVideoCodecByPriority(short jarg1) {
    return MtcCallDbJNI.Mtc_CallDbGetVideoCodecByPriority(jarg1);
  }

  public static int Mtc_CallDbSetVideoCodecByPriority(String jarg1, short jarg2) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoCodecByPriority(jarg1, jarg2);
  }

  /**
   * Switches a codec by its name string, through a call separate from the one that sets its
   * priority.
   */
  public static int Mtc_CallDbSetVideoCodecEnable(String jarg1, boolean jarg2) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoCodecEnable(jarg1, jarg2);
  }

  public static int Mtc_CallDbSetVideoFallbackType(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoFallbackType(jarg1);
  }

  public static int Mtc_CallDbSetAnUsePresetVideoParams(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetAnUsePresetVideoParams(jarg1);
  }

  public static int Mtc_CallDbSetAnBitrateMode(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetAnBitrateMode(jarg1);
  }

  /**
   * Both resolution arguments are longs passed in order, and the receive side has its own setter
   * below.
   */
  public static int Mtc_CallDbSetAnVideoSendResolution(long jarg1, long jarg2) {
    return MtcCallDbJNI.Mtc_CallDbSetAnVideoSendResolution(jarg1, jarg2);
  }

  public static int Mtc_CallDbSetAnVideoRecvResolution(long jarg1, long jarg2) {
    return MtcCallDbJNI.Mtc_CallDbSetAnVideoRecvResolution(jarg1, jarg2);
  }

  public static int Mtc_CallDbSetArsEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetArsEnable(jarg1);
  }

  /**
   * Voice takes two longs while Mtc_CallDbSetVideoArsParm takes four; the latter is spelled Parm,
   * so searches for Param miss it.
   */
  public static int Mtc_CallDbSetVoiceArsParam(long jarg1, long jarg2) {
    return MtcCallDbJNI.Mtc_CallDbSetVoiceArsParam(jarg1, jarg2);
  }

  public static int Mtc_CallDbSetVideoArsParm(long jarg1, long jarg2, long jarg3, long jarg4) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoArsParm(jarg1, jarg2, jarg3, jarg4);
  }

  /**
   * The VAD switch is a boolean and its mode a separate short, each written by its own call.
   */
  public static int Mtc_CallDbSetVadEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVadEnable(jarg1);
  }

  public static int Mtc_CallDbSetVadMode(short jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVadMode(jarg1);
  }

  /**
   * Read and written as a long; not to be confused with the boolean pair
   * Mtc_CallDbGetResolutionControl and Mtc_CallDbSetResolutionControl just below.
   */
  public static long Mtc_CallDbGetResolutionControlMode() {
    return MtcCallDbJNI.Mtc_CallDbGetResolutionControlMode();
  }

  public static int Mtc_CallDbSetResolutionControlMode(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetResolutionControlMode(jarg1);
  }

  public static boolean Mtc_CallDbGetResolutionControl() {
    return MtcCallDbJNI.Mtc_CallDbGetResolutionControl();
  }

  public static int Mtc_CallDbSetResolutionControl(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetResolutionControl(jarg1);
  }

  public static int Mtc_CallDbSetSmallNaluEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetSmallNaluEnable(jarg1);
  }

  /**
   * Sending and receiving are switched by separate calls, as they are for Vdc above.
   */
  public static int Mtc_CallDbSetTtoSend(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetTtoSend(jarg1);
  }

  public static int Mtc_CallDbSetTtoRecv(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetTtoRecv(jarg1);
  }

  /**
   * The two longs form a range passed in order, so reversing them compiles without complaint.
   */
  public static int Mtc_CallDbSetVideoNackRttRange(long jarg1, long jarg2) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoNackRttRange(jarg1, jarg2);
  }

  public static int Mtc_CallDbSetFullScreen(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetFullScreen(jarg1);
  }

  public static int Mtc_CallDbSetAdditionalVideoEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetAdditionalVideoEnable(jarg1);
  }

  public static boolean Mtc_CallDbGetArcRudpMode() {
    return MtcCallDbJNI.Mtc_CallDbGetArcRudpMode();
  }

  public static int Mtc_CallDbSetArcRudpMode(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetArcRudpMode(jarg1);
  }

  public static boolean Mtc_CallDbGetSdpComp() {
    return MtcCallDbJNI.Mtc_CallDbGetSdpComp();
  }

  public static int Mtc_CallDbSetSdpComp(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetSdpComp(jarg1);
  }

  /**
   * The crypto type is read and written as a long, unlike the boolean SRTP options that follow.
   */
  public static long Mtc_CallDbGetSrtpCryptoType() {
    return MtcCallDbJNI.Mtc_CallDbGetSrtpCryptoType();
  }

  public static int Mtc_CallDbSetSrtpCryptoType(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetSrtpCryptoType(jarg1);
  }

  /**
   * This RTP option, like the encryption one after it, has no getter here, unlike the RTCP
   * encryption option.
   */
  public static int Mtc_CallDbSetSrtpAuthRtp(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetSrtpAuthRtp(jarg1);
  }

  public static int Mtc_CallDbSetSrtpEncryptRtp(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetSrtpEncryptRtp(jarg1);
  }

  public static boolean Mtc_CallDbGetSrtpEncryptRtcp() {
    return MtcCallDbJNI.Mtc_CallDbGetSrtpEncryptRtcp();
  }

  public static int Mtc_CallDbSetSrtpEncryptRtcp(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetSrtpEncryptRtcp(jarg1);
  }

  public static long Mtc_CallDbGetVideoArsFixBitrate() {
    return MtcCallDbJNI.Mtc_CallDbGetVideoArsFixBitrate();
  }

  public static int Mtc_CallDbSetVideoArsFixBitrate(long jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoArsFixBitrate(jarg1);
  }

  public static boolean Mtc_CallDbGetVideoNackEnable() {
    return MtcCallDbJNI.Mtc_CallDbGetVideoNackEnable();
  }

  public static int Mtc_CallDbSetVideoNackEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetVideoNackEnable(jarg1);
  }

  public static boolean Mtc_CallDbGetAudioNackEnable() {
    return MtcCallDbJNI.Mtc_CallDbGetAudioNackEnable();
  }

  public static int Mtc_CallDbSetAudioNackEnable(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetAudioNackEnable(jarg1);
  }

  public static boolean Mtc_CallDbGetAudioRed() {
    return MtcCallDbJNI.Mtc_CallDbGetAudioRed();
  }

  public static int Mtc_CallDbSetAudioRed(boolean jarg1) {
    return MtcCallDbJNI.Mtc_CallDbSetAudioRed(jarg1);
  }

}
