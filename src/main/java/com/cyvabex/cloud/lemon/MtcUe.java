package com.cyvabex.cloud.lemon;

/**
 * User entity: the logged-in account and the account requests to the server. A cookie argument comes back with the result notification.
 * Forwards each call unchanged to MtcUeJNI and returns the native value as is.
 */
public class MtcUe {
  public static String Mtc_UeGetUid() {
    return MtcUeJNI.Mtc_UeGetUid();
  }

  public static String Mtc_UeGetUri() {
    return MtcUeJNI.Mtc_UeGetUri();
  }

  public static int Mtc_UeCreate(long jarg1, String jarg2, String jarg3) {
    return MtcUeJNI.Mtc_UeCreate(jarg1, jarg2, jarg3, null);
  }

  /** jarg4: the new account's properties, as Mtc_UeSetProperties takes them. */
  public static int Mtc_UeCreate(long jarg1, String jarg2, String jarg3, String jarg4) {
    return MtcUeJNI.Mtc_UeCreate(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_UeRequestClientAuthCode(long jarg1, long jarg2, long jarg3, String jarg4, long jarg5) {
    return MtcUeJNI.Mtc_UeRequestClientAuthCode(jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  public static int Mtc_UeCreateWithAuthCode(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5) {
    return MtcUeJNI.Mtc_UeCreateWithAuthCode(jarg1, jarg2, jarg3, jarg4, jarg5, null);
  }

  /** jarg6: the new account's properties, as Mtc_UeSetProperties takes them. */
  public static int Mtc_UeCreateWithAuthCode(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6) {
    return MtcUeJNI.Mtc_UeCreateWithAuthCode(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  public static int Mtc_UeDeleteUser(long jarg1, long jarg2) {
    return MtcUeJNI.Mtc_UeDeleteUser(jarg1, jarg2);
  }

  public static int Mtc_UeGetAllRelations(long jarg1) {
    return MtcUeJNI.Mtc_UeGetAllRelations(jarg1);
  }

  public static int Mtc_UeGetProperties(long jarg1, String jarg2) {
    return MtcUeJNI.Mtc_UeGetProperties(jarg1, jarg2);
  }

  public static int Mtc_UeSetProperties(long jarg1, String jarg2) {
    return MtcUeJNI.Mtc_UeSetProperties(jarg1, jarg2);
  }

  /** Binds a relationship (type, id) to the account; jarg2 is the proof (an auth code), or null. */
  public static int Mtc_UeBindRelationship(long jarg1, String jarg2, String jarg3, String jarg4) {
    return MtcUeJNI.Mtc_UeBindRelationship(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_UeUnbindRelationship(long jarg1, String jarg2, String jarg3) {
    return MtcUeJNI.Mtc_UeUnbindRelationship(jarg1, jarg2, jarg3);
  }

}
