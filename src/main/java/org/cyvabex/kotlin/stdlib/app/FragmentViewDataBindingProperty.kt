package org.cyvabex.kotlin.stdlib.app

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's data binding of its current view, for `val binding: XBinding by
 * FragmentViewDataBindingProperty()`. It binds the view the fragment inflated (from its layout
 * id) on first read, and binds again once the fragment has a new view. Read it only while the
 * fragment has a view.
 */
class FragmentViewDataBindingProperty<T : ViewDataBinding> : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.let { if (it.root === view) return it }
        return (DataBindingUtil.getBinding<T>(view) ?: DataBindingUtil.bind<T>(view)!!).also { binding = it }
    }
}
