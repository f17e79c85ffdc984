/*
 * Bottom-sheet panel for one focused live-location sharing, showing the name, address, distance, a
 * locate button and a start/stop toggle. The mutable focusSharing field is the shared state.
 * refresh redraws the panel from it; onMySharingUpdated and updateFocusSharing replace it from
 * fresh lists; applyShareStatus swaps in a temporary copy with a new status and reports the old
 * and new values to onSharingChanged. When a refreshed list no longer contains the focused user,
 * onSharingLost is called instead of redrawing.
 */
package com.zenrimex.cyvabex.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.IndexedFunctionAdapter;
import unnamed.RuntimePermissions;
import unnamed.LiveLocationFocusSheetBinding;
import unnamed.LiveLocationCallback2;
import unnamed.ObservableSourceOperator;
import unnamed.AccountApi;
import unnamed.LiveLocationSupportFragment;
import unnamed.FocusViewClickListener;
import unnamed.CardStyleUtil;
import unnamed.FocusViewCallback;
import unnamed.ListUtils;
import unnamed.LocationFormatUtils;
import unnamed.DurationFormatter;
import kotlin.jvm.functions.Function1;
import unnamed.EmptyCache;
import androidx.databinding.DataBindingUtil;
import unnamed.TalkieUtil;
import unnamed.FunctionAdapter;
import unnamed.DialogBuilderKt;
import unnamed.LiveLocationStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

