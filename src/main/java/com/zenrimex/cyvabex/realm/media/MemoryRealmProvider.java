/*
 * On each invoke call, builds a new Realm configuration whose data is kept only in memory and
 * whose schema is limited to ROCommonModule's classes.
 */
package com.zenrimex.cyvabex.realm.media;

import io.realm.internal.OsRealmConfig;

import io.realm.RealmConfiguration;
import unnamed.CallLogActions2;
import kotlin.jvm.functions.Function0;

public final class MemoryRealmProvider implements Function0 {

    @Override
    public final Object invoke() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.durability = OsRealmConfig.Durability.MEM_ONLY;
        ROCommonModule module = new ROCommonModule();
        // Clearing first removes the default module that covers all classes.
        builder.modules.clear();
        builder.addModule(module);
        builder.factory = new CallLogActions2(0);
        return builder.build();
    }
}
