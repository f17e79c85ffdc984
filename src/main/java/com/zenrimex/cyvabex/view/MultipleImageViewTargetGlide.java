package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide target that fills one slot, id, of a MultipleImageView. A non-zero size is requested as a
 * fixed square; zero means the size is measured from the view.
 */
public class MultipleImageViewTargetGlide implements Target<Drawable> {
    public final MultipleImageView view;
    public Request request;
    public final int id;
    public int size;
    public SizeDeterminer sizeDeterminer;

    public MultipleImageViewTargetGlide(MultipleImageView view, int id, int size) {
        this.view = view;
        this.id = id;
        this.size = size;

        if (size == 0) {
            sizeDeterminer = new SizeDeterminer(view, true);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // A null placeholder or error drawable leaves the slot's current drawable in place.
        if (placeholder != null) {
            view.addDrawable(id, placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (errorDrawable != null) {
            view.addDrawable(id, errorDrawable);
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.addDrawable(id, resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Only pending size callbacks are dropped. The drawable already added to the view stays.
        if (sizeDeterminer != null) {
            sizeDeterminer.clearCallbacksAndListener();
        }
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (sizeDeterminer != null) {
            sizeDeterminer.getSize(cb);
        } else {
            cb.onSizeReady(size, size);
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
        if (sizeDeterminer != null) {
            sizeDeterminer.removeCallback(cb);
        }
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    /**
     * Lifecycle events need no handling here.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    // 获取Target大小的代码
    public static final class SizeDeterminer {

        /**
         * 0 marks a size not yet known; it never passes isDimensionValid.
         */
        private static final int PENDING_SIZE = 0;

        public final View view;
        public final boolean waitForLayout;

        public final List<SizeReadyCallback> cbs = new ArrayList<>();
        public MultipleImageViewTargetGlide.SizeDeterminer.SizeDeterminerLayoutListener layoutListener;

        public SizeDeterminer(
                View view, boolean waitForLayout) {
            this.view = view;
            this.waitForLayout = waitForLayout;
        }

        /**
         * Cached in a static field after the first call, so later rotations or other contexts
         * never change it. It is the longer display side: a 1080x2340 display gives 2340.
         */
        public static int getMaxDisplayLength(Context context) {
            if (maxDisplayLength == null) {
                Display display = ServiceUtilKt.getWindowManager(context).getDefaultDisplay();
                Point displayDimensions = new Point();
                display.getSize(displayDimensions);
                maxDisplayLength = Math.max(displayDimensions.x, displayDimensions.y);
            }
            return maxDisplayLength;
        }

        /**
         * Callbacks receive the width and height in the order they were added.
         */
        public final void notifyCbs(int width, int height) {
            // One or more callbacks may trigger the removal of one or more additional callbacks, so we
            // need a copy of the list to avoid a concurrent modification exception. One place this
            // happens is when an in memory request's onSizeReady immediately clears the request and
            // starts a new one.
            for (SizeReadyCallback cb : new ArrayList<>(cbs)) {
                cb.onSizeReady(width, height);
            }
        }

        /**
         * Runs on every pre-draw. Once both dimensions are valid, it notifies once and
         * unregisters.
         */
        public void checkCurrentDimens() {
            if (cbs.isEmpty()) {
                return;
            }

            int currentWidth = getTargetWidth();
            int currentHeight = getTargetHeight();
            if (!isViewStateAndSizeValid(currentWidth, currentHeight)) {
                return;
            }

            notifyCbs(currentWidth, currentHeight);
            clearCallbacksAndListener();
        }

        /**
         * Answers immediately when the size is already known. Otherwise it queues the callback
         * once and registers a single shared pre-draw listener.
         */
        public void getSize(SizeReadyCallback cb) {
            int currentWidth = getTargetWidth();
            int currentHeight = getTargetHeight();
            if (isViewStateAndSizeValid(currentWidth, currentHeight)) {
                cb.onSizeReady(currentWidth, currentHeight);
                return;
            }

            // We want to notify callbacks in the order they were added and we only expect one or two
            // callbacks to be added a time, so a List is a reasonable choice.
            if (!cbs.contains(cb)) {
                cbs.add(cb);
            }
            if (layoutListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                layoutListener = new MultipleImageViewTargetGlide.SizeDeterminer.SizeDeterminerLayoutListener(this);
                observer.addOnPreDrawListener(layoutListener);
            }
        }

        public void removeCallback(SizeReadyCallback cb) {
            cbs.remove(cb);
        }

        public void clearCallbacksAndListener() {
            ViewTreeObserver observer = view.getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws IllegalStateException on removal,
            // so it is skipped.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(layoutListener);
            }
            layoutListener = null;
            cbs.clear();
        }

        public final boolean isViewStateAndSizeValid(int width, int height) {
            return isDimensionValid(width) && isDimensionValid(height);
        }

        public final int getTargetHeight() {
            int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Missing layout params are treated as no requested size.
            int layoutParamSize = layoutParams != null ? layoutParams.height : PENDING_SIZE;
            return getTargetDimen(view.getHeight(), layoutParamSize, verticalPadding);
        }

        public final int getTargetWidth() {
            int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int layoutParamSize = layoutParams != null ? layoutParams.width : PENDING_SIZE;
            return getTargetDimen(view.getWidth(), layoutParamSize, horizontalPadding);
        }

        public final int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
            // We consider the View state as valid if the View has non-null layout params and a non-zero
            // layout size. We don't need to also verify that a View's size matches its layout params
            // since a) that's largely what this method does already and b) there may be cases where
            // Views take a short period of time before they "match". If we were to throw out those Views
            // then we might end up never loading an image which could be very bad (waiting for a layout
            // pass to verify the exact size of every view doesn't make much sense when we could just
            // load the fullsize image and scale it down anyway). Having some extra churn is not ideal,
            // but having images that never load is worse.
            int adjustedParamSize = paramSize - paddingSize;
            // An explicit layout size minus padding wins, e.g. 200 with 16+16 padding gives 168.
            // MATCH_PARENT and WRAP_CONTENT are negative, so they fall through.
            if (adjustedParamSize > 0) {
                return adjustedParamSize;
            }

            // While a layout is pending, the measured size may be stale, so the size is reported
            // as still pending.
            if (waitForLayout && view.isLayoutRequested()) {
                return PENDING_SIZE;
            }

            int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            }

            // A laid-out WRAP_CONTENT view with no measured size loads at the longest display
            // side.
            if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return getMaxDisplayLength(view.getContext());
            }

            return PENDING_SIZE;
        }

        public final boolean isDimensionValid(int size) {
            // Glide's SIZE_ORIGINAL also counts as valid even though it is not positive.
            return size > 0 || size == SIZE_ORIGINAL;
        }

        public static Integer maxDisplayLength;

        public static final class SizeDeterminerLayoutListener implements ViewTreeObserver.OnPreDrawListener {

            /**
             * Held weakly so the view's observer does not keep the determiner alive after the
             * target is gone.
             */
            public final WeakReference<MultipleImageViewTargetGlide.SizeDeterminer> sizeDeterminerRef;

            public SizeDeterminerLayoutListener(MultipleImageViewTargetGlide.SizeDeterminer sizeDeterminer) {
                sizeDeterminerRef = new WeakReference<>(sizeDeterminer);
            }

            @Override
            public boolean onPreDraw() {
                MultipleImageViewTargetGlide.SizeDeterminer sizeDeterminer = sizeDeterminerRef.get();
                if (sizeDeterminer != null) {
                    sizeDeterminer.checkCurrentDimens();
                }
                // Always returns true so the frame is drawn.
                return true;
            }
        }
    }
}
