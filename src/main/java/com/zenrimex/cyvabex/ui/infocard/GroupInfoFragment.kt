package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import androidx.annotation.AttrRes
import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R

/**
 * Family groups resolve a separate add-members icon attribute.
 */
@AttrRes
fun getAddMemberIcon(context: Context, isFamily: Boolean): Int {
    return context.getAttrResId(if (isFamily) R.attr.icInfoCardFamilyAddMembers else R.attr.icInfoCardAddMembers)
}
