/*
 * Wraps one native value cell through a raw pointer: it either owns the cell or borrows it, reads
 * and writes go through MtcVerJNI, and the cell is freed at most once.
 */
package com.cyvabex.cloud.lemon;

public class MtcPtr {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public MtcPtr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MtcPtr obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native free stops a second call from freeing again; a borrowed
   * pointer is only zeroed.
   */
  public synchronized void delete()
  {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        MtcVerJNI.delete_MtcPtr(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void setValue(long value)
  {
    MtcVerJNI.MtcPtr_value_set(swigCPtr, this, value);
  }

  public long getValue()
  {
    return MtcVerJNI.MtcPtr_value_get(swigCPtr, this);
  }

  public MtcPtr()
  {
    this(MtcVerJNI.new_MtcPtr(), true);
  }

}
