/*
 * Single shared helper for doodle objects that lends out reference-counted bitmaps and owns the
 * delete area at the bottom of the canvas. Sticker bitmaps are decoded from a resource id and
 * emoji bitmaps are rendered from text. Each get call raises a count and each remove call lowers
 * it, dropping the bitmap entry at zero. removeObject recycles an object's bitmap only once it has
 * no cache entry, so releaseItem lowers the count first. The delete icons, their rectangle and a
 * one-shot vibrator serve the drag handling in DoodleObject.onTouch.
 */
package com.zenrimex.cyvabex.doodle.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import androidx.collection.SparseArrayCompat;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcUtils;

import java.util.HashMap;
import java.util.Map;

public class DoodleObjectManager {
    public Bitmap mDeleteBitmap;
    public Bitmap mDeleteFocusBitmap;

    public Vibrator mVibrator;

    /**
     * Bitmaps keyed by resource id, paired with mCacheBitmapCountMap; a count entry stays at 0
     * after its bitmap entry is removed.
     */
    public final SparseArrayCompat mCacheBitmapMap = new SparseArrayCompat();
    public final SparseArrayCompat<Integer> mCacheBitmapCountMap = new SparseArrayCompat();

    /**
     * Same scheme for emoji, keyed by the emoji text.
     */
    public final Map<String, Bitmap> mCacheEmojiBitmapMap = new HashMap<>();
    public final Map<String, Integer> mCacheEmojiBitmapCountMap = new HashMap<>();

    public static DoodleObjectManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Leaves the bitmap alone when recycle is non-zero or when its sticker resource or emoji text
     * still has a cache entry; anything else is recycled, including a bitmap whose count has just
     * dropped to zero.
     */
    public void removeObject(DoodleObject object) {
        // 检查是否可以释放资源
        int recycle = object.getRecycle();
        if (recycle != 0) {
            return;
        }

        if (object instanceof DoodleObjectSticker) {
            DoodleObjectSticker sticker = (DoodleObjectSticker) object;
            // The resource id is looked up again from the sticker's name instead of being stored
            // on the object.
            int resId = DoodleStickerUtils.findImageResourceId(JTApp.sContext, sticker.getName());
            if (mCacheBitmapMap.containsKey(resId)) {
                return;
            }
        } else if (object instanceof DoodleObjectEmoji) {
            DoodleObjectEmoji emoji = (DoodleObjectEmoji) object;
            if (mCacheEmojiBitmapMap.containsKey(emoji.getUnicode())) {
                return;
            }
        }

        // 不是Cache Bitmap 的object 直接回收
        object.bitmap.recycle();
    }

    /**
     * An object leaves the canvas: its use of a cached sticker or emoji bitmap is given back, and
     * removeObject frees the bitmap once nothing holds it.
     */
    public void releaseItem(Context context, DoodleObject object) {
        if (object instanceof DoodleObjectSticker) {
            removeCacheBitmap(DoodleStickerUtils.findImageResourceId(context, ((DoodleObjectSticker) object).getName()));
        } else if (object instanceof DoodleObjectEmoji) {
            removeCacheEmojiBitmap(((DoodleObjectEmoji) object).getUnicode());
        }
        // Runs after the count is lowered so that the last user finds the cache entry gone and
        // recycles the bitmap.
        removeObject(object);
    }

    /**
     * Drops cache references without recycling the cached bitmaps; only the two delete icons are
     * recycled here, and they are decoded again on the next request.
     */
    public void removeAllObject() {
        mCacheBitmapMap.clear();
        mCacheBitmapCountMap.clear();
        mCacheEmojiBitmapMap.clear();
        mCacheEmojiBitmapCountMap.clear();
        if (mDeleteBitmap != null) {
            mDeleteBitmap.recycle();
            mDeleteBitmap = null;
        }

        if (mDeleteFocusBitmap != null) {
            mDeleteFocusBitmap.recycle();
            mDeleteFocusBitmap = null;
        }
    }

    public Bitmap getDeleteBitmap(Context context) {
        if (mDeleteBitmap == null) {
            mDeleteBitmap = BitmapFactoryUtils.decodeResource(context.getResources(), R.drawable.ic_doodle_sticker_delete);
        }
        return mDeleteBitmap;
    }

    public Bitmap getDeleteFocusBitmap(Context context) {
        if (mDeleteFocusBitmap == null) {
            mDeleteFocusBitmap = BitmapFactoryUtils.decodeResource(context.getResources(), R.drawable.ic_doodle_sticker_delete_focus);
        }
        return mDeleteFocusBitmap;
    }

    /**
     * Returns left, top, right and bottom of the delete icon, centred horizontally and 16dp above
     * the bottom of a canvas treated as canvasLength on each side.
     */
    public float[] getDeletePoints(Context context, int canvasLength) {
        final DisplayMetrics metrics = MtcUtils.getCurrentDisplayMetrics(context);
        final int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        float offset = 0;
        // In landscape a canvas longer than the screen's short side is lifted by half the
        // overflow: canvasLength 1200 on a 1080-pixel short side gives offset 60.
        if (MtcUtils.isLandscape(context) && canvasLength > shorter) {
            offset = (canvasLength - shorter) / 2f;
        }
        // With a 100x100 icon, 16dp as 48 pixels and offset 60 on a 1200 canvas, this yields 550,
        // 992, 650, 1092.
        float[] deletePoints = {
                canvasLength / 2f - getDeleteBitmap(context).getWidth() / 2f,
                canvasLength - getDeleteBitmap(context).getHeight() - ExtendContextKt.dp2px(context, 16.0F) - offset,
                canvasLength / 2f + getDeleteBitmap(context).getWidth() / 2f,
                canvasLength - ExtendContextKt.dp2px(context, 16.0F) - offset
        };
        return deletePoints;
    }

