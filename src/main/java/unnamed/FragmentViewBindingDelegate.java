package unnamed;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * A fragment's data binding, made from its view on first use. The binding is kept on the view, so
 * a new view gets a new binding.
 */
public final class FragmentViewBindingDelegate<T extends ViewDataBinding> implements ReadOnlyProperty<Fragment, T> {

    @Override
    public T getValue(Fragment thisRef, KProperty<?> property) {
        return DataBindingUtil.bind(thisRef.requireView());
    }
}
