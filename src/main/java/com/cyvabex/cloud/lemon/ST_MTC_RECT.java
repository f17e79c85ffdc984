/*
 * Wraps one native rectangle struct through a long pointer. Each getter and setter reads or writes
 * native memory directly through MtcMediaJNI, so no Java copy of the four fields exists.
 */
package com.cyvabex.cloud.lemon;

/**
 * A native rectangle: position iX, iY and size iWidth, iHeight in pixels.
 */
public class ST_MTC_RECT {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, the struct is borrowed, and delete only forgets the pointer instead of
   * freeing it.
   */
  protected ST_MTC_RECT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ST_MTC_RECT() {
    this(MtcMediaJNI.new_ST_MTC_RECT(), true);
  }

  protected static long getCPtr(ST_MTC_RECT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Drops ownership before the native free and zeroes the pointer after it, so a repeat delete or
   * the finalizer does nothing. synchronized stops the two from freeing the same struct.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcMediaJNI.delete_ST_MTC_RECT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIX(int value) {
    MtcMediaJNI.ST_MTC_RECT_iX_set(swigCPtr, this, value);
  }

  public int getIX() {
    return MtcMediaJNI.ST_MTC_RECT_iX_get(swigCPtr, this);
  }

  public void setIY(int value) {
    MtcMediaJNI.ST_MTC_RECT_iY_set(swigCPtr, this, value);
  }

  public int getIY() {
    return MtcMediaJNI.ST_MTC_RECT_iY_get(swigCPtr, this);
  }

  public void setIWidth(int value) {
    MtcMediaJNI.ST_MTC_RECT_iWidth_set(swigCPtr, this, value);
  }

  public int getIWidth() {
    return MtcMediaJNI.ST_MTC_RECT_iWidth_get(swigCPtr, this);
  }

  public void setIHeight(int value) {
    MtcMediaJNI.ST_MTC_RECT_iHeight_set(swigCPtr, this, value);
  }

  public int getIHeight() {
    return MtcMediaJNI.ST_MTC_RECT_iHeight_get(swigCPtr, this);
  }
}
