/*
 * Data binding for a set-ID screen. The constructor maps eight views, clears their tags and
 * schedules a full bind. executeBindings reads isSaveMode and dirtyFlags to set the toolbar title,
 * button text, hint visibility and background colours. On a full bind it also sets the IME action
 * target, the button style and a summary text that depends on FeatureFlags2.kidsMode. A change to
 * isSaveMode reaches the views only on a pass where dirtyFlags has 0x1 or 0x2 set, such as after
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

public final class SetCyvaBexIdBinding extends ViewDataBinding {
  /**
   * Puts the views with ids pbLoading and tvIdState in binding slots 6 and 7; the other slots come
   * from tagged views.
   */
  public static final SparseIntArray sViewsWithIds;
  public boolean isSaveMode;
  public final AppCompatEditText idEditText;
  public final JTProgressBar loadingBar;
  public final Toolbar toolbar;
  public final ProgressLoadingButton actionButton;
  public final TextView idStateText;
  public final TextView summaryText;
  public final TextView hintText;
  /**
   * 0x2 means a full rebind and is set by invalidateAll. 0x1 or 0x2 gates the mode-dependent
   * updates, and executeBindings ORs in higher bits to select which theme colours to resolve.
   */
  public long dirtyFlags;
  public final FrameLayout rootLayout;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pbLoading, 6);
    sViewsWithIds.put(R.id.tvIdState, 7);
  }

  public SetCyvaBexIdBinding(View view) {
    // The eight slots match the objs indices 0 to 7 read below.
    this(view, ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, view, 8, null, sViewsWithIds));
  }

  // The bindings are mapped before the base constructor runs.
  private SetCyvaBexIdBinding(View view, Object[] objs) {
    super(null, view, 0);
    idEditText = (AppCompatEditText) objs[4];
    loadingBar = (JTProgressBar) objs[6];
    toolbar = (Toolbar) objs[1];
    actionButton = (ProgressLoadingButton) objs[5];
    idStateText = (TextView) objs[7];
    summaryText = (TextView) objs[3];
    hintText = (TextView) objs[2];
    // Starts with every bit set; the invalidateAll call at the end narrows this to 0x2.
    dirtyFlags = -1;
    idEditText.setTag((Object) null);
    rootLayout = (FrameLayout) objs[0];
    rootLayout.setTag((Object) null);
    toolbar.setTag((Object) null);
    actionButton.setTag((Object) null);
    summaryText.setTag((Object) null);
    hintText.setTag((Object) null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  // Public so PickCyvaBexIdNavFragment can schedule a rebind after setting isSaveMode.
  @Override
  public void requestRebind() {
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Takes and clears the flags under the lock, so an invalidation arriving during the pass is
    // kept for the next one.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean isSaveMode = this.isSaveMode;
    String toolbarTitle = null;
    int hintVisibility;
    String actionButtonText;
    if ((3 & dirtyFlags) != 0) {
      if ((3 & dirtyFlags) != 0) {
        // Save mode adds 0x2000 and 0x200, selecting the secondary edit-text attribute and
        // JTBackgroundColorSecondary. Otherwise 0x1000 and 0x100 select the primary ones. Each
        // mask also sets other bits.
        dirtyFlags |= isSaveMode
            ? 10912
            : 5456;
      }
      hintVisibility = (isSaveMode) ? View.GONE : View.VISIBLE;
      if (isSaveMode) {
        toolbarTitle = toolbar.getResources().getString(R.string.Pick_CyvaBex_ID);
      }
      actionButtonText = actionButton.getResources().getString(isSaveMode
          ? R.string.Save
          : R.string.Continue);
    } else {
      actionButtonText = null;
      hintVisibility = 0;
    }
    if ((2 & dirtyFlags) != 0) {
      if ((2 & dirtyFlags) != 0) {
        dirtyFlags |= !FeatureFlags2.kidsMode
            ? 4
            : 8;
      }
    }
    int editTextBgAttrPrimary = (0x1000 & dirtyFlags) != 0 ? R.attr.bgEditTextPrimary : 0;
    int rootBgColor = (0x200 & dirtyFlags) != 0
        ? ThemeUtils.resolveColor(getRoot().getContext(), R.attr.JTBackgroundColorSecondary)
        : 0;
    int editTextBgAttrSecondary = (0x2000 & dirtyFlags) != 0 ? R.attr.bgEditTextSecondary : 0;
    int rootBgColorPrimary = (0x100 & dirtyFlags) != 0
        ? ThemeUtils.resolveColor(getRoot().getContext(), R.attr.JTBackgroundColorPrimary)
        : 0;
    int editTextBgColor;
    // Outside save mode the root colour is replaced by the primary one; in save mode it keeps the
    // secondary colour resolved above. Example: isSaveMode false gives bgEditTextPrimary for the
    // edit text and JTBackgroundColorPrimary for the root.
    if ((3 & dirtyFlags) != 0) {
      if (!isSaveMode) {
        rootBgColor = rootBgColorPrimary;
      }
      int editTextBgAttr = isSaveMode ? editTextBgAttrSecondary : editTextBgAttrPrimary;
      editTextBgColor = ThemeUtils.resolveColor(getRoot().getContext(), editTextBgAttr);
    } else {
      editTextBgColor = 0;
      rootBgColor = 0;
    }
    // Runs whenever 0x1 or 0x2 is set, so the toolbar title is set to null outside save mode.
    if ((3 & dirtyFlags) != 0) {
      ViewBindingAdapters.setBackgroundColor(idEditText, editTextBgColor);
      ViewBindingAdapters.setBackgroundColor(rootLayout, rootBgColor);
      toolbar.setTitle(toolbarTitle);
      actionButton.setText(actionButtonText);
      hintText.setVisibility(hintVisibility);
    }
    // Only a full rebind applies these settings. The summary uses the kids or the standard string,
    // each formatted with the app name.
    if ((2 & dirtyFlags) != 0) {
      ViewBindingAdapters.setImeActionTarget(idEditText, 6, actionButton);
      ViewBindingAdapters.applyStyle(getRoot().getContext(), actionButton);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(summaryText, FeatureFlags2.kidsMode
          ? summaryText.getResources().getString(R.string.Sign_up_set_kids_CyvaBex_ID_summary,
              summaryText.getResources().getString(R.string.app_name))
          : summaryText.getResources().getString(R.string.Sign_up_set_CyvaBex_ID_summary,
              summaryText.getResources().getString(R.string.app_name)));
    }
  }

}
