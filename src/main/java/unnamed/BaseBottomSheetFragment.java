/*
 * Base for dialog fragments whose layout comes from getLayoutId, handled in two ways. Embedded
 * fragments (only JTConfCallingDialogFragment and its subclasses) get a DialogHost bottom sheet
 * whose drag, peek height, cancel and back handling createDialog sets up. All others get a plain
 * AppCompatDialog; inside a CallActivity their window is shrunk to the space above the game list
 * by updateWindowHeight, driven by a layout listener on the activity's decor view that onResume
 * adds and onStop or onDestroyView removes. The original window and root-view layout is saved on
 * the first shrink and put back once the game list no longer limits it.
 */
package unnamed;

import com.zenrimex.cyvabex.call.CallActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.cyvabex.kids.android.R;

public abstract class BaseBottomSheetFragment extends BaseDialogFragment implements PagePathTracker {

    /**
     * Kept as one instance in a final field so the exact listener added in onResume can be removed
     * again; it re-runs updateWindowHeight on every layout pass of the activity's decor view.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> updateWindowHeight();

    /**
     * Non-null while the listener is registered: onResume registers only when this is null, and
     * onStop and onDestroyView clear it after removing the listener, so the listener is not added
     * twice.
     */
    public View decorView;

    /**
     * Copy of the dialog window's attributes taken on the first shrink; non-null means the window
     * is currently resized and must be restored. savedHeight and savedGravity hold the root view's
     * own height and gravity, with gravity -1 when its params are not FrameLayout params.
     */
    public WindowManager.LayoutParams savedLayoutParams;
    public int savedHeight;
    public int savedGravity;

    public String trackPath;

    public abstract int getLayoutId();

    public boolean isEmbedded() {
        // True only for JTConfCallingDialogFragment and its subclasses; this one check decides
        // between the bottom-sheet dialog and the resizable plain dialog throughout the class.
        return ((Object) this) instanceof com.zenrimex.cyvabex.conf.calling.JTConfCallingDialogFragment;
    }

    public boolean isSheetStyle() {
        return this instanceof HostFragmentMarker;
    }

