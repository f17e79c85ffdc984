/*
 * An immutable value holding a stream id, a required stream state and optional in-progress
 * transformation info. equals and hashCode cover all three fields, so instances can serve as map
 * keys. The shared INACTIVE and ACTIVE instances both use id 0, and INVALID_IDS lists 0 and -1.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StreamInfo {
    public final InProgressInfo inProgressTransformationInfo;
    public final int streamId;
    public final StreamState streamState;

    
	public static final StreamInfo INACTIVE = new StreamInfo(0, StreamState.INACTIVE, null);
	public static final Set INVALID_IDS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Integer[]{0, -1})));

	/**
	 * The ACTIVE instance is wrapped in a StreamInfoHolder rather than exposed as a plain
	 * StreamInfo.
	 */
	public static final StreamInfoHolder ACTIVE = new StreamInfoHolder(new StreamInfo(0, StreamState.ACTIVE, null));

    public StreamInfo(int streamId, StreamState streamState, InProgressInfo inProgressInfo) {
        this.streamId = streamId;
        if (streamState != null) {
            this.streamState = streamState;
            this.inProgressTransformationInfo = inProgressInfo;
            return;
        }
        // A null state never yields an instance: if fail returns, throw null still throws
        // NullPointerException.
        NullChecks.fail("Null streamState");
        throw null;
    }

    public String toString() {
        return "StreamInfo{id=" + this.streamId + ", streamState=" + this.streamState + ", inProgressTransformationInfo=" + this.inProgressTransformationInfo + "}";
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StreamInfo) {
            StreamInfo streamInfo2 = (StreamInfo) obj;
            if (this.streamId == streamInfo2.streamId && this.streamState.equals(streamInfo2.streamState)) {
                InProgressInfo inProgressInfo = this.inProgressTransformationInfo;
                InProgressInfo with = streamInfo2.inProgressTransformationInfo;
                // Null-safe comparison: two null infos are equal, and a null info never equals a
                // non-null one.
                if (inProgressInfo == null) {
                    if (with == null) {
                        return true;
                    }
                } else if (inProgressInfo.equals(with)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int hashCode() {
		// 0xf4243 is 1000003, the same multiplier, so id 0 contributes 1000003 before the first
		// multiply. Products wrap on int overflow, and a null info adds 0.
		return (((this.streamId ^ 0xf4243) * 1000003) ^ this.streamState.hashCode()) * 1000003 ^ (this.inProgressTransformationInfo == null ? 0 : this.inProgressTransformationInfo.hashCode());
    }
}
