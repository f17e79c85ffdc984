/*
 * Declares the native counterpart of every MtcGroup method, with matching parameter types and
 * order, plus its own create, delete, get and set methods for MtcByteArray, MtcNumber and
 * MtcString. No method has a Java body, so behavior and results come entirely from native code.
 * That library must already be loaded into the JVM, or the first call throws UnsatisfiedLinkError.
 */
package com.cyvabex.cloud.lemon;

public class MtcGroupJNI {
  /**
   * Parameter names here differ from MtcGroup's, as jarg2 where MtcGroup says jarg1_1. Java binds
   * by position and type, so only those must stay in step with the native side.
   */
  public final static native int Mtc_GroupAcceptRelation(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_GroupGetProperties(long jarg1, String jarg2);
  public final static native int Mtc_GroupSetProperties(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_GroupRefresh(long jarg1, String jarg2, long jarg3);
  public final static native int Mtc_GroupImPush(long jarg1, String jarg2, boolean jarg3);
  public final static native int Mtc_GroupSetRelations(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_GroupAddRelation(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6, String jarg7);
  public final static native int Mtc_GroupUpdateRelation(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6, String jarg7);
  public final static native int Mtc_GroupRemoveRelation(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_GroupInviteRelation(long jarg1, String jarg2, String jarg3, long jarg4, String jarg5);
  public final static native int Mtc_GroupApplyRelation(long jarg1, String jarg2, String jarg3, long jarg4, String jarg5);
  public final static native int Mtc_GroupUpdateIndividualRelation(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_GroupGetRelationStatus(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_GroupSetRelationStatus(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_GroupSetSelfCfg(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native String Mtc_GroupGetUid();
  /**
   * Returns a Java boolean directly, the only result among these Mtc_Group calls that is neither
   * an int nor a String.
   */
  public final static native boolean Mtc_GroupIsValidGroupId(String jarg1);
  public final static native int Mtc_GroupCreate(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_GroupRemove(long jarg1, String jarg2);
  public final static native int Mtc_GroupSetRelations2(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_GroupAddRelation2(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6, String jarg7, String jarg8);
  public final static native int Mtc_GroupUpdateRelation2(long jarg1, String jarg2, long jarg3, String jarg4, String jarg5, String jarg6, String jarg7, String jarg8);
  public final static native int Mtc_GroupRemoveRelation2(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_GroupRefresh2(long jarg1, String jarg2, long jarg3, String jarg4);
  public final static native int Mtc_GroupUpdateIndividualRelation2(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
  /**
   * These MtcByteArray, MtcNumber and MtcString methods repeat declarations in MtcGameJNI, but JNI
   * resolves natives by class-qualified names. Here new_MtcByteArray binds to
   * Java_com_cyvabex_cloud_lemon_MtcGroupJNI_new_1MtcByteArray, with the underscore in the method
   * name escaped as _1. That symbol differs from MtcGameJNI's unless the methods are bound through
   * RegisterNatives.
   */
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * The data and size fields travel as long values, while value travels as a byte array. Each
   * accessor takes the object's long first and the wrapper object second.
   */
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
}
