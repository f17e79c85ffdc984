/*
 * Defines the int codes and String names used with the group API: resource ID, property control,
 * group, authorization, notification/fetch/password, removal, relation and reason values, plus
 * dictionary keys and notification names. Interface fields are compile-time constants, so javac
 * copies their values into every class that reads them, and a change here takes effect elsewhere
 * only after those classes are recompiled. MtcGroup implements this interface, so its methods and
 * subclasses see the names unqualified.
 */
package com.cyvabex.cloud.lemon;

public interface MtcGroupConstants {
  /**
   * Resource ID kinds jump from 1 to 100, so a value from 2 to 99 matches none of these three.
   */
  public final static int EN_MTC_GROUP_RESOURCE_ID_GROUP = 0;
  public final static int EN_MTC_GROUP_RESOURCE_ID_URI = 1;
  public final static int EN_MTC_GROUP_RESOURCE_ID_OTHER = 100;
  /**
   * Property control values form a contiguous run from 0 to 2.
   */
  public final static int EN_MTC_GROUP_PROPERTY_CONTROL_OWNER = 0;
  public final static int EN_MTC_GROUP_PROPERTY_CONTROL_MANAGER = 1;
  public final static int EN_MTC_GROUP_PROPERTY_CONTROL_MEMBER = 2;
  /**
   * Group values run from 0 to 4 with no gaps.
   */
  public final static int EN_MTC_GROUP_DISCUSSION = 0;
  public final static int EN_MTC_GROUP_NORMAL = 1;
  public final static int EN_MTC_GROUP_LARGE = 2;
  public final static int EN_MTC_GROUP_ROOM = 3;
  public final static int EN_MTC_GROUP_LARGE_ROOM = 4;
  public final static int EN_MTC_GROUP_ADMIN_AUTHORIZATION = 0;
  public final static int EN_MTC_GROUP_MEMBER_AUTHORIZATION = 1;
  public final static int EN_MTC_GROUP_NO_CONTROL = 2;
  /**
   * MIXED has the value 2, the same as NO_CONTROL above, so an int alone cannot tell them apart,
   * and the two cannot both be case labels in one switch statement.
   */
  public final static int EN_MTC_GROUP_MIXED = 2;
  /**
   * NOTIFICATION, FETCH and PASSWORD take 0, 1 and 3, leaving 2 out of this run.
   */
  public final static int EN_MTC_GROUP_NOTIFICATION = 0;
  public final static int EN_MTC_GROUP_FETCH = 1;
  public final static int EN_MTC_GROUP_PASSWORD = 3;
  public final static int EN_MTC_GROUP_ORG_REMOVE_DEL = 0;
  public final static int EN_MTC_GROUP_ORG_REMOVE_KICK = 1;
  /**
   * Relation values form two families by their high byte. WITH_GROUP 0x1000 (4096) and BELONGS_TO
   * 0x1001 share 0x1000, while IN_GROUP 0x100 (256), OWNER 0x101, MANAGER 0x102 and MEMBER 0x103
   * share 0x100. For example, 0x102 & 0xFF00 gives 0x100, and 0x1001 & 0xFF00 gives 0x1000.
   */
  public final static int EN_MTC_GROUP_RELATION_WITH_GROUP = 0x1000;
  public final static int EN_MTC_GROUP_RELATION_IN_GROUP = 0x100;
  /**
   * OWNER, MANAGER and MEMBER are consecutive values, not separate bits: 0x101 | 0x102 equals
   * 0x103, so OR-ing OWNER and MANAGER yields MEMBER rather than a set holding both.
   */
  public final static int EN_MTC_GROUP_RELATION_OWNER = 0x101;
  public final static int EN_MTC_GROUP_RELATION_MANAGER = 0x102;
  public final static int EN_MTC_GROUP_RELATION_MEMBER = 0x103;
  public final static int EN_MTC_GROUP_RELATION_BELONGS_TO = 0x1001;
  /**
   * Reason codes start at BASE 2000. QUERY_UID 2023 is listed out of numeric order, and the 24
   * values from 2000 to 2023 are all distinct, so a code minus BASE gives an offset from 0 to 23.
   */
  public final static int EN_MTC_GROUP_REASON_BASE = 2000;
  public final static int EN_MTC_GROUP_REASON_GET_AGENT = 2001;
  public final static int EN_MTC_GROUP_REASON_QUERY_UID = 2023;
  /**
   * The codes from SERVER at 2002 through WRITE_EXCEED_RIGHT at 2022 form one contiguous run of 21
   * codes whose names begin with SERVER. GET_AGENT 2001 and QUERY_UID 2023 lie outside that run.
   */
  public final static int EN_MTC_GROUP_REASON_SERVER = 2002;
  public final static int EN_MTC_GROUP_REASON_SERVER_UPDATE_TIME_INVALID = 2003;
  public final static int EN_MTC_GROUP_REASON_SERVER_PERMISSION_DENIED = 2004;
  public final static int EN_MTC_GROUP_REASON_SERVER_UID_NOT_FOUND = 2005;
  public final static int EN_MTC_GROUP_REASON_SERVER_CHANGE_NOT_EXISTS = 2006;
  public final static int EN_MTC_GROUP_REASON_SERVER_ADD_ALREADY_EXISTS = 2007;
  public final static int EN_MTC_GROUP_REASON_SERVER_ADD_SELF = 2008;
  public final static int EN_MTC_GROUP_REASON_SERVER_RELATION_TYPE_INVALID = 2009;
  public final static int EN_MTC_GROUP_REASON_SERVER_REMOVE_NOT_EXIST = 2010;
  public final static int EN_MTC_GROUP_REASON_SERVER_STATUS_TYPE_INVALID = 2011;
  public final static int EN_MTC_GROUP_REASON_SERVER_WRITE_OWNER_ERROR = 2012;
  public final static int EN_MTC_GROUP_REASON_SERVER_SET_WRITE_PROP = 2013;
  public final static int EN_MTC_GROUP_REASON_SERVER_APPLY_TYPE_GRANTED = 2014;
  public final static int EN_MTC_GROUP_REASON_SERVER_LACK_OF_ORG_NAME = 2015;
  public final static int EN_MTC_GROUP_REASON_SERVER_UNKNOW_ORG_TYPE = 2016;
  public final static int EN_MTC_GROUP_REASON_SERVER_OWNER_NOT_INVOKER = 2017;
  public final static int EN_MTC_GROUP_REASON_SERVER_NOT_IN_GROUP = 2018;
  public final static int EN_MTC_GROUP_REASON_SERVER_BLACKLIST = 2019;
  public final static int EN_MTC_GROUP_REASON_SERVER_CAPACITY_FULL = 2020;
  public final static int EN_MTC_GROUP_REASON_SERVER_NOT_BELOG_OT_ORG = 2021;
  public final static int EN_MTC_GROUP_REASON_SERVER_WRITE_EXCEED_RIGHT = 2022;
  /**
   * Most key values equal the constant name without its MtcGroup prefix and Key suffix, as Rid for
   * MtcGroupRidKey, but not all of them, so use the constant rather than building the string from
   * its name.
   */
  public final static String MtcGroupRidKey = "Rid";
  public final static String MtcGroupBaseTimeKey = "BaseTime";
  public final static String MtcGroupServerTimeKey = "ServerTime";
  public final static String MtcGroupRidTypeKey = "RidType";
  public final static String MtcGroupInvokerNameKey = "InvokerName";
  public final static String MtcGroupInvokerUidKey = "InvokerUid";
  public final static String MtcGroupPropertiesKey = "Properties";
  public final static String MtcGroupCfgsKey = "Cfgs";
  public final static String MtcGroupIsPartialUpdateKey = "IsPartialUpdate";
  public final static String MtcGroupInviterIdKey = "InviterId";
  public final static String MtcGroupInviterNameKey = "InviterName";
  public final static String MtcGroupInviteIdKey = "InviteId";
  public final static String MtcGroupApplyIdKey = "ApplyId";
  public final static String MtcGroupRemovedTypeKey = "RemovedType";
  public final static String MtcGroupRelationListKey = "RelationList";
  public final static String MtcGroupAddedRelationListKey = "AddedRelationList";
  public final static String MtcGroupUpdatedRelationListKey = "UpdatedRelationList";
  public final static String MtcGroupRemovedRelationListKey = "RemovedRelationList";
  /**
   * This key's value is its full constant name, not UpdatedRelation as the pattern of its
   * neighbors would give.
   */
  public final static String MtcGroupUpdatedRelationKey = "MtcGroupUpdatedRelationKey";
  public final static String MtcGroupBoxKey = "Box";
  public final static String MtcGroupTagKey = "Tag";
  /**
   * MtcGroupNameKey maps to GroupName, adding Group rather than reducing to Name.
   */
  public final static String MtcGroupNameKey = "GroupName";
  public final static String MtcGroupDisplayNameKey = "DisplayName";
  public final static String MtcGroupUserUidKey = "UserUid";
  public final static String MtcGroupUserUriKey = "UserUri";
  public final static String MtcGroupStatusListKey = "StatusList";
  public final static String MtcGroupUpdateTimeKey = "UpdateTime";
  public final static String MtcGroupReasonCodeKey = "ReasonCode";
  public final static String MtcGroupReasonDetailKey = "ReasonDetail";
  public final static String MtcGroupListToAddKey = "ListToAdd";
  public final static String MtcGroupListToUpdateKey = "ListToUpdate";
  public final static String MtcGroupListToRemoveKey = "ListToRemove";
  public final static String MtcGroupMsgIdKey = "MsgId";
  public final static String MtcGroupRelationTypeKey = "RelationType";
  public final static String MtcGroupImPushKey = "ImPush";
  /**
   * The Prop keys also drop the Prop part, giving Name, Type, UpdateMethod and Permission, while
   * MtcGroupPropControlKey becomes PropertyControl.
   */
  public final static String MtcGroupPropNameKey = "Name";
  public final static String MtcGroupPropTypeKey = "Type";
  public final static String MtcGroupPropUpdateMethodKey = "UpdateMethod";
  public final static String MtcGroupPropPermissionKey = "Permission";
  public final static String MtcGroupPropControlKey = "PropertyControl";
  /**
   * Each notification constant's value is exactly its own name, so a name seen at runtime can be
   * matched back to its constant by text.
   */
  public final static String MtcGroupGetPropertiesOkNotification = "MtcGroupGetPropertiesOkNotification";
  public final static String MtcGroupGetPropertiesDidFailNotification = "MtcGroupGetPropertiesDidFailNotification";
  public final static String MtcGroupSetPropertiesOkNotification = "MtcGroupSetPropertiesOkNotification";
  public final static String MtcGroupSetPropertiesDidFailNotification = "MtcGroupSetPropertiesDidFailNotification";
  public final static String MtcGroupRefreshOkNotification = "MtcGroupRefreshOkNotification";
  public final static String MtcGroupRefreshDidFailNotification = "MtcGroupRefreshDidFailNotification";
  public final static String MtcGroupSetRelationsOkNotification = "MtcGroupSetRelationsOkNotification";
  public final static String MtcGroupSetRelationsDidFailNotification = "MtcGroupSetRelationsDidFailNotification";
  public final static String MtcGroupImPushOkNotification = "MtcGroupImPushOkNotification";
  public final static String MtcGroupImPushDidFailNotification = "MtcGroupImPushDidFailNotification";
  /**
   * Sync and ApplyReceived have no Ok or DidFail partner, unlike the operation-result names around
   * them.
   */
  public final static String MtcGroupSyncNotification = "MtcGroupSyncNotification";
  public final static String MtcGroupApplyReceivedNotification = "MtcGroupApplyReceivedNotification";
  /**
   * A key, not a notification: its value Description drops the Apply part, even though it sits
   * among notification names.
   */
  public final static String MtcGroupApplyDescriptionKey = "Description";
  public final static String MtcGroupAcceptRelationOkNotification = "MtcGroupAcceptRelationOkNotification";
  public final static String MtcGroupAcceptRelationDidFailNotification = "MtcGroupAcceptRelationDidFailNotification";
  public final static String MtcGroupCreateOkNotification = "MtcGroupCreateOkNotification";
  public final static String MtcGroupCreateDidFailNotification = "MtcGroupCreateDidFailNotification";
  public final static String MtcGroupRemoveOkNotification = "MtcGroupRemoveOkNotification";
  public final static String MtcGroupRemoveDidFailNotification = "MtcGroupRemoveDidFailNotification";
  public final static String MtcGroupAddRelationOkNotification = "MtcGroupAddRelationOkNotification";
  public final static String MtcGroupAddRelationDidFailNotification = "MtcGroupAddRelationDidFailNotification";
  public final static String MtcGroupUpdateRelationOkNotification = "MtcGroupUpdateRelationOkNotification";
  public final static String MtcGroupUpdateRelationDidFailNotification = "MtcGroupUpdateRelationDidFailNotification";
  public final static String MtcGroupRemoveRelationOkNotification = "MtcGroupRemoveRelationOkNotification";
  public final static String MtcGroupRemoveRelationDidFailNotification = "MtcGroupRemoveRelationDidFailNotification";
  public final static String MtcGroupInviteRelationOkNotification = "MtcGroupInviteRelationOkNotification";
  public final static String MtcGroupInviteRelationDidFailNotification = "MtcGroupInviteRelationDidFailNotification";
  public final static String MtcGroupApplyRelationOkNotification = "MtcGroupApplyRelationOkNotification";
  public final static String MtcGroupApplyRelationDidFailNotification = "MtcGroupApplyRelationDidFailNotification";
  public final static String MtcGroupUpdateIndividualRelationOkNotification = "MtcGroupUpdateIndividualRelationOkNotification";
  public final static String MtcGroupUpdateIndividualRelationDidFailNotification = "MtcGroupUpdateIndividualRelationDidFailNotification";
  /**
   * InviteReceived, ApplyCompleted, InviteCompleted and Changed, like Sync, stand alone without an
   * Ok or DidFail pair.
   */
  public final static String MtcGroupInviteReceivedNotification = "MtcGroupInviteReceivedNotification";
  public final static String MtcGroupApplyCompletedNotification = "MtcGroupApplyCompletedNotification";
  public final static String MtcGroupInviteCompletedNotification = "MtcGroupInviteCompletedNotification";
  public final static String MtcGroupGetRelationStatusOkNotification = "MtcGroupGetRelationStatusOkNotification";
  public final static String MtcGroupGetRelationStatusDidFailNotification = "MtcGroupGetRelationStatusDidFailNotification";
  public final static String MtcGroupSetRelationStatusOkNotification = "MtcGroupSetRelationStatusOkNotification";
  public final static String MtcGroupSetRelationStatusDidFailNotification = "MtcGroupSetRelationStatusDidFailNotification";
  public final static String MtcGroupSetSelfCfgOkNotification = "MtcGroupSetSelfCfgOkNotification";
  public final static String MtcGroupSetSelfCfgDidFailNotification = "MtcGroupSetSelfCfgDidFailNotification";
  public final static String MtcGroupChangedNotification = "MtcGroupChangedNotification";
}
