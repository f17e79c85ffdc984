// Dead cases of unnamed/ConfFlowMapper.java (types 28, 27, 25, 24, 19, 18, 17, 13, 8, 7, 5, 2, 1 and 0 with the code after the switch that only type 0 reaches; only type 29, the default, is built, by ConfScheduledRemindNotificationWorker; they name classes or members that exist nowhere, e.g. ValuePair, ConfCombiner, CallbackSource, ConfHttpHelper, ConfEvent, PendingConf, FriendResult, ConfLogMapper), moved here unchanged; kept out of the build (out-of-build.txt).
                case 28: {
                    // Builds a ConfScheduledLog for the conference in pair.a. The chairman's id
                    // and name and the start time come from the pending scheduled conference in
                    // ScheduledConfState, not from the ConfInfo. The status is fixed at 1.
                    ValuePair pair = (ValuePair) object;
                    String title = ((ConfInfo) pair.a).title;
                    PendingConf pending = ScheduledConfState.INSTANCE.pending;
                    String chairmanName = pending.info.chairmanName;
                    ConfScheduledLog log = new ConfScheduledLog();
                    log.setId(UUID.randomUUID().toString());
                    log.setConfNumber(((ConfInfo) pair.a).confNumber);
                    // An empty conference title falls back to the conf_scheduled_title_noramal
                    // string, formatted with the chairman name; a non-empty title is kept as it
                    // is.
                    log.realmSet$title(TextUtils.isEmpty(title)
                            ? AppContext.get().getString(R.string.conf_scheduled_title_noramal, chairmanName) : title);
                    log.setChairmanId(pending.info.chairmanId);
                    log.setChairmanName(chairmanName);
                    log.setStartTime(pending.info.startTime);
                    log.setPassword(((ConfInfo) pair.a).password);
                    log.setStatus(1);
                    return log;
                }
                case 27: {
                    // Converts a reserved-conference record into a log in two steps:
                    // fromScheduleInfo builds it, then ConfLogMapper.fill completes the remaining
                    // fields from the same record.
                    JCConferenceReserveInfo reservedConf = (JCConferenceReserveInfo) object;
                    ConfScheduledLog log = ConfScheduledLog.fromScheduleInfo(reservedConf);
                    ConfLogMapper.fill(log, reservedConf);
                    return log;
                }
                case 25: {
                    // Wraps the pair in a one-item Observable and hands it to CallbackSource with
                    // combiner kind 28. The consumer and the completion action are both no-ops.
                    Observable source = Observable.just((ValuePair) object);
                    ConfCombiner combiner = new ConfCombiner(28);
                    return new CallbackSource(source, combiner, NoOps.NO_OP_CONSUMER, NoOps.NO_OP_ACTION);
                }
                case 24: {
                    ValuePair pair = (ValuePair) object;
                    Observable result;
                    // The Boolean in pair.a picks the branch. When it is true and the pending
                    // conference has a scheduleId, the log is fetched through kinds 26 and 27 and
                    // zipped with the pair. With an empty scheduleId, the log is built locally
                    // from pair.b by kind 28. When it is false, the pair is passed on wrapped with
                    // two nulls.
                    if ((Boolean) pair.a) {
                        String scheduleId = ScheduledConfState.INSTANCE.pending.info.scheduleId;
                        result = !TextUtils.isEmpty(scheduleId)
                                ? Observable.zip(Observable.just(scheduleId).flatMap(new ConfFlowMapper(26)).map(new ConfFlowMapper(27)), Observable.just(pair), new ContactManagerCallback(1))
                                : Observable.zip(Observable.just((ValuePair) pair.b).map(new ConfFlowMapper(28)), Observable.just(pair), new ConfCombiner(27));
                    } else {
                        result = Observable.just(new ValuePair(pair, null, null));
                    }
                    return result;
                }
                case 19: {
                    // The value -1 in pair.b acts as a sentinel: it goes to
                    // GroupCreator.fromId(-1), while any other id goes to create together with
                    // pair.a.
                    if (((Long) ((ValuePair) object).b).longValue() != -1L) return GroupCreator.create((Long) ((ValuePair) object).b, (String) ((ValuePair) object).a);
                    return GroupCreator.fromId(-1L);
                }
                case 18: {
                    return ((ConfInfo) object).confId;
                }
                case 17: {
                    // Completes with the first ConfEvent posted on the event bus after
                    // subscription, converted to a Single.
                    return EventBusProvider.instance.observe(ConfEvent.class).first().toSingle();
                }
                case 13: {
                    // Builds a RequestTask of kind 15 from the string and Boolean.TRUE, emits it
                    // through Observable.create and unwraps the response with
                    // ResponseTransformer(2). Cases 8 and 5 build exactly the same request.
                    RequestTask task = new RequestTask(15, (String) object, Boolean.TRUE);
                    Observable request = Observable.create(task);
                    LinkedHashMap requestCache = ConfHttpHelper.requestCache;
                    return request.compose(new ResponseTransformer(2));
                }
                case 8: {
                    RequestTask task = new RequestTask(15, (String) object, Boolean.TRUE);
                    Observable request = Observable.create(task);
                    LinkedHashMap requestCache = ConfHttpHelper.requestCache;
                    return request.compose(new ResponseTransformer(2));
                }
                case 7: {
                    // Joins by conference number, using join parameters built from the chairman's
                    // display name and the conference password.
                    return com.zenrimex.cyvabex.rx.RxConf.join(((ConfInfo) object).confNumber, com.zenrimex.cyvabex.manager.ConfManager.getInstance().getConfInfoJoinParam(((ConfInfo) object).chairman.profile.displayName, ((ConfInfo) object).password));
                }
                case 5: {
                    RequestTask task = new RequestTask(15, (String) object, Boolean.TRUE);
                    Observable request = Observable.create(task);
                    LinkedHashMap requestCache = ConfHttpHelper.requestCache;
                    return request.compose(new ResponseTransformer(2));
                }
                case 2: {
                    // getAndIncrement hands out the counter's current value and advances it, so
                    // concurrent callers each get a distinct id. The id is registered with
                    // CallMonitor before it is wrapped into the result.
                    int id = GlobalSessionManager.idCounter.getAndIncrement();
                    CallMonitor.instance.register(id, null);
                    return new FriendResult((FriendResult) object, id);
                }
                case 1: {
                    // Reads pair.a as the JTCall and pair.b as the call-info JSON text, which is
                    // exactly the pair that case 0 returns. It places the call to the server
                    // friend's URI.
                    return MtcCall.Mtc_CallJ(((JTCall) ((ValuePair) object).a).serverFriend.toUri(), 0L, (String) ((ValuePair) object).b);
                }
                case 0:
            JTCall call = (JTCall) object;
            /**
             * Assembles the call-info JSON for a video-capable call, with the user's nickname as
             * the display name and the formatted server friend as the peer name.
             */
            JSONObject callInfo = new JSONObject();
            callInfo.put("MtcCallInfoHasVideoKey", true);
            callInfo.put("MtcCallInfoDisplayNameKey", JTProfileManager.getInstance().getNickName());
            callInfo.put("MtcCallInfoPeerDisplayNameKey", DurationFormatter.format(call.serverFriend));
            JSONObject userData = new JSONObject();
            /**
             * The user data is serialized with toString and stored as a string value, not as a
             * nested JSON object.
             */
            userData.put("call_time_key", Clock.now());
            /**
             * Call type 3 marks a video call and 2 a voice call; the notify type string follows
             * the same choice ("Video" or "Voice").
             */
            int callType = call.isVideoCall ? 3 : 2;
            userData.put("call_type_key", callType);
            callInfo.put("MtcCallInfoUserDataKey", userData.toString());
            callInfo.put("Notify.CallTypeString", call.isVideoCall ? "Video" : "Voice");
            /**
             * The third slot of the pair is left null; case 1 reads only the first two.
             */
            return new ValuePair(call, callInfo.toString(), null);
