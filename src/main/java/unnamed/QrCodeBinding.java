/*
 * Binds the views of a QR code screen for Android data binding, with no binding variables. The
 * public constructor has mapBindings gather views into a 25-slot array placed by sViewsWithIds,
 * and the private one casts each slot into a typed field. Only a dirty flag is tracked:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it, each under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;
import com.cyvabex.kids.android.R;

public final class QrCodeBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and is not listed,
     * so slots run 1 to 24.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a layout id with its slot; the private constructor reads the same slot
        // numbers, so both must change together.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.svContentView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvSubTitle, 4);
        sViewsWithIds.put(R.id.ivQRCodeBgView, 5);
        sViewsWithIds.put(R.id.ivQRCode, 6);
        sViewsWithIds.put(R.id.groupSelfAvatar, 7);
        sViewsWithIds.put(R.id.avatarSelfBgView, 8);
        sViewsWithIds.put(R.id.avatarSelf, 9);
        sViewsWithIds.put(R.id.groupParentAvatar, 10);
        sViewsWithIds.put(R.id.avatarParentBgView, 11);
        sViewsWithIds.put(R.id.avatarParent, 12);
        sViewsWithIds.put(R.id.aivAvatarParentStatus, 13);
        sViewsWithIds.put(R.id.ivQRCodeMaskView, 14);
        sViewsWithIds.put(R.id.pbLoading, 15);
        sViewsWithIds.put(R.id.tvAction, 16);
        sViewsWithIds.put(R.id.aivRefresh, 17);
        sViewsWithIds.put(R.id.clQRCodeDescription, 18);
        sViewsWithIds.put(R.id.tvQRCodeDescription, 19);
        sViewsWithIds.put(R.id.tvQRCodeScanned, 20);
        sViewsWithIds.put(R.id.tvQRScanStatus, 21);
        sViewsWithIds.put(R.id.tvQRCodeGuideTitle, 22);
        sViewsWithIds.put(R.id.llGuideContainer, 23);
        sViewsWithIds.put(R.id.mcvScanStatusBackground, 24);
    }

    /**
     * From slot 17 (R.id.aivRefresh); field names differ from the layout ids, so match them
     * through the constructor.
     */
    public final androidx.appcompat.widget.AppCompatImageView refreshView;
    /**
     * Slot 12 (R.id.avatarParent); avatarSelf comes from slot 9.
     */
    public final AvatarView avatarParent;
    public final View avatarParentBgView;
    public final AvatarView avatarSelf;
    public final View avatarSelfBgView;
    /**
     * Slot 0, the root view, which sViewsWithIds does not list.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final Group groupParentAvatar;
    public final Group groupSelfAvatar;
    /**
     * Slot 6 (R.id.ivQRCode).
     */
    public final androidx.appcompat.widget.AppCompatImageView qrCodeView;
    public final View qrCodeBgView;
    public final View qrCodeMaskView;
    public final LinearLayout guideContainer;
    /**
     * Slot 15 (R.id.pbLoading).
     */
    public final JTProgressBar loadingBar;
    /**
     * Slot 2 (R.id.svContentView).
     */
    public final ScrollView contentScrollView;
    public final Toolbar toolbar;
    public final androidx.appcompat.widget.AppCompatTextView actionText;
    /**
     * qrCodeDescriptionText is slot 19, qrCodeGuideTitleText 22, qrCodeScannedText 20 and
     * qrScanStatusText 21.
     */
    public final androidx.appcompat.widget.AppCompatTextView qrCodeDescriptionText;
    public final androidx.appcompat.widget.AppCompatTextView qrCodeGuideTitleText;
    public final androidx.appcompat.widget.AppCompatTextView qrCodeScannedText;
    public final androidx.appcompat.widget.AppCompatTextView qrScanStatusText;
    /** The card behind the scan status line. */
    public final com.google.android.material.card.MaterialCardView mcvScanStatusBackground;
    /**
     * Slots 4 and 3: subTitleText from tvSubTitle, titleText from tvTitle.
     */
    public final androidx.appcompat.widget.AppCompatTextView subTitleText;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    /**
     * Starts as -1, but the constructor's invalidateAll sets it to 1; any nonzero value means
     * bindings are pending, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1;

    public QrCodeBinding(View view) {
        // The count 25 must exceed the highest slot in sViewsWithIds, since the constructor reads
        // up to bindings[24]. Adding a view means adding a slot and raising this count.
        this(view, mapBindings(null, view, 25, null, sViewsWithIds));
    }

    /**
     * bindings must hold each view at the slot given by sViewsWithIds, with the root at slot 0; a
     * view of the wrong class fails its cast with ClassCastException.
     */
    private QrCodeBinding(View view, Object[] bindings) {
        super(null, view, 0);
        final AppCompatImageView aivAvatarParentStatus = (AppCompatImageView) bindings[13];
        final AppCompatImageView aivRefresh = (AppCompatImageView) bindings[17];
        final AvatarView avatarParent = (AvatarView) bindings[12];
        final View avatarParentBgView = (View) bindings[11];
        final AvatarView avatarSelf = (AvatarView) bindings[9];
        final View avatarSelfBgView = (View) bindings[8];
        final ConstraintLayout clQRCodeDescription = (ConstraintLayout) bindings[18];
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        final Group groupParentAvatar = (Group) bindings[10];
        final Group groupSelfAvatar = (Group) bindings[7];
        final AppCompatImageView ivQRCode = (AppCompatImageView) bindings[6];
        final View ivQRCodeBgView = (View) bindings[5];
        final View ivQRCodeMaskView = (View) bindings[14];
        final LinearLayout llGuideContainer = (LinearLayout) bindings[23];
        final JTProgressBar pbLoading = (JTProgressBar) bindings[15];
        final ScrollView svContentView = (ScrollView) bindings[2];
        final Toolbar toolbar = (Toolbar) bindings[1];
        final AppCompatTextView tvAction = (AppCompatTextView) bindings[16];
        final AppCompatTextView tvQRCodeDescription = (AppCompatTextView) bindings[19];
        final AppCompatTextView tvQRCodeGuideTitle = (AppCompatTextView) bindings[22];
        final AppCompatTextView tvQRCodeScanned = (AppCompatTextView) bindings[20];
        final AppCompatTextView tvQRScanStatus = (AppCompatTextView) bindings[21];
        final AppCompatTextView tvSubTitle = (AppCompatTextView) bindings[4];
        final AppCompatTextView tvTitle = (AppCompatTextView) bindings[3];
        this.refreshView = aivRefresh;
        this.avatarParent = avatarParent;
        this.avatarParentBgView = avatarParentBgView;
        this.avatarSelf = avatarSelf;
        this.avatarSelfBgView = avatarSelfBgView;
        this.rootLayout = rootLayout;
        this.groupParentAvatar = groupParentAvatar;
        this.groupSelfAvatar = groupSelfAvatar;
        this.qrCodeView = ivQRCode;
        this.qrCodeBgView = ivQRCodeBgView;
        this.qrCodeMaskView = ivQRCodeMaskView;
        this.guideContainer = llGuideContainer;
        this.loadingBar = pbLoading;
        this.contentScrollView = svContentView;
        this.toolbar = toolbar;
        this.actionText = tvAction;
        this.qrCodeDescriptionText = tvQRCodeDescription;
        this.qrCodeGuideTitleText = tvQRCodeGuideTitle;
        this.qrCodeScannedText = tvQRCodeScanned;
        this.qrScanStatusText = tvQRScanStatus;
        this.mcvScanStatusBackground = (com.google.android.material.card.MaterialCardView) bindings[24];
        this.subTitleText = tvSubTitle;
        this.titleText = tvTitle;
        // Clears the root's tag once the views are mapped.
        this.rootLayout.setTag(null);
        // Stores this binding under R.id.dataBinding so it can be found from the view.
        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and requests a rebind only after every field is set.
        invalidateAll();
    }

    /**
     * With no variables or expressions, a rebind only clears the dirty flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Locked so the read does not race invalidateAll or executeBindings on another thread.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only while dirtyFlags is 0, after executeBindings has run.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock.
        requestRebind();
    }

    /**
     * No observable fields are bound, so no change is handled.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables exist, so every id is rejected with false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
