/*
 * Holds a non-empty, read-only copy of a capture stage list; the constructor rejects null or empty
 * input before copying.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptureStageList {
    public final List stages;

    public CaptureStageList(List stages) {
        if (stages == null || stages.isEmpty()) {
            DispatchingCallback.throwIllegalArgumentMessage("Cannot set an empty CaptureStage list.");
            throw null;
        }
        // Copying into a new ArrayList before wrapping means later changes to the caller's list
        // never show through this field.
        this.stages = Collections.unmodifiableList(new ArrayList<>(stages));
    }
}
