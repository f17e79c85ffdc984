/*
 * Shows a location preview screen built around a map, with the same insets setup and
 * result-launcher pair as the picker. onViewCreatedSupport requests the child map fragment's map
 * asynchronously. onMapReady receives the map but does not configure it, so this fragment sets no
 * marker, camera position or listener. The toolbar, soft-input flag and class name are exposed as
 * overridden properties rather than getter methods.
 */
package com.zenrimex.cyvabex.imlocation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.R
import com.cyvabex.databinding.ImLocationPreviewSupportFragmentBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets

class JTIMLocationPreviewSupportFragment : BaseSupportFragmentKt(R.layout.im_location_preview_support_fragment),
    OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {

    val binding by FragmentViewDataBindingProperty<ImLocationPreviewSupportFragmentBinding>()

    /**
     * This is the single shared callback slot for both launchers; it is cleared after each
     * delivered result, so each callback runs at most once.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    override val supportToolbar: MaterialToolbar
        get() = binding.toolbar

    override fun getTrackFrom(): String = "imLocationPreview"

    override val supportHideSoftInput: Boolean
        get() = false

    override fun realmRequest(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers must be registered here, before the fragment starts, as AndroidX
        // requires.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            activityResultCallback?.invoke(it)
            activityResultCallback = null
        }
        activityResultLauncherForIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            activityResultCallback?.invoke(it)
            activityResultCallback = null
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        view.applyWindowInsets(top = false)
        binding.toolbar.applyWindowInsets(bottom = false)
        (childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment).getMapAsync(this)
    }

    /**
     * Called once getMapAsync has the map; the body is empty, so the map keeps its initial state
     * and no camera listener is attached.
     */
    override fun onMapReady(googleMap: GoogleMap) {
    }

    /**
     * The body is empty, so the GoogleMap move-start cause code passed in as reason is ignored.
     */
    override fun onCameraMoveStarted(reason: Int) {
    }

    override val className: String
        get() = "JTIMLocationPreviewSupportFragment"

    companion object
}
