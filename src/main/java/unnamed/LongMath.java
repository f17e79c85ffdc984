/*
 * Overflow-aware long arithmetic: checked addition, division under a chosen RoundingMode, a binary
 * GCD, and a multiplication that clamps to Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class LongMath {
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow only when both operands share a sign that the result does not.
        if (!((a ^ b) < 0 | (a ^ result) >= 0)) {
            throw new ArithmeticException(MessageBuilder.end(MessageBuilder.begin(a, "overflow: checkedAdd(", ", "), b, ")"));
        }
        return result;
    }

    public static long divide(long p, long q, RoundingMode mode) {
        boolean z = false;
        // Java division truncates toward zero; each rounding mode below then adjusts div by at
        // most one step.
        long div = p / q;
        long rem = p - (q * div);
        if (rem == 0) {
            return div;
        }
        // signum is 1 when p and q share a sign and -1 otherwise, so adding it moves the quotient
        // one step away from zero.
        int signum = (int) ((p ^ q) >> 63) | 1;
        switch (mode) {
            case UNNECESSARY:
                if (rem == 0) {
                    z = true;
                }
                MathChecks.requireExact(z);
                return div;
            case FLOOR:
                if (signum < 0) {
                    // For example, divide(-7, 2, FLOOR) gives div -3, rem -1 and signum -1, so the
                    // result is -4.
                    return div + signum;
                }
                return div;
            case UP:
                return div + signum;
            case CEILING:
                if (signum > 0) {
                    return div + signum;
                }
                return div;
            case DOWN:
                return div;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRem = Math.abs(rem);
                // The sign of absRem minus the rest of the divisor shows whether the remainder is
                // below, at or above half of q, without computing 2 * absRem. For 7 / 2, absRem 1
                // and |q| 2 give 0, a tie: HALF_UP and HALF_EVEN both return 4 because 3 is odd,
                // and HALF_DOWN returns 3.
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor == 0) {
                    if (mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (1 & div) != 0)) {
                        return div + signum;
                    }
                    return div;
                } else if (cmpRemToHalfDivisor > 0) {
                    return div + signum;
                } else {
                    return div;
                }
            default:
                Assertions.assertFalse();
                return 0;
        }
    }

    public static long gcd(long a, long b) {
        MathChecks.requireNonNegative(a, "a");
        MathChecks.requireNonNegative(b, "b");
        if (a == 0) {
            return b;
        }
        if (b == 0) {
            return a;
        }
        int aTwos = Long.numberOfTrailingZeros(a);
        long aShift = a >> aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        long bShift = b >> bTwos;
        while (aShift != bShift) {
            long delta = aShift - bShift;
            // minDeltaOrZero equals delta when delta is negative and 0 otherwise, so bShift
            // becomes the smaller value and aShift the odd part of the difference. For gcd(12,
            // 18), the pair 3 and 9 becomes 3 and 3, and 3 << 1 gives 6.
            long minDeltaOrZero = delta & (delta >> 63);
            bShift += minDeltaOrZero;
            aShift = (delta - minDeltaOrZero) - minDeltaOrZero;
            aShift >>= Long.numberOfTrailingZeros(aShift);
        }
        return aShift << Math.min(aTwos, bTwos);
    }

    public static long saturatedMultiply(long a, long b) {
        // A total over 65 means the product's magnitude fits in 64 bits, so the plain product is
        // returned.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        }
        // limit is Long.MAX_VALUE for operands of the same sign and wraps to Long.MIN_VALUE when
        // the signs differ.
        long limit = Long.MAX_VALUE + ((a ^ b) >>> 63);
        if (!((leadingZeros < 64) | (b == Long.MIN_VALUE & a < 0))) {
            long result = a * b;
            if (a == 0 || result / a == b) {
                return result;
            }
        }
        return limit;
    }
}
