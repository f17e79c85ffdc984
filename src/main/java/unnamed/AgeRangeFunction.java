package unnamed;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The password step's sign-up chain once the new account is logged in (PasswordSetupCallback,
 * NavCallbackAdapter kind 4): keeps the age range given during sign-up on the new profile, under
 * the keys the account page reads; a range that was not given (-1 bounds, no source) is skipped.
 */
public final class AgeRangeFunction implements Function1 {
    public final int lower;
    public final int upper;
    public final String source;
    public final long updateTime;

    public AgeRangeFunction(int lower, int upper, String source, long updateTime) {
        this.lower = lower;
        this.upper = upper;
        this.source = source;
        this.updateTime = updateTime;
    }

    @Override
    public Object invoke(Object value) {
        if (lower >= 0 && upper >= lower && source != null && !source.isEmpty()) {
            JTProfileManager profile = JTProfileManager.getInstance();
            profile.putProp("ageRangeLower", String.valueOf(lower));
            profile.putProp("ageRangeUpper", String.valueOf(upper));
            profile.putProp("ageRangeSource", source);
            profile.putProp("ageRangeUpdateTime", String.valueOf(updateTime));
        }
        return Unit.INSTANCE;
    }
}
