/*
 * Four priority levels declared from IMMEDIATE to LOW, so ordinals run from 0 to 3.
 */
package unnamed;

public enum TaskPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
