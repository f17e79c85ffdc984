/*
 * Holds the path of one video file, set through the Builder and fixed once built; build passes the
 * builder's current path, which is null when never set.
 */
package com.zenrimex.cyvabex.snsshare;

/**
 * The video file of a share.
 */
public final class SnsShareVideoConfig {
    private final String videoPath;

    private SnsShareVideoConfig(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public static final class Builder {
        private String videoPath;

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public SnsShareVideoConfig build() {
            return new SnsShareVideoConfig(videoPath);
        }
    }
}
