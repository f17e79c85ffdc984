/*
 * Model half of the conference screen's presenter. It wraps one ConfInfo, forwards callback
 * registration and state queries to it, and routes float-window dismissal, reject or leave, and
 * group refreshes through ConfManager, MessageManager and MtcGroupManager.
 */
package com.zenrimex.cyvabex.conf.base;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.realm.Realm;

/**
 * mvp model
 */
public class ConfRootModel {

    public ConfInfo confInfo;

    public ConfRootModel(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void registerCallback(ConfInfo.ConfInfoAdapter adapter) {
        confInfo.addConfAdapter(adapter);
    }

    public void unregisterCallback(ConfInfo.ConfInfoAdapter adapter) {
        confInfo.removeConfAdapter(adapter);
    }

    public int getConfInfoState() {
        return confInfo.getInfoState();
    }

    public void dismissFloatWindow() {
        ConfManager.getInstance().dismissFloatWindow(confInfo);
    }

    /**
     * Only group conferences pass the filter. The stored group's update time is read from Realm,
     * falling back to -1 when the group is not stored, and the uid and time are handed to
     * refreshGroup. With no scheduler in this chain, the Realm read runs on the calling thread,
     * and the refresh result is not observed.
     */
    public void updateGroupInfo() {
        Observable.just(confInfo)
                .filter(ConfInfo::isGroupConf)
                .map(ConfInfo::getUid)
                .map(uid -> {
                    long updateTime = -1L;
                    // Try-with-resources closes the Realm instance before the value moves down the
                    // chain; only a plain long leaves the block.
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = ServerGroupHelpers.getGroupById(realm, confInfo.getUid());
                        if (group != null) {
                            updateTime = group.getUpdateTime();
                        }
                    }
                    return new RxSource(uid, Long.valueOf(updateTime));
                })
                .flatMap(source -> (ObservableSource) refreshGroup(source))
                .subscribe();
    }

    // unknown group (-1) refreshes the whole list, otherwise only its members
    private static ObservableSource refreshGroup(RxSource source) {
        // The -1 sentinel comes only from the lookup in updateGroupInfo, so it marks a group
        // missing from the local store.
        if (((Long) source.getParamY()).longValue() == -1L) {
            return MtcGroupManager.refreshGroupList(-1L);
        } else {
            return MtcGroupManager.refreshMemberList((String) source.getParamX(), (Long) source.getParamY());
        }
    }

    public boolean isConfActive() {
        return ConfInfo.isActive(confInfo.getInfoState());
    }

    /**
     * The conference is marked as read first; in the ready-to-start state the call is rejected,
     * and in any other state it is left.
     */
    public void rejectCandidate() {
        MessageManager.markConfAsRead(confInfo.getUid());
        if (ConfInfo.isReadyToStart(confInfo.getInfoState())) {
            ConfManager.getInstance().reject(confInfo);
        } else {
            ConfManager.getInstance().leave(confInfo);
        }
    }

    public boolean isGroupCall() {
        return confInfo.isGroupConf();
    }

    public boolean isVideo() {
        return confInfo.isVideo();
    }

    public int getReason() {
        return confInfo.getReason();
    }
}
