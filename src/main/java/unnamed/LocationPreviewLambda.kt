package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.SupportMapFragment
import com.zenrimex.cyvabex.imlocation.JTIMLocationUtils
import com.zenrimex.cyvabex.livelocation.JTLiveLocationUtil
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.cyvabex.kids.android.R
import io.reactivex.Observable
import kotlinx.coroutines.launch
import org.cyvabex.kotlin.stdlib.location.locationsettings.LocationSettingsUtil

/**
 * The location preview's steps; the kind says which: 0 after the location permission, whether the
 * device location setting is on (asking the user to turn it on when it is off), 1 with the setting
 * on, shows the device's own location on the map, 2 a tap on navigation, opens a map app at the
 * shared place.
 */
class LocationPreviewLambda(
    @JvmField val fragment: LocationPreviewFragment,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    @SuppressLint("MissingPermission")
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> return Observable.create<Boolean> { emit ->
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        LocationSettingsUtil.checkSettings(fragment.requireContext(), JTLiveLocationUtil.getLocationRequest(), true)
                        emit.onNext(true)
                        emit.onComplete()
                    } catch (e: ApiException) {
                        if (e.statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                            emit.onNext(false)
                            emit.onComplete()
                            return@launch
                        }
                        // The callback is set before the launch, so the result finds the emitter.
                        try {
                            fragment.callback = { result: ActivityResult ->
                                emit.onNext(result.resultCode == Activity.RESULT_OK)
                                emit.onComplete()
                            }
                            LocationSettingsUtil.startResolutionForException(
                                e, fragment.activityResultLauncher as ActivityResultLauncher<IntentSenderRequest>)
                        } catch (t: Throwable) {
                            // No resolution dialog: the system settings screen, then the setting is read.
                            fragment.callback = { _: ActivityResult ->
                                emit.onNext(JTIMLocationUtils.isGpsOpened(fragment.requireContext()))
                                emit.onComplete()
                            }
                            (fragment.activityResultLauncherForIntent as ActivityResultLauncher<Intent>)
                                .launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    }
                }
            }
            1 -> {
                val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment
                mapFragment.getMapAsync { it.isMyLocationEnabled = true }
            }
            2 -> {
                val data = fragment.getData()
                ThirdPartAppUtils.jump2MapApp(fragment.requireContext(), data.latitude, data.longitude)
            }
        }
        return Unit
    }
}
