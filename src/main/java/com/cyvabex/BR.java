/*
 * Gives each bindable variable or property an int id, which binding code passes instead of a name
 * when it sets a variable or notifies a change. The values are compile-time constants, so code
 * built against them carries the numbers themselves and has to be rebuilt whenever a value
 * changes.
 */
package com.cyvabex;

/**
 * The ids of the data-binding variables and bindable properties (normally generated): _all is 0,
 * the others are numbered in name order. com.cyvabex.BR and com.cyvabex.juskids.BR hold the same
 * numbering, so an id means one property whichever BR a caller uses.
 */
public class BR {
  /**
   * Id 0 is data binding's "all properties" value: notifying it marks every property of the source
   * as changed, not just one.
   */
  public static final int _all = 0;

  public static final int avatar = 1;

  public static final int cyvaBexId = 2;

  public static final int displayName = 3;

  public static final int family = 4;

  public static final int group = 5;

  public static final int headerPerson = 6;

  public static final int inviterName = 7;

  public static final int isFriendRequest = 8;

  public static final int isFriendRequestExpired = 9;

  public static final int isFromGroup = 10;

  public static final int isNotRegister = 11;

  public static final int isSecondaryPage = 12;

  public static final int isSecondaryView = 13;

  public static final int lastOnlineTime = 14;

  public static final int memberCount = 15;

  public static final int mute = 16;

  public static final int myAlias = 17;

  public static final int name = 18;

  public static final int onlineState = 19;

  public static final int outPhone = 20;

  public static final int owner = 21;

  public static final int passcodePage = 22;

  public static final int person = 23;

  public static final int phone = 24;

  public static final int realName = 25;

  public static final int relationType = 26;

  public static final int relationship = 27;

  public static final int serverGroup = 28;

  public static final int showFriendFunctions = 29;

  public static final int showNewAppearanceDot = 30;

  public static final int showNewVersionDot = 31;

  public static final int skipVerifyPhone = 32;

  public static final int state = 33;

  public static final int sticky = 34;

  public static final int subTitleText = 35;

  public static final int titleText = 36;

  public static final int uid = 37;

  public static final int userCenter = 38;

  public static final int vipObj = 39;

  public static final int vipType = 40;

  /**
   * The highest id here is 41. A new property needs a value that no constant in either BR class
   * uses, because a repeated id would make two properties indistinguishable to the code that
   * receives it.
   */
  public static final int vipPurchase = 41;
}
