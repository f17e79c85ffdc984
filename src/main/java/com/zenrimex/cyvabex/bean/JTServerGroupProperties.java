package com.zenrimex.cyvabex.bean;

/**
 * A group's properties as the group server answers them (create and get-properties): the group
 * id (Rid), its update time and the Properties map the app sets (Name, Permission, and Tag, a JSON
 * text with the category and vipDue, under the SDK's "Group.Sync.Tag" as in GroupGetPropertiesInfo). Other
 * field names are the JSON keys, as in GroupRefreshInfo.
 */
public class JTServerGroupProperties {

    private String Rid;
    private long UpdateTime;
    private PropertiesBean Properties;

    public String getRid() {
        return Rid;
    }

    public void setRid(String rid) {
        Rid = rid;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    /** Never null: a missing map reads as an empty one. */
    public PropertiesBean getProperties() {
        return Properties == null ? new PropertiesBean() : Properties;
    }

    public void setProperties(PropertiesBean properties) {
        Properties = properties;
    }

    public static class PropertiesBean {
        private String Name;
        // -1 until the server has one, as ServerGroup.permission.
        private int Permission = -1;
        @com.google.gson.annotations.SerializedName(GroupGetPropertiesInfo.TAG_KEY)
        private String Tag;

        public String getName() {
            return Name;
        }

        public int getPermission() {
            return Permission;
        }

        public String getTag() {
            return Tag;
        }
    }
}
