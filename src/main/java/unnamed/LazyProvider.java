/*
 * Lazy value source chosen by kind. Kind 0 returns the value of source.provider as a Provider. Any
 * other kind maps each value in source.entries to a Weight built from the tier level of its key in
 * the current state's registry, and returns that map made immutable.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {

    public final int kind;
    public final ProviderSource source;

    public LazyProvider(ProviderSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                return (Provider) source.provider.get();
            }
            default: {
                LinkedHashMap result = new LinkedHashMap();
                Map map = (Map) source.entries.get();
                Set<Map.Entry> entrySet = map.entrySet();
                for (Map.Entry entry : entrySet) {
                    CameraStreamConfig key = (CameraStreamConfig) entry.getKey();
                    SizedBase value = (SizedBase) entry.getValue();
                    TierRegistry registry = source.state().registry;
                    Map tiers = registry.tiers;
                    Object tier = tiers.get(key);
                    // Keys with no registered tier are dropped, so the result can be smaller than
                    // the source map.
                    if (tier == null) {
                        continue;
                    }
                    int tierValue = ((Tier) tier).level;
                    Weight weight = new Weight(tierValue);
                    // If two keys share a value, the later entry's weight replaces the earlier
                    // one.
                    result.put(value, weight);
                }
                return MapUtils.toImmutable(result);
            }
        }
    }
}
