package unnamed;

/** The settings a group join runs with; InviteActionFunction reads the default (GroupJoinRepository.DEFAULT) before joining. */
public final class JoinConfig {
}
