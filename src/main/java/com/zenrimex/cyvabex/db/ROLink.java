/*
 * Stores one link card as a Realm object: cover image, title and title click, button, link with
 * its type and info, summary, tag, cover ratio, business type, VIP type and VIP icon placement,
 * each held as a String. Each public getter and setter goes through a realmGet$/realmSet$ pair
 * that, on this class, just reads or writes the field. A Realm proxy subclass that overrides that
 * pair therefore serves the same public API from the stored row. toLink is the one field whose
 * accessors skip such a pair, and toString follows the same routing.
 */
package com.zenrimex.cyvabex.db;

import androidx.annotation.Keep;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

@Keep
public class ROLink extends RealmObject {

    /**
     * Equals the class's simple name. The FIELD_ constants below spell each field name exactly as
     * declared, so renaming a field means changing its matching constant string too.
     */
    public static final String TABLE_NAME = "ROLink";

    public static final String FIELD_COVER = "cover";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_TITLE_CLICK = "titleClick";
    public static final String FIELD_BUTTON = "button";
    public static final String FIELD_LINK_TYPE = "linkType";
    public static final String FIELD_LINK = "link";
    public static final String FIELD_LINK_INFO = "linkInfo";
    public static final String FIELD_SUMMARY = "summary";
    public static final String FIELD_TAG = "tag";
    public static final String FIELD_COVER_RATIO = "coverRatio";
    public static final String FIELD_BIZ_TYPE = "bizType";
    public static final String FIELD_VIP_TYPE = "vipType";
    public static final String FIELD_VIP_ICON_WIDTH_PERCENT = "vipIconWidthPercent";
    public static final String FIELD_VIP_ICON_BIAS_X = "vipIconBiasX";
    public static final String FIELD_VIP_ICON_BIAS_Y = "vipIconBiasY";
    /**
     * A known bizType value. setBizType accepts any String, so nothing in this class limits
     * bizType to it.
     */
    public static final String BIZ_TYPE_KIDS_BOOKS = "kidsbooks";
    /**
     * Known linkType values. Like bizType, setLinkType stores any String unchanged, including
     * null.
     */
    public static final String LINK_TYPE_WEB = "web";
    public static final String LINK_TYPE_BROWSER = "browser";
    public static final String LINK_TYPE_TURBOLINK = "turbolink";

    /**
     * Every field is a String, even where the name suggests a number (coverRatio, the VIP icon
     * width and biases). Any parsing happens outside this class and has to cope with null or
     * non-numeric text.
     */
    private String cover;
    private String title;
    private String titleClick;
    private String button;
    private String linkType;
    private String link;
    private String linkInfo;
    private String summary;
    private String tag;
    private String coverRatio;
    private String bizType;
    private String vipType;
    private String vipIconWidthPercent;
    private String vipIconBiasX;
    private String vipIconBiasY;

    /**
     * Read and written directly by getToLink and setToLink and printed raw by toString, with no
     * realmGet$/realmSet$ pair of its own.
     */
    private String toLink;

    /**
     * Only a Realm proxy gets its object context injected. A plain new ROLink() is not a proxy and
     * starts with every field null.
     */
    public ROLink() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The public setters and getters delegate to the realmSet$/realmGet$ methods further down
     * instead of touching fields, which keeps them working when a proxy overrides those methods.
     */
    public void setCover(String cover) {
        realmSet$cover(cover);
    }

