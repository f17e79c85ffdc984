/*
 * Holds one popup menu choice: the open popup, its action code and optional text.
 */
package com.zenrimex.cyvabex.moment.view

import com.zenrimex.cyvabex.popup.EasyPopup

class MomentMoreResult(val popupWindow: EasyPopup, val type: Int, val content: String? = null) {
    companion object {
    }
}
