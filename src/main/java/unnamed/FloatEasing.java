/*
 * Single-method contract that maps one float value to another.
 */
package unnamed;

public interface FloatEasing {
    public float interpolate(float value);
}
