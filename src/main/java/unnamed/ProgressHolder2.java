/*
 * BaseState subtype adding one mutable integer count.
 */
package unnamed;

public final class ProgressHolder2 extends BaseState {
    public int count;
}
