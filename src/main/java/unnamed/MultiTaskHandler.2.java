// Dead cases of unnamed/MultiTaskHandler.java (accept kinds 3, 6, 8, 13, 17, 18, 21, subscribe kind 9, test kind 7, convert kinds 5 and 27, which nothing builds; they name classes or members that exist nowhere, e.g. FeatureFlags.update, Analytics2.report, PickUserHost, FriendFactory.savePerson, DialogResultHost, MtcResultCallback, StatusEvent, ApiResultMapper, FriendLambdas kind 9), moved here unchanged; kept out of the build (out-of-build.txt).
            case 6:
                /**
                 * Passes the incoming string and the literal "familyId" to the profile manager's
                 * put.
                 */
                String str = (String) object;
                JTProfileManager.getInstance().put(str, "familyId");
                break;
            case 8:
                Locale locale = Locale.US;
                Throwable throwable = (Throwable) object;
                String message = throwable.getMessage();
                /**
                 * Only a non-empty message containing "exceed-limit" is reported. The report text
                 * is "exceed-limit:groupRefresh " followed by the whole message, sent with "limit"
                 * and false. Any other error is ignored.
                 */
                if (!TextUtils.isEmpty(message)) {
                    if (message.contains("exceed-limit")) {
                        StringBuilder builder = new StringBuilder("exceed-limit:groupRefresh ");
                        builder.append(message);
                        String builderString = builder.toString();
                        Analytics2.report(builderString, "limit", false);
                        break;
                    }
                }
                break;
            case 13:
                /**
                 * Kinds 13 and 21 give the host a fresh DialogResult.
                 */
                PickUserHost result = (PickUserHost) object;
                DialogResult dialogResult = new DialogResult();
                result.dialogResult = dialogResult;
                break;
            case 17:
                ServerFriend serverFriend = (ServerFriend) object;
                Realm asset = RealmHelper.getInstance();
                /**
                 * Kinds 17 and 18 turn the ServerFriend into a Person, set its serverId through
                 * AccountIds.buildUserUri (by phone for 17, by the cyvabex id for 18), and save
                 * it. The Realm is closed on both paths.
                 */
                try {
                    Person person = Person.fromServerFriend(serverFriend);
                    person.serverId = AccountIds.buildUserUri("phone", serverFriend.getPhone());
                    FriendFactory.savePerson(asset, person, true);
                } catch (Throwable th) {
                    try {
                        asset.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    // If closing fails after an earlier error, the close error is attached as
                    // suppressed and the original error is rethrown.
                    throw th;
                }
                /**
                 * On the success path the close sits outside the try, so a failure here propagates
                 * unwrapped.
                 */
                asset.close();
                break;
            case 18:
                ServerFriend serverFriend2 = (ServerFriend) object;
                Realm asset2 = RealmHelper.getInstance();
                try {
                    Person person2 = Person.fromServerFriend(serverFriend2);
                    // Same as kind 17, but the user URI is built from "username" and the cyvabex
                    // id instead of the phone.
                    person2.serverId = AccountIds.buildUserUri("username", serverFriend2.getCyvabexId());
                    FriendFactory.savePerson(asset2, person2, true);
                } catch (Throwable th) {
                    try {
                        asset2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                asset2.close();
                break;
            case 21:
                DialogResultHost result2 = (DialogResultHost) object;
                DialogResult dialogResult2 = new DialogResult();
                result2.getClass();
                result2.dialogResult = dialogResult2;
                break;
            case 9:
                /**
                 * Kind 9 registers a callback and starts the delete-user call. Only a non-ZOK
                 * start result is handled here: the callback is unregistered and, unless the
                 * observer is disposed, error -102 is emitted.
                 */
                long addCallback = MtcNotify.addCallback(new MtcResultCallback(observer, 21));
                if (MtcUe.Mtc_UeDeleteUser(addCallback, 0) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(addCallback);
                    if (!observer.isDisposed()) {
                        DialogBuilderKt.emitError(-102, null, observer);
                        return;
                    }
                }
                break;
            case 7:
                /**
                 * Kind 7 accepts only valid events whose type is 16, 17 or 18.
                 */
                StatusEvent e = (StatusEvent) object;
                if (e.isValid()) {
                    int i = e.type;
                    return i == 16 || i == 17 || i == 18;
                }
                return false;
            case 5:
                /**
                 * Kinds 5 and 27 chain a flatMap onto the single, with a different mapper for each
                 * kind.
                 */
                return single.flatMap(new ApiResultMapper(7));
            case 27:
                FriendLambdas lambda2 = new FriendLambdas(9);
                return single.flatMap(new FunctionWrapper(lambda2, 22));
            case 3:
                Context context = (Context) object;
                /**
                 * Kind 3 passes the context and 1 to FeatureFlags.update.
                 */
                FeatureFlags.update(context, 1);
                break;
// subscribe's default (no kind is built as an ObservableOnSubscribe; names MtcResultCallback and DialogBuilderKt.emitError, found nowhere), moved here unchanged:
            default:
                /**
                 * Same pattern as kind 9, but it starts Mtc_UeGetAllRelations and registers the
                 * callback with kind 22.
                 */
                long addCallback2 = MtcNotify.addCallback(new MtcResultCallback(observer, 22));
                if (MtcUe.Mtc_UeGetAllRelations(addCallback2) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(addCallback2);
                    if (!observer.isDisposed()) {
                        DialogBuilderKt.emitError(-102, null, observer);
                        return;
                    }
                }
