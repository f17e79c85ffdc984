package unnamed;

import java.util.HashMap;

public final class MapRemovalDisposable implements Disposable {
    public final MultiTypeHolder2 mapOwner;
    public final RecorderSession key;

    public MapRemovalDisposable(MultiTypeHolder2 multiTypeHolder, RecorderSession key) {
        this.mapOwner = multiTypeHolder;
        this.key = key;
    }

    /**
     * Removes the key from the owner's primary HashMap by equality. Disposing again, or after the
     * key is already gone, leaves the map unchanged.
     */
    @Override
    public final void dispose() {
        ((HashMap) this.mapOwner.primary).remove(this.key);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void clear() {
    }
}
