/*
 * Holds an integer value with min and max companions and a limit that starts at Integer.MAX_VALUE.
 * Scroll dispatch, dragging and the animation check go to a MotionHost built around a
 * StateCallback on this object. The start and end checks read two derived values built from
 * EdgeStateFunction with selectors 0 and 1, so they follow whatever state those functions read.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.d;

public final class AnimatedDrawerState implements ScrollableModel {
    public final MutableIntValue valueState;
    public final MutableIntValue minState;
    public final MutableIntValue maxState;
    public final StateMutex mutex;
    public final MutableIntValue maxValue;
    public float offset;
    public final MotionHost decayAnimation;
    public final DerivedValue startState;
    public final DerivedValue endState;

    public static final PointerInputEvent saver = new PointerInputEvent(28,
            new ContextFold(26),
            new StateRestorer(21));

    @Override
    public float dispatchScroll(float delta)
    {
        return decayAnimation.dispatchScroll(delta);
    }

    @Override
    public Object drag(DragPriority dragPriority, BinaryCallback block, Continuation3 $completion)
    {
        Object obj = decayAnimation.drag(dragPriority, block, $completion);
        // When the delegate suspends, its marker is passed up so the caller's coroutine stays
        // suspended. Any other result becomes Unit, so callers never see the delegate's own return
        // value.
        return (obj == CoroutineState.COROUTINE_SUSPENDED) ? obj : Unit.INSTANCE;
    }

    @Override
    public boolean isAnimating()
    {
        return decayAnimation.isAnimating();
    }

    @Override
    public boolean isAtEnd()
    {
        // The derived value must hold a non-null Boolean, or the cast and unboxing throw.
        return ((Boolean) endState.getValue()).booleanValue();
    }

    @Override
    public boolean isAtStart()
    {
        return ((Boolean) startState.getValue()).booleanValue();
    }

    public AnimatedDrawerState(int initialValue)
    {
        MutableIntValue valueInt = d.d(initialValue);
        this.valueState = valueInt;
        MutableIntValue minInt = d.d(0);
        this.minState = minInt;
        MutableIntValue maxInt = d.d(0);
        this.maxState = maxInt;
        this.mutex = new StateMutex(13);
        this.maxValue = d.d(Integer.MAX_VALUE);
        StateCallback drawer = new StateCallback(this, 23);
        this.decayAnimation = new MotionHost(drawer);
        DerivedValue atStart = d.b(
                new EdgeStateFunction(this, 0));
        this.startState = atStart;
        DerivedValue atEnd = d.b(
                new EdgeStateFunction(this, 1));
        this.endState = atEnd;
    }
}
