/*
 * Holds one native int through a long pointer, either owned or borrowed. MtcImJNI creates, reads,
 * writes and frees that int.
 */
package com.cyvabex.cloud.lemon;

/**
 * A native int cell that an SDK call fills as an out-parameter.
 */
public class MtcNumber {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MtcNumber(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MtcNumber() {
    this(MtcImJNI.new_MtcNumber(), true);
  }

  protected static long getCPtr(MtcNumber obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the pointer is zeroed after it, so a second
   * delete or the later finalize does nothing. synchronized keeps an explicit delete and the
   * finalizer from both freeing the int. A borrowed cell is only forgotten.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcImJNI.delete_MtcNumber(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setValue(int value) {
    MtcImJNI.MtcNumber_value_set(swigCPtr, this, value);
  }

  public int getValue() {
    return MtcImJNI.MtcNumber_value_get(swigCPtr, this);
  }
}
