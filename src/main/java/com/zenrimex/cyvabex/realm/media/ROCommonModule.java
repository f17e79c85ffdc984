package com.zenrimex.cyvabex.realm.media;

import io.realm.annotations.RealmModule;

/**
 * Lists the model classes of the in-memory media realm that MemoryRealmProvider configures for
 * MediaFileManager.
 */
@RealmModule(classes = {
        ROMediaFile.class
})
class ROCommonModule {
    // Instantiated only so it can be handed to the configuration builder; it holds no state.
    public ROCommonModule() {
    }
}
