/*
 * Exposes call-level media controls as static methods, each forwarding its arguments in the same
 * order to the like-named native method in MtcCallExtJNI and returning that method's result
 * unchanged. No state is kept here and no checks are made, so rules on handles, ranges and call
 * order are left to the native side. Opaque pointer wrappers are turned into raw longs with
 * getCPtr before the call, while MtcNumber holders, strings, booleans and plain numbers go through
 * as they are.
 */
package com.cyvabex.cloud.lemon;

/**
 * Implementing MtcCallExtConstants brings its state names, recording format strings and parameter
 * keys into scope here without qualification.
 */
public class MtcCallExt implements MtcCallExtConstants {
  /**
   * Each of the three wrapper arguments is reduced to a long with getCPtr, so the native side sees
   * the user data and both callbacks as longs; hTc, eRet and M pass through untouched.
   */
  public static int Mtc_CallAnswerPassThrough(long hTc, long eRet, String M, SWIGTYPE_p_void vUserData, SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int pcbRecv, SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int pcbSend) {
    return MtcCallExtJNI.Mtc_CallAnswerPassThrough(hTc, eRet, M, SWIGTYPE_p_void.getCPtr(vUserData), SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int.getCPtr(pcbRecv), SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int.getCPtr(pcbSend));
  }

  public static int Mtc_CallArsEnableBem(long hMtc, boolean bEnable) {
    return MtcCallExtJNI.Mtc_CallArsEnableBem(hMtc, bEnable);
  }

  public static int Mtc_CallArsEnableCpuCtrl(long hMtc, boolean bEnable) {
    return MtcCallExtJNI.Mtc_CallArsEnableCpuCtrl(hMtc, bEnable);
  }

  /**
   * The caller supplies four MtcNumber holders, which reach the native side as Java objects rather
   * than as raw longs, unlike the SWIGTYPE_p_ wrappers elsewhere in this class.
   */
  public static int Mtc_CallArsGetVideoParm(long hTc, MtcNumber i16Width, MtcNumber i16Height, MtcNumber i8FrmRate, MtcNumber i32Bitrate) {
    return MtcCallExtJNI.Mtc_CallArsGetVideoParm(hTc, i16Width, i16Height, i8FrmRate, i32Bitrate);
  }

  public static int Mtc_CallArsSetCupCtrlTgt(long hMtc, long iCpuCtrlTgt) {
    return MtcCallExtJNI.Mtc_CallArsSetCupCtrlTgt(hMtc, iCpuCtrlTgt);
  }

  /**
   * The four values are passed positionally as longs, so swapping width and height, or frame rate
   * and bitrate, still compiles and shows up only in native behaviour.
   */
  public static int Mtc_CallArsSetVideoParm(long hMtc, long i16Width, long i16Height, long i8FrmRate, long i32Bitrate) {
    return MtcCallExtJNI.Mtc_CallArsSetVideoParm(hMtc, i16Width, i16Height, i8FrmRate, i32Bitrate);
  }

  public static int Mtc_CallEnhanceColor(long hMtc, boolean bEnable) {
    return MtcCallExtJNI.Mtc_CallEnhanceColor(hMtc, bEnable);
  }

  public static long Mtc_CallGetAudioPayload(long hMtc) {
    return MtcCallExtJNI.Mtc_CallGetAudioPayload(hMtc);
  }

  public static String Mtc_CallGetNegoedAudioCodecs(long hTc) {
    return MtcCallExtJNI.Mtc_CallGetNegoedAudioCodecs(hTc);
  }

  public static String Mtc_CallGetNegoedVideoCodecs(long hTc) {
    return MtcCallExtJNI.Mtc_CallGetNegoedVideoCodecs(hTc);
  }

  public static String Mtc_CallGetPeerUid(long hMtc) {
    return MtcCallExtJNI.Mtc_CallGetPeerUid(hMtc);
  }

