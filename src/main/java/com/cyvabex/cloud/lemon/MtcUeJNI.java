/*
 * Native account calls behind MtcUe. The shorter MtcUe overloads of Mtc_UeCreate and
 * Mtc_UeCreateWithAuthCode reach these same natives with null as the last String.
 */
package com.cyvabex.cloud.lemon;

public class MtcUeJNI {
  public final static native String Mtc_UeGetUid();
  public final static native String Mtc_UeGetUri();
  /**
   * jarg4 can arrive as null, because the three-argument Mtc_UeCreate in MtcUe passes null here.
   */
  public final static native int Mtc_UeCreate(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_UeRequestClientAuthCode(long jarg1, long jarg2, long jarg3, String jarg4, long jarg5);
  public final static native int Mtc_UeCreateWithAuthCode(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6);
  public final static native int Mtc_UeDeleteUser(long jarg1, long jarg2);
  public final static native int Mtc_UeGetAllRelations(long jarg1);
  public final static native int Mtc_UeGetProperties(long jarg1, String jarg2);
  public final static native int Mtc_UeSetProperties(long jarg1, String jarg2);
  public final static native int Mtc_UeBindRelationship(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_UeUnbindRelationship(long jarg1, String jarg2, String jarg3);
}
