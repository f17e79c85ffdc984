/*
 * Allows an outbound call to a parent only when ChannelHelper reports kids and not cn-pro, and
 * only when the number that would be dialled does not start with "+86".
 */
package com.zenrimex.cyvabex.outcall

import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.ChannelHelper

fun supportParentOutCall(person: Person): Boolean {
    return supportParentOutCall(
        phone = person.phone,
        outPhone = person.outPhone,
        relationship = person.relationship,
    )
}

fun supportParentOutCall(phone: String?, outPhone: String?, relationship: String?): Boolean {
    return ChannelHelper.isKids() &&
            !ChannelHelper.isCnPro() &&
            relationship == "parent" &&
            (!phone.isNullOrBlank() || !outPhone.isNullOrBlank()) &&
            // 优先使用外呼号码，不支持 +86 号码
            !(if (!outPhone.isNullOrBlank()) outPhone else phone)!!.startsWith("+86")
}
