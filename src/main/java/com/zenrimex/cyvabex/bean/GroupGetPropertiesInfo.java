/*
 * Plain data holder for one group property record: an integer RidType, a string Rid and a nested
 * PropertiesBean with a name, a linked flag, four integer settings and a tag. Gson fills and
 * writes the fields by their names exactly as spelled, capital letters included. The one exception
 * is tag, which maps to the JSON key held in TAG_KEY. @Keep stops the shrinker from renaming these
 * fields, since a renamed field would no longer match its JSON key.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GroupGetPropertiesInfo {

    public static final String TAG_KEY = "Group.Sync.Tag";

    /**
     * The capitalised field names are the JSON keys themselves, so renaming a field breaks parsing
     * of that value.
     */
    private int RidType;
    private String Rid;
    private PropertiesBean Properties;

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

    public PropertiesBean getProperties() {
        return Properties;
    }

    public void setProperties(PropertiesBean Properties) {
        this.Properties = Properties;
    }

    @Keep
    public static class PropertiesBean {

        private String Name;
        private boolean Linked;
        private int Type;
        private int UpdateMethod;
        private int Permission;
        private int PropertyControl;
        /**
         * The key contains dots and cannot be a Java field name, so this annotation binds it to
         * the field tag.
         */
        @SerializedName(TAG_KEY)
        private String tag;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isLinked() {
            return Linked;
        }

        public void setLinked(boolean Linked) {
            this.Linked = Linked;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getUpdateMethod() {
            return UpdateMethod;
        }

        public void setUpdateMethod(int UpdateMethod) {
            this.UpdateMethod = UpdateMethod;
        }

        public int getPermission() {
            return Permission;
        }

        public void setPermission(int Permission) {
            this.Permission = Permission;
        }

        public int getPropertyControl() {
            return PropertyControl;
        }

        public void setPropertyControl(int PropertyControl) {
            this.PropertyControl = PropertyControl;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }


}
