/*
 * Makes a confirm dialog non-cancelable once a Person arrives; the Person itself is ignored.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.model.Person

class DisableCancelFunction(private val fragment: BasicConfirmDialogFragment) : (Person) -> Unit {

    override fun invoke(person: Person) {
        fragment.isCancelable = false
    }
}
