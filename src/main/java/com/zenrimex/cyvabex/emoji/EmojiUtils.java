package com.zenrimex.cyvabex.emoji;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public abstract class EmojiUtils {

    /**
     * Sets up EmojiCompat with the device's downloadable emoji font, replacing every emoji it can
     * draw. A device with no emoji font provider keeps the system's emoji.
     */
    public static void initEmojiCompat(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        if (config == null) {
            return;
        }
        config.setReplaceAll(true);
        EmojiCompat.init(config);
    }
}
