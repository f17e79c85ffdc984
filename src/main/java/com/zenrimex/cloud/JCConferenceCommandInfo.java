package com.zenrimex.cloud;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A change the conference announced to all members: its kind (type) and what changed, the
 * conference's settings (changedConfInfo) or some members (changedParticipants).
 * <p>
 * Types: 1 lock, 2 mute, 3 all muted, 4 chairman, 6 and 7 screen share on and off, 8 kicked,
 * 9 asked to delay, 10 duration, 11 focus, 12 hand up, 13 role changed, 14 display name,
 * 15 and 16 display name change result, 17 chat permission, 18 members may unmute, 19 muted on
 * join, 20 members may open video, 21 video off on join, 22 member may open video, 23 all video,
 * 24 title.
 */
public class JCConferenceCommandInfo {

    /** The message kinds of the conference and the command type each one gives. */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("lock", 1);
        TYPES.put("mute", 2);
        TYPES.put("allMute", 3);
        TYPES.put("chairman", 4);
        TYPES.put("screenShareStart", 6);
        TYPES.put("screenShareStop", 7);
        TYPES.put("kick", 8);
        TYPES.put("delay", 9);
        TYPES.put("keepDuration", 10);
        TYPES.put("focus", 11);
        TYPES.put("handUp", 12);
        TYPES.put("changeRole", 13);
        TYPES.put("displayName", 14);
        TYPES.put("chatPermission", 17);
        TYPES.put("allowMemberUnMute", 18);
        TYPES.put("muteJoin", 19);
        TYPES.put("allowMemberOpenVideo", 20);
        TYPES.put("joinCloseVideo", 21);
        TYPES.put("memberOpenVideo", 22);
        TYPES.put("allVideo", 23);
        TYPES.put("title", 24);
    }

    public int type;
    public JCConferenceInfo changedConfInfo;
    public List changedParticipants;
    public CommandChangeRole commandChangeRole;

    /** A role change: the members it applies to, the new role type, and its result. */
    public static class CommandChangeRole {
        public boolean result;
        public int type;
        public int reason;
        public List<String> participantUserId = new ArrayList<>();
    }

    /** Reads a conference message: its kind, and the settings and members it carries. */
    public static JCConferenceCommandInfo create(JCNotify.Conf2.CommandReceived command) {
        JCConferenceCommandInfo info = new JCConferenceCommandInfo();
        Integer type = TYPES.get(command.messageType);
        info.type = type == null ? 0 : type;
        info.changedConfInfo = new JCConferenceInfo(command.confId);
        if (!TextUtils.isEmpty(command.conference)) {
            info.changedConfInfo.updatePropertyWithJson(command.conference);
        }
        info.changedParticipants = TextUtils.isEmpty(command.memberList)
                ? new ArrayList<JCConferenceParticipant>()
                : JCConferenceParticipant.jsonToParticipants(command.memberList);
        if (info.type == 13) {
            CommandChangeRole changeRole = new CommandChangeRole();
            changeRole.result = true;
            for (Object participant : info.changedParticipants) {
                changeRole.participantUserId.add(((JCConferenceParticipant) participant).getUserId());
            }
            try {
                JSONObject role = new JSONObject(TextUtils.isEmpty(command.conference) ? "{}" : command.conference);
                changeRole.type = role.optInt("roleType");
                changeRole.reason = role.optInt("reason");
            } catch (JSONException e) {
                JCLog.error("JCConferenceCommandInfo", "changeRole %s", e.getMessage());
            }
            info.commandChangeRole = changeRole;
        }
        return info;
    }
}
