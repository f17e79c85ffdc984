package com.zenrimex.cyvabex.ui.tab.discover;

/**
 * One banner of the Discover tab, as the server config's banner list gives it (parsed by Gson in
 * JTDiscoverBannerUtils): the picture, the link it opens, the business type ("kidsbooks" is the
 * stories banner), the tracking names and the hide flag.
 */
public class JTDiscoverBannerModel {

    private String bizType;
    private String picUrl;
    private String clickLink;
    private String trackFrom;
    private String trackScene;
    private Boolean hideBanner;

    public JTDiscoverBannerModel() {
    }

    public JTDiscoverBannerModel(String bizType, String picUrl, String clickLink, String trackFrom, String trackScene, Boolean hideBanner) {
        this.bizType = bizType;
        this.picUrl = picUrl;
        this.clickLink = clickLink;
        this.trackFrom = trackFrom;
        this.trackScene = trackScene;
        this.hideBanner = hideBanner;
    }

    public String getBizType() {
        return bizType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getClickLink() {
        return clickLink;
    }

    public String getTrackFrom() {
        return trackFrom;
    }

    public String getTrackScene() {
        return trackScene;
    }

    public Boolean getHideBanner() {
        return hideBanner;
    }
}
