package com.zenrimex.cyvabex.dialog

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens a bottom dialog's sheet once its root view has been laid out (the sheet starts hidden, so
 * it then slides up), and stops listening.
 */
class RootViewGlobalLayoutListener(
    private val sheetView: View,
    private val fragment: BottomDialogSupportFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        sheetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (fragment.view != null) {
            BottomSheetBehavior.from(sheetView).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
