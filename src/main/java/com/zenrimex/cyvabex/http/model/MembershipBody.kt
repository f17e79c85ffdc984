package com.zenrimex.cyvabex.http.model

/**
 * Asks whether an account, named by phone, CyvaBex id or uid, is a member, for usage.
 */
class MembershipBody(val phone: String?, val usage: String) : BaseBody() {
    var cyvabexId: String? = null
        private set
    var uid: String? = null
        private set

    fun setCyvabexId(cyvabexId: String?): MembershipBody {
        this.cyvabexId = cyvabexId
        return this
    }

    fun setUid(uid: String?): MembershipBody {
        this.uid = uid
        return this
    }
}
