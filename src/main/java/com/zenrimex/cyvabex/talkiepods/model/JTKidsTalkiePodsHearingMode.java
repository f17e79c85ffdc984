package com.zenrimex.cyvabex.talkiepods.model;

/**
 * The hearing protection modes of talkie pods: the details screen labels them, and
 * AccountApi.updateHearingMode sends every mode but temporaryBoostMode to the server.
 */
public enum JTKidsTalkiePodsHearingMode {
    temporaryBoostMode,
    dailySafeMode,
    softSoundMode
}
