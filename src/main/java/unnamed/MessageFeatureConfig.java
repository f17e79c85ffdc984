/*
 * Immutable feature settings layered on SessionOptions: seven flags, per-key category maps and a
 * set of enabled keys, all taken from a MessageFeatureConfigBuilder. toBuilder turns a config back
 * into a builder, and DEFAULT is built from an untouched builder when the class loads. equals
 * compares the maps and keys entry by entry, while hashCode uses a smaller set of fields.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Objects;

public final class MessageFeatureConfig extends SessionOptions {
    public static final MessageFeatureConfig DEFAULT;

    public final boolean flagX;
    public final boolean flagY;
    public final boolean flagZ;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    /**
     * Both sparse arrays are stored by reference from the builder, so later changes made through
     * the builder's arrays show up here.
     */
    public final SparseArray<Map<CategoryKey,Object>> categoryMaps;
    public final SparseBooleanArray enabledKeys;

    public MessageFeatureConfig(MessageFeatureConfigBuilder builder) {
        super(builder);
        this.flagX = builder.flagX;
        this.flagY = builder.flagY;
        this.flagZ = builder.flagZ;
        this.flagA = builder.flagA;
        this.flagB = builder.flagB;
        this.flagC = builder.flagC;
        this.flagD = builder.flagD;
        this.categoryMaps = builder.categoryMaps;
        this.enabledKeys = builder.enabledKeys;
    }

    static {
        MessageFeatureConfigBuilder builder = new MessageFeatureConfigBuilder();
        DEFAULT = new MessageFeatureConfig(builder);
        ErrorFactory2.listOf(1000, 1001, 1002, 1003, 1004);
        ErrorFactory2.listOf(1005, 1006, 1007, 1008, 1009);
        ErrorFactory2.listOf(1010, 1011, 1012, 1013, 1014);
        ClassInitializer.keyOf(1015);
        ClassInitializer.keyOf(1016);
        ClassInitializer.keyOf(1017);
        ClassInitializer.keyOf(1018);
    }

    @Override
    public final SessionOptionsBuilder toBuilder() {
        return new MessageFeatureConfigBuilder(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal; a subclass instance never is.
        if (obj != null && MessageFeatureConfig.class == obj.getClass()) {
            MessageFeatureConfig basicMessageFeatureConfig = (MessageFeatureConfig) obj;
            if (!super.equals(basicMessageFeatureConfig) || this.flagX != basicMessageFeatureConfig.flagX || this.flagY != basicMessageFeatureConfig.flagY || this.flagZ != basicMessageFeatureConfig.flagZ || this.flagA != basicMessageFeatureConfig.flagA || this.flagB != basicMessageFeatureConfig.flagB || this.flagC != basicMessageFeatureConfig.flagC || this.flagD != basicMessageFeatureConfig.flagD) {
                return false;
            }
            // enabledKeys: the sizes must match and every key here must exist in the other array.
            SparseBooleanArray obj2 = basicMessageFeatureConfig.enabledKeys;
            SparseBooleanArray sparseBooleanArray = this.enabledKeys;
            int size = sparseBooleanArray.size();
            if (obj2.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (obj2.indexOfKey(sparseBooleanArray.keyAt(i)) < 0) {
                    return false;
                }
            }
            SparseArray<Map<CategoryKey, Object>> sparseArray = basicMessageFeatureConfig.categoryMaps;
            SparseArray<Map<CategoryKey, Object>> sparseArray2 = this.categoryMaps;
            int size2 = sparseArray2.size();
            if (sparseArray.size() != size2) {
                return false;
            }
            // categoryMaps: each key must exist in the other array with a map of the same size
            // whose entries all match; containsKey keeps an absent key apart from a key mapped to
            // null.
            for (int i2 = 0; i2 < size2; i2++) {
                int indexOfKey = sparseArray.indexOfKey(sparseArray2.keyAt(i2));
                if (indexOfKey < 0) {
                    return false;
                }
                Map<CategoryKey, Object> valueAt = sparseArray2.valueAt(i2);
                Map<CategoryKey, Object> valueAt2 = sparseArray.valueAt(indexOfKey);
                int size3 = valueAt.size();
                if (valueAt2.size() != size3) {
                    return false;
                }
                for (Map.Entry<CategoryKey, Object> next : valueAt.entrySet()) {
                    CategoryKey categoryKey = next.getKey();
                    if (!valueAt2.containsKey(categoryKey) || !Objects.equals(next.getValue(), valueAt2.get(categoryKey))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only super's hash and the seven flags feed the result; categoryMaps and enabledKeys do
        // not.
        return ((((((((super.hashCode() + 31) * 31 + (this.flagX ? 1 : 0)) * 961 + (this.flagY ? 1 : 0)) * 961 + (this.flagZ ? 1 : 0)) * 28629151
                + (this.flagA ? 1 : 0)) * 31 + (this.flagB ? 1 : 0)) * 31 + (this.flagC ? 1 : 0)) * 961 + (this.flagD ? 1 : 0)) * 31;
    }
}
