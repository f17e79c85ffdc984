/*
 * Gives Java callers static methods that forward every argument, unchanged and in the same order,
 * to the like-named native method in MtcGroupJNI, and return its result as is, with no checks or
 * conversion in between. Because the class implements MtcGroupConstants, code in it or in a
 * subclass can use the relation, reason, key and notification constants unqualified. Most
 * Mtc_Group methods take a long first. MtcGroupConstants pairs an Ok and a DidFail notification
 * string with most of these operation names.
 */
package com.cyvabex.cloud.lemon;

public class MtcGroup implements MtcGroupConstants {
  /**
   * Takes two longs before its three Strings, unlike most methods here, which take a single long;
   * swapping the two still compiles because both are long.
   */
  public static int Mtc_GroupAcceptRelation(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5) {
    return MtcGroupJNI.Mtc_GroupAcceptRelation(jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  public static int Mtc_GroupGetProperties(long jarg1, String jarg2) {
    return MtcGroupJNI.Mtc_GroupGetProperties(jarg1, jarg2);
  }

  public static int Mtc_GroupSetProperties(long jarg1, String jarg2, String jarg3) {
    return MtcGroupJNI.Mtc_GroupSetProperties(jarg1, jarg2, jarg3);
  }

  public static int Mtc_GroupRefresh(long jarg1, String jarg2, long jarg3) {
    return MtcGroupJNI.Mtc_GroupRefresh(jarg1, jarg2, jarg3);
  }

  public static int Mtc_GroupImPush(long jarg1, String jarg2, boolean jarg3) {
    return MtcGroupJNI.Mtc_GroupImPush(jarg1, jarg2, jarg3);
  }

  public static int Mtc_GroupSetRelations(long jarg1, String jarg2, String jarg3) {
    return MtcGroupJNI.Mtc_GroupSetRelations(jarg1, jarg2, jarg3);
  }

  public static int Mtc_GroupAddRelation(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6, String jarg7) {
    return MtcGroupJNI.Mtc_GroupAddRelation(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7);
  }

  public static int Mtc_GroupUpdateRelation(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6, String jarg7) {
    return MtcGroupJNI.Mtc_GroupUpdateRelation(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7);
  }

  public static int Mtc_GroupRemoveRelation(long jarg1, String jarg2, String jarg3) {
    return MtcGroupJNI.Mtc_GroupRemoveRelation(jarg1, jarg2, jarg3);
  }

  /**
   * Parameter names such as jarg1_1 differ from the JNI declaration's names, but only position
   * matters, so reordering arguments here would send them to the wrong native parameters.
   */
  public static int Mtc_GroupInviteRelation(long jarg1, String jarg1_1, String jarg2, long jarg3, String jarg3_1) {
    return MtcGroupJNI.Mtc_GroupInviteRelation(jarg1, jarg1_1, jarg2, jarg3, jarg3_1);
  }

  public static int Mtc_GroupApplyRelation(long jarg1, String jarg1_1, String jarg2, long jarg3, String jarg3_1) {
    return MtcGroupJNI.Mtc_GroupApplyRelation(jarg1, jarg1_1, jarg2, jarg3, jarg3_1);
  }

  public static int Mtc_GroupUpdateIndividualRelation(long jarg1, String jarg1_1, String jarg2, String jarg3, String jarg3_1) {
    return MtcGroupJNI.Mtc_GroupUpdateIndividualRelation(jarg1, jarg1_1, jarg2, jarg3, jarg3_1);
  }

  public static int Mtc_GroupGetRelationStatus(long jarg1, String jarg1_1, String jarg2) {
    return MtcGroupJNI.Mtc_GroupGetRelationStatus(jarg1, jarg1_1, jarg2);
  }

  public static int Mtc_GroupSetRelationStatus(long jarg1, String jarg1_1, String jarg2, String jarg3, String jarg3_1) {
    return MtcGroupJNI.Mtc_GroupSetRelationStatus(jarg1, jarg1_1, jarg2, jarg3, jarg3_1);
  }

  public static int Mtc_GroupSetSelfCfg(long jarg1, String jarg1_1, String jarg2, String jarg2_1) {
    return MtcGroupJNI.Mtc_GroupSetSelfCfg(jarg1, jarg1_1, jarg2, jarg2_1);
  }

  /**
   * Takes no long and returns a String straight from native code; the Java side adds no null
   * check.
   */
  public static String Mtc_GroupGetUid() {
    return MtcGroupJNI.Mtc_GroupGetUid();
  }

  /**
   * One of the two methods here with no leading long; only the String is passed.
   */
  public static boolean Mtc_GroupIsValidGroupId(String jarg1) {
    return MtcGroupJNI.Mtc_GroupIsValidGroupId(jarg1);
  }

  /**
   * Like Mtc_GroupAcceptRelation, takes two longs ahead of the Strings.
   */
  public static int Mtc_GroupCreate(long jarg1, long jarg1_1, String jarg2, String jarg3, String jarg4) {
    return MtcGroupJNI.Mtc_GroupCreate(jarg1, jarg1_1, jarg2, jarg3, jarg4);
  }

  public static int Mtc_GroupRemove(long jarg1, String jarg2) {
    return MtcGroupJNI.Mtc_GroupRemove(jarg1, jarg2);
  }

  /**
   * Each method ending in 2 takes one more String than its counterpart without the suffix: for
   * example Mtc_GroupRefresh(long, String, long) against Mtc_GroupRefresh2(long, String, long,
   * String). Both forms remain callable.
   */
  public static int Mtc_GroupSetRelations2(long jarg1, String jarg1_1, String jarg2, String jarg2_1) {
    return MtcGroupJNI.Mtc_GroupSetRelations2(jarg1, jarg1_1, jarg2, jarg2_1);
  }

  public static int Mtc_GroupAddRelation2(long jarg1, String jarg1_1, long jarg2, String jarg3, String jarg3_1, String jarg4, String jarg4_1, String jarg5) {
    return MtcGroupJNI.Mtc_GroupAddRelation2(jarg1, jarg1_1, jarg2, jarg3, jarg3_1, jarg4, jarg4_1, jarg5);
  }

  public static int Mtc_GroupUpdateRelation2(long jarg1, String jarg1_1, long jarg2, String jarg3, String jarg3_1, String jarg4, String jarg4_1, String jarg5) {
    return MtcGroupJNI.Mtc_GroupUpdateRelation2(jarg1, jarg1_1, jarg2, jarg3, jarg3_1, jarg4, jarg4_1, jarg5);
  }

  public static int Mtc_GroupRemoveRelation2(long jarg1, String jarg1_1, String jarg2, String jarg3) {
    return MtcGroupJNI.Mtc_GroupRemoveRelation2(jarg1, jarg1_1, jarg2, jarg3);
  }

  public static int Mtc_GroupRefresh2(long jarg1, String jarg1_1, long jarg2, String jarg3) {
    return MtcGroupJNI.Mtc_GroupRefresh2(jarg1, jarg1_1, jarg2, jarg3);
  }

  public static int Mtc_GroupUpdateIndividualRelation2(long jarg1, String jarg1_1, String jarg2, String jarg3, String jarg4, String jarg5) {
    return MtcGroupJNI.Mtc_GroupUpdateIndividualRelation2(jarg1, jarg1_1, jarg2, jarg3, jarg4, jarg5);
  }

}
