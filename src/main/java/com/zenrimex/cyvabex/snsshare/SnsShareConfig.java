package com.zenrimex.cyvabex.snsshare;

/**
 * What a share carries: its type (3 an image, which the share sheet may also offer to save), the
 * text and link, and the picture, video or audio file.
 */
public final class SnsShareConfig {
    private final int shareType;
    private final SnsShareContentConfig contentConfig;
    private final SnsShareImageConfig imageConfig;
    private final SnsShareVideoConfig videoConfig;
    private final SnsShareAudioConfig audioConfig;
    private final String extraSummary;

    private SnsShareConfig(Builder builder) {
        this.shareType = builder.shareType;
        this.contentConfig = builder.contentConfig;
        this.imageConfig = builder.imageConfig;
        this.videoConfig = builder.videoConfig;
        this.audioConfig = builder.audioConfig;
        this.extraSummary = builder.extraSummary;
    }

    public int getShareType() {
        return shareType;
    }

    public SnsShareContentConfig getContentConfig() {
        return contentConfig;
    }

    public SnsShareImageConfig getImageConfig() {
        return imageConfig;
    }

    public SnsShareVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public SnsShareAudioConfig getAudioConfig() {
        return audioConfig;
    }

    /** A line added to the shared text, or null. */
    public String getExtraSummary() {
        return extraSummary;
    }

    public static final class Builder {
        private final int shareType;
        private final SnsShareContentConfig contentConfig;
        private SnsShareImageConfig imageConfig;
        private SnsShareVideoConfig videoConfig;
        private SnsShareAudioConfig audioConfig;
        private String extraSummary;

        public Builder(int shareType, SnsShareContentConfig contentConfig) {
            this.shareType = shareType;
            this.contentConfig = contentConfig;
        }

        public Builder setImageConfig(SnsShareImageConfig imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        public Builder setVideoConfig(SnsShareVideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public Builder setAudioConfig(SnsShareAudioConfig audioConfig) {
            this.audioConfig = audioConfig;
            return this;
        }

        public Builder setExtraSummary(String extraSummary) {
            this.extraSummary = extraSummary;
            return this;
        }

        public SnsShareConfig build() {
            return new SnsShareConfig(this);
        }
    }
}
