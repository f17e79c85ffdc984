/*
 * A predicate over a permission list that returns true for every input, empty lists included.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.utils.JTPermissions

internal object AcceptAllPermissions : (List<JTPermissions.JTPermission>) -> Boolean {
    override fun invoke(it: List<JTPermissions.JTPermission>): Boolean = true
}
