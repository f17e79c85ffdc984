/*
 * Single-method callback that hands over a GroupSaver together with a Response2.
 */
package unnamed;

public interface ResultCallback3 {
    public void onResult(GroupSaver saver, Response2 response);
}
