/*
 * Single-method contract for a type that exposes an int through getNumber.
 */
package unnamed;

public interface HasNumber {
    int getNumber();
}
