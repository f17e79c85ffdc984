/*
 * Static rules for a video call screen, with no kept state. buildEndpoint turns an endpoint string
 * into a RenderSpec, buildState places three such specs plus two flags into a RenderSet based on
 * the call flags, and nextMode picks the VideoLayoutMode that follows a tap on a view index.
 */
package unnamed;

/**
 * Computes the renderer bindings of the call layout and the layout mode to switch to.
 */
public abstract class CallLayoutPolicy {

    public static final RenderSpec EMPTY_SELECTOR = new RenderSpec(null, RenderRole.NONE);
    public static final RenderSet EMPTY_STATE = new RenderSet(EMPTY_SELECTOR,
            EMPTY_SELECTOR, EMPTY_SELECTOR, false, false);

    /**
     * Computes the renderer bindings for the current call state.
     */
    public static RenderSet buildState(boolean dual, boolean frontActive, boolean isGroupCall, boolean swapped, String localFrontEndpoint, String localBackEndpoint, String mainRemoteEndpoint, String secondRemoteEndpoint, boolean isLandscape) {
        // Local endpoints are gated by isGroupCall and remote ones by swapped, so outside a group
        // call both local specs have a null endpoint, and without swapping all remote specs do.
        RenderSpec localSelector = buildEndpoint(isGroupCall, localFrontEndpoint, RenderRole.LOCAL_PRIMARY);
        RenderSpec remoteSelector = buildEndpoint(swapped, mainRemoteEndpoint, RenderRole.REMOTE_PRIMARY);

        if (frontActive) {
            if (dual) {
                RenderSpec frontSelector = buildEndpoint(isGroupCall, localBackEndpoint, RenderRole.LOCAL_SECONDARY);
                // The remote spec takes the middle slot when it has an endpoint, which pushes the
                // local spec to the third slot; otherwise the local spec moves up and the third
                // slot is empty.
                boolean showRemote = (localSelector.endpoint != null) && (remoteSelector.endpoint != null);
                return new RenderSet(
                        frontSelector,
                        remoteSelector.endpoint != null ? remoteSelector : localSelector,
                        remoteSelector.endpoint != null ? localSelector : EMPTY_SELECTOR,
                        showRemote,
                        false);
            }
            RenderSpec dualRemoteSelector = buildEndpoint(swapped, secondRemoteEndpoint, RenderRole.REMOTE_ADDITIONAL);
            boolean showRemote = (localSelector.endpoint != null) && (dualRemoteSelector.endpoint != null);
            return new RenderSet(
                    remoteSelector,
                    dualRemoteSelector,
                    localSelector,
                    showRemote,
                    false);
        }
        // From here on frontActive is false, so dual is ignored and the fourth flag is false; the
        // fifth flag is false on every path of this method. isLandscape only decides whether
        // remote or local goes first when both group and swapped are set.
        if (swapped && isGroupCall) {
            if (isLandscape) {
                return new RenderSet(
                        remoteSelector,
                        EMPTY_SELECTOR,
                        localSelector,
                        false,
                        false);
            }
            return new RenderSet(
                    localSelector,
                    EMPTY_SELECTOR,
                    remoteSelector,
                    false,
                    false);
        }
        if (isGroupCall) {
            return new RenderSet(
                    localSelector,
                    EMPTY_SELECTOR,
                    EMPTY_SELECTOR,
                    false,
                    false);
        }
        if (swapped) {
            return new RenderSet(
                    remoteSelector,
                    EMPTY_SELECTOR,
                    EMPTY_SELECTOR,
                    false,
                    false);
        }
        return EMPTY_STATE;
    }

    public static RenderSpec buildEndpoint(boolean swapped, String csEndpoint, RenderRole role) {
        // The flag must be true and the string non-empty: buildEndpoint(true, "", r) and
        // buildEndpoint(false, "a", r) both give a null endpoint with role r.
        String endpoint = (csEndpoint == null || !swapped || csEndpoint.length() <= 0) ? null : csEndpoint;
        return new RenderSpec(endpoint, role);
    }

    /**
     * Returns the layout mode to switch to from {@code mode}.
     */
    public static VideoLayoutMode nextMode(VideoLayoutMode mode, int viewIndex, boolean isGroupCall, VideoLayoutMode oneToOneMode, VideoLayoutMode groupMode) {
        // In a group call, only basic modes on views 0 and 1 and full-screen modes on view 0
        // change; everything else returns mode unchanged.
        if (isGroupCall) {
            if (mode.getBasic() && viewIndex == 0) {
                return mode.getLocalDual() ? VideoLayoutMode.A4 : VideoLayoutMode.A9;
            }
            if (mode.getBasic() && viewIndex == 1) {
                return mode.getLocalDual() ? VideoLayoutMode.A5 : VideoLayoutMode.A10;
            }
            if (mode.getFullScreen() && viewIndex == 0) {
                return mode.getLocalDual() ? oneToOneMode : groupMode;
            }
            return mode;
        }

        if (mode.getGroupSmall() && viewIndex != 2) {
            switch (mode) {
                case A3:
                    return oneToOneMode;
                case A11:
                    return VideoLayoutMode.A7;
                default:
                    return groupMode;
            }
        }
        // A4 and A5 swap with each other, A9 goes to A10, and any other full-screen mode, A10
        // included, goes to A9.
        if (mode.getFullScreen() && viewIndex == 1) {
            switch (mode) {
                case A4:
                    return VideoLayoutMode.A5;
                case A5:
                    return VideoLayoutMode.A4;
                case A9:
                    return VideoLayoutMode.A10;
                default:
                    return VideoLayoutMode.A9;
            }
        }
        // View 2 only reaches the last line for modes that are not group-small, because
        // group-small modes with view 2 stop here unchanged.
        if (mode.getGroupSmall() || viewIndex != 2) {
            return mode;
        }
        return mode.getLocalDual() ? VideoLayoutMode.A3 : (mode == VideoLayoutMode.A7 ? VideoLayoutMode.A11 : VideoLayoutMode.A8);
    }
}
