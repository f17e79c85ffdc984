/*
 * Single-method callback that receives an untyped result object.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Object result);
}
