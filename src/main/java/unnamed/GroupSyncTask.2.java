// Dead cases of unnamed/GroupSyncTask.java (accept kinds 8, 11, 13, 14, 15, 17, 18, 21, apply kinds 6 and 12, which nothing builds; convert kind 3, built only from a dead case in ResultMapper3.2; they name classes or members that exist nowhere, e.g. Payload, FriendFactory.updateFriend, SyncEvent, AppLog, GroupFinder, MemberQuery, JTProfileManager.getVipDue, DeviceControlSupport, PlayerHolder2, Pair3's final third), moved here unchanged; kept out of the build (out-of-build.txt).
            case 8: {
                ((Payload) arg).value.getClass();
                // Case 8 only casts the argument to Payload and calls getClass on its value, so a
                // wrong argument type throws ClassCastException and a null value throws
                // NullPointerException; otherwise it returns with no other effect.
                return;
            }
            /**
             * Case 11 takes a record id as a String and hands it to FriendFactory.updateFriend
             * with a fresh Realm session. The try-with-resources closes the session on every path,
             * and any Throwable from the update is swallowed, so the caller never sees a failure.
             */
            case 11: {
                String rid = (String) arg;
                try (Realm session = RealmHelper.getRealm()) {
                    FriendFactory.updateFriend(session, rid);
                } catch (Throwable e) {}
                return;
            }
            /**
             * Case 13 expects a Pair3 whose second holds a List of ServerFriend. Each friend goes
             * through snapshotRelation, then restoreRelationType, then insertOrUpdate, all inside
             * one transaction, so a failure part way cancels the writes for the whole list.
             */
            case 13: {
                Pair3 pair = (Pair3) arg;
                Realm session = RealmHelper.getRealm();
                try {
                    session.beginTransaction();
                    try {
                        for (ServerFriend friend : (List<ServerFriend>) pair.second) {
                            friend.snapshotRelation();
                            friend.restoreRelationType(session);
                            session.insertOrUpdate(friend);
                        }
                        session.commitTransaction();
                    } catch (Throwable e) {
                        // The check comes first because the failure may come from
                        // commitTransaction after the transaction has already ended, and
                        // cancelling needs an open transaction. The error is then dropped, not
                        // rethrown.
                        if (session.isInTransaction()) {
                            session.cancelTransaction();
                        }
                    }
                } catch (Throwable e) {
                    // This outer catch together with the close after it acts as a hand-written
                    // try-with-resources: the session is closed exactly once, whether the block
                    // succeeds or fails.
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    // The original error is rethrown, and any failure from close is attached to it
                    // as suppressed.
                    throw e;
                }
                session.close();
                return;
            }
            /**
             * Case 15 only touches a group whose id matches case-sensitively and whose stored
             * updateTime differs from the refresh's. For example, with stored 90 and refresh 100
             * the time becomes 100; with stored 100 nothing matches and no transaction starts.
             */
            case 15: {
                GroupRefreshInfo refreshData = (GroupRefreshInfo) arg;
                Realm session = RealmHelper.getRealm();
                try {
                    RealmQuery<ServerGroup> gQuery = session.where(ServerGroup.class);
                    gQuery.equalTo("id", refreshData.getRid(), Case.SENSITIVE);
                    gQuery.notEqualTo("updateTime", refreshData.getUpdateTime());
                    ServerGroup serverGroup = (ServerGroup) gQuery.findFirst();
                    if (serverGroup != null) {
                        session.beginTransaction();

                        try {
                            serverGroup.setUpdateTime(refreshData.getUpdateTime());
                            session.commitTransaction();
                        } catch (Throwable e) {
                            if (session.isInTransaction()) {
                                session.cancelTransaction();
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    throw e;
                }
                session.close();
                return;
            }
            /**
             * Case 17 inserts a group only when no stored group has its id, so an existing group
             * is left as it is. The insert, the conversation (for managed or family groups), the
             * members and writeGroup share one transaction.
             */
            case 17: {
                ServerGroup serverGroup = (ServerGroup) arg;
                Realm session = RealmHelper.getRealm();
                try {
                    RealmQuery<ServerGroup> gQuery = session.where(ServerGroup.class);
                    gQuery.equalTo("id", serverGroup.getId(), Case.SENSITIVE);
                    ServerGroup oldGroup = (ServerGroup) gQuery.findFirst();
                    if (oldGroup == null) {
                        session.beginTransaction();
                        try {
                            ServerGroup newGroup = GroupFinder.insertGroup(session, serverGroup);
                            if (GroupCodes.isManagedGroup(serverGroup) || GroupCodes.isFamilyGroup(serverGroup)) {
                                MemberQuery.saveConversation(session, serverGroup.getId(), serverGroup.getName(), serverGroup.getSticky());
                            }
                            MemberQuery.saveGroupMembers(session, serverGroup);
                            // This receives the copy that insertGroup returned, not the argument
                            // object.
                            FriendWriter.writeGroup(session, newGroup);
                            session.commitTransaction();
                        } catch (Throwable e) {
                            if (session.isInTransaction()) {
                                session.cancelTransaction();
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    throw e;
                }
                session.close();
                return;
            }
            /**
             * Case 18 only runs for a partial update with a non-empty removed list. The session is
             * opened inside that branch, which is why its close at the end is inside it too.
             */
            case 18: {
                GroupRefreshInfo result = (GroupRefreshInfo) arg;
                if (result.isIsPartialUpdate() && result.getRemovedRelationList() != null && !result.getRemovedRelationList().isEmpty()) {
                    Realm session = RealmHelper.getRealm();
                    try {
                        RealmQuery<ServerGroup> gQuery = session.where(ServerGroup.class);
                        gQuery.equalTo("id", result.getRid(), Case.SENSITIVE);
                        ServerGroup group = (ServerGroup) gQuery.findFirst();
                        if (group != null) {
                            ArrayList relationList = new ArrayList<>();

                            for (String phone : result.getRemovedRelationList()) {
                                // The prefix is stripped so that each phone number can match the
                                // uid field of the group's stored members.
                                relationList.add(AccountIds.removePhonePrefix(phone));
                            }

                            RealmQuery mQuery = group.getVipInfo().where();
                            // toArray(new String[0]) builds the typed String[] that the in filter
                            // takes.
                            mQuery.in("uid", (String[]) relationList.toArray(new String[0]));
                            RealmResults mResults = mQuery.findAll();
                            // When none of the removed numbers are stored members, nothing is
                            // logged and no transaction starts. Otherwise each match is logged,
                            // and then all of them are deleted in one transaction.
                            if (!mResults.isEmpty()) {
                                Iterator mIterator = mResults.iterator();
                                while (mIterator.hasNext()) {
                                    ServerMember m = (ServerMember) mIterator.next();
                                    AppLog.log(3, "JTServerGroup", "ServerGroup(" + group.getId() + ") delete serverMember(" + m.getUid() + ")");
                                }

                                session.beginTransaction();

                                try {
                                    mResults.deleteAllFromRealm();
                                    session.commitTransaction();
                                } catch (Throwable e) {
                                    if (session.isInTransaction()) {
                                        session.cancelTransaction();
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (session != null) {
                            try {
                                session.close();
                            } catch (Throwable e1) {
                                e.addSuppressed(e1);
                            }
                        }
                        throw e;
                    }
                    session.close();
                }
                return;
            }
            /**
             * Case 21 expects pair.first to hold the member list and pair.second to hold the
             * GroupRefreshInfo. Members are always saved. A full update, which is not partial,
             * also syncs them and, for a family group whose owner is someone other than the
             * current user, updates the family VIP due.
             */
            case 21: {
                Pair3 pair = (Pair3) arg;
                Realm session = RealmHelper.getRealm();
                try {
                    RealmQuery<ServerGroup> gQuery = session.where(ServerGroup.class);
                    gQuery.equalTo("id", ((GroupRefreshInfo) pair.second).getRid(), Case.SENSITIVE);
                    ServerGroup serverGroup = (ServerGroup) gQuery.findFirst();
                    if (serverGroup != null) {
                        List members = (List) pair.first;
                        session.beginTransaction();

                        try {
                            GroupFinder.saveMembers(session, serverGroup, members);
                            if (!((GroupRefreshInfo) pair.second).isIsPartialUpdate()) {
                                GroupFinder.syncMembers(serverGroup, members);
                                if (GroupCodes.isFamilyGroup(serverGroup)) {
                                    ServerMember self_ = GroupCodes.getOwner(serverGroup);
                                    if (self_ != null && !TextUtils.equals(self_.getUid(), JTProfileManager.getInstance().getUeUid())) {
                                        long curVipDue = JTProfileManager.getInstance().getVipDue();
                                        DeviceController controller = DeviceControlSupport.controller;
                                        DeviceControlSupport.updatePlatinumDue(serverGroup.getPlatinumFamilyDue());
                                        long familyDue;
                                        // With a platinum due above 0, the group's family due is
                                        // used. Otherwise the larger of the platinum due and the
                                        // VIP due is used. For example, platinum 0 and VIP 500
                                        // give 500.
                                        if (serverGroup.getPlatinumFamilyDue() > 0L) {
                                            familyDue = serverGroup.getFamilyDue();
                                        } else {
                                            familyDue = Math.max(serverGroup.getPlatinumFamilyDue(), serverGroup.getVipDue());
                                        }

                                        // The stored family VIP due is only ever raised here,
                                        // never lowered.
                                        if (familyDue > JTProfileManager.getInstance().getFamilyVipDue()) {
                                            JTProfileManager.getInstance().setFamilyVipDue(familyDue);
                                        }

                                        // The VIP due is read again after the family due may have
                                        // changed. The refreshes run only if it grew and still
                                        // lies in the future. For example, a due of 1000 rising to
                                        // 2000 with now at 1500 triggers both refreshes.
                                        long newVipDue = JTProfileManager.getInstance().getVipDue();
                                        if (newVipDue > curVipDue && newVipDue > TimeSource.now()) {
                                            ContactHelper.refreshVipAsync();
                                            ContactHelper.refreshFriendsAsync();
                                        }
                                    }
                                }
                            }
                            session.commitTransaction();
                        } catch (Throwable e) {
                            if (session.isInTransaction()) {
                                session.cancelTransaction();
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    throw e;
                }
                session.close();
                return;
            }
            /**
             * Case 6 joins transport_contexts with events, so only contexts that have at least one
             * event are returned, each one once.
             */
            case 6:
                cursor = ((SQLiteDatabase) arg).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList transportContexts;
                try {
                    transportContexts = new ArrayList<>();

                    // Columns are read by position in the SELECT: 1 is backend_name, 2 is priority
                    // and 3 is extras. The finally block closes the cursor even if building a
                    // context fails.
                    while (cursor.moveToNext()) {
                        PlayerHolder2 builder = TransportContextFactory.create();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityConverter.getPriority(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        // A null extras column stays null instead of being decoded. Flag 0 is
                        // Base64.DEFAULT.
                        builder.extras = extras == null ? null : Base64.decode(extras, 0);
                        transportContexts.add(builder.build());
                    }
                } finally {
                    cursor.close();
                }

                return transportContexts;
            /**
             * Case 12 stores arg1 as the third element of the given pair and returns that same
             * pair object, not a copy.
             */
            case 12:
                String third = (String) arg1;
                Pair3 pair = (Pair3) arg2;
                pair.third = third;
                return pair;
            /**
             * Case 14 ignores the Boolean value and only posts a new SyncEvent on the bus.
             */
            case 14: {
                Boolean result = (Boolean) arg;
                EventBusProvider.bus.post(new SyncEvent());
                return;
            }
            // convert, kind 3
            case 3:
                /**
                 * onErrorResumeNext with a function replaces an upstream error with the stream
                 * that ItemMapper, built with 7, returns for that error.
                 */
                ItemMapper itemMapper = new ItemMapper(7);
                return stream.onErrorResumeNext(itemMapper);
