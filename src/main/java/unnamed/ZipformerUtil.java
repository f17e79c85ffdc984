/*
 * Two separate helpers: extracting a double's significand as raw bits, and mapping a Throwable to
 * an SttError. A native link failure becomes NATIVE_LIBRARY_LOAD_FAILED, and anything else becomes
 * INTERNAL_ERROR carrying the message, or the class's simple name when the message is null.
 */
package unnamed;

import com.google.common.base.Preconditions;

public abstract class ZipformerUtil {
    public static long doubleToMantissaBits(double value) {
        Preconditions.checkArgument(isNormalValue(value), "not a normal value");
        int exponent = Math.getExponent(value);
        long bits = Double.doubleToRawLongBits(value) & 0xfffffffffffffL;
        // Zero and subnormals (exponent -1023) have no implicit leading bit, so their stored
        // fraction is shifted left instead; other values get the implicit 1 at bit 52, so 1.0 with
        // fraction 0 gives 1L << 52.
        return exponent == -1023 ? bits << 1 : 0x10000000000000L | bits;
    }

    public static boolean isNormalValue(double value) {
        // Math.getExponent returns 1024 only for infinities and NaN, so this accepts every finite
        // value, zero and subnormals included.
        return Math.getExponent(value) <= Math.getExponent(Double.MAX_VALUE);
    }

    public static SttError toErrorInfo(Throwable th) {
        if (th instanceof UnsatisfiedLinkError) {
            StringBuilder sb = new StringBuilder();
            sb.append("Zipformer native runtime is unavailable: ");
            String message = th.getMessage();
            sb.append(message != null ? message : "unknown");
            return new SttError(SttErrorCode.NATIVE_LIBRARY_LOAD_FAILED, sb.toString(), false, null, null, 28);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Zipformer decode failed: ");
        String message2 = th.getMessage();
        if (message2 == null) {
            message2 = th.getClass().getSimpleName();
            if (message2 == null) {
                message2 = "unknown";
            }
        }
        sb2.append(message2);
        return new SttError(SttErrorCode.INTERNAL_ERROR, sb2.toString(), false, null, null, 28);
    }
}
