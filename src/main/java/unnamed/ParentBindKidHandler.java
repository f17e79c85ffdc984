/*
 * A Function1 whose type chooses one of three log steps for a parent binding a kid, each reporting
 * the request's from, kidVipType and kidUid. Type 0 logs a scan, and type 1 logs a failed result
 * with error not_support; both ignore the input. Type 2 reads the input as a Boolean: true returns
 * Unit, while false logs a cancel action and ends the stream with a user-canceled JTException. Any
 * other type throws IllegalStateException.
 */
package unnamed;

import io.reactivex.internal.operators.observable.ObservableOnErrorNext;


import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import kotlin.Unit;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import io.reactivex.Observable;
import kotlin.collections.MapsKt;

public final class ParentBindKidHandler implements Function1 {
    public final int type;
    public final BindKidRequest request;

    public ParentBindKidHandler(BindKidRequest bindKidRequest, int type) {
        this.type = type;
        this.request = bindKidRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        BindKidRequest bindKidRequest = this.request;
        switch (type) {
            case 0: {
                // nullToEmpty keeps every logged value non-null; a missing kidUid is sent as "".
                String from = com.google.common.base.Strings.nullToEmpty(bindKidRequest.from);
                String kidVipType = com.google.common.base.Strings.nullToEmpty(bindKidRequest.kidVipType);
                String kidUid = com.google.common.base.Strings.nullToEmpty(bindKidRequest.kidUid);
                SlsLogUtil.sendLogWithDefaults(12, "parentBindKidScan",
                        MapsKt.mapOf(new Pair("from", from), new Pair("kidVipType", kidVipType), new Pair("kidUid", kidUid)));
                return unit;
            }
            case 1: {
                String from = com.google.common.base.Strings.nullToEmpty(bindKidRequest.from);
                String kidVipType = com.google.common.base.Strings.nullToEmpty(bindKidRequest.kidVipType);
                String kidUid = com.google.common.base.Strings.nullToEmpty(bindKidRequest.kidUid);
                // A mutable map is needed so the error entry can be added after the fixed entries;
                // insertion order is from, kidVipType, kidUid, result, error.
                Map mutableMapOf = MapsKt.mutableMapOf(new Pair("from", from), new Pair("kidVipType", kidVipType),
                        new Pair("kidUid", kidUid), new Pair("result", "fail"));
                mutableMapOf.put("error", "not_support");
                SlsLogUtil.sendLogWithDefaults(12, "parentBindKidResult", mutableMapOf);
                return unit;
            }
            case 2: {
                // The input must be a Boolean; null or another type fails at the cast or the
                // unboxing.
                if ((Boolean) obj) {
                    return unit;
                }
                String from = com.google.common.base.Strings.nullToEmpty(bindKidRequest.from);
                String vipType = com.google.common.base.Strings.nullToEmpty(bindKidRequest.kidVipType);
                String kidUid = com.google.common.base.Strings.nullToEmpty(bindKidRequest.kidUid);
                SlsLogUtil.sendLogWithDefaults(12, "parentBindKidAction",
                        MapsKt.mapOf(new Pair("from", from), new Pair("kidVipType", vipType),
                        new Pair("kidUid", kidUid), new Pair("action", "cancel")));
                // propagate rethrows the JTException unchecked, so the enclosing Rx stream
                // terminates with this error instead of emitting.
                throw Exceptions.propagate(new JTException(-150, "user canceled"));
            }
            default:
                throw new IllegalStateException("kind " + type);
        }
    }
}
