/*
 * Holds a native byte array cell's address; the public constructor allocates an owned cell, which
 * delete frees once, with finalize as fallback.
 */
package com.cyvabex.cloud.lemon;

/**
 * A native byte[] cell that an SDK call fills as an out-parameter.
 */
public class MtcByteArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, delete only forgets the address and leaves freeing to native code.
   */
  protected MtcByteArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MtcByteArray() {
    this(MtcImJNI.new_MtcByteArray(), true);
  }

  protected static long getCPtr(MtcByteArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero address marks the wrapper as released, so later delete calls, including the one from
    // finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcImJNI.delete_MtcByteArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setValue(byte[] value) {
    MtcImJNI.MtcByteArray_value_set(swigCPtr, this, value);
  }

  public byte[] getValue() {
    return MtcImJNI.MtcByteArray_value_get(swigCPtr, this);
  }
}
