package unnamed;

import android.os.Bundle;

import com.zenrimex.cyvabex.base.BaseActivity;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingActivity extends BaseActivity {
    public ScreenBinding binding;

    @Override
    public void onSetupView(Bundle savedInstanceState) {
        super.onSetupView(savedInstanceState);
        // super.onSetupView must have set viewBinding, or requireNonNull throws here.
        ScreenBinding current = viewBinding;
        Objects.requireNonNull(current);
        binding = current;
    }

    @Override
    public final boolean usesViewBinding() {
        return true;
    }

    /**
     * Throws if called before onSetupView has stored the binding.
     */
    public final ScreenBinding getBinding() {
        ScreenBinding viewDataBinding = binding;
        if (viewDataBinding == null) {
            Intrinsics.requireNotNull("binding");
            throw null;
        }
        return viewDataBinding;
    }
}
