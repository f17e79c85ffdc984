package unnamed;

import java.util.LinkedHashMap;
import io.reactivex.Observable;

public abstract class ProviderCache {

    public static final LinkedHashMap providers = new LinkedHashMap();

    public static void register(String str, OptionBase optionBase) {
        str.getClass();
        LinkedHashMap linkedHashMap = providers;
        synchronized (linkedHashMap) {
            linkedHashMap.put(str, optionBase);
        }
        EventBusProvider.INSTANCE.post(optionBase);
    }

    public static Observable lookup(String str) {
        LinkedHashMap linkedHashMap = providers;
        synchronized (linkedHashMap) {
            Observable item = EventBusProvider.INSTANCE.toObservable(OptionBase.class);
            if (str != null && str.length() != 0) {
                OptionBase optionBase = (OptionBase) linkedHashMap.get(str);
                if (optionBase != null) {
                    return Observable.merge(item, Observable.just(optionBase.copy()));
                }
            }
            return item;
        }
    }
}
