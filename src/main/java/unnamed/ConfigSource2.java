package unnamed;

/**
 * The companion holder that several screens keep in a static field (ChangePasswordNavFragment's
 * password rules, JTNewChatMembersSupportFragment, VipDiscountPurchaseFragment). kind tells the
 * owners apart; none of its callers reads a member of it.
 */
public final class ConfigSource2 {
    public final int kind;

    public ConfigSource2(int kind) {
        this.kind = kind;
    }
}
