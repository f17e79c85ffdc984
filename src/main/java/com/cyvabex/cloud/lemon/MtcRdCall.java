/*
 * Static wrappers that pass an eid, plus a profile string or flag where needed, to native profile
 * and random-user requests, returning the native int status unchanged.
 */
package com.cyvabex.cloud.lemon;

public class MtcRdCall implements MtcRdCallConstants {
  public static int Mtc_RdCallGetBasicProfile(long eid) {
    return MtcRdCallJNI.Mtc_RdCallGetBasicProfile(eid);
  }

  public static int Mtc_RdCallGetRandomUser(long eid) {
    return MtcRdCallJNI.Mtc_RdCallGetRandomUser(eid);
  }

  public static int Mtc_RdCallSetBasicProfile(long eid, String profile) {
    return MtcRdCallJNI.Mtc_RdCallSetBasicProfile(eid, profile);
  }

  public static int Mtc_RdCallSetParticipate(long eid, boolean enable) {
    return MtcRdCallJNI.Mtc_RdCallSetParticipate(eid, enable);
  }

}
