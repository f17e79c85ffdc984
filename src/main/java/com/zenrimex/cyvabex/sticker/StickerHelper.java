package com.zenrimex.cyvabex.sticker;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DefaultValueProvider;

/**
 * Sticker set versions. remoteVersion is the version of the sticker set this build knows of
 * (R.integer.settings_sticker_version, DefaultValueProvider kind 2), read once; AppUtils compares
 * the stored version against it to show the update dot.
 */
public final class StickerHelper {
    public static final Lazy remoteVersion = LazyKt.lazy(new DefaultValueProvider(2));

    private StickerHelper() {
    }
}
