/*
 * Creates two typed keys once, at class load: one for a CameraTagBundle and one for an Integer,
 * each made by TypedKeys.create under its own string name.
 */
package unnamed;

import java.util.HashMap;

public abstract class CameraTagKeys {
    public static final TypedKey tagBundleKey;
    public static final TypedKey useCaseStateKey;

    static {
        // Reads the key registry first so that its class is initialized.
        HashMap registry = TypedKey.registry;
        tagBundleKey = TypedKeys.create(
                ReflectionFactory.kotlinClass(CameraTagBundle.class),
                "camerax.tag_bundle");
        useCaseStateKey = TypedKeys.create(
                ReflectionFactory.kotlinClass(Integer.class),
                "use_case_camera_state.tag");
    }
}
