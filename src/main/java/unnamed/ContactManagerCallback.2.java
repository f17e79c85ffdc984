// Dead cases of unnamed/ContactManagerCallback.java (apply: 9, 10, 16, 17; accept: 5, 21, 22, 27; test: 6, 12, 15: kinds nothing builds (only 1, 11, 18, 25 and 26 are built), naming ReservedConf/InvalidPhoneNumberException/StringRecorder/ContactSyncState/ContactObserverRegistry, and BenefitVideoEffectsData.enabled and ConfScheduledLog members, that exist nowhere, or assigning Pair3's final third), moved here unchanged; kept out of the build (out-of-build.txt).
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.ToastUtils;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.reactivex.Observable;

            case 9:
                return new Pair3((ReservedConf) obj, (Boolean) obj2, null);
            case 10:
                return new Pair3((ReservedConf) obj, (ReservedConf) obj2, null);
            case 16:
                Pair3 pair34 = (Pair3) obj;
                // The incoming pair is changed in place, so anyone else holding it also sees the
                // context.
                pair34.third = (Context) obj2;
                return pair34;
            case 17:
                Pair3 pair35 = (Pair3) obj;
                ReservedConf reservedConf = (ReservedConf) obj2;
                return new Pair3((BaseActivity) pair35.first, (Boolean) pair35.second, reservedConf);
            case 5:
                Throwable th = (Throwable) obj;
                // Only this exception type with code -126 gets the start-time toast. Every other
                // throwable, including other codes, is shown as a network error.
                if ((th instanceof InvalidPhoneNumberException) && ((InvalidPhoneNumberException) th).code == -126) {
                    ToastUtils.show(R.string.conf_scheduled_start_time_remind, R.drawable.ic_custom_toast_scheduled_error);
                    return;
                } else {
                    ToastUtils.show(R.string.Please_check_the_network_and_try_again, R.drawable.ic_custom_toast_net_error);
                    return;
                }
            case 21:
                StringRecorder.instance.record((String) obj);
                return;
            case 22:
                ContactSyncState.started = true;
                return;
            case 27:
                Context context = (Context) obj;
                ContactObserverRegistry registry = ContactObserverRegistryHolder.registry;
                // Registration happens once per registry, so while an observer exists later calls
                // do nothing.
                if (registry.observer == null) {
                    registry.observer = new ContactsObserver(new Handler(), 0);
                    try {
                        context.getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, registry.observer);
                    } catch (Throwable th5) {
                        // Clearing the observer after a failed registration lets a later call try
                        // again.
                        registry.observer = null;
                        Logger.logError("JTError", "register", th5);
                        return;
                    }
                    registry.update(registry.state);
                    // Contact changes are debounced and handled on the main thread until the lifecycle stops
                    Observable debounced = EventBusProvider.bus.observe(ContactsChangedEvent.class).j(3000L, TimeUnit.MILLISECONDS, u79.b);
                    fr2 defaults = g39.a;
                    xj7 onMain = debounced.A(hf.a());
                    CallHistoryTask onChanged = new CallHistoryTask(context.getApplicationContext(), null, 5);
                    tx3 errorHandler = pm3.d;
                    mm3 completeAction = pm3.c;
                    new hj7(onMain, onChanged, errorHandler, completeAction).f(hjc.b((k70) registry.lifecycle, hi6.STOP)).H();
                }
                return;
            case 6:
                return ((BenefitVideoEffectsData) obj).enabled;
            case 12:
                // Logs whose conference id is null or empty are filtered out.
                return !TextUtils.isEmpty(((ConfScheduledLog) obj).getConfId());
            case 15:
                Pair3 pair3 = (Pair3) obj;
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) pair3.second;
                ConfScheduledLog confScheduledLog2 = (ConfScheduledLog) pair3.first;
                // True when any of title, start time, duration, repeat type, password or invitees
                // differs. TextUtils.equals counts two nulls as equal, so two logs both lacking a
                // password count as unchanged.
                return (TextUtils.equals(confScheduledLog2.realmGet$title(), confScheduledLog.realmGet$title()) && confScheduledLog2.getStartTime() == confScheduledLog.getStartTime() && confScheduledLog2.getDuration() == confScheduledLog.getDuration() && confScheduledLog2.getRepeatType() == confScheduledLog.getRepeatType() && TextUtils.equals(confScheduledLog2.getPassword(), confScheduledLog.getPassword()) && TextUtils.equals(confScheduledLog2.getInvitees(), confScheduledLog.getInvitees())) ? false : true;
