/*
 * Overlay for a single avatar in the image viewer, with a toolbar More action, a lazily found
 * loading view and a bottom sheet of actions. Each short constructor forwards to the mask
 * constructor, where bits in the mask replace arguments with defaults: 2 gives null attrs, 4 gives
 * style 0, 8 a null avatar, 16 turns editing off and 32 drops the update callback. showEditMenu
 * offers Save, plus Edit photo when editing is allowed, and routes the chosen item to an
 * AvatarMenuCallback on this view.
 */
package com.zenrimex.cyvabex.imageviewer.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import unnamed.ActionListener;
import unnamed.AvatarMenuCallback;
import unnamed.BindingLazyFactory;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import unnamed.MenuItemClickHandler;
import unnamed.SdkUtils;
import unnamed.ViewUtils4;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;

public final class JTAvatarOverlayView extends ConstraintLayout {
    public static final int DEFAULT_VALUE = 0;

    public JTAvatarFile avatarFile;

    public final boolean canEditPhoto;

    /**
     * Stored and exposed through getOnUpdateAvatar.
     */
    public final Function1 onUpdateAvatar;

    /**
     * Backs showLoading and hideLoading; the view is found on first use.
     */
    public final Lazy loadingViewHolder;

    public JTAvatarOverlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Mask 56 is 8|16|32: it keeps the given attrs and style but sets no avatar, turns editing
        // off and sets no callback.
        this(context, attributeSet, defStyleAttr, null, null, 56);
    }

    public JTAvatarOverlayView(Context context, AttributeSet attributeSet) {
        // Mask 60 adds bit 4 to 56, so the style is forced to 0 as well.
        this(context, attributeSet, 0, null, null, 60);
    }

    public JTAvatarOverlayView(Context context) {
        // Mask 62 sets bits 2 through 32, so every optional argument gets its default.
        this(context, null, 0, null, null, 62);
    }

    /** The viewer's overlay for one avatar: no attrs, style 0, editing off, no callback (mask 2|4|16|32). */
    public JTAvatarOverlayView(Context context, JTAvatarFile avatarFile) {
        this(context, null, 0, avatarFile, null, 54);
    }

    public JTAvatarOverlayView(Context context, AttributeSet attributeSet, int defStyleAttr, JTAvatarFile avatarFileInfo, Function1 updateFunction, int mask) {
        // The mask is applied inline because the attrs and style must be settled before the super
        // call.
        super(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
        avatarFileInfo = (mask & 8) != 0 ? null : avatarFileInfo;
        // Every constructor shown here sets bit 16, so editing is on only when the full
        // constructor is called with that bit clear.
        boolean canEditPhoto = (mask & 16) == 0;
        updateFunction = (mask & 32) == 0 ? updateFunction : null;
        this.avatarFile = avatarFileInfo;
        this.canEditPhoto = canEditPhoto;
        this.onUpdateAvatar = updateFunction;
        this.loadingViewHolder = LazyKt.lazy(new BindingLazyFactory(this, 1));
        View.inflate(context, R.layout.view_avatar_overlay, this);
        Toolbar toolbar = (Toolbar) Objects.requireNonNull((View) this.findViewById(R.id.toolbar));
        ViewUtils4.applyInsets(toolbar, false, false, false, false, 55);
        // Adds More as item id 1, always shown as an icon, with its tap passed to
        // MenuItemClickHandler.
        toolbar.getMenu().add(0, 1, 0, context.getString(R.string.More)).setIcon(SdkUtils.loadDrawable(context, R.drawable.ic_conf_more)).setOnMenuItemClickListener(new MenuItemClickHandler(this, 1)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private final View getLoadingView() {
        Object value = this.loadingViewHolder.getValue();
        // getClass throws if the lazy yields null, before the cast.
        value.getClass();
        return (View) value;
    }

    public static void hideLoading(JTAvatarOverlayView view) {
        view.getLoadingView().setVisibility(View.GONE);
    }

    public static void showLoading(JTAvatarOverlayView view) {
        view.getLoadingView().setVisibility(View.VISIBLE);
    }

    public final JTAvatarFile getAvatarFile() {
        return this.avatarFile;
    }

    public final boolean getCanEditPhoto() {
        return this.canEditPhoto;
    }

    public final Function1 getOnUpdateAvatar() {
        return this.onUpdateAvatar;
    }

    public final void setAvatarFile(JTAvatarFile avatarFileInfo) {
        this.avatarFile = avatarFileInfo;
    }

    /**
     * Save is always the first entry; Edit photo is added as the second only when canEditPhoto is
     * true.
     */
    public final void showEditMenu() {
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData[] quickSingleChoiceDataArr = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData[]{new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(0, 0, 0, 0, 0, 0x7c, Objects.requireNonNull(this.getContext().getString(R.string.Save)), false)};
        ArrayList list = CollectionsKt.arrayListOf(quickSingleChoiceDataArr);
        if (this.canEditPhoto) {
            list.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(1, 0, 0, 0, 0, 0x7c, Objects.requireNonNull(this.getContext().getString(R.string.Edit_photo)), false));
        }
        Context context = this.getContext();
        context.getClass();
        // The view's context must be a FragmentActivity, because the sheet needs its fragment
        // manager; any other context makes this cast throw.
        FragmentActivity activity = (FragmentActivity) context;
        RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber sheet = new RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber(Objects.requireNonNull(activity.getSupportFragmentManager()), list, null, null);
        AvatarMenuCallback itemListener =
                new AvatarMenuCallback(this, 3);
        ActionListener listener = new ActionListener(itemListener, 27);
        // Nothing runs until subscribe is called; each item the sheet emits goes to listener,
        // while the error, complete and after-terminate hooks do nothing.
        new ObservableDoOnEach(sheet, listener, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }
}
