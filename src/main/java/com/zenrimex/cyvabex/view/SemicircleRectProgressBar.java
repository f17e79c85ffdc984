/*
 * A text view drawn over a pill-shaped background whose filled part grows left to right with
 * progress/maxProgress, and which can animate that fill as a linear countdown up to maxProgress.
 * Colors, duration in seconds, max and initial progress come from styled attributes. onSizeChanged
 * records the size, and onDraw builds the fill path from it before the text is drawn on top. start
 * cancels any running or queued animation and then posts startAnimator, and each animated step
 * updates progress, tells the CountDownListener and redraws. Detaching from the window cancels the
 * countdown, and the saved-state class carries colors, duration and progress across recreation.
 */
package com.zenrimex.cyvabex.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cyvabex.AppResourceIds;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.ui.PreferenceUtils;

public class SemicircleRectProgressBar extends AppCompatTextView {

    /**
     * Size from the last onSizeChanged, read by onDraw; both stay 0 until the first layout.
     */
    private int width;
    private int height;
    private Paint bgPaint;
    private Paint progressPaint;
    private RectF bgRect;
    private RectF progressRect;
    private RectF arcRect;
    private Path progressPath;

    private int bgColor;
    private int progressColor;
    private long duration;
    private int maxProgress;
    private int progress;

    private int extra;

    /**
     * Bounds for wrap_content sizing in onMeasure: at least 146 by 40 dp, at most the screen size.
     */
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;

    private ValueAnimator animator;
    private final Runnable startAnimatorRunnable = this::startAnimator;

    private CountDownListener countDownListener;

