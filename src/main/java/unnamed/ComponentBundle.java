/*
 * Copies six pieces of state out of a MotionHost into typed final fields so they travel together
 * as one object. Each value is cast and read once at construction: a host field of a different
 * type throws ClassCastException here, and later reassignment on the host is not seen.
 */
package unnamed;

public final class ComponentBundle {
    public final ChannelHolder channelHolder;
    public final PageState pageState;
    public final ScrollHelper scrollHelper;
    public final ScrollState scrollState;
    public final TouchState touchState;
    public final ViewState viewState;

    public ComponentBundle(MotionHost host) {
        this.viewState = (ViewState) host.viewState;
        this.scrollState = (ScrollState) host.scrollState;
        this.pageState = (PageState) host.pageState;
        this.touchState = (TouchState) host.touchState;
        this.channelHolder = (ChannelHolder) host.channelHolder;
        this.scrollHelper = (ScrollHelper) host.scrollHelper;
    }
}
