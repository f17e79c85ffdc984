package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A group sync notice (MtcGroupSyncOkNotification) as Gson reads it: for a group list (RidType 0)
 * or one group's members (Rid), either the whole list (RelationList) or a partial update
 * (IsPartialUpdate with the added, updated and removed entries). UpdateTime is the list's new
 * refresh time, BaseTime the one the change was made against. A removal also names who did it and
 * how (RemovedType: 1 removed, 0 dismissed).
 */
@Keep
public class GroupRefreshInfo {

    private int RidType;
    private String Rid;
    private String GroupName;
    private boolean IsPartialUpdate;
    private long BaseTime;
    private long UpdateTime;
    private List<RelationListBean> RelationList;
    private List<RelationListBean> AddedRelationList;
    private List<RelationListBean> UpdatedRelationList;
    private List<String> RemovedRelationList;
    private int RemovedType;
    private String InvokerUid;
    private String InvokerName;

    public int getRidType() {
        return RidType;
    }

    public void setRidType(int RidType) {
        this.RidType = RidType;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public String getGroupName() {
        return GroupName;
    }

    public boolean isIsPartialUpdate() {
        return IsPartialUpdate;
    }

    public long getBaseTime() {
        return BaseTime;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public List<RelationListBean> getRelationList() {
        return RelationList;
    }

    public List<RelationListBean> getAddedRelationList() {
        return AddedRelationList;
    }

    public List<RelationListBean> getUpdatedRelationList() {
        return UpdatedRelationList;
    }

    public List<String> getRemovedRelationList() {
        return RemovedRelationList;
    }

    public int getRemovedType() {
        return RemovedType;
    }

    public String getInvokerUid() {
        return InvokerUid;
    }

    public String getInvokerName() {
        return InvokerName;
    }

    /** One entry of a list: a group (or member) id, its shown name, relation type and tag. */
    @Keep
    public static class RelationListBean {
        private String Rid;
        private String DisplayName;
        private int RelationType;
        private String Tag;

        public String getRid() {
            return Rid;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public int getRelationType() {
            return RelationType;
        }

        public String getTag() {
            return Tag;
        }
    }
}
