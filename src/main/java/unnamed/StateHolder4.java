/*
 * Adds muted, paused and running queries plus a renderer setter to StateHandle.
 */
package unnamed;

public interface StateHolder4 extends StateHandle {
    boolean isMuted();

    boolean isPaused();

    boolean isRunning();

    void setRenderer(ResultConsumer resultConsumer);
}
