/*
 * Maps ApiMethodName ordinals to case numbers for a switch: GET to 1, PATCH to 2, DELETE to 3, and
 * any other constant to 0. Each store is wrapped so that a constant missing from the enum at run
 * time leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

import com.zenrimex.cyvabex.http.ApiClientHelper.ApiMethodName;

public abstract class HttpMethodSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ApiMethodName.values().length];
        try {
            iArr[ApiMethodName.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ApiMethodName.PATCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ApiMethodName.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
