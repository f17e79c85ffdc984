package com.cyvabex.cloud.lemon;

/**
 * A native record; its fields are read and written through MtcJNI.
 */
public class ST_ZOS_SSTR {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ST_ZOS_SSTR(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ST_ZOS_SSTR obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
