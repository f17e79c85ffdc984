package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of activity_media_pick (the media picker, MediaPickActivity), built by the data-binder
 * mapper from its 13 tagged slots: the app bar with its title row (title, back button), the media
 * grid, the permission tip row and the bottom bar with the done button. It binds no variables.
 */
public class ActivityMediaPickBinding extends ViewDataBinding {

    /** The layout's views with ids that the mapper places in slots: none beyond the tagged ones. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public final ConstraintLayout titleLayout;
    public final AppCompatImageView backButton;
    public final LinearLayout bottomBar;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final AppBarLayout appBar;
    public final AppCompatTextView titleText;
    public final TextView doneButton;
    public final TextView textView11;
    public final TextView permissionTip;
    public final TextView textView9;

    /**
     * Maps the 13 tagged slots of the inflated layout, as the mapper builds the binding. The
     * w840dp variant holds a RecyclerView in slot 5, where the plain one has the back button.
     */
    public ActivityMediaPickBinding(Object bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(null, root, 13, null, viewsWithIds));
    }

    private ActivityMediaPickBinding(Object bindingComponent, View root, Object[] b) {
        this(bindingComponent, root, (ConstraintLayout) b[3],
                b[5] instanceof AppCompatImageView ? (AppCompatImageView) b[5] : null, (LinearLayout) b[10],
                (LinearLayout) b[7], (RecyclerView) b[6], null, (AppBarLayout) b[1], (AppCompatTextView) b[4],
                (TextView) b[12], (TextView) b[11], (TextView) b[8], (TextView) b[9]);
        ((View) b[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ActivityMediaPickBinding(Object bindingComponent, View root, ConstraintLayout titleLayout,
                                    AppCompatImageView backButton, LinearLayout bottomBar, LinearLayout contentLayout,
                                    RecyclerView recyclerView, Object unused, AppBarLayout appBar,
                                    AppCompatTextView titleText, TextView doneButton, TextView textView11,
                                    TextView permissionTip, TextView textView9) {
        super(bindingComponent, root, 0);
        this.titleLayout = titleLayout;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.doneButton = doneButton;
        this.textView11 = textView11;
        this.permissionTip = permissionTip;
        this.textView9 = textView9;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /** Public, so that the data-binder mapper can ask for the first binding pass. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
