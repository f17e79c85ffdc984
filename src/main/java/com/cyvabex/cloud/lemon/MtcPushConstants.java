/*
 * Names shared with the push wrappers: string keys and notification names, each equal to its own
 * identifier, plus int reason codes.
 */
package com.cyvabex.cloud.lemon;

public interface MtcPushConstants {
  public final static String MtcPushReasonKey = "MtcPushReasonKey";
  public final static String MtcPushStubKey = "MtcPushStubKey";
  public final static String MtcPushDetailReasonKey = "MtcPushDetailReasonKey";
  public final static String MtcPushJsonConfIdKey = "MtcPushJsonConfIdKey";
  /**
   * The notifications come in Ok/Fail pairs, one pair for each MtcPush call: Update, CheckIn and
   * CheckOut.
   */
  public final static String MtcPushUpdateOkNotification = "MtcPushUpdateOkNotification";
  public final static String MtcPushUpdateFailNotification = "MtcPushUpdateFailNotification";
  public final static String MtcPushCheckInOkNotification = "MtcPushCheckInOkNotification";
  public final static String MtcPushCheckInFailNotification = "MtcPushCheckInFailNotification";
  public final static String MtcPushCheckOutOkNotification = "MtcPushCheckOutOkNotification";
  public final static String MtcPushCheckOutFailNotification = "MtcPushCheckOutFailNotification";
  /**
   * The reason codes are consecutive from 2000, so a new code placed after these would take 2003.
   */
  public final static int EN_MTC_PUSH_REASON_OTHER_ERROR = 2000;
  public final static int EN_MTC_PUSH_REASON_AGENT_ERROR = 2001;
  public final static int EN_MTC_CONF_REASON_TEMPLATE_REQUIRED = 2002;
}
