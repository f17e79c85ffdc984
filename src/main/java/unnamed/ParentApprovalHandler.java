/*
 * Handles a parent's approve-or-deny answer for a call log entry as a Kotlin Function1, with the
 * kind code picking the action. Kind 0 sets a flag bit, posts an event and sends a tracking event;
 * other kinds hand the decision to an ApprovalTask run through CoroutineRunner. The invoke
 * argument is never read.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ParentApprovalHandler implements Function1 {
    public final int kind;
    public final CallLog callLog;
    public final boolean approved;

    public ParentApprovalHandler(CallLog callLog, boolean approved, int kind) {
        this.kind = kind;
        this.callLog = callLog;
        this.approved = approved;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        boolean approved = this.approved;
        CallLog callLog = this.callLog;

        switch(kind) {
            case 0:
                {
                    // ORs 4 into the shared flags, keeping any bits already set.
                    ParentControlFlags.flags |= 4;
                    ParentControlEvent event = new ParentControlEvent(4);
                    AppEventBus.instance.post(event);
                    String from = ParentControlTracking.fromValue(JTKidsParentControlManager$JTKidsParentControlFrom.SensitiveControl);
                    String vipType = VipTypeNames.nameOf(KidInfoResolver.resolve(AppSession.current(), Person.fromCallLog(callLog), false));
                    String result = approved ? "approve" : "deny";
                    // seconds since the call log entry was created
                    long duration = (TimeSource.currentTimeMillis() - callLog.getTimestamp()) / 1000L;
                    KeyValuePair fromPair = new KeyValuePair("from", from);
                    String vipTypeValue = ParentControlTracking.vipTypeValue(vipType);
                    KeyValuePair vipTypePair = new KeyValuePair("kidVipType", vipTypeValue);
                    KeyValuePair resultPair = new KeyValuePair("result", result);
                    // Sends event type 12 named parentControlResult with four keys: from,
                    // kidVipType, result ("approve" or "deny") and controlDuration in whole
                    // seconds, since division truncates; for example 2500 ms elapsed gives 2.
                    EventTracker.track(12, "parentControlResult", MapBuilder.of(fromPair, vipTypePair, resultPair, new KeyValuePair("controlDuration", Long.valueOf(duration))));
                    return Unit.INSTANCE;
                }
            // The task gets the call log and the decision, and whatever CoroutineRunner.run
            // returns becomes this function's result instead of Unit.
            default:
                {
                    TaskDispatcher dispatcher = TaskDispatchers.dispatcher;
                    return CoroutineRunner.run(EmptyContext.INSTANCE, new ApprovalTask(callLog, approved, null));
                }
        }
    }
}
