/*
 * Supplies bitmaps by string key. The constructor fills a fixed map from key to drawable resource
 * id. getBitmap decodes a resource the first time its key is requested and keeps the result in a
 * second map for later calls.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenrimex.cyvabex.call.game.g.BitmapProvider;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;

import java.util.HashMap;

public class ResourceBitmapProvider implements BitmapProvider {

    public final Context mContext;

    /**
     * Maps each key to its resource id.
     */
    public final HashMap mResourceMap = new HashMap();

    /**
     * Holds the bitmaps decoded so far, by key.
     */
    public final HashMap mBitmapMap = new HashMap();

    public ResourceBitmapProvider(Context context) {
        mContext = context;

        mResourceMap.put("santa_red", R.drawable.santa_red);
        mResourceMap.put("santa_blue", R.drawable.santa_blue);
        mResourceMap.put("column_body_red", R.drawable.column_body_red);
        mResourceMap.put("column_body_blue", R.drawable.column_body_blue);
        mResourceMap.put("column_cap_bottom_red", R.drawable.column_cap_bottom_red);
        mResourceMap.put("column_cap_bottom_blue", R.drawable.column_cap_bottom_blue);
        mResourceMap.put("column_cap_top_red", R.drawable.column_cap_top_red);
        mResourceMap.put("column_cap_top_blue", R.drawable.column_cap_top_blue);
        mResourceMap.put("propeller_1", R.drawable.propeller_1);
        mResourceMap.put("propeller_2", R.drawable.propeller_2);
        mResourceMap.put("propeller_3", R.drawable.propeller_3);
        mResourceMap.put("propeller_4", R.drawable.propeller_4);
        mResourceMap.put("propeller_5", R.drawable.propeller_5);
        mResourceMap.put("propeller_6", R.drawable.propeller_6);
        mResourceMap.put("ground_long_shot", R.drawable.ground_long_shot);
        mResourceMap.put("ground_close_shot", R.drawable.ground_close_shot);
    }

    @Override
    public Bitmap getBitmap(String key) {
        // An unknown key maps to 0 and returns null, which FlySantaModel turns into placeholder
        // spirits. A failed decode is not stored, so that key is decoded again on the next call.
        int resId = findIdByName(key);
        if (resId > 0) {
            Bitmap bitmap = (Bitmap) mBitmapMap.get(key);
            if (bitmap == null) {
                bitmap = BitmapFactoryUtils.decodeResource(mContext.getResources(), resId);
                if (bitmap != null) {
                    mBitmapMap.put(key, bitmap);
                }
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Returns 0 for a key that is not in the map.
     */
    public final int findIdByName(String name) {
        Integer integer = (Integer) mResourceMap.get(name);
        return integer != null ? integer : 0;
    }
}
