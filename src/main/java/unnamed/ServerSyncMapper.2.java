// Dead cases of unnamed/ServerSyncMapper.java (kinds 0-3, 5-7, 11-15, 18, 22-28 and the default: only 9, 10, 20 and 21 are built from outside, and the others are built only inside these dead cases; they name classes or members that exist nowhere, e.g. TaskObservable, RequestTask, ResultCombiner, RxHelpers, ServerGroupQuery, GroupCreator.fetchGroup), moved here unchanged; kept out of the build (out-of-build.txt).
                case 0: {
                    // Wraps the string input in a RequestTask of kind 28. The chairman branch of
                    // case 7 ends here, so whatever reaches this case is cast to String.
                    return new TaskObservable(new RequestTask((String) configObject, 28), 5);
                }
                case 1: {
                    // Input is the context first, a ConfScheduledLog second and a Boolean third.
                    // With true, the conference is requested by its number (RequestTask 29) and
                    // combined with the pair. ServerSyncMapper(3) then turns the result into a
                    // confirmation message.
                    final Pair3 pair = (Pair3) configObject;
                    if ((Boolean) pair.third) {
                        final TaskObservable request = new TaskObservable(new RequestTask(((ConfScheduledLog) pair.second).getConfNumber(), 29), 5);
                        return Observable.zip(new ObservableDoOnEach(request, new ResponseConsumer(4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Observable.just(pair), new ResultCombiner(6)).map(new ServerSyncMapper(3));
                    }
                    // With false, no request is made. The step goes on only while the user is in a
                    // call whose conference number matches the log's; otherwise AbortedException
                    // ends the chain, and case 6 turns it into TRUE through onErrorReturnItem.
                    final CallSessionManager sessions = CallSessions.current;
                    if (!sessions.isInCall(null, false) || !TextUtils.equals(sessions.getCurrentCall().confNumber, ((ConfScheduledLog) pair.second).getConfNumber())) {
                        throw ExceptionUtils.propagate(new AbortedException());
                    }
                    final Context context = (Context) pair.first;
                    return Observable.just(new Pair3(context, context.getString(R.string.conf_schedule_delete_participant), null));
                }
                case 2: {
                    final Pair3 pair = (Pair3) configObject;
                    // The host in third place owns the dialog. A FragmentActivity is used as is,
                    // and anything else is cast to Fragment, so the host must be one of the two
                    // types.
                    final Object host = pair.third;
                    final ConfirmDialogBuilder builder;
                    if (host instanceof androidx.fragment.app.FragmentActivity) {
                        builder = new ConfirmDialogBuilder((androidx.fragment.app.FragmentActivity) host);
                    } else {
                        builder = new ConfirmDialogBuilder((androidx.fragment.app.Fragment) host);
                    }
                    builder.message = (CharSequence) pair.second;
                    builder.positiveText = ((Context) pair.first).getString(R.string.Confirm);
                    // The dialog result goes through ServerSyncMapper(4), and the single is built
                    // with Boolean.FALSE passed as its default item.
                    final MapObservable confirmed = RxHelpers.showDialog(builder).map(new ServerSyncMapper(4));
                    return new DefaultItemObservable(confirmed, Boolean.FALSE, 2).asSingle();
                }
                case 3: {
                    final Pair3 pair = (Pair3) configObject;
                    final ConfQuery query = (ConfQuery) pair.second;
                    // An empty participant list aborts with AbortedException instead of building a
                    // message.
                    if (query.participants.isEmpty()) {
                        throw ExceptionUtils.propagate(new AbortedException());
                    }
                    final Context context = (Context) pair.first;
                    final String message;
                    // For an instant conference, the text depends on whether the current user's
                    // uid is among the participants: found gives conf_schedule_going, and not
                    // found gives conf_schedule_already_participants. A non-instant one always
                    // gets conf_schedule_delete_participant.
                    if (((ConfScheduledLog) pair.third).isInstant()) {
                        // the current user is already among the participants
                        boolean joined = false;
                        final ArrayList participants = query.participants;
                        for (int i = 0; i < participants.size(); i++) {
                            if (TextUtils.equals(((ConfParticipant) participants.get(i)).account.uid, JTProfileManager.getInstance().getUeUid())) {
                                joined = true;
                                break;
                            }
                        }
                        message = joined ? context.getString(R.string.conf_schedule_going) : context.getString(R.string.conf_schedule_already_participants);
                    } else {
                        message = context.getString(R.string.conf_schedule_delete_participant);
                    }
                    // Returns a plain Pair3 rather than an Observable because case 1 applies this
                    // case with map, not flatMap. The third slot is left null.
                    return new Pair3(context, message, null);
                }
                case 5: {
                    final Pair3 pair = (Pair3) configObject;
                    // Case 6's confirmation runs first, subscribed on the IO scheduler. Its
                    // Boolean, after ResultCombiner(9), is zipped with the pair and handed to case
                    // 7, which sends the server request.
                    final Observable attendeeCheck = Observable.just(pair).subscribeOn(RxSchedulers.io()).flatMap(new ServerSyncMapper(6));
                    final Observable leaveResult = Observable.zip(new TransformObservable(attendeeCheck, new ResultCombiner(9), 3), Observable.just(pair), new ResultCombiner(8)).flatMap(new ServerSyncMapper(7));
                    // Case 7's result then passes through ResultMapper(27) and, zipped with the
                    // pair again, through ResultMapper(28). ConfStateConsumer runs when the chain
                    // is subscribed, and ConfResultFunction shapes the final output.
                    final Observable updateResult = Observable.zip(new MapObservable(leaveResult, new ResultMapper(27), 2), Observable.just(pair), new ResultCombiner(8)).flatMap(new ResultMapper(28));
                    final ObservableDoOnLifecycle withState = new ObservableDoOnLifecycle(updateResult, new ConfStateConsumer(pair, 4), Functions.EMPTY_ACTION);
                    return new TransformObservable(withState, new ConfResultFunction(pair, 1), 2);
                }
                case 6: {
                    final Pair3 pair = (Pair3) configObject;
                    final ConfScheduledLog log = (ConfScheduledLog) pair.second;
                    // A canceled conference needs no confirmation, so TRUE is emitted at once.
                    if (log.isCanceled()) {
                        return Observable.just(Boolean.TRUE);
                    }
                    // Otherwise, whether the current user chairs the conference is zipped with the
                    // pair and passed to case 1. Its result is zipped with the host in third place
                    // and passed to case 2, which shows the dialog. Any error on the way, such as
                    // the AbortedException from case 1 or case 3, becomes TRUE.
                    return Observable.zip(Observable.zip(Observable.just(Boolean.valueOf(TextUtils.equals(log.getChairmanUid(), JTProfileManager.getInstance().getUeUid()))), Observable.just(pair), new ResultCombiner(4)).flatMap(new ServerSyncMapper(1)), Observable.just(pair.third), new ResultCombiner(5)).flatMap(new ServerSyncMapper(2)).onErrorReturnItem(Boolean.TRUE);
                }
                case 7: {
                    final Pair3 pair = (Pair3) configObject;
                    final ConfScheduledLog log = (ConfScheduledLog) pair.second;
                    // A log of type 1 ends the chain with AbortedException before any request is
                    // sent.
                    if (log.getType() == 1) {
                        throw ExceptionUtils.propagate(new AbortedException());
                    }
                    // The chairman sends RequestTask 25 with a one-element list holding the
                    // conference number, followed by ResultMapper(29) and case 0, each step zipped
                    // with that number. Any other user sends RequestTask 27 with the number alone.
                    if (TextUtils.equals(log.getChairmanUid(), JTProfileManager.getInstance().getUeUid())) {
                        final ArrayList confNumbers = CollectionsKt.arrayListOf(new String[]{log.getConfNumber()});
                        return Observable.zip(Observable.zip(new TaskObservable(new RequestTask(confNumbers, 25), 5), Observable.just(log.getConfNumber()), new ZipCombiner(20)).flatMap(new ResultMapper(29)), Observable.just(log.getConfNumber()), new ZipCombiner(20)).flatMap(new ServerSyncMapper(0));
                    }
                    return new TaskObservable(new RequestTask(log.getConfNumber(), 27), 5);
                }
                case 11: {
                    // Text that is not a JSON array makes the JSONArray constructor throw
                    // JSONException. An empty array becomes a "notify error" failure, so only a
                    // non-empty array is returned.
                    final JSONArray jsonArray = new JSONArray(((String) configObject));
                    if (jsonArray.length() > 0) {
                        return jsonArray;
                    }
                    throw RxHelpers.newError("notify error");
                }
                case 12: {
                    // Each id slot starts empty, so an id type missing from the array is stored
                    // below as an empty string, replacing any earlier value.
                    String username = "";
                    String familyId = "";
                    String phone = "";
                    String parentPhone = "";
                    String email = "";
                    String countryCode = "";
                    String huawei = "";
                    String uuid = "";
                    String facebook = "";
                    String google = "";
                    final ArrayList amazonUserIds = new ArrayList<>();
                    // Each element is read as a type and value pair; optString yields an empty
                    // string for a missing key. A repeated type keeps its last value, except
                    // amazonUserId, which collects every value in order. Unknown types are
                    // skipped.
                    for (int i = 0; i < ((JSONArray) configObject).length(); i++) {
                        final JSONObject jsonObject = ((JSONArray) configObject).getJSONObject(i);
                        final String idType = jsonObject.optString("MtcUeIdTypeKey");
                        final String id = jsonObject.optString("MtcUeIdKey");
                        switch (idType) {
                            case "username": {
                                username = id;
                                break;
                            }
                            case "phone": {
                                // A phone entry also sets the country code, taken from the number
                                // itself.
                                countryCode = PhoneNumbers.getCountryCode(id);
                                phone = id;
                                break;
                            }
                            case "familyId": {
                                familyId = id;
                                break;
                            }
                            case "parentPhone": {
                                // keep only the part before '#'
                                parentPhone = "";
                                // Only a value containing '#' keeps anything: "12345#x" gives
                                // "12345", while a value without '#' leaves parentPhone empty.
                                if (!TextUtils.isEmpty(id)) {
                                    final int index = id.indexOf("#");
                                    if (index != -1) {
                                        parentPhone = id.substring(0, index);
                                    }
                                }
                                break;
                            }
                            case "email": {
                                email = id;
                                break;
                            }
                            case "huawei": {
                                huawei = id;
                                break;
                            }
                            case "uuid": {
                                uuid = id;
                                break;
                            }
                            case "facebook": {
                                facebook = id;
                                break;
                            }
                            case "google": {
                                google = id;
                                break;
                            }
                            case "amazonUserId": {
                                amazonUserIds.add(id);
                            }
                        }
                    }
                    boolean needSaveProvision = false;
                    // The id type the account itself uses is never overwritten in MtcUeDb. For
                    // every other type, a differing value is written there and marks the provision
                    // for saving, while JTProfileManager receives each value unconditionally.
                    final String origIdType = MtcUeDb.Mtc_UeDbGetIdTypeX();
                    if (!"username".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetUserName(), username)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetUserName(username);
                    }
                    JTProfileManager.getInstance().save(username, "cyvabexId");
                    // Phone and country code are compared and written separately, but both are
                    // skipped when phone is the account's own id type. A changed country code is
                    // also written through MtcProfDb.
                    if (!"phone".equals(origIdType)) {
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetPhone(), phone)) {
                            needSaveProvision = true;
                            MtcUeDb.Mtc_UeDbSetPhone(phone);
                        }
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetAuthCountryCode(), countryCode)) {
                            needSaveProvision = true;
                            MtcUeDb.Mtc_UeDbSetAuthCountryCode(countryCode);
                            MtcProfDb.Mtc_ProfDbSetCountryCode(countryCode);
                        }
                    }
                    JTProfileManager.getInstance().save(phone, "phone");
                    JTProfileManager.getInstance().save(countryCode, "Ue.CountryCode");
                    JTProfileManager.getInstance().save(parentPhone, "parentPhone");
                    if (!"facebook".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetFacebook(), facebook)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetFacebook(facebook);
                    }
                    JTProfileManager.getInstance().save(facebook, "Ue.Facebook");
                    if (!"google".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetGoogle(), google)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetGoogle(google);
                    }
                    JTProfileManager.getInstance().save(google, "Ue.Google");
                    if (!"email".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetEmail(), email)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetEmail(email);
                    }
                    JTProfileManager.getInstance().save(email, "Ue.Email");
                    if (!"huawei".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetHuawei(), huawei)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetHuawei(huawei);
                    }
                    JTProfileManager.getInstance().save(huawei, "Ue.Huawei");
                    // uuid and familyId are kept only in JTProfileManager, with no database
                    // comparison.
                    JTProfileManager.getInstance().save(uuid, "uuid");
                    JTProfileManager.getInstance().save(familyId, "familyId");
                    // The provision is saved once, after all comparisons, and only if at least one
                    // database value changed.
                    if (needSaveProvision) {
                        MtcProf.Mtc_ProfSaveProvision();
                    }
                    // Returns the collected amazonUserId values as a list, in array order; the
                    // list is empty when none appeared.
                    return amazonUserIds;
                }
                case 13: {
                    // With in-app purchases disabled, or with no IAP manager, TRUE is emitted and
                    // no request is made.
                    if (!FeatureFlags2.isIapEnabled()) {
                        return Observable.just(Boolean.TRUE);
                    } else {
                        final IAPManager manager = IapServices.getIapManager();
                        if (!FeatureFlags2.isIapEnabled() || manager == null) {
                            return Observable.just(Boolean.TRUE);
                        } else {
                            // Otherwise the input list goes into a PurchaseRequestTask, and each
                            // emitted result is passed to case 15. Any failure, including one from
                            // case 15, becomes FALSE.
                            return new TaskObservable(new PurchaseRequestTask(25, manager, (List) configObject), 5).flatMap(new ServerSyncMapper(15)).onErrorReturnItem(Boolean.FALSE);
                        }
                    }
                }
                case 14: {
                    // A uuid is created only when none is stored: a random UUID is set as the
                    // server property "uuid" and zipped with itself before ResponseConsumer(20)
                    // and SyncFunction(21), and a failure gives FALSE. An existing uuid gives TRUE
                    // without a request.
                    if (TextUtils.isEmpty(JTProfileManager.getInstance().getUuid())) {
                        final String uuid = UUID.randomUUID().toString();
                        final ZipObservable saved = Observable.zip(ProfileServer.setProperty("uuid", uuid), Observable.just(uuid), new ZipCombiner(20));
                        return new ObservableDoOnEach(saved, new ResponseConsumer(20), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).map(new SyncFunction(21)).onErrorReturnItem(Boolean.FALSE);
                    }
                    return Observable.just(Boolean.TRUE);
                }
                case 15: {
                    // Sets the server property "amazonUserId". Unlike case 14, there is no error
                    // fallback here, so a failure reaches the caller.
                    final String amazonUserId = (String) configObject;
                    return Observable.zip(ProfileServer.setProperty("amazonUserId", amazonUserId), Observable.just(amazonUserId), new ZipCombiner(20)).map(new SyncFunction(21));
                }
                case 18: {
                    return new TaskObservable(new GroupRequestTask((String) configObject, 17), 5);
                }
                case 22: {
                    // The Long input becomes the third argument of GroupRequestTask 21, and
                    // MultiTaskHandler(8) runs on each emitted item without replacing it.
                    return new TaskObservable(new GroupRequestTask(21, null, (Long) configObject), 5).doOnNext(new MultiTaskHandler(8));
                }
                case 23: {
                    return new TaskObservable(new RequestTask((String) configObject, 22), 5);
                }
                case 24: {
                    // Emits TRUE without a request when no store account is required or a store
                    // user id is already stored; StoreAccountSync runs only otherwise.
                    if (!FeatureFlags2.storeAccountRequired) {
                        return Observable.just(Boolean.TRUE);
                    }
                    return !TextUtils.isEmpty(JTProfileManager.getInstance().getStoreUserId()) ? Observable.just(Boolean.TRUE) : StoreAccountSync.sync();
                }
                case 25: {
                    // Fetches groups changed since the stored serverGroupUpdateTime, passing -1
                    // when none is stored.
                    return GroupCreator.fetchGroupsSince(JTProfileManager.getInstance().data.optLong("serverGroupUpdateTime", -1L));
                }
                case 26: {
                    // The Realm is opened here and closed in finally on every path. copyFromRealm
                    // makes detached groups, so the returned list stays readable after the close,
                    // and an empty query yields an empty list.
                    final Realm dataStore = RealmHelper.getRealm();
                    Throwable throwable = null;
                    try {
                        final ArrayList hasDetailGroups = CollectionsKt.arrayListOf(new ServerGroup[0]);
                        final RealmResults groups = ServerGroupQuery.groupsQuery(dataStore).findAll();
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            hasDetailGroups.add((ServerGroup) dataStore.copyFromRealm((ServerGroup) iterator.next()));
                        }
                        return hasDetailGroups;
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        if (dataStore != null) {
                            // When the body has already thrown, a failure while closing is
                            // attached as suppressed, so the first exception is the one that
                            // propagates.
                            if (throwable != null) {
                                try {
                                    dataStore.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            } else {
                                dataStore.close();
                            }
                        }
                    }
                }
                case 27: {
                    final List serverGroups = (List) configObject;
                    // An empty list gives FALSE. Otherwise every group goes through
                    // SyncFunction(4), and CollectObservable gathers the results.
                    return serverGroups.isEmpty() ? Observable.just(Boolean.FALSE) : new CollectObservable(Observable.fromIterable(serverGroups).flatMap(new SyncFunction(4)), 4);
                }
                case 28: {
                    final Realm dataStore = RealmHelper.getRealm();
                    Throwable throwable = null;
                    try {
                        // No own group gives (FALSE, null, null). A found group gives TRUE with a
                        // detached copy, which stays usable after the Realm is closed in finally.
                        final ServerGroup ownGroup = ServerGroupQuery.findOwnGroup(dataStore);
                        if (ownGroup == null) {
                            return new Pair3(Boolean.FALSE, null, null);
                        }
                        return new Pair3(Boolean.TRUE, (ServerGroup) dataStore.copyFromRealm(ownGroup), null);
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        if (dataStore != null) {
                            if (throwable != null) {
                                try {
                                    dataStore.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            } else {
                                dataStore.close();
                            }
                        }
                    }
                }
                default: {
                    // Every value not matched above fetches one group by the string id.
                    return GroupCreator.fetchGroup((String) configObject);
                }
// Kind 9, built only in unnamed/ConfActionHandler.2.java (never compiled); names FriendResult, which exists nowhere.
                case 9: {
                    // Input holds a ServerGroup first and a ServerMember second. The call log is
                    // addressed to that member and carries the group's invite info as JSON, and
                    // its type is set to 104 after creation.
                    final FriendResult result = (FriendResult) configObject;
                    final CallLog log = CallLog.create(Person.fromServerMember((ServerMember) result.second), "OrgInvite", JsonParser.toJson(new ServerGroupInviteInfo((ServerGroup) result.first)));
                    log.type = 104;
                    return log;
                }