  /**
   * The boolean result slot is a SWIGTYPE_p_bool wrapper reduced to a long with getCPtr, unlike
   * the mode, gain and target getters, which pass their MtcNumber holder object.
   */
  public static int Mtc_CallGetRxAgcEnable(long hTc, SWIGTYPE_p_bool bEnable) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcEnable(hTc, SWIGTYPE_p_bool.getCPtr(bEnable));
  }

  public static int Mtc_CallGetRxAgcGain(long hTc, MtcNumber i16Gain) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcGain(hTc, i16Gain);
  }

  public static int Mtc_CallGetRxAgcMode(long hTc, MtcNumber eRet) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcMode(hTc, eRet);
  }

  public static int Mtc_CallGetRxAgcTarget(long hTc, MtcNumber i8Target) {
    return MtcCallExtJNI.Mtc_CallGetRxAgcTarget(hTc, i8Target);
  }

  public static int Mtc_CallGetRxAnrEnable(long hTc, SWIGTYPE_p_bool bEnable) {
    return MtcCallExtJNI.Mtc_CallGetRxAnrEnable(hTc, SWIGTYPE_p_bool.getCPtr(bEnable));
  }

  public static int Mtc_CallGetRxAnrMode(long hTc, MtcNumber eRet) {
    return MtcCallExtJNI.Mtc_CallGetRxAnrMode(hTc, eRet);
  }

  public static String Mtc_CallGetServerCallId(long hMtc) {
    return MtcCallExtJNI.Mtc_CallGetServerCallId(hMtc);
  }

  public static int Mtc_CallGetVadEnable(long hTc, SWIGTYPE_p_bool bEnable) {
    return MtcCallExtJNI.Mtc_CallGetVadEnable(hTc, SWIGTYPE_p_bool.getCPtr(bEnable));
  }

  public static int Mtc_CallGetVadMode(long hTc, MtcNumber eRet) {
    return MtcCallExtJNI.Mtc_CallGetVadMode(hTc, eRet);
  }

  /**
   * The local, remote, plain size and resolution getters share this shape: a handle, then two
   * MtcNumber holders in width, height order.
   */
  public static int Mtc_CallGetVideoLocalSize(long hMtc, MtcNumber iWidth, MtcNumber iHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoLocalSize(hMtc, iWidth, iHeight);
  }

  public static long Mtc_CallGetVideoPayload(long hMtc) {
    return MtcCallExtJNI.Mtc_CallGetVideoPayload(hMtc);
  }

  public static int Mtc_CallGetVideoRemoteSize(long hMtc, MtcNumber iWidth, MtcNumber iHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoRemoteSize(hMtc, iWidth, iHeight);
  }

  public static int Mtc_CallGetVideoResolution(long hMtc, MtcNumber iWidth, MtcNumber iHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoResolution(hMtc, iWidth, iHeight);
  }

  public static int Mtc_CallGetVideoSize(long hMtc, MtcNumber iWidth, MtcNumber iHeight) {
    return MtcCallExtJNI.Mtc_CallGetVideoSize(hMtc, iWidth, iHeight);
  }

  public static String Mtc_CallMediaState(long hTc) {
    return MtcCallExtJNI.Mtc_CallMediaState(hTc);
  }

  /**
   * Unlike Mtc_CallAnswerPassThrough, the handle comes second, between the two strings, and the
   * result is a long rather than an int; the three wrappers are unwrapped the same way.
   */
  public static long Mtc_CallPassThrough(String M, long hTc, String C, SWIGTYPE_p_void vUserData, SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int pcbRecv, SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int pcbSend) {
    return MtcCallExtJNI.Mtc_CallPassThrough(M, hTc, C, SWIGTYPE_p_void.getCPtr(vUserData), SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int.getCPtr(pcbRecv), SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int.getCPtr(pcbSend));
  }

  /**
   * Takes no handle, so nothing in this call ties it to a particular call handle.
   */
  public static int Mtc_CallQueryMissed() {
    return MtcCallExtJNI.Mtc_CallQueryMissed();
  }

  /**
   * Like Mtc_CallRecMicStop, no handle is passed; i8Format is a short forwarded unchanged, while
   * the MTC_CALL_REC_FILE_ constants are strings, so those constants cannot be passed here
   * directly.
   */
  public static int Mtc_CallRecMicStart(String pcPath, short i8Format) {
    return MtcCallExtJNI.Mtc_CallRecMicStart(pcPath, i8Format);
  }

  public static int Mtc_CallRecMicStop() {
    return MtcCallExtJNI.Mtc_CallRecMicStop();
  }

  /**
   * Per-handle counterpart of the microphone recording above, paired by name with
   * Mtc_CallRecPlayStop, which takes only the handle.
   */
  public static int Mtc_CallRecPlayStart(long hMtc, String pcPath, short i8Format) {
    return MtcCallExtJNI.Mtc_CallRecPlayStart(hMtc, pcPath, i8Format);
  }

  public static int Mtc_CallRecPlayStop(long hMtc) {
    return MtcCallExtJNI.Mtc_CallRecPlayStop(hMtc);
  }

  public static int Mtc_CallRecRtpStart(long hMtc, String path) {
    return MtcCallExtJNI.Mtc_CallRecRtpStart(hMtc, path);
  }

  /**
   * The only method here with no return value, so the caller gets no status back from this stop
   * call.
   */
  public static void Mtc_CallRecRtpStop(long hMtc) {
    MtcCallExtJNI.Mtc_CallRecRtpStop(hMtc);
  }

  /**
   * The buffer wrapper is reduced to a long and valueLen goes alongside it unchanged; nothing here
   * checks that the length matches the buffer, so the caller must keep the two consistent.
   */
  public static int Mtc_CallSendAudioDataByPass(long h, SWIGTYPE_p_void value, long valueLen) {
    return MtcCallExtJNI.Mtc_CallSendAudioDataByPass(h, SWIGTYPE_p_void.getCPtr(value), valueLen);
  }

  public static int Mtc_CallSendVideoDataByPass(long h, SWIGTYPE_p_void value, long valueLen) {
    return MtcCallExtJNI.Mtc_CallSendVideoDataByPass(h, SWIGTYPE_p_void.getCPtr(value), valueLen);
  }

  /**
   * Only the callback is a wrapper here; vUserData is already a raw long and is forwarded as is,
   * whereas the pass-through methods take their user data as a SWIGTYPE_p_void wrapper.
   */
  public static int Mtc_CallSetDecodeByPass(long hTc, SWIGTYPE_p_f_unsigned_int_size_t_p_q_const__unsigned_char_int_int__int decodeCb, long vUserData) {
    return MtcCallExtJNI.Mtc_CallSetDecodeByPass(hTc, SWIGTYPE_p_f_unsigned_int_size_t_p_q_const__unsigned_char_int_int__int.getCPtr(decodeCb), vUserData);
  }

  public static int Mtc_CallSetRxAgcEnable(long hTc, boolean bEnable) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcEnable(hTc, bEnable);
  }

  /**
   * The gain and target setters take ints while the mode setters take shorts; all are forwarded
   * without range checks, so any limits are up to the native side.
   */
  public static int Mtc_CallSetRxAgcGain(long hTc, int i16Gain) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcGain(hTc, i16Gain);
  }

  public static int Mtc_CallSetRxAgcMode(long hTc, short eMode) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcMode(hTc, eMode);
  }

  public static int Mtc_CallSetRxAgcTarget(long hTc, int i8Target) {
    return MtcCallExtJNI.Mtc_CallSetRxAgcTarget(hTc, i8Target);
  }

  public static int Mtc_CallSetRxAnrEnable(long hTc, boolean bEnable) {
    return MtcCallExtJNI.Mtc_CallSetRxAnrEnable(hTc, bEnable);
  }

  public static int Mtc_CallSetRxAnrMode(long hTc, short eMode) {
    return MtcCallExtJNI.Mtc_CallSetRxAnrMode(hTc, eMode);
  }

  public static int Mtc_CallSetVadEnable(long hTc, boolean bEnable) {
    return MtcCallExtJNI.Mtc_CallSetVadEnable(hTc, bEnable);
  }

  public static int Mtc_CallSetVadMode(long hTc, short eMode) {
    return MtcCallExtJNI.Mtc_CallSetVadMode(hTc, eMode);
  }

  /**
   * Starting takes only a file path, while Mtc_CallStopPlayAsCamera takes an identify string; the
   * microphone pair is the other way round, with identify on start and only the handle on stop.
   */
  public static int Mtc_CallStartPlayAsCamera(long hMtc, String filePath) {
    return MtcCallExtJNI.Mtc_CallStartPlayAsCamera(hMtc, filePath);
  }

  public static int Mtc_CallStartPlayAsMic(long hTc, String identify, String filePath, boolean bLoop, boolean bMix) {
    return MtcCallExtJNI.Mtc_CallStartPlayAsMic(hTc, identify, filePath, bLoop, bMix);
  }

  public static int Mtc_CallStopPlayAsCamera(long hMtc, String identify) {
    return MtcCallExtJNI.Mtc_CallStopPlayAsCamera(hMtc, identify);
  }

  public static int Mtc_CallStopPlayAsMic(long hTc) {
    return MtcCallExtJNI.Mtc_CallStopPlayAsMic(hTc);
  }

  /**
   * The codec string is forwarded verbatim, with no check here against the negotiated codec lists
   * returned above.
   */
  public static int Mtc_CallSwitchSendAdditionalVideoCodec(long hTc, String codec) {
    return MtcCallExtJNI.Mtc_CallSwitchSendAdditionalVideoCodec(hTc, codec);
  }

  public static int Mtc_CallSwitchSendAudioCodec(long hTc, String cName) {
    return MtcCallExtJNI.Mtc_CallSwitchSendAudioCodec(hTc, cName);
  }

  public static int Mtc_CallSwitchSendVideoCodec(long hTc, String cName) {
    return MtcCallExtJNI.Mtc_CallSwitchSendVideoCodec(hTc, cName);
  }

  /**
   * Eight longs are forwarded in order: iWidth, iHeight, iFrameRate and iFrameRateA, then iWidth1,
   * iHeight1 and iFrameRate1. The second group has no counterpart to iFrameRateA, and a shifted
   * argument lands in the wrong slot without any compile error.
   */
  public static int Mtc_CallVideoSetTptLimit(long hTc, long iWidth, long iHeight, long iFrameRate, long iFrameRateA, long iWidth1, long iHeight1, long iFrameRate1) {
    return MtcCallExtJNI.Mtc_CallVideoSetTptLimit(hTc, iWidth, iHeight, iFrameRate, iFrameRateA, iWidth1, iHeight1, iFrameRate1);
  }

}
