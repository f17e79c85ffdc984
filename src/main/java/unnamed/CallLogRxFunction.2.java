// Dead cases of unnamed/CallLogRxFunction.java (kinds 0, 12, 13 and 26, which nothing builds; they name classes or members that exist nowhere, e.g. CallLogStep, CallLogUploader, DelayTransformer, StepFunction, CallHistoryTask, CallLog.extraInfo), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                // Case 0 receives a pair of a send string and a conf string; when the send string
                // is not valid JSON, the stream just emits that string unchanged.
                Pair3 p = (Pair3) o;
                String sendStr = (String) p.first;
                String conf = (String) p.second;

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(sendStr);
                } catch (Throwable e) {
                    return Observable.just(sendStr);
                }

                // JSONObject.put returns the same object, so the zip sees the parsed JSON with
                // RidType set to 0, paired with conf. The shown CallLogStep.apply ignores its kind
                // and passes both values, swapped, to CallLogHandler(8).
                single = Observable.zip(Observable.just(jsonObject.put("RidType", 0)),
                        Observable.just(conf),
                        new CallLogStep(12));

                // ObservableDoOnEach is given empty error, complete and after-terminate handlers,
                // so only its onNext step does any work.
                single = new ObservableDoOnEach(single, new CallLogStep(13), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                // The final zip pairs each result with the original send string.
                single = Observable.zip(single, Observable.just(sendStr), new CallLogStep(14));

                return single;
            }
            case 12: {
                Person p = (Person) o;

                // Case 12 builds a "ParentAccountAdded" log with empty content for the person.
                // Boolean.TRUE.toString() puts the string "true" rather than a JSON boolean, so
                // extraInfo reads {"ignore":"true"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ignore", Boolean.TRUE.toString());
                String en = jsonObject.toString();

                CallLog l = CallLog.create(p, "ParentAccountAdded", "");
                l.extraInfo = en;

                return l;
            }
            case 13: {
                CallLog l = (CallLog) o;
                // Case 13 sends the log as coming from "im", without progress reports; the shown
                // CallLogUploader.upload emits the sent log or ends in the send's error.
                return CallLogUploader.upload(l, "im", false);
            }
            case 26: {
                CallLog l = (CallLog) o;

                LinkedList linkedList = CallLogUploader.queue;
                // Case 26 wraps the log in a fixed order: an onNext action (kind 6), a delay of
                // 300 * 1000 ms (five minutes), StepFunction 27, a zip of the result with the log
                // (kind 7), another onNext action (kind 8), and finally a CallHistoryTask of kind
                // 13.
                single = Observable.just(l);
                single = new ObservableDoOnEach(single, new CallLogActions2(6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                LinkedHashMap registry = SyncRegistry.entries;
                single = single.f(new DelayTransformer(300 * 1000L))
                        .flatMap(new StepFunction(27));
                single = Observable.zip(single, Observable.just(l), new CallLogActions2(7));
                single = new ObservableDoOnEach(single, new CallLogActions2(8), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                return single.m(new CallHistoryTask(l, null, 13));
            }
// Also moved unchanged: kinds 1, 2 and 7, which nothing builds, and kinds 15, 19, 23, 24 and 25, built only by
// ChatMessageSender.sendByType/sendMovie/loadForMessage (which nothing calls) and by the kind 14 that sendByType builds;
// they name CallLogMapper, ChatHistoryStore.entries/handle, FriendStep, StepFunction(28) and the obfuscated Observable.m/w.
            case 1: {
                ServerFriend f = (ServerFriend) o;
                // Case 1 maps the friend through FriendStep 10 and composes the result with
                // GroupSyncTask 2.
                single = Observable.just(f).w(new FriendStep(10));
                LinkedHashMap registry = SyncRegistry.entries;
                return single.compose(new GroupSyncTask(2));
            }
            case 2:
                ServerFriend f = (ServerFriend) o;
                /**
                 * Observable.create runs FriendSource separately for each subscriber, so nothing
                 * happens until the stream is subscribed.
                 */
                FriendSource source = new FriendSource(f, 11);
                return Observable.create(source);
            case 7: {
                // Case 7 sends the log without progress reports and then chains the send's result
                // through C with single.
                return CallLogUploader.upload((CallLog) o, "im", false).C(single);
            }
            case 15: {
                // Case 15 follows case 26 but without the delay: onNext 10, StepFunction 28, a zip
                // with the log via 11, then onNext 12, followed by CallHistoryTask stages of kind
                // 11 and then kind 10.
                CallLog l = (CallLog) o;

                LinkedList linkedList = CallLogUploader.queue;
                single = Observable.just(l);

                single = new ObservableDoOnEach(single, new CallLogActions2(10), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .flatMap(new StepFunction(28));

                single = Observable.zip(single, Observable.just(l), new CallLogActions2(11));

                single = new ObservableDoOnEach(single, new CallLogActions2(12), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                return single.m(new CallHistoryTask(l, null, 11))
                        .m(new CallHistoryTask(l, null, 10));
            }
            case 19: {
                CallLog l = (CallLog) o;

                // Case 19 emits the log unchanged when it has an encrypted url, a resolvable url
                // or a positive size. Otherwise the log goes through CallLogMapper 15,
                // MultiTaskHandler 28 and CallLogMapper 16, with ThrowingConsumer2 running on each
                // item.
                if (!TextUtils.isEmpty(l.realmGet$fileUrl().getEncryptedUrl())) {
                    single = Observable.just(l);
                } else if (!TextUtils.isEmpty(FileUrlFactory.resolveUrl(l.realmGet$fileUrl()))
                        || l.realmGet$fileUrl().getSize() > 0L) {
                    single = Observable.just(l);
                } else {
                    single = Observable.just(l).w(new CallLogMapper(15));
                    LinkedHashMap registry = SyncRegistry.entries;
                    single = single.compose(new MultiTaskHandler(28)).flatMap(new CallLogMapper(16));
                    single = new ObservableDoOnEach(single, new ThrowingConsumer2(0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                }

                return single;
            }
            case 23: {
                LinkedHashSet ohCHS = ChatHistoryStore.entries;
                // Case 23 hands the log straight to ChatHistoryStore.handle.
                return ChatHistoryStore.handle((CallLog) o);
            }
            case 24: {
                CallLog l = (CallLog) o;
                // Cases 24 and 25 differ only in the CallLogMapper kind, 13 versus 9; both compose
                // the result with GroupSyncTask 2.
                single = Observable.just(l).flatMap(new CallLogMapper(13));
                LinkedHashMap registry = SyncRegistry.entries;
                return single.compose(new GroupSyncTask(2));
            }
            case 25: {
                CallLog l = (CallLog) o;
                single = Observable.just(l).flatMap(new CallLogMapper(9));
                LinkedHashMap registry = SyncRegistry.entries;
                return single.compose(new GroupSyncTask(2));
            }