    public String getCover() {
        return realmGet$cover();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitleClick(String titleClick) {
        realmSet$titleClick(titleClick);
    }

    public String getTitleClick() {
        return realmGet$titleClick();
    }

    public void setButton(String button) {
        realmSet$button(button);
    }

    public String getButton() {
        return realmGet$button();
    }

    public void setLinkType(String linkType) {
        realmSet$linkType(linkType);
    }

    public String getLinkType() {
        return realmGet$linkType();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public String getLink() {
        return realmGet$link();
    }

    public String getLinkInfo() {
        return realmGet$linkInfo();
    }

    public void setLinkInfo(String linkInfo) {
        realmSet$linkInfo(linkInfo);
    }

    public void setSummary(String summary) {
        realmSet$summary(summary);
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    public String getTag() {
        return realmGet$tag();
    }

    public void setCoverRatio(String coverRatio) {
        realmSet$coverRatio(coverRatio);
    }

    public String getCoverRatio() {
        return realmGet$coverRatio();
    }

    public void setBizType(String bizType) {
        realmSet$bizType(bizType);
    }

    public String getBizType() {
        return realmGet$bizType();
    }

    /**
     * Unlike the other setters, this writes the field itself, so the value never passes through an
     * overridable accessor.
     */
    public void setToLink(String toLink) {
        this.toLink = toLink;
    }

    public String getToLink() {
        return toLink;
    }

    public void setVipType(String vipType) {
        realmSet$vipType(vipType);
    }

    public String getVipType() {
        return realmGet$vipType();
    }

    public String getVipIconBiasX() {
        return realmGet$vipIconBiasX();
    }

    public String getVipIconBiasY() {
        return realmGet$vipIconBiasY();
    }

    public String getVipIconWidthPercent() {
        return realmGet$vipIconWidthPercent();
    }

    public void setVipIconBiasX(String vipIconBiasX) {
        realmSet$vipIconBiasX(vipIconBiasX);
    }

    public void setVipIconBiasY(String vipIconBiasY) {
        realmSet$vipIconBiasY(vipIconBiasY);
    }

    public void setVipIconWidthPercent(String vipIconWidthPercent) {
        realmSet$vipIconWidthPercent(vipIconWidthPercent);
    }

    /**
     * Plain field reads behind the public getters; each field except toLink has one.
     */
    public String realmGet$bizType() {
        return bizType;
    }

    public String realmGet$button() {
        return button;
    }

    public String realmGet$cover() {
        return cover;
    }

    public String realmGet$coverRatio() {
        return coverRatio;
    }

    public String realmGet$link() {
        return link;
    }

    public String realmGet$linkInfo() {
        return linkInfo;
    }

    public String realmGet$linkType() {
        return linkType;
    }

    public String realmGet$summary() {
        return summary;
    }

    public String realmGet$tag() {
        return tag;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$titleClick() {
        return titleClick;
    }

    public String realmGet$vipIconBiasX() {
        return vipIconBiasX;
    }

    public String realmGet$vipIconBiasY() {
        return vipIconBiasY;
    }

    public String realmGet$vipIconWidthPercent() {
        return vipIconWidthPercent;
    }

    public String realmGet$vipType() {
        return vipType;
    }

    /**
     * Plain field writes behind the public setters; each stores the value as given, null included,
     * with no checks.
     */
    public void realmSet$bizType(String bizType) {
        this.bizType = bizType;
    }

    public void realmSet$button(String button) {
        this.button = button;
    }

    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    public void realmSet$coverRatio(String coverRatio) {
        this.coverRatio = coverRatio;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public void realmSet$linkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void realmSet$linkType(String linkType) {
        this.linkType = linkType;
    }

    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$titleClick(String titleClick) {
        this.titleClick = titleClick;
    }

    public void realmSet$vipIconBiasX(String vipIconBiasX) {
        this.vipIconBiasX = vipIconBiasX;
    }

    public void realmSet$vipIconBiasY(String vipIconBiasY) {
        this.vipIconBiasY = vipIconBiasY;
    }

    public void realmSet$vipIconWidthPercent(String vipIconWidthPercent) {
        this.vipIconWidthPercent = vipIconWidthPercent;
    }

    public void realmSet$vipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * Builds the text through the public getters, so a proxy prints its stored values, while
     * toLink is read straight from the field. A null field prints as the word null inside the
     * quotes, e.g. cover='null'.
     */
    @Override
    public String toString() {
        return "ROLink{" +
                "cover='" + getCover() + '\'' +
                ", title='" + getTitle() + '\'' +
                ", titleClick='" + getTitleClick() + '\'' +
                ", button='" + getButton() + '\'' +
                ", linkType='" + getLinkType() + '\'' +
                ", link='" + getLink() + '\'' +
                ", linkInfo='" + getLinkInfo() + '\'' +
                ", summary='" + getSummary() + '\'' +
                ", tag='" + getTag() + '\'' +
                ", coverRatio='" + getCoverRatio() + '\'' +
                ", bizType='" + getBizType() + '\'' +
                ", vipType='" + getVipType() + '\'' +
                ", vipIconWidthPercent='" + getVipIconWidthPercent() + '\'' +
                ", vipIconBiasX='" + getVipIconBiasX() + '\'' +
                ", vipIconBiasY='" + getVipIconBiasY() + '\'' +
                ", toLink='" + toLink + '\'' +
                '}';
    }
}
