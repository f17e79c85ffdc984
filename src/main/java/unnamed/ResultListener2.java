/*
 * A callback that takes a single ResultStatus.
 */
package unnamed;

public interface ResultListener2
{
    void onResult(ResultStatus status);
}
