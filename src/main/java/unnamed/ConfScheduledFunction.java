/*
 * An RxJava Function whose apply behaviour is picked by mode and reads the shared
 * ConfScheduledSupportFragment at call time. Mode 0 turns the fragment's form state into a
 * ReservedConf. Mode 1 takes that ReservedConf and returns an update chain when the fragment
 * already has a scheduledLog, or a create chain otherwise. The update chain continues through a
 * new instance with mode 2, and the create chain through mode 3, which falls into the default
 * branch; both of those build a CallableSingle from a UrlSource and end with GroupSyncTask(2).
 * Each branch casts obj to the type it expects, so a mismatched input throws ClassCastException.
 */
package unnamed;

import io.reactivex.internal.functions.Functions;
import io.reactivex.Single;
import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.ArrayList;

public final class ConfScheduledFunction implements io.reactivex.functions.Function {
    public final int mode;
    public final ConfScheduledSupportFragment fragment;

    public ConfScheduledFunction(ConfScheduledSupportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        ConfScheduledSupportFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Boolean aBoolean = (Boolean) obj;
                // A null scheduledLog means a new conference: uid and confno stay null, and the
                // isEmpty checks below then leave those ReservedConf fields unset.
                String uid = fragment.scheduledLog != null ? fragment.scheduledLog.getUuid() : null;
                String confno = fragment.scheduledLog != null ? fragment.scheduledLog.getConfNumber() : null;
                String title = fragment.titleText.getText().toString();
                // The stored fragment.password is used only while the password checkbox is ticked;
                // an unticked box or an empty password leaves reservedConf.password untouched.
                String password = fragment.needPasswordCheckBox.isChecked() ? fragment.password : null;
                long timestamp = fragment.calendar.getTimeInMillis();
                int durationMinutes = fragment.durationMinutes;
                boolean videoOpen = fragment.openVideoCheckBox.isChecked();
                boolean premuted = fragment.canJoinCheckBox.isChecked();
                // now is true only when no scheduledLog is being edited, and only then is a
                // members list set on the request.
                boolean now = fragment.scheduledLog == null;
                ReservedConf reservedConf = new ReservedConf();
                if (!TextUtils.isEmpty(uid)) {
                    reservedConf.uuid = uid;
                }
                if (!TextUtils.isEmpty(confno)) {
                    reservedConf.confNumber = confno;
                }
                if (!TextUtils.isEmpty(title)) {
                    reservedConf.title = title;
                }
                if (!TextUtils.isEmpty(password)) {
                    reservedConf.password = password;
                }
                reservedConf.type = 16;
                reservedConf.startTime = timestamp;
                reservedConf.duration = durationMinutes;
                reservedConf.state = 1;
                reservedConf.videoOpen = videoOpen;
                reservedConf.premuted = premuted;
                if (now) {
                    // a new conference lists the current user as its owner
                    ArrayList<ConfMember> members = new ArrayList<>();
                    ConfMember self = new ConfMember();
                    self.uid = JTProfileManager.getInstance().getUeUid();
                    self.displayName = JTProfileManager.getInstance().getNickName();
                    self.owner = true;
                    members.add(self);
                    reservedConf.members = members;
                }
                return reservedConf;

            case 1:
                ReservedConf request = (ReservedConf) obj;
                // The same scheduledLog test that set now in mode 0 picks the chain here, so a
                // conference built as new always takes the create path.
                if (fragment.scheduledLog != null) {
                    // update
                    Single updated = new DoOnEachOperator(
                            new DoOnEachOperator(
                                    Single.v(request).q(new ConfScheduleFunctions(12)),
                                    new ConfScheduledConsumer(fragment, 10),
                                    Functions.emptyConsumer(), Functions.EMPTY_ACTION),
                            new ConfScheduledConsumer(fragment, 11),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                            .q(new ConfScheduledFunction(fragment, 2));
                    // The update path stacks three DoOnEachOperator wrappers carrying
                    // ConfScheduledConsumer modes 10, 11 and 12, with mode 12 wrapped outside the
                    // step that switches to ConfScheduledFunction mode 2.
                    return new DoOnEachOperator(updated, new ConfScheduledConsumer(fragment, 12),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                } else {
                    // create
                    return new DoOnEachOperator(Single.v(request)
                            .q(new ConfScheduleFunctions(13))
                            .w(new ConfScheduleFunctions(14))
                            .w(new ConfScheduleFunctions(15))
                            .q(new ConfScheduledFunction(fragment, 3)),
                            new ConfScheduledConsumer(fragment, 13),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                }

            case 2:
                Pair3 pair = (Pair3) obj;
                // requireContext throws IllegalStateException if the fragment is not attached; the
                // UrlSource is built from the fragment's current scheduledLog.
                return new CallableSingle(new UrlSource(12, fragment.requireContext(), fragment.scheduledLog), 5)
                        .f(new GroupSyncTask(2));

            default:
                // Reached by mode 3 from the create chain and by any other mode value; the
                // incoming ConfScheduledLog goes into the UrlSource and, through Single.v, is the
                // second source that Single.S combines with ContactManagerCallback(11).
                ConfScheduledLog scheduledLog = (ConfScheduledLog) obj;
                return Single.S(new CallableSingle(new UrlSource(10, fragment.requireContext(), scheduledLog), 5),
                        Single.v(scheduledLog),
                        new ContactManagerCallback(11))
                        .f(new GroupSyncTask(2));
        }

    }
}
