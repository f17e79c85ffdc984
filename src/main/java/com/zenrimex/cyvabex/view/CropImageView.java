/*
 * Shows the drawable through one shared matrix under a dimmed overlay with a clear square frame.
 * The first draw after a different drawable is set rescales and centres the matrix to cover the
 * frame. Drags and pinches then edit that matrix. saveCroppedBitmap replays it onto an offscreen
 * canvas that maps the frame to the output size, writes a JPEG and always calls the listener once.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapSaveCompleteListener;

/**
 * The picked image under a crop frame (a centred square, 80% of the shorter side, the rest dimmed).
 * The image starts covering the frame; a drag moves it and a pinch zooms it. saveCroppedBitmap
 * writes what the frame shows.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Set by the fit in onDraw, changed by both gestures, and replayed by saveCroppedBitmap, so
     * the saved crop matches what the frame shows.
     */
    private final Matrix imageMatrix = new Matrix();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private BitmapSaveCompleteListener listener;
    private float lastX, lastY;
    /**
     * The drawable already fitted; the fit runs again only when getDrawable returns a different
     * object.
     */
    private Drawable fittedDrawable;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setOnBitmapSaveCompleteListener(BitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    /** The crop frame: a centred square of 80% of the shorter side. */
    private RectF frame() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float l = (getWidth() - side) / 2f, t = (getHeight() - side) / 2f;
        return new RectF(l, t, l + side, t + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        // A new image (or a new size) starts scaled to cover the frame, centred.
        if (d != null && d != fittedDrawable && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            fittedDrawable = d;
            RectF f = frame();
            // Taking the larger ratio makes the image cover the frame on both axes. On a 1000x1500
            // view, a 400x200 image gets s = max(800/400, 800/200) = 4, so it becomes 1600x800 and
            // is shifted by (-300, 350).
            float s = Math.max(f.width() / d.getIntrinsicWidth(), f.height() / d.getIntrinsicHeight());
            imageMatrix.setScale(s, s);
            imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
            setImageMatrix(imageMatrix);
        }
        super.onDraw(canvas);
        RectF f = frame();
        Path outside = new Path();
        // The inner rectangle lies inside the outer one, so with even-odd filling its area is
        // covered twice and left unpainted, and only the outside is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(f, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so a pinch can start at any point of the
        // gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with several fingers down, so a zoom around
                // its focus is not also shifted.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When a finger lifts, tracking moves to another finger so the next move does not
                // jump. If index 0 lifted, index 1 is used; otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Writes the framed area, scaled to width x height, as a JPEG in dir and reports the file to the
     * listener (null when it could not be written).
     */
    public void saveCroppedBitmap(File dir, int width, int height) {
        File file = null;
        Drawable d = getDrawable();
        if (d != null && width > 0 && height > 0) {
            RectF f = frame();
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // JPEG has no alpha, so any part of the frame the image does not cover comes out
            // white.
            canvas.drawColor(Color.WHITE);
            // Canvas transforms apply last-first to the drawing: the image matrix places the image
            // in view coordinates, the translate moves the frame's corner to 0,0, and the scale
            // stretches the frame to width x height. An 800 frame saved at 400x400 scales by 0.5.
            canvas.scale(width / f.width(), height / f.height());
            canvas.translate(-f.left, -f.top);
            canvas.concat(imageMatrix);
            d.draw(canvas);
            // A millisecond timestamp keeps each save's name apart from earlier saves.
            File target = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(target)) {
                if (out.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                    file = target;
                }
            } catch (Exception e) {
                // A write that threw leaves no partial file behind, and file stays null.
                target.delete();
            }
            out.recycle();
        }
        // The listener is called in every case, with null when there was no drawable or a size was
        // not positive.
        if (listener != null) {
            listener.onBitmapSaveComplete(file);
        }
    }
}
