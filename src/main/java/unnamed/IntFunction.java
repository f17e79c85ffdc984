package unnamed;

import android.util.Log;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.ui.JTCallDelegate;
import com.tbruyelle.rxpermissions2.Permission;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * DeepLinkHandler's steps, by kind. Zips: 11 (the QR check's answer with its activity and code),
 * 14 (the parental answer with the activity), 18 (the permission with the room link's activity and
 * title), 20 (the room link's activity with its room number). Tests: 17 (the call permission is
 * granted), 19 (no other call or conference is on; otherwise the user is told). Ends: 10 (joins the
 * conference by its number), 12 (logs the QR link's result), 13 (opens the web link), 15 (opens my
 * QR code page), 16 (calls the person); 13, 15 and 16 only when the check before said yes.
 */
public final class IntFunction implements BiFunction, Consumer, Predicate {
    public final int kind;

    public IntFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 11: {
                Pair3 link = (Pair3) second;
                return new Pair3(first, link.second, link.third);
            }
            case 14:
            case 18:
                return new Pair3(first, second, null);
            case 20:
                return new Pair3(((Pair3) first).second, second, null);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 17:
                return ((Permission) value).granted;
            case 19: {
                Pair3 room = (Pair3) ((Pair3) value).second;
                return !JTCallDelegate.checkAnyCallingWithPrompt((FragmentActivity) room.first);
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 10: {
                ConfQuery query = new ConfQuery();
                query.setConfNumber((String) ((Pair3) value).second);
                ConfManager.getInstance().join(query);
                return;
            }
            case 12:
                Logger.log(Log.DEBUG, "JTAppLink", "verifyQRCode: " + value);
                return;
            case 13: {
                Pair3 answer = (Pair3) value;
                Pair3 link = (Pair3) answer.second;
                if (Boolean.TRUE.equals(answer.first)) {
                    WebviewLauncher.open((FragmentActivity) link.first, (String) link.second, null, null, null, null, 0);
                }
                return;
            }
            case 15: {
                Pair3 answer = (Pair3) value;
                if (Boolean.TRUE.equals(answer.first)) {
                    MyQRActivity.Companion.launch((FragmentActivity) answer.second);
                }
                return;
            }
            case 16: {
                Pair3 answer = (Pair3) value;
                Pair3 call = (Pair3) answer.second;
                Pair3 options = (Pair3) call.third;
                if (Boolean.TRUE.equals(answer.first)) {
                    JTCallDelegate.call((FragmentActivity) call.first, (Person) call.second, (Boolean) options.first, (String) options.second);
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
