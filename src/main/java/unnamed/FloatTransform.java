/*
 * Maps one float to another; as a single-method interface, it can be implemented with a lambda.
 */
package unnamed;

public interface FloatTransform {
   float transform(float value);
}