    /**
     * Uses the application context, so touch handling can call it without a Context; the icon is
     * decoded on first use.
     */
    public RectF getDeleteBitmapBound(int canvasLength) {
        final float[] deletePoints = getDeletePoints(JTApp.sContext, canvasLength);
        return new RectF(deletePoints[0], deletePoints[1], deletePoints[2], deletePoints[3]);
    }

    /**
     * Vibrates for 50 ms only when no Vibrator is held, so repeated moves inside the delete area
     * give one buzz per entry.
     */
    public void initVibrator() {
        if (mVibrator == null) {
            mVibrator = ServiceUtilKt.getVibrator(JTApp.sContext);
            mVibrator.vibrate(50);
        }
    }

    /**
     * Cancels and drops the Vibrator so the next entry into the delete area buzzes again.
     */
    public void destroyVibrator() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * A hit needs both the bitmap and its count; otherwise the resource is decoded again and the
     * count restarts at 1, so each call is balanced by one removeCacheBitmap.
     */
    public Bitmap getCacheBitmap(Context context, int resId) {
        // 检查bitmap是否存在
        if (mCacheBitmapMap.containsKey(resId)) {
            // 检查是否计数是否存在
            Integer count = mCacheBitmapCountMap.get(resId);
            if (count != null) {
                // count 是存在的
                mCacheBitmapCountMap.put(resId, count + 1);
                return (Bitmap) mCacheBitmapMap.get(resId);
            }
        }

        // 创建bitmap和计数器
        Bitmap bitmap = BitmapFactoryUtils.decodeResource(context.getResources(), resId);
        mCacheBitmapCountMap.put(resId, 1);
        mCacheBitmapMap.put(resId, bitmap);
        return bitmap;
    }

    /**
     * Unknown ids are ignored; at zero the bitmap leaves the map but is not recycled here, which
     * is left to removeObject.
     */
    public void removeCacheBitmap(int resId) {
        Integer count = mCacheBitmapCountMap.get(resId);
        if (null == count) {
            return;
        }
        count = count - 1;
        // 修改count
        mCacheBitmapCountMap.put(resId, count);

        if (count == 0) {
            // remove cache
            mCacheBitmapMap.remove(resId);
        }
    }

    /**
     * Returns null without caching when the text renders to an empty box, so no count is taken for
     * it.
     */
    public Bitmap getCacheEmojiBitmap(Context context, String unicode) {
        // 检查bitmap是否存在
        if (mCacheEmojiBitmapMap.containsKey(unicode)) {
            // 检查是否计数是否存在
            Integer count = mCacheEmojiBitmapCountMap.get(unicode);
            if (count != null) {
                // count 是存在的
                mCacheEmojiBitmapCountMap.put(unicode, count + 1);
                return mCacheEmojiBitmapMap.get(unicode);
            }
        }

        // 创建bitmap和计数器
        Bitmap bitmap = getEmojiBitmap(context, unicode);
        if (null == bitmap) {
            return null;
        }

        mCacheEmojiBitmapCountMap.put(unicode, 1);
        mCacheEmojiBitmapMap.put(unicode, bitmap);
        return bitmap;
    }

    public void removeCacheEmojiBitmap(String unicode) {
        Integer count = mCacheEmojiBitmapCountMap.get(unicode);
        if (null == count) {
            return;
        }
        count = count - 1;
        // 修改count
        mCacheEmojiBitmapCountMap.put(unicode, count);

        if (count == 0) {
            // remove cache
            mCacheEmojiBitmapMap.remove(unicode);
        }
    }

    /**
     * Renders the text once at the maximum emoji text size into a bitmap cropped to the glyph
     * bounds.
     */
    public final Bitmap getEmojiBitmap(Context context, String unicode) {
        final Paint paint = new Paint();
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.doodle_sticker_emoji_max_text_size));

        Rect bounds = new Rect();
        paint.getTextBounds(unicode, 0, unicode.length(), bounds);

        // A zero width or height means there is nothing visible to draw.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return null;
        }

        Bitmap bitmap = BitmapUtil.createBitmap(bounds.width(), bounds.height());
        final Canvas canvas = new Canvas(bitmap);
        // Bounds are relative to the baseline, so this shifts them to the origin: left 2, top -40,
        // right 42, bottom 10 gives a 40x50 bitmap with the text drawn at x -2 and baseline 40.
        canvas.drawText(unicode, -bounds.left, bounds.height() - bounds.bottom, paint);
        return bitmap;
    }

    /**
     * Holder class whose static field is created by class initialization on the first getInstance
     * call.
     */
    public static abstract class SingletonHolder {
        public static final DoodleObjectManager INSTANCE = new DoodleObjectManager();
    }

}
