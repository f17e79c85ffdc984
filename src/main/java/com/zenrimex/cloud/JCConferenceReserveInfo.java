/*
 * Holds a reserved conference and converts it to and from JSON. jsonStringToReserveInfo parses a
 * server object, including its memberList. toJsonString builds the outgoing object, taking the
 * creator from the local user through the SDK calls shown and converting uid-type members to URIs.
 * The two directions use different keys for the conference number ("confId" read, "ownerConfId"
 * written), and startTime is written as a string although it is read as a long.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约会议信息。
 */
public class JCConferenceReserveInfo {

    public List<ReserveMember> members = new ArrayList<>();
    public String uuid;
    public String confNumber;
    public boolean allowJoinBeforeChairman;
    public boolean chairmanVideoOpen;
    public boolean memberVideoOpen;
    public boolean allVideo = true;
    public boolean allMute;
    public String password;
    public String title;
    public long startTime;
    public int duration;
    public int mediaType;
    public String creator;
    public String creatorName;
    public int modifyTime;
    public int state;
    public int memberMaxCount;

    /**
     * identifyType decides whether toJsonString writes identify as is (0) or converts it through
     * Mtc_UserFormUri (1).
     */
    public static class ReserveMember {
        public String identify;
        public int identifyType;//0表示uri 1表示uid
        public String displayName;
        public String expandInfo;
        public boolean chairman;
    }

    /**
     * Empty input or malformed JSON gives null. memberList is read with optString and parsed
     * again, so it works whether it arrives as a JSON array or as a string holding one.
     */
    public static JCConferenceReserveInfo jsonStringToReserveInfo(String strJson) {
        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            JCConferenceReserveInfo reserveInfo = new JCConferenceReserveInfo();
            reserveInfo.chairmanVideoOpen = jsonObject.optInt("isOpenedChairmanVideo") == 1;
            reserveInfo.memberVideoOpen = jsonObject.optInt("isOpenedMemberVideo") == 1;
            reserveInfo.allowJoinBeforeChairman = jsonObject.optInt("isJoinConferenceBeforeChairman") == 1;
            // The explicit defaults make a missing "isAllVideo" give allVideo true and a missing
            // "isAllMute" give allMute false.
            reserveInfo.allMute = jsonObject.optInt("isAllMute", 0) == 1;
            reserveInfo.allVideo = jsonObject.optInt("isAllVideo", 1) == 1;
            reserveInfo.password = jsonObject.optString("password","");
            reserveInfo.creator = jsonObject.optString("createUserIdentity");
            reserveInfo.creatorName = jsonObject.optString("creatorName", "");

            String strList = jsonObject.optString("memberList");
            if (!TextUtils.isEmpty(strList)) {
                JSONArray arrayM = new JSONArray(strList);

                for (int i = 0; i < arrayM.length(); i++) {
                    JSONObject jsonM = arrayM.getJSONObject(i);
                    ReserveMember member = new ReserveMember();
                    member.identify = jsonM.optString("userIdentity");
                    member.displayName = jsonM.optString("memberName", "");
                    member.expandInfo = jsonM.optString("memberExpand", "");

                    member.chairman = jsonM.optInt("isChairman") == 1;

                    reserveInfo.members.add(member);

                    // When creatorName is empty, the first member whose identify equals creator
                    // supplies it; later matches find it non-empty and leave it unchanged.
                    if (TextUtils.isEmpty(reserveInfo.creatorName) &&
                            TextUtils.equals(reserveInfo.creator, member.identify))
                        reserveInfo.creatorName = member.displayName;
                }
            }
            reserveInfo.startTime = jsonObject.optLong("startTime");
            reserveInfo.duration = jsonObject.optInt("keepDuration");
            reserveInfo.title = jsonObject.optString("title");
            reserveInfo.mediaType = jsonObject.optInt("mediaType");
            reserveInfo.modifyTime = jsonObject.optInt("modifiedTime");
            reserveInfo.state = jsonObject.optInt("confStatus");
            reserveInfo.uuid = jsonObject.optString("confUuid");
            reserveInfo.confNumber = jsonObject.optString("confId");
            reserveInfo.memberMaxCount = jsonObject.optInt("memberCount");
            return reserveInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" if any put fails.
     */
    public String toJsonString() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("isOpenedChairmanVideo", chairmanVideoOpen ? 1 : 0);
            jo.put("isOpenedMemberVideo", memberVideoOpen ? 1 : 0);
            jo.put("isJoinConferenceBeforeChairman", allowJoinBeforeChairman ? 1 : 0);
            jo.put("isAllVideo", allVideo ? 1 : 0);
            jo.put("isAllMute", allMute ? 1 : 0);

            // A null or empty confNumber is sent as "0".
            jo.put("ownerConfId", !TextUtils.isEmpty(confNumber) ? confNumber : "0");
            jo.put("title", title);
            jo.put("password",password);
            // The creator field is not used here; the identity comes from the local user, as uid
            // or uri depending on Mtc_ConfDbGetUseUid.
            jo.put("createUserIdentity",
                    MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri());

            jo.put("memberCount", memberMaxCount);

            // The "memberList" key is left out entirely when there are no members.
            if (members.size() > 0) {
                JSONArray array = new JSONArray();

                for (int i = 0; i < members.size(); i++) {
                    ReserveMember m = members.get(i);
                    JSONObject j = new JSONObject();
                    String identity = m.identify;
                    if (m.identifyType == 1) {
                        identity = MtcUser.Mtc_UserFormUri(2L, identity);
                    }
                    j.put("userIdentity", identity);
                    j.put("memberName", m.displayName);
                    j.put("memberExpand", m.expandInfo);
                    j.put("isChairman", m.chairman ? 1 : 0);
                    array.put(j);
                }
                jo.put("memberList", array);
            }

            // Written as a string although jsonStringToReserveInfo reads it with optLong.
            jo.put("startTime", String.valueOf(startTime));
            jo.put("keepDuration", duration);
            jo.put("mediaType", mediaType);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
