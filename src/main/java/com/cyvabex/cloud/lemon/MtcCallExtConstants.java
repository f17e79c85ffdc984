/*
 * Declares string constants shared through MtcCallExt: connection state names, the two recording
 * file format strings, and two parameter keys whose values equal their own identifiers.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCallExtConstants {
  public final static String MTC_CALL_CONNECTION_STATE_INVALID = "INVALID";
  public final static String MTC_CALL_CONNECTION_STATE_IDLE = "IDLE";
  public final static String MTC_CALL_CONNECTION_STATE_CONNECTING = "CONNECTING";
  public final static String MTC_CALL_CONNECTION_STATE_CONNECTED = "CONNECTED";
  public final static String MTC_CALL_REC_FILE_WAV = "wav";
  public final static String MTC_CALL_REC_FILE_PCM = "pcm";
  public final static String MtcParmRecRtpAudioSendFileName = "MtcParmRecRtpAudioSendFileName";
  public final static String MtcParmRecRtpAudioRecvFileName = "MtcParmRecRtpAudioRecvFileName";
}
