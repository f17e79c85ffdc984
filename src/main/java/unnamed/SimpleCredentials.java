/*
 * Exception type passing a username and password straight to NamedException's constructor.
 */
package unnamed;

public final class SimpleCredentials extends NamedException {
  public SimpleCredentials(String username, String password) {
    super(username, password);
  }
}
