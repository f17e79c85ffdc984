/*
 * Makes random tokens from 16 SecureRandom bytes, encoded as URL-safe Base64 with no padding or
 * line breaks, which always gives 22 characters.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class RandomTokenGenerator {
  public static final SecureRandom random = new SecureRandom();

  public static String generateToken() {
    byte[] buf = new byte[16];
    random.nextBytes(buf);
    return Base64.encodeToString(buf, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
