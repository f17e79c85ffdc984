package com.zenrimex.cyvabex.call.game.g;

import android.graphics.Bitmap;

/** Hands out the game's bitmaps by key ("santa_red", "column_body_blue", ...), null for an unknown key. */
public interface BitmapProvider {
    Bitmap getBitmap(String key);
}
