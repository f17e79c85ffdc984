// Stand-in for androidx.databinding:databinding-runtime (not served): wraps a ViewStub of a bound
// layout; when the stub inflates, binds the inflated view (if it is a data-binding layout) as part of
// the containing binding.
package androidx.databinding;

import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewStubProxy {
  private ViewDataBinding mViewDataBinding;
  private ViewDataBinding mContainingBinding;

  private final ViewStub.OnInflateListener mProxyListener = (stub, inflated) -> {
    Object tag = inflated.getTag();
    if (tag instanceof String && ((String) tag).startsWith("layout")) {
      mViewDataBinding = DataBindingUtil.bind(mContainingBinding == null ? null
          : mContainingBinding.mBindingComponent, inflated, stub.getLayoutResource());
    }
    if (mContainingBinding != null) {
      mContainingBinding.invalidateAll();
      mContainingBinding.executePendingBindings();
    }
  };

  public ViewStubProxy(@NonNull ViewStub viewStub) {
    viewStub.setOnInflateListener(mProxyListener);
  }

  public void setContainingBinding(@NonNull ViewDataBinding containingBinding) {
    mContainingBinding = containingBinding;
  }

  @Nullable
  public ViewDataBinding getBinding() {
    return mViewDataBinding;
  }
}
