/*
 * Maps a caseId to one small step of a permission flow, used as a Function1. Some branches turn a
 * Boolean into BenefitVideoEffectsData for a permission. Some pass a permission to DialogBuilderKt
 * logging with a grant or deny message and "JTPermission". Others turn a Boolean or result code
 * into Boolean.TRUE or an exception. A wrong input type throws ClassCastException and a null input
 * throws NullPointerException.
 */
package unnamed;



import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class PermissionFunction implements Function1 {
    /**
     * Picks the branch. Any value without its own case, such as 9 to 11, 14 to 19, 24, 25, 27, a
     * negative number or anything above 28, runs the default branch, which behaves exactly like
     * case 28.
     */
    public final int caseId;

    public PermissionFunction(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                num.getClass();
                // A code of 0 means success. Any other code is thrown as an JTException with that
                // code and a null reason.
                if (num.intValue() != 0) {
                    // Exceptions.propagate returns a RuntimeException as it is and wraps a checked
                    // one, so the JTException always leaves unchecked.
                    throw Exceptions.propagate(new JTException(num.intValue(), null));
                }
                return Boolean.TRUE;
            case 1:
                ((Boolean) obj).getClass();
                // Arrays.toString joins both permissions into one string,
                // "[android.permission.CAMERA, android.permission.RECORD_AUDIO]", so the data
                // holds a single bracketed text. requireNonNull cannot fail, since toString of a
                // non-null array is never null.
                return new BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})), false, false, false, 60);
            case 2:
                ((Boolean) obj).getClass();
                // Cases 2, 3, 8 and 20 return the same camera data. Their Boolean input is only
                // null-checked and does not change the result.
                return new BenefitVideoEffectsData("android.permission.CAMERA", false, false, false, 60);
            case 3:
                ((Boolean) obj).getClass();
                return new BenefitVideoEffectsData("android.permission.CAMERA", false, false, false, 60);
            case 4:
                // Cases 4 and 5 log the same grant message with the same arguments.
                DialogBuilderKt.log("grant for ", ((BenefitVideoEffectsData) obj).permission, 3, "JTPermission");
                return unit;
            case 5:
                DialogBuilderKt.log("grant for ", ((BenefitVideoEffectsData) obj).permission, 3, "JTPermission");
                return unit;
            case 6:
                DialogBuilderKt.log("deny for ", ((BenefitVideoEffectsData) obj).permission, 3, "JTPermission");
                return unit;
            case 7:
                // Cases 7 and 12 add " with never ask again" after the permission, unlike the
                // plain deny message of case 6.
                DialogBuilderKt.logWithSuffix("deny for ", 3, ((BenefitVideoEffectsData) obj).permission, " with never ask again", "JTPermission");
                return unit;
            case 8:
                ((Boolean) obj).getClass();
                return new BenefitVideoEffectsData("android.permission.CAMERA", false, false, false, 60);
            case 12:
                DialogBuilderKt.logWithSuffix("deny for ", 3, ((BenefitVideoEffectsData) obj).permission, " with never ask again", "JTPermission");
                return unit;
            case 13:
                ((Boolean) obj).getClass();
                // Same output as case 1.
                return new BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})), false, false, false, 60);
            case 20:
                ((Boolean) obj).getClass();
                return new BenefitVideoEffectsData("android.permission.CAMERA", false, false, false, 60);
            case 21:
                Boolean bool = (Boolean) obj;
                bool.getClass();
                // The only branch whose first flag follows the input: true gives notification data
                // with that flag set, and false gives it cleared.
                return new BenefitVideoEffectsData("android.permission.POST_NOTIFICATIONS", bool.booleanValue(), false, false, 60);
            case 22:
                Boolean bool2 = (Boolean) obj;
                bool2.getClass();
                // Cases 22 and 23 are identical. True passes through as Boolean.TRUE, and false
                // throws what DialogBuilderKt.newException builds from "can't start settings".
                if (bool2.booleanValue()) {
                    return Boolean.TRUE;
                }
                throw DialogBuilderKt.newException("can't start settings");
            case 23:
                Boolean bool3 = (Boolean) obj;
                bool3.getClass();
                if (bool3.booleanValue()) {
                    return Boolean.TRUE;
                }
                throw DialogBuilderKt.newException("can't start settings");
            case 26:
                ServerFriend serverFriend = (ServerFriend) obj;
                serverFriend.getClass();
                // Returns the result of MtcUserManager.updateServerFriendImpl unchanged.
                return com.zenrimex.cyvabex.manager.MtcUserManager.updateServerFriendImpl(serverFriend);
            case 28:
                Boolean bool4 = (Boolean) obj;
                bool4.getClass();
                // A false input is thrown as an JTException made with no arguments.
                if (bool4.booleanValue()) {
                    return Boolean.TRUE;
                }
                throw Exceptions.propagate(new JTException());
            // Same checks and exception as case 28.
            default:
                Boolean bool5 = (Boolean) obj;
                bool5.getClass();
                if (bool5.booleanValue()) {
                    return Boolean.TRUE;
                }
                throw Exceptions.propagate(new JTException());
        }
    }
}
