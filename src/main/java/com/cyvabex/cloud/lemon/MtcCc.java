/*
 * Static Java front for the group, queue and staff operations whose native bodies are declared in
 * MtcCcJNI. Each method passes its arguments through unchanged and returns the native int result.
 * Implementing MtcCcConstants lets callers reach the notification names, keys and code values
 * through MtcCc. The class keeps no state of its own between calls.
 */
package com.cyvabex.cloud.lemon;

public class MtcCc implements MtcCcConstants {
  /**
   * The Java parameter caller arrives at the native method as its parameter named scene.
   */
  public static int Mtc_CcApply(long call, int caller) {
      return MtcCcJNI.Mtc_CcApply(call, caller);
  }
  /**
   * session is passed as the native pszStaffID and role as checkRole, so the Java names differ
   * from what the native side receives.
   */
  public static int Mtc_CcCheckIn(long call, String groupId, String session, int role) {
      return MtcCcJNI.Mtc_CcCheckIn(call, groupId, session, role);
  }

  public static int Mtc_CcCheckOut(long call) {
      return MtcCcJNI.Mtc_CcCheckOut(call);
  }

  public static int Mtc_CcSetVerifyResult(long call, String groupId, boolean call_accept, String json) {
      return MtcCcJNI.Mtc_CcSetVerifyResult(call, groupId, call_accept, json);
  }

  public static int Mtc_CcSetHold(long call, String groupId, boolean hold, String json) {
      return MtcCcJNI.Mtc_CcSetHold(call, groupId, hold, json);
  }

  public static int Mtc_CcTransferCall(long call, String groupId, int transfer_type, String transfer_value) {
      return MtcCcJNI.Mtc_CcTransferCall(call, groupId, transfer_type, transfer_value);
  }

  public static int Mtc_CcGetAllGroups(long call) {
      return MtcCcJNI.Mtc_CcGetAllGroups(call);
  }

  /**
   * Unlike most methods here, the wait-count queries take no call handle: this one names a domain
   * and group, while Mtc_CcGetAllWaitCount takes nothing.
   */
  public static int Mtc_CcGetWaitCount(String domain, String groupId) {
      return MtcCcJNI.Mtc_CcGetWaitCount(domain, groupId);
  }

  public static int Mtc_CcGetAllWaitCount() {
      return MtcCcJNI.Mtc_CcGetAllWaitCount();
  }

  public static int Mtc_CcQueryAvailableOps(long call, String groupId) {
      return MtcCcJNI.Mtc_CcQueryAvailableOps(call, groupId);
  }

  public static int Mtc_CcKeepAlive(long call, String groupId, String serialNo, int callId, int reason) {
      return MtcCcJNI.Mtc_CcKeepAlive(call, groupId, serialNo, callId, reason);
  }

  public static int Mtc_CcInsertStorageRecord(long call, String groupId, String serialno, int fileType, int callId, int reason) {
      return MtcCcJNI.Mtc_CcInsertStorageRecord(call, groupId, serialno, fileType, callId, reason);
  }

  public static int Mtc_CcApplyUrgent(long call, String groupId, int guestType, String json) {
      return MtcCcJNI.Mtc_CcApplyUrgent(call, groupId, guestType, json);
  }
  


  public static int Mtc_CcCreate(long call, String groupId, boolean isCreate, String info, String json) {
      return MtcCcJNI.Mtc_CcCreate(call, groupId, isCreate, info, json);
  }

  public static int Mtc_CcResponseCancelInvite(long call, String groupId, boolean accept, String sessionId) {
      return MtcCcJNI.Mtc_CcResponseCancelInvite(call, groupId, accept, sessionId);
  }

  public static int Mtc_CcDestroy(long call, String groupId) {
      return MtcCcJNI.Mtc_CcDestroy(call, groupId);
  }

  public static int Mtc_CcRequestUrgent(long call, String session) {
      return MtcCcJNI.Mtc_CcRequestUrgent(call, session);
  }
}
