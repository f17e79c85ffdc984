package com.cyvabex.cloud.lemon;

/**
 * A native record; its fields are read and written through MtcJNI.
 */
public class ST_ZOS_USTR {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ST_ZOS_USTR(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ST_ZOS_USTR obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
