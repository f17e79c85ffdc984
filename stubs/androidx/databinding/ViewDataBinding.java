// Stand-in for androidx.databinding:databinding-runtime (not served): the base of the generated
// binding classes. It maps the views of an inflated layout into a bindings array (by the tags
// "layout/<name>_N" and "binding_N", by view id, and by binding included layouts), keeps the
// observers of the bound Observable fields, and runs executeBindings() on the main thread after a
// change, or at once on executePendingBindings().
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";
  private static final Map<View, WeakReference<ViewDataBinding>> ROOT_BINDINGS = new WeakHashMap<>();
  private static int sDataBindingId = -1;
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final FieldListener[] mLocalFieldObservers;
  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  /** The binding that includes this one (public: the app's bindings set it on their includes). */
  public ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;
  private LifecycleEventObserver mOnStartListener;
  private final java.util.List<OnRebindCallback> mRebindCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = (DataBindingComponent) bindingComponent;
    mRoot = root;
    mLocalFieldObservers = new FieldListener[localFieldCount];
  }

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, @Nullable Object value);

  /** Whether a change of the observable in slot localFieldId needs a rebind (none observed: no). */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  protected abstract void executeBindings();

  /** Makes a binding included in this one rebind when this one does. */
  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) {
      included.mContainingBinding = this;
    }
  }

  /**
   * Keeps this binding on its root under the app's dataBinding id (the key the app's own binding
   * code uses too), or in a weak map when the app declares no such id.
   */
  protected void setRootTag(View view) {
    int key = dataBindingId(view);
    if (key != 0) {
      view.setTag(key, this);
      return;
    }
    synchronized (ROOT_BINDINGS) {
      ROOT_BINDINGS.put(view, new WeakReference<>(this));
    }
  }

  protected void setRootTag(View[] views) {
    for (View view : views) {
      setRootTag(view);
    }
  }

  static ViewDataBinding getBinding(View view) {
    if (view == null) {
      return null;
    }
    int key = dataBindingId(view);
    if (key != 0) {
      Object binding = view.getTag(key);
      return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }
    synchronized (ROOT_BINDINGS) {
      WeakReference<ViewDataBinding> ref = ROOT_BINDINGS.get(view);
      return ref == null ? null : ref.get();
    }
  }

  private static int dataBindingId(View view) {
    if (sDataBindingId == -1) {
      sDataBindingId = view.getResources().getIdentifier("dataBinding", "id",
          view.getContext().getPackageName());
    }
    return sDataBindingId;
  }

  /** Bindings wait while the owner is below STARTED and run when it starts. */
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null && mOnStartListener != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      if (mOnStartListener == null) {
        mOnStartListener = (source, event) -> {
          if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
          }
        };
      }
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
  }

  /** Schedules executeBindings() on the main thread, or leaves it to the containing binding (public:
   * the app calls it on other bindings after setting a bound field directly). */
  public void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    if (mLifecycleOwner != null
        && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    MAIN.post(mRebindRunnable);
  }

  public void executePendingBindings() {
    if (mContainingBinding == null) {
      executeBindingsInternal();
    } else {
      mContainingBinding.executePendingBindings();
    }
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    boolean halted = false;
    for (OnRebindCallback callback : mRebindCallbacks) {
      halted |= !callback.onPreBind(this);
    }
    if (halted) {
      for (OnRebindCallback callback : mRebindCallbacks) {
        callback.onCanceled(this);
      }
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
    for (OnRebindCallback callback : mRebindCallbacks) {
      callback.onBound(this);
    }
  }

  /** Asked before each rebind of this binding's views; one that answers false cancels it. */
  public void addOnRebindCallback(@NonNull OnRebindCallback listener) {
    mRebindCallbacks.add(listener);
  }

  public void removeOnRebindCallback(@NonNull OnRebindCallback listener) {
    mRebindCallbacks.remove(listener);
  }

  /** Runs the pending bindings of an included binding from its containing one's executeBindings(). */
  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  /**
   * Observes observable in slot localFieldId in place of what the slot held. Returns whether the
   * slot changed.
   */
  protected boolean updateRegistration(int localFieldId, Observable observable) {
    FieldListener listener = mLocalFieldObservers[localFieldId];
    if (listener != null && listener.target == observable) {
      return false;
    }
    if (listener != null) {
      listener.unregister();
      mLocalFieldObservers[localFieldId] = null;
    }
    if (observable != null) {
      listener = new FieldListener(this, localFieldId, observable);
      mLocalFieldObservers[localFieldId] = listener;
      observable.addOnPropertyChangedCallback(listener);
    }
    return true;
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (onFieldChange(localFieldId, object, fieldId)) {
      requestRebind();
    }
  }

  /** Holds its binding weakly, so an observed object that outlives the view keeps no binding. */
  private static final class FieldListener extends Observable.OnPropertyChangedCallback {
    final WeakReference<ViewDataBinding> binding;
    final int localFieldId;
    final Observable target;

    FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
      this.binding = new WeakReference<>(binding);
      this.localFieldId = localFieldId;
      this.target = target;
    }

    void unregister() {
      target.removeOnPropertyChangedCallback(this);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      ViewDataBinding owner = binding.get();
      if (owner == null) {
        unregister();
      } else {
        owner.handleFieldChange(localFieldId, sender, propertyId);
      }
    }
  }

  public static boolean safeUnbox(Boolean boxed) {
    return boxed != null && boxed;
  }

  // ----- mapping the views of an inflated layout -----

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      // Root of a binding of its own (an include bound before): its views are not ours.
      return;
    }
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    int index = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int underscore = tag.lastIndexOf('_');
      if (underscore > 0 && isNumber(tag, underscore + 1)) {
        index = Integer.parseInt(tag.substring(underscore + 1));
      }
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
        && isNumber(tag, BINDING_TAG_PREFIX.length())) {
      index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
    }
    if (index >= 0) {
      if (bindings[index] == null) {
        bindings[index] = view;
      }
    } else {
      int id = view.getId();
      if (id != View.NO_ID && viewsWithIds != null) {
        int slot = viewsWithIds.get(id, -1);
        if (slot >= 0 && bindings[slot] == null) {
          bindings[slot] = view;
        }
      }
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    String[] includedNames = includes != null && index >= 0 && index < includes.layouts.length
        ? includes.layouts[index] : null;
    int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = group.getChildAt(i);
      int k = includedNames == null ? -1 : findInclude(child, includedNames);
      if (k < 0) {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        continue;
      }
      int slot = includes.indexes[index][k];
      int layoutId = includes.layoutIds[index][k];
      // A layout whose root is <merge> leaves several roots, tagged _0, _1, ... in a row.
      String name = includedNames[k];
      int last = i;
      while (last + 1 < count && tagNames(group.getChildAt(last + 1), name, last + 1 - i)) {
        last++;
      }
      if (last == i) {
        bindings[slot] = DataBindingUtil.bind(bindingComponent, child, layoutId);
      } else {
        View[] roots = new View[last - i + 1];
        for (int r = 0; r < roots.length; r++) {
          roots[r] = group.getChildAt(i + r);
        }
        bindings[slot] = DataBindingUtil.bind(bindingComponent, roots, layoutId);
        i = last;
      }
    }
  }

  private static int findInclude(View child, String[] names) {
    for (int k = 0; k < names.length; k++) {
      if (tagNames(child, names[k], 0)) {
        return k;
      }
    }
    return -1;
  }

  /** Whether view's tag is "layout[-qualifiers]/<name>_<part>". */
  private static boolean tagNames(View view, String name, int part) {
    Object tag = view.getTag();
    if (!(tag instanceof String)) {
      return false;
    }
    String s = (String) tag;
    int slash = s.indexOf('/');
    return s.startsWith("layout") && slash > 0 && s.substring(slash + 1).equals(name + "_" + part);
  }

  private static boolean isNumber(String s, int from) {
    if (from >= s.length()) {
      return false;
    }
    for (int i = from; i < s.length(); i++) {
      if (!Character.isDigit(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /** The data-binding layouts included in a layout: for each bound view group, by slot. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }

    /** The layouts included directly under the root (binding slot 0); z is its short form. */
    public void setIncludes(String[] layouts, int[] indexes, int[] layoutIds) {
      setIncludes(0, layouts, indexes, layoutIds);
    }

    public void z(String[] layouts, int[] indexes, int[] layoutIds) {
      setIncludes(0, layouts, indexes, layoutIds);
    }
  }
}
