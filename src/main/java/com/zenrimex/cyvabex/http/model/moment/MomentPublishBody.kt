/*
 * A new moment to publish: its uuid, type, files or link, and text.
 */
package com.zenrimex.cyvabex.http.model.moment

class MomentPublishBody(
        val momentUuid: String,
        val momentType: String,
        val fileList: List<MomentFileBean>,
        val link: MomentLinkBean?,
        val description: String?
)
