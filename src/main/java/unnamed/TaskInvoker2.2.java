// Dead cases of unnamed/TaskInvoker2.java (kinds 0, 1, 3, 11-13, 15, 16, 18-25, 27, 28, which nothing that compiles builds; they name classes or members that exist nowhere, e.g. MapProjectionRequest, SessionContext, MomentTracker, KidBindingHelper, LoginConfig), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                /**
                 * Case 0 stores str in the value field of the MapProjectionRequest handed in as
                 * obj.
                 */
                MapProjectionRequest mapProjectionRequest = (MapProjectionRequest) obj;
                /**
                 * getClass() serves as a null check in these cases. A null obj throws
                 * NullPointerException here, before value is written.
                 */
                mapProjectionRequest.getClass();
                mapProjectionRequest.value = str;
                return unit;
            case 1:
                /**
                 * str goes into a static field and replaces any key stored there before.
                 */
                SessionContext.currentKey = str;
                return unit;
            case 3:
                KeyValueStore.putString("linode", str);
                return unit;
            case 11:
                Throwable th = (Throwable) obj;
                String str2;
                /**
                 * The failure reason depends on the link. While connected and not reconnecting, it
                 * is the throwable's message, or "none" when that message is null. Otherwise it is
                 * "not_connected", whatever the throwable says.
                 */
                if (ConnectionState.isConnected() && !MtcCli.Mtc_CliIsReconning()) {
                    str2 = th.getMessage();
                    if (str2 == null) {
                        str2 = "none";
                    }
                } else {
                    str2 = "not_connected";
                }
                /**
                 * str is null-checked before the lookup. A str with no match in
                 * MomentTracker.sources is reported with "from" as "none".
                 */
                str.getClass();
                String str3 = (String) ListLookup.lookup(str, MomentTracker.sources);
                EventReporter.report("newMomentsPost_result", "from", str3 == null ? "none" : str3, "action", "post", "result", "fail", "reason", str2, "type", "moments");
                return unit;
            case 12:
                /**
                 * Cases 12 and 13 report the start and the success of a moment post for source
                 * str; case 11 reports its failure.
                 */
                MomentTracker.trackStart(str, "post");
                return unit;
            case 13:
                MomentTracker.trackSuccess(str, "post");
                return unit;
            case 15: {
                Realm realm = RealmHelper.getInstance();
                try {
                    // Only a comment with this exact uuid (case-sensitive) and userStatus 0 is
                    // picked. A second call for the same uuid finds nothing and writes nothing.
                    RealmQuery query = realm.where(MomentComment.class);
                    query.equalTo("commentUuid", str, Case.SENSITIVE);
                    query.equalTo("userStatus", 0);
                    MomentComment momentCommentRealm = (MomentComment) query.findFirst();
                    if (momentCommentRealm != null) {
                        // Detaching the comment from its moment's list and marking it 1 share one
                        // transaction. On an error the open transaction is cancelled and the error
                        // is only logged, not rethrown.
                        realm.beginTransaction();
                        try {
                            // When getMoments().b() gives null, or the moment has no comment list,
                            // the comment is still marked 1 without being detached.
                            Moment momentRealm = (Moment) momentCommentRealm.getMoments().b();
                            if (momentRealm != null) {
                                kj8 comments = momentRealm.getComments();
                                if (comments != null) {
                                    comments.remove(momentCommentRealm);
                                }
                            }
                            if (momentCommentRealm.getUserStatus() != 1) {
                                momentCommentRealm.setUserStatus(1);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentCommentDeleteObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    // Errors outside the inner transaction, such as a failing query, are rethrown.
                    // On that path realm.close below is skipped, and the realm and the throwable
                    // go to fcd.a.
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 16: {
                Realm realm = RealmHelper.getInstance();
                try {
                    // Status 1000 is written only to a moment found by MomentQueries.findMoment
                    // whose status is none of 10, 30 and 1000. A repeated report therefore changes
                    // nothing.
                    Moment momentRealm = MomentQueries.findMoment(realm, str);
                    if (momentRealm != null && momentRealm.getUserStatus() != 10 && momentRealm.getUserStatus() != 30 && momentRealm.getUserStatus() != 1000) {
                        realm.beginTransaction();
                        try {
                            momentRealm.setUserStatus(1000);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentReportOkObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 18: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(MomentComment.class);
                    query.equalTo("commentUuid", str, Case.SENSITIVE);
                    // This query does not filter on userStatus, unlike case 15. found.getClass()
                    // throws NullPointerException when no comment has this uuid, and that
                    // exception reaches the outer catch and is rethrown.
                    sj8 found = query.findFirst();
                    found.getClass();
                    MomentComment momentCommentRealm = (MomentComment) found;
                    realm.beginTransaction();
                    try {
                        // Status 2 is written whatever the comment's current status is.
                        momentCommentRealm.setUserStatus(2);
                        realm.commitTransaction();
                    } catch (Throwable e) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        Logger.logFailure("JTMoment", "onMomentCommentDeleteOkObservable fail", e);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 19: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(Moment.class);
                    query.equalTo("momentUuid", str, Case.SENSITIVE);
                    // Moments already at status 10 are excluded, so a repeated delete finds
                    // nothing and opens no transaction.
                    query.notEqualTo("userStatus", 10);
                    Moment momentRealm = (Moment) query.findFirst();
                    if (momentRealm != null) {
                        realm.beginTransaction();
                        try {
                            momentRealm.setUserStatus(10);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentDeleteObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 20:
                Integer num = (Integer) obj;
                num.getClass();
                /**
                 * The Integer from obj and str go to QrCodeBitmaps.create. A null bitmap is turned
                 * into an ApiException, passed through ErrorFactory.propagate, and thrown.
                 */
                Bitmap bitmap = QrCodeBitmaps.create(num, str);
                if (bitmap != null) {
                    return bitmap;
                }
                throw ErrorFactory.propagate(new ApiException());
            case 21:
                InstalledModelLease installedModelLease = (InstalledModelLease) obj;
                installedModelLease.getClass();
                /**
                 * True only when str is one of the lease descriptor's entries.
                 */
                return Boolean.valueOf(installedModelLease.descriptor.entries.contains(str));
            case 22:
                String result = (String) obj;
                result.getClass();
                /**
                 * Cases 22 to 25 all report through KidBindingHelper.report for this.argument.
                 * Case 22 passes the received result string as the step.
                 */
                KidBindingHelper.report(this.argument, result, 0, null, null, null, 60);
                return unit;
            case 23:
                /**
                 * The reported duration is KidBindingHelper.baseDuration plus 60, with the flag
                 * true. Case 25 reports the same "scanned" step with 0 and false.
                 */
                int i7 = KidBindingHelper.baseDuration + 60;
                Boolean bool = Boolean.TRUE;
                KidBindingHelper.report(this.argument, "scanned", i7, bool, null, null, 48);
                return unit;
            case 24:
                KidBindingHelper.report(this.argument, "cancel", 0, null, "fail", null, 44);
                /**
                 * Case 24 logs only after reporting "cancel" with "fail".
                 */
                Logger.logError("ParentAccount", "bind parent account error: invalid bluetoothMac for talkiePodsReward");
                return unit;
            case 25:
                Logger.logError("ParentAccount", "bind parent account error:not support");
                Boolean bool2 = Boolean.FALSE;
                KidBindingHelper.report(this.argument, "scanned", 0, bool2, null, null, 52);
                return unit;
            case 27:
                ((String) obj).getClass();
                /**
                 * obj is only null-checked; the flow starts from "phone" and str alone.
                 */
                return AuthFlows.start("phone", str);
            case 28:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) obj;
                confirmDialogFragment.getClass();
                /**
                 * When vz9.p(str, "+86", false) holds, true is emitted at once and the dialog is
                 * left untouched. Any other number goes to PhoneApi.checkNumber.
                 */
                if (vz9.p(str, "+86", false)) {
                    return Observable.just(Boolean.TRUE);
                }
                /**
                 * Before the check, loading is switched off and the dialog is made
                 * non-dismissible. The request is then wrapped by DialogBuilderKt.wrapRequest.
                 */
                confirmDialogFragment.setLoading(false);
                confirmDialogFragment.setDismissible(false);
                String key = LoginConfig.key;
                /**
                 * A null LoginConfig.key throws NullPointerException here, so no request is made.
                 */
                key.getClass();
                Observable request = PhoneApi.checkNumber(key, str, null);
                return DialogBuilderKt.wrapRequest(request);
