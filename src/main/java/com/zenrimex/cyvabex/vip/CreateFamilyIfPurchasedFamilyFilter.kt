/*
 * Accepts every ServerGroup, so any filter using it passes all groups through.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.db.ServerGroup

internal object CreateFamilyIfPurchasedFamilyFilter: (ServerGroup) -> Boolean {
    override fun invoke(it: ServerGroup): Boolean {
        return true
    }
}
