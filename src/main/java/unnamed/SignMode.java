/*
 * Declares three constants, DEFAULT, SIGNED and FIXED, with no fields or behaviour of their own.
 */
package unnamed;

public enum SignMode {
    DEFAULT,
    SIGNED,
    FIXED,
}
