/*
 * Three task states in declaration order: pending, running, finished.
 */
package unnamed;

public enum TaskState {
    PENDING,
    RUNNING,
    FINISHED
}