    public SemicircleRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleRectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.styleable.SemicircleRectProgressBar,
                defStyleAttr, 0);
        try {
            bgColor = typedArray.getColor(AppResourceIds.styleable.SemicircleRectProgressBar_bgColor,
                    com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(context).getColor());
            progressColor = typedArray.getColor(AppResourceIds.styleable.SemicircleRectProgressBar_progressColor,
                    ContextCompat.getColor(context, AppResourceIds.color.semicircle_progress_color));
            // The attribute is in seconds and is stored in milliseconds, so the default 60 becomes
            // 60000.
            duration = typedArray.getInt(AppResourceIds.styleable.SemicircleRectProgressBar_duration, 60) * 1000;
            maxProgress = typedArray.getInt(AppResourceIds.styleable.SemicircleRectProgressBar_maxProgress, 100);
            progress = typedArray.getInt(AppResourceIds.styleable.SemicircleRectProgressBar_progress, 0);
        } finally {
            typedArray.recycle();
        }

        minWidth = ExtendContextKt.dp2px(context, 146.0F);
        minHeight = ExtendContextKt.dp2px(context, 40.0F);
        maxWidth = PreferenceUtils.getScreenWidth(context);
        maxHeight = PreferenceUtils.getScreenHeight(context);
        initPaints();
    }

    /**
     * bgRect is sized in onSizeChanged, progressRect is set on every draw, and arcRect is set only
     * when the fill reaches the right end cap.
     */
    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgRect = new RectF();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressRect = new RectF();

        arcRect = new RectF();

        arcRect = new RectF();
        progressPath = new Path();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the animator and any queued start, so no updates arrive after detaching.
        cancelAnimator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // The background spans the whole view, and onDraw rounds it with a corner radius of half
        // the height.
        bgRect.set(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST (wrap_content) specs are replaced, by an EXACTLY size clamped between the
        // min and max bounds; EXACTLY and UNSPECIFIED specs pass through. For example, at density
        // 2 a 100 px content width is raised to the 292 px minimum.
        int w = View.MeasureSpec.getMode(widthMeasureSpec);
        int h = View.MeasureSpec.getMode(heightMeasureSpec);

        int tmp_w = 0;
        int tmp_h = 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the first non-null drawable in left, top, right, bottom order is used; left and
        // right sit beside the text, top and bottom above or below it. With no drawable, the
        // content size stays 0 and the minimum applies.
        if (drawables[0] != null) {
            tmp_w = measureTextWidth(drawables[0], false);
            tmp_h = measureTextHeight(drawables[0], false);
        } else if (drawables[1] != null) {
            tmp_w = measureTextWidth(drawables[1], true);
            tmp_h = measureTextHeight(drawables[1], true);
        } else if (drawables[2] != null) {
            tmp_w = measureTextWidth(drawables[2], false);
            tmp_h = measureTextHeight(drawables[2], false);
        } else if (drawables[3] != null) {
            tmp_w = measureTextWidth(drawables[3], true);
            tmp_h = measureTextHeight(drawables[3], true);
        }
        int width = (w == View.MeasureSpec.AT_MOST
                ? View.MeasureSpec.makeMeasureSpec(Math.min(maxWidth, Math.max(tmp_w, minWidth)),
                View.MeasureSpec.EXACTLY)
                : widthMeasureSpec);
        int height = (h == View.MeasureSpec.AT_MOST
                ? View.MeasureSpec.makeMeasureSpec(Math.min(maxHeight, Math.max(tmp_h, minHeight)),
                View.MeasureSpec.EXACTLY)
                : heightMeasureSpec);
        super.onMeasure(width, height);
    }

    /**
     * The text is measured as a single line. A top or bottom drawable shares the column, so the
     * wider of text and drawable counts; a side drawable adds its width and the compound padding.
     * For example, 120 px of text, a 24 px drawable, 8 px padding and 10 px side paddings give 172
     * px.
     */
    private int measureTextWidth(Drawable d, boolean isVertical) {
        int padding = isVertical ? 0 : getCompoundDrawablePadding();
        int tmp = (int) getPaint().measureText(getText().toString());
        tmp = (isVertical ? Math.max(tmp, d.getIntrinsicWidth()) :
                tmp + d.getIntrinsicWidth());
        return tmp + padding + getPaddingLeft() + getPaddingRight();
    }

    /**
     * Height is the line count times the font's ascent-to-descent height. A top or bottom drawable
     * stacks its height plus the compound padding, and a side drawable only raises the height to
     * its own if it is taller.
     */
    private int measureTextHeight(Drawable d, boolean isVertical) {
        int padding = isVertical ? getCompoundDrawablePadding() : 0;
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The line count is the text width divided by the current inner width, rounded up. For
        // example, 250px of text in a 100px inner width gives 3 lines. Before the first layout
        // there is no inner width yet, and the text is taken as the one line measureTextWidth
        // measures.
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int line = innerWidth > 0 ? (int) Math.ceil(getPaint().measureText(getText().toString()) /
                innerWidth) : 1;
        int tmp = (int) (line * (metrics.descent - metrics.ascent));
        tmp = (isVertical ? tmp + d.getIntrinsicHeight() :
                Math.max(tmp, d.getIntrinsicHeight()));
        return tmp + padding + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        progressPath.reset();
        float radius = height / 2F;
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        // Maps progress to a fill width in pixels; for example, progress 30 of 100 on a 300 px
        // view gives 90 px.
        int width = (int) (progress / (maxProgress * 1F) * this.width);
        progressRect.set(0, 0, radius * 2, radius * 2);
        // The progress shape is a left half circle, a straight middle part and a right half circle
        if (width <= radius) {
            // Within the left cap, the fill is a segment of the left circle, symmetric about 180
            // degrees: width 0 gives start 180 and sweep 0, and width equal to radius gives start
            // 90 and sweep 180, the whole left half.
            float startAngle = 180 - ((width / radius) * 90);
            float sweepAngle = (180 - startAngle) * 2;
            progressPath.arcTo(progressRect, startAngle, sweepAngle);
            canvas.drawPath(progressPath, progressPaint);
        } else {
            // Past the left cap, the whole left half arc runs from the bottom (90) through 180 to
            // the top (270), ending on the top edge at x = radius.
            progressPath.arcTo(progressRect, 90, 180);
            if (width <= this.width - radius) {
                // From the top at x = radius, the line moves right to x = width and then down the
                // full height; filling closes the path back to the arc's start at the bottom.
                progressPath.rLineTo(width - radius, 0);
                progressPath.rLineTo(0, height);
                canvas.drawPath(progressPath, progressPaint);
            } else {
                arcRect.set(this.width - (radius * 2), 0, this.width, height);
                // In the right cap, startAngle falls from 90 to 0 as the fill goes from this.width
                // - radius to this.width; for example, radius 20 and a fill 10 px into the cap
                // give 45.
                float startAngle = 90 - (((width - (this.width - radius)) / radius) * 90);
                // Joins the top edge with a line and follows the right circle from the top (270)
                // by 90 - startAngle degrees; the next arcTo draws a vertical chord across to
                // startAngle and continues down to the bottom (90).
                progressPath.arcTo(arcRect, 270, 90 - startAngle);
                progressPath.arcTo(arcRect, startAngle, 90 - startAngle);
                canvas.drawPath(progressPath, progressPaint);
            }
        }
        // The text is drawn after the shapes, so it stays on top of the fill.
        super.onDraw(canvas);
    }

    public void setBgColor(int color) {
        bgColor = color;
        bgPaint.setColor(color);
        // postInvalidate lets this setter be called from any thread.
        postInvalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(color);
        postInvalidate();
    }

    public void setMaxProgress(int max) {
        // Non-positive values are ignored, and a max below the current progress is raised to it,
        // so progress never exceeds max; for example, with progress 80, setMaxProgress(50) leaves
        // max at 80.
        if (max <= 0) return;
        if (max < progress) {
            max = progress;
        }
        if (maxProgress == max) return;
        maxProgress = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // Negative values are ignored, and values above max are clamped to max.
        if (progress < 0) return;
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (this.progress == progress) return;
        this.progress = progress;
        postInvalidate();
    }

    public void setDuration(int duration) {
        // Unlike the attribute, this value is taken as milliseconds as is, and it takes effect at
        // the next start.
        this.duration = duration;
    }

    private void startCountDown() {
        // The start runs later from the view's message queue, and cancelAnimator can still remove
        // it there.
        post(startAnimatorRunnable);
    }

    private void startAnimator() {
        // Animates from the current progress up to max over the full duration scaled to the
        // remaining share; for example, 60000 ms with progress 25 of 100 runs 45000 ms.
        animator = ValueAnimator.ofInt(new int[]{progress, maxProgress});
        animator.setDuration(duration * (maxProgress - progress) / maxProgress);
        // The identity interpolator keeps the fill speed constant.
        animator.setInterpolator(input -> input);
        animator.addUpdateListener(this::updateProgress);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the countdown finishes, the animator is detached and dropped, so a later
                // start builds a fresh one.
                cancelAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        // Integer values repeat across frames, and only a changed value notifies the listener and
        // redraws.
        if (this.progress != progress) {
            this.progress = progress;
            if (countDownListener != null) {
                countDownListener.onProgressChanged(this, progress);
            }
            postInvalidate();
        }
    }

    public void setCountDownListener(CountDownListener listener) {
        countDownListener = listener;
    }

    public void start() {
        // Any running or queued countdown is cancelled first, so repeated start calls leave a
        // single animator.
        cancelAnimator();
        startCountDown();
    }

    public void stop() {
        cancelAnimator();
    }

    private void cancelAnimator() {
        // A start still waiting in the queue is dropped too.
        removeCallbacks(startAnimatorRunnable);
        if (animator != null) {
            // Listeners are removed before cancel, so cancel does not fire onAnimationEnd, which
            // would call back into this method.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public interface CountDownListener {

        void onProgressChanged(SemicircleRectProgressBar progressBar, int progress);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The running animator is not saved, so a restored view shows the saved progress without
        // counting down.
        Parcelable superState = super.onSaveInstanceState();
        ProgressSaveState ss = new ProgressSaveState(superState);
        ss.bgRect = bgRect;
        ss.progressRect = progressRect;
        ss.arcRect = arcRect;
        ss.bgColor = bgColor;
        ss.progressColor = progressColor;
        ss.duration = duration;
        ss.maxProgress = maxProgress;
        ss.progress = progress;
        ss.extra = extra;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of any other type is handed straight to the superclass.
        if (!(state instanceof ProgressSaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ProgressSaveState ss = (ProgressSaveState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        bgRect = ss.bgRect;
        progressRect = ss.progressRect;
        arcRect = ss.arcRect;
        bgColor = ss.bgColor;
        progressColor = ss.progressColor;
        // The paints are recolored as well, because onDraw takes its colors from the paints, not
        // from the fields.
        bgPaint.setColor(bgColor);
        progressPaint.setColor(progressColor);
        duration = ss.duration;
        maxProgress = ss.maxProgress;
        progress = ss.progress;
        extra = ss.extra;
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same field order, since values are
     * read back by position.
     */
    private static class ProgressSaveState extends BaseSavedState {

        RectF bgRect;
        RectF progressRect;
        RectF arcRect;

        int bgColor;
        int progressColor;
        long duration;
        int maxProgress;
        int progress;

        int extra;

        /**
         * Android rebuilds the saved state from a parcel through this static CREATOR field.
         */
        public static final Creator<ProgressSaveState> CREATOR = new Creator<ProgressSaveState>() {
            @Override
            public ProgressSaveState createFromParcel(Parcel in) {
                return new ProgressSaveState(in);
            }

            @Override
            public ProgressSaveState[] newArray(int size) {
                return new ProgressSaveState[size];
            }
        };

        ProgressSaveState(Parcelable superState) {
            super(superState);
        }

        ProgressSaveState(Parcel source) {
            super(source);
            bgRect = source.readParcelable(RectF.class.getClassLoader());
            progressRect = source.readParcelable(RectF.class.getClassLoader());
            arcRect = source.readParcelable(RectF.class.getClassLoader());
            bgColor = source.readInt();
            progressColor = source.readInt();
            duration = source.readLong();
            maxProgress = source.readInt();
            progress = source.readInt();
            extra = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(bgRect, flags);
            dest.writeParcelable(progressRect, flags);
            dest.writeParcelable(arcRect, flags);
            dest.writeInt(bgColor);
            dest.writeInt(progressColor);
            dest.writeLong(duration);
            dest.writeInt(maxProgress);
            dest.writeInt(progress);
            dest.writeInt(extra);
        }
    }
}
