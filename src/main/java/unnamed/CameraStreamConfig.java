/*
 * Holds a camera stream's output list and rejects at construction any list whose outputs do not
 * all share the first output's format.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CameraStreamConfig {
    public final List outputs;

    public CameraStreamConfig(List outputs) {
        this.outputs = outputs;
        CameraOutput firstOutput = (CameraOutput) ListOps.first(outputs);
        Iterable iterable = outputs;
        // Iteration is skipped for an empty collection; any format mismatch calls Failures.fail.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (CameraOutput cameraOutput : (Iterable<CameraOutput>) iterable) {
                if (cameraOutput.format != firstOutput.format) {
                    Failures.fail("All outputs must have the same format!");
                    throw null;
                }
            }
        }
    }

    public String toString() {
        // imageSourceConfig is always printed as null.
        return "CameraStream.Config(outputs=" + this.outputs + ", imageSourceConfig=" + null + ')';
    }
}
