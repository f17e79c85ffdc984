/*
 * Wraps an already inflated dialog_fragment_add_friend_guide view tree: the constructor looks up
 * each child by id once and keeps it in a public final field. inflate inflates the layout and
 * passes the result to bind, which only calls the constructor. Because the layout has no
 * variables, the data-binding overrides do nothing, report no pending bindings and accept no
 * variable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.cyvabex.kids.android.R;

/**
 * Binding of dialog_fragment_add_friend_guide (AddFriendGuideDialog): the close button, the
 * normal/scan tabs, the guide animation with its mask, spinner, reload button and download size,
 * the title and description in the content block, and the skip and next buttons. The layout has no
 * variables.
 */
public final class DialogFragmentAddFriendGuideBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final AppCompatImageView vClose;
    public final TabLayout tabs;
    public final View vBody;
    public final View vContent;
    public final ImageView vAnim;
    public final View vMask;
    public final ProgressBar vLoading;
    public final AppCompatImageView vReload;
    public final TextView vTvSize;
    public final AppCompatTextView vTitle;
    public final AppCompatTextView vDescription;
    public final TextView vSkip;
    public final AppCompatTextView vNext;

    public DialogFragmentAddFriendGuideBinding(View view) {
        // The null binding component and the local field count of zero mean no component and no
        // observed fields, which matches the empty overrides below.
        super(null, view, 0);
        // The view given must itself be a ConstraintLayout, or this cast throws ClassCastException
        // before any lookup runs.
        ConstraintLayout root = (ConstraintLayout) view;
        this.root = root;
        // findViewById returns null when an id is absent, and the field then stays null; each cast
        // fails only for a view found with another type.
        vClose = (AppCompatImageView) root.findViewById(R.id.vClose);
        tabs = (TabLayout) root.findViewById(R.id.tabs);
        vBody = root.findViewById(R.id.vBody);
        vContent = root.findViewById(R.id.vContent);
        vAnim = (ImageView) root.findViewById(R.id.vAnim);
        vMask = root.findViewById(R.id.vMask);
        vLoading = (ProgressBar) root.findViewById(R.id.vLoading);
        vReload = (AppCompatImageView) root.findViewById(R.id.vReload);
        vTvSize = (TextView) root.findViewById(R.id.vTvSize);
        vTitle = (AppCompatTextView) root.findViewById(R.id.vTitle);
        vDescription = (AppCompatTextView) root.findViewById(R.id.vDescription);
        vSkip = (TextView) root.findViewById(R.id.vSkip);
        vNext = (AppCompatTextView) root.findViewById(R.id.vNext);
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout stored by the constructor, the same view that was passed
        // in.
        return root;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells callers that the variable id was not accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /** Binds the dialog's view, whose root is the layout's ConstraintLayout. */
    public static DialogFragmentAddFriendGuideBinding bind(View view) {
        return new DialogFragmentAddFriendGuideBinding(view);
    }

    public static DialogFragmentAddFriendGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is true and parent is non-null, LayoutInflater returns parent instead of the
        // layout's root, and the constructor then casts and searches parent.
        View view = inflater.inflate(R.layout.dialog_fragment_add_friend_guide, parent, attach);
        return bind(view);
    }
}
