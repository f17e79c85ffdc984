/*
 * Keeps a Google Map's markers and camera in step with a list of live-location sharings and drives
 * a relocation button. updateSharings and updateFirstSharing take the sharing list and move the
 * marker of each sharing that has status "start" and a location through moveMarker. updateSharings
 * also drops the markers of users no longer sharing and stores the list in sharings and the uids
 * in sharedUids. selectSharing gives the chosen user's marker the larger icon from
 * createOtherMarkerIcon, restores the previous one with createSelfMarkerIcon, and calls
 * moveCamera; with no selection, showAllSharings frames every started sharing. bindButton must run
 * before any method that reads relocationView.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LiveLocationMapPresenter implements LiveLocationMapController, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {
    /**
     * Set only by bindButton. Every read checks for null and raises the uninitialized-property
     * error, so bindButton must come before updateFirstSharing, selectSharing, updateSharings and
     * setRelocationEnabled.
     */
    public View relocationView;
    public JTLiveLocationSharing selectedSharing;
    public final Context context;
    public final ServerFriend selfFriend;
    /**
     * The latest full sharing list; selectSharing and showAllSharings read it when there is no
     * selection.
     */
    public List sharings;
    /**
     * Uids of the sharings that had status "start" and a location at the last updateSharings; the
     * next call compares against it to tell whether a new user began sharing.
     */
    public ArrayList sharedUids;
    /**
     * Markers keyed by user uid. updateSharings removes each entry whose uid is not in the current
     * started set, except selfFriend's uid, and drops the matching markerIcons entry at the same
     * time.
     */
    public final HashMap markers;
    public final HashMap avatarBitmaps;
    /**
     * One anti-aliased Paint shared by both icon builders for every drawBitmap onto a marker
     * canvas.
     */
    public final Paint paint;
    public final HashMap markerIcons;
    /**
     * A uid present here makes moveMarker leave that marker's position unchanged, while its
     * z-index is still updated.
     */
    public final HashMap lastPositions;

    public LiveLocationMapPresenter(Context context, LiveLocationMapOptions options) {
        this.context = context;
        // selfFriend is taken once here; updateSharings never removes the marker whose key equals
        // its uid.
        selfFriend = JTProfileManager.getInstance().getSelfFriend();
        sharings = new ArrayList<>();
        sharedUids = new ArrayList<>();
        markers = new HashMap<>();
        avatarBitmaps = new HashMap<>();
        Paint p = new Paint();
        p.setAntiAlias(true);
        paint = p;
        markerIcons = new HashMap<>();
        lastPositions = new HashMap<>();
    }

    @Override
    public final void bindButton(FloatingActionButton relocationView) {
        relocationView.setEnabled(false);
        relocationView.setActivated(false);
        relocationView.setOnClickListener(new ViewCallback(this, 28));
        this.relocationView = relocationView;
    }

    @Override
    public final void updateFirstSharing(List sharings) {
        this.sharings = sharings;
        JTLiveLocationSharing firstSharing = (JTLiveLocationSharing) ListExtensions.first(sharings);
        JTLiveLocation location = firstSharing.getToUser().getLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            ServerFriend serverFriend = firstSharing.getToUser().getServerFriend();
            float zIndex = firstSharing.getToUser().getZIndex();
            firstSharing.getToUser().getLocation().getUpdateTime();
            moveMarker(latLng, serverFriend, zIndex);
            JTLiveLocationSharing selected = selectedSharing;
            if (selected != null) {
                if (Intrinsics.areEqual(selected.getToUser().getUid(), firstSharing.getToUser().getUid())) {
                    selectSharing(firstSharing);
                }
            } else {
                View view = relocationView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("relocationView");
                    throw null;
                }
                if (!view.isActivated()) {
                    Intrinsics.throwUninitializedPropertyAccessException("map");
                    throw null;
                }
            }
        }
        // Leaves the button untouched when a selected sharing belongs to a uid other than
        // getUeUid(). In every other case the button is enabled, including no selection, a null
        // toUser and a null uid.
        JTLiveLocationSharing selected = selectedSharing;
        if (selected != null) {
            JTLiveLocationToUser toUser = selected.getToUser();
            if (toUser != null) {
                String uid = toUser.getUid();
                if (uid != null && !uid.equals(JTProfileManager.getInstance().getUeUid())) {
                    return;
                }
            }
        }
        setRelocationEnabled(true);
    }

    @Override
    public final void selectSharing(JTLiveLocationSharing selectedSharing) {
        JTLiveLocationSharing old = this.selectedSharing;
        this.selectedSharing = selectedSharing;
        boolean enable = true;
        if (selectedSharing != null) {
            JTLiveLocation location;
            // A sharing whose status is not "start" counts as having no location, so selecting it
            // only disables the relocation button further down.
            if (Intrinsics.areEqual(selectedSharing.getToUser().getShareStatus(), "start")) {
                location = selectedSharing.getToUser().getLocation();
            } else {
                location = null;
            }
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                ServerFriend serverFriend = selectedSharing.getToUser().getServerFriend();
                selectedSharing.getToUser().getLocation().getUpdateTime();
                // the selected marker is drawn above all others
                moveMarker(latLng, serverFriend, 1.7014117E38F);
                // First selection: only the new marker is enlarged, since there is no earlier
                // marker to restore.
                if (old == null) {
                    Marker marker = (Marker) markers.get(selectedSharing.getToUser().getUid());
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createOtherMarkerIcon(
                                selectedSharing.getToUser().getServerFriend(),
                                (Bitmap) avatarBitmaps.get(selectedSharing.getToUser().getUid()))));
                    }
                    moveCamera(latLng, null, true);
                    throw null;
                }
                // Switching users: the old marker gets its regular icon and its own z-index back
                // before the new marker is enlarged.
                if (!Intrinsics.areEqual(selectedSharing.getToUser().getUid(), old.getToUser().getUid())) {
                    Marker marker2 = (Marker) markers.get(old.getToUser().getUid());
                    if (marker2 != null) {
                        marker2.setIcon(BitmapDescriptorFactory.fromBitmap(createSelfMarkerIcon(
                                old.getToUser().getServerFriend(),
                                (Bitmap) avatarBitmaps.get(old.getToUser().getUid()))));
                        marker2.setZIndex(old.getToUser().getZIndex());
                    }
                    Marker marker3 = (Marker) markers.get(selectedSharing.getToUser().getUid());
                    if (marker3 != null) {
                        marker3.setIcon(BitmapDescriptorFactory.fromBitmap(createOtherMarkerIcon(
                                selectedSharing.getToUser().getServerFriend(),
                                (Bitmap) avatarBitmaps.get(selectedSharing.getToUser().getUid()))));
                    }
                    moveCamera(latLng, null, true);
                    throw null;
                }
                // The same user is selected again: the button is enabled when the relocation view
                // is activated.
                View view = relocationView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("relocationView");
                    throw null;
                }
                if (!view.isActivated()) {
                    moveCamera(latLng, null, true);
                    throw null;
                }
                setRelocationEnabled(true);
                return;
            }
            // Reached for a sharing that is not "start" or has no location; the button is disabled
            // because there is no position to return to.
            setRelocationEnabled(false);
            return;
        }
        // Clearing the selection restores the previously selected marker's regular icon and
        // z-index before all sharings are framed.
        if (old != null) {
            Marker marker4 = (Marker) markers.get(old.getToUser().getUid());
            if (marker4 != null) {
                marker4.setIcon(BitmapDescriptorFactory.fromBitmap(createSelfMarkerIcon(
                        old.getToUser().getServerFriend(),
                        (Bitmap) avatarBitmaps.get(old.getToUser().getUid()))));
                marker4.setZIndex(old.getToUser().getZIndex());
            }
        }
        showAllSharings(true);
        Iterable iterable = (Iterable) sharings;
        // Enables the button as soon as one sharing has status "start" and a location, and stops
        // scanning there. With an empty collection, or when no sharing qualifies, the button is
        // disabled. Example: one sharing with another status plus one started sharing with a
        // location gives enabled.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();
            JTLiveLocationSharing sharing;
            do {
                if (!iterator.hasNext()) {
                    setRelocationEnabled(false);
                    return;
                }
                sharing = (JTLiveLocationSharing) iterator.next();
            } while (!Intrinsics.areEqual(sharing.getToUser().getShareStatus(), "start")
                    || sharing.getToUser().getLocation() == null);
            setRelocationEnabled(enable);
            return;
        }
        enable = false;
        setRelocationEnabled(enable);
    }

    @Override
    public final void updateMap() {
        Intrinsics.throwUninitializedPropertyAccessException("map");
        throw null;
    }

    @Override
    public final void resetMap() {
        Intrinsics.throwUninitializedPropertyAccessException("map");
        throw null;
    }

    @Override
    public final void attach(LiveLocationMapFragment fragment, FloatingActionButton button,
            LiveLocationMapListener listener) {
        LifecycleHost owner = fragment.getViewLifecycleOwner();
        // Both observers are registered on the lifecycle from getViewLifecycleOwner. One wraps the
        // fragment, this presenter, the button and the listener; the other is the observer of a
        // ContextLifecycleBinder built on the same owner.
        owner.getLifecycle().addObserver(new LiveLocationMapLifecycleObserver(fragment, this, button, listener));
        ContextLifecycleBinder binder = new ContextLifecycleBinder(context, owner, new ActionCallback(this, 10));
        owner.getLifecycle().addObserver((LifecycleListener) binder.observer);
    }

    @Override
    public final void refreshCamera() {
        if (selectedSharing != null) {
            moveCameraToSelected();
            return;
        }
        showAllSharings(true);
    }

    @Override
    public final void updateSharings(List sharings, boolean skipAnimation) {
        // The order matters. Markers are moved and hasNewSharing is decided against the old
        // sharedUids first. Stale markers are removed next, and only then are sharings and
        // sharedUids replaced. The selection and button logic at the end reads the new uid list.
        ArrayList uids = new ArrayList<>();
        Iterable iterable = (Iterable) sharings;
        Iterator iterator = iterable.iterator();
        boolean enable = false;
        int hasNewSharing = 0;
        String missingUid;
        while (true) {
            boolean hasNext = iterator.hasNext();
            missingUid = null;
            if (!hasNext) {
                break;
            }
            JTLiveLocationSharing sharing = (JTLiveLocationSharing) iterator.next();
            // Only sharings with status "start" and a location count; the others neither get a
            // marker update nor enter uids, so their markers are removed below.
            if (Intrinsics.areEqual(sharing.getToUser().getShareStatus(), "start") && sharing.getToUser().getLocation() != null) {
                uids.add(sharing.getToUser().getUid());
                // Set at the first uid that was not in the previous sharedUids. Example: previous
                // [a, b] and current [a, c] mark a new sharing because of c; current [a] alone
                // does not.
                if (hasNewSharing == 0 && !sharedUids.contains(sharing.getToUser().getUid())) {
                    hasNewSharing = 1;
                }
                LatLng latLng = new LatLng(sharing.getToUser().getLocation().getLatitude(),
                        sharing.getToUser().getLocation().getLongitude());
                if (!Intrinsics.areEqual(sharing.getToUser().getUid(), JTProfileManager.getInstance().getUeUid())) {
                    Intrinsics.throwUninitializedPropertyAccessException("map");
                    throw null;
                }
                ServerFriend serverFriend = sharing.getToUser().getServerFriend();
                float zIndex = sharing.getToUser().getZIndex();
                sharing.getToUser().getLocation().getUpdateTime();
                moveMarker(latLng, serverFriend, zIndex);
            }
        }
        // Removes the map marker and both map entries for any uid missing from the new started
        // list, unless it is the self uid. Deleting through the iterator avoids a
        // ConcurrentModificationException while the entry set is being walked.
        Iterator markerIterator = markers.entrySet().iterator();
        while (markerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) markerIterator.next();
            if (!uids.contains(entry.getKey()) && !Intrinsics.areEqual(entry.getKey(), selfFriend.uid)) {
                ((Marker) entry.getValue()).remove();
                markerIterator.remove();
                markerIcons.remove(entry.getKey());
            }
        }
        this.sharings = sharings;
        sharedUids = uids;
        // Finds the selected user in the new list by uid and reruns selectSharing with the fresh
        // object, so the icon, z-index and camera use the new location. If the user is gone, the
        // old selection object is kept.
        if (selectedSharing != null) {
            Iterator sharingIterator = iterable.iterator();
            Object found;
            String uid;
            JTLiveLocationSharing selected;
            do {
                if (!sharingIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = sharingIterator.next();
                uid = ((JTLiveLocationSharing) found).getToUser().getUid();
                selected = selectedSharing;
            } while (!Intrinsics.areEqual(uid, selected.getToUser().getUid()));
            JTLiveLocationSharing sharing = (JTLiveLocationSharing) found;
            if (sharing != null) {
                selectSharing(sharing);
            }
        } else if (hasNewSharing != 0) {
            // With no selection, the camera refits to all sharings only when a new user appeared
            // and the relocation view is not activated; skipAnimation=true passes animate=false.
            View view = relocationView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("relocationView");
                throw null;
            }
            if (!view.isActivated()) {
                showAllSharings(!skipAnimation);
            }
        }
        // The button is enabled when at least one sharing is started and either nothing is
        // selected or the selected uid is among the started ones. A selection with a null toUser
        // is looked up with missingUid, which is null here. Example: uids [a, b] enable the button
        // with b selected and disable it with c selected.
        if (!uids.isEmpty()) {
            JTLiveLocationSharing selected = selectedSharing;
            if (selected != null) {
                JTLiveLocationToUser toUser = selected.getToUser();
                if (ListExtensions.contains(uids, toUser != null ? toUser.getUid() : missingUid)) {
                    enable = true;
                }
            } else {
                enable = true;
            }
        }
        setRelocationEnabled(enable);
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
    }

    @Override
    public final void onCameraMove() {
    }

    @Override
    public final void onCameraMoveCanceled() {
    }

    @Override
    public final void onCameraIdle() {
    }

    /**
     * Returning false lets the map run its default marker-click behaviour.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Builds the regular marker bitmap by drawing onto the loaded background resource, which is
     * returned. The avatar, either passed in or loaded through AvatarView when null, fills a 48 dp
     * square from (14, 10) to (62, 58) dp. An optional badge fills the 16 dp square from (46, 42)
     * to (62, 58) dp, flush with the avatar's bottom-right corner. selectSharing uses this icon to
     * restore a marker that loses selection.
     */
    public final Bitmap createSelfMarkerIcon(ServerFriend actor, Bitmap avatar) {
        Bitmap background = BitmapUtils.loadResource(context.getResources(), 2131233627);
        Canvas canvas = new Canvas(background);
        // Each dp value becomes pixels as dp * density + 0.5, truncated, which rounds it. At
        // density 2.5, 14 dp gives 35.5, stored as 35, and 62 dp gives 155.
        canvas.drawBitmap(avatar == null ? AvatarView.loadAvatarBitmap(context, actor.getUid(), AvatarView.getDisplayName(actor)) : avatar, null,
                new Rect((int) (14.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                (int) (10.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                (int) (Resources.getSystem().getDisplayMetrics().density * 62.0F + 0.5F),
                (int) (Resources.getSystem().getDisplayMetrics().density * 58.0F + 0.5F)), paint);
        // getBadgeRes returning -1 means no badge, so nothing is drawn over the avatar; a drawable
        // or bitmap conversion that yields null is skipped the same way.
        int iconResId = AvatarView.getBadgeRes(context, actor);
        Drawable drawable = iconResId != -1 ? SdkUtils.loadDrawable(context, iconResId) : null;
        if (drawable != null) {
            Bitmap it = DrawableUtils.toBitmap(drawable, 0, 0, 7);
            if (it != null) {
                canvas.drawBitmap(it, null,
                        new Rect((int) (46.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                        (int) (42.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                        (int) (62.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                        (int) (58.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F)), paint);
            }
        }
        return background;
    }

    /**
     * Same layout as createSelfMarkerIcon on a different background, scaled up: the avatar fills
     * 64 dp from (14, 10) to (78, 74) dp and the badge fills 22 dp from (56, 52) to (78, 74) dp.
     * selectSharing applies this icon to the newly selected user.
     */
    public final Bitmap createOtherMarkerIcon(ServerFriend actor, Bitmap avatar) {
        Bitmap background = BitmapUtils.loadResource(context.getResources(), 2131233628);
        Canvas canvas = new Canvas(background);
        canvas.drawBitmap(avatar == null ? AvatarView.loadAvatarBitmap(context, actor.getUid(), AvatarView.getDisplayName(actor)) : avatar, null,
                new Rect((int) (14.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                (int) (10.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                (int) (Resources.getSystem().getDisplayMetrics().density * 78.0F + 0.5F),
                (int) (Resources.getSystem().getDisplayMetrics().density * 74.0F + 0.5F)), paint);
        int iconResId = AvatarView.getBadgeRes(context, actor);
        Drawable drawable = iconResId != -1 ? SdkUtils.loadDrawable(context, iconResId) : null;
        if (drawable != null) {
            Bitmap it = DrawableUtils.toBitmap(drawable, 0, 0, 7);
            if (it != null) {
                canvas.drawBitmap(it, null,
                        new Rect((int) (56.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                        (int) (52.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                        (int) (78.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                        (int) (74.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F)), paint);
            }
        }
        return background;
    }

    /**
     * For an existing marker with the friend's uid, the z-index is always set. The position
     * changes only when it differs from the current one and the uid is not in lastPositions.
     */
    public final void moveMarker(LatLng position, ServerFriend toFriend, float zIndex) {
        Intrinsics.areEqual(toFriend.getUid(), JTProfileManager.getInstance().getUeUid());
        Marker it = (Marker) markers.get(toFriend.getUid());
        if (it == null) {
            Bitmap bitmap = (Bitmap) avatarBitmaps.get(toFriend.getUid());
            Intrinsics.throwUninitializedPropertyAccessException("map");
            throw null;
        }
        it.setZIndex(zIndex);
        if (!Intrinsics.areEqual(it.getPosition(), position) && !lastPositions.containsKey(toFriend.getUid())) {
            Location from = new Location((String) null);
            from.setLatitude(it.getPosition().latitude);
            from.setLongitude(it.getPosition().longitude);
            Location to = new Location((String) null);
            to.setLatitude(position.latitude);
            to.setLongitude(position.longitude);
            float distance = from.distanceTo(to);
            // Location.distanceTo gives meters. A change under 1 m or over 400 m is applied at
            // once with setPosition; for example, a 0.5 m or a 2 km jump sets the position
            // directly.
            if (!(distance < 1.0F) && !(distance > 400.0F)) {
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
            it.setPosition(position);
        }
    }

    /**
     * Builds the camera update. With a non-empty others list, the bounds cover every point in
     * others plus center; otherwise the camera centres on center at a fixed zoom.
     */
    public final void moveCamera(LatLng center, ArrayList others, boolean animate) {
        CameraUpdate update;
        if (others != null && !others.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int size = others.size();
            int index = 0;
            while (index < size) {
                Object o = others.get(index);
                index++;
                builder.include((LatLng) o);
            }
            builder.include(center);
            // The bounds padding is 56 dp in pixels, e.g. 168 px at density 3 (56 * 3 + 0.5 =
            // 168.5, truncated).
            update = CameraUpdateFactory.newLatLngBounds(builder.build(),
                    (int) (56.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
        } else {
            // Zoom is 16 with a selected sharing and 14 otherwise, so a single selected user is
            // shown closer than the overview.
            update = CameraUpdateFactory.newLatLngZoom(center, selectedSharing != null ? 16.0F : 14.0F);
        }
        if (animate) {
            Intrinsics.throwUninitializedPropertyAccessException("map");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("map");
        throw null;
    }

    /**
     * Collects the positions of sharings with status "start" and a location and keeps the first as
     * the camera centre. The other positions that pass the distance filter go to moveCamera. With
     * no such sharing, nothing happens.
     */
    public final void showAllSharings(boolean animate) {
        Iterable iterable = (Iterable) sharings;
        ArrayList started = new ArrayList<>();
        for (Object o : iterable) {
            JTLiveLocationSharing sharing = (JTLiveLocationSharing) o;
            if (Intrinsics.areEqual(sharing.getToUser().getShareStatus(), "start") && sharing.getToUser().getLocation() != null) {
                started.add(o);
            }
        }
        int capacity = CollectionExtensions.collectionSizeOrDefault(started, 10);
        ArrayList positions = new ArrayList<>(capacity);
        int size = started.size();
        int itemIndex = 0;
        int index = 0;
        while (index < size) {
            Object o = started.get(index);
            index++;
            JTLiveLocationSharing sharing = (JTLiveLocationSharing) o;
            JTLiveLocation location = sharing.getToUser().getLocation();
            double latitude = location.getLatitude();
            double longitude = sharing.getToUser().getLocation().getLongitude();
            positions.add(new LatLng(latitude, longitude));
        }
        // The first started sharing in list order is the anchor, so the framing depends on the
        // order of the list.
        LatLng first = (LatLng) ListExtensions.firstOrNull(positions);
        if (first != null) {
            ArrayList others = new ArrayList<>();
            int positionCount = positions.size();
            int cursor = 0;
            while (cursor < positionCount) {
                Object o = positions.get(cursor);
                cursor++;
                int nextIndex = itemIndex + 1;
                // The running index can only become negative after int overflow, which is reported
                // through throwIndexOverflow.
                if (itemIndex < 0) {
                    CollectionExtensions.throwIndexOverflow();
                    throw null;
                }
                LatLng other = (LatLng) o;
                // Index 0 is the anchor itself and is never added to others.
                if (itemIndex > 0) {
                    double latitude = first.latitude;
                    double longitude = first.longitude;
                    Location from = new Location((String) null);
                    from.setLatitude(latitude);
                    from.setLongitude(longitude);
                    double otherLatitude = other.latitude;
                    double otherLongitude = other.longitude;
                    Location to = new Location((String) null);
                    to.setLatitude(otherLatitude);
                    to.setLongitude(otherLongitude);
                    // Example in meters: a sharing 100 m from the anchor is left out, one 3 km
                    // away is framed, and one 60 km away is left out. If every sharing is left
                    // out, moveCamera receives an empty list and zooms to the anchor alone.
                    float distance = from.distanceTo(to);
                    // only include sharings that are neither too close nor too far away
                    if (distance > 250.0F && distance < 50000.0F) {
                        others.add(other);
                    }
                }
                itemIndex = nextIndex;
            }
            moveCamera(first, others, animate);
            throw null;
        }
    }

    /**
     * Acts only when the selected sharing has status "start" and a location; in any other case the
     * call does nothing.
     */
    public final void moveCameraToSelected() {
        JTLiveLocationSharing selected = selectedSharing;
        if (selected != null) {
            JTLiveLocation location;
            if (Intrinsics.areEqual(selected.getToUser().getShareStatus(), "start")) {
                location = selected.getToUser().getLocation();
            } else {
                location = null;
            }
            if (location != null) {
                moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), null, true);
                throw null;
            }
        }
    }

    /**
     * Toggles only the enabled state; the activated state that bindButton cleared is not touched
     * here.
     */
    public final void setRelocationEnabled(boolean enabled) {
        View view = relocationView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relocationView");
            throw null;
        }
        view.setEnabled(enabled);
    }
}
