/*
 * Turns a picked-user result into an observable that emits each person from its people list in
 * order, one by one.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import io.reactivex.Observable
import io.reactivex.ObservableSource

object PickedPeopleToObservable : Function1<JTPickUserResult, ObservableSource<Person>> {
    override fun invoke(it: JTPickUserResult): ObservableSource<Person> {
        // The spread copies the list into an array, and an empty list completes without emitting.
        return Observable.fromArray(*it.people.toTypedArray())
    }
}
