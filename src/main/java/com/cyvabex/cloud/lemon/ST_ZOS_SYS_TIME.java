package com.cyvabex.cloud.lemon;

/**
 * A native record; its fields are read and written through MtcJNI.
 */
public class ST_ZOS_SYS_TIME {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ST_ZOS_SYS_TIME(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ST_ZOS_SYS_TIME obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
