package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent.JTFeedbackCategory;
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

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

/**
 * One Function1 whose behaviour is chosen by caseIndex. Each case casts arg0 to its own type, so
 * input of the wrong type throws ClassCastException.
 */
public final class ResultMapper
implements Function1, io.reactivex.functions.Function {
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
        Observable empty = nj7.a;
        tna unit = tna.a;
        switch (caseIndex) {
            case 0: {
                Boolean flag = (Boolean) arg0;
                // getClass() forces a NullPointerException on null input; the other cases use it
                // the same way.
                flag.getClass();
                return flag;
            }
            case 1:
                // Formats one byte as two lowercase hex digits, e.g. -1 gives ff and 10 gives 0a.
                // The 0xff mask drops the sign.
                return String.format("%02x",
                        Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) arg0).byteValue() & 0xff)}, 1));
            case 2: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return JTProfileManager.getInstance().getFamilyId();
            }
            case 3: {
                String s = (String) arg0;
                s.getClass();
                // True only for a non-empty string.
                return s.length() > 0;
            }
            case 4: {
                ServerFriend friend = (ServerFriend) arg0;
                friend.getClass();
                // Looks up the friend's uid on o39.b(), passes it through case 8 and then
                // FriendResultHandler.
                Observable zh = Observable.just(friend.getUid()).f(o39.b());
                ResultMapper mapper = new ResultMapper(8);
                Observable zh1 = zh.q(new FunctionBridge(29, mapper));
                FriendResultHandler handler = new FriendResultHandler(friend, 1);
                return zh1.q(new FlatMapBridge(handler, 1));
            }
            case 5: {
                ServerFriend friend = (ServerFriend) arg0;
                friend.getClass();
                return Boolean.TRUE;
            }
            case 6: {
                String s = (String) arg0;
                s.getClass();
                // Only 10-character strings pass on; anything else yields the empty result nj7.a.
                return s.length() == 10 ? Observable.just(s) : empty;
            }
            case 7: {
                String s = (String) arg0;
                s.getClass();
                // The current family id, compared case-insensitively, is answered from the local
                // profile. Any other id is queried from the server.
                return s.equalsIgnoreCase(JTProfileManager.getInstance().getFamilyId())
                        ? Observable.just(JTProfileManager.getInstance().getFamilyInfo())
                        : ServerApi.query(ParamMaps.of("familyId", s))
                                .w(new ResponseMapper(15)).q(new ResponseMapper(16));
            }
            case 8: {
                String s = (String) arg0;
                s.getClass();
                return FriendApi.request(s);
            }
            case 9: {
                Integer integer = (Integer) arg0;
                integer.getClass();
                int ok = MtcConstants.ZOK;
                // Any code other than ZOK becomes an error carrying that code; success yields
                // false.
                if (integer.intValue() != ok) {
                    throw sq2.b(new RequestException(integer.intValue(), null));
                }
                return Boolean.FALSE;
            }
            case 10: {
                ServerGroup group = (ServerGroup) arg0;
                group.getClass();
                return Boolean.TRUE;
            }
            case 11:
                return JTFamilyTabListSupportFragment.mapServerMember((ServerMember) arg0);
            case 12:
                return JTFamilyTabListSupportFragment.mapMemberEntry((MemberEntry) arg0);
            case 13:
                return JTFamilyTabListSupportFragment.mapStatusResult((StatusResult) arg0);
            case 14: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                // False becomes an error, so downstream only ever sees true.
                if (!flag) {
                    throw sq2.b(new RequestException());
                }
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
                // Discards the flag and yields the empty result.
                return empty;
            }
            case 17: {
                Throwable e = (Throwable) arg0;
                // Any failure shows the same retry toast; the throwable is not inspected.
                ToastHelper.show(R.string.request_failed_please_try_again);
                return unit;
            }
            case 18: {
                Throwable e = (Throwable) arg0;
                e.getClass();
                // Assumes a RequestException, so other throwables fail this cast. Code -157 is
                // never reported.
                RequestException error = (RequestException) e;
                if (error.code != -157) {
                    String message = TextUtil.orEmpty(error.getMessage());
                    if (RemoteConfig.getBoolean("purchaseFailFeedbackEnabled", true)) {
                        // The key includes the message, so each distinct message gets its own
                        // daily window and counter.
                        String key = "purchase_fail#".concat(message);
                        long lastReport = MMKVUtils.getLong(key);
                        long now = TimeProvider.now();
                        String countKey = "count#".concat(key);
                        int count = MMKVUtils.getInt(countKey) + 1;
                        // Report the same failure at most once a day, counting repeats in between.
                        if (now - lastReport < 86400000L) {
                            MMKVUtils.setInt(countKey, count);
                        } else {
                            // The reported count includes this failure. For example, two
                            // suppressed repeats followed by this one report 3, then the counter
                            // restarts at 0.
                            MMKVUtils.setInt(countKey, 0);
                            MMKVUtils.setLong(key, now);
                            String value = JTFeedbackCategory.PURCHASE.getValue();
                            Map map = Collections.singletonMap("count", count);
                            map.getClass();
                            FeedbackReporter.report(value, "purchase_fail", key, map, null, 48);
                        }
                    }
                }
                return unit;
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
                // Null or any nonzero code means the account does not exist; only 0 yields unit.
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
                return (UserPropQueryInfo) JsonUtils.fromJson(UserPropQueryInfo.class, s);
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
            // Like cases 0, 15, 20, 21, 23 and 26 to 28, any other index returns the Boolean
            // unchanged after the null check.
            default: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                return flag;
            }
        }
    }
}
