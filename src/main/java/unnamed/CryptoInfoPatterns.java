/*
 * Builds a MediaCodec.CryptoInfo.Pattern from encrypted and skipped block counts; noop has no
 * effect.
 */
package unnamed;

import android.media.MediaCodec;

public abstract class CryptoInfoPatterns {
  public static void noop() {}

  public static MediaCodec.CryptoInfo.Pattern createPattern(int blocksToEncrypt, int blocksToSkip) {
    return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
  }
}
