/*
 * Mapper usable as both a Kotlin function and an RxJava function, with its behaviour chosen by the
 * case index given at construction. apply forwards to invoke, which casts the argument to the type
 * its case expects. The getClass() calls make a null argument throw NullPointerException. Most
 * cases pass a Boolean through unchanged; others test strings, format bytes, parse JSON or turn a
 * status into an error.
 */
package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent.JTFeedbackCategory;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.kids.android.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class ResultMapper
implements Function1, io.reactivex.functions.Function {
    /**
     * Fixed per instance; indices with no case of their own, such as 4 or 7, fall to the default
     * Boolean pass-through.
     */
    public final int caseIndex;

    public ResultMapper(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object apply(Object arg0) {
        return invoke(arg0);
    }

    @Override
    public final Object invoke(Object arg0) {
        int caseIndex = this.caseIndex;
        // Built before the switch for cases 6 and 16, which return an empty Observable.
        Observable empty = Observable.empty();
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 1:
                // Masking with 0xff makes a negative byte unsigned: byte -1 becomes 255 and
                // formats as ff, while byte 10 formats as 0a.
                return String.format("%02x",
                        Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) arg0).byteValue() & 0xff)}, 1));
            case 2: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                // The flag is only null-checked; the result is the current profile's family id.
                return JTProfileManager.getInstance().getFamilyId();
            }
            case 3: {
                String s = (String) arg0;
                s.getClass();
                // True only for a non-empty string.
                return s.length() > 0;
            }
            case 5: {
                ServerFriend friend = (ServerFriend) arg0;
                friend.getClass();
                return Boolean.TRUE;
            }
            case 6: {
                String s = (String) arg0;
                s.getClass();
                // Only a 10-character string goes on as a one-item Observable; any other length
                // yields an empty stream, which filters it out.
                return s.length() == 10 ? Observable.just(s) : empty;
            }
            case 10: {
                ServerGroup group = (ServerGroup) arg0;
                group.getClass();
                return Boolean.TRUE;
            }
            case 15: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 16: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                // Any non-null Boolean maps to an empty Observable.
                return empty;
            }
            case 19: {
                ListEntry entry = (MemberEntry) arg0;
                entry.getClass();
                return entry.value;
            }
            case 20: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 21: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 22: {
                Integer integer = (Integer) arg0;
                // Only an Integer equal to 0 passes; null or any other value throws error 57604.
                if (integer == null || integer.intValue() != 0) {
                    throw AccountHelper.newError(57604, "account not exist");
                }
                return unit;
            }
            case 23: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 24: {
                String s = (String) arg0;
                s.getClass();
                // Parses the JSON text into a UserPropQueryInfo.
                return (UserPropQueryInfo) JSONHelper.fromJson(s, UserPropQueryInfo.class);
            }
            case 25: {
                StatusResult result = (StatusResult) arg0;
                result.getClass();
                // True only when the status code is -1.
                return result.code == -1;
            }
            case 26: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 27: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            case 28: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
            default: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
        }
    }
}
