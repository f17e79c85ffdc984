// Dead cases of unnamed/RecallCallLogContinuation.java (invokeSuspend's variants 0, 1 and the default: nothing builds RecallCallLogContinuation; they name classes and members that exist nowhere: CallLogLookup, CallLogUpdater, RecallTransaction, FileUrlFactory.isValid), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                /**
                 * Each variant first rethrows a failed earlier result. This one looks up the log
                 * for $callLog with CallLogLookup.find in its own Realm instance.
                 */
                kotlin.ResultKt.throwOnFailure(result);
                Realm readSession = RealmHelper.getInstance();

                try {
                    callLog = CallLogLookup.find(readSession, $callLog);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // closeFinally closes the Realm with the failure attached before the
                        // exception propagates. The normal path closes it below instead.
                        kotlin.io.CloseableKt.closeFinally(readSession, e);
                    }
                }

                readSession.close();
                return callLog;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                /**
                 * Passes a one-item list holding $callLog to CallLogUpdater.update and returns
                 * Unit.
                 */
                CallLogUpdater.update(CollectionsKt.listOf(new CallLog[]{$callLog}));
                result = Unit.INSTANCE;

                return result;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                Realm session = RealmHelper.getInstance();

                try {
                    // Matches the stored log by logId only while its state is below 110. The 110
                    // set below keeps a later pass from picking the same log again.
                    RealmQuery query = session.where(CallLog.class);
                    query.equalTo("logId", new Integer($callLog.getLogId()));
                    query.lessThan("state", 110);
                    callLog = (CallLog) query.findFirst();
                    ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                    // hasFile ends true only when the log has a file URL that
                    // FileUrlFactory.isValid accepts.
                    hasFile = false;
                    if (fileUrl != null) {
                        hasFile = false;
                        if (FileUrlFactory.isValid(fileUrl, callLog)) {
                            hasFile = true;
                        }
                    }

                    if (hasFile) {
                        // copyFromRealm detaches a copy, so the returned log stays readable after
                        // the session closes. Without a valid file, null is returned.
                        recalled = (CallLog) session.copyFromRealm(callLog);
                    } else {
                        recalled = null;
                    }

                    $callLog.realmGet$type();
                    $callLog.realmSet$type("Recall");
                    $callLog.setState(110);
                    // The stored log is changed inside RecallTransaction, which gets the found log
                    // and hasFile.
                    session.executeTransaction(new RecallTransaction(callLog, hasFile));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(session, e);
                    }
                }

                session.close();
                return recalled;
