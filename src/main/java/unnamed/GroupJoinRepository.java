package unnamed;

// Holds the default JoinConfig that InviteActionFunction reads (and never changes) before a group join; written from its caller.
public final class GroupJoinRepository {
    public static final JoinConfig DEFAULT = new JoinConfig();
}
