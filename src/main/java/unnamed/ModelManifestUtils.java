/*
 * Two static helpers over manifest data. One turns EventRecord objects into Bundles under the keys
 * event_type and event_timestamp. The other finds the LID model file and label file in a set of
 * path strings and returns them as an AssetPair; if either is missing it reports a Diagnostics
 * error and returns null.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public abstract class ModelManifestUtils {
    /**
     * One Bundle per record, in input order; an empty list gives an empty list.
     */
    public static final ArrayList toEventBundles(ArrayList list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            EventRecord eventRecord = (EventRecord) it.next();
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", eventRecord.eventType);
            bundle.putLong("event_timestamp", eventRecord.eventTimestamp);
            arrayList.add(bundle);
        }
        return arrayList;
    }

    public static AssetPair findLidAssets(Set set) {
        // Entries are matched by file name only, with backslashes treated as path separators.
        Iterator modelIterator = set.iterator();
        Object modelEntry;
        String modelPath;
        // Linear scan that stops at the first entry whose part after the last slash matches,
        // ignoring case: "m\\v\\VOXLINGUA107_INT8.onnx" becomes "m/v/VOXLINGUA107_INT8.onnx" and
        // matches. If the iterator runs out, modelEntry is left null.
        do {
            if (!modelIterator.hasNext()) {
                modelEntry = null;
                break;
            }
            modelEntry = modelIterator.next();
            modelPath = StringEdits.replaceChar((String) modelEntry, '\\', '/');
        } while (!StringSlices.substringAfterLast('/', modelPath, modelPath).equalsIgnoreCase("voxlingua107_int8.onnx"));
        String modelFile = (String) modelEntry;
        if (modelFile != null) {
            // The label search uses a fresh iterator from the start of the set, so the two files
            // can appear in either order.
            Iterator labelIterator = set.iterator();
            Object labelEntry;
            String labelPath;
            do {
                if (!labelIterator.hasNext()) {
                    labelEntry = null;
                    break;
                }
                labelEntry = labelIterator.next();
                labelPath = StringEdits.replaceChar((String) labelEntry, '\\', '/');
            } while (!StringSlices.substringAfterLast('/', labelPath, labelPath).equalsIgnoreCase("label_encoder.txt"));
            String labelFile = (String) labelEntry;
            if (labelFile != null) {
                // The pair is returned only when the two matched entries are different strings.
                if (!modelFile.equals(labelFile)) {
                    return new AssetPair(modelFile, labelFile);
                }
                Diagnostics.reportError("LID model and label files must be different");
                return null;
            }
            Diagnostics.reportError("LID manifest must declare label_encoder.txt");
            return null;
        }
        Diagnostics.reportError("LID manifest must declare voxlingua107_int8.onnx");
        return null;
    }
}
