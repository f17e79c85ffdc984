/*
 * Callback handed each in-progress update as an InProgressInfo value.
 */
package unnamed;

public interface UpdateListener2 {
    void onUpdate(InProgressInfo inProgressInfo);
}
