package unnamed;

import java.util.LinkedHashMap;
import java.util.Optional;
import io.reactivex.Observable;

public abstract class ProviderCache {

    public static final LinkedHashMap providers = new LinkedHashMap();

    public static void register(String key, OptionBase optionBase) {
        key.getClass();
        LinkedHashMap linkedHashMap = providers;
        synchronized (linkedHashMap) {
            linkedHashMap.put(key, optionBase);
        }
        EventBusProvider.INSTANCE.post(optionBase);
    }

    public static Observable lookup(String key) {
        LinkedHashMap linkedHashMap = providers;
        synchronized (linkedHashMap) {
            Observable item = EventBusProvider.INSTANCE.toObservable(OptionBase.class);
            if (key != null && key.length() != 0) {
                OptionBase optionBase = (OptionBase) linkedHashMap.get(key);
                if (optionBase != null) {
                    return Observable.merge(item, Observable.just(optionBase.copy()));
                }
            }
            return item;
        }
    }

    /** The last state of each voice bubble, by voice key. */
    public static final LinkedHashMap<String, VoiceState> voiceStates = new LinkedHashMap<>();

    /**
     * A voice message's playback state as its bubble shows it: the duration to show and whether
     * the same bubble goes on playing.
     */
    public static final class VoiceState {
        public final String voiceKey;
        public final long duration;
        public final boolean isSameBubble;

        public VoiceState(String voiceKey, long duration, boolean isSameBubble) {
            this.voiceKey = voiceKey;
            this.duration = duration;
            this.isSameBubble = isSameBubble;
        }
    }

    /** Keeps the state as its key's last one and posts it on the bus. */
    public static void publishVoiceState(VoiceState state) {
        synchronized (voiceStates) {
            voiceStates.put(state.voiceKey, state);
        }
        EventBusProvider.INSTANCE.post(state);
    }

    /** The key's last state, if any, then every state posted on the bus (the viewer filters the key). */
    public static Observable<Optional<VoiceState>> observeVoiceState(String voiceKey) {
        Observable<Optional<VoiceState>> events = EventBusProvider.INSTANCE.toObservable(VoiceState.class).map(Optional::of);
        synchronized (voiceStates) {
            VoiceState cached = voiceKey == null ? null : voiceStates.get(voiceKey);
            return cached == null ? events : Observable.concat(Observable.just(Optional.of(cached)), events);
        }
    }
}
