/*
 * Declares the Java side of native doodle functions: each static method is bound to a native
 * implementation, so a call throws UnsatisfiedLinkError unless a library exporting the matching
 * symbols has been loaded. Images, actions and sessions are referred to only by long handles,
 * which Create and Parse calls return and the matching Delete calls take back. Attribute strings
 * move in and out through the Set, Get and Print calls, and the trailing MtcString, MtcNumber and
 * MtcByteArray entries read and write fields of value holders.
 */
package com.cyvabex.cloud.lemon;

public class MtcDoodleJNI {

  /**
   * The handle is an opaque long, so the garbage collector never frees what it refers to; pass it
   * to Mtc_DoodleDeleteImage when done.
   */
  public final static native long Mtc_DoodleCreateImage();
  public final static native void Mtc_DoodleDeleteImage(long jarg1);
  /**
   * Set calls take the attributes as one string and return an int status, while Get hands back a
   * string.
   */
  public final static native int Mtc_DoodleSetImageAttr(long jarg1, String jarg2);
  public final static native String Mtc_DoodleGetImageAttr(long jarg1);
  public final static native String Mtc_DoodlePrintImage(long jarg1);
  /**
   * Like the Create call, this returns a long handle that must later go to the Delete call; it
   * takes a string where Print gives one back.
   */
  public final static native long Mtc_DoodleParseImage(String jarg1);
  public final static native long Mtc_DoodleCreateAction();
  public final static native void Mtc_DoodleDeleteAction(long jarg1);
  public final static native int Mtc_DoodleSetActionAttr(long jarg1, String jarg2);
  public final static native String Mtc_DoodleGetActionAttr(long jarg1);
  public final static native String Mtc_DoodlePrintAction(long jarg1);
  public final static native long Mtc_DoodleParseAction(String jarg1);
  public final static native int Mtc_DoodleGetActionIntval(long jarg1, int jarg2);
  /**
   * Differs from Mtc_DoodleAddActionPosition only by the extra long argument after the two floats.
   */
  public final static native int Mtc_DoodleAddActionPositionX(long jarg1, float jarg2, float jarg3, long jarg4);
  public final static native int Mtc_DoodleAddActionPosition(long jarg1, float jarg2, float jarg3);
  public final static native String Mtc_DoodleGetActionPath(long jarg1);
  /**
   * The count pairs with the int index taken by the two getters below, which return X and Y
   * separately as floats.
   */
  public final static native int Mtc_DoodleGetActionPositionCount(long jarg1);
  public final static native float Mtc_DoodleGetActionPositionX(long jarg1, int jarg2);
  public final static native float Mtc_DoodleGetActionPositionY(long jarg1, int jarg2);
  public final static native long Mtc_DoodleCreateSession();
  public final static native void Mtc_DoodleDeleteSession(long jarg1);
  /**
   * Session calls take the session handle first and an image or action handle second.
   */
  public final static native int Mtc_DoodleSessionAddImage(long jarg1, long jarg2);
  public final static native int Mtc_DoodleSessionGetImageCount(long jarg1);
  /**
   * The enumeration calls take two longs and return a long handle, while Mtc_DoodleSessionEnumSelf
   * returns a boolean instead.
   */
  public final static native long Mtc_DoodleSessionEnumImage(long jarg1, long jarg2);
  /**
   * Unlike Mtc_DoodleSessionAddImage, this takes a boolean between the session handle and the
   * action handle.
   */
  public final static native int Mtc_DoodleSessionAddAction(long jarg1, boolean jarg2, long jarg3);
  public final static native int Mtc_DoodleSessionGetActionCount(long jarg1);
  public final static native long Mtc_DoodleSessionEnumAction(long jarg1, long jarg2);
  public final static native boolean Mtc_DoodleSessionEnumSelf(long jarg1, long jarg2);
  public final static native int Mtc_DoodleSessionSetPageCount(long jarg1, int jarg2);
  /**
   * Each holder accessor takes both the raw long pointer and the Java object it belongs to; the
   * same set appears in MtcFs2JNI, MtcFsDbJNI and MtcFsJNI.
   */
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * MtcByteArray exposes its value as a byte[] plus separate size and data fields held as longs.
   */
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
}
