package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made by [bind] from the fragment's view on first use and made again
 * for a new view.
 */
class Binding<T : Any>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var view: View? = null
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = thisRef.requireView()
        val cached = value
        if (cached != null && view === current) {
            return cached
        }
        return bind(current).also {
            view = current
            value = it
        }
    }
}
