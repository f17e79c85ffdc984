// Dead cases of unnamed/TaskDispatcher2.java (modes nothing builds for that callback; they name classes or members that exist nowhere): execute 3, 6, 9, 17, 20 (SharedState, FriendRequestStore, PermissionRequest, CallLog.setCallState, MeetingCallChecker); onSuccess 10, 16 (ErrorFactory2.logConcat, FriendNotifier.notifyRemoved); test 2 (KeyedItem); accept 21, 22 (ImLogHelper's names; the class now logs them on ImTracker's); subscribe's default body (PageFetcher, TextPolicy, CodePointUtil). Moved here unchanged; kept out of the build (out-of-build.txt).
                // Sets status 10 on the checker whose id equals value. No matching row means no
                // change.
                case 3:
                    SharedState sharedState = ConfDefaults.state;
                    RealmQuery<JTDiscoverConfLog> query2 = realm.where(JTDiscoverConfLog.class);
                    /**
                     * The id match is exact and case-sensitive, so an id that differs only in
                     * letter case is not found and nothing changes.
                     */
                    query2.equalTo("id", uid, Case.SENSITIVE);
                    /**
                     * findFirst returns only the first matching row, so any other row with the
                     * same id keeps its old status.
                     */
                    JTDiscoverConfLog checker = (JTDiscoverConfLog) query2.findFirst();
                    if (checker != null) {
                        checker.setStatus(10);
                        return;
                    }
                    return;
                case 6:
                    /**
                     * Nothing happens unless a request exists for value; if one does, every info
                     * row that findInfos returns for it becomes a separate message.
                     */
                    ROFriendRequest request = FriendRequestStore.findRequest(realm, this.value);
                    if (request != null) {
                        RequestInfoList infos = FriendRequestStore.findInfos(realm, this.value, 12);
                        Iterator it = infos.iterator();
                        while (it.hasNext()) {
                            ROFriendRequestInfo info = (ROFriendRequestInfo) it.next();
                            // Unread rows are marked read, but rows that were already read still
                            // go through the rest of the loop and still become messages.
                            if (!info.isRead()) {
                                info.setRead(true);
                            }
                            String from = info.getFromUid();
                            ServerFriend friend = request.getFriend();
                            // getClass() throws NullPointerException here when the request has no
                            // friend, so no message is built for that request.
                            friend.getClass();
                            String fromNick = DurationFormatter.displayName(friend, null);
                            Application application = AppContext2.getApplication();
                            application.getClass();
                            String content = FriendRequestText.describe(info, application);
                            long requestTime = info.getRequestTime();
                            String fromUid = info.getFromUid();
                            ServerFriend friend2 = request.getFriend();
                            friend2.getClass();
                            String fromName = DurationFormatter.displayName(friend2, null);
                            long serverTime = info.getServerTime();
                            // Each info gives one Text message from its sender, with the described
                            // request as content. Status 2 is set before the message is added.
                            CallLog requestLog = CallLog.create(-1, requestTime, realm, from, null, fromNick, "Text", content, null, fromUid, fromName, serverTime, false);
                            requestLog.status = 2;
                            CallLogRepository.addMessage(realm, requestLog);
                        }
                        return;
                    }
                    return;
                case 9:
                    RealmQuery<PermissionRequest> query4 = realm.where(PermissionRequest.class);
                    query4.equalTo("imdnId", uid, Case.SENSITIVE);
                    /**
                     * allowed is stored as text, so rows already holding the string "false" are
                     * skipped. The first other row for this imdnId gets "false".
                     */
                    query4.notEqualTo("allowed", "false", Case.SENSITIVE);
                    PermissionRequest apply = (PermissionRequest) query4.findFirst();
                    if (apply != null) {
                        apply.setAllowed("false");
                        return;
                    }
                    return;
                case 17:
                    RealmQuery<CallLog> callQuery2 = realm.where(CallLog.class);
                    callQuery2.equalTo("type", "Voice", Case.SENSITIVE);
                    callQuery2.equalTo("imdnId", uid, Case.SENSITIVE);
                    callQuery2.equalTo("incoming", true);
                    /**
                     * not() negates only the in() that follows. The query therefore keeps incoming
                     * Voice rows for this imdnId whose state is none of 102, 112 or 113.
                     */
                    callQuery2.not();
                    callQuery2.in("state", new Integer[]{102, 112, 113});
                    CallLog voiceCall = (CallLog) callQuery2.findFirst();
                    if (voiceCall != null) {
                        // Setting 102 moves the row into the excluded set, so a second run finds
                        // no row and changes nothing.
                        voiceCall.setCallState(102);
                        return;
                    }
                    return;
                case 20:
                    /**
                     * For each conversation with this uid, its conference record is deleted. Its
                     * scheduled log is also deleted unless that log is null or its state is 0. For
                     * a meeting uid, its VideoCall and AudioCall logs are deleted too.
                     */
                    RealmQuery<CallConversation> conQuery2 = realm.where(CallConversation.class);
                    conQuery2.equalTo("uid", uid, Case.SENSITIVE);
                    RealmResults conversations = conQuery2.findAll();
                    Iterator it2 = conversations.iterator();
                    while (it2.hasNext()) {
                        CallConversation conversation = (CallConversation) it2.next();
                        RealmObject scheduled = conversation.getConfRecord();
                        if (scheduled != null) {
                            scheduled.deleteFromRealm();
                        }
                        ConfScheduledLog scheduledLog = conversation.getScheduledLog();
                        if (!(scheduledLog == null || scheduledLog.getState() == 0)) {
                            scheduledLog.deleteFromRealm();
                        }
                        // This test depends only on uid, so every conversation repeats the same
                        // deletion; after the first pass the query finds no rows.
                        if (MeetingCallChecker.isMeetingUid(uid)) {
                            RealmQuery<CallLog> callQuery3 = realm.where(CallLog.class);
                            callQuery3.equalTo("uid", uid, Case.SENSITIVE);
                            callQuery3.in("type", new String[]{"VideoCall", "AudioCall"});
                            RealmResults requests = callQuery3.findAll();
                            requests.deleteAllFromRealm();
                        }
                    }
                    /**
                     * The conversations are deleted last, after the loop has read and removed the
                     * records linked to them.
                     */
                    conversations.deleteAllFromRealm();
                    return;

            case 10:
                ErrorFactory2.logConcat(3, "deny.ok:", this.value, "JTKidsFriendControlManager");
                return;
            case 16:
                FriendNotifier.notifyRemoved(this.value);
                return;
            case 2:
                KeyedItem item = (KeyedItem) td;
                /**
                 * This matches when the item's key equals value2; TextUtils.equals also treats two
                 * nulls as equal.
                 */
                return TextUtils.equals(item.key, value2);
            case 21:
                CallLog callLog = (CallLog) log;
                Person person = ImLogHelper.personOf(callLog);
                String type = ImLogHelper.typeOf(callLog);
                String to = ImLogHelper.targetOf(person);
                String country = person.country;
                /**
                 * A person with no country is logged as "none", so the event always carries the
                 * country field.
                 */
                if (country == null) {
                    country = "none";
                }
                Analytics.logEvent("imSend", "type", type, "to", to, "country", country, "from", this.value);
                /**
                 * ImUsed is logged only once: the first send sets the static flag, and nothing
                 * here clears it.
                 */
                if (!ImLogHelper.imUsedLogged) {
                    Analytics.logEvent("ImUsed");
                    ImLogHelper.imUsedLogged = true;
                    return;
                }
                return;
            case 22:
                CallLog callLog2 = (CallLog) log;
                Person person2 = ImLogHelper.personOf(callLog2);
                String type2 = ImLogHelper.typeOf(callLog2);
                String to2 = ImLogHelper.targetOf(person2);
                String country2 = person2.country;
                if (country2 == null) {
                    country2 = "none";
                }
                /**
                 * Because this case runs on success, it always reports "ok" and passes true, 0 and
                 * null to logSendResult.
                 */
                Analytics.logEvent("imSendResult", "type", type2, "to", to2, "country", country2, "from", this.value, "result", "ok");
                ImLogHelper.logSendResult(callLog2, true, 0, null, this.value);
                return;

            default:
                try {
                    // The page for uid is loaded and cleaned under the basic policy. Its text is
                    // then normalized and trimmed, and the result is emitted once before
                    // completing.
                    OwnerHolder body = PageFetcher.connect(uid).load().body();
                    TextPolicy policy = TextPolicies.basic;
                    OwnerHolder phoneNumber = new ITrackSelection(policy).clean(body, body);
                    String nation;
                    if (phoneNumber != null) {
                        String nation2 = phoneNumber.text();
                        StringBuilder b = CodePointUtil.borrowBuilder();
                        CodePointUtil.appendNormalized(nation2, b, false);
                        nation = CodePointUtil.releaseBuilder(b).trim();
                    } else {
                        // When cleaning yields nothing, the empty string is emitted instead of an
                        // error.
                        nation = "";
                    }
                    emitter.onNext(nation);
                    emitter.onComplete();
                } catch (Throwable th) {
                    // Any failure while loading or cleaning becomes onError. Once the subscriber
                    // has disposed, the error is dropped instead.
                    if (!emitter.isDisposed()) {
                        emitter.onError(th);
                    }
                }
                return;
    // onSuccess kind 15, built only by the dead piece FriendRequestAction.2; it names FriendNotifier, found nowhere.
            case 15:
                String str = this.value;
                /**
                 * getClass() throws NullPointerException when value is null, so no notification
                 * goes out for it.
                 */
                str.getClass();
                FriendNotifier.notifyChanged(str);
                return;
