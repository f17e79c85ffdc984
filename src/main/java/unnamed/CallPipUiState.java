/*
 * Immutable snapshot of what a call's Pip view renders from: the call phase, the content shown,
 * mute, network-quality and camera flags, and an optional fullscreen size. Equality, hashing and
 * the string form all cover the same ten fields, so two snapshots built from the same inputs
 * compare equal and hash alike.
 */
package unnamed;

public final class CallPipUiState {
    public final PipFullscreenSize fullscreenSize;
    public final PipContent content;
    public final boolean hasAdditionalVideo;
    public final boolean isCameraOn;
    public final boolean isRemoteCameraOn;
    public final boolean localNetworkPoor;
    public final CallState phase;
    public final boolean remoteNetworkPoor;
    public final boolean showGlobalNetworkPoor;
    public final boolean showLocalMute;

    /**
     * phase and content must be non-null, because getClass() throws NullPointerException on null;
     * fullscreenSize is left unchecked and may be null, which hashCode maps to 0.
     */
    public CallPipUiState(CallState phase, PipContent content, boolean showLocalMute, boolean showGlobalNetworkPoor, boolean localNetworkPoor, boolean remoteNetworkPoor, boolean isCameraOn, boolean isRemoteCameraOn, boolean hasAdditionalVideo, PipFullscreenSize fullscreenSize) {
        phase.getClass();
        content.getClass();
        this.phase = phase;
        this.content = content;
        this.showLocalMute = showLocalMute;
        this.showGlobalNetworkPoor = showGlobalNetworkPoor;
        this.localNetworkPoor = localNetworkPoor;
        this.remoteNetworkPoor = remoteNetworkPoor;
        this.isCameraOn = isCameraOn;
        this.isRemoteCameraOn = isRemoteCameraOn;
        this.hasAdditionalVideo = hasAdditionalVideo;
        this.fullscreenSize = fullscreenSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CallPipUiState) {
            CallPipUiState other = (CallPipUiState) obj;
            // phase and content are compared by reference and the seven booleans by value;
            // fullscreenSize is handed to eg4.a only once all of these match.
            if (this.phase != other.phase || this.content != other.content || this.showLocalMute != other.showLocalMute || this.showGlobalNetworkPoor != other.showGlobalNetworkPoor || this.localNetworkPoor != other.localNetworkPoor || this.remoteNetworkPoor != other.remoteNetworkPoor || this.isCameraOn != other.isCameraOn || this.isRemoteCameraOn != other.isRemoteCameraOn || this.hasAdditionalVideo != other.hasAdditionalVideo) {
                return false;
            }
            PipFullscreenSize size = this.fullscreenSize;
            return eg4.a(size, other.fullscreenSize);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.phase.hashCode() * 31;
        // Each field is folded in as h = h*31 + fieldHash, with booleans hashed as
        // Boolean.hashCode does them: 1231 for true, 1237 for false. Example: flipping only
        // hasAdditionalVideo from false to true lowers the result by 6*31 = 186, since exactly one
        // multiplication by 31 follows that term.
        int iHashCode2 = (((((((((((((((iHashCode + this.content.hashCode()) * 31) + (this.showLocalMute ? 1231 : 1237)) * 31) + (this.showGlobalNetworkPoor ? 1231 : 1237)) * 31) + (this.localNetworkPoor ? 1231 : 1237)) * 31) + (this.remoteNetworkPoor ? 1231 : 1237)) * 31) + (this.isCameraOn ? 1231 : 1237)) * 31) + (this.isRemoteCameraOn ? 1231 : 1237)) * 31) + (this.hasAdditionalVideo ? 1231 : 1237)) * 31;
        PipFullscreenSize size = this.fullscreenSize;
        // A null fullscreenSize adds 0, matching the null the constructor allows.
        return iHashCode2 + (size == null ? 0 : size.hashCode());
    }

    @Override
    public final String toString() {
        return "JTCallPipUiState(phase=" + this.phase + ", content=" + this.content + ", showLocalMute=" + this.showLocalMute + ", showGlobalNetworkPoor=" + this.showGlobalNetworkPoor + ", localNetworkPoor=" + this.localNetworkPoor + ", remoteNetworkPoor=" + this.remoteNetworkPoor + ", isCameraOn=" + this.isCameraOn + ", isRemoteCameraOn=" + this.isRemoteCameraOn + ", hasAdditionalVideo=" + this.hasAdditionalVideo + ", fullscreenSize=" + this.fullscreenSize + ")";
    }
}
