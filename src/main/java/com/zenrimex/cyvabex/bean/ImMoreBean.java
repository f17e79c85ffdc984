package com.zenrimex.cyvabex.bean;

/**
 * An entry of the chat's "more" panel: what it does (moreType), the text it shows, and whether it
 * carries the "new" mark.
 */
public class ImMoreBean {

    private final String moreType;
    private final String moreName;
    private boolean isNew;

    public ImMoreBean(String moreType, String moreName) {
        this(moreType, moreName, false);
    }

    public ImMoreBean(String moreType, String moreName, boolean isNew) {
        this.moreType = moreType;
        this.moreName = moreName;
        this.isNew = isNew;
    }

    public String getMoreType() {
        return moreType;
    }

    public String getMoreName() {
        return moreName;
    }

    public boolean isNew() {
        return isNew;
    }

    /** Clears (or sets) the "new" mark, once the entry was opened. */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
