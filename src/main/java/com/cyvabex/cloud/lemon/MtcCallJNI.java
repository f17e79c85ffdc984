/*
 * Declares static native entry points that control one media call, each taking the call as an
 * opaque long handle. A handle comes from Mtc_Call or Mtc_CallJ, or from Mtc_CallFromName given a
 * name that Mtc_CallGetName returned. That handle is then passed to the answer, alert, terminate,
 * mute, volume, recording, video and statistics methods. The class holds no Java state, and every
 * body runs in native code through JNI. The closing group manages MtcString, MtcByteArray and
 * MtcNumber handles through new_, delete_ and field accessors.
 */
package com.cyvabex.cloud.lemon;

public class MtcCallJNI {
  public final static native int Mtc_CallInfo(long call, String airPlayInfo);

  public final static native int Mtc_CallCameraAttach(long call, String id);

  public final static native int Mtc_CallCameraDetach(long call);

  /**
   * The additional video stream has its own camera attach and detach pair, separate from the main
   * camera's pair above.
   */
  public final static native int Mtc_CallAdditionalVideoCameraAttach(long call,
      String id);

  public final static native int Mtc_CallAdditionalVideoCameraDetach(long call);

  public final static native int Mtc_CallSetMpt(long call, String name,
      String value);

  /**
   * Takes its options as a JSON string instead of the video and audio flags of Mtc_Call; both
   * return the new call's handle.
   */
  public final static native long Mtc_CallJ(String peer, long accountId,
      String json);

  public final static native boolean Mtc_CallGetMixVoice(long call);

  public final static native int Mtc_CallSetMixVoice(long call, boolean mix);

  /**
   * Levels come as float scales for both mic and speaker, plus a long volume for the speaker only,
   * each with a matching getter and setter.
   */
  public final static native float Mtc_CallGetMicScale(long call);

  public final static native int Mtc_CallSetMicScale(long call, float scale);

  public final static native boolean Mtc_CallGetMicMute(long call);

  public final static native int Mtc_CallSetMicMute(long call, boolean mute);

  public final static native float Mtc_CallGetSpkScale(long call);

  public final static native int Mtc_CallSetSpkScale(long call, float scale);

  public final static native long Mtc_CallGetSpkVol(long call);

  public final static native int Mtc_CallSetSpkVol(long call, long vol);

  public final static native boolean Mtc_CallGetSpkMute(long call);

  public final static native int Mtc_CallSetSpkMute(long call, boolean mute);

  /**
   * recFormat is a short here, while the camera and video recorders below take long formats. Each
   * Start has a Stop of the same kind that takes the same call, and for cameras the same camera
   * string, to end that recording.
   */
  public final static native int Mtc_CallRecCallStart(long call,
      String recFilePath, short recFormat);

  public final static native int Mtc_CallRecCallStop(long call);

  public final static native int Mtc_CallRecCameraStart(long call,
      String camera, String recFilePath, long recFormat, long recFlags,
      String recOption);

  public final static native int Mtc_CallRecCameraStop(long call,
      String camera);

  public final static native int Mtc_CallStartAdditionalVideo(long call);

  public final static native int Mtc_CallStopAdditionalVideo(long call);

  /**
   * Send and receive video come back as long handles, and Mtc_CallVideoSetSend takes such a handle
   * as its camera argument.
   */
  public final static native long Mtc_CallVideoGetSend(long call);

  public final static native long Mtc_CallVideoGetRecv(long call);

  public final static native int Mtc_CallVideoSetSend(long call, long camera);

  public final static native boolean Mtc_CallVideoGetSendAdvice(long call);

  /**
   * The argument order is maxVideo, width, height, frame rate, audio bit rate, then video bit
   * rate. The additional-video version below takes the same list, so swapping two of these longs
   * still compiles.
   */
  public final static native int Mtc_CallSetMediaParams(long call,
      long maxVideo, long videoWidth, long videoHeight, long videoFrameRate,
      long audioBitRate, long videoBitRate);

  public final static native int Mtc_CallAdditionalVideoSetMediaParams(
      long call, long maxVideo, long videoWidth, long videoHeight,
      long videoFrameRate, long audioBitRate, long videoBitRate);

  public final static native int Mtc_CallRecSendVideoStart(long call,
      String recFilePath, long recFormat, long recFlags, String recOption);

  public final static native int Mtc_CallRecSendVideoStop(long call);

  public final static native int Mtc_CallRecRecvVideoStart(long call,
      String recFilePath, long recFormat, long recFlags, String recOption);

  public final static native int Mtc_CallRecRecvVideoStop(long call);

  public final static native int Mtc_CallRecAdditionalSendVideoStart(
      long call, String recFilePath, long recFormat, long recFlags,
      String recOption);

  public final static native int Mtc_CallRecAdditionalSendVideoStop(long call);

  public final static native int Mtc_CallRecAdditionalRecvVideoStart(
      long call, String recFilePath, long recFormat, long recFlags,
      String recOption);

  public final static native int Mtc_CallRecAdditionalRecvVideoStop(long call);

