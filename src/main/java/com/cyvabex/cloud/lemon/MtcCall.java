/*
 * Wraps the native call functions as static pass-throughs with no Java-side state or checks.
 * Mtc_CallJ is the one method that takes no call argument and returns a long; every other method
 * takes a long named call first and returns the native int, String or boolean unchanged. Recording
 * and additional video come as separate start, attach, configure and stop methods, each forwarding
 * on its own, and this class enforces no order among them.
 */
package com.cyvabex.cloud.lemon;

/**
 * Forwards each call unchanged to MtcCallJNI and returns the native value as is.
 */
public class MtcCall {
  public static int Mtc_CallGetAudioNetSta(long call) {
    return MtcCallJNI.Mtc_CallGetAudioNetSta(call);
  }

  public static int Mtc_CallSendStreamData(long call, boolean mute, String streamId, String deliveryMode) {
    return MtcCallJNI.Mtc_CallSendStreamData(call, mute, streamId, deliveryMode);
  }

  public static String Mtc_CallGetPeerDisplayName(long call) {
    return MtcCallJNI.Mtc_CallGetPeerDisplayName(call);
  }

  public static boolean Mtc_CallPeerOfferVideo(long call) {
    return MtcCallJNI.Mtc_CallPeerOfferVideo(call);
  }

  /**
   * Here sip is a long passed before reason, whereas Mtc_CallTerm takes reason as a long and sip
   * as a String, so the two calls cannot share argument code.
   */
  public static int Mtc_CallAlert(long call, long sip, long reason, boolean pmt) {
    return MtcCallJNI.Mtc_CallAlert(call, sip, reason, pmt);
  }

  public static int Mtc_CallTerm(long call, long reason, String sip) {
    return MtcCallJNI.Mtc_CallTerm(call, reason, sip);
  }

  public static int Mtc_CallSetMicMute(long call, boolean mute) {
    return MtcCallJNI.Mtc_CallSetMicMute(call, mute);
  }

  /**
   * Takes peer, account id and the json string; the long it returns has the same type as the call
   * argument of every other method here.
   */
  public static long Mtc_CallJ(String peer, long accountId, String json) {
    return MtcCallJNI.Mtc_CallJ(peer, accountId, json);
  }

  /**
   * The audio and video flags are adjacent booleans, so swapping them compiles and silently swaps
   * the two values native code receives.
   */
  public static int Mtc_CallAnswer(long call, long reason, boolean audio, boolean video) {
    return MtcCallJNI.Mtc_CallAnswer(call, reason, audio, video);
  }

  public static int Mtc_CallRenderSnapshot(long call, String imageFileName) {
    return MtcCallJNI.Mtc_CallRenderSnapshot(call, imageFileName);
  }

  public static int Mtc_CallCaptureSnapshot(long call, String imageFileName) {
    return MtcCallJNI.Mtc_CallCaptureSnapshot(call, imageFileName);
  }

  public static int Mtc_CallInfo(long call, String airPlayInfo) {
    return MtcCallJNI.Mtc_CallInfo(call, airPlayInfo);
  }

  public static String Mtc_CallGetName(long call) {
    return MtcCallJNI.Mtc_CallGetName(call);
  }

  /**
   * Unlike the other two recording starts, the format here is a short and there are no flags or
   * option string.
   */
  public static int Mtc_CallRecCallStart(long call, String recFilePath, short recFormat) {
    return MtcCallJNI.Mtc_CallRecCallStart(call, recFilePath, recFormat);
  }

  public static int Mtc_CallRecRecvVideoStart(long call, String recFilePath, long recFormat, long recFlags, String recOption) {
    return MtcCallJNI.Mtc_CallRecRecvVideoStart(call, recFilePath, recFormat, recFlags, recOption);
  }

  /**
   * Mtc_CallRecCameraStop takes a camera string as well, alongside only the call.
   */
  public static int Mtc_CallRecCameraStart(long call, String camera, String recFilePath, long recFormat, long recFlags, String recOption) {
    return MtcCallJNI.Mtc_CallRecCameraStart(call, camera, recFilePath, recFormat, recFlags, recOption);
  }

  public static int Mtc_CallRecCallStop(long call) {
    return MtcCallJNI.Mtc_CallRecCallStop(call);
  }

  public static int Mtc_CallRecRecvVideoStop(long call) {
    return MtcCallJNI.Mtc_CallRecRecvVideoStop(call);
  }

  public static int Mtc_CallRecCameraStop(long call, String camera) {
    return MtcCallJNI.Mtc_CallRecCameraStop(call, camera);
  }

  /**
   * The camera is a String id here, while Mtc_CallVideoSetSend takes its camera as a long.
   */
  public static int Mtc_CallCameraAttach(long call, String id) {
    return MtcCallJNI.Mtc_CallCameraAttach(call, id);
  }

  public static int Mtc_CallCameraDetach(long call) {
    return MtcCallJNI.Mtc_CallCameraDetach(call);
  }

  public static int Mtc_CallVideoSetSend(long call, long camera) {
    return MtcCallJNI.Mtc_CallVideoSetSend(call, camera);
  }

  public static int Mtc_CallStartAdditionalVideo(long call) {
    return MtcCallJNI.Mtc_CallStartAdditionalVideo(call);
  }

  public static int Mtc_CallAdditionalVideoCameraAttach(long call, String id) {
    return MtcCallJNI.Mtc_CallAdditionalVideoCameraAttach(call, id);
  }

  /**
   * All seven arguments are longs in a fixed order, so a misplaced width, height or bitrate
   * compiles and reaches native code unnoticed.
   */
  public static int Mtc_CallAdditionalVideoSetMediaParams(long call, long maxVideo, long videoWidth, long videoHeight, long videoFrameRate, long audioBitRate, long videoBitRate) {
    return MtcCallJNI.Mtc_CallAdditionalVideoSetMediaParams(call, maxVideo, videoWidth, videoHeight, videoFrameRate, audioBitRate, videoBitRate);
  }

  public static int Mtc_CallAdditionalVideoCameraDetach(long call) {
    return MtcCallJNI.Mtc_CallAdditionalVideoCameraDetach(call);
  }

  public static int Mtc_CallStopAdditionalVideo(long call) {
    return MtcCallJNI.Mtc_CallStopAdditionalVideo(call);
  }

  /**
   * Matches Mtc_CallSendStreamData in shape except that a file name takes the place of the mute
   * flag.
   */
  public static int Mtc_CallSendStreamFile(long call, String fileName, String streamId, String deliveryMode) {
    return MtcCallJNI.Mtc_CallSendStreamFile(call, fileName, streamId, deliveryMode);
  }

}
