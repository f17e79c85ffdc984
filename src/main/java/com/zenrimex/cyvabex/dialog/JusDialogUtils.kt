/*
 * Helpers for choosing from a list in a bottom sheet: showBottomSheetDialog shows a
 * CustomBottomSheetDialog for each subscription and emits the clicked item's position, or -1 when
 * the sheet is cancelled, then completes. getSocialBottomSheetAdapter builds the social sign-in
 * rows for it.
 */
package com.zenrimex.cyvabex.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DefaultItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper
import com.zenrimex.cyvabex.ui.dialog.CustomBottomSheetDialog
import com.cyvabex.R
import io.reactivex.Observable

fun showBottomSheetDialog(context: Context, @StringRes titleRes: Int, adapter: BaseQuickAdapter<*, *>): Observable<Int> {
    return Observable.create<Int> {emitter ->
        CustomBottomSheetDialog(context).apply {
            recyclerView.itemAnimator = DefaultItemAnimator()
            // Replaces any earlier item click listener on the adapter, so reusing one adapter
            // routes clicks only to the latest subscription.
            adapter.setOnItemClickListener { _, _, position ->
                dismiss()
                emitter.onNext(position)
                emitter.onComplete()
            }
            setOnCancelListener {
                emitter.onNext(-1)
                emitter.onComplete()
            }
            setTitleRes(titleRes).setAdapter(adapter).show()
        }
    }
}

fun getSocialBottomSheetAdapter(context: Context): SocialBottomSheetDialogAdapter {
    val data = mutableListOf<SocialBottomSheetDialogBean>()
    data.add(SocialBottomSheetDialogBean(
        R.drawable.ic_bind_google,
        context.getString(R.string.continue_with_format, context.getString(R.string.Google))
    ))
    // Google is always position 0; the Huawei row exists, at position 1, only when the helper
    // reports support.
    if (HuaweiLoginHelper.getInstance().isSupport(context)) {
        data.add(SocialBottomSheetDialogBean(
            R.drawable.ic_bind_huawei,
            context.getString(R.string.continue_with_format, context.getString(R.string.huawei_account))
        ))
    }
    return SocialBottomSheetDialogAdapter(data)
}