  /**
   * Mtc_CallFromAdditionalVideoName maps the name returned here back to a call handle, in the same
   * way that Mtc_CallFromName reverses Mtc_CallGetName.
   */
  public final static native String Mtc_CallGetAdditionalVideoName(long call);

  public final static native long Mtc_CallFromAdditionalVideoName(String name);

  public final static native String Mtc_CallGetAdditionalVideoStat(long call);

  public final static native int Mtc_CallResetPeerFixedAspect(long call,
      long fixedWidth, float fixedAspect);

  public final static native int Mtc_CallSendStreamData(long call,
      boolean mute, String streamId, String deliveryMode);

  public final static native int Mtc_CallSendStreamFile(long call,
      String fileName, String streamId, String deliveryMode);

  public final static native boolean Mtc_CallPeerOfferVideo(long call);

  public final static native boolean Mtc_CallPeerOfferAudio(long call);

  /**
   * audio and video choose which media to accept; Mtc_CallPeerOfferAudio and
   * Mtc_CallPeerOfferVideo report what the peer offered.
   */
  public final static native int Mtc_CallAnswer(long call, long reason,
      boolean audio, boolean video);

  public final static native int Mtc_CallTerm(long call, long reason, String sip);

  public final static native int Mtc_CallOut(long call, long direction);

  public final static native int Mtc_CallAlert(long call, long sip,
      long reason, boolean pmt);

  public final static native int Mtc_CallDtmf(long call, long digit,
      boolean outBand);

  public final static native String Mtc_CallGetMptStat(long call);

  public final static native int Mtc_CallNotifyEnd(long call);

  public final static native int Mtc_CallMangify(long call, double x, double y,
      double width, double height, double aspect);

  /**
   * Takes no call handle, so its level is not tied to one call, unlike Mtc_CallAudioGetSpkLv,
   * which needs a handle.
   */
  public final static native int Mtc_CallAudioGetMicLv();

  public final static native float Mtc_CallAudioGetTmos(long call);

  public final static native int Mtc_CallAudioGetSpkLv(long call);

  /**
   * channel selects which stream's status text is returned; the Video variant below takes the same
   * pair of arguments.
   */
  public final static native String Mtc_CallAudioGetStatus(long call,
      long channel);

  public final static native String Mtc_CallVideoGetStatus(long call,
      long channel);

  public final static native String Mtc_CallGetAudioStat(long call);

  public final static native String Mtc_CallGetVideoStat(long call);

  public final static native int Mtc_CallGetAudioNetSta(long call);

  public final static native int Mtc_CallGetVideoNetSta(long call);

  public final static native String Mtc_CallGetAudioRealtimeJson(long call);

  public final static native String Mtc_CallGetVideoRealtimeJson(long call);

  public final static native int Mtc_CallRenderSnapshot(long call,
      String imageFileName);

  public final static native boolean Mtc_CallHasAudio(long call);

  public final static native boolean Mtc_CallHasVideo(long call);

  public final static native int Mtc_CallGetState(long call);

  public final static native long Mtc_CallFromName(String name);

  public final static native String Mtc_CallGetName(long call);

  public final static native String Mtc_CallGetPeerDisplayName(long call);

  public final static native int Mtc_CallCaptureSnapshot(long call,
      String imageFileName);

  public final static native String Mtc_CallGetPeerUri(long call);

  public final static native String Mtc_CallGetPeerName(long call);

  public final static native long Mtc_Call(String peer, long accountId,
      boolean video, boolean audio);

  /**
   * new_MtcString returns a handle that delete_MtcString releases. In between, the value accessors
   * take both that handle and an MtcString object.
   */
  public final static native long new_MtcString();

  public final static native void delete_MtcString(long jarg1);

  public final static native String MtcString_value_get(long jarg1,
      MtcString jarg1_);

  public final static native void MtcString_value_set(long jarg1,
      MtcString jarg1_, String jarg2);

  public final static native long new_MtcByteArray();

  public final static native void delete_MtcByteArray(long jarg1);

  /**
   * The byte array exposes three fields over the same handle: value as Java bytes, and size and
   * data as longs, each with its own getter and setter.
   */
  public final static native byte[] MtcByteArray_value_get(long jarg1,
      MtcByteArray jarg1_);

  public final static native void MtcByteArray_value_set(long jarg1,
      MtcByteArray jarg1_, byte[] jarg2);

  public final static native long MtcByteArray_size_get(long jarg1,
      MtcByteArray jarg1_);

  public final static native void MtcByteArray_size_set(long jarg1,
      MtcByteArray jarg1_, long jarg2);

  public final static native long MtcByteArray_data_get(long jarg1,
      MtcByteArray jarg1_);

  public final static native void MtcByteArray_data_set(long jarg1,
      MtcByteArray jarg1_, long jarg2);

  /**
   * MtcNumber holds one int value and uses the same new_, accessor, delete_ handle pattern.
   */
  public final static native long new_MtcNumber();

  public final static native void delete_MtcNumber(long jarg1);

  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);

  public final static native void MtcNumber_value_set(long jarg1,
      MtcNumber jarg1_, int jarg2);
}
