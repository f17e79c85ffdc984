/*
 * Names shared across the IM layer as compile-time constants: notification names, map-style keys,
 * reason codes and id kinds. Most string values repeat their own identifier, so a name can be
 * matched against its literal text; a few keys break that pattern. As interface fields they are
 * all implicitly public, static and final, and Java inlines such constants into the classes that
 * read them, so changing a value means rebuilding every reader.
 */
package com.cyvabex.cloud.lemon;

public interface MtcImConstants {

 /**
  * Notification names mostly come in Ok/DidFail pairs per operation, e.g.
  * MtcImRefreshOkNotification and MtcImRefreshDidFailNotification; incoming events use DidReceive
  * instead.
  */
 String MtcImRefreshDidFailNotification = "MtcImRefreshDidFailNotification";
 String MtcImRefreshOkNotification = "MtcImRefreshOkNotification";
 String MtcImRecvDidFailNotification = "MtcImRecvDidFailNotification";
 String MtcImRecvOkNotification = "MtcImRecvOkNotification";
 String MtcImMarkRecvDidFailNotification = "MtcImMarkRecvDidFailNotification";
 String MtcImMarkRecvOkNotification = "MtcImMarkRecvOkNotification";
 String MtcImMarkReadDidFailNotification = "MtcImMarkReadDidFailNotification";
 String MtcImMarkReadOkNotification = "MtcImMarkReadOkNotification";
 String MtcImMessageMarkReadNotification = "MtcImMessageMarkReadNotification";
/**
 * The explicit public final static modifiers add nothing here: the IM_MSG_ constants bind exactly
 * like the bare declarations around them, and their values equal their names.
 */
public final static String IM_MSG_TEXT = "IM_MSG_TEXT";
 String MtcImMessageMarkReceivedNotification = "MtcImMessageMarkReceivedNotification";
public final static String IM_MSG_INFO = "IM_MSG_INFO";
 String MtcImMessageReadNotification = "MtcImMessageReadNotification";
public final static String IM_MSG_DRAWBACK = "IM_MSG_DRAWBACK";
 String MtcImMsgsDidReceiveNotification = "MtcImMsgsDidReceiveNotification";
 String MtcImSystemDidReceiveNotification = "MtcImSystemDidReceiveNotification";
 String MtcImTextDidReceiveNotification = "MtcImTextDidReceiveNotification";
 String MtcImSendTextDidFailNotification = "MtcImSendTextDidFailNotification";
 String MtcImSendTextOkNotification = "MtcImSendTextOkNotification";
 String MtcImInfoDidReceiveNotification = "MtcImInfoDidReceiveNotification";
 String MtcImSendInfoDidFailNotification = "MtcImSendInfoDidFailNotification";
 String MtcImSendInfoOkNotification = "MtcImSendInfoOkNotification";
 String MtcImDrawbackDidReceiveNotification = "MtcImDrawbackDidReceiveNotification";
 String MtcImDrawbackDidFailNotification = "MtcImDrawbackDidFailNotification";
 String MtcImDrawbackOkNotification = "MtcImDrawbackOkNotification";
 String MtcImSetReadStatusDidFailNotification = "MtcImSetReadStatusDidFailNotification";
 String MtcImSetReadStatusOkNotification = "MtcImSetReadStatusOkNotification";
 String MtcImIsOnlineMessageKey = "MtcImIsOnlineMessageKey";
 String MtcImSenderUriKey = "MtcImSenderUriKey";
 String MtcImSenderUidKey = "MtcImSenderUidKey";
 String MtcImUserUriKey = "MtcImUserUriKey";
 String MtcImReasonKey = "MtcImReasonKey";
 String MtcImReasonDetailKey = "MtcImReasonDetailKey";
 String MtcImSystemTypeKey = "MtcImSystemTypeKey";
 String MtcImInfoTypeKey = "MtcImInfoTypeKey";
 /**
  * Unlike the surrounding keys, this value and MtcImMd5Key do not repeat the identifier, so code
  * must match on the literal value, not the name.
  */
 String MtcImSystemBoxKey = "0_1";
 String MtcImMd5Key = "Md5";
 /**
  * A negative value, so it cannot collide with the positive reason codes or id kinds declared in
  * this interface.
  */
 int MARK_RECV_LAST = -1;
 /**
  * Reason codes form one block after the base: 4001 to 4004 follow 4000 consecutively, so
  * subtracting EN_MTC_IM_REASON_BASE gives 1 to 4, e.g. 4003 - 4000 = 3 for the blacklist code.
  */
 int EN_MTC_IM_REASON_BASE = 4000;
 int EN_MTC_IM_REASON_SERVER = 4001;
 int EN_MTC_IM_REASON_SERVER_STRANGER_FORBID = 4002;
 int EN_MTC_IM_REASON_SERVER_BLACKLIST = 4003;
 int EN_MTC_IM_REASON_OTHER = 4004;
 /**
  * The id kinds are 1 and 2, distinct from each other and far below the reason codes.
  */
 int MTC_IM_ID_UID = 1;
 int MTC_IM_ID_GROUP = 2;
 String MtcImMsgsLstKey = "MtcImMsgsLstKey";

 String MtcImLabelKey = "MtcImLabelKey";

 String MtcImStatusKey = "MtcImStatusKey";

 String MtcImCategoryKey = "MtcImCategoryKey";

 String MtcImLastMessageTimeKey = "MtcImLastMessageTimeKey";

 String MtcImLastMessageSenderNameKey = "MtcImLastMessageSenderNameKey";

 String MtcImLastMessageBriefKey = "MtcImLastMessageBriefKey";

 String MtcImTextKey = "MtcImTextKey";

 String MtcImLastReadMessageIdKey = "MtcImLastReadMessageIdKey";

 String MtcImLastRecvMessageIdKey = "MtcImLastRecvMessageIdKey";

 String MtcImLastPeerReadMessageIdKey = "MtcImLastPeerReadMessageIdKey";
 String MtcImLastMessageIdKey = "MtcImLastMessageIdKey";

 String MtcImDrawbackMsgIdKey = "MtcImDrawbackMsgIdKey";

 String MtcImMsgIdKey = "MtcImMsgIdKey";

 String MtcImImdnIdKey = "MtcImImdnIdKey";
 String MtcImMsgTypeKey = "MtcImMsgTypeKey";

 String MtcImMsgBriefKey = "MtcImMsgBriefKey";

 String MtcImDigestKey = "MtcImDigestKey";

 String MtcImIsAtedKey = "MtcImIsAtedKey";

 String MtcImMsgAtKey = "MtcImMsgAtKey";

 String MtcImDisplayNameKey = "MtcImDisplayNameKey";

 String MtcImTimeKey = "MtcImTimeKey";

 String MtcImAttachmentTagKey = "MtcImAttachmentTagKey";

 /**
  * File name and reference keys use short literals rather than the MtcIm-prefixed form of the
  * other keys.
  */
 String MtcImFileNameKey = "FileName";

 String MtcImFileRefKey = "FileRef";

 String MtcImAttachmentFileKey = "MtcImAttachmentFileKey";

 String MtcImAttachmentKey = "MtcImAttachmentKey";

 String MtcImInfoContentKey = "MtcImInfoContentKey";

 String MtcImUserDataKey = "MtcImUserDataKey";

 String MtcImConversationIdKey = "MtcImConversationIdKey";

 String MtcImParametersKey = "MtcImParametersKey";

 String MtcImStatisticsKey = "MtcImStatisticsKey";
}
