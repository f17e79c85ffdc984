/*
 * Computes one camera property on demand, with the kind fixed at construction choosing which. Kind
 * 0 tells whether the capability array holds the value 9, and kind 1 picks the output size with
 * the largest area. Kind 2 wraps the stream configuration map, and any other kind lists the
 * high-speed video sizes. Each call reads the CameraDetails passed in, so results follow that
 * object's current characteristics and held values.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CameraInfoSupplier2 implements Function0 {
    /**
     * Selects the branch of invoke: 0, 1 and 2 have their own branches, and every other value
     * takes the default branch.
     */
    public final int kind;
    public final CameraDetails camera;

    public CameraInfoSupplier2(CameraDetails details, int i) {
        this.kind = i;
        this.camera = details;
    }

    @Override
    public final Object invoke() {
        boolean found = false;
        int kind = this.kind;
        CameraDetails camera = this.camera;
        Object obj = null;
        switch (kind) {
            case 0:
                CharacteristicsProvider characteristics = camera.characteristics;
                CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                // getClass() acts as a null check, so a null key throws NullPointerException
                // before the lookup.
                key.getClass();
                int[] capabilities = (int[]) ((CharacteristicsWrapper) characteristics).get(key);
                // A missing capability array leaves found false, just like an array without 9.
                if (capabilities != null) {
                    int length = capabilities.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        } else if (capabilities[index] == 9) {
                            found = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                return Boolean.valueOf(found);
            case 1:
                List list = (List) camera.outputSizes.getValue();
                // An empty size list is turned into null, so the method returns null instead of
                // reaching the no-element branch.
                if (((Collection) list).isEmpty()) {
                    list = null;
                }
                if (list != null) {
                    Iterator it = list.iterator();
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            // Keeps the first size with the largest area, since only a strictly
                            // larger area replaces it: areas 100, 300, 300 yield the second
                            // element.
                            int maxArea = SizeUtils.area((Size) next);
                            do {
                                Object candidate = it.next();
                                int area = SizeUtils.area((Size) candidate);
                                if (maxArea < area) {
                                    next = candidate;
                                    maxArea = area;
                                }
                            } while (it.hasNext());
                        }
                        obj = (Size) next;
                    } else {
                        Preconditions2.throwNoSuchElement();
                    }
                }
                return obj;
            case 2:
                CharacteristicsProvider provider = camera.characteristics;
                CameraCharacteristics.Key mapKey = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                mapKey.getClass();
                StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) ((CharacteristicsWrapper) provider).get(mapKey);
                // A present map is wrapped together with a SizeCorrector over the same provider;
                // when it is absent, the message goes to throwIllegalArgumentMessage and obj stays
                // null.
                if (streamConfigurationMap != null) {
                    obj = new StreamConfigWrapper(streamConfigurationMap, new SizeCorrector(provider));
                } else {
                    DispatchingCallback.throwIllegalArgumentMessage("Cannot retrieve SCALER_STREAM_CONFIGURATION_MAP");
                }
                return obj;
            default:
                Size[] highSpeedVideoSizes = null;
                // Reads the raw map from the StreamConfigWrapper held in streamConfigMap, a
                // wrapper of the type kind 2 builds.
                StreamConfigurationMap configurationMap = (StreamConfigurationMap) ((StreamConfigWrapper) camera.streamConfigMap.getValue()).impl.map;
                if (configurationMap != null) {
                    highSpeedVideoSizes = configurationMap.getHighSpeedVideoSizes();
                    obj = highSpeedVideoSizes;
                }
                // A null map or a null size array gives EmptyItems.INSTANCE; otherwise the array
                // is converted by ArrayJoiner.toList.
                return obj != null ? ArrayJoiner.toList(highSpeedVideoSizes) : EmptyItems.INSTANCE;
        }
    }
}
