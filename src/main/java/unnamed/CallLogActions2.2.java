// Dead cases of unnamed/CallLogActions2.java (accept kinds 13 and 15, apply kinds 9, 14 and 19, which nothing builds; they name classes or members that exist nowhere, e.g. ResourcePair, ResourceCloser, CallLogUpdater, UsageCounter, CallLog.newMessage, IndexedList), and the body of convert (the ResultConverter that no kind is built for: nothing composes a CallLogActions2; it names Objects3, ListFactory, NullChecks, CollectingSource, SchedulerRegistry, MainThread, ScheduledSource, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 13: {
                ResourcePair pair = (ResourcePair) obj;
                // Closes the second resource before the first, the reverse of construction order.
                ResourceCloser.close(pair.second);
                ResourceCloser.close(pair.first);
                return;
            }
            case 15: {
                CallLog log = (CallLog) obj;
                int requestCode = JTNotificationReceiver.requestCode;
                CallLogUpdater.setRead(log, true);
                return;
            }
            case 9: {
                Integer code = (Integer) obj;
                CallLog existsCallLog = (CallLog) obj2;
                existsCallLog.setResultCode(code);
                existsCallLog.setState(104);
                return existsCallLog;
            }
            // Sends the text as a new message to the person of the given log. The process is kept
            // alive before the send, and the original log is returned, not the new message.
            case 14: {
                CallLog existsCallLog = (CallLog) obj;
                String text = (String) obj2;
                int requestCode = JTNotificationReceiver.requestCode;
                UsageCounter.increment("reply", 0, true);
                JTApp.ensureConnected(true);
                com.zenrimex.cyvabex.manager.MtcUserManager.sendText(CallLog.newMessage(Person.fromCallLog(existsCallLog), "Text", text));
                return existsCallLog;
            }
            case 19: {
                Boolean flag = (Boolean) obj;
                // The flag is ignored; only the list is passed on.
                return (IndexedList) obj2;
            }
        // Maps each item, collects the results into a list, and hands the result to the
        // main-thread scheduler.
        Objects3 objects3 = new Objects3(28);
        FunctionAdapter mapper = new FunctionAdapter(3, objects3);
        ListFactory listFactory = ListFactory.INSTANCE;
        NullChecks.requireNonNull(listFactory, "collectionSupplier is null");
        CollectingSource collecting = new CollectingSource(source, mapper, listFactory, 1);
        SchedulerHandle computation = SchedulerRegistry.computation;
        TaskScheduler scheduler = MainThread.scheduler();
        NullChecks.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
        return new ScheduledSource(collecting, scheduler, 5);
