/*
 * Gives Java code plain static methods for buddy relation calls, each a single pass-through into
 * the matching native method of MtcBuddyJNI. The class keeps no fields, so it imposes no call
 * order and shares nothing between calls; any state these calls rely on is held outside this
 * class. Arguments keep the same order and types as the native declarations, so the two signatures
 * must change together.
 */
package com.cyvabex.cloud.lemon;

/**
 * Buddy (relation) requests. The first argument is the cookie the result notification carries.
 * Forwards each call unchanged to MtcBuddyJNI and returns the native value as is.
 */
public class MtcBuddy {
  public static int Mtc_BuddyRefresh(long jarg1, long jarg2) {
    return MtcBuddyJNI.Mtc_BuddyRefresh(jarg1, jarg2);
  }

  public static int Mtc_BuddySetTransientStatus(long jarg1, String jarg2, String jarg3, String jarg4) {
    return MtcBuddyJNI.Mtc_BuddySetTransientStatus(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_BuddySetRelations(long jarg1, String jarg2) {
    return MtcBuddyJNI.Mtc_BuddySetRelations(jarg1, jarg2);
  }

  /**
   * The two leading longs are passed by position, so swapping them compiles but sends different
   * values to native code.
   */
  public static int Mtc_BuddyAddRelation(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5, String jarg6) {
    return MtcBuddyJNI.Mtc_BuddyAddRelation(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  public static int Mtc_BuddyUpdateRelation(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5, String jarg6) {
    return MtcBuddyJNI.Mtc_BuddyUpdateRelation(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  public static int Mtc_BuddyQueryUserId(long jarg1, String jarg2) {
    return MtcBuddyJNI.Mtc_BuddyQueryUserId(jarg1, jarg2);
  }

  public static int Mtc_BuddyQueryProperty(long jarg1, String jarg2, String jarg3) {
    return MtcBuddyJNI.Mtc_BuddyQueryProperty(jarg1, jarg2, jarg3);
  }

  /**
   * Unlike Add and Update, the second argument here is a String and the second long comes third,
   * which is easy to mix up when copying a call.
   */
  public static int Mtc_BuddyApplyRelation(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6) {
    return MtcBuddyJNI.Mtc_BuddyApplyRelation(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  public static int Mtc_BuddyAcceptRelation(long jarg1, long jarg2, String jarg3, String jarg4) {
    return MtcBuddyJNI.Mtc_BuddyAcceptRelation(jarg1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_BuddyCheckRelation(long jarg1, String jarg2) {
    return MtcBuddyJNI.Mtc_BuddyCheckRelation(jarg1, jarg2);
  }

}
