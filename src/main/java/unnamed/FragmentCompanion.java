package unnamed;

/**
 * The companion object of a fragment class; kind tells which fragment owns it (20 is
 * PickRingtoneFragment). Its owners call no members on it.
 */
public final class FragmentCompanion {
    public final int kind;

    public FragmentCompanion(int kind) {
        this.kind = kind;
    }
}
