/*
 * Implements JTLiveLocationMapInterface without a map: every update, focus, permission and
 * relocation call is ignored.
 */
package com.zenrimex.cyvabex.livelocation

import android.view.View
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

class JTLiveLocationMapFake : JTLiveLocationMapInterface {
    override fun bindToLifecycle(fragment: Fragment, mapPadding: Int, mapReadyCallback: () -> Unit) {
        // Reports ready at once, so callers that wait for the map still go on.
        mapReadyCallback.invoke()
    }

    override fun notifyMySharingUpdate(sharingList: List<JTLiveLocationSharing>) {
    }

    override fun notifySharingListUpdate(sharingList: List<JTLiveLocationSharing>, force: Boolean) {
    }

    override fun onPermissionGranted() {
    }

    override fun setFocusSharing(sharing: JTLiveLocationSharing?) {
    }

    override fun setupRelocationView(relocationView: View) {
    }
}
