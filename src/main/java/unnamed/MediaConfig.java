/*
 * Plain mutable holder of media settings with no behavior of its own.
 */
package unnamed;

public final class MediaConfig {

    public boolean enabled;
    public int count;
    public String name, label;
    public int width, height, index;
}
