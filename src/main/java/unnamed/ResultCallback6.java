/*
 * Callback contract with one path for a result and one for an exception.
 */
package unnamed;

public interface ResultCallback6 {

    void onSuccess(Object result);

    void onFailure(Exception error);
}
