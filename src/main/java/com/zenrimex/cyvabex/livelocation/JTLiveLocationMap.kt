package com.zenrimex.cyvabex.livelocation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.location.Location
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.location.JTLiveLocationMarker
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.GlideRequest
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.alpha
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.ui.BitmapFactoryUtils

import org.cyvabex.kotlin.stdlib.location.orientationupdates.OrientationUpdates

/**
 * Draws live-location sharers on a Google map as avatar pins, with an extra dot and heading cone
 * for the user's own sharing, and keeps the camera and a relocation button in step with list
 * updates, focus changes and user gestures. bindToLifecycle must run first, because map is only
 * assigned once the map is ready, and setupRelocationView must run before any notify or focus
 * call, because those read relocationView.
 */
class JTLiveLocationMap(val context: Context, val onNewFocusSharingClick: (JTLiveLocationSharing) -> Unit) :
    JTLiveLocationMapInterface, OnCameraMoveStartedListener, OnCameraMoveListener,
    OnCameraMoveCanceledListener, OnCameraIdleListener, OnMarkerClickListener {

    /**
     * Assigned inside getMapAsync, so any call that reaches the map before the map is ready throws
     * an uninitialized-property error.
     */
    private lateinit var map: GoogleMap
    private lateinit var relocationView: View
    /**
     * Its uid keeps the user's own pin from being removed when the started list no longer contains
     * it.
     */
    private val myServerFriend = JTProfileManager.getInstance().toServerFriend()
    /**
     * Replaced wholesale by each list update; lookups elsewhere, such as the animation catch-up
     * and marker clicks, read whichever list is current.
     */
    var sharingList = listOf<JTLiveLocationSharing>()
    /**
     * Uids that had status "start" and a location at the previous list update; a uid missing from
     * it counts as a newly started sharer.
     */
    private var startSharingList = listOf<String>()
    /**
     * Null means the overview state, where the camera fits all sharers; non-null means the camera
     * follows this one sharer.
     */
    private var focusSharing: JTLiveLocationSharing? = null
    /**
     * One pin per uid, created lazily by drawSharingMarkers and removed only when a sharer stops.
     */
    private val profileMarkerMap = hashMapOf<String, Marker>()
    /**
     * Filled only by loadNewAvatar; a missing entry makes the pin builders fall back to a
     * generated avatar.
     */
    private val profileResourceMap = hashMapOf<String, Bitmap>() // resource bitmap
    private val profilePaint = Paint().apply { isAntiAlias = true }
    /**
     * Created together with the user's own pin and moved with it.
     */
    private var myDotMarker: Marker? = null
    /**
     * Created lazily on the first heading update after the own sharing has a location; afterwards
     * each update only rotates it.
     */
    private var myOrientationMarker: Marker? = null
    /**
     * Animation wrappers are cached per uid so repeated moves reuse one wrapper; an entry is
     * dropped when its pin is removed.
     */
    private val animationMarkerMap = hashMapOf<String, JTLiveLocationMarker>()
    /**
     * Only the presence of a key matters: while a uid is present, new positions for it are not
     * animated again.
     */
    private val animatingMarkerMap = hashMapOf<String, Boolean>()
    /**
     * Set when the view lifecycle ends; the animation callback checks it before redrawing.
     */
    private var isDestroyed = false

    override fun bindToLifecycle(
        fragment: Fragment,
        @IdRes containerViewId: Int,
        onMapReady: () -> Unit
    ) {
        // The observer is tied to the view lifecycle, so the map fragment is reused or created
        // each time the fragment's view is created.
        fragment.viewLifecycleOwner.apply {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // An existing map fragment in the container is reused, for example after
                    // recreation, so a second map is not added.
                    val mapFragment = fragment.childFragmentManager.findFragmentById(
                        containerViewId
                    ) as SupportMapFragment? ?: SupportMapFragment.newInstance().also {
                        fragment.childFragmentManager.beginTransaction()
                            .add(containerViewId, it).commit()
                    }

                    // The map is stored and every listener is set before onMapReady runs, so
                    // callers can use the map from that callback.
                    mapFragment.getMapAsync { googleMap ->
                        map = googleMap
                        googleMap.setOnCameraMoveStartedListener(this@JTLiveLocationMap)
                        googleMap.setOnCameraMoveListener(this@JTLiveLocationMap)
                        googleMap.setOnCameraMoveCanceledListener(this@JTLiveLocationMap)
                        googleMap.setOnCameraIdleListener(this@JTLiveLocationMap)
                        googleMap.setOnMarkerClickListener(this@JTLiveLocationMap)
                        onMapReady()
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    isDestroyed = true
                }
            })

            // Heading updates follow the same view lifecycle; each azimuth rotates, or first
            // creates, the own heading cone.
            OrientationUpdates(context, lifecycleOwner = this) { drawMyOrientationMarker(it) }.request()
        }
    }

    /**
     * The button starts disabled, not activated and hidden. It shows only while it is both enabled
     * (there is something to return to) and activated (the user has panned away).
     */
    override fun setupRelocationView(view: View) {
        relocationView = view
        relocationView.apply {
            isEnabled = false
            isActivated = false
            visibility = View.GONE

            // A click returns to the focused sharer if there is one; otherwise it fits all started
            // sharers.
            setOnClickListener {
                if (focusSharing != null) moveToSecondaryState()
                else moveToPrimaryState()
            }
        }
    }

    /**
     * Visibility is recomputed only on a change from disabled to enabled. Calling it again with
     * true leaves the current visibility alone, and disabling always hides the button.
     */
    private fun setRelocationEnabled(enabled: Boolean) {
        val wasEnabled = relocationView.isEnabled
        relocationView.isEnabled = enabled
        if (enabled) {
            if (!wasEnabled) {
                relocationView.visibility = if (relocationView.isActivated) View.VISIBLE
                else View.GONE
            }
        } else {
            relocationView.visibility = View.GONE
        }
    }

    /**
     * Set to true by user gestures and to false by each camera move this class makes, and shown
     * only if also enabled.
     */
    private fun setRelocationActivated(activated: Boolean) {
        relocationView.isActivated = activated
        relocationView.visibility = if (activated && relocationView.isEnabled) View.VISIBLE
        else View.GONE
    }

    /**
     * The built-in location layer stays off, because the user's own position is drawn by the
     * custom pin, dot and cone markers.
     */
    override fun onPermissionGranted() {
        map.isMyLocationEnabled = false
    }

    /**
     * With no extra points the camera centres on start, at zoom 16 when focused and 14 otherwise.
     * With points, the bounds of all of them plus start are fitted with 56 dp of padding.
     */
    private fun moveCamera(start: LatLng, points: List<LatLng>?=null, animate: Boolean = true) {
        val cu = if(points.isNullOrEmpty()) {
            CameraUpdateFactory.newLatLngZoom(start,
                if(focusSharing != null) 16f else 14f
            )
        } else {
            val latLngBounds = LatLngBounds.Builder()
            points.forEach { latLngBounds.include(it) }
            latLngBounds.include(start)

            CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), dp2px(context, 56f))
        }

        if(animate) map.animateCamera(cu) else map.moveCamera(cu)
        // The camera now shows the target, so the relocation button is deactivated and hidden.
        setRelocationActivated(false)
    }

    /**
     * Takes the first entry as the user's own sharing; first() throws on an empty list, so callers
     * must pass at least one entry.
     */
    override fun notifyMySharingUpdate(sharingList: List<JTLiveLocationSharing>) {
        this.sharingList = sharingList

        val sharing = sharingList.first()
        val location = sharing.toUser.location
        location?.also {
            val target = LatLng(it.latitude, it.longitude)
            drawSharingMarkers(target, sharing.toUser.serverFriend, sharing.toUser.zIndex, it.updateTime)

                // With a focus, the focused entry is refreshed only when it is this same sharer.
                // Without one, the camera refits only if the user has not panned away (button
                // hidden) and the new position is off screen.
                focusSharing.also { focusSharing ->
                if (focusSharing != null) {
                    if (focusSharing.toUser.uid == sharing.toUser.uid) setFocusSharing(sharing)
                } else if (relocationView.visibility != View.VISIBLE && !isInVisibleRegion(target)) {
                    moveToPrimaryState()
                }
            }
        }

        // The button is enabled when nothing is focused or the user's own sharing is focused.
        if (focusSharing?.toUser?.uid == null || focusSharing?.toUser?.uid == JTProfileManager.getInstance().ueUid) {
            setRelocationEnabled(true)
        }
    }

    /**
     * Example: if the previous started uids are A and B and this list starts B and C, C sets
     * hasNewStart and A's pin is removed below.
     */
    override fun notifySharingListUpdate(sharingList: List<JTLiveLocationSharing>, isFirstLaunch: Boolean) {
        var hasNewStart = false
        val newStartList = mutableListOf<String>()

        sharingList.forEach { sharing ->
            val location = sharing.toUser.location
            if (sharing.toUser.shareStatus == "start" && location != null) {
                newStartList.add(sharing.toUser.uid)
                if (!hasNewStart && startSharingList.none { it == sharing.toUser.uid }) hasNewStart = true

                val target = LatLng(location.latitude, location.longitude)
                // Off-screen sharers that have no pin yet are skipped, so pins are created only
                // once they are own, visible or already drawn.
                if (sharing.toUser.uid == JTProfileManager.getInstance().ueUid ||
                    isInVisibleRegion(target) ||
                    profileMarkerMap.containsKey(sharing.toUser.uid)
                ) {
                    drawSharingMarkers(target, sharing.toUser.serverFriend, sharing.toUser.zIndex, location.updateTime)
                }
            }
        }

        // Pins of sharers who are no longer started are removed from the map and from both maps.
        // The own pin is kept even when the own sharing has stopped.
        profileMarkerMap.entries.apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (!newStartList.any { it == next.key } && next.key != myServerFriend.uid) {
                    next.value.remove()
                    iterator.remove()
                    animationMarkerMap.remove(next.key)
                }
            }
        }

        // The state is stored only after the loop, because the loop compares against the previous
        // startSharingList.
        this.sharingList = sharingList
        this.startSharingList = newStartList

        // The focused sharer is refreshed from the new list. If that uid is no longer in the list,
        // focus stays as it was.
        if (focusSharing != null) {
            sharingList.firstOrNull { it.toUser.uid == focusSharing?.toUser?.uid }?.let {
                setFocusSharing(it)
            }
        }
        else if (hasNewStart && relocationView.visibility != View.VISIBLE) {
            // A new sharer triggers a refit only when the user has not panned away. On first
            // launch the camera jumps without animating.
            moveToPrimaryState(!isFirstLaunch)
        }

        // The result is false when nobody is started. With a focus it is true only if the focused
        // uid is still started, and without a focus it is true.
        val start = if (newStartList.isEmpty()) false
        else focusSharing?.let { newStartList.contains(it.toUser?.uid) }
            ?: true

        setRelocationEnabled(start)
    }

    /**
     * Focus is stored first, so the marker and camera helpers called below already see the new
     * focus and use zoom 16.
     */
    override fun setFocusSharing(sharing: JTLiveLocationSharing?) {
        val oldFocus = focusSharing
        focusSharing = sharing

        if (sharing != null) {
            // A sharer that has stopped is treated as having no location, even if a stale one is
            // present.
            val location = if(sharing.toUser.shareStatus == "start") sharing.toUser.location else null
            if(location != null) {
                val target = LatLng(location.latitude, location.longitude)
                // the focused marker is drawn above all others
                drawSharingMarkers(target, sharing.toUser.serverFriend, Float.MAX_VALUE / 2, sharing.toUser.location!!.updateTime)

                // A first focus enlarges the pin to the 92 size and moves the camera to it. This
                // happens after drawSharingMarkers, which may just have created the pin at the 76
                // size.
                if (oldFocus == null) {
                    profileMarkerMap[sharing.toUser.uid]?.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            create92Profile(
                                sharing.toUser.serverFriend,
                                profileResourceMap[sharing.toUser.uid]
                            )
                        )
                    )
                    moveCamera(target)
                }
                else if (sharing.toUser.uid != oldFocus.toUser.uid) {
                    // When focus switches between sharers, the old pin shrinks and drops back to
                    // its own z-order before the new pin is enlarged.
                    restoreProfileMarker(oldFocus)

                    profileMarkerMap[sharing.toUser.uid]?.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            create92Profile(
                                sharing.toUser.serverFriend,
                                profileResourceMap[sharing.toUser.uid]
                            )
                        )
                    )
                    moveCamera(target)
                }
                else {
                    // Refocusing the same sharer follows it only while the user has not panned
                    // away.
                    if (relocationView.visibility != View.VISIBLE) moveCamera(target)
                }

                setRelocationEnabled(true)
            }
            else {
                // A focused sharer with no usable location stays stored as focus, but the camera
                // does not move and the button is disabled.
                if (oldFocus != null && oldFocus.toUser.uid != sharing.toUser.uid) {
                    restoreProfileMarker(oldFocus)
                }
                setRelocationEnabled(false)
            }
        } else {
            // Clearing focus restores the old pin and refits all started sharers.
            oldFocus?.also { restoreProfileMarker(it) }
            moveToPrimaryState()

            val start = sharingList.any { it.toUser.shareStatus == "start" && it.toUser.location != null }
            setRelocationEnabled(start)
        }
    }

    /** Gives a sharer's pin back its 76 size and its own z-order, as it had before it was focused. */
    private fun restoreProfileMarker(sharing: JTLiveLocationSharing) {
        // Does nothing when the sharer has no pin.
        profileMarkerMap[sharing.toUser.uid]?.also { marker ->
            marker.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    create76Profile(
                        sharing.toUser.serverFriend,
                        profileResourceMap[sharing.toUser.uid]
                    )
                )
            )
            marker.zIndex = sharing.toUser.zIndex
        }
    }

    /**
     * The first started sharer anchors the view. Another sharer is included only if it is more
     * than 250 and less than 50000 away from it. Example: sharers 100, 1000 and 80000 away leave
     * only the one 1000 away. With none left, the camera just centres on the anchor, and with no
     * started sharer nothing happens.
     */
    private fun moveToPrimaryState(animate: Boolean = true) {
        val list = sharingList.filter { it.toUser.shareStatus == "start" && it.toUser.location != null }
        val points = list.map { LatLng(it.toUser.location!!.latitude, it.toUser.location!!.longitude) }
        points.firstOrNull()?.also { start ->
            val newPoints = arrayListOf<LatLng>()
            points.forEachIndexed { index, nextPoint ->
                if (index == 0) return@forEachIndexed
                val distance = JTLiveLocationUtil.newLocation(start.latitude, start.longitude).distanceTo(
                    JTLiveLocationUtil.newLocation(nextPoint.latitude, nextPoint.longitude)
                )
                if (distance > 250f && distance < 50000f) newPoints.add(nextPoint)
            }
            moveCamera(start, newPoints, animate)
        }
    }

    /**
     * Does nothing without a focus or when the focused sharer has stopped or has no location.
     */
    private fun moveToSecondaryState() {
        val sharing = focusSharing ?: return

        val location = if(sharing.toUser.shareStatus == "start") sharing.toUser.location else null
        if(location != null) moveCamera(LatLng(location.latitude, location.longitude))
    }

    /**
     * Uses the bounds currently on screen, so the answer changes as the camera moves.
     */
    private fun isInVisibleRegion(target: LatLng): Boolean {
        return map.projection.visibleRegion.latLngBounds.contains(target)
    }

    /**
     * An existing cone is only rotated. Its position is changed only by drawSharingMarkers, either
     * directly or through the own animation wrapper.
     */
    private fun drawMyOrientationMarker(azimuth: Float) {
        myOrientationMarker?.also {
            it.rotation = azimuth
        } ?: run {
            // Returns early while no own location is known, so creation is tried again on the next
            // heading update.
            val sharing = sharingList.firstOrNull() ?: return
            val user = sharing.toUser ?: return
            val location = user.location ?: return

            val options = MarkerOptions()
            val width = dp2px(context, 46f)
            val height = dp2px(context, 120f)
            val icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(icon)
            // A triangle 46 dp wide and 120 dp tall, with its point at the bottom centre. Because
            // the marker's default anchor is the bottom centre, that point sits on the location.
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(width.toFloat(), 0f)
                lineTo(width.toFloat() / 2, height.toFloat())
                close()
            }
            val paint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                // Half-transparent theme colour at the point fading to fully transparent at the
                // wide end.
                shader = LinearGradient(
                    width.toFloat() / 2, height.toFloat(),
                    width.toFloat() / 2, 0f,
                    intArrayOf(alpha(context.getAttrColor(R.attr.themeColor), 0.5f), 0),
                    null,
                    Shader.TileMode.CLAMP
                )
            }
            canvas.drawPath(path, paint)

            options.icon(BitmapDescriptorFactory.fromBitmap(icon))
            options.position(LatLng(location.latitude, location.longitude))
            options.rotation(azimuth)
            // z 1 keeps the cone below the own dot, which uses 3.
            options.zIndex(1f)

            map.addMarker(options)?.also {
                // A flat marker lies on the map surface, so the azimuth turns it relative to the
                // map rather than to the screen.
                it.isFlat = true
                myOrientationMarker = it
                it.showInfoWindow()
            }
        }
    }

    /**
     * An existing pin is moved or animated, and a missing one is created along with its avatar
     * load. For the user's own sharing, the dot and heading cone move with the pin.
     */
    private fun drawSharingMarkers(toLoc: LatLng, serverFriend: ServerFriend, zIndex: Float, updateTime: Long) {
        val isMySharing = serverFriend.uid == JTProfileManager.getInstance().ueUid
        val marker = profileMarkerMap[serverFriend.uid]

        val avatarBitmap = profileResourceMap[serverFriend.uid]

        if (marker != null) {
            marker.zIndex = zIndex

            val fromLoc = marker.position
            // A new position that arrives while the sharer is still animating is skipped here and
            // picked up by the catch-up when the animation ends.
            if (marker.position != toLoc && !animatingMarkerMap.containsKey(serverFriend.uid)) {
                val fromLocA = Location(null as String?)
                fromLocA.latitude = fromLoc.latitude
                fromLocA.longitude = fromLoc.longitude

                val toLocA = Location(null as String?)
                toLocA.latitude = toLoc.latitude
                toLocA.longitude = toLoc.longitude

                val distance = fromLocA.distanceTo(toLocA)
                // animate only short, visible moves at street-level zoom; otherwise jump
                if (distance in 1.0f..400.0f && isInVisibleRegion(fromLoc) && map.cameraPosition.zoom in 14.0f..18.0f) {
                    // For the own sharing the wrapper moves the pin, the dot and the cone
                    // together. The dot is assumed to exist because it is created with the own
                    // pin.
                    val animationMarker = animationMarkerMap[serverFriend.uid]
                        ?: (if (isMySharing) {
                            JTLiveLocationMarker(
                                arrayListOf<Marker>(marker, myDotMarker!!).apply {
                                    if (myOrientationMarker != null) add(myOrientationMarker!!)
                                }
                            )
                        } else JTLiveLocationMarker(
                            arrayListOf(marker)
                        )).also {
                            animationMarkerMap[serverFriend.uid] = it
                        }

                    // Example: a 150 m move takes 2000 ms, and moves of 200 m up to the 400 m
                    // limit take 3000 ms.
                    val duration = when {
                        distance < 100f -> 1000L
                        distance < 200f -> 2000L
                        else -> 3000L
                    }

                    animatingMarkerMap[serverFriend.uid] = true

                    JTLiveLocationUtil.animateMarker(
                        animationMarker,
                        toLoc,
                        duration
                    ) {
                        // The flag is cleared before the catch-up, so the recursive call below may
                        // start a new animation.
                        animatingMarkerMap.remove(serverFriend.uid)
                        if (!isDestroyed) {
                            // catch up with any location that arrived during the animation
                            sharingList.firstOrNull {
                                // A newer updateTime than this call's means the sharer moved
                                // during the animation. A missing location counts as 0 and never
                                // qualifies, and the focused sharer keeps its raised z.
                                it.toUser.uid == serverFriend.uid &&
                                        it.toUser.shareStatus == "start" &&
                                        it.toUser.location?.updateTime ?: 0L > updateTime
                            }?.also { sharing ->
                                drawSharingMarkers(
                                    LatLng(
                                        sharing.toUser.location!!.latitude,
                                        sharing.toUser.location!!.longitude
                                    ),
                                    sharing.toUser.serverFriend,
                                    if (focusSharing?.toUser?.uid == sharing.toUser.uid) Float.MAX_VALUE / 2 else sharing.toUser.zIndex,
                                    sharing.toUser.location!!.updateTime
                                )
                            }
                        }
                    }
                }
                else {
                    // Jumps happen for moves under 1 or over 400, for starts off screen, and at
                    // zoom outside 14 to 18. Own jumps also carry the cone and dot.
                    marker.position = toLoc

                    if (isMySharing) {
                        myOrientationMarker?.position = toLoc
                        myDotMarker?.position = toLoc
                    }
                }
            }
        } else {
            val options = MarkerOptions()
            // New pins always start at the 76 size. setFocusSharing swaps in the 92 icon
            // afterwards for a focused sharer.
            options.icon(BitmapDescriptorFactory.fromBitmap(create76Profile(serverFriend, avatarBitmap)))
            options.position(toLoc)
            options.zIndex(zIndex)
            map.addMarker(options)?.also { newMarker ->
                newMarker.setAnchor(0.5f, 0.83f)
                newMarker.tag = serverFriend.uid
                profileMarkerMap[serverFriend.uid] = newMarker
                newMarker.showInfoWindow()
            }

            // Loaded only when no avatar is cached; the pin is redrawn when the bitmap arrives.
            if (avatarBitmap == null) loadNewAvatar(serverFriend)

            if(isMySharing) {
                val myDotOptions = MarkerOptions()
                // A 20 dp disc in the marker background colour with a 7 dp-radius theme-colour
                // centre, anchored at its middle and drawn above the cone at z 3.
                val dotSize = dp2px(context, 20f)
                val dotIcon = Bitmap.createBitmap(dotSize, dotSize, Bitmap.Config.ARGB_8888)
                val dotPaint = Paint().apply {
                    isAntiAlias = true
                    color = ContextCompat.getColor(context, R.color.live_location_marker_bg_color)
                }
                val dotCanvas = Canvas(dotIcon)
                dotCanvas.drawCircle(dotSize / 2f, dotSize / 2f, dotSize / 2f, dotPaint)
                dotPaint.color = context.getAttrColor(R.attr.themeColor)
                dotCanvas.drawCircle(dotSize / 2f, dotSize / 2f, dp2px(context, 7f).toFloat(), dotPaint)

                myDotOptions.icon(BitmapDescriptorFactory.fromBitmap(dotIcon))
                myDotOptions.position(toLoc)
                myDotOptions.zIndex(3f)
                map.addMarker(myDotOptions)?.also {
                    it.setAnchor(0.5f, 0.5f)
                    myDotMarker = it
                    it.showInfoWindow()
                }
            }
        }
    }

    /**
     * Decodes a fresh pin image on each call and draws the avatar into a 48 dp square from (14,10)
     * to (62,58). The relationship badge fills the 16 dp bottom-right corner of that square, and a
     * resId of -1 means no badge.
     */
    private fun create76Profile(serverFriend: ServerFriend, bitmap: Bitmap?): Bitmap {
        val resMarker = BitmapFactoryUtils.decodeResource(
            context.resources, R.drawable.jt_live_location_pin_76
        )
        Canvas(resMarker).also { canvas ->
            canvas.drawBitmap(
                bitmap ?: AvatarView.newRuleBitmap(context, serverFriend.uid),
                null,
                Rect(
                    dp2px(context, 14f),
                    dp2px(context, 10f),
                    dp2px(context, 62f),
                    dp2px(context, 58f)
                ),
                profilePaint
            )

            val resId = AvatarView.getRelationshipIcon(serverFriend)
            val drawable = if (resId != -1) {
                AppCompatResources.getDrawable(context, resId)
            } else null
            drawable?.also {
                canvas.drawBitmap(
                    drawable.toBitmap(),
                    null,
                    Rect(
                        dp2px(context, 46f),
                        dp2px(context, 42f),
                        dp2px(context, 62f),
                        dp2px(context, 58f)
                    ),
                    profilePaint
                )
            }
        }

        return resMarker
    }

    /**
     * Same layout as create76Profile at the larger size: a 64 dp avatar square from (14,10) to
     * (78,74), with a 22 dp badge in its bottom-right corner.
     */
    private fun create92Profile(serverFriend: ServerFriend, bitmap: Bitmap?): Bitmap {
        val resMarker = BitmapFactoryUtils.decodeResource(context.resources, R.drawable.jt_live_location_pin_92)
        Canvas(resMarker).also { canvas ->
            canvas.drawBitmap(
                bitmap ?: AvatarView.newRuleBitmap(context, serverFriend.uid),
                null,
                Rect(
                    dp2px(context, 14f),
                    dp2px(context, 10f),
                    dp2px(context, 78f),
                    dp2px(context, 74f)
                ),
                profilePaint
            )

            AvatarView.getRelationshipIcon(serverFriend).also { resId ->
                if (resId != -1) {
                    AppCompatResources.getDrawable(context, resId)?.also {
                        canvas.drawBitmap(
                            it.toBitmap(),
                            null,
                            Rect(
                                dp2px(context, 56f),
                                dp2px(context, 52f),
                                dp2px(context, 78f),
                                dp2px(context, 74f)
                            ),
                            profilePaint
                        )
                    }
                }
            }
        }
        return resMarker
    }

    @SuppressLint("CheckResult")
    private fun loadNewAvatar(serverFriend: ServerFriend) {
        // A missing URL counts as empty. With both empty there is nothing to load, and the pin
        // keeps its generated avatar.
        val thumbnailUrl = serverFriend.avatarSmall ?: ""
        val url = serverFriend.avatarLarge ?: ""
        if (thumbnailUrl.isEmpty() && url.isEmpty()) return

        // Every request is sized to 162 by 162 pixels and circle-cropped.
        fun applyRequest(request: GlideRequest<Bitmap>): GlideRequest<Bitmap> =
            request.override(162, 162).transform(MultiTransformation(CircleCrop(), CenterInside()))

        val request = GlideApp.with(context).asBitmap()
        // Distinct thumbnail and large URLs load the large image only from cache and fall back to
        // the thumbnail on error. With only a thumbnail, that is loaded. Otherwise the large URL
        // is loaded.
        if (thumbnailUrl.isNotEmpty() && thumbnailUrl != url) {
            if (url.isNotEmpty()) {
                // use the cached large avatar if present, otherwise fall back to the thumbnail
                applyRequest(
                    request.load(guessUrl(url))
                        .onlyRetrieveFromCache(true)
                        .error(applyRequest(GlideApp.with(context).asBitmap().load(guessUrl(thumbnailUrl))))
                )
            }
            else applyRequest(request.load(guessUrl(thumbnailUrl)))
        } else applyRequest(request.load(guessUrl(url)))

        request.into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap is cached before redrawing, so later rebuilds by setFocusSharing
                    // or restoreProfileMarker also use it. The size follows the focus at the time
                    // the image arrives.
                    profileResourceMap[serverFriend.uid] = resource
                    profileMarkerMap[serverFriend.uid]?.also {
                        it.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                if (serverFriend.uid == focusSharing?.toUser?.uid) create92Profile(
                                    serverFriend,
                                    resource
                                )
                                else create76Profile(serverFriend, resource)
                            )
                        )
                    }
                }

                // The cached bitmap stays in profileResourceMap when the request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only user gestures activate the button; camera moves this class makes keep it inactive
        // through moveCamera.
        if (reason == OnCameraMoveStartedListener.REASON_GESTURE) setRelocationActivated(true)
    }

    /**
     * Required by the listener interfaces; no work is done on these camera events.
     */
    override fun onCameraMove() {
    }

    override fun onCameraMoveCanceled() {
    }

    override fun onCameraIdle() {
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so the map's default info window and camera centring
        // do not run. The focus choice goes to onNewFocusSharingClick, and untagged markers match
        // no sharing.
        sharingList.firstOrNull { it.toUser.uid == marker.tag }?.also {
            onNewFocusSharingClick(it)
        }
        return true
    }

    companion object
}
