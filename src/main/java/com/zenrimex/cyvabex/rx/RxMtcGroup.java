package com.zenrimex.cyvabex.rx;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcGroup;
import com.cyvabex.cloud.lemon.MtcGroupConstants;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.exception.JTException;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group requests of the cloud SDK as one-item Observables, in the pattern of RxMtcUe: a
 * one-shot notify callback's cookie goes to the native call, the request's Ok notification emits
 * its info and completes, its DidFail notification fails with the info's ReasonCode, a refused
 * call fails with JTException(-102).
 */
public abstract class RxMtcGroup {

    private interface NativeCall {
        int invoke(long cookie);
    }

    private static Observable<String> request(String okNotification, NativeCall call) {
        return Observable.create(emitter -> {
            long cookie = MtcNotify.addCallback((name, c, info) -> {
                MtcNotify.removeCallback(c);
                if (emitter.isDisposed()) {
                    return;
                }
                if (okNotification.equals(name)) {
                    emitter.onNext(info == null ? "" : info);
                    emitter.onComplete();
                } else {
                    emitter.onError(fail(info));
                }
            });
            if (call.invoke(cookie) != MtcConstants.ZOK) {
                MtcNotify.removeCallback(cookie);
                if (!emitter.isDisposed()) {
                    emitter.onError(new JTException(-102));
                }
            }
        });
    }

    // name: the group name; properties and relations: JSON strings. The second leading long of the
    // native call is passed as 0 (the callers give no group type). Emits the created group's info.
    public static Observable<String> Mtc_GroupCreate(String name, String properties, String relations) {
        return request(MtcGroupConstants.MtcGroupCreateOkNotification,
                cookie -> MtcGroup.Mtc_GroupCreate(cookie, 0, name, properties, relations));
    }

    public static Observable<String> Mtc_GroupRemove(String groupId) {
        return request(MtcGroupConstants.MtcGroupRemoveOkNotification,
                cookie -> MtcGroup.Mtc_GroupRemove(cookie, groupId));
    }

    // update: {"ListToAdd"/"ListToUpdate"/"ListToRemove": [...]}.
    public static Observable<String> Mtc_GroupSetRelations(String groupId, String update) {
        return request(MtcGroupConstants.MtcGroupSetRelationsOkNotification,
                cookie -> MtcGroup.Mtc_GroupSetRelations(cookie, groupId, update));
    }

    // groupId null: every group changed since time; else that group's members.
    public static Observable<String> Mtc_GroupRefresh(String groupId, Long time) {
        return request(MtcGroupConstants.MtcGroupRefreshOkNotification,
                cookie -> MtcGroup.Mtc_GroupRefresh(cookie, groupId, time == null ? 0 : time));
    }

    public static Observable<String> Mtc_GroupGetProperties(String groupId) {
        return request(MtcGroupConstants.MtcGroupGetPropertiesOkNotification,
                cookie -> MtcGroup.Mtc_GroupGetProperties(cookie, groupId));
    }

    public static Observable<String> Mtc_GroupSetProperties(String groupId, String properties) {
        return request(MtcGroupConstants.MtcGroupSetPropertiesOkNotification,
                cookie -> MtcGroup.Mtc_GroupSetProperties(cookie, groupId, properties));
    }

    // applyId: the invitation's apply id (a number in text).
    public static Observable<String> Mtc_GroupAcceptRelation(String applyId, String name, String tag, String cfgs) {
        return request(MtcGroupConstants.MtcGroupAcceptRelationOkNotification,
                cookie -> MtcGroup.Mtc_GroupAcceptRelation(cookie, parseLong(applyId), name, tag, cfgs));
    }

    // Invites uid into the group under relationType; info: the invitation the invitee is shown (a
    // ServerGroupInviteInfo JSON).
    public static Observable<String> Mtc_GroupInviteRelation(String groupId, String uid, int relationType, String info) {
        return request(MtcGroupConstants.MtcGroupInviteRelationOkNotification,
                cookie -> MtcGroup.Mtc_GroupInviteRelation(cookie, groupId, uid, relationType, info));
    }

    // The member's relation type, uid and alias in the group; the member's tag and configuration
    // are left empty.
    public static Observable<String> Mtc_GroupUpdateRelation(String groupId, int relationType, String uid, String alias) {
        return request(MtcGroupConstants.MtcGroupUpdateRelationOkNotification,
                cookie -> MtcGroup.Mtc_GroupUpdateRelation(cookie, groupId, relationType, uid, alias, "", ""));
    }

    // The group as this user keeps it: its name, tag and info.
    public static Observable<String> Mtc_GroupUpdateIndividualRelation(String groupId, String name, String tag, String info) {
        return request(MtcGroupConstants.MtcGroupUpdateIndividualRelationOkNotification,
                cookie -> MtcGroup.Mtc_GroupUpdateIndividualRelation(cookie, groupId, name, tag, info));
    }

    // push: whether the group's messages are pushed (not muted).
    public static Observable<String> Mtc_GroupImPush(String groupId, boolean push) {
        return request(MtcGroupConstants.MtcGroupImPushOkNotification,
                cookie -> MtcGroup.Mtc_GroupImPush(cookie, groupId, push));
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static JTException fail(String info) {
        try {
            return new JTException(new JSONObject(info).getInt(MtcGroupConstants.MtcGroupReasonCodeKey), info);
        } catch (JSONException | NullPointerException e) {
            return new JTException(-103, info);
        }
    }
}
