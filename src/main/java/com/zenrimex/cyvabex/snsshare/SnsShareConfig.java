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
    private final String phone;

    private SnsShareConfig(Builder builder) {
        this.shareType = builder.shareType;
        this.contentConfig = builder.contentConfig;
        this.imageConfig = builder.imageConfig;
        this.videoConfig = builder.videoConfig;
        this.audioConfig = builder.audioConfig;
        this.extraSummary = builder.extraSummary;
        this.phone = builder.phone;
    }

    /** The number an invitation by SMS goes to, or null. */
    public String getPhone() {
        return phone;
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
        private String phone;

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

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public SnsShareConfig build() {
            return new SnsShareConfig(this);
        }
    }

    /** A plain share of text, a link and an optional picture, of the given kind (1 an invitation). */
    public static final class ShareContent {
        public final int kind;
        public String title;
        public String text;
        public String imageUrl;

        public ShareContent(int kind) {
            this.kind = kind;
        }

        /** The app's name. */
        public static String getAppName(android.content.Context context) {
            return context.getString(com.cyvabex.R.string.app_name);
        }

        /** The app's download page. */
        public static String getAppUrl(android.content.Context context) {
            return SnsShareContentConfig.getInviteUrl();
        }
    }
}
