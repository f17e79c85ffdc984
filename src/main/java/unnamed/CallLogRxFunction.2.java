// Dead cases of unnamed/CallLogRxFunction.java (kinds 0, 12, 13 and 26, which nothing builds; they name classes or members that exist nowhere, e.g. CallLogStep, CallLogUploader, DelayTransformer, StepFunction, CallHistoryTask, CallLog.extraInfo), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                Pair3 p = (Pair3) o;
                String sendStr = (String) p.first;
                String conf = (String) p.second;

                JSONObject jsonObject;
                // If sendStr is not valid JSON, it is emitted unchanged and the RidType steps are
                // skipped.
                try {
                    jsonObject = new JSONObject(sendStr);
                } catch (Throwable e) {
                    return Observable.just(sendStr);
                }

                // JSONObject.put returns the same object, so RidType 0 goes into the parsed copy
                // while sendStr stays untouched for step 14.
                single = Observable.zip(Observable.just(jsonObject.put("RidType", 0)),
                        Observable.just(conf),
                        new CallLogStep(12));

                single = new ObservableDoOnEach(single, new CallLogStep(13), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                single = Observable.zip(single, Observable.just(sendStr), new CallLogStep(14));

                return single;
            }
            case 12: {
                Person p = (Person) o;

                JSONObject jsonObject = new JSONObject();
                // extraInfo carries only the ignore flag, and the message text is empty.
                jsonObject.put("ignore", Boolean.TRUE.toString());
                String en = jsonObject.toString();

                CallLog l = CallLog.create(p, "ParentAccountAdded", "");
                l.extraInfo = en;

                return l;
            }
            case 13: {
                CallLog l = (CallLog) o;
                return CallLogUploader.upload(l, "im", false);
            }
            case 26: {
                CallLog l = (CallLog) o;

                LinkedList linkedList = CallLogUploader.queue;
                single = Observable.just(l);
                single = new ObservableDoOnEach(single, new CallLogActions2(6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                LinkedHashMap registry = SyncRegistry.entries;
                // 300 * 1000L is 300000. The L keeps the product a long.
                single = single.f(new DelayTransformer(300 * 1000L))
                        .flatMap(new StepFunction(27));
                single = Observable.zip(single, Observable.just(l), new CallLogActions2(7));
                single = new ObservableDoOnEach(single, new CallLogActions2(8), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                return single.m(new CallHistoryTask(l, null, 13));
            }
