package unnamed;

/**
 * The companion object of ChangeTimeDialogFragment (ChangeTimeDialogFragment.Companion). It holds
 * no members; its callers only read it.
 */
public final class ChangeTimeDialogCompanion {
}
