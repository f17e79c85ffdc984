/*
 * A predicate that passes only granted permissions, the same test as OnViewCreatedGrantedFilter.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.utils.JTPermissions

internal object OnInitializeGrantedFilter : (JTPermissions.JTPermission) -> Boolean {
    override fun invoke(permission: JTPermissions.JTPermission): Boolean = permission.granted
}
