// Dead cases of unnamed/ActionDispatcher.java (kinds 4, 6, 9-12, 14-16 and 21-25, which nothing builds; only 0, 17, 20, 26-29 are built, by RxPlugins, EmailLoginHandler, VerifyFragmentCallbacks, TypedSlot, Multi_Kind_Holder and StickerManageFragment; they name classes or members that exist nowhere: Realm (unimported), fcd, StringUtils2.getMode, JsonExtras, q39, v39, ev7, eg4, UploadTracker, CallLogUploader, vz9, MediaUploader, PendingUpload, oz9), moved here unchanged; kept out of the build (out-of-build.txt).
                case 4:
                    /**
                     * Case 4 checks a server response and then starts an asynchronous Realm
                     * transaction, TaskDispatcher2 of kind 0 for the id in str. Unit is returned
                     * once the transaction has been handed over.
                     */
                    BaseResponse response = (BaseResponse) obj;
                    // Only result codes 1 and 1000 count as success. Any other code is thrown as
                    // an JTException carrying the response's reason, and the realm is never
                    // opened.
                    if (response.getResult() != 1 && response.getResult() != 1000) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    Realm realm = RealmHelper.getInstance();
                    try {
                        realm.executeTransactionAsync(new TaskDispatcher2(str, 0), null, null);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            fcd.a(realm, th);
                        }
                    }
                    realm.close();
                    return unit;
                /**
                 * Case 6 only null-checks the Boolean item and builds a POST to
                 * "/purchase/history/" plus str, so "abc" gives "/purchase/history/abc". Its JSON
                 * body sets "acknowledged" to the string "false".
                 */
                case 6:
                    ((Boolean) obj).getClass();
                    String historyPath = "/purchase/history/" + str;
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("acknowledged", "false");
                    /**
                     * JsonExtras adds its fields to the body only when StringUtils2.getMode()
                     * returns 0.
                     */
                    if (StringUtils2.getMode() == 0) {
                        JsonExtras.addTo(jSONObject);
                    }
                    String string = jSONObject.toString();
                    String[] buildAuthHeaders5 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName postMethod = ApiClientHelper.ApiMethodName.POST;
                    postMethod.getClass();
                    /**
                     * Arrays.copyOf makes the header array exactly ten long, padding with nulls or
                     * cutting extra entries. Because the request goes through Observable.create,
                     * it is sent again on each subscription.
                     */
                    return Observable.create(new ApiRequest(false, postMethod, historyPath, string, Arrays.copyOf(buildAuthHeaders5, 10), BaseResponse.class));
                case 9:
                    /**
                     * Case 9 asks whether any dependency row has str as its prerequisite. exists
                     * starts as the step result, and column 0 is read only when a row came back,
                     * so no row gives false.
                     */
                    q39 supportSQLiteDatabase = (q39) obj;
                    supportSQLiteDatabase.getClass();
                    v39 compileStatement = supportSQLiteDatabase.g0("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    try {
                        compileStatement.r(1, str);
                        boolean step = compileStatement.f0();
                        boolean exists = step;
                        if (step) {
                            exists = ((int) compileStatement.getLong(0)) != 0;
                        }
                        return Boolean.valueOf(exists);
                    } finally {
                        // The statement is closed in finally, so it is released even when binding
                        // or reading throws.
                        compileStatement.close();
                    }
                case 10:
                    /**
                     * Case 10 gathers the work_spec_id of every dependency row whose prerequisite
                     * is str, in row order. The list is empty when there is none.
                     */
                    q39 supportSQLiteDatabase3 = (q39) obj;
                    supportSQLiteDatabase3.getClass();
                    v39 compileStatement4 = supportSQLiteDatabase3.g0("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        compileStatement4.r(1, str);
                        ArrayList arrayList = new ArrayList();
                        while (compileStatement4.f0()) {
                            arrayList.add(compileStatement4.W(0));
                        }
                        return arrayList;
                    } finally {
                        compileStatement4.close();
                    }
                case 11:
                    q39 supportSQLiteDatabase4 = (q39) obj;
                    supportSQLiteDatabase4.getClass();
                    /**
                     * Case 11 gives true when no prerequisite of work spec str belongs to a
                     * workspec whose state is not 2. For example, two prerequisites both in state
                     * 2 give a count of 0, so the query yields 1 and the case returns true.
                     */
                    v39 compileStatement5 = supportSQLiteDatabase4.g0("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    try {
                        compileStatement5.r(1, str);
                        boolean step2 = compileStatement5.f0();
                        boolean satisfied = step2;
                        if (step2) {
                            satisfied = ((int) compileStatement5.getLong(0)) != 0;
                        }
                        return Boolean.valueOf(satisfied);
                    } finally {
                        compileStatement5.close();
                    }
                case 12:
                    ev7 pair = (ev7) obj;
                    pair.getClass();
                    return Boolean.valueOf(eg4.a(pair.a, str));
                case 14:
                    /**
                     * Case 14 registers a PersistentConfig for str with ProviderCache before it
                     * reports state 115 for str.
                     */
                    Disposable subscription = (Disposable) obj;
                    ProviderCache.register(str, new PersistentConfig(str, true, false));
                    UploadTracker.reportState(115, str);
                    return unit;
                case 15:
                    /**
                     * Case 15 forwards each progress response to UploadTracker.handleProgress and
                     * passes on its result.
                     */
                    OssResponse ossResponse = (OssResponse) obj;
                    ossResponse.getClass();
                    return UploadTracker.handleProgress(str, ossResponse);
                case 16:
                    /**
                     * Case 16 does not rethrow the error; it only reports state 117 for str.
                     */
                    Throwable error = (Throwable) obj;
                    UploadTracker.reportState(117, str);
                    return unit;
                case 21:
                    Integer num = (Integer) obj;
                    num.getClass();
                    CallLogUploader.report(num, str);
                    return unit;
                case 22:
                    String ensureEncryptedUrl = (String) obj;
                    ensureEncryptedUrl.getClass();
                    return vz9.p(ensureEncryptedUrl, "encrypted://", false) ? AccountApi.getFileUrl(EncryptedUrlUtils.appendFromUid(ensureEncryptedUrl, str).substring(12)) : ensureEncryptedUrl;
                case 23:
                    OssResponse ossResponse2 = (OssResponse) obj;
                    DialogHost dialogHost = MediaUploader.registry;
                    /**
                     * At 100 percent, each pending entry for str gets a new OssResponse built from
                     * its file's absolute path. Below 100, every observer of str receives the raw
                     * progress response.
                     */
                    if (ossResponse2.percent == 100) {
                        Object pendingList = dialogHost.getPending(str);
                        Iterator it = ((List) pendingList).iterator();
                        while (it.hasNext()) {
                            PendingUpload pending = (PendingUpload) it.next();
                            io.reactivex.ObservableEmitter disposableObserverWrapper = pending.observer;
                            File file = pending.file;
                            disposableObserverWrapper.onNext(new OssResponse(file.getAbsolutePath()));
                        }
                    } else {
                        ArrayList list = dialogHost.getObservers(str);
                        int size = list.size();
                        int i6 = 0;
                        while (i6 < size) {
                            Object obj2 = list.get(i6);
                            i6++;
                            ((io.reactivex.ObservableEmitter) obj2).onNext(ossResponse2);
                        }
                    }
                    return unit;
                case 24:
                    Throwable uploadError = (Throwable) obj;
                    ArrayList list2 = MediaUploader.registry.getObservers(str);
                    int size2 = list2.size();
                    int i7 = 0;
                    while (i7 < size2) {
                        Object obj3 = list2.get(i7);
                        i7++;
                        io.reactivex.ObservableEmitter disposableObserverWrapper2 = (io.reactivex.ObservableEmitter) obj3;
                        // The upload error reaches each observer of str that is not yet disposed,
                        // and disposed ones are skipped.
                        if (!disposableObserverWrapper2.isDisposed()) {
                            disposableObserverWrapper2.onError(uploadError);
                        }
                    }
                    return unit;
                case 25:
                    String candidate = (String) obj;
                    candidate.getClass();
                    /**
                     * A candidate equal to str is always rejected: with str "a", the candidate "a"
                     * gives false.
                     */
                    return Boolean.valueOf((oz9.D(candidate) || candidate.equals(str)) ? false : true);
