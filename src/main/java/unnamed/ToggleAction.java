/*
 * Two-valued command, START or STOP, with no data attached.
 */
package unnamed;

public enum ToggleAction {
    START,
    STOP
}
