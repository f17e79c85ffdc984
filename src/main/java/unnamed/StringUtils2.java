package unnamed;

/**
 * Paths and texts put together from their parts.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * A text, then a label, a code and a closing mark, as an error message shows its code.
     */
    public static String concat(String text, String label, int code, String end) {
        return text + label + code + end;
    }

    public static String join(String... parts) {
        return String.join("", parts);
    }

    /** The builder's text with value and the closing character appended. */
    public static String appendToString(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendLast(StringBuilder builder, Object value, char end) {
        return appendToString(builder, value, end);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return appendToString(builder, value, end);
    }

    /** The builder's text with each part appended in order. */
    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** prefix followed by value, e.g. ("1.2", "android.") gives "android.1.2". */
    public static String combine(Object value, String prefix) {
        return prefix + value;
    }

    /**
     * One step of a hash over fields: (hash + value's hash) * multiplier, 0 standing for a null
     * value, as hashCode() of a data class chains its fields.
     */
    public static int addHash(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashAdd(int hash, int multiplier, Object value) {
        return addHash(hash, multiplier, value);
    }

    public static int combineHash(int hash, int multiplier, Object value) {
        return addHash(hash, multiplier, value);
    }

    public static int hashCombine(int hash, int multiplier, Object value) {
        return addHash(hash, multiplier, value);
    }

    public static int hashWith(int hash, int multiplier, Object value) {
        return addHash(hash, multiplier, value);
    }

    /** The first object of the query whose field equals value, or null. */
    public static Object findFirst(io.realm.RealmQuery query, String field, String value, io.realm.Case casing) {
        return query.equalTo(field, value, casing).findFirst();
    }

    public static Object findFirstByField(io.realm.RealmQuery query, String field, String value, io.realm.Case casing) {
        return query.equalTo(field, value, casing).findFirst();
    }

    public static Object findFirstEqualTo(io.realm.RealmQuery query, String field, String value, io.realm.Case casing) {
        return query.equalTo(field, value, casing).findFirst();
    }

    /** 1 when signed in (FeatureFlags.isLoggedIn), else 0. */
    public static int loginState() {
        return FeatureFlags.isLoggedIn() ? 1 : 0;
    }

    public static int getStatus() {
        return loginState();
    }

    /** The account's membership level (0: none); the profile refresh sets it. */
    public static volatile int membership;

    public static int getAccountStatus() {
        return membership;
    }

    public static int memberCount() {
        return membership;
    }

    public static int getMode() {
        return membership;
    }

    /** start moved toward max by fraction (0 to 1); last when there is no max. */
    public static float interpolate(Float max, float last, float fraction, float start) {
        return max == null ? last : start + (max - start) * fraction;
    }
}
