package com.zenrimex.cyvabex.http.model.moment

/**
 * A moment as the server returns it: its creator, text, files or link, likes and the first page of
 * comments. showStatus is the moment's state on the server (stored as Moment.status).
 */
class MomentBean(
        val momentId: String,
        val momentUuid: String?,
        val creator: MomentPersonBean?,
        val createTime: Long,
        val updateTime: Long,
        val description: String?,
        val momentType: String?,
        val showStatus: Int,
        val likeList: List<MomentLikeBean>?,
        val link: MomentLinkBean?,
        val fileList: List<MomentFileBean>?,
        val comment: MomentGetCommentData?
) {
    /**
     * The local row id of a moment published from this device; null for moments read from the
     * server, which get a new id when stored.
     */
    @Transient
    var jtMomentId: Long? = null
}
