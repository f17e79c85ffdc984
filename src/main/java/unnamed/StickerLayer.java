package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.View;

import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle's object layer (DoodleObjectView.objectLayer): paints its stickers, texts and shapes
 * onto one shared square bitmap of the canvas length and shows it. Index 0 is the topmost object,
 * so objects are painted from the last index to the first. An object under the finger is left to
 * the selection layer, which draws it live until the touch ends.
 */
public class StickerLayer extends View {

    public final ArrayList<DoodleObject> objects = new ArrayList<>();
    public Bitmap sharedBitmap;
    public final Canvas canvas = new Canvas();
    private DoodleObject touchedObject;

    public StickerLayer(Context context, int canvasLength) {
        super(context);
        sharedBitmap = Bitmap.createBitmap(canvasLength, canvasLength, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(sharedBitmap);
    }

    public List<DoodleObject> getObjects() {
        return objects;
    }

    public void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /** Repaints the shared bitmap from the list, leaving out the object being touched. */
    public void updateBitmap() {
        clearCanvas();
        for (int i = objects.size() - 1; i >= 0; i--) {
            DoodleObject item = objects.get(i);
            if (item != touchedObject) {
                item.onDraw(canvas);
            }
        }
    }

    /** Puts the object on top and paints it over the current bitmap; it holds one use. */
    public void addObject(DoodleObject item) {
        item.recycle++;
        objects.add(0, item);
        item.onDraw(canvas);
        postInvalidate();
    }

    /**
     * Takes the object off the layer and gives back its use of the bitmap (DoodleObjectManager
     * frees a bitmap no longer used or cached).
     */
    public void removeObject(DoodleObject item) {
        if (objects.remove(item)) {
            item.recycle--;
            DoodleObjectManager.getInstance().releaseItem(getContext(), item);
        }
        updateBitmap();
        postInvalidate();
    }

    /** The topmost object whose transformed bitmap covers the point, or null. */
    public DoodleObject findObjectAt(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (DoodleObject item : objects) {
            if (item.mMatrix.invert(inverse)) {
                point[0] = x;
                point[1] = y;
                inverse.mapPoints(point);
                if (item.mBound.contains(point[0], point[1])) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The touched object comes to the top and leaves the shared bitmap while it moves. */
    public void beginObjectTouch(DoodleObject item) {
        touchedObject = item;
        if (objects.remove(item)) {
            objects.add(0, item);
        }
        updateBitmap();
        postInvalidate();
    }

    /** The released object is painted back into the shared bitmap where the touch left it. */
    public void endObjectTouch(DoodleObject item) {
        if (touchedObject == item) {
            touchedObject = null;
        }
        updateBitmap();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (sharedBitmap != null && !sharedBitmap.isRecycled()) {
            viewCanvas.drawBitmap(sharedBitmap, 0, 0, null);
        }
    }
}
