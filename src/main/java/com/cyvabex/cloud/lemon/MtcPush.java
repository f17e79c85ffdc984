/*
 * Static wrappers that hand an eid and string arguments for push check-in, check-out and update to
 * native code, returning its int status.
 */
package com.cyvabex.cloud.lemon;

public class MtcPush implements MtcPushConstants {
  public static int Mtc_PushCheckIn(long eid, String key) {
    return MtcPushJNI.Mtc_PushCheckIn(eid, key);
  }

  public static int Mtc_PushCheckOut(long eid, String key) {
    return MtcPushJNI.Mtc_PushCheckOut(eid, key);
  }

  public static int Mtc_PushUpdate(long eid, String token, String type, String name) {
    return MtcPushJNI.Mtc_PushUpdate(eid, token, type, name);
  }

}
