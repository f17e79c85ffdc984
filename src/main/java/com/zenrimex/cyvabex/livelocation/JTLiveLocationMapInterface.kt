/*
 * Defines the map that shows live location sharings: a host binds it to a fragment with padding
 * and a ready callback, then passes in sharing list changes, focus, permission grants and a
 * relocation view.
 */
package com.zenrimex.cyvabex.livelocation

import android.view.View
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

interface JTLiveLocationMapInterface {
    fun bindToLifecycle(fragment: Fragment, mapPadding: Int, mapReadyCallback: () -> Unit)
    fun setupRelocationView(relocationView: View)
    fun notifySharingListUpdate(sharingList: List<JTLiveLocationSharing>, force: Boolean)
    fun notifyMySharingUpdate(sharingList: List<JTLiveLocationSharing>)
    fun setFocusSharing(sharing: JTLiveLocationSharing?)
    fun onPermissionGranted()
}
