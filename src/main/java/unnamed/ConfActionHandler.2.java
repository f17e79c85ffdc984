// Dead cases of unnamed/ConfActionHandler.java (accept kinds 4, 6-27 with the default body, 8, 12, 18, 19, 21, 22, 25, 26; apply kinds 6, 9, 13, 15, 16, 24; only kinds 0-3 (ConfCallUtils) and 5 (RxResponseMapper) are built; they name classes or members that exist nowhere, e.g. Pair3.a/b/c, FeatureFlags.save/commit/update, GroupMemberSync, FriendResult, RxFlow, CallLogFactory, FamilyVipFragmentFactory, Analytics2.report), moved here unchanged; kept out of the build (out-of-build.txt).
            case 4:
                /**
                 * Kind 4 swaps in, for each participant of the query, a Person built from the
                 * server friend that FriendFactory finds for its person, all within one Realm
                 * session; a participant with no friend found keeps its person. The size is read
                 * once before the loop, so the list must not grow or shrink while it runs.
                 */
                ConfQuery confQuery = (ConfQuery) obj;
                Realm session = RealmHelper.getInstance();
                try {
                    List<ConfParticipant> list2 = confQuery.participants;
                    int size = list2.size();
                    while (i < size) {
                        ConfParticipant confParticipant = list2.get(i);
                        i++;
                        ConfParticipant confParticipant2 = confParticipant;
                        ServerFriend friend = FriendFactory.findFriend(session, confParticipant.person, true);
                        if (friend != null) {
                            confParticipant2.person = Person.fromServerFriend(friend);
                        }
                    }
                    session.close();
                    return;
                } catch (Throwable th) {
                    // The session is closed on a throw too; if closing fails as well, that failure
                    // rides along as a suppressed exception and the first error is the one
                    // rethrown.
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 23:
            case 24:
            case 27:
            default:
                /**
                 * Shared by the default and many kinds: it saves with FeatureFlags the Context and
                 * two strings taken from the triple, then commits through the same Context. Kind
                 * 19 does the same steps, and kind 22 saves without committing.
                 */
                Pair3 pair6 = (Pair3) obj;
                FeatureFlags.save((Context) pair6.a, (String) pair6.b, (String) pair6.c);
                FeatureFlags.commit((Context) pair6.a);
                return;
            case 8:
                Pair3 pair2 = (Pair3) obj;
                ServerGroup serverGroup = (ServerGroup) pair2.a;
                ServerMember serverMember = (ServerMember) pair2.b;
                ArrayList pendingMembers = GroupMemberSync.pending;
                /**
                 * The group and member go into a FriendResult, then through ServerSyncMapper kinds
                 * 9 (map) and 10 (flatMap); subscribe keeps no Disposable, so nothing here can
                 * cancel the chain once it has started.
                 */
                RxFlow.from(new FriendResult(serverGroup, serverMember)).map(new ServerSyncMapper(9)).flatMap(new ServerSyncMapper(10)).subscribe();
                return;
            case 12:
                Pair3 pair3 = (Pair3) obj;
                /**
                 * An empty member list returns at once, so no Realm session is opened and no
                 * CallLog is built.
                 */
                if (!((List) ((Pair3) pair3.b).b).isEmpty()) {
                    Realm session2 = RealmHelper.getInstance();
                    try {
                        String str = (String) ((Pair3) pair3.a).a;
                        RealmQuery query = session2.where(ServerGroup.class);
                        query.equalTo("id", str, Case.SENSITIVE);
                        // The id match is exact and case-sensitive; with no group of that id,
                        // firstOrNull gives null and requireNonNull throws a NullPointerException,
                        // which the catch below rethrows after closing the session.
                        ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                        Objects.requireNonNull(group);
                        CallLog callLog = CallLogFactory.create((Context) ((Pair3) pair3.b).a, group, (List) ((Pair3) pair3.b).b);
                        LinkedList linkedList = (LinkedList) com.zenrimex.cyvabex.manager.MtcUserManager.sQueryPropertyTasks;
                        RxSources.of(callLog).subscribe();
                        session2.close();
                    } catch (Throwable th3) {
                        if (session2 != null) {
                            try {
                                session2.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                }
                return;
            case 18:
                String message = ((Throwable) obj).getMessage();
                /**
                 * TextUtils.isEmpty catches both null and "" before contains runs, so a Throwable
                 * without a message is never reported.
                 */
                if (!TextUtils.isEmpty(message) && message.contains("exceed-limit")) {
                    Locale locale = Locale.US;
                    Analytics2.report("exceed-limit:buddyQueryProperty " + message, "limit", false);
                    return;
                }
                return;
            case 19:
                Pair3 pair4 = (Pair3) obj;
                FeatureFlags.save((Context) pair4.a, (String) pair4.b, (String) pair4.c);
                FeatureFlags.commit((Context) pair4.a);
                return;
            case 21:
                /**
                 * Kinds 21 and 26 both pass 1 to FeatureFlags.update; kind 21 is handed the
                 * Context itself, kind 26 gets it out of a triple.
                 */
                FeatureFlags.update((Context) obj, 1);
                return;
            case 22:
                Pair3 pair5 = (Pair3) obj;
                FeatureFlags.save((Context) pair5.a, (String) pair5.b, (String) pair5.c);
                return;
            case 25:
                /**
                 * The password is set before the provision is saved, and both calls come from
                 * MtcUeDb and MtcProf.
                 */
                MtcUeDb.Mtc_UeDbSetPassword((String) ((Pair3) obj).b);
                MtcProf.Mtc_ProfSaveProvision();
                return;
            case 26:
                FeatureFlags.update((Context) ((Pair3) obj).a, 1);
                return;
            case 6:
                Pair3 pair = (Pair3) obj;
                /**
                 * Apply kind 6 builds a new triple that puts its second argument, the Context,
                 * first and is followed by the two values of the first argument's triple.
                 */
                return new Pair3((Context) obj2, (String) pair.a, (List) pair.b);
            case 9:
                Boolean bool = (Boolean) obj;
                /**
                 * The Boolean is ignored; only the String held in the second argument's triple
                 * goes on.
                 */
                return (String) ((Pair3) obj2).b;
            case 13:
                Boolean bool3 = (Boolean) obj;
                Pair3 pair2 = (Pair3) obj2;
                Realm session = RealmHelper.getInstance();
                try {
                    String str = (String) pair2.b;
                    RealmQuery query = session.where(ServerGroup.class);
                    query.equalTo("id", str, Case.SENSITIVE);
                    ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                    Objects.requireNonNull(group);
                    FamilyVipFragmentFactory.show((Context) pair2.a, group, (List) pair2.c);
                    session.close();
                    // TRUE is returned only once the group has been found and shown and the
                    // session closed; a missing group throws instead.
                    return Boolean.TRUE;
                } catch (Throwable th) {
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
            case 15:
                Pair3 pair4 = (Pair3) obj;
                final List list = (List) obj2;
                final Context context = (Context) ((Pair3) pair4.b).a;
                final ServerGroup serverGroup2 = (ServerGroup) pair4.a;
                /**
                 * The Context comes from the nested triple inside the first argument, so the
                 * result has the order Context, group, list.
                 */
                return new Pair3(context, serverGroup2, list);
            case 16:
                Boolean bool4 = (Boolean) obj;
                /**
                 * As with kind 9, the Boolean only sets when this step runs; the ServerGroup comes
                 * out of the second argument's triple.
                 */
                return (ServerGroup) ((Pair3) obj2).b;
            case 24:
                Pair3 pair7 = (Pair3) obj;
                /**
                 * Same shape as kind 6, but with two Strings after the Context in place of a
                 * String and a List.
                 */
                return new Pair3((Context) obj2, (String) pair7.a, (String) pair7.b);
