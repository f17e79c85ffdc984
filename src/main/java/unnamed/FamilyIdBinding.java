/*
 * Data binding for the family ID screen. The constructor maps the layout's views, tags the root
 * with this binding and schedules a first rebind. setFamilyId and setHasFamily store a value, set
 * dirty bit 2 or 1, notify listeners and request a rebind. executeBindings takes and clears the
 * dirty bits under a lock, works out visibilities, enabled states and the share button colour from
 * the two values, and writes only the views whose inputs changed. Bit 4 is the invalidate-all bit,
 * and it also writes the fixed strings.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class FamilyIdBinding extends ViewDataBinding {
    /**
     * Puts the toolbar and title, which have no binding expression, into slots 7 and 8 of the
     * array from mapBindings.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public String familyId;
    public Boolean hasFamily;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView familyIdText;
    public final AppCompatTextView noFamilyIdDescription;
    public final AppCompatTextView createFamilyButton;
    public final AppCompatTextView shareFamilyButton;
    public final AppCompatTextView addMembersText;
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.toolbar, 7);
        sViewIds.put(R.id.tvTitle, 8);
    }

    public FamilyIdBinding(View root) {
        super(null, root, 0);
        // mapBindings fills a 9-slot array: slot 0 holds the root container, slots 1 to 6 the
        // bound views, and slots 7 and 8 the ids from sViewIds.
        Object[] objArr = ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, root, 9, null, sViewIds);
        progressBar = (ProgressBar) objArr[4];
        toolbar = (MaterialToolbar) objArr[7];
        familyIdText = (AppCompatTextView) objArr[2];
        noFamilyIdDescription = (AppCompatTextView) objArr[3];
        createFamilyButton = (AppCompatTextView) objArr[5];
        shareFamilyButton = (AppCompatTextView) objArr[6];
        addMembersText = (AppCompatTextView) objArr[1];

        // Every bit is set here, and invalidateAll then replaces the value with 4 before the first
        // rebind.
        dirtyFlags = -1L;
        ConstraintLayout layoutContainer = (ConstraintLayout) objArr[0];

        // Clears the layout tags that mapBindings used to find these views.
        layoutContainer.setTag(null);
        progressBar.setTag(null);
        familyIdText.setTag(null);
        noFamilyIdDescription.setTag(null);
        createFamilyButton.setTag(null);
        shareFamilyButton.setTag(null);
        addMembersText.setTag(null);
        // Lets the data binding library find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlag;
        // The snapshot and clear use the same lock as the setters, so a setter that runs during
        // this pass marks its bit for the next pass and is not lost.
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0L;
        }
        Boolean hasFamily = this.hasFamily;
        String familyId = this.familyId;
        // Mask 7 covers hasFamily (1), familyId (2) and invalidate-all (4).
        long hasFamilyDirty = dirtyFlag & 7L;
        int descriptionVisibility = 8;
        boolean hasFamilyValue;
        int progressVisibility;
        boolean createEnabled;
        if (hasFamilyDirty != 0L) {
            // A null Boolean counts as false.
            if (hasFamily == null) {
                hasFamilyValue = false;
            } else {
                hasFamilyValue = hasFamily;
            }
            if (hasFamilyDirty != 0L) {
                if (hasFamilyValue) {
                    dirtyFlag |= 0x40L;
                } else {
                    dirtyFlag |= 0x20L;
                }
            }
            // Mask 5 means hasFamily or invalidate-all is dirty.
            if ((dirtyFlag & 5L) != 0L) {
                dirtyFlag |= hasFamilyValue ? 256L : 128L;
            }
            if ((dirtyFlag & 5L) != 0L) {
                // The progress bar is VISIBLE only when hasFamily is true, and GONE
                // otherwise. The create button is enabled only without a family.
                progressVisibility = hasFamilyValue ? View.VISIBLE : View.GONE;
                createEnabled = !hasFamilyValue;
            } else {
                createEnabled = false;
                progressVisibility = 0;
            }
        } else {
            hasFamilyValue = false;
            createEnabled = false;
            progressVisibility = 0;
        }
        long familyIdDirty = dirtyFlag & 6L;
        boolean isEmpty;
        boolean shareEnabled;
        int familyIdVisibility;
        // Mask 6 means familyId or invalidate-all is dirty. The bits set here choose which colour
        // is resolved below: 0x800 (theme colour) for a non-empty id, and 0x1000 (filled button
        // text colour) for an empty one.
        if (familyIdDirty != 0L) {
            isEmpty = TextUtils.isEmpty(familyId);
            if (familyIdDirty != 0L) {
                if (isEmpty) {
                    dirtyFlag |= 0x1400L;
                } else {
                    dirtyFlag |= 0xa00L;
                }
            }
            shareEnabled = !isEmpty;
            // An empty or null id leaves the text INVISIBLE, so it keeps its layout space, and
            // disables sharing.
            familyIdVisibility = isEmpty ? View.INVISIBLE : View.VISIBLE;
        } else {
            shareEnabled = false;
            familyIdVisibility = 0;
            isEmpty = false;
        }
        // Bit 0x20 is set above when hasFamily is false, so shareEnabled is recomputed from
        // familyId whenever there is no family, even if only hasFamily changed.
        if ((0x20L & dirtyFlag) != 0L) {
            isEmpty = TextUtils.isEmpty(familyId);
            if ((dirtyFlag & 6L) != 0L) {
                if (isEmpty) {
                    dirtyFlag |= 0x1400L;
                } else {
                    dirtyFlag |= 0xa00L;
                }
            }
            shareEnabled = !isEmpty;
        }
        long descriptionDirty = dirtyFlag & 7L;
        if (descriptionDirty != 0L) {
            boolean hideDescription;
            // The description shows only when there is no family and the id is empty. For example,
            // hasFamily false with familyId null gives hideDescription false and visibility 0
            // (VISIBLE), and any other case leaves 8 (GONE).
            if (hasFamilyValue) {
                hideDescription = true;
            } else {
                hideDescription = shareEnabled;
            }
            if (descriptionDirty != 0L) {
                dirtyFlag |= hideDescription ? 16L : 8L;
            }
            if (!hideDescription) {
                descriptionVisibility = 0;
            }
        } else {
            descriptionVisibility = 0;
        }
        // Each colour is resolved only when its bit was set above, so passes where familyId is
        // clean skip the theme lookups.
        int shareTextColor = (dirtyFlag & 0x800L) != 0L ? ThemeUtils.resolveColor(getRoot().getContext(), R.attr.themeColor) : 0;
        int filledTextColor = (dirtyFlag & 0x1000L) != 0L ? getRoot().getContext().getColor(R.color.filled_button_text_color) : 0;
        long colorDirty = dirtyFlag & 6L;
        if (colorDirty != 0L) {
            // An empty id gives the share button the filled button text colour, and a non-empty id
            // the theme colour.
            if (isEmpty) {
                shareTextColor = filledTextColor;
            }
        } else {
            shareTextColor = 0;
        }
        // Each block writes only views whose inputs are dirty: mask 5 covers progress and create,
        // 6 the id text and share button, 4 the fixed strings, and 7 the description.
        if ((5L & dirtyFlag) != 0L) {
            progressBar.setVisibility(progressVisibility);
            createFamilyButton.setEnabled(createEnabled);
        }
        if (colorDirty != 0L) {
            TextViewBindingAdapter.setText(familyIdText, familyId);
            familyIdText.setVisibility(familyIdVisibility);
            shareFamilyButton.setEnabled(shareEnabled);
            shareFamilyButton.setTextColor(shareTextColor);
        }
        if ((4L & dirtyFlag) != 0L) {
            // These strings are formatted with the Family_ID resource and don't depend on either
            // variable, so they are written only on invalidate-all.
            TextViewBindingAdapter.setText(noFamilyIdDescription, noFamilyIdDescription.getResources()
                    .getString(R.string.family_no_family_id_description,
                    noFamilyIdDescription.getResources().getString(R.string.Family_ID)));
            com.zenrimex.cyvabex.helpers.ProHelper.getInstance().drawFillRoundButton(getRoot().getContext(), createFamilyButton);
            TextViewBindingAdapter.setText(shareFamilyButton, shareFamilyButton.getResources()
                    .getString(R.string.family_share_family_id, shareFamilyButton.getResources().getString(R.string.Family_ID)));
            TextViewBindingAdapter.setText(addMembersText, addMembersText.getResources()
                    .getString(R.string.family_add_others_subtitle, addMembersText.getResources().getString(R.string.Family_ID)));
        }
        if ((dirtyFlag & 7L) != 0L) {
            noFamilyIdDescription.setVisibility(descriptionVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, since bit 4 alone is included in the
            // 7, 5, 6 and 4 masks of executeBindings.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int intVal, Object objVal) {
        // No variable ids are accepted, so values arrive only through the two setters below.
        return false;
    }

    public final void setFamilyId(String familyId2) {
        familyId = familyId2;
        synchronized (this) {
            // Bit 2 marks familyId dirty, and 3 is the property id sent to listeners.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public final void setHasFamily(Boolean bool) {
        this.hasFamily = bool;
        synchronized (this) {
            // Bit 1 marks hasFamily dirty, and 7 is its property id.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
}
