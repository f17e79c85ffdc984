/*
 * Native declarations only: the three push calls used by MtcPush plus raw accessors for the
 * MtcNumber, MtcString and MtcByteArray holders. None has a Java body, so each call throws
 * UnsatisfiedLinkError unless a matching native library has been loaded.
 */
package com.cyvabex.cloud.lemon;

public class MtcPushJNI {

	/**
	 * jarg1 is the eid passed straight from MtcPush, and the Strings follow in the wrapper's
	 * order.
	 */
	public final static native int Mtc_PushUpdate(long jarg1, String jarg2, String jarg3, String jarg4);
	public final static native int Mtc_PushCheckIn(long jarg1, String jarg2);
	public final static native int Mtc_PushCheckOut(long jarg1, String jarg2);
  /**
   * Each holder accessor takes the raw pointer plus the owning Java object, and each new_ method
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
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  /**
   * Besides its raw data and size fields as longs, MtcByteArray exposes its value as a Java
   * byte[].
   */
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
}
