/*
 * Wraps the doodle natives as static methods that callers drive with long handles. A session or
 * action handle comes from a create or parse call, is passed into every later call, and goes back
 * to the matching delete. No Java object holds these handles and no finalizer releases them, so
 * each create needs its own delete call.
 */
package com.cyvabex.cloud.lemon;

/**
 * Doodle actions: a session holds actions, an action holds attributes and positions, and an action prints to and parses from JSON.
 * Forwards each call unchanged to MtcD0JNI and returns the native value as is.
 */
public class MtcD0 {
  /**
   * The returned long is only a number in Java; a copy kept after Mtc_D0DeleteSession is not
   * cleared or checked here.
   */
  public static long Mtc_D0CreateSession() {
    return MtcD0JNI.Mtc_D0CreateSession();
  }

  public static void Mtc_D0DeleteSession(long jarg1) {
    MtcD0JNI.Mtc_D0DeleteSession(jarg1);
  }

  /**
   * jarg1 and jarg3 are both long handles, so Java cannot tell a session from an action, and
   * passing them in the wrong order still compiles.
   */
  public static int Mtc_D0SessionAddAction(long jarg1, boolean jarg2, long jarg3) {
    return MtcD0JNI.Mtc_D0SessionAddAction(jarg1, jarg2, jarg3);
  }

  public static long Mtc_D0CreateAction() {
    return MtcD0JNI.Mtc_D0CreateAction();
  }

  public static void Mtc_D0DeleteAction(long jarg1) {
    MtcD0JNI.Mtc_D0DeleteAction(jarg1);
  }

  public static int Mtc_D0SetActionAttr(long jarg1, String jarg2) {
    return MtcD0JNI.Mtc_D0SetActionAttr(jarg1, jarg2);
  }

  public static String Mtc_D0GetActionAttr(long jarg1) {
    return MtcD0JNI.Mtc_D0GetActionAttr(jarg1);
  }

  public static int Mtc_D0AddActionPosition(long jarg1, float jarg2, float jarg3) {
    return MtcD0JNI.Mtc_D0AddActionPosition(jarg1, jarg2, jarg3);
  }

  public static int Mtc_D0GetActionPositionCount(long jarg1) {
    return MtcD0JNI.Mtc_D0GetActionPositionCount(jarg1);
  }

  /**
   * Java does no range check on the int argument before it crosses to native code.
   */
  public static int Mtc_D0GetActionIntval(long jarg1, int jarg2) {
    return MtcD0JNI.Mtc_D0GetActionIntval(jarg1, jarg2);
  }

  public static float Mtc_D0GetActionPositionX(long jarg1, int jarg2) {
    return MtcD0JNI.Mtc_D0GetActionPositionX(jarg1, jarg2);
  }

  public static float Mtc_D0GetActionPositionY(long jarg1, int jarg2) {
    return MtcD0JNI.Mtc_D0GetActionPositionY(jarg1, jarg2);
  }

  public static String Mtc_D0PrintAction(long jarg1) {
    return MtcD0JNI.Mtc_D0PrintAction(jarg1);
  }

  /**
   * Returns a long, the same type that Mtc_D0CreateAction returns.
   */
  public static long Mtc_D0ParseAction(String jarg1) {
    return MtcD0JNI.Mtc_D0ParseAction(jarg1);
  }

}
