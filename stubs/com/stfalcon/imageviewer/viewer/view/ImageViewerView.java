// Stand-in for StfalconImageViewer (com.github.stfalcon-studio, JitPack only, not served): the
// viewer's content. A ViewPager2 (id "imagesPager" of the app's resources when it has one) pages
// through the items, each page made by the item-view creator for its view type and bound by the
// image loader; the overlay view lies on top. It runs the open and close animations from and to
// the transition view, and a vertical drag far enough dismisses it (swipe to dismiss).
package com.stfalcon.imageviewer.viewer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.listeners.OnStateListener;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerView<T> extends FrameLayout {
    private static final long ANIMATION_MS = 200;

    final ViewPager2 imagesPager;
    private final PagerAdapter adapter = new PagerAdapter();
    private final int touchSlop;
    private List<T> images = new ArrayList<>();
    private StfalconImageViewer.ImageLoader<T> imageLoader;
    private StfalconImageViewer.ItemViewTypeProvider viewTypeProvider;
    private StfalconImageViewer.ItemViewSizeProvider viewSizeProvider;
    private StfalconImageViewer.ItemViewCreator viewCreator;
    private View overlayView;
    private View transitionView;
    private OnStateListener stateListener;
    private OnImageChangeListener imageChangeListener;
    private Runnable onClosed;
    private float downY;
    private boolean tracking;
    private boolean animating;

    public ImageViewerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imagesPager = new ViewPager2(context);
        int pagerId = context.getResources().getIdentifier("imagesPager", "id", context.getPackageName());
        imagesPager.setId(pagerId != 0 ? pagerId : View.generateViewId());
        imagesPager.setAdapter(adapter);
        imagesPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (imageChangeListener != null) imageChangeListener.onImageChange(position);
            }
        });
        addView(imagesPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(List<T> images, StfalconImageViewer.ImageLoader<T> imageLoader,
                      StfalconImageViewer.ItemViewTypeProvider viewTypeProvider,
                      StfalconImageViewer.ItemViewSizeProvider viewSizeProvider,
                      StfalconImageViewer.ItemViewCreator viewCreator, int startPosition) {
        this.imageLoader = imageLoader;
        this.viewTypeProvider = viewTypeProvider;
        this.viewSizeProvider = viewSizeProvider;
        this.viewCreator = viewCreator;
        updateImages(images);
        imagesPager.setCurrentItem(startPosition, false);
    }

    public void setOverlayView(View overlay) {
        if (overlayView != null) removeView(overlayView);
        overlayView = overlay;
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setStateListener(OnStateListener listener) {
        stateListener = listener;
    }

    public void setImageChangeListener(OnImageChangeListener listener) {
        imageChangeListener = listener;
    }

    public void setOnClosed(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public void setTransitionView(View view) {
        transitionView = view;
    }

    public void updateImages(List<T> images) {
        this.images = images == null ? new ArrayList<T>() : images;
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return imagesPager.getCurrentItem();
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        imagesPager.setCurrentItem(position, smoothScroll);
    }

    // ---- open / close ----

    /** Grows the pager out of the transition view; without one it fades in. */
    public void open() {
        // The transition view keeps its visibility throughout in this stub, unlike the library,
        // which hides the source image while the viewer is open so the image seems to move, and
        // shows it again once the close animation ends.
        post(() -> {
            notifyAnimationStart(true);
            float[] start = transitionTransform();
            imagesPager.setScaleX(start[0]);
            imagesPager.setScaleY(start[0]);
            imagesPager.setTranslationX(start[1]);
            imagesPager.setTranslationY(start[2]);
            imagesPager.setAlpha(0f);
            animating = true;
            imagesPager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).alpha(1f)
                    .setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            if (stateListener != null) stateListener.onAnimationEnd(ImageViewerView.this, false);
                        }
                    }).start();
        });
    }

    /** Shrinks the pager back into the transition view (or fades out), then reports closed. */
    public void close() {
        if (animating) return;
        animating = true;
        notifyAnimationStart(false);
        float[] end = transitionTransform();
        imagesPager.animate().scaleX(end[0]).scaleY(end[0]).translationX(end[1]).translationY(end[2]).alpha(0f)
                .setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        if (stateListener != null) stateListener.onAnimationEnd(ImageViewerView.this, true);
                        if (onClosed != null) onClosed.run();
                    }
                }).start();
    }

    private void notifyAnimationStart(boolean opening) {
        if (stateListener != null) stateListener.onAnimationStart(this, opening);
    }

    /**
     * Scale and translation that lay the current page's content over the transition view. The
     * content's shown width comes from the item's size when known, else the view's width.
     */
    private float[] transitionTransform() {
        View from = transitionView;
        int width = getWidth();
        int height = getHeight();
        if (from == null || !from.isAttachedToWindow() || width == 0 || height == 0 || from.getWidth() == 0) {
            return new float[]{1f, 0f, 0f};
        }
        float contentWidth = width;
        int[] size = viewSizeProvider != null ? viewSizeProvider.getItemViewSize(getCurrentPosition()) : null;
        if (size != null && size.length >= 2 && size[0] > 0 && size[1] > 0) {
            contentWidth = Math.min(width, height * size[0] / (float) size[1]);
        }
        int[] fromLocation = new int[2];
        int[] ownLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        getLocationOnScreen(ownLocation);
        float scale = from.getWidth() / contentWidth;
        float dx = fromLocation[0] - ownLocation[0] + from.getWidth() / 2f - width / 2f;
        float dy = fromLocation[1] - ownLocation[1] + from.getHeight() / 2f - height / 2f;
        return new float[]{scale, dx, dy};
    }

    // ---- swipe to dismiss ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!animating && ev.getPointerCount() == 1 && Math.abs(ev.getY() - downY) > touchSlop * 2) {
                    tracking = true;
                    if (stateListener != null) stateListener.onTrackingStart(this);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) return super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                imagesPager.setTranslationY(dy);
                getBackground().setAlpha((int) (255 * Math.max(0f, 1f - Math.abs(dy) / getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (stateListener != null) stateListener.onTrackingEnd(this);
                if (Math.abs(dy) > getHeight() / 4f) {
                    close();
                } else {
                    imagesPager.animate().translationY(0f).setDuration(ANIMATION_MS).setListener(null).start();
                    getBackground().setAlpha(255);
                }
                return true;
            default:
                return true;
        }
    }

    private final class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public int getItemViewType(int position) {
            return viewTypeProvider != null ? viewTypeProvider.getItemViewType(position) : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = viewCreator.createItemView(parent.getContext(), viewType);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (imageLoader != null) imageLoader.loadImage(holder.itemView, images.get(position));
        }
    }
}
