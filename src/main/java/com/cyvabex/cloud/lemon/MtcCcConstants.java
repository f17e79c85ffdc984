/*
 * Shared constants for the MtcCc operations: string keys, notification names and int codes. The
 * notification strings mostly come as an Ok and DidFail pair per operation, such as Apply or
 * CheckIn, and each string equals its own constant name. The int groups are plain codes with no
 * enum type, so any int is accepted where they are used and range checks fall to the caller.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCcConstants {
  /**
   * Each key string is identical to its identifier. Changing a value breaks any code that matches
   * on the literal, while renaming only the identifier does not.
   */
  public final static String MtcCcErrorKey = "MtcCcErrorKey";
  public final static String MtcCcEtaKey = "MtcCcEtaKey";
  public final static String MtcCcReasonKey = "MtcCcReasonKey";
  public final static String MtcCcReasonNumKey = "MtcCcReasonNumKey";
  public final static String MtcCcGroupIdKey = "MtcCcGroupIdKey";
  public final static String MtcCcCallerKey = "MtcCcCallerKey";
  public final static String MtcCcOpsListKey = "MtcCcOpsListKey";
  public final static String MtcCcAllWaitCountKey = "MtcCcAllWaitCountKey";
  public final static String MtcCcWaitCountKey = "MtcCcWaitCountKey";
  public final static String MtcCcCheckAccountKey = "MtcCcCheckAccountKey";
  public final static String MtcCcStaffIdKey = "MtcCcStaffIdKey";
  public final static String MtcCcSerialNoKey = "MtcCcSerialNoKey";
  public final static String MtcCcUrgentApplyResultKey = "MtcCcUrgentApplyResultKey";
  public final static String MtcCcGuestTypeKey = "MtcCcGuestTypeKey";
  public final static String MtcCcCheckResultKey = "MtcCcCheckResultKey";
  public final static String MtcCcGetAllGroupsKey = "MtcCcGetAllGroupsKey";


  /**
   * Notifications come as Ok and DidFail pairs named after the MtcCc method they belong to;
   * CheckOuted below has no failure partner.
   */
  public final static String MtcCcCreateOkNotification = "MtcCcCreateOkNotification";
  public final static String MtcCcCreateDidFailNotification = "MtcCcCreateDidFailNotification";
  public final static String MtcCcDestroyOkNotification = "MtcCcDestroyOkNotification";
  public final static String MtcCcDestroyDidFailNotification = "MtcCcDestroyDidFailNotification";
  public final static String MtcCcGetAllWaitCountOkNotification = "MtcCcGetAllWaitCountOkNotification";
  public final static String MtcCcGetAllWaitCountDidFailNotification = "MtcCcGetAllWaitCountDidFailNotification";

  public final static String MtcCcCheckInOkNotification = "MtcCcCheckInOkNotification";
  public final static String MtcCcCheckInDidFailNotification = "MtcCcCheckInDidFailNotification";
  public final static String MtcCcCheckOutOkNotification = "MtcCcCheckOutOkNotification";
  public final static String MtcCcCheckOutDidFailNotification = "MtcCcCheckOutDidFailNotification";
  public final static String MtcCcCheckOutedNotification = "MtcCcCheckOutedNotification";


  public final static String MtcCcGetAllGroupsOkNotification = "MtcCcGetAllGroupsOkNotification";
  public final static String MtcCcGetAllGroupsDidFailNotification = "MtcCcGetAllGroupsDidFailNotification";

  /**
   * A single event with no Ok or DidFail partner; it sits beside the key MtcCcCheckResultKey.
   */
  public final static String MtcCcCheckResultReceivedNotification = "MtcCcCheckResultReceivedNotification";

  public final static String MtcCcQueryAvailableOpsOkNotification = "MtcCcQueryAvailableOpsOkNotification";
  public final static String MtcCcQueryAvailableOpsDidFailNotification = "MtcCcQueryAvailableOpsDidFailNotification";
  public final static String MtcCcApplyOkNotification = "MtcCcApplyOkNotification";
  public final static String MtcCcApplyDidFailNotification = "MtcCcApplyDidFailNotification";
  public final static String MtcCcSetVerifyOkNotification = "MtcCcSetVerifyOkNotification";
  public final static String MtcCcSetVerifyDidFailNotification = "MtcCcSetVerifyDidFailNotification";
  public final static String MtcCcSetHoldOkNotification = "MtcCcSetHoldOkNotification";
  public final static String MtcCcSetHoldDidFailNotification = "MtcCcSetHoldDidFailNotification";
  public final static String MtcCcTransferCallOkNotification = "MtcCcTransferCallOkNotification";
  public final static String MtcCcTransferCallDidFailNotification = "MtcCcTransferCallDidFailNotification";
  public final static String MtcCcGetWaitCountOkNotification = "MtcCcGetWaitCountOkNotification";
  public final static String MtcCcGetWaitCountDidFailNotification = "MtcCcGetWaitCountDidFailNotification";
  public final static String MtcCcKeepAliveOkNotification = "MtcCcKeepAliveOkNotification";
  public final static String MtcCcKeepAliveDidFailNotification = "MtcCcKeepAliveDidFailNotification";
  public final static String MtcCcInsertStorageRecordOkNotification = "MtcCcInsertStorageRecordOkNotification";
  public final static String MtcCcInsertStorageRecordDidFailNotification = "MtcCcInsertStorageRecordDidFailNotification";
  public final static String MtcCcUrgentApplyOkNotification = "MtcCcUrgentApplyOkNotification";
  /**
   * This failure name ends in Failed rather than DidFail, so match it exactly. The two Received
   * names that follow are single events without a paired failure.
   */
  public final static String MtcCcUrgentApplyFailedNotification = "MtcCcUrgentApplyFailedNotification";
  public final static String MtcCcUrgentApplyReceivedNotification = "MtcCcUrgentApplyReceivedNotification";
  public final static String MtcCcUrgentApplyResultReceivedNotification = "MtcCcUrgentApplyResultReceivedNotification";


  /**
   * States run from 0 to 6 with no gaps, so a value v is one of them when 0 <= v <= 6. INIT is 0,
   * the default of an unset int field.
   */
  public final static int EN_MTC_CC_OM_STATE_INIT = 0;
  public final static int EN_MTC_CC_OM_STATE_IDLE = 1;
  public final static int EN_MTC_CC_OM_STATE_RESERVED = 2;
  public final static int EN_MTC_CC_OM_STATE_RING = 3;
  public final static int EN_MTC_CC_OM_STATE_TALK = 4;
  public final static int EN_MTC_CC_OM_STATE_BREAK = 5;
  public final static int EN_MTC_CC_OM_STATE_ERROR = 6;

  /**
   * Reason codes form one contiguous block from 3000 to 3026, 27 codes in all. For example, 3011 -
   * 3000 = 11 gives the offset of WAIT_QUEUE_OVER_LIMIT within the block.
   */
  public final static int EN_MTC_CC_REASON_SERVER_ERROR = 3000;
  public final static int EN_MTC_CC_REASON_SERVER_NO_TOKEN = 3001;
  public final static int EN_MTC_CC_REASON_SERVER_TOKEN_NOT_FOUND_OR_INVALID =3002;
  public final static int EN_MTC_CC_REASON_SERVER_ACD_INVOKE_ERROR = 3003;
  public final static int EN_MTC_CC_REASON_SERVER_OM_INVOKE_ERROR = 3004;
  public final static int EN_MTC_CC_REASON_SERVER_DB_INVOKE_ERROR = 3005;
  public final static int EN_MTC_CC_REASON_SERVER_JSME_CREATE_ERROR = 3006;
  public final static int EN_MTC_CC_REASON_SERVER_JSMI_CREATE_ERROR = 3007;
  public final static int EN_MTC_CC_REASON_SERVER_NO_IVR_RESOURCE = 3008;
  public final static int EN_MTC_CC_REASON_SERVER_NO_ACCOUNT_OR_SESSION = 3009;
  public final static int EN_MTC_CC_REASON_SERVER_NO_DOMAIN_OR_APP = 3010;
  public final static int EN_MTC_CC_REASON_SERVER_WAIT_QUEUE_OVER_LIMIT = 3011;
  public final static int EN_MTC_CC_REASON_SERVER_CALL_TELNUMBER_INVALID = 3012;
  public final static int EN_MTC_CC_REASON_SERVER_CHECK_LICENSE_FAILED = 3013;
  public final static int EN_MTC_CC_REASON_SERVER_CONF_DUPLICATED = 3014;
  public final static int EN_MTC_CC_REASON_SERVER_CONTENT_INVALID = 3015;
  public final static int EN_MTC_CC_REASON_SERVER_NO_OPSTAFFID = 3016;
  public final static int EN_MTC_CC_REASON_SERVER_NO_CONF = 3017;
  public final static int EN_MTC_CC_REASON_SERVER_NO_CONF_OF_SERIAL = 3018;
  public final static int EN_MTC_CC_REASON_SERVER_NO_CONFID = 3019;
  public final static int EN_MTC_CC_REASON_SERVER_CONFID_FORWARDING = 3020;
  public final static int EN_MTC_CC_REASON_SERVER_CONFID_FORWARD_ERROR = 3021;
  public final static int EN_MTC_CC_REASON_SERVER_CONFID_CAN_NOT_FORWARD = 3022;
  public final static int EN_MTC_CC_REASON_SERVER_INPUT_PARAMETER_INVALID = 3023;
  public final static int EN_MTC_CC_REASON_SERVER_TRANSFERVALUE_EMPTY = 3024;
  public final static int EN_MTC_CC_REASON_SERVER_CONFID_FORWARD_EMPTY = 3025;
  public final static int EN_MTC_CC_REASON_SERVER_PERMISION_DENY = 3026;

  /**
   * UNKNOWN is -1, below every real role, so 0 (GENERAL) counts as a real role and not as a
   * missing value.
   */
  public final static int EN_MTC_CC_GUEST_ROLE_UNKNOWN = -1;
  public final static int EN_MTC_CC_GUEST_ROLE_GENERAL = 0;
  public final static int EN_MTC_CC_GUEST_ROLE_VIP = 1;
  
  /**
   * Transfer targets are 0 for a group and 1 for a staff member; by name they match the
   * transfer_type int of Mtc_CcTransferCall.
   */
  public final static int EN_MTC_CC_OM_TRANSFER_GROUP = 0;
  public final static int EN_MTC_CC_OM_TRANSFER_STAFF = 1;
  
  /**
   * Staff roles run from 0 (JUNIOR) to 8 (GENERAL). MAX is 9, one past the last role, so the test
   * 0 <= r < MAX accepts each real role and rejects -1 (UNKNOWN).
   */
  public final static int EN_MTC_CC_STAFF_ROLE_UNKNOWN = -1;
  public final static int EN_MTC_CC_STAFF_ROLE_JUNIOR = 0;
  public final static int EN_MTC_CC_STAFF_ROLE_SENIOR = 1;
  public final static int EN_MTC_CC_STAFF_ROLE_EXPERT = 2;
  public final static int EN_MTC_CC_STAFF_ROLE_MONITOR = 3;
  public final static int EN_MTC_CC_STAFF_ROLE_ADMINISTRATOR = 4;
  public final static int EN_MTC_CC_STAFF_ROLE_MANAGER = 5;
  public final static int EN_MTC_CC_STAFF_ROLE_VIP = 6;
  public final static int EN_MTC_CC_STAFF_ROLE_SPECIFIC = 7;
  public final static int EN_MTC_CC_STAFF_ROLE_GENERAL = 8;
  public final static int EN_MTC_CC_STAFF_ROLE_MAX = 9;


  /**
   * Apply codes are -1 for unknown and 0 to 5 for the steps RING through RESUME; unlike the staff
   * roles and file kinds, this group has no MAX entry.
   */
  public final static int EN_MTC_CC_OM_APPLY_UNKNOWN = -1;
  public final static int EN_MTC_CC_OM_APPLY_RING = 0;
  public final static int EN_MTC_CC_OM_APPLY_REJECT = 1;
  public final static int EN_MTC_CC_OM_APPLY_ANSWER = 2;
  public final static int EN_MTC_CC_OM_APPLY_TERMINATE = 3;
  public final static int EN_MTC_CC_OM_APPLY_BREAK = 4;
  public final static int EN_MTC_CC_OM_APPLY_RESUME = 5;

  /**
   * File kinds run from 0 to 4, and MAX is 5, one past OTHER. A loop from 0 to MAX - 1 therefore
   * visits each kind once.
   */
  public final static int EN_MTC_CC_FILE_VIDEO = 0;
  public final static int EN_MTC_CC_FILE_AUDIO = 1;
  public final static int EN_MTC_CC_FILE_PICTURE = 2;
  public final static int EN_MTC_CC_FILE_DOCUMENT = 3;
  public final static int EN_MTC_CC_FILE_OTHER = 4;
  public final static int EN_MTC_CC_FILE_MAX = 5;
}
