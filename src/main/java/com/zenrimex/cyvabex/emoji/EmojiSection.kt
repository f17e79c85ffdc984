/*
 * A list entry that is either a category header or a single emoji, and each one carries its
 * category key.
 */
package com.zenrimex.cyvabex.emoji

import com.chad.library.adapter.base.entity.SectionEntity

class EmojiSection : SectionEntity<CharSequence> {

    val categoryKey: String

    constructor(isHeader: Boolean, header: String, categoryKey: String): super(isHeader, header) {
        this.categoryKey = categoryKey
    }

    constructor(emoji: CharSequence, categoryKey: String) : super(emoji) {
        this.categoryKey = categoryKey
    }
}
