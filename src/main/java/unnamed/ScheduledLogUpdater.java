/*
 * Refreshes a conference info screen when a watched record reports changes. The constructor's int
 * picks the record type: 0 for a scheduled conference log, any other value for a discovered
 * conference log. onResult reads the names in changes.changedFields and rewrites only the matching
 * views on the owning fragment's binding, so unchanged fields are not redrawn. A null change set
 * or a null field array makes it return without touching the screen.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledLogUpdater implements ResultCallback3 {
    public final int switching_field;
    /**
     * The fragment whose binding views and state are rewritten; it must still hold its binding
     * when a change arrives.
     */
    public final ConfInfoFragment owner;

    public ScheduledLogUpdater(ConfInfoFragment confInfoFragment, int i) {
        this.switching_field = i;
        this.owner = confInfoFragment;
    }

    @Override
    public final void onResult(GroupSaver model, Response2 changes) {
        int i = this.switching_field;
        ConfInfoFragment fragment = this.owner;
        switch (i) {
            case 0:
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) model;
                ShareHelper shareHelper = ConfInfoFragment.companion;
                if (changes == null) {
                    return;
                }
                String[] strArr = (String[]) changes.changedFields;
                if (strArr == null) {
                    return;
                }
                for (String str : strArr) {
                    // Null entries are skipped because a switch on a null String throws
                    // NullPointerException.
                    if (str != null) {
                        switch (str) {
                            case "startTime":
                                fragment.getBinding().startTimeText.setText(TimeFormatter.formatDateTime(confScheduledLog.getStartTime()));
                                break;
                            case "duration":
                                // The duration text needs the fragment's context, and
                                // requireContext throws if the fragment is no longer attached.
                                fragment.getBinding().durationText.setText(TimeFormatter.formatDuration(fragment.requireContext(), confScheduledLog.getDuration()));
                                break;
                            case "chairmanName":
                                String chairmanName = confScheduledLog.getChairmanName();
                                fragment.getBinding().chairmanText.setText(chairmanName);
                                break;
                            case "state":
                                // The state view is driven by the canceled flag, not by a raw
                                // state value.
                                fragment.updateState(confScheduledLog.isCanceled());
                                break;
                            case "title":
                                String title = confScheduledLog.realmGet$title();
                                fragment.getBinding().titleText.setText(title);
                                break;
                        }
                    }
                }
                break;
            default:
                com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog meetingCallChecker = (com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog) model;
                ShareHelper shareHelper2 = ConfInfoFragment.companion;
                if (changes == null) {
                    return;
                }
                String[] strArr2 = (String[]) changes.changedFields;
                if (strArr2 == null) {
                    return;
                }
                for (String str2 : strArr2) {
                    // areEqual compares null safely, so no null check is needed here; field names
                    // other than these two are ignored.
                    if (Intrinsics.areEqual(str2, "chairmanName")) {
                        String chairman = meetingCallChecker.getChairmanName();
                        fragment.getBinding().chairmanText.setText(chairman);
                    } else if (Intrinsics.areEqual(str2, "status")) {
                        // Passes true only when the status equals 10, filling the same flag that
                        // case 0 fills from isCanceled.
                        fragment.updateState(meetingCallChecker.getStatus() == 10);
                    }
                }
                break;
        }
    }
}
