package unnamed;

/**
 * The phone log-in page's dialog answers. Kind 10: the second button (Feedback) was chosen.
 */
public final class PhoneLoginResultFunction {

    public final int kind;

    public PhoneLoginResultFunction(int kind) {
        this.kind = kind;
    }

    public boolean test(Object result) {
        return Boolean.FALSE.equals(result);
    }
}
