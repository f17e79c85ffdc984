/*
 * Plain holders for an SDK notification on its way to the conference layer: a type and cookie,
 * plus a Conf2 whose nested classes each hold one kind of conference content. Conference and
 * member data stay as strings; JCConferenceCommandInfo.create, for one, parses
 * CommandReceived.conference with JSONObject and turns memberList into participants. Every
 * collection field is final and created empty, so it is never null and is filled in place. Apart
 * from type, which starts at -1, the other fields keep Java defaults.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A notification of the cloud SDK as {@link MtcEngine} hands it on: its kind (9: conference) and
 * operation number, and for a conference the parsed content.
 */
public class JCNotify {
    /**
     * Compared with type, whose start value of -1 matches no kind until it is set.
     */
    public static final int CONF2 = 9;

    public int type = -1;
    /**
     * The operation number the notification answers, the same kind of number a JCConferenceCookie
     * is kept under.
     */
    public int cookie;
    public Conf2 conf2Notify;

    /** A conference notification: its kind, SDK name and the part that kind fills. */
    public static class Conf2 {
        public int type;
        public String notificationName;
        public int reason;
        public JoinOk joinOk;
        public JoinFail joinFail;
        public Leave leave;
        /**
         * A failed termination reuses Leave's shape of confId and reason.
         */
        public Leave terminateFail;
        public AddParticipant addParticipant;
        public RemoveParticipant removeParticipant;
        /**
         * participantChanged and candidatesChanged share MemberList, a confId with its member list
         * string.
         */
        public MemberList participantChanged;
        public MemberList candidatesChanged;
        public VolumeChanged volumeChanged;
        public DetailReason changeRoleFail;
        /**
         * JCConferenceCommandInfo.create maps its messageType through a fixed name table, so an
         * unknown name becomes type 0.
         */
        public CommandReceived commandReceived;
        public ConfRefreshOk confRefreshOk;
        public MessageReceived messageReceived;
        public NetStatus netStatus;
        public PropChange propChange;
        public QueryGoingConfResult queryGoingConfResult;
        public ReceiveInvite receiveInvite;
        public ReserveConfStart reserveConfStart;
        public ReserveResult reserveResult;
        public SearchResult searchResult;
        public SearchSingleResult searchSingleResult;

        /**
         * screenUserId, screenRenderId and userData repeat in PropChange, which carries the same
         * three properties without the join data.
         */
        public static class JoinOk {
            public int confId;
            public String confInfo;
            public String memberList;
            public int capacity;
            public int qualityGrade;
            public String deliveryUri;
            public boolean deliveryExist;
            public String screenUserId;
            public String screenRenderId;
            public String userData;
        }

        public static class JoinFail {
            public int confId;
            public int reason;
            public String detailReason;
        }

        public static class Leave {
            public int confId;
            public int reason;
        }

        public static class AddParticipant {
            public int confId;
            public boolean isDelivery;
            public boolean isJsmsNotify;
            public String memberList;
        }

        public static class RemoveParticipant {
            public int confId;
            public String uri;
        }

        public static class MemberList {
            public int confId;
            public String memberList;
        }

        public static class VolumeChanged {
            public int confId;
            /**
             * Holds one Integer per String key; the map starts empty and is filled in place, never
             * replaced.
             */
            public final Map<String, Integer> mapVolume = new HashMap<>();
        }

        public static class DetailReason {
            public String detailReason;
        }

        /** A change of the conference sent to all: its kind, who caused it, and what changed. */
        public static class CommandReceived {
            public int confId;
            public String messageType;
            public String changeUser;
            public String conference;
            public String memberList;
        }

        public static class ConfRefreshOk {
            public long lastUpdateTime;
            /**
             * These match onRefreshReservedConfResult, which takes a time and three lists for
             * added, updated and removed conferences.
             */
            public final List<String> addConfs = new ArrayList<>();
            public final List<String> updateConfs = new ArrayList<>();
            public final List<String> removeConfs = new ArrayList<>();
        }

        public static class MessageReceived {
            public int confId;
            public String type;
            public String content;
            public String fromUserId;
        }

        public static class PartpNetStatus {
            public String userId;
            public int status;
        }

        public static class NetStatus {
            public int confId;
            /**
             * Holds one PartpNetStatus per reported user; status is an int with no named values
             * here.
             */
            public final List<PartpNetStatus> partpNetStatusList = new ArrayList<>();
        }

        public static class PropChange {
            public int confId;
            public String screenUserId;
            public String screenRenderId;
            public String userData;
        }

        public static class QueryGoingConfResult {
            public boolean succeed;
            public int reason;
            public String confInfo;
            public String memberList;
        }

        public static class ReceiveInvite {
            public String inviterUri;
            public String confInfo;
            public String memberList;
        }

        public static class ReserveConfStart {
            public String confInfo;
        }

        /**
         * Carries a uuid and a confNumber alongside success and reason; JCConference addresses
         * reservations by uuid and running conferences by confNumber.
         */
        public static class ReserveResult {
            public boolean succeed;
            public int reason;
            public String detailReason;
            public String uuid;
            public String confNumber;
        }

        /**
         * Both values are kept as strings, including the count.
         */
        public static class SearchResult {
            public String jsonCount;
            public String jsonConfs;
        }

        public static class SearchSingleResult {
            public String jsonConfData;
        }
    }
}
