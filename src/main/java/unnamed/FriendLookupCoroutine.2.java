// Dead cases of unnamed/FriendLookupCoroutine.java's invokeSuspend (variants 0 to 3: nothing outside the class builds or launches a FriendLookupCoroutine, and they name FriendCallback, PersonTransaction, Prefs, FamilyStateNotifier, CallNotifications.showTextNotice and FamilyJoinChecker.canJoin(Person), found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
                case 0: {
                    // Reads the status text of the person's stored friend record without creating
                    // one. A found record is also passed to a FriendCallback transaction of kind
                    // 0, and the realm is closed on both the normal and the failing path.
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    // Rethrows the failure if the coroutine was resumed with one, before any
                    // database work starts.
                    ResultKt.throwOnFailure(result);
                    try {
                        Realm realm = RealmHelper.getInstance();
                        String statusText;
                        try {
                            // create is false, so a person with no record yields null and no
                            // transaction runs.
                            ServerFriend friend = FriendFactory.findFriend(realm, this.person, false);
                            if (friend == null) {
                                statusText = null;
                            } else {
                                statusText = friend.getStatusText();
                                realm.executeTransaction(new FriendCallback(friend, 0));
                            }
                        } catch (Throwable t) {
                            // closeFinally closes the realm, adding any failure of the close to t
                            // as suppressed. t then goes on to the outer catch.
                            try {
                                throw t;
                            } catch (Throwable th) {
                                kotlin.io.CloseableKt.closeFinally(realm, t);
                                throw th;
                            }
                        }
                        // Reached only when the read succeeded; the value is published to string
                        // after the realm is closed.
                        realm.close();
                        string = statusText;
                    } catch (Throwable t) {
                        // any failure while reading the friend yields no value
                    }
                    return string;
                }
                /**
                 * Same steps as case 0, but for the friend's region and with a FriendCallback of
                 * kind 1.
                 */
                case 1: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    try {
                        Realm realm = RealmHelper.getInstance();
                        String region;
                        try {
                            ServerFriend friend = FriendFactory.findFriend(realm, this.person, false);
                            if (friend == null) {
                                region = null;
                            } else {
                                region = friend.getRegion();
                                realm.executeTransaction(new FriendCallback(friend, 1));
                            }
                        } catch (Throwable t) {
                            try {
                                throw t;
                            } catch (Throwable th) {
                                kotlin.io.CloseableKt.closeFinally(realm, t);
                                throw th;
                            }
                        }
                        realm.close();
                        string = region;
                    } catch (Throwable t) {
                        // any failure while reading the friend yields no value
                    }
                    return string;
                }
                case 2: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Refreshing first brings this thread's realm up to the latest version before
                    // canJoin reads it.
                    RealmHelper.getInstance().refresh();
                    if (FamilyJoinChecker.canJoin(this.person)) {
                        // When the person can join, case 3 is launched on the IO dispatcher as a
                        // separate coroutine; this case does not wait for it.
                        BuildersKt.launch(DispatcherProvider.getIo(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FriendLookupCoroutine(this.person, null, 3));
                        String pendingNotice = Prefs.getPendingNotice();
                        // A nonempty pending notice replaces string; an empty one leaves string as
                        // it was. A notice is shown only when string ends up non-null.
                        if (pendingNotice.length() > 0) {
                            string = pendingNotice;
                        }
                        if (string != null) {
                            CallNotifications.showTextNotice(string);
                        }
                    }
                    // Listeners are told of the change whether or not the person could join.
                    FamilyStateNotifier.notifyChanged();
                    return Unit.INSTANCE;
                }
                case 3: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Runs a PersonTransaction of kind 1 for the person in one transaction. Unlike
                    // in cases 0 and 1, a failure here closes the realm and is rethrown to the
                    // caller.
                    Realm realm = RealmHelper.getInstance();
                    try {
                        realm.executeTransaction(new PersonTransaction(this.person, 1));
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } catch (Throwable th) {
                            kotlin.io.CloseableKt.closeFinally(realm, t);
                            throw th;
                        }
                    }
                    realm.close();
                    return Unit.INSTANCE;
                }
