/*
 * Declares what a layer renderer must provide: drawing into a canvas, setting paint, sizing and
 * moving by long values, hit testing, mapping bounds, exposing its matrix, and invalidate and
 * destroy calls.
 */
package unnamed;

public interface LayerRenderer {

   void drawLayer(LayerCanvas canvas, boolean clipBounds);

   void setPaint(LayerPaint paint);

   long getCenterOffset(long sizeF, boolean reversed);

   void resize(long size);

   void destroy();

   void drawWithContent(DrawBlock drawScope, InvalidateCallback invalidateParent);

   boolean isInLayer(long position);

   void mapBounds(MutableBounds bounds, LayerGraphics graphics);

   float[] getUnderlyingMatrix_sQKQjiQ();

   void move(long position);

   void updateDisplayList();

   void invalidate();
}
