/*
 * Enumerates seven modes: OFF, ON, ON with automatic, forced, red-eye or external flash, and
 * UNKNOWN.
 */
package unnamed;

public enum AeMode {
    UNKNOWN,
    OFF,
    ON,
    ON_AUTO_FLASH,
    ON_ALWAYS_FLASH,
    ON_AUTO_FLASH_REDEYE,
    ON_EXTERNAL_FLASH
}
