/*
 * A player component that can jump to a given position.
 */
package unnamed;

public interface Seekable extends PlayerComponent {
    public void seekTo(long pos);
}
