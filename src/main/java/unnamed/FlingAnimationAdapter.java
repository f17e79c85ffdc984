/*
 * Maps an animation value through a fling decay. The value is converted to internal units and then
 * to a time, the friction model is evaluated at that time, and the result is converted back to a
 * value.
 */
package unnamed;

public final class FlingAnimationAdapter implements FloatEasing {

    public final FlingDecay decay;
    public final FrictionModel friction;

    public FlingAnimationAdapter(FlingDecay decay, FrictionModel friction) {
        this.decay = decay;
        this.friction = friction;
    }

    @Override
    public final float interpolate(float value) {
        // A nonzero value aborts with AnimationCancelledException once canContinue returns false,
        // while zero never does.
        if (Math.abs(value) != 0.0f && !(Boolean) decay.canContinue.invoke()) {
            throw new AnimationCancelledException("The fling animation was cancelled", 2);
        }
        long iTime = decay.toTime(decay.toInternal(value));
        return decay.toValue(decay.fromInternal(friction.compute(2, iTime)));
    }
}
