/*
 * Shows a location from the fragment's lazily built data on an embedded Google map, with its name
 * and address, a navigation button, a my-location button and a draggable bottom sheet. The data,
 * the sheet behaviour and the isRtl flag come from three LocationPreviewLazy lazies. The GoogleMap
 * arrives asynchronously: onViewCreatedSupport requests it from the child SupportMapFragment and
 * onMapReady stores it, so camera moves before then hit the uninitialised lateinit and throw.
 * Clicks flow through RxView streams, each throttled to one event per 500 ms and bound until
 * DESTROY_VIEW. Two activity-result launchers are registered in onCreate and unregistered in
 * onDestroy.
 */
package unnamed

import androidx.activity.result.contract.ActivityResultContracts
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle3.android.FragmentEvent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenrimex.cyvabex.conf.view.SheetBehavior
import com.zenrimex.cyvabex.location.JTIMLocationData
import com.cyvabex.kids.android.R
import java.util.concurrent.TimeUnit

class LocationPreviewFragment : BaseFragment2(R.layout.im_location_preview_support_fragment),
    OnMapReadyCallback,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener {
    /**
     * Both launchers are assigned in onCreate, so reading them earlier throws.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<*>
    lateinit var activityResultLauncherForIntent: ActivityResultLauncher<*>
    var callback: Function1<*, *>? = null
    lateinit var googleMap: GoogleMap
    val binding: ImLocationPreviewSupportFragmentBinding by Binding(ImLocationPreviewSupportFragmentBinding::bind)
    /**
     * The three lazies share one provider class and differ only in the index 0, 1 or 2. Their
     * values are cast by getData, setupSheet and isRtl.
     */
    val dataLazy = lazy(LocationPreviewLazy(this, 0))
    val sheetBehaviorLazy = lazy(LocationPreviewLazy(this, 1))
    val rtlLazy = lazy(LocationPreviewLazy(this, 2))

    companion object {
        @JvmStatic
        fun onSheetOffsetChanged(fragment: LocationPreviewFragment, offset: Float) {
            Intrinsics.throwUninitializedPropertyAccessException("googleMap")
            throw NullPointerException()
        }

        // Moves the map that onMapReady stored, animated or at once
        @JvmStatic
        fun moveCamera(fragment: LocationPreviewFragment, latLng: LatLng, animate: Boolean, zoom: Boolean) {
            // Zoom level 16 is applied only when zoom is true; newLatLng keeps the current zoom.
            val update = if (zoom) {
                CameraUpdateFactory.newLatLngZoom(latLng, 16.0f)
            } else {
                CameraUpdateFactory.newLatLng(latLng)
            }
            if (animate) {
                fragment.googleMap.animateCamera(update)
                return
            }
            fragment.googleMap.moveCamera(update)
        }

        // Re-centres on the location only while the button is not activated. It then requests fine
        // and coarse location permissions with a rationale and chains mapping, filtering and
        // LocationPreviewLambda steps, subscribing without lifecycle binding.
        @JvmStatic
        fun onMyLocationClick(button: FloatingActionButton, fragment: LocationPreviewFragment) {
            if (!button.isActivated) {
                moveCamera(fragment, LatLng(fragment.getData().latitude, fragment.getData().longitude), true, true)
            }
            val permissions = arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            val message = fragment.getString(R.string.Permission_open_location)
            val request = RuntimePermissions.requestPermissionsWithRationale(fragment, permissions, message, true, null)
            val mapped = request.map(FunctionAdapter(PermissionStepLambdas(19), 25))
            val granted = mapped.filter(FunctionAdapter(PermissionStepLambdas(20), 17))
            val located = granted.flatMap(FunctionAdapter(LocationPreviewLambda(fragment, 0), 26) as io.reactivex.functions.Function<Any?, Observable<Boolean>>)
            val filtered = located.filter(FunctionAdapter(PermissionStepLambdas(21), 18))
            val onNext = FunctionAdapter(LocationPreviewLambda(fragment, 1), 19)
            filtered.doOnNext(onNext).subscribe()
        }
    }

    /**
     * The cast throws ClassCastException if the lazy yields anything other than JTIMLocationData.
     */
    fun getData(): JTIMLocationData {
        return dataLazy.value as JTIMLocationData
    }

    fun isRtl(): Boolean {
        return rtlLazy.value as Boolean
    }

    override fun getClassName(): String {
        return "JTIMLocationPreviewSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getSupportToolbar(): Toolbar {
        val toolbar: MaterialToolbar = binding.toolbar
        return toolbar
    }

    override fun getTrackFrom(): String {
        return ""
    }

    // The preview reads its location from the arguments and needs no database.
    override fun realmRequest(): Boolean = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // registerForActivityResult must run before the fragment reaches STARTED, which is why
        // both launchers are registered here.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 0))
        activityResultLauncherForIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    }

    override fun onDestroy() {
        // Both launchers are released before super.onDestroy, mirroring their registration in
        // onCreate.
        activityResultLauncher.unregister()
        activityResultLauncherForIntent.unregister()
        super.onDestroy()
    }

    /**
     * The only assignment of googleMap, which moveCamera depends on.
     */
    override fun onMapReady(map: GoogleMap) { googleMap = map }

    override fun onCameraMoveStarted(reason: Int) {}

    override fun onCameraMove() {}

    override fun onCameraIdle() {}

    override fun onViewCreatedSupport(view: View, bundle: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsCallback(this, 13))
        binding.name.text = getData().name
        binding.address.text = getData().address
        val navigation: FrameLayout = binding.navigation
        val navigationClicks = RxView.clicks(navigation).map(FunctionAdapter(navigation, 3))
        val unit = TimeUnit.MILLISECONDS
        // throttleFirst passes the first click and drops the rest for 500 ms, so a quick double
        // tap navigates once.
        val throttled = navigationClicks.throttleFirst(500L, unit)
        val onNavigate = FunctionAdapter(LocationPreviewLambda(this, 2), 21)
        val noOpConsumer = Functions.emptyConsumer<Throwable>()
        val noOpAction = Functions.EMPTY_ACTION
        val navigationStream = throttled.doOnNext(onNavigate)
        val event = FragmentEvent.DESTROY_VIEW
        // bindUntilEvent(DESTROY_VIEW) ends the stream with the view, so a recreated view does not
        // stack up subscriptions.
        navigationStream.compose(bindUntilEvent(event)).subscribe()
        ViewStyling.apply(navigation)
        val myLocation: View = binding.myLocation
        // The button starts activated, so onMyLocationClick skips its re-centre step until the
        // activated state is cleared.
        myLocation.isActivated = true
        val myLocationClicks = RxView.clicks(myLocation).map(FunctionAdapter(myLocation, 3)).throttleFirst(500L, unit)
        val onMyLocation = FunctionAdapter(MyLocationClickLambda(0, myLocation, this), 22)
        myLocationClicks.doOnNext(onMyLocation).compose(bindUntilEvent(event)).subscribe()
        val sheet: View = binding.bottomSheet
        // setupSheet needs measured heights. It runs now only if the sheet is laid out with no
        // pending layout; otherwise it waits for a layout-change listener.
        if (sheet.isLaidOut && !sheet.isLayoutRequested) {
            setupSheet(sheet)
        } else {
            sheet.addOnLayoutChangeListener(SheetLayoutListener(this, 2))
        }
        if (isRtl()) {
            val sideButtons: View = binding.sideButtons
            val sideParams = sideButtons.layoutParams as ViewGroup.MarginLayoutParams
            // dp to px with rounding: at density 2.75, 24 × 2.75 + 0.5 = 66.5 gives a 66 px end
            // margin. The info card width uses the same rule with 340.
            sideParams.marginEnd = (24.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            sideButtons.layoutParams = sideParams
            val infoCard: View = binding.infoCard
            val cardParams = infoCard.layoutParams as ViewGroup.LayoutParams
            cardParams.width = (340.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            infoCard.layoutParams = cardParams
        }
        // The !! throws if R.id.map_container holds no fragment. getMapAsync later calls
        // onMapReady on this fragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_container)!!
        (mapFragment as SupportMapFragment).getMapAsync(this)
    }

    /** The sheet's drag behaviour, peek height and slide callback, and the my-location button's margins, once the sheet is laid out. */
    fun setupSheet(sheet: View) {
        val behavior = sheetBehaviorLazy.value as SheetBehavior<*>
        behavior.draggable = true
        behavior.fitToContents = false
        // Peek height is the sheet height minus the navigation area minus 24dp. Example: sheet
        // 600, navigation 150, density 3 (72 px) gives 378.
        behavior.setPeekHeight(
            sheet.measuredHeight - binding.navigation.measuredHeight -
                (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
        )
        behavior.setState(3)
        // The slide callback is added only when isRtl is false. Its initial and last offsets both
        // start at the peek height just set.
        if (!isRtl()) {
            val initialOffset = Ref.IntRef()
            val peekHeight = behavior.peekHeight
            initialOffset.element = peekHeight
            val lastOffset = Ref.IntRef()
            lastOffset.element = peekHeight
            val stateHolder = StateHolder(0)
            behavior.addCallback(SheetSlideCallback(lastOffset, stateHolder, this, initialOffset, behavior, sheet))
        }
        val locationButton: View = binding.myLocation
        val params = locationButton.layoutParams as ViewGroup.MarginLayoutParams
        // When isRtl is true the button gets fixed 24dp end and bottom margins. Otherwise it sits
        // 16dp above the sheet's full height: sheet 600 at density 3 gives 600 + 48 = 648.
        if (isRtl()) {
            params.marginEnd = (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
            params.bottomMargin = (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
        } else {
            val margin = (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            params.bottomMargin = sheet.measuredHeight + margin
        }
        // Reassigning layoutParams is what makes the view apply the changed margins.
        locationButton.layoutParams = params
    }
}
