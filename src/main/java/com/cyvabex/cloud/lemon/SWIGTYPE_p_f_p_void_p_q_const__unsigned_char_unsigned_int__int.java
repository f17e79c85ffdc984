/*
 * Holds a native function address as a long so it can pass from one JNI call to another. It owns
 * nothing, so it has no delete or finalize. The boolean constructor argument is ignored, and
 * getCPtr turns null into 0.
 */
package com.cyvabex.cloud.lemon;

/**
 * An opaque native pointer that Java only passes on.
 */
public class SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_void_p_q_const__unsigned_char_unsigned_int__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
