/*
 * Native declarations behind MtcRdCall plus raw accessors for the MtcNumber, MtcString and
 * MtcByteArray holders. With no Java bodies, these calls resolve only once a matching native
 * library has been loaded.
 */
package com.cyvabex.cloud.lemon;

public class MtcRdCallJNI {

  /**
   * jarg1 carries the eid; jarg2 is the profile string or the participate flag.
   */
  public final static native int Mtc_RdCallGetBasicProfile(long jarg1);
  public final static native int Mtc_RdCallGetRandomUser(long jarg1);
  public final static native int Mtc_RdCallSetBasicProfile(long jarg1, String jarg2);
  public final static native int Mtc_RdCallSetParticipate(long jarg1, boolean jarg2);
  /**
   * Each accessor takes the raw address together with the owning Java object, and each new_ method
   * returns a native address as a long.
   */
  public final static native void delete_MtcNumber(long jarg1);
  public final static native long new_MtcNumber();
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native void delete_MtcString(long jarg1);
  public final static native long new_MtcString();
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native long new_MtcByteArray();
  /**
   * data and size are raw long fields, while value_get and value_set work with a Java byte[]
   * instead.
   */
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
}
