package unnamed;

/**
 * A merged companion holder: only its kind is kept (VipBenefitDetailDialogFragment's shared
 * companion, kind 20); no member of it is read.
 */
public final class IoDispatcher {
    public final int kind;

    public IoDispatcher(int kind) {
        this.kind = kind;
    }
}
