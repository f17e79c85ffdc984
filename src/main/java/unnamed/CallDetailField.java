package unnamed;

/**
 * The companion holder that several screens keep in a static field (VipPurchaseFragment.companion,
 * the view-binding factories of SupportChatHistoryFragment and
 * JTParentAccountQRCodeRewardGuideNavFragment). kind tells the owners apart; none of its callers
 * reads a member of it.
 */
public final class CallDetailField {
    public final int kind;

    public CallDetailField(int kind) {
        this.kind = kind;
    }
}
