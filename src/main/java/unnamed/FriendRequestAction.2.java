// Dead case of unnamed/FriendRequestAction.java (mode 0, which nothing builds; only mode 1 is built, by NewFriendsSupportFragment; it names ValueTaskDispatcher, which exists nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                Integer value = (Integer) p;
                String uid = request.getUid();
                RealmHelper.getInstance().executeTransactionAsync(new ValueTaskDispatcher(28, value, uid), new TaskDispatcher2(uid, 15), null);
                return unit;
            }
