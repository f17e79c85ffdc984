/*
 * Builds an emoji configuration with replaceAll set and a MainThreadRefreshTask in its init
 * callbacks, then creates the shared pk2 instance from it if none exists yet; the first successful
 * call decides the configuration, and later calls build a config that is dropped.
 */
package com.zenrimex.cyvabex.initializer;

import android.content.Context;

import java.util.ArrayList;

import unnamed.EmojiCategoryFactory;
import unnamed.EmojiConfig;
import unnamed.DragNodeSet;
import unnamed.EmojiMetadataLoader;
import unnamed.MainThreadRefreshTask;
import unnamed.pk2;

public final class JTActivityCreateInitializer {

    public static final int $stable = 0;

    public static final JTActivityCreateInitializer INSTANCE = new JTActivityCreateInitializer();

    private JTActivityCreateInitializer() {}

    public final void onCreate(Context context) {
        ArrayList categories = EmojiCategoryFactory.categories;
        EmojiConfig config = new EmojiConfig(context, new EmojiMetadataLoader());
        config.replaceAll = true;
        MainThreadRefreshTask callback = new MainThreadRefreshTask();
        // The callback set is created lazily, sized 0, only when the config has none yet, so any
        // callbacks already in it are kept.
        if ((DragNodeSet) config.initCallbacks == null) {
            config.initCallbacks = new DragNodeSet(0);
        }
        ((DragNodeSet) config.initCallbacks).add(callback);
        // Double-checked creation of the shared instance.
        if (pk2.i == null) {
            synchronized (pk2.h) {
                if (pk2.i == null) {
                    // Only the first caller to pass the inner check installs its config.
                    pk2.i = new pk2(config);
                }
            }
        }
    }
}
