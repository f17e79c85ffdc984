// Dead cases of unnamed/CoroutineTask.java (invokeSuspend kinds 2-8, 10-17 and the default body; only kinds 0 (FcmService) and 9 (BottomActionPanel) are built, create() only copies the kind; they name classes or members that exist nowhere, e.g. CloseUtil, TalkiePodItem, FileUrlAction, DatabaseHelper, StoreContentAction, ContentKeys, IterableUtils, SpeechEvent, TextToSpeechManager, SpeechSettings), moved here unchanged; kept out of the build (out-of-build.txt).
            case 2: {
                // Each case first rethrows any failure carried in the resumed result, so the work
                // below runs only on a successful resume.
                ResultKt.throwOnFailure(result);
                // Kind 2 checks the account named by argument against the stored profile password.
                // getClass() throws a NullPointerException when no password is stored, before any
                // request is sent, and execute() runs the call synchronously on the coroutine's
                // thread.
                String password = JTProfileManager.getInstance().password;
                password.getClass();
                return AccountApi.verifyAccount(this.argument, password).execute();
            }
            /**
             * Kind 3 returns today's value for the pod whose address is argument. It returns 0
             * when there is no such pod, no items, or no entry for today.
             */
            case 3: {
                ResultKt.throwOnFailure(result);
                Realm realm = RealmHelper.getInstance();
                Long valueOf;
                try {
                    long value = 0L;
                    RealmQuery query = realm.where(ROTalkiePods.class);
                    query.equalTo("address", this.argument, Case.SENSITIVE);
                    ROTalkiePods byAddress = (ROTalkiePods) query.findFirst();
                    if (byAddress != null) {
                        long now = Clock.now();
                        // Today's date is formatted with the shared date format and matched
                        // against each item's date by exact string equality, so items must be
                        // stored with that same format. The first match wins.
                        String format = DispatcherProvider2.dateFormat.format(new Date(now));
                        RealmList<TalkiePodItem> items = byAddress.getItems();
                        TalkiePodItem match = null;
                        if (items != null) {
                            for (TalkiePodItem next : items) {
                                if (Intrinsics.areEqual(next.getDate(), format)) {
                                    match = next;
                                    break;
                                }
                            }
                        }
                        if (match != null) {
                            value = match.getValue();
                        }
                    }
                    valueOf = Long.valueOf(value);
                } catch (Throwable th) {
                    CloseUtil.closeFinally(realm, th);
                    throw th;
                }
                realm.close();
                return valueOf;
            }
            /**
             * Kind 4 cancels the call notification keyed by argument.
             */
            case 4:
                ResultKt.throwOnFailure(result);
                CallNotifications.cancel(this.argument);
                return Unit.INSTANCE;
            /**
             * Kind 5 reads the alias of the group whose id is argument and, when the group is
             * found, runs RingtoneSaveAction kind 2 on it in a transaction. Every failure gives
             * null instead of throwing, including failures to open or close the Realm.
             */
            case 5: {
                ResultKt.throwOnFailure(result);
                String str = this.argument;
                Realm realm;
                try {
                    realm = RealmHelper.getInstance();
                } catch (Throwable unused) {
                    return null;
                }
                String alias;
                try {
                    str.getClass();
                    RealmQuery query = realm.where(ServerGroup.class);
                    query.equalTo("id", str, Case.SENSITIVE);
                    // firstOrNull takes the first group returned by the id query, or null when
                    // there is none; an unknown id then skips the transaction.
                    ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                    if (group == null) {
                        alias = null;
                    } else {
                        alias = group.getAlias();
                        realm.executeTransaction(new RingtoneSaveAction(group, 2));
                    }
                } catch (Throwable th) {
                    try {
                        CloseUtil.closeFinally(realm, th);
                    } catch (Throwable unused) {
                        // any failure while closing still yields null
                    }
                    return null;
                }
                try {
                    // Even a found alias is lost if closing the Realm fails, because the result is
                    // then null.
                    realm.close();
                } catch (Throwable unused) {
                    return null;
                }
                return alias;
            }
            /**
             * Kind 6 does what kind 5 does but for the group's note, running RingtoneSaveAction
             * kind 3 instead of kind 2.
             */
            case 6: {
                ResultKt.throwOnFailure(result);
                String str2 = this.argument;
                Realm realm;
                try {
                    realm = RealmHelper.getInstance();
                } catch (Throwable unused2) {
                    return null;
                }
                String note;
                try {
                    str2.getClass();
                    RealmQuery query = realm.where(ServerGroup.class);
                    query.equalTo("id", str2, Case.SENSITIVE);
                    ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                    if (group == null) {
                        note = null;
                    } else {
                        note = group.getNote();
                        realm.executeTransaction(new RingtoneSaveAction(group, 3));
                    }
                } catch (Throwable th2) {
                    try {
                        CloseUtil.closeFinally(realm, th2);
                    } catch (Throwable unused2) {
                        // any failure while closing still yields null
                    }
                    return null;
                }
                try {
                    realm.close();
                } catch (Throwable unused2) {
                    return null;
                }
                return note;
            }
            /**
             * Kind 7 runs FileUrlAction kind 26 in a transaction on the file URL stored under
             * argument. If nothing is stored under that key, no transaction runs.
             */
            case 7: {
                ResultKt.throwOnFailure(result);
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(ROFileUrl.class);
                    query.equalTo("fileKey", this.argument, Case.SENSITIVE);
                    ROFileUrl fileUrl = (ROFileUrl) query.findFirst();
                    if (fileUrl != null) {
                        realm.executeTransaction(new FileUrlAction(fileUrl, 26));
                    }
                } catch (Throwable th3) {
                    CloseUtil.closeFinally(realm, th3);
                    throw th3;
                }
                realm.close();
                return Unit.INSTANCE;
            }
            /**
             * Kind 10 finds store content by the key built from "games" and argument, and runs
             * StoreContentAction kind 15 on it when found.
             */
            case 10: {
                ResultKt.throwOnFailure(result);
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(JTROStoreContent.class);
                    query.equalTo("key", ContentKeys.build("games", this.argument), Case.SENSITIVE);
                    JTROStoreContent content = (JTROStoreContent) query.findFirst();
                    if (content != null) {
                        realm.executeTransaction(new StoreContentAction(content, 15));
                    }
                } catch (Throwable th6) {
                    CloseUtil.closeFinally(realm, th6);
                    throw th6;
                }
                realm.close();
                return Unit.INSTANCE;
            }
            /**
             * Kind 11 lists the content ids of stored content of type argument, highest sortOrder
             * first. Cancellation is rethrown so the coroutine stops; any other exception is
             * logged with the type and gives null.
             */
            case 11: {
                ResultKt.throwOnFailure(result);
                String str3 = this.argument;
                try {
                    Realm realm = RealmHelper.getInstance();
                    ArrayList list;
                    try {
                        str3.getClass();
                        RealmQuery query = realm.where(JTROStoreContent.class);
                        query.equalTo("type", str3, Case.SENSITIVE);
                        query.sort("sortOrder", Sort.DESCENDING);
                        RealmResults results = query.findAll();
                        // The size only presizes the list, with 10 used when no size is known.
                        list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(results, 10));
                        Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            list.add(((JTROStoreContent) iterator.next()).getContentId());
                        }
                    } catch (Throwable th) {
                        CloseUtil.closeFinally(realm, th);
                        throw th;
                    }
                    realm.close();
                    return list;
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e2) {
                    Logger.errorWithCause("JTStoreContentManager", "getAddedContentIds fail, type=" + str3, e2);
                    return null;
                }
            }
            /**
             * Kind 12 returns a detached copy of the file URL for argument, which stays readable
             * after the Realm is closed. It returns null when there is none.
             */
            case 12: {
                ResultKt.throwOnFailure(result);
                Realm realm = RealmHelper.getInstance();
                Object found;
                try {
                    RealmQuery query = realm.where(ROFileUrl.class);
                    query.equalTo("fileKey", this.argument, Case.SENSITIVE);
                    ROFileUrl fileUrl = (ROFileUrl) query.findFirst();
                    found = fileUrl != null ? (ROFileUrl) realm.copyFromRealm(fileUrl) : null;
                } catch (Throwable th7) {
                    CloseUtil.closeFinally(realm, th7);
                    throw th7;
                }
                realm.close();
                return found;
            }
            /**
             * Kind 13 ends the session named by argument with a synchronous call. A null argument
             * throws before the call is made.
             */
            case 13:
                ResultKt.throwOnFailure(result);
                this.argument.getClass();
                return AccountApi.logoutSession(this.argument).execute();
            /**
             * Kind 14 performs the same account check as kind 2.
             */
            case 14: {
                ResultKt.throwOnFailure(result);
                String password2 = JTProfileManager.getInstance().password;
                password2.getClass();
                return AccountApi.verifyAccount(this.argument, password2).execute();
            }
            /**
             * Kind 15 tells the speech manager that the utterance named by argument is done.
             */
            case 15: {
                ResultKt.throwOnFailure(result);
                ArrayList arrayList = TextToSpeechManager.entries;
                TextToSpeechManager.notifyEvent(this.argument, SpeechEvent.SPEECH_DONE);
                return Unit.INSTANCE;
            }
            /**
             * Kind 16 marks the utterance as speaking only when it is the current one. A mismatch
             * is logged with both ids and changes nothing.
             */
            case 16:
                ResultKt.throwOnFailure(result);
                if (this.argument.equals(TextToSpeechManager.currentUtteranceId)) {
                    ArrayList arrayList2 = TextToSpeechManager.entries;
                    TextToSpeechManager.updateStatus(this.argument, SpeechStatus.SPEAKING, SpeechEvent.NONE);
                } else {
                    Logger.error("JTTextToSpeechManager", "onStart utteranceId not match:" + this.argument + " - " + TextToSpeechManager.currentUtteranceId);
                }
                return Unit.INSTANCE;
            /**
             * Kind 17 turns speech on for argument.
             */
            case 17: {
                ResultKt.throwOnFailure(result);
                SpeechSettings settings = SpeechSettings.INSTANCE;
                SpeechSettings.setEnabled(this.argument, true);
                return Unit.INSTANCE;
            }
            /**
             * Any kind without its own case label turns speech off for argument. The switch
             * matches labels wherever they appear, so case 8 below is still reached for kind 8.
             */
            default: {
                ResultKt.throwOnFailure(result);
                SpeechSettings settings2 = SpeechSettings.INSTANCE;
                SpeechSettings.setEnabled(this.argument, false);
                return Unit.INSTANCE;
            }
            /**
             * Kind 8 applies argument to the database through the Realm and closes the Realm on
             * both the normal and the failing path.
             */
            case 8: {
                ResultKt.throwOnFailure(result);
                Realm realm = RealmHelper.getInstance();
                try {
                    DatabaseHelper.apply(realm, this.argument);
                } catch (Throwable th4) {
                    CloseUtil.closeFinally(realm, th4);
                    throw th4;
                }
                realm.close();
                return Unit.INSTANCE;
            }
