package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The members a group message names (added, invited, removed) as Gson reads and writes it in a
 * call log's extra data: the group's category and one entry per member (uri and shown name).
 */
@Keep
public class GroupMemberInfo {

    private String Category;
    private List<RelationListBean> RelationList = new ArrayList<>();

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public List<RelationListBean> getRelationList() {
        return RelationList;
    }

    public void setRelationList(List<RelationListBean> RelationList) {
        this.RelationList = RelationList;
    }

    @Keep
    public static class RelationListBean {
        private String UserUri;
        private String DisplayName;

        public String getUserUri() {
            return UserUri;
        }

        public void setUserUri(String UserUri) {
            this.UserUri = UserUri;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
        }
    }
}
