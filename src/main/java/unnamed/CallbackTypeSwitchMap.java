/*
 * Builds, once at class initialisation, a static table sized to the number of CallbackType
 * constants that maps an index to a case number from 1 to 7, leaving unassigned indexes at 0. Each
 * store sits in its own try that catches only NoSuchFieldError, so CallbackType needs at least
 * seven constants or initialisation fails.
 */
package unnamed;

public abstract class CallbackTypeSwitchMap {
  public static final int[] $SwitchMap$CallbackType = new int[CallbackType.values().length];

  static {
    try {
      $SwitchMap$CallbackType[3] = 1;
    } catch (NoSuchFieldError localNoSuchFieldError1) {
    }
    try {
      $SwitchMap$CallbackType[4] = 2;
    } catch (NoSuchFieldError localNoSuchFieldError2) {
    }
    try {
      $SwitchMap$CallbackType[2] = 3;
    } catch (NoSuchFieldError localNoSuchFieldError3) {
    }
    try {
      $SwitchMap$CallbackType[5] = 4;
    } catch (NoSuchFieldError localNoSuchFieldError4) {
    }
    try {
      $SwitchMap$CallbackType[6] = 5;
    } catch (NoSuchFieldError localNoSuchFieldError5) {
    }
    try {
      $SwitchMap$CallbackType[0] = 6;
    } catch (NoSuchFieldError localNoSuchFieldError6) {
    }
    try {
      $SwitchMap$CallbackType[1] = 7;
    } catch (NoSuchFieldError localNoSuchFieldError7) {
    }
  }
}
