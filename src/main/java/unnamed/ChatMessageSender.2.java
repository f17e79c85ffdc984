// Uncalled methods of unnamed/ChatMessageSender.java (nothing in the sources calls them; sendByType/loadForMessage/sendMovie only from CallLogRxFunction.2), moved here unchanged; they name classes and minified RxJava members that exist nowhere (MessageFunction, TimeoutTransformer, CallLogStringTask, qi7, ki7, Observable.v/w/q/f/m/D). Kept out of the build (out-of-build.txt).
    public static void updatePersonInfo(final Person person, String buddyUri) {
        // The update is submitted to the shared TaskRunner as a DispatchTask of kind 29 carrying
        // the person and buddy URI, with both trailing arguments null, and the method returns
        // without waiting for the task to run.
        TaskRunner.getInstance().submit(new DispatchTask(29, person, buddyUri), null, null);
    }
    public static Observable verifyPerson(Person person, String uri, String nickname) {
        // The person, URI and nickname travel together as one Pair3 through every step, and the
        // TimeoutTransformer of 300000 sits between the two CallLogRxFunction steps 27/28 and step
        // 29.
        return Observable
                .v(new Pair3(person, uri, nickname))
                .w(new CallLogRxFunction(27))
                .w(new CallLogRxFunction(28))
                .f(new TimeoutTransformer(300000L))
                .q(new CallLogRxFunction(29))
                .w(new MessageFunction(0))
                .D(Boolean.FALSE);
    }
    public static Observable inviteFriend(ServerFriend friend, String uri, String nickname, String statement) {
        String buddyUri = friend.getUid();
        // The invite's URI, nickname and statement are serialized into one JSON string, which
        // FriendResult below nests together with the friend-by and name pair.
        String statementInfo = JsonParser.toJson(new ServerBuddyInviteInfo(uri, nickname, statement));
        String friendBy = FriendFactory.getFriendBy(friend);
        String name = friend.getName();
        FriendResult friendResult = new FriendResult(buddyUri, Integer.valueOf(13));
        FriendResult friendResult2 = new FriendResult(friendBy, name);
        FriendResult friendResult3 = new FriendResult(statementInfo, friendResult2);
        // FriendSource of kind 15 gets two parts: the buddy URI paired with 13, and the statement
        // JSON wrapping the friend-by and name pair.
        FriendSource friendInvite = new FriendSource(15, friendResult, friendResult3);
        Observable request = Observable.create(friendInvite)
                .w(new MessageFunction(11));
        // An error from the request is handed to MessageFunction(12), and the source that function
        // returns continues the stream in place of the failed one.
        return new ObservableOnErrorNext(request, new MessageFunction(12), false);
    }
    public static Observable loadForMessage(CallLog clg2) {
        // Logs with status 2 or 5 are returned as they are, and no extra data is loaded for them.
        if (clg2.getStatus() == 2 || clg2.getStatus() == 5) {
            return Observable.just(clg2);
        }
        // Only when FeatureFlags2.enabled is set and the type is Photo, Movie, ChatHistory or
        // Sticker is the log combined with a derived value and merged back by
        // CallLogMergeFunction. Every other case returns the log unchanged.
        if (FeatureFlags2.enabled
                && ("Photo".equals(clg2.realmGet$type()) || "Movie".equals(clg2.realmGet$type()) || "ChatHistory".equals(clg2.realmGet$type())
                || "Sticker".equals(clg2.realmGet$type()))) {
            // The zip pairs the CallLogRxFunction(23) result with the untouched log through
            // CallLogHandler(4), and the merge gets clg2 again; for example, a Photo log with
            // status 1 takes this branch when the flag is set, while the same log with status 2
            // has already returned.
            return Observable.zip(Observable.just(clg2).q(new CallLogRxFunction(23)), Observable.just(clg2), new CallLogHandler(4))
                    .q(new CallLogMergeFunction(clg2, 1));
        }
        return Observable.just(clg2);
    }
    public static void sendCopy(CallLog clg2) {
        // ObservableDoOnEach calls MessageCallback(19) on each zipped item, with empty error,
        // complete and after-terminate handlers, and subscribe() starts the upload without any
        // observer of the result.
        qi7 zipped = Observable.zip(CallLogFiles.upload(clg2), Observable.just(clg2), new MessageCallback(18));
        new ObservableDoOnEach(zipped, new MessageCallback(19), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }
    /**
     * Like every send path below, this one applies the same 300000 timeout and then hands off to
     * subscribeAndSend for the shared tail.
     */
    public static void sendInfo(CallLog info, boolean secret) {
        // The log line carries the type, peer URI and message id under the tag "MtcUserManager" at
        // level 3, as every send path below does.
        Logger.log(3, "MtcUserManager", "sendImplInfo" + info.realmGet$type() + ":" + info.getPeerUri() + ", " + info.getMessageId());
        // The secret flag reaches the chain only through FlagMapper(1, secret), so it acts only
        // after the timeout step.
        subscribeAndSend(info, Observable.just(info)
                .q(new CallLogRxFunction(16))
                .f(new TimeoutTransformer(300000L))
                .q(new FlagMapper(1, secret)));
    }
    public static void sendVoice(CallLog clg2, String device) {
        Logger.log(3, "MtcUserManager", "sendImplVoice:" + clg2.getPeerUri() + ", " + clg2.getMessageId());
        // The same device string goes to StringMapper and to CallLogStringTask, so both steps
        // after the timeout see one device value.
        subscribeAndSend(clg2, Observable.just(clg2)
                .q(new CallLogRxFunction(17))
                .f(new TimeoutTransformer(300000L))
                .q(new StringMapper(device, 2))
                .m(new CallLogStringTask(clg2, device, 1))
        );
    }
    public static void confirmFileSent(CallLog clg2) {
        // This has the same shape as sendCopy without the zip: each upload item goes straight to
        // MessageCallback(25).
        new ObservableDoOnEach(CallLogFiles.upload(clg2), new MessageCallback(25), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }
    public static void sendFileIfPresent(CallLog clg2) {
        // With a null fileUrl nothing is uploaded, and Assertions2.fail is called instead.
        if (clg2.realmGet$fileUrl() != null) {
            new ObservableDoOnEach(CallLogFiles.upload(clg2), new MessageCallback(24), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else {
            Assertions2.fail("ROFileUrl must not be null");
        }
    }
    public static void sendFile(CallLog clg2) {
        Logger.log(3, "MtcUserManager", "sendImplFile:" + clg2.getPeerUri() + ", " + clg2.getMessageId());
        // Each send path records its own CallHistoryTask kind before the shared tail adds kind 16:
        // 17 for sendByType, 18 for sendPhoto, 19 for sendMovie and 21 here.
        subscribeAndSend(clg2, Observable.just(clg2)
                .q(new MessageFunction(6))
                .q(new MessageFunction(7))
                .f(new TimeoutTransformer(300000L))
                .q(new MessageFunction(8))
                .m(new CallHistoryTask(clg2, null, 21))
        );
    }
    public static void sendUrlMessage(CallLog clg2, ROFileUrl url, String format) {
        // The URL becomes its own source, so MessageCallback(29) sees it before the zip pairs it
        // with the log in CallLogHandler(0); unlike the send paths, this chain has no timeout and
        // skips subscribeAndSend.
        ObservableDoOnEach fileSource = new ObservableDoOnEach(Observable.just(url), new MessageCallback(29), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        Observable zipped = Observable.zip(fileSource, Observable.just(clg2), new CallLogHandler(0));
        Observable mapped = zipped
                .f(new MultiTaskHandler(28))
                .q(new ServerSyncMapper(10));
        // TaskDispatcher2 receives the format string and 25 and runs on each mapped item, and
        // subscribe() starts the whole chain.
        new ObservableDoOnEach(mapped, new TaskDispatcher2(format, 25), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }
    public static void sendMovie(CallLog clg2) {
        Logger.log(3, "MtcUserManager", "sendImplMovie:" + clg2.getPeerUri() + ", " + clg2.getMessageId());
        // CallLogHandler(2) sees the raw log, and then the CallLogRxFunction steps run in the
        // order 19, 20, 21, 16; step 16 is also the last pre-timeout step of sendInfo and
        // sendPhoto.
        Observable prepared = new ObservableDoOnEach(Observable.just(clg2), new CallLogHandler(2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new CallLogRxFunction(19))
                .q(new CallLogRxFunction(20))
                .q(new CallLogRxFunction(21))
                .q(new CallLogRxFunction(16));
        Observable mapped = prepared
                .f(new TimeoutTransformer(300000L))
                .q(new CallLogRxFunction(22));
        // CallLogHandler(3) observes the item after the timeout and step 22, before
        // CallHistoryTask 19 and the shared tail.
        subscribeAndSend(clg2, new ObservableDoOnEach(mapped, new CallLogHandler(3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .m(new CallHistoryTask(clg2, null, 19)));
    }
    public static void sendPhoto(CallLog clg2) {
        Logger.log(3, "MtcUserManager", "sendImplPhoto:" + clg2.getPeerUri() + ", " + clg2.getMessageId());
        Observable first = new ObservableDoOnEach(Observable.just(clg2), new CallLogHandler(15), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new MessageFunction(1));
        // Each ObservableDoOnEach sees the item left by the steps before it, so CallLogHandler(16)
        // gets the output of MessageFunction(1), not the original log, and handler 18 gets the
        // output of steps 2 to 4.
        Observable second = new ObservableDoOnEach(first, new CallLogHandler(16), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new MessageFunction(2))
                .q(new MessageFunction(3))
                .q(new MessageFunction(4));
        Observable third = new ObservableDoOnEach(second, new CallLogHandler(18), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new CallLogRxFunction(16));
        Observable mapped = third
                .f(new TimeoutTransformer(300000L))
                .q(new MessageFunction(5));
        subscribeAndSend(clg2, new ObservableDoOnEach(mapped, new CallLogHandler(19), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .m(new CallHistoryTask(clg2, null, 18)));

    }
    public static void sendByType(CallLog clg2) {
        // Unlike the other send logs, this one also appends the log's extra value.
        Logger.log(3, "MtcUserManager", "sendImpl" + clg2.realmGet$type() + ":" + clg2.getPeerUri() + ", " + clg2.getMessageId() + ", " + clg2.getExtra());
        // MessageCallback(22) before the timeout and MessageCallback(23) after it bracket
        // CallLogRxFunction steps 14 and 15.
        Observable prepared = new ObservableDoOnEach(Observable.just(clg2), new MessageCallback(22), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new CallLogRxFunction(14));
        Observable mapped = prepared
                .f(new TimeoutTransformer(300000L))
                .q(new CallLogRxFunction(15));
        subscribeAndSend(clg2, new ObservableDoOnEach(mapped, new MessageCallback(23), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .m(new CallHistoryTask(clg2, null, 17)));
    }
    /**
     * This is the shared tail of every send path. The order is: map, record history, report, run
     * the finisher, key by message id, then dispatch as "subscribeIM".
     */
    public static void subscribeAndSend(CallLog clg2, Observable loader) {
        // CallLogRxFunction(18) and then CallHistoryTask 16 are applied to whatever the caller's
        // loader emits, so every send path ends with the same two steps.
        ObservableDoOnEach r = loader.q(new CallLogRxFunction(18))
                .m(new CallHistoryTask(clg2, null, 16));
        CallLogRequestFunction reportAttachment = new CallLogRequestFunction(25, clg2, null);
        // An error anywhere in the loader or those two steps is handed to reportAttachment, which
        // is built from the same log, so its replacement source knows which message failed.
        Observable firstRequest = new ObservableOnErrorNext(r, reportAttachment, false);

        CallLogAction finisher = new CallLogAction(clg2, 1);
        // The message id is read once here, so a later change to the log's id does not affect this
        // chain.
        Observable sequenced = new ki7(firstRequest, pm3.d, finisher, 2)
                .f(new MessageIdTransformer(1, clg2.getMessageId(), null));
        // The method returns nothing, so a caller cannot observe the outcome of the "subscribeIM"
        // dispatch.
        sequenced
                .f(new TaskDispatcher2("subscribeIM", 28))
                .H();
    }
    public static Observable fromString(String value) {
        // CallLogHandler(17) sees the raw string before MessageFunction(10) runs.
        return new ObservableDoOnEach(Observable.just(value), new CallLogHandler(17), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new MessageFunction(10));
    }
    public static Observable verifyFriend(ServerFriend verified) {
        // ThrowingConsumer2(1) runs on the friend before MessageFunction(17).
        Observable checked = new ObservableDoOnEach(Observable.just(verified), new ThrowingConsumer2(1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .w(new MessageFunction(17));
        // The checked chain is zipped with the original friend so that both reach
        // ThrowingConsumer2(3).
        qi7 zipped = Observable.zip(checked
                        .f(new GroupSyncTask(2))
                        .f(EmptyCache.transformer())
                        .q(new MessageFunction(18)),
                Observable.just(verified), new ThrowingConsumer2(3));
        // ThrowingConsumer2(4) sees each zipped result, and then MessageFunction(19) runs.
        Observable result = new ObservableDoOnEach(zipped, new ThrowingConsumer2(4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .w(new MessageFunction(19));
        // Any error above, including one from the zip, is handed to a MappingFunction built from
        // the same friend with kind 6.
        return new ObservableOnErrorNext(result, new MappingFunction(verified, 6), false)
                .D(Boolean.FALSE);
    }
    /**
     * The conference info and buddy list pass as one Pair3 through CallLogRxFunction(8),
     * MessageFunction(24) and CallLogRxFunction(9), and the method returns nothing to the caller.
     */
    public static void sendFileIms(ConfInfo confInfo, List buddyList) {
        // The third slot of the Pair3 is always null here.
        Observable.just(new Pair3(confInfo, buddyList, null))
                .w(new CallLogRxFunction(8))
                .q(new MessageFunction(24))
                .q(new CallLogRxFunction(9))
                .H();
    }
