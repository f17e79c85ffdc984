package unnamed;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.base.BaseActivity;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingActivity extends BaseActivity {
    public ViewDataBinding binding;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // With data binding the base sets no content view: the binding inflates the layout and
        // becomes the content here, or requireNonNull throws.
        ViewDataBinding current = inflateBinding();
        Objects.requireNonNull(current);
        binding = current;
    }

    @Override
    public final boolean useDataBinding() {
        return true;
    }

    /**
     * Throws if called before initView has stored the binding.
     */
    public final ViewDataBinding getBinding() {
        ViewDataBinding viewDataBinding = binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return viewDataBinding;
    }
}
