package com.cyvabex.cloud.lemon;

/**
 * Result codes. ZOK, ZFAILED and ZFALSE are read from the native library when this interface is
 * first used, so the library must be loaded by then.
 */
public interface MtcConstants {
  int ZOK = MtcJNI.ZOK_get();
  int ZFAILED = MtcJNI.ZFAILED_get();
  int ZFALSE = MtcJNI.ZFALSE_get();
  /**
   * A friend request to someone who is already a friend ends with this code.
   */
  int ErrorHasBeenFriend = 2025;
}
