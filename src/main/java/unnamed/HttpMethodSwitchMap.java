package unnamed;

public abstract class HttpMethodSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Only GET, PATCH and DELETE get cases 1 to 3. Every other method stays 0.
        int[] iArr = new int[HttpMethod.values().length];
        try {
            iArr[HttpMethod.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[HttpMethod.PATCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[HttpMethod.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
