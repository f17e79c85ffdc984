/*
 * Declares the native entry points behind MtcCallExt, plus low-level accessors for the MtcNumber,
 * MtcString and MtcByteArray holders. Every method is static native, so the JVM binds each one to
 * a C symbol derived from the package, class and method name. The library providing them must be
 * loaded before the first call, or that call throws UnsatisfiedLinkError. Arguments are
 * primitives, strings, byte arrays or holder objects, with wrapped pointers already flattened to
 * longs.
 */
package com.cyvabex.cloud.lemon;

/**
 * Holds no state and serves only as a namespace for the natives. Any change to a name or parameter
 * list here must be matched in the native library, or linking fails at call time.
 */
public class MtcCallExtJNI {
  /**
   * Under JNI naming, each underscore in these method names is escaped as _1 in the C symbol, so
   * renaming a method here also changes the symbol the native library must export.
   */
  public final static native int Mtc_CallRecRtpStart(long jarg1, String jarg2);
  public final static native void Mtc_CallRecRtpStop(long jarg1);
  public final static native int Mtc_CallSendAudioDataByPass(long jarg1, long jarg2, long jarg3);
  public final static native int Mtc_CallSendVideoDataByPass(long jarg1, long jarg2, long jarg3);
  public final static native int Mtc_CallArsSetVideoParm(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native int Mtc_CallArsGetVideoParm(long jarg1, MtcNumber jarg2, MtcNumber jarg3, MtcNumber jarg4, MtcNumber jarg5);
  public final static native int Mtc_CallArsSetCupCtrlTgt(long jarg1, long jarg2);
  /**
   * jarg2 is the callback and jarg3 the user data, both as longs, in the order MtcCallExt forwards
   * them.
   */
  public final static native int Mtc_CallSetDecodeByPass(long jarg1, long jarg2, long jarg3);
  public final static native int Mtc_CallSwitchSendAudioCodec(long jarg1, String jarg2);
  public final static native String Mtc_CallMediaState(long jarg1);
  public final static native String Mtc_CallGetNegoedAudioCodecs(long jarg1);
  public final static native String Mtc_CallGetNegoedVideoCodecs(long jarg1);
  /**
   * The last three longs are the user data, receive callback and send callback in that order, as
   * unwrapped by MtcCallExt.
   */
  public final static native long Mtc_CallPassThrough(String jarg1, long jarg2, String jarg3, long jarg4, long jarg5, long jarg6);
  public final static native int Mtc_CallAnswerPassThrough(long jarg1, long jarg2, String jarg3, long jarg4, long jarg5, long jarg6);
  public final static native int Mtc_CallRecPlayStart(long jarg1, String jarg2, short jarg3);
  public final static native int Mtc_CallRecPlayStop(long jarg1);
  public final static native int Mtc_CallStartPlayAsMic(long jarg1, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native int Mtc_CallStopPlayAsMic(long jarg1);
  public final static native String Mtc_CallGetServerCallId(long jarg1);
  public final static native int Mtc_CallRecMicStart(String jarg1, short jarg2);
  public final static native int Mtc_CallRecMicStop();
  public final static native int Mtc_CallGetVideoSize(long jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native int Mtc_CallGetVideoResolution(long jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native String Mtc_CallGetPeerUid(long jarg1);
  public final static native int Mtc_CallQueryMissed();
  public final static native int Mtc_CallVideoSetTptLimit(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8);
  public final static native int Mtc_CallSetRxAgcEnable(long jarg1, boolean jarg2);
  public final static native int Mtc_CallSetRxAgcMode(long jarg1, short jarg2);
  public final static native int Mtc_CallSetRxAgcGain(long jarg1, int jarg2);
  public final static native int Mtc_CallSetRxAgcTarget(long jarg1, int jarg2);
  public final static native int Mtc_CallSetRxAnrEnable(long jarg1, boolean jarg2);
  public final static native int Mtc_CallSetRxAnrMode(long jarg1, short jarg2);
  public final static native int Mtc_CallSwitchSendVideoCodec(long jarg1, String jarg2);
  public final static native int Mtc_CallSwitchSendAdditionalVideoCodec(long jarg1, String jarg2);
  /**
   * The boolean getters take a raw long for their result slot, while the mode, gain and target
   * getters take an MtcNumber object.
   */
  public final static native int Mtc_CallGetVadEnable(long jarg1, long jarg2);
  public final static native int Mtc_CallGetVadMode(long jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallGetRxAgcEnable(long jarg1, long jarg2);
  public final static native int Mtc_CallGetRxAgcMode(long jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallGetRxAgcGain(long jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallGetRxAgcTarget(long jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallGetRxAnrEnable(long jarg1, long jarg2);
  public final static native int Mtc_CallGetRxAnrMode(long jarg1, MtcNumber jarg2);
  public final static native int Mtc_CallSetVadEnable(long jarg1, boolean jarg2);
  public final static native int Mtc_CallSetVadMode(long jarg1, short jarg2);
  public final static native int Mtc_CallStartPlayAsCamera(long jarg1, String jarg2);
  public final static native int Mtc_CallStopPlayAsCamera(long jarg1, String jarg2);
  public final static native int Mtc_CallGetVideoLocalSize(long jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native int Mtc_CallGetVideoRemoteSize(long jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native long Mtc_CallGetAudioPayload(long jarg1);
  public final static native long Mtc_CallGetVideoPayload(long jarg1);
  public final static native int Mtc_CallEnhanceColor(long jarg1, boolean jarg2);
  public final static native int Mtc_CallArsEnableCpuCtrl(long jarg1, boolean jarg2);
  public final static native int Mtc_CallArsEnableBem(long jarg1, boolean jarg2);

  /**
   * In the holder accessors, each new_ native returns a long and the matching delete_ native takes
   * such a long back. The getters and setters take that long together with the owning Java object.
   */
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg2, int jarg3);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg2);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg2, String jarg3);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg2);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * value moves the contents as a Java byte array, while size and data below read and write plain
   * longs, so the same MtcByteArray can be reached either as bytes or as two longs.
   */
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg2, byte[] jarg3);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg2);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg2, long jarg3);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg2);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg2, long jarg3);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg2);
}
