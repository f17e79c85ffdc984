/*
 * Lets the user pick a location by tapping a map and hands the tapped coordinates back as a
 * fragment result. onViewCreatedSupport finds the child map fragment and requests the map
 * asynchronously. When the map is ready, onMapReady installs this fragment as the click listener,
 * and onMapClick builds the result and leaves. Two result launchers registered in onCreate share
 * one pending callback, which runs once per delivered result.
 */
package com.zenrimex.cyvabex.imlocation

import android.app.Activity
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
import com.google.android.gms.maps.model.LatLng
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.location.JTIMLocationData
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.R
import com.cyvabex.databinding.ImLocationPickerSupportFragmentBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets

class JTIMLocationPickerSupportFragment : BaseSupportFragmentKt(R.layout.im_location_picker_support_fragment),
    OnMapReadyCallback, GoogleMap.OnMapClickListener {

    val binding by FragmentViewDataBindingProperty<ImLocationPickerSupportFragmentBinding>()

    /**
     * Both launchers feed the same single callback slot, so only one request's callback can be
     * pending at a time.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getTrackFrom(): String = "imLocationPicker"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires registerForActivityResult to
        // be called before the fragment is started.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            activityResultCallback?.invoke(it)
            // Clearing the slot after the call makes the callback one-shot; a later result with no
            // new callback set does nothing.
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

    override fun getClassName(): String = "JTIMLocationPickerSupportFragment"

    override fun onMapReady(map: GoogleMap) {
        // Taps only count once the map is ready; until getMapAsync calls back, no click listener
        // is installed.
        map.setOnMapClickListener(this)
    }

    /**
     * The tapped point is the picked location: it goes back to the chat that started this picker
     * for result, under "key_data" as the preview reads a location (no place name or address).
     */
    override fun onMapClick(latLng: LatLng) {
        // Coordinates come straight from the tap as doubles, with Activity.RESULT_OK as the result
        // code; the result is set before pop() runs.
        setFragmentResult(Activity.RESULT_OK, bundleOf("key_data" to JTIMLocationData("", "", latLng.latitude, latLng.longitude)))
        pop()
    }
}
