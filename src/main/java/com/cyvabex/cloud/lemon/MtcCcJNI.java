/*
 * Declares the native bodies that MtcCc forwards to, plus the same MtcString, MtcByteArray and
 * MtcNumber handle helpers that MtcCallJNI declares. JNI binds a native method by its class and
 * method name, so these helpers are separate native symbols from the MtcCallJNI ones even though
 * the signatures match. Helper handles follow the order new_, then accessors, then delete_.
 */
package com.cyvabex.cloud.lemon;

public class MtcCcJNI {
  public final static native long new_MtcString();

  public final static native void delete_MtcString(long jarg1);

  public final static native String MtcString_value_get(long jarg1,
      MtcString jarg1_);

  public final static native void MtcString_value_set(long jarg1,
      MtcString jarg1_, String jarg2);

  public final static native long new_MtcByteArray();

  public final static native void delete_MtcByteArray(long jarg1);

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

  public final static native long new_MtcNumber();

  public final static native void delete_MtcNumber(long jarg1);

  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);

  public final static native void MtcNumber_value_set(long jarg1,
      MtcNumber jarg1_, int jarg2);

  /**
   * Parameters named vcc and those named call receive the same long handle that MtcCc passes in as
   * call.
   */
  public final static native int Mtc_CcGetAllGroups(long vcc);

  public final static native int Mtc_CcGetWaitCount(String domain, String groupId);

  public final static native int Mtc_CcGetAllWaitCount();

  public final static native int Mtc_CcKeepAlive(long call, String groupId, String serialNo, int callId, int reason);

  public final static native int Mtc_CcQueryAvailableOps(long call, String groupId);

  /**
   * This second parameter is named scene here but caller in MtcCc.
   */
  public final static native int Mtc_CcApply(long vcc, int scene);

  public final static native int Mtc_CcSetVerifyResult(long vcc, String groupId, boolean accept, String json);

  public final static native int Mtc_CcSetHold(long vcc, String groupId, boolean hold, String json);

  public final static native int Mtc_CcTransferCall(long vcc, String groupId, int transfer_type, String transfer_value);

  public final static native int Mtc_CcInsertStorageRecord(long call, String groupId, String serialno, int fileType, int callId, int reason);

  public final static native int Mtc_CcApplyUrgent(long call, String groupId, int guestType, String json);
  

  /**
   * pszStaffID receives the session argument of MtcCc.Mtc_CcCheckIn, and checkRole receives its
   * role.
   */
  public final static native int Mtc_CcCheckIn(long vcc, String pszGroupID, String pszStaffID, int checkRole);

  public final static native int Mtc_CcCheckOut(long vcc);

  /**
   * bCreate receives the isCreate flag and pszGroupInfo the info string from MtcCc.Mtc_CcCreate.
   */
  public final static native int Mtc_CcCreate(long vcc, String pszGroupID, boolean bCreate, String pszGroupInfo, String json);

  public final static native int Mtc_CcResponseCancelInvite(long vcc, String groupId, boolean accept, String sessionId);

  public final static native int Mtc_CcDestroy(long vcc, String groupId);

  public final static native int Mtc_CcRequestUrgent(long vcc, String session);
}
