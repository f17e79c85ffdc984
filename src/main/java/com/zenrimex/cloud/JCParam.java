package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of each conference request that {@link MtcEngine} sends.
 */
public final class JCParam {

    private JCParam() {
    }

    /** Join (type 0, start) or join again (type 1) the conference confNumber. */
    public static class Conf2Join {
        public int type;
        public String confNumber;
        public boolean video;
        public boolean localAudio = true;
        public boolean localVideo;
        public String cdnUri;
        public String recordParam;
        public final Map<String, String> config = new HashMap<>();

        /** Takes the join settings: all are sent, and the upload flags and URIs are read from them. */
        public void setConfig(Map config) {
            this.config.clear();
            if (config != null) {
                for (Object key : config.keySet()) {
                    Object value = config.get(key);
                    this.config.put(String.valueOf(key), value == null ? null : String.valueOf(value));
                }
            }
            localAudio = !"0".equals(this.config.get("partUploadAudio"));
            String uploadVideo = this.config.get("partUploadVideo");
            localVideo = TextUtils.isEmpty(uploadVideo) ? video : "1".equals(uploadVideo);
            cdnUri = this.config.get("cdnUri");
            recordParam = this.config.get("recordParam");
        }
    }

    /** Leave (0), stop (1) or end by number (3, confNum). */
    public static class Conf2Leave {
        public int confId;
        public int type;
        public String confNum;
        public int reason;
    }

    public static class Conf2QueryGoing {
        /** 0 by number, 1 by group id. */
        public int type;
        public String confNumber;
        public String groupId;
    }

    public static class Conf2ChangeChairman {
        public int confId;
        public String userUri;
    }

    public static class Conf2Lock {
        public int confId;
        public boolean lock;
    }

    public static class Conf2Delay {
        public int confId;
        public int time;
    }

    public static class Conf2SetRole {
        public int confId;
        public String userUri;
        public int mask;
        public int value;
    }

    /** Members: kick (1), mute one (2), mute all (3). */
    public static class Conf2UserDeal {
        public int confId;
        public int type;
        public boolean mute;
        public final List<String> uris = new ArrayList<>();
    }

    /**
     * Media: upload audio (0), upload video (1), render request (3), camera (4), audio output (5),
     * screen share (11).
     */
    public static class Conf2Media {
        public int confId;
        public int type;
        public boolean on;
        public String camera;
        public String uri;
        public int pictureSize;
        public int frameRate;
    }

    public static class Conf2Statistics {
        public int confId;
        public final List<String> uris = new ArrayList<>();
    }

    public static class Conf2Message {
        public int confId;
        public String type;
        public String content;
        public String toUserUri;
    }

    /** Invite candidates (0, content) or decline the invitation to confNumber (1). */
    public static class Conf2CandidateDeal {
        public int confId;
        public int type;
        public String content;
        public String confNumber;
    }

    /** Reserve (0), edit (2), delete (3), add a member (4), remove self (5). */
    public static class Conf2Reserve {
        public int type;
        public String confUuid;
        public String value;
    }

    public static class Conf2SearchSingle {
        public String confUuid;
    }
}
