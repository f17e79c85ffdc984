/*
 * Produces one of three camera values on demand, chosen by the type code: a set of info objects
 * for each physical camera behind the logical one, a value resolved from the camera's metadata, or
 * a new default info object. Each branch reads the camera properties of the holder given at
 * construction. Nothing is cached here, so every invoke call builds its result again.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class CameraInfoSupplier implements Function0 {
    /**
     * Selects the branch in invoke: 0 and 1 have their own branches, and any other value takes the
     * default.
     */
    public final int type;
    public final CameraInfoHolder source;

    public CameraInfoSupplier(CameraInfoHolder source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        CameraInfoHolder basicStatus = source;

        switch (i) {
            case 0: {
                CameraProperties properties = basicStatus.properties;
                Set physicalIds = (Set) ((CameraMetadataImpl) properties.metadata).physicalCameraIds.getValue();
                // LinkedHashSet keeps the physical IDs' iteration order and merges entries that
                // compare equal.
                Collection collection = new LinkedHashSet<>();
                for (CameraId cameraId : (Iterable<CameraId>) physicalIds) {
                    String id = cameraId.value;
                    CameraConfig config = new CameraConfig(id, 5);
                    CameraMetadataImpl metadata = (CameraMetadataImpl) properties.metadata;
                    // Each ID is checked against the logical camera's physical-ID set before its
                    // metadata is fetched. An ID outside the set throws IllegalStateException,
                    // naming the formatted ID and the metadata object.
                    if (!((Set) metadata.physicalCameraIds.getValue()).contains(new CameraId(id))) {
                        String message = (CameraId.format(id) + " is not a valid physical camera on " + metadata).toString();
                        throw new IllegalStateException(message);
                    }
                    // Metadata for each camera comes from the provider, keyed by the physical ID,
                    // and is paired with the new config to make the properties wrapped in the info
                    // object.
                    CameraMetadata physicalMetadata = metadata.metadataProvider.getMetadata(id);
                    CameraProperties physicalProperties = new CameraProperties(config, physicalMetadata);
                    collection.add(new PhysicalCameraInfo(physicalProperties));
                }
                return collection;
            }
            case 1: {
                CameraMetadata metadata = basicStatus.properties.metadata;
                // Type 1 hands the logical camera's metadata to the companion resolver and returns
                // its result unchanged.
                return CameraMetadataCompanion.resolve(metadata);
            }
            default: {
                // Any type other than 0 or 1 returns a new default info object on each call.
                CameraProperties properties = basicStatus.properties;
                DefaultCameraInfo info = new DefaultCameraInfo();
                String cameraId = properties.cameraConfig.cameraId;
                return info;
            }
        }
    }
}
