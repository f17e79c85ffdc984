/*
 * Runs a callback on the platform MotionEvent behind a pointer event while the event is moved by
 * the negated offset and optionally turned into a cancel, then puts its location and action back.
 */
package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

public abstract class PointerEventUtils {

  public static DialogHost currentState;
  public static final DialogHost defaultState = new DialogHost(null, null, null, 7);

  /**
   * The event is shifted back by the same amounts and its saved action restored after block, so
   * callers see it unchanged; a missing MotionEvent raises an illegal-argument error.
   */
  public static final void withMotionEvent(PointerEventData pointerEvent, long offset, Function1 block, boolean cancel) {
    ResponseHandler handler = pointerEvent.internalEvent;
    MotionEvent motionEvent;
    if (handler != null) {
      motionEvent = (MotionEvent) ((RawPointerInput) handler.rawInput).motionEvent;
    } else {
      motionEvent = null;
    }
    if (motionEvent != null) {
      int action = motionEvent.getAction();
      if (cancel) {
        // 3 is MotionEvent.ACTION_CANCEL.
        motionEvent.setAction(3);
      }
      // The offset packs x in the high 32 bits and y in the low 32 bits.
      int xBits = (int) (offset >> 32);
      // Example: x 10f and y 5f move the event by (-10, -5) for block and by (10, 5) afterwards.
      float x = -Float.intBitsToFloat(xBits);
      int yBits = (int) (offset & 0xffffffffL);
      motionEvent.offsetLocation(x, -Float.intBitsToFloat(yBits));
      block.invoke(motionEvent);
      motionEvent.offsetLocation(Float.intBitsToFloat(xBits), Float.intBitsToFloat(yBits));
      motionEvent.setAction(action);
      return;
    }
    ErrorHelper.throwIllegalArgument("The PointerEvent receiver cannot have a null MotionEvent.");
  }

}
