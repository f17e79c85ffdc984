// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer, JitPack only,
// not served): a full-screen viewer, shown as a dialog fragment, that pages through items whose
// page views the caller creates per view type and binds; it opens from and closes into a
// transition view, carries an overlay view and reports page changes, animation and drag states
// and its dismissal.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.listeners.OnStateListener;
import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import java.util.List;

public class StfalconImageViewer<T> {

    public interface ImageLoader<T> {
        void loadImage(View view, T item);
    }

    public interface ItemViewTypeProvider {
        int getItemViewType(int position);
    }

    public interface ItemViewSizeProvider {
        int[] getItemViewSize(int position);
    }

    public interface ItemViewCreator {
        View createItemView(Context context, int viewType);
    }

    private final Builder<T> builder;
    private final ImageViewerView<T> viewerView;
    private ViewerDialogFragment dialogFragment;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        viewerView = new ImageViewerView<>(builder.context);
        viewerView.setup(builder.images, builder.imageLoader, builder.viewTypeProvider, builder.viewSizeProvider,
                builder.viewCreator, builder.startPosition);
        viewerView.setOverlayView(builder.overlayView);
        viewerView.setStateListener(builder.stateListener);
        viewerView.setImageChangeListener(builder.imageChangeListener);
        viewerView.setTransitionView(builder.transitionView);
        viewerView.setOnClosed(this::dismiss);
    }

    /** Closes with the close animation, then dismisses. */
    public void close() {
        viewerView.close();
    }

    /** Dismisses at once. */
    public void dismiss() {
        if (dialogFragment != null) dialogFragment.dismissAllowingStateLoss();
    }

    public int getCurrentItem() {
        return viewerView.getCurrentPosition();
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewerView.setCurrentPosition(position, smoothScroll);
    }

    public void updateImages(List<T> images) {
        viewerView.updateImages(images);
    }

    /** The view the viewer closes into, now showing the item at position. */
    public void updateTransitionImage(View transitionView, int position) {
        viewerView.setTransitionView(transitionView);
    }

    private void onDismissed() {
        if (builder.dismissListener != null) builder.dismissListener.onDismiss();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private final ItemViewTypeProvider viewTypeProvider;
        private final ItemViewSizeProvider viewSizeProvider;
        private final ItemViewCreator viewCreator;
        private int startPosition;
        private View transitionView;
        private View overlayView;
        private boolean useDialogStyle;
        private boolean overlaySwitchAnimation = true;
        private OnImageChangeListener imageChangeListener;
        private OnStateListener stateListener;
        private OnDismissListener dismissListener;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader, ItemViewTypeProvider viewTypeProvider,
                       ItemViewSizeProvider viewSizeProvider, ItemViewCreator viewCreator) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
            this.viewTypeProvider = viewTypeProvider;
            this.viewSizeProvider = viewSizeProvider;
            this.viewCreator = viewCreator;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> withTransitionFrom(View view) {
            transitionView = view;
            return this;
        }

        /** True: a dialog that keeps the system bars; false: a full-screen one. */
        public Builder<T> withUseDialogStyle(boolean useDialogStyle) {
            this.useDialogStyle = useDialogStyle;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            imageChangeListener = listener;
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            overlayView = view;
            return this;
        }

        /** The stand-in never switches the overlay itself (the caller shows and hides it), so this is only kept. */
        public Builder<T> withOverlayViewSwitchAnimation(boolean animate) {
            overlaySwitchAnimation = animate;
            return this;
        }

        public Builder<T> withStateListener(OnStateListener listener) {
            stateListener = listener;
            return this;
        }

        public Builder<T> withDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public StfalconImageViewer<T> show(FragmentManager fragmentManager) {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            ViewerDialogFragment fragment = new ViewerDialogFragment();
            fragment.viewer = viewer;
            viewer.dialogFragment = fragment;
            fragment.showNow(fragmentManager, StfalconImageViewer.class.getName());
            return viewer;
        }
    }

    /** Hosts the viewer; one recreated without its viewer (after a restart) goes away. */
    public static class ViewerDialogFragment extends DialogFragment {
        StfalconImageViewer<?> viewer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (viewer == null) dismissAllowingStateLoss();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (viewer == null) return super.onCreateDialog(savedInstanceState);
            int theme = viewer.builder.useDialogStyle ? android.R.style.Theme_Black_NoTitleBar
                    : android.R.style.Theme_Black_NoTitleBar_Fullscreen;
            Dialog dialog = new Dialog(requireContext(), theme) {
                @Override
                public void onBackPressed() {
                    viewer.close();
                }
            };
            dialog.setContentView(viewer.viewerView);
            viewer.viewerView.open();
            return dialog;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if (viewer != null) viewer.onDismissed();
        }
    }
}
