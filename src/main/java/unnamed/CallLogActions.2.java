// Dead cases of unnamed/CallLogActions.java (accept kinds 10, 11, 12, 15, 16, 17 and apply kind 13; nothing builds them save the dead ActionMapper.2; they name classes or members that exist nowhere, e.g. CallNotifications.showIncomingNotice, RealmInstance, CallLogFactory, ConversationUpdater, CallControllers, JTCall.logId), moved here unchanged; kept out of the build (out-of-build.txt).
            case 10:
                CallNotifications.showIncomingNotice((String) obj);
                return;
            /**
             * Finds the call's log by its log id, or else by its server call id. The grouped null
             * and empty checks stop a log without a server call id from matching, so for a call
             * whose serverCallId is empty only the logId branch can find a log.
             */
            case 11: {
                JTCall jTCall = (JTCall) obj;
                RealmInstance r6 = RealmHelper.getRealm();
                try {
                    RealmQuery query = r6.where(CallLog.class);
                    query.equalTo("logId", jTCall.logId);
                    query.or();
                    query.beginGroup();
                    query.isNotNull("serverCallId");
                    query.isNotEmpty("serverCallId");
                    query.equalTo("serverCallId", jTCall.serverCallId, Case.SENSITIVE);
                    query.endGroup();
                    CallLog callLog = (CallLog) query.findFirst();
                    // Any failure from here to the commit is caught below, including the
                    // NullPointerException from requireNonNull when addMessage returns null. The
                    // transaction is then cancelled and the failure only logged, and the realm is
                    // still closed afterwards.
                    r6.beginTransaction();
                    try {
                        if (callLog == null) {
                            callLog = CallLogRepository.addMessage(r6, CallLogFactory.fromCall(jTCall));
                            Objects.requireNonNull(callLog);
                        }
                        // Found or newly added, the log gets the call's server id, its type
                        // (VideoCall when isVideo, else AudioCall) and status 4. The conversation
                        // and listeners are updated in the same transaction.
                        callLog.setServerCallId(jTCall.serverCallId);
                        callLog.realmSet$type(jTCall.isVideo ? "VideoCall" : "AudioCall");
                        callLog.setStatus(4);
                        ConversationUpdater.updateConversation(r6, callLog);
                        CallLogNotifier.notifyChanged(r6, callLog);
                        r6.commitTransaction();
                    } catch (Throwable th) {
                        if (r6.isInTransaction()) {
                            r6.cancelTransaction();
                        }
                        Logger.error("CallLogManager", "onCallTalking.commit fail", th);
                    }
                } catch (Throwable th2) {
                    // Failures outside the inner try, such as building the query, close the realm
                    // here. Any error from closing is kept as suppressed, and the failure is
                    // rethrown to the caller.
                    if (r6 != null) {
                        try {
                            r6.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                // The realm is closed on the normal path too, whether the inner transaction
                // committed or was cancelled.
                r6.close();
                return;
            }
            case 12: {
                CallLog callLog = (CallLog) obj;
                RealmInstance r6 = RealmHelper.getRealm();
                try {
                    r6.beginTransaction();
                    try {
                        CallLog logMessage = CallLogRepository.addMessage(r6, callLog);
                        // The conversation is updated from the given log, while listeners get the
                        // stored log that addMessage returns. When addMessage returns null neither
                        // runs, yet the transaction still commits.
                        if (logMessage != null) {
                            ConversationUpdater.updateConversation(r6, callLog);
                            CallLogNotifier.notifyChanged(r6, logMessage);
                        }
                        r6.commitTransaction();
                    } catch (Throwable th) {
                        if (r6.isInTransaction()) {
                            r6.cancelTransaction();
                        }
                        Logger.error("CallLogManager", "onCallInit.commit fail", th);
                    }
                } catch (Throwable th2) {
                    if (r6 != null) {
                        try {
                            r6.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                r6.close();
                return;
            }
            case 15: {
                CallLog callLog = (CallLog) obj;
                RealmInstance r6 = RealmHelper.getRealm();
                try {
                    r6.beginTransaction();
                    try {
                        CallLog logMessage = CallLogRepository.addMessage(r6, callLog);
                        // Same steps as kind 12, plus the conversation's unread count is updated
                        // from the given log.
                        if (logMessage != null) {
                            ConversationUpdater.updateConversation(r6, callLog);
                            CallLogNotifier.notifyChanged(r6, logMessage);
                            ConversationUpdater.updateUnreadCount(r6, callLog);
                        }
                        r6.commitTransaction();
                    } catch (Throwable th) {
                        if (r6.isInTransaction()) {
                            r6.cancelTransaction();
                        }
                        Logger.error("CallLogManager", "onCallInit.commit fail", th);
                    }
                } catch (Throwable th2) {
                    if (r6 != null) {
                        try {
                            r6.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                r6.close();
                return;
            }
            case 16: {
                CallLog callLog = (CallLog) obj;
                CallNotifications.updateCallLog(callLog, false);
                return;
            }
            case 17: {
                String str = (String) obj;
                CallController controller = CallControllers.instance;
                JTCall jTCall = controller.findCall(str);
                // The call is ended with 1000 and "auto" only when it is found and still pending;
                // an unknown id, or a call past that state, is left alone.
                if (jTCall != null && JTCall.isPendingStatus(jTCall.status)) {
                    controller.end(jTCall, 1000, "auto");
                }
                return;
            }
            case 13: {
                // Copies the log's id onto the JTCall passed as the second argument, so that call
                // refers to its log, and passes the log on unchanged.
                CallLog callLog = (CallLog) obj;
                ((JTCall) obj2).logId = callLog.getLogId();
                return callLog;
            }
