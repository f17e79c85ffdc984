package com.zenrimex.cyvabex.bean;

/**
 * A web page's request to the kids app (jtH5ToKids): the action ("openAppView", "checkParentControl"),
 * the app view's name and where the request comes from.
 */
public class H5ToKidsInfo {
    private String action;
    private String name;
    private String from;

    public String getAction() {
        return action;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getFrom() {
        return from;
    }
}
