package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectManager;

/**
 * The doodle's selection layer (DoodleObjectView.selectionLayer): draws the object under the
 * finger live, above the object layer, with the delete icon near the bottom while it is dragged
 * (the focused icon once it is over it).
 */
public class SelectionLayer extends View {

    public DoodleObject selectedObject;
    private final int canvasLength;

    public SelectionLayer(Context context, int canvasLength) {
        super(context);
        this.canvasLength = canvasLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DoodleObject item = selectedObject;
        if (item == null) {
            return;
        }
        DoodleObjectManager manager = DoodleObjectManager.getInstance();
        Bitmap deleteBitmap = item.isCanDelete() ? manager.getDeleteFocusBitmap(getContext()) : manager.getDeleteBitmap(getContext());
        float[] deletePoints = manager.getDeletePoints(getContext(), canvasLength);
        item.onDraw(canvas, deleteBitmap, deletePoints[0], deletePoints[1]);
    }
}