    /** Whether the sheet can be dragged (its behavior's draggable flag); subclasses may lock it. */
    public boolean isSheetDraggable() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    /** Builds this fragment's dialog; subclasses may replace it and fall back on this one. */
    public Dialog createDialog(Bundle savedInstanceState) {

        // Only embedded fragments get a DialogHost. All others get a plain AppCompatDialog and are
        // resized by updateWindowHeight instead.
        if (isEmbedded()) {
            int peekHeight;
            // Sheet style: cancel and touch-outside follow isCancelable. The emoji picker returns
            // early with a 346 dp peek height turned into pixels with the system density, rounded
            // to nearest: at density 2.75, 951.5 + 0.5 gives 952 px.
            if (isSheetStyle()) {
                DialogHost dialog = new DialogHost(requireContext());
                dialog.setDismissWithAnimation(true);
                dialog.setCancelable(isCancelable());
                dialog.setCanceledOnTouchOutside(isCancelable());
                BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                behavior.setDraggable(isSheetDraggable());
                if (this instanceof EmojiPickerDialogFragment) {
                    peekHeight = (int) (346f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                    if (peekHeight > 0) {
                        behavior.setPeekHeight(peekHeight);
                    }
                    return dialog;
                }
                // A back callback is added only when cancelable, with this fragment as its
                // lifecycle owner; the remaining setup waits until the dialog is shown.
                if (isCancelable()) {
                    SheetBackCallback callback = new SheetBackCallback(dialog, 0);
                    dialog.backPressedDispatcher.addCallback(this, callback);
                }
                dialog.setOnShowListener(new BottomSheetShowListener(this, dialog));
                return dialog;
            }
            // Non-sheet embedded path: cancel flags are not set here. Cancelable dialogs open
            // fully expanded and skip the collapsed state when dragged down; the others are set up
            // on show by PeekHeightShowListener.
            DialogHost dialog = new DialogHost(requireContext());
            dialog.setDismissWithAnimation(true);
            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            behavior.setDraggable(isSheetDraggable());
            if (this instanceof EmojiPickerDialogFragment) {
                peekHeight = (int) (346f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                if (peekHeight > 0) {
                    behavior.setPeekHeight(peekHeight);
                }
                return dialog;
            }
            if (isCancelable()) {
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return dialog;
            }
            dialog.setOnShowListener(new PeekHeightShowListener(dialog));
            return dialog;
        }

        // Theme id 0 makes AppCompatDialog fall back to the dialog theme of the fragment's
        // context.
        return new AppCompatDialog(requireContext(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the fragment is created; startActivityForResult attaches it to outgoing
        // intents and getTrackFromPath returns it.
        trackPath = TrackerUtilsKt.getTrackFromPath(getArguments(), this);
    }

    @Override
    public void onStop() {
        if (decorView != null) {
            // Removing from an observer that is no longer alive would throw, so removal is skipped
            // then; clearing decorView lets the next onResume register again.
            if (decorView.getViewTreeObserver().isAlive()) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            decorView = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (decorView != null) {
            if (decorView.getViewTreeObserver().isAlive()) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            decorView = null;
        }
        // Only the saved copy is dropped; the window is not restored here, so the next view starts
        // with no pending restore.
        savedLayoutParams = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only non-embedded dialogs get their width set from the view.
        if (!isEmbedded()) {
            ViewUtils.setDialogWindowWidth(requireView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isEmbedded()) {
            // The listener is attached only in a CallActivity, the only host updateWindowHeight
            // acts on; updateWindowHeight is still called on every resume and returns early
            // elsewhere.
            if (getActivity() instanceof CallActivity) {
                if (decorView == null) {
                    decorView = requireActivity().getWindow().getDecorView();
                    decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }
            }
        }
        updateWindowHeight();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public final void updateWindowHeight() {
        if (!isEmbedded()) {
            final Activity a = getActivity();
            if (a instanceof CallActivity) {
                final CallActivity activity = (CallActivity) a;
                if (getDialog() != null && getView() != null) {
                    Window w = getDialog().getWindow();
                    if (w != null) {
                        View v = getView();
                        ViewGroup.LayoutParams rootLp = v.getLayoutParams();
                        WindowManager.LayoutParams lp = w.getAttributes();
                        int height = 0;
                        // height stays 0, which means restore, unless a game list is shown and, on
                        // API 26 and above, the activity is not in picture-in-picture mode.
                        if (activity.hasGameList()) {
                            if (activity.hasGameList()
                                    && (!SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O) || !activity.isInPictureInPictureMode())) {
                                int[] loc = new int[2];
                                activity.getWindow().getDecorView().getLocationOnScreen(loc);
                                Rect windowRect = new Rect();
                                w.getDecorView().getWindowVisibleDisplayFrame(windowRect);
                                // Example: loc[1] = 0, visible height 1200, frame top 80, frame
                                // bottom 2000. Then min(1200, 2000) - 80 gives a height of 1120.
                                // The call content shows above the game list sheet: its visible
                                // height is the sheet's top in the window.
                                int[] sheetTop = new int[2];
                                activity.gameListContainer.getLocationInWindow(sheetTop);
                                int actualHeight = loc[1] + sheetTop[1];
                                int measureHeight = Math.min(actualHeight, windowRect.bottom);
                                height = measureHeight - windowRect.top;
                                // A sheet top at or below the bottom of the activity's decor view
                                // leaves no limit: with loc[1] 0, decor height 2000 and sheet top
                                // 2000, actualHeight 2000 >= 2000 resets height to 0 and the
                                // restore path runs.
                                if (height > 0
                                        && actualHeight >= loc[1] + activity.getWindow().getDecorView().getHeight()) {
                                    height = 0;
                                }
                            }
                        }
                        if (height > 0) {
                            // Originals are captured only once, so later passes never record
                            // already-resized values as the ones to restore.
                            if (savedLayoutParams == null) {
                                savedLayoutParams = new WindowManager.LayoutParams();
                                savedLayoutParams.copyFrom(lp);
                                savedHeight = rootLp.height;
                                savedGravity = rootLp instanceof FrameLayout.LayoutParams ?
                                        ((FrameLayout.LayoutParams) rootLp).gravity : -1;
                            }
                            int targetHeight;
                            // Root view height: an original fixed height is capped by the space,
                            // so 1500 with height 1120 gives 1120; a layout_dismiss root keeps its
                            // non-positive original value such as MATCH_PARENT; any other root
                            // wraps content.
                            if (savedHeight > 0) {
                                targetHeight = Math.min(savedHeight, height);
                            } else if (v.getId() == R.id.layout_dismiss) {
                                targetHeight = savedHeight;
                            } else {
                                targetHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            // Window attributes are written only when height, gravity or y differ,
                            // since this runs on every global layout pass and unchanged values
                            // need no rewrite.
                            if (lp.height != height
                                    || lp.gravity != (Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                                    || lp.y != 0) {
                                lp.height = height;
                                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                lp.y = 0;
                                w.setAttributes(lp);
                            }

                            // The root is centered inside the shortened window, and
                            // setLayoutParams is called only when its height or gravity actually
                            // changed.
                            boolean modify = rootLp.height != targetHeight;
                            if (rootLp instanceof FrameLayout.LayoutParams) {
                                if (((FrameLayout.LayoutParams) rootLp).gravity != Gravity.CENTER) {
                                    ((FrameLayout.LayoutParams) rootLp).gravity = Gravity.CENTER;
                                    modify = true;
                                }
                            }
                            if (modify) {
                                rootLp.height = targetHeight;
                                v.setLayoutParams(rootLp);
                            }
                        } else {
                            // Restores the window's height, gravity and y from the saved copy and
                            // the root's height and gravity from the saved fields, then clears the
                            // copy so a later shrink saves fresh originals.
                            if (savedLayoutParams != null) {
                                lp.height = savedLayoutParams.height;
                                lp.gravity = savedLayoutParams.gravity;
                                lp.y = savedLayoutParams.y;
                                w.setAttributes(lp);

                                rootLp.height = savedHeight;

                                if (rootLp instanceof FrameLayout.LayoutParams) {
                                    ((FrameLayout.LayoutParams) rootLp).gravity = savedGravity;
                                }
                                v.setLayoutParams(rootLp);
                                savedLayoutParams = null;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // putExtra changes and returns the caller's own intent, so the tracking path stays on it
        // after the call; a null options bundle is passed on.
        Intent i = intent.putExtra("arg_from_path", trackPath);
        startActivityForResult(i, requestCode, null);
    }

    @Override
    public final String getTrackFromPath() {
        return trackPath;
    }

    /** Closes the sheet, also after the state was saved. */
    public void dismissSheet() {
        dismissAllowingStateLoss();
    }
}
