/*
 * Declares the native entry points that MtcBuddy forwards to; their bodies come from a native
 * library, and calling one before that library supplies it throws UnsatisfiedLinkError. Renaming a
 * method, the class or its package changes the JNI symbol the JVM looks up, so such renames must
 * be mirrored in native code.
 */
package com.cyvabex.cloud.lemon;

public class MtcBuddyJNI {
  public final static native int Mtc_BuddyRefresh(long jarg1, long jarg2);
  public final static native int Mtc_BuddySetTransientStatus(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_BuddySetRelations(long jarg1, String jarg2);
  public final static native int Mtc_BuddyAddRelation(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
  public final static native int Mtc_BuddyUpdateRelation(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
  public final static native int Mtc_BuddyQueryUserId(long jarg1, String jarg2);
  public final static native int Mtc_BuddyQueryProperty(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_BuddyApplyRelation(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6);
  public final static native int Mtc_BuddyAcceptRelation(long jarg1, long jarg2, String jarg3, String jarg4);
  public final static native int Mtc_BuddyCheckRelation(long jarg1, String jarg2);
}
