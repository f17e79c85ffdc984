/*
 * IOException with a fixed failure message that wraps the underlying exception and records the
 * name of the model involved.
 */
package unnamed;

import java.io.IOException;

public final class ModelInstallException extends IOException {

    public final String modelName;

    public ModelInstallException(String modelName, Exception e) {
        super("Model installation failed", e);
        this.modelName = modelName;
    }

    public final String getModelName() {
        return modelName;
    }
}
