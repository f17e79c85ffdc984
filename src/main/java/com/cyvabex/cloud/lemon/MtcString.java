/*
 * Holds one native string cell through a long pointer, either owned or borrowed. MtcImJNI creates,
 * reads, writes and frees it.
 */
package com.cyvabex.cloud.lemon;

/**
 * A native String cell that an SDK call fills as an out-parameter.
 */
public class MtcString {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MtcString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MtcString() {
    this(MtcImJNI.new_MtcString(), true);
  }

  protected static long getCPtr(MtcString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the pointer afterwards, so a repeat delete
   * or finalize is a no-op. synchronized stops an explicit delete and the finalizer from both
   * freeing the cell. A cell built with cMemoryOwn false is never freed here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcImJNI.delete_MtcString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setValue(String value) {
    MtcImJNI.MtcString_value_set(swigCPtr, this, value);
  }

  public String getValue() {
    return MtcImJNI.MtcString_value_get(swigCPtr, this);
  }
}
