/*
 * Declares static native methods with no Java bodies. The Mtc_Game methods take a long and Strings
 * or an int and return an int, and the rest create, delete, get and set fields of MtcByteArray,
 * MtcNumber and MtcString. Any call throws UnsatisfiedLinkError unless a library exporting the
 * matching symbols has been loaded into the JVM first.
 */
package com.cyvabex.cloud.lemon;

public class MtcGameJNI {
  public final static native int Mtc_GameGetUserRecord(long jarg1, String jarg1_1, String jarg2);
  public final static native int Mtc_GameGetGameInfo(long jarg1, String jarg1_1);
  public final static native int Mtc_GameUpdateScore(long jarg1, String jarg1_1, int jarg2);
  public final static native int Mtc_GameGetRecord(long jarg1, String jarg1_1);
  public final static native int Mtc_GameGetRanking(long jarg1, String jarg1_1);
  /**
   * A long from new_MtcByteArray is the kind of value that delete_MtcByteArray and the accessors
   * take first. The accessors also receive the wrapper object, which stays reachable during the
   * call because it is an argument.
   */
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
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
