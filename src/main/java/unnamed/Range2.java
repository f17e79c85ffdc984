package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Range2 implements ValueCondition, Serializable {

    public static final int VERSION;

    public final RangeBound lower;
    public final RangeBound upper;

    static {
        VERSION = 0;
        // Built only for its validation; the instance is not kept.
        new Range2(TaggedBound.BELOW_ALL, TaggedBound.ABOVE_ALL);
    }

    /**
     * Constructs a range from the specified endpoints.
     */
    public Range2(RangeBound lower, RangeBound upper) {
        this.lower = lower;
        this.upper = upper;
        // Rejects lower above upper, a lower bound of ABOVE_ALL or an upper bound of BELOW_ALL.
        // Equal bounds are accepted. The message shows the bounds as lower..upper.
        int cmp = lower.compareTo(upper);
        if (cmp > 0 || lower == TaggedBound.ABOVE_ALL || upper == TaggedBound.BELOW_ALL) {
            StringBuilder sb = new StringBuilder(16);
            lower.appendAsLower(sb);
            sb.append("..");
            upper.appendAsUpper(sb);
            ErrorHelper.illegalArgument("Invalid range: ".concat(sb.toString()));
            throw null;
        }
    }

    public static Range2 closed(Long lower, Long upper) {
        return new Range2(new TaggedBound(lower, 2), new UpperValueBound(upper));
    }

    /**
     * Returns whether the specified input is contained within this range.
     *
     * @param input The input to be tested.
     */
    @Override public boolean apply(Object input) {
        Comparable value = (Comparable) input;
        Objects.requireNonNull(value);
        // A value is inside when the lower bound is below it and the upper bound is not. Null
        // input throws NullPointerException.
        return lower.isLessThan(value) && !upper.isLessThan(value);
    }

    @Override public boolean equals(Object object) {
        if (object instanceof Range2) {
            Range2 other = (Range2) object;
            return lower.equals(other.lower)
                    && upper.equals(other.upper);
        }
        return false;
    }

    /** Returns the hash code for this range. */
    @Override public int hashCode() {
        // Combines both bounds as lower*31+upper, which agrees with equals.
        return lower.hashCode() * 31 + upper.hashCode();
    }

    /**
     * Returns a string representation of this range.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder(16);
        lower.appendAsLower(sb);
        sb.append("..");
        upper.appendAsUpper(sb);
        return sb.toString();
    }
}
