/*
 * Native doodle entry points behind MtcD0. Handles cross as Java long, which holds a 64-bit native
 * pointer, and coordinates cross as 32-bit floats. The two delete calls are void, so they report
 * no status to Java.
 */
package com.cyvabex.cloud.lemon;

public class MtcD0JNI {
  public final static native long Mtc_D0CreateSession();
  public final static native void Mtc_D0DeleteSession(long jarg1);
  public final static native int Mtc_D0SessionAddAction(long jarg1, boolean jarg2, long jarg3);
  public final static native long Mtc_D0CreateAction();
  public final static native void Mtc_D0DeleteAction(long jarg1);
  public final static native int Mtc_D0SetActionAttr(long jarg1, String jarg2);
  public final static native String Mtc_D0GetActionAttr(long jarg1);
  public final static native int Mtc_D0AddActionPosition(long jarg1, float jarg2, float jarg3);
  public final static native int Mtc_D0GetActionPositionCount(long jarg1);
  public final static native int Mtc_D0GetActionIntval(long jarg1, int jarg2);
  public final static native float Mtc_D0GetActionPositionX(long jarg1, int jarg2);
  public final static native float Mtc_D0GetActionPositionY(long jarg1, int jarg2);
  public final static native String Mtc_D0PrintAction(long jarg1);
  public final static native long Mtc_D0ParseAction(String jarg1);
}