/**
 * Lint is silenced because this view has only a programmatic constructor and no (Context,
 * AttributeSet) form, so it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class JTLiveLocationFocusView extends ConstraintLayout {

    public final LiveLocationFocusSheetBinding binding;
    public JTLiveLocationSharing focusSharing;
    public final LiveLocationSupportFragment fragment;

    /**
     * Receives the previous sharing and then its replacement.
     */
    public final Function2<JTLiveLocationSharing, JTLiveLocationSharing, kotlin.Unit> onSharingChanged;

    public final Function1<JTLiveLocationSharing, kotlin.Unit> onStatusClick;
    /**
     * Called when updateFocusSharing finds no entry for the focused user.
     */
    public final Function0<kotlin.Unit> onSharingLost;

    public JTLiveLocationFocusView(LiveLocationSupportFragment fragment,
                                   JTLiveLocationSharing focusSharing,
                                   Function2<JTLiveLocationSharing, JTLiveLocationSharing, kotlin.Unit> onSharingChanged,
                                   Function1<JTLiveLocationSharing, kotlin.Unit> onStatusClick,
                                   Function0<kotlin.Unit> onSharingLost) {
        super(fragment.requireContext());

        this.fragment = fragment;
        this.focusSharing = focusSharing;
        this.onSharingChanged = onSharingChanged;
        this.onStatusClick = onStatusClick;
        this.onSharingLost = onSharingLost;

        // Inflates with attachToParent true, so the layout's views become children of this
        // ConstraintLayout.
        binding = (LiveLocationFocusSheetBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.live_location_focus_sheet, this, true);
        setId(R.id.live_location_focus_view);
        setBackgroundResource(R.drawable.bottom_sheet_dialog_background_secondary);
        // The three click targets share one listener class, told apart by index: 0 for the header,
        // 1 for locate and 2 for the sharing toggle.
        binding.headerButton.setOnClickListener(new FocusViewClickListener(this, 0));
        binding.locationButton.setOnClickListener(new FocusViewClickListener(this, 1));
        CardStyleUtil.applyTouchFeedback(binding.locationButton);
        binding.sharingToggleText.setOnClickListener(new FocusViewClickListener(this, 2));
        CardStyleUtil.applyTouchFeedback(binding.sharingToggleText);

        // Called last so that the binding and all fields exist before the first draw.
        refresh();
    }

    // Sends the "start" sharing status for the focused user.
    public static final ObservableSourceOperator requestStartSharing(JTLiveLocationFocusView jtLiveLocationFocusView) {
        Observable request = AccountApi.updateSharingStatus(jtLiveLocationFocusView.focusSharing.getToUser().getUid(), "start");
        LinkedHashMap cache = EmptyCache.entries;
        // The focus-view callback runs on each response before the map. Unlike the stop path,
        // there is no filter and no default value, and the result is returned unsubscribed.
        Observable updateSharing = new ObservableDoOnEach(DialogBuilderKt.compose(request),
                new FunctionAdapter(new FocusViewCallback(jtLiveLocationFocusView, 1), 21),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        return updateSharing.map(new IndexedFunctionAdapter(29, new LiveLocationCallback2(22)));
    }

    public final JTLiveLocationSharing getFocusSharing() {
        return this.focusSharing;
    }

    public final void refresh() {
        // True when the focused person is the logged-in user. In that case the panel hides the
        // locate button and the toggle and shows no distance.
        boolean profileMySharing = Intrinsics.areEqual(this.focusSharing.getToUser().getUid(), JTProfileManager.getInstance().getUeUid());
        int color;
        if (Intrinsics.areEqual(this.focusSharing.getToUser().getShareStatus(), "start")) {
            JTLiveLocation location = this.focusSharing.getToUser().getLocation();
            // With sharing on but no location yet, the locate button is disabled. The viewer's own
            // panel says "getting location" only when the location permission check passes.
            if (location == null) {
                TextView textView = this.binding.addressText;
                int i;
                if (profileMySharing) {
                    Context context = this.fragment.requireContext();
                    if (RuntimePermissions.hasPermissionsLogged(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        i = R.string.Live_location_getting_location;
                    } else {
                        i = R.string.Live_location_no_location;
                    }
                } else {
                    i = R.string.Live_location_no_location;
                }
                textView.setText(i);
                this.binding.distanceText.setText("");
                this.binding.locationButton.setEnabled(false);
                color = 0;
            } else {
                String addressLong = location.getAddressLong();
                if (addressLong != null) {
                    TextView textView = this.binding.addressText;
                    Locale locale = Locale.US;
                    Context requireContext = this.fragment.requireContext();
                    Object[] objArr = {addressLong, LocationFormatUtils.formatUpdateTime(requireContext, location.getUpdateTime())};
                    color = 0;
                    // The %1s and %2s specifiers only set a minimum width of 1, so the result is
                    // just the two strings on separate lines. For example, "Main St" and "2 min
                    // ago" become "Main St\n2 min ago".
                    textView.setText(String.format(locale, "%1s\n%2s", Arrays.copyOf(objArr, 2)));
                } else {
                    this.binding.addressText.setText(R.string.Unknown_address);
                    color = 0;
                }
                JTLiveLocation jTLiveLocation = null;
                // A distance is shown only for other people and only when the store holds the
                // viewer's own location. Otherwise the distance text is cleared.
                if (!profileMySharing) {
                    jTLiveLocation = LiveLocationStore.myLocation;
                }
                if (jTLiveLocation != null) {
                    TextView textView2 = this.binding.distanceText;
                    Context requireContext2 = this.fragment.requireContext();
                    textView2.setText(LocationFormatUtils.formatDistance(requireContext2,
                            LocationFormatUtils.toPoint(jTLiveLocation.getLatitude(), jTLiveLocation.getLongitude()),
                            LocationFormatUtils.toPoint(location.getLatitude(), location.getLongitude())));
                } else {
                    this.binding.distanceText.setText("");
                }
                this.binding.locationButton.setEnabled(true);
            }
        } else {
            this.binding.addressText.setText(R.string.Live_location_sharing_stop);
            this.binding.distanceText.setText("");
            this.binding.locationButton.setEnabled(false);
            color = 0;
        }
        // The toggle reflects the from-user's status. "start" offers to stop, using the fail text
        // color attribute, and any other status offers to start.
        if (Intrinsics.areEqual(this.focusSharing.getFromUser().getShareStatus(), "start")) {
            this.binding.sharingToggleText.setTextColor(TalkieUtil.resolveColor(this.fragment, R.attr.conditionFailTextColor));
            this.binding.sharingToggleText.setText(R.string.Live_location_stop_sharing);
        } else {
            this.binding.sharingToggleText.setTextColor(TalkieUtil.resolveColor(this.fragment, android.R.attr.textColorPrimary));
            this.binding.sharingToggleText.setText(R.string.Live_location_start_sharing);
        }
        View locationButton = this.binding.locationButton;
        // Every branch above sets color to 0. As a visibility value 0 is View.VISIBLE and 8 is
        // View.GONE, so own sharing hides both controls and everyone else's shows them.
        locationButton.setVisibility(!profileMySharing ? color : 8);
        View sharingToggle = this.binding.sharingToggleText;
        sharingToggle.setVisibility(profileMySharing ? 8 : color);
        this.binding.nameText.setText(DurationFormatter.formatName(this.focusSharing.getToUser().getServerFriend(), null));
        this.binding.nameText.setStatusObject(this.focusSharing.getToUser().getServerFriend());
    }

    public final void onMySharingUpdated(List<JTLiveLocationSharing> sharingList) {
        // The update is ignored unless the panel is focused on the logged-in user. It then takes
        // the list's first element as the new focus.
        if (Intrinsics.areEqual(this.focusSharing.getToUser().getUid(), JTProfileManager.getInstance().getUeUid())) {
            this.focusSharing = (JTLiveLocationSharing) ListUtils.first(sharingList);
            refresh();
        }
    }

    public final void updateFocusSharing(List<JTLiveLocationSharing> sharingList) {
        Object obj;
        // A linear search takes the first entry whose to-user uid equals the focused uid. If none
        // matches, focusSharing keeps its old value and onSharingLost runs.
        Iterator<JTLiveLocationSharing> it = sharingList.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (Intrinsics.areEqual(((JTLiveLocationSharing) obj).getToUser().getUid(), this.focusSharing.getToUser().getUid())) {
                    break;
                }
            }
        }
        JTLiveLocationSharing jTLiveLocationSharing = (JTLiveLocationSharing) obj;
        if (jTLiveLocationSharing != null) {
            this.focusSharing = jTLiveLocationSharing;
            refresh();
        } else {
            this.onSharingLost.invoke();
        }
    }

    public static final int DEFAULT_INDEX = 0;

    public final void applyShareStatus(LiveLocationSupportFragment fragment, String shareStatus) {
        JTLiveLocationSharing jTLiveLocationSharing = JTLiveLocationSharing.Companion.createTempCopySharing(this.focusSharing, shareStatus);
        // The callback runs before the field is overwritten, so it still receives the old object
        // first. Only the toggle label is updated afterwards, not a full refresh.
        this.onSharingChanged.invoke(this.focusSharing, jTLiveLocationSharing);
        this.focusSharing = jTLiveLocationSharing;
        // "start" shows the stop label. Any other status, such as "stop", shows the start label.
        if (shareStatus.equals("start")) {
            this.binding.sharingToggleText.setTextColor(TalkieUtil.resolveColor(fragment, R.attr.conditionFailTextColor));
            this.binding.sharingToggleText.setText(R.string.Live_location_stop_sharing);
        } else {
            this.binding.sharingToggleText.setTextColor(TalkieUtil.resolveColor(fragment, android.R.attr.textColorPrimary));
            this.binding.sharingToggleText.setText(R.string.Live_location_start_sharing);
        }
    }
}
