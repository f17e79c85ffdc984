/*
 * Key names and Ok/DidFail notification name pairs for the MtcRdCall requests, with each string
 * equal to its own identifier.
 */
package com.cyvabex.cloud.lemon;

public interface MtcRdCallConstants {
  /**
   * The field keys use the spelling Rdcall, while the notification names below use RdCall, so
   * match the exact case when comparing.
   */
  public final static String MtcRdcallNickNameKey = "MtcRdcallNickNameKey";
  public final static String MtcRdcallGenderKey = "MtcRdcallGenderKey";
  public final static String MtcRdcallBirthdayKey = "MtcRdcallBirthdayKey";
  public final static String MtcRdcallAvatarKey = "MtcRdcallAvatarKey";
  public final static String MtcRdcallUserUriKey = "MtcRdcallUserUriKey";
  /**
   * There is one Ok and one DidFail name for each of the four MtcRdCall methods; the GetProfile
   * pair belongs with Mtc_RdCallGetBasicProfile.
   */
  public final static String MtcRdCallGetProfileOkNotification = "MtcRdCallGetProfileOkNotification";
  public final static String MtcRdCallGetProfileDidFailNotification = "MtcRdCallGetProfileDidFailNotification";
  public final static String MtcRdCallSetProfileOkNotification = "MtcRdCallSetProfileOkNotification";
  public final static String MtcRdCallSetProfileDidFailNotification = "MtcRdCallSetProfileDidFailNotification";
  public final static String MtcRdCallGetRandomUserOkNotification = "MtcRdCallGetRandomUserOkNotification";
  public final static String MtcRdCallGetRandomUserDidFailNotification = "MtcRdCallGetRandomUserDidFailNotification";
  public final static String MtcRdCallSetParticipateOkNotification = "MtcRdCallSetParticipateOkNotification";
  public final static String MtcRdCallSetParticipateDidFailNotification = "MtcRdCallSetParticipateDidFailNotification";
}
