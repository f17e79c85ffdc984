/*
 * Single-method interface that returns the current time as a long from nowMillis.
 */
package unnamed;

public interface TimeSource
{
    long nowMillis();
}
