/*
 * Immutable holder of one audio file path for a share, created through its Builder; the path is
 * stored as given, null included.
 */
package com.zenrimex.cyvabex.snsshare;

/**
 * The audio file of a share.
 */
public final class SnsShareAudioConfig {
    private final String audioPath;

    private SnsShareAudioConfig(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public static final class Builder {
        private String audioPath;

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new config from the current path.
         */
        public SnsShareAudioConfig build() {
            return new SnsShareAudioConfig(audioPath);
        }
    }
}
