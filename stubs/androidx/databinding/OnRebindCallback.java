// Stand-in for androidx.databinding:databinding-runtime (not served): the listener a binding asks
// before it rebinds its views (ViewDataBinding.addOnRebindCallback).
package androidx.databinding;

/** Called around a binding's rebind; onPreBind returning false cancels that rebind. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
  public boolean onPreBind(T binding) {
    return true;
  }

  public void onCanceled(T binding) {
  }

  public void onBound(T binding) {
  }
}
