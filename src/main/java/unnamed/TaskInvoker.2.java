// Dead case of unnamed/TaskInvoker.java (tag 7: only KidsControlRequest builds it, and nothing builds KidsControlRequest; it names ParentControlState, ParentalEventTracker, FriendDescriber and NullSafe.nameOf, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
                // Event label: firstArg true and remote gives "remoteApprove", true and local
                // gives "localApprove", false and remote gives "remoteDeny", false and local gives
                // "localCancel".
                case 7:
                    Boolean bool2 = (Boolean) this.firstArg;
                    JTKidsParentControlFrom controlFrom = (JTKidsParentControlFrom) this.secondArg;
                    Boolean bool3 = (Boolean) obj;
                    String str = (!bool2.booleanValue() || !ParentControlState.isRemote) ? bool2.booleanValue() ? "localApprove" : ParentControlState.isRemote ? "remoteDeny" : "localCancel" : "remoteApprove";
                    ServerFriend serverFriend = null;
                    // The server friend is looked up only when loginState is non-zero. Otherwise
                    // null is passed to describe.
                    if (StringUtils2.loginState() != 0) {
                        FriendResults friendResults = FriendFactory.findServerFriendsSync(RealmHelper.getInstance(), false);
                        friendResults.getClass();
                        serverFriend = (ServerFriend) CollectionsKt.firstOrNull(friendResults);
                    }
                    ParentalEventTracker.track(NullSafe.nameOf(controlFrom), FriendDescriber.describe(serverFriend), str);
                    return Unit.INSTANCE;
