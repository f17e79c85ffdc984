package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import io.reactivex.Observable

/**
 * The confirm button's step written as a lambda of the confirmation (the dialog calls it on
 * confirm, so it gets true); its stream decides as ConfirmDialogButtonClickFunction's does.
 */
fun RxBasicConfirmDialog.Builder.setButtonClickFunction(onClick: (Boolean) -> Observable<Boolean>): RxBasicConfirmDialog.Builder =
    setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
        override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> = onClick(true)
    })
