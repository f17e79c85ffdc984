/*
 * Base type for serializable results that expose a value and whether they succeeded.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractResult implements Serializable {
    public abstract Object getValue();

    public abstract boolean isSuccess();
}
