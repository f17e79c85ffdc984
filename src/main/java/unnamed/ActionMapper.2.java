// Dead parts of unnamed/ActionMapper.java (the modes that no built mapper selects and that name classes or members found nowhere: 0-6, 9-27 and the default; the modes built are 8 by BottomActionPanel, 7 by BottomActionPanelFunction and 28 by CallFragmentMapper; 27 only by case 25; TalkieGuideDialogFragment's two-argument form is no constructor of this class), moved here unchanged; kept out of the build (out-of-build.txt).
                case 0: {
                    // Mode 0 takes a triple whose first item is the verified QR response, whose
                    // second is the activity and whose third is the raw QR string. It branches on
                    // the response's code type: "joinGroup", the three parent-account types, or
                    // anything else.
                    ValueTriple triple = (ValueTriple) obj;
                    String codeType = ((VerifyQRCodeResponse) triple.first).getInfo().getCodeType();
                    AsyncValue outcome;
                    if ("joinGroup".equals(codeType)) {
                        FragmentActivity activity = (FragmentActivity) triple.second;
                        VerifyQRCodeResponse response = (VerifyQRCodeResponse) triple.first;
                        String groupInfo = (String) response.getInfo().getInfo().get("groupInfo");
                        String uid = response.getInfo().getUid();
                        String senderName = (String) response.getInfo().getInfo().get("senderName");
                        // The "groupInfo" string from the response's info map is run through
                        // StringDecoder.decode before it is parsed into a ServerGroupInviteInfo.
                        // requireNonNull then stops the flow with a NullPointerException when
                        // parsing yields null.
                        ServerGroupInviteInfo info = (ServerGroupInviteInfo) JsonUtils.fromJson(ServerGroupInviteInfo.class,
                                StringDecoder.decode(groupInfo));
                        Objects.requireNonNull(info);
                        // The sender uid and display name come from the response, not from the
                        // decoded invite, so they overwrite whatever the invite JSON held.
                        info.setSenderUid(uid);
                        info.setSenderDisplayName(senderName);
                        String groupId = info.getGroupId();
                        ServerGroup group = null;
                        // try-with-resources closes the realm at the end of the block. That is why
                        // the match is detached with copyFromRealm: the copy stays readable after
                        // the close.
                        try (RealmInstance realm = RealmHelper.getInstance()) {
                            RealmQuery query = realm.where(ServerGroup.class);
                            query.equalTo("id", groupId, Case.SENSITIVE);
                            // firstOrNull yields null when no ServerGroup has this exact,
                            // case-sensitive id, and group then stays null.
                            ServerGroup found = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                            if (found != null) {
                                group = (ServerGroup) realm.copyFromRealm(found);
                            }
                        }
                        // A local group with the invite's id means the user already has it, so its
                        // relation details open and the flow emits TRUE straight away.
                        if (group != null) {
                            // Already a member: open the group's details.
                            Person person = Person.fromGroup(group);
                            Intent intent = new Intent(activity,
                                    JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
                            intent.putExtra("key_relation", person);
                            activity.startActivity(intent);
                            outcome = AsyncValue.of(Boolean.TRUE);
                        } else {
                            // With no local group, a "GroupShare" call log is built and shown
                            // through the share sheet.
                            String groupName = info.getGroupName();
                            String json = JsonUtils.toJson(info);
                            JSONObject object = new JSONObject(json);
                            // The JSON keeps the invite's own fields and also carries the whole
                            // serialized invite under "infoGroupShareUserData", tagged with
                            // "infoType" "GroupShare".
                            object.put("infoGroupShareUserData", json);
                            object.put("infoType", "GroupShare");
                            String extra = object.toString();
                            // The summary is the group_share_summary text for the group name,
                            // wrapped by the square_brackets_format string.
                            String summary = activity.getString(R.string.square_brackets_format,
                                    activity.getString(R.string.group_share_summary, groupName));
                            // The log gets a fresh random UUID each time, so two shares of the
                            // same invite produce distinct logs.
                            CallLog log = CallLog.create(-1, SessionInfo.getUid(), null, groupId, null, groupName,
                                    "GroupShare", summary, extra, uid, senderName, UUID.randomUUID().toString(), false);
                            ScreenHost host = activity.getScreenHost();
                            // What this branch emits is whatever ValueMappers(15) makes of the
                            // share sheet's result, not a plain Boolean.
                            outcome = ShareSheetLauncher.show(host, log).map(new ValueMappers(15));
                        }
                    } else if (codeType.equals("parentAccountAdd") || codeType.equals("parentAccountForgotPassword")
                            || codeType.equals("parentAccountForgotPasscode")) {
                        // The kids build rejects all three parent-account types with JTException
                        // -149, whose message ends with the code type.
                        if (AppVariant.isKids) {
                            throw Exceptions.propagate(new JTException(-149, "wrong app with QR code type:".concat(codeType)));
                        }
                        VerifyQRCodeResponse response = (VerifyQRCodeResponse) triple.first;
                        FragmentActivity activity = (FragmentActivity) triple.second;
                        String qrCode = (String) triple.third;
                        // The code type is read from the response again here, and the switch
                        // dispatches on that second read.
                        String parentCodeType = response.getInfo().getCodeType();
                        if (parentCodeType != null) {
                            switch (parentCodeType) {
                                case "parentAccountAdd":
                                    // The add flow nests two observed stages over the response and
                                    // then maps it. It then flatMaps into an ActivityStep that
                                    // holds the activity and the raw QR string, and maps the
                                    // result once more.
                                    return new ObservedValue(
                                            new ObservedValue(AsyncValue.of(response),
                                                    new StepCallback(new StepFunction(6), 16),
                                                    CallbackDefaults.DEFAULT_SINK, CallbackDefaults.DEFAULT_CALLBACK),
                                            new StepCallback(new StepFunction(11), 25),
                                            CallbackDefaults.DEFAULT_SINK, CallbackDefaults.DEFAULT_CALLBACK)
                                            .map(new StepMapper(new StepFunction(13), 27))
                                            .flatMap(new StepAdapter(new ActivityStep(activity, qrCode, 3), 5))
                                            .map(new StepAdapter(new StepFunction(24), 6));
                                case "parentAccountForgotPassword":
                                    // The forgot-password and forgot-passcode types share one
                                    // confirmation helper and differ only in the prompt string
                                    // resource.
                                    return KidBindingHelperKt.requestConfirmation(response, activity, qrCode,
                                            R.string.Allow_to_reset_password_format);
                                case "parentAccountForgotPasscode":
                                    return KidBindingHelperKt.requestConfirmation(response, activity, qrCode,
                                            R.string.Allow_to_reset_parental_passcode_format);
                            }
                        }
                        // Reached only when the re-read code type is null or matches none of the
                        // three strings; the message names that type.
                        throw Exceptions.propagate(new JTException(-137,
                                Texts.concat("unImplement parent account code type:", response.getInfo().getCodeType())));
                    } else {
                        // Code types other than "joinGroup" and the parent-account types emit
                        // FALSE rather than failing.
                        outcome = AsyncValue.of(Boolean.FALSE);
                    }
                    return outcome;
                }
                /**
                 * Mode 1 passes the string through unchanged while the user is logged in.
                 * Otherwise it fails with "not logined".
                 */
                case 1: {
                    String str = (String) obj;
                    if (!LoginState.isLoggedIn()) {
                        throw FlowSupport.failure("not logined");
                    }
                    return str;
                }
                case 2:
                    return StickerState.reduce(new ErrorMessages(), (String) obj);
                /**
                 * Mode 3 reads a Boolean from the triple's first item. TRUE asks for both
                 * RECORD_AUDIO and CAMERA with the video-call rationale, and FALSE makes the basic
                 * request for the activity in the second item.
                 */
                case 3: {
                    ValueTriple triple = (ValueTriple) obj;
                    AsyncValue outcome;
                    if ((Boolean) triple.first) {
                        Object requests = PermissionRequests.class;
                        FragmentActivity activity = (FragmentActivity) triple.second;
                        String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
                        String rationale = activity.getString(R.string.Permission_video_call);
                        outcome = PermissionRequests.request(activity, permissions, rationale);
                    } else {
                        Object requests = PermissionRequests.class;
                        outcome = PermissionRequests.requestBasic((FragmentActivity) triple.second);
                    }
                    return outcome;
                }
                case 4:
                    /**
                     * Mode 4 turns a denied permission into a failure, so later steps run only
                     * after a grant.
                     */
                    if (!((PermissionResult) obj).granted) {
                        throw FlowSupport.failure("permission is not allowed");
                    }
                    return Boolean.TRUE;
                /**
                 * Modes 5 and 6 ignore their Boolean input and always emit a failed value carrying
                 * JTException -150.
                 */
                case 5: {
                    Boolean value = (Boolean) obj;
                    return AsyncValue.failed(new JTException(-150, null));
                }
                case 6: {
                    Boolean value = (Boolean) obj;
                    return AsyncValue.failed(new JTException(-150, null));
                }
                /**
                 * Mode 9 parses the string as a JSONObject. Malformed text throws out of this call
                 * rather than yielding a value.
                 */
                case 9:
                    return new JSONObject((String) obj);
                case 10: {
                    JSONObject object = (JSONObject) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    // optInt gives 0 when "result" is absent or not numeric, so such objects pass.
                    // For example, a result of 2 passes, while a result of 1 throws with the code
                    // appended to "invalid result code:".
                    int resultCode = object.optInt("result");
                    if (resultCode != 0 && resultCode != 2) {
                        throw Exceptions.propagate(new JTException(IntText.prefixed(resultCode, "invalid result code:")));
                    }
                    return object;
                }
                /**
                 * Mode 11 discards the object and emits TRUE.
                 */
                case 11: {
                    JSONObject object = (JSONObject) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    return Boolean.TRUE;
                }
                case 12: {
                    Boolean confirmed = (Boolean) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    // For example, TRUE gives {"result":"ok"} and FALSE gives {"result":"cancel"}.
                    return new JSONObject().put("result", confirmed.booleanValue() ? "ok" : "cancel").toString();
                }
                case 13: {
                    Throwable th = (Throwable) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    // Errors other than JTException become an empty string. An JTException
                    // yields NeverValue.INSTANCE instead.
                    return !(th instanceof JTException) ? AsyncValue.of("") : NeverValue.INSTANCE;
                }
                /**
                 * Mode 14 maps an integer status to a result word, for example -3 to "pending" and
                 * 2 to "waiting". Both 0 and every value outside -5..3 give "cancel", so 7 also
                 * gives "cancel".
                 */
                case 14: {
                    String str;
                    switch ((Integer) obj) {
                        case -5:
                            str = "capacity_full";
                            break;
                        case -4:
                            str = "uid_not_found";
                            break;
                        case -3:
                            str = "pending";
                            break;
                        case -2:
                            str = "blockFrom";
                            break;
                        case -1:
                            str = "fail";
                            break;
                        case 1:
                            str = "ok";
                            break;
                        case 2:
                            str = "waiting";
                            break;
                        case 3:
                            str = "parent";
                            break;
                        case 0:
                        default:
                            str = "cancel";
                            break;
                    }
                    return str;
                }
                case 15: {
                    String str = (String) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    // Mode 15 wraps the string as the "result" field, so "ok" becomes
                    // {"result":"ok"}.
                    return new JSONObject().put("result", str).toString();
                }
                case 16: {
                    Integer value = (Integer) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    // Mode 16 does the same with an integer, so 3 becomes {"result":3}.
                    return new JSONObject().put("result", value).toString();
                }
                case 17: {
                    Boolean value = (Boolean) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    // Mode 17 ignores the Boolean and always returns 0.
                    return 0;
                }
                case 18: {
                    Throwable th = (Throwable) obj;
                    int state = BridgeWebViewActivity.INITIAL_STATE;
                    int code;
                    // Errors that are not JTException count as code -199. Codes 5012 and 5013 emit
                    // 1, and any other code emits 3, so a plain IOException gives -199 and then 3.
                    if (th instanceof JTException) {
                        code = ((JTException) th).code;
                    } else {
                        code = -199;
                    }
                    return code != 5012 && code != 5013 ? AsyncValue.of(Integer.valueOf(3)) : AsyncValue.of(Integer.valueOf(1));
                }
                case 19: {
                    // Mode 19 discards its keyed value and emits TRUE.
                    KeyedValue value = (KeyedValue) obj;
                    return Boolean.TRUE;
                }
                case 20: {
                    StopEvent event = (StopEvent) obj;
                    // Mode 20 answers a stop event with NeverValue.INSTANCE instead of a value.
                    return NeverValue.INSTANCE;
                }
                case 21:
                    /**
                     * TRUE only when the ApiResult code is exactly -1; the default mode below
                     * computes the same thing.
                     */
                    return Boolean.valueOf(((ApiResult) obj).code == -1);
                case 22:
                    /**
                     * Mode 22 fails with "disable on cellular net" when given FALSE and otherwise
                     * emits TRUE.
                     */
                    if (!(Boolean) obj) {
                        throw FlowSupport.failure("disable on cellular net");
                    }
                    return Boolean.TRUE;
                case 23: {
                    // Mode 23 records a finished call. The triple holds the JTCall first and an
                    // Integer mode second. The log is found or created, updated in one
                    // transaction, and emitted as a detached copy only when it is not hidden.
                    ValueTriple triple = (ValueTriple) obj;
                    JTCall call = (JTCall) triple.first;
                    AsyncValue outcome;
                    try (RealmInstance realm = RealmHelper.getInstance()) {
                        // Match by local log id, or by a non-empty server call id.
                        RealmQuery query = realm.where(CallLog.class);
                        // A log matches on its local logId, or on a serverCallId that is non-null,
                        // non-empty and equal to the call's. The group keeps an empty server id
                        // from matching other logs that also have none.
                        query.equalTo("logId", call.logId);
                        query.or();
                        query.beginGroup();
                        query.isNotNull("serverCallId");
                        query.isNotEmpty("serverCallId");
                        query.equalTo("serverCallId", call.serverCallId, Case.SENSITIVE);
                        query.endGroup();
                        CallLog log = (CallLog) query.findFirst();
                        // The lookup runs before the transaction opens, so every write from
                        // insertion to the unread update commits or cancels together.
                        realm.beginTransaction();
                        try {
                            if (log == null) {
                                CallLog created = CallLogFactory.fromCall(call);
                                // A new log for second item 8 starts at status 4, which sends it
                                // down the duration branch below.
                                if (((Integer) triple.second).intValue() == 8) {
                                    created.status = 4;
                                }
                                CallLog stored = CallLogStore.insert(realm, created);
                                Objects.requireNonNull(stored);
                                log = stored;
                            }
                            // Found and new logs alike get the call's server id and a "VideoCall"
                            // or "AudioCall" type.
                            log.setServerCallId(call.serverCallId);
                            log.realmSet$type(call.isVideo ? "VideoCall" : "AudioCall");
                            if (log.getStatus() == 4) {
                                // connectedAt must share the elapsedRealtime clock. For example,
                                // connectedAt 10000 and a current value of 70000 store a duration
                                // of 60000 before the status becomes 1.
                                log.realmSet$duration(SystemClock.elapsedRealtime() - call.connectedAt);
                                log.setStatus(1);
                            } else {
                                // Map the call's termination reason to the stored fail reason.
                                int reason;
                                // For example, -206 gives reason 3 when online and 16 when
                                // offline. -200 gives 2 for an outgoing call and 1 otherwise, and
                                // any code not listed gives 0.
                                switch (call.termReason) {
                                    case -211:
                                        reason = 13;
                                        break;
                                    case -210:
                                        reason = 15;
                                        break;
                                    case -209:
                                        reason = 14;
                                        break;
                                    case -208:
                                    case -207:
                                    case -199:
                                    case -2:
                                    case -1:
                                        reason = LoginState.isOnline() ? 17 : 16;
                                        break;
                                    case -206:
                                        reason = LoginState.isOnline() ? 3 : 16;
                                        break;
                                    case -205:
                                        reason = 5;
                                        break;
                                    case -204:
                                        reason = 4;
                                        break;
                                    case -203:
                                        reason = 11;
                                        break;
                                    case -202:
                                        reason = 10;
                                        break;
                                    case -201:
                                        reason = 1;
                                        break;
                                    case -200:
                                        reason = call.isOutgoing ? 2 : 1;
                                        break;
                                    case -9:
                                        reason = 16;
                                        break;
                                    default:
                                        reason = 0;
                                        break;
                                }
                                // Incoming logs get status 3 and sub-status 2 only for termination
                                // -200, otherwise 0. Outgoing logs get status 2 and keep their
                                // sub-status.
                                if (log.isIncoming()) {
                                    log.setStatus(3);
                                    log.setSubStatus(call.termReason == -200 ? 2 : 0);
                                    log.setFailReason(reason);
                                } else {
                                    log.setStatus(2);
                                    log.setFailReason(reason);
                                }
                            }
                            // Every log refreshes its conversation and index entries. Only visible
                            // logs also update the unread state.
                            CallLogSync.updateConversation(realm, log);
                            CallLogIndex.update(realm, log);
                            if (!log.isHidden()) {
                                CallLogSync.updateUnread(realm, log);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            // Any failure cancels a still-open transaction and is logged without
                            // being rethrown, so the outcome below is still computed.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            AppLog.error("CallLogManager", "onCallTermed.commit fail", e);
                        }
                        // The emitted log is copied out of the realm before the try block closes
                        // it. A null or hidden log emits NeverValue instead.
                        outcome = log != null && !log.isHidden()
                                ? AsyncValue.of((CallLog) realm.copyFromRealm(log))
                                : NeverValue.INSTANCE;
                    }
                    return outcome;
                }
                /**
                 * Mode 24 builds an unsaved missed-call log from a JSON call event. Malformed
                 * JSON, an excluded termination reason and an already-known server call id all
                 * fail.
                 */
                case 24: {
                    String str = (String) obj;
                    JSONObject object;
                    try {
                        // Malformed JSON is rethrown as an JTException whose message starts with
                        // "onCallMissed fail:".
                        object = new JSONObject(str);
                    } catch (Exception e) {
                        throw Exceptions.propagate(new JTException(ErrorText.appendTo(e, new StringBuilder("onCallMissed fail:"))));
                    }
                    String termReason = object.optString("MtcCallTermReasonKey");
                    // Only the exact reason string "User Terminate:1109" is excluded; its message
                    // starts with "onCallMissed fail:reason not match - ".
                    if ("User Terminate:1109".equals(termReason)) {
                        throw Exceptions.propagate(new JTException(Texts.concat("onCallMissed fail:reason not match - ", termReason)));
                    }
                    CallLog log;
                    try (RealmInstance realm = RealmHelper.getInstance()) {
                        String serverCallId = object.optString("MtcCallServerIdKey");
                        CallLog existing = CallLogRepository.findByServerCallId(realm, serverCallId);
                        // A known log with status 0 fails with JTException -138 carrying the
                        // server call id, which mode 25 picks up. Any other status fails with a
                        // message naming that status.
                        if (existing != null) {
                            if (existing.getStatus() == 0) {
                                throw Exceptions.propagate(new JTException(-138, serverCallId));
                            }
                            throw Exceptions.propagate(new JTException("onCallMissed fail:call exist, and state is " + existing.getStatus()));
                        }
                        String userData = object.optString("MtcUserDataKey");
                        int callType;
                        // call_type_key from the user-data JSON wins. When user data is empty or
                        // the key is 0, the video flag decides: 3 for video and 2 for audio. Only
                        // 3 later becomes "VideoCall".
                        if (!TextUtils.isEmpty(userData)) {
                            callType = new JSONObject(userData).optInt("call_type_key");
                        } else {
                            callType = 0;
                        }
                        if (callType == 0) {
                            callType = object.optBoolean("MtcCallIsVideoKey") ? 3 : 2;
                        }
                        // The start time is read in seconds and stored in milliseconds, so 5
                        // becomes 5000.
                        long startTime = object.optLong("MtcCallStartTimeKey") * 1000L;
                        String peerName = object.optString("MtcCallPeerNameKey");
                        String peerUri = object.optString("MtcCallPeerUriKey");
                        String peerUid = object.optString("MtcCallPeerUidKey");
                        // A matching friend supplies a non-empty display name. It supplies its uid
                        // only when the event had no peer uid and the friend's uid passes
                        // AccountIds.isValid.
                        ServerFriend friend = FriendRepository.findFriend(realm, Person.create(peerUri, peerUid, peerName), true);
                        if (friend != null) {
                            String displayName = UserInfo.displayName(friend, null);
                            if (!TextUtils.isEmpty(displayName)) {
                                peerName = displayName;
                            }
                            if (TextUtils.isEmpty(peerUid) && AccountIds.isValid(friend.getUid())) {
                                peerUid = friend.getUid();
                            }
                        }
                        // The log is a new object that is never inserted while the realm is open;
                        // it is marked missed with status 3 and sub-status 0, and its display
                        // fields mirror the peer's.
                        log = new CallLog();
                        log.serverCallId = serverCallId;
                        log.type = callType == 3 ? "VideoCall" : "AudioCall";
                        log.time = startTime;
                        log.peerName = peerName;
                        log.peerUri = peerUri;
                        log.peerUid = peerUid;
                        log.missed = true;
                        log.status = 3;
                        log.subStatus = 0;
                        log.displayUid = peerUid;
                        log.displayName = peerName;
                    }
                    return log;
                }
                case 25: {
                    Throwable th = (Throwable) obj;
                    if (th instanceof JTException) {
                        JTException error = (JTException) th;
                        // Only JTException -138 continues. Its message is observed on the main
                        // thread, passed through CallLogActions(17) and flatMapped with mode 27,
                        // which always emits NeverValue. All other errors emit NeverValue
                        // directly.
                        if (error.code == -138) {
                            AsyncValue message = AsyncValue.of(error.getMessage());
                            SchedulerProvider provider = SchedulerRegistry.INSTANCE;
                            return new ObservedValue(message.observeOn(Threads.main()), new CallLogActions(17),
                                    CallbackDefaults.DEFAULT_SINK, CallbackDefaults.DEFAULT_CALLBACK)
                                    .flatMap(new ActionMapper(27));
                        }
                    }
                    return NeverValue.INSTANCE;
                }
                case 26: {
                    CallLog log = (CallLog) obj;
                    // Mode 26 emits a log only while it is not hidden and otherwise emits
                    // NeverValue.
                    return !log.isHidden() ? AsyncValue.of(log) : NeverValue.INSTANCE;
                }
                case 27: {
                    String str = (String) obj;
                    // Mode 27 discards the string and always emits NeverValue.
                    return NeverValue.INSTANCE;
                }
                default:
                    /**
                     * Every mode not listed above treats its input as an ApiResult and emits
                     * whether its code is -1, the same as mode 21.
                     */
                    return Boolean.valueOf(((ApiResult) obj).code == -1);
