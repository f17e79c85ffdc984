/*
 * Property delegate tied to an ObservablePerson that notifies the vipObj binding id after every
 * assignment, including a null or unchanged Person.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.model.Person
import com.cyvabex.BR
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PersonVipObservable(
    initialValue: Person?,
    private val owner: InfoFragment.ObservablePerson
) : ObservableProperty<Person?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Person?, newValue: Person?) {
        owner.notifyPropertyChanged(BR.vipObj)
    }
}
