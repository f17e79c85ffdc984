package com.zenrimex.cyvabex.snsshare;

import android.text.TextUtils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.JTApp;

/**
 * The text part of a share: a title and a link, joined into the text that other apps receive.
 */
public final class SnsShareContentConfig {
    private final String title;
    private final String url;
    private final String content;

    private SnsShareContentConfig(Builder builder) {
        this.title = builder.title;
        this.url = builder.url;
        this.content = builder.content;
    }

    /** The text shared between the title and the link (e.g. a conference pin); null when none. */
    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The title, the extra summary when there is one, and the link, one per line.
     */
    public String getCommonShareText(String extraSummary) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, extraSummary, url}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
        return text.toString();
    }

    /** The invitation line, naming the app. */
    public static String getInviteTitle() {
        return JTApp.sContext.getString(R.string.share_invite_title, JTApp.sContext.getString(R.string.app_name));
    }

    /** The line appended to shared text: the invitation and the app's download page. */
    public static String getShareTextSummary() {
        return getInviteTitle() + " " + getInviteUrl();
    }

    /** The app's download page. */
    public static String getInviteUrl() {
        return getShareUrlSource("invite");
    }

    /** The app's download page, tagged with where the share came from. */
    public static String getShareUrlSource(String source) {
        return JTApp.sContext.getString(R.string.share_download_url, source);
    }

    public static final class Builder {
        private final String title;
        private final String url;
        private final String content;

        public Builder(String title, String url) {
            this(title, null, url);
        }

        public Builder(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        public SnsShareContentConfig build() {
            return new SnsShareContentConfig(this);
        }
    }
}
