// Dead cases of unnamed/DispatchLambda.java (kinds 24, 0-2, 5, 7-10, 12-17, 19-21, 23, 25, which nothing builds, and 22, which only the unbuilt BoostModeObserver builds; they name classes or members that exist nowhere, e.g. ScanItem, ResultEmitter, ResultLink, ValueObserver, ConversationFragment), moved here unchanged; kept out of the build (out-of-build.txt).
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

                /**
                 * Case 24 handles one scan result. The first field holds the service UUID string,
                 * and the second holds the locator whose device list collects matches. A result is
                 * kept only when its scan record lists that service UUID and its device address is
                 * not listed yet.
                 */
                case 24: {
                    String serviceUuid = (String)this.first;
                    ServiceLocator serviceLocator = (ServiceLocator)this.second;
                    ScanItem scanItem = (ScanItem)object;
                    ScanRecordData scanRecordData = scanItem.record;
                    // The labelled blocks act as early exits. Breaking to done skips both the add
                    // and the post when the device is already known. Breaking to notFound falls
                    // through to the add.
                    done:
                    {
                        if (scanRecordData != null) {
                            List serviceUuids = scanRecordData.getServiceUuids();
                            if (serviceUuids != null) {
                                // UUID.fromString throws IllegalArgumentException for a malformed
                                // string. In that case this call ends before any device is stored.
                                UUID uuid = UUID.fromString(serviceUuid);
                                if (serviceUuids.contains(new ParcelUuid(uuid))) {
                                    ResultMapper3 resultMapper3 = scanItem.result;
                                    BluetoothDevice bluetoothDevice = resultMapper3.device;
                                    ArrayList devices = serviceLocator.devices;
                                    notFound:
                                    {
                                        // A non-empty list is searched by device address. An empty
                                        // list skips the search and goes straight to the add.
                                        if (devices == null || !devices.isEmpty()) {
                                            int size = devices.size();
                                            int i = 0;
                                            Object known;
                                            // Devices are compared by address, not by object. So
                                            // the same device seen again in a new scan result is
                                            // recognised and not added twice. Running off the end
                                            // of the list breaks to notFound.
                                            do {
                                                if (i >= size) {
                                                    break notFound;
                                                }
                                                known = devices.get(i);
                                                i++;
                                            } while (!Intrinsics.areEqual(((ResultMapper3)known).device.getAddress(), bluetoothDevice.getAddress()));
                                            // Reaching this line means an address matched. The
                                            // device is already listed, so nothing is added,
                                            // posted or logged.
                                            break done;
                                        }
                                    }
                                    // The list is changed in place, and that same instance is
                                    // posted to the LiveData. Observers therefore get the same
                                    // list object after each addition.
                                    devices.add(resultMapper3);
                                    serviceLocator.devicesLiveData.post(devices);
                                    // getName(false) may return null. In that case the log line
                                    // reads "Found device: Unknown (" followed by the address and
                                    // ")".
                                    String name = resultMapper3.getName(false);
                                    Logger.log(3, "TalkiePodsScanViewModel", StringConcat.concat("Found device: ", name == null ? "Unknown" : name, " (", bluetoothDevice.getAddress(), ")"));
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }

                /**
                 * Case 0 forwards the copy button click to the fragment's static handler, passing
                 * both the button and the fragment.
                 */
                case 0: {
                    FloatingActionButton floatingActionButton = (FloatingActionButton)this.first;
                    LocationPreviewFragment locationPreviewFragment = (LocationPreviewFragment)this.second;
                    LocationPreviewFragment.onCopyFabClick(floatingActionButton, locationPreviewFragment);
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Case 1 emits whether the "gps" provider is enabled, or false when no
                    // LocationManager is available. It then completes, so exactly one value is
                    // emitted.
                    ResultEmitter resultEmitter = (ResultEmitter)this.first;
                    Fragment fragment = (LocationPreviewFragment)this.second;
                    Context context = fragment.requireContext();
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    resultEmitter.emit(locationManager != null ? locationManager.isProviderEnabled("gps") : false);
                    resultEmitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 2: {
                    // Case 2 makes the same provider check. It emits the answer as the second
                    // argument of a record labelled "GPS", then completes.
                    ResultEmitter resultEmitter = (ResultEmitter)this.first;
                    Fragment fragment = (LiveLocationGuideFragment)this.second;
                    Context context = fragment.requireContext();
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    boolean gpsEnabled = locationManager != null ? locationManager.isProviderEnabled("gps") : false;
                    resultEmitter.emit(new BenefitVideoEffectsData("GPS", gpsEnabled, false, false, 60));
                    resultEmitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 5: {
                    // Case 5 sends a "LiveLocation" call log to the friend only when the incoming
                    // Boolean is true. Unboxing a null input throws a NullPointerException.
                    ServerFriend serverFriend = (ServerFriend)this.first;
                    String string = (String)this.second;
                    if ((Boolean)object) {
                        CallLogSender.send(CallLog.create(Person.fromServerFriend(serverFriend), "LiveLocation", string), false);
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    // Case 7 reads an activity result. A result code of -1 (Activity.RESULT_OK)
                    // counts as enabled, and any other code as not enabled. The earlier record's
                    // rationale flag is copied into the new "GPS" record, which is emitted before
                    // completion.
                    ResultEmitter resultEmitter = (ResultEmitter)this.first;
                    BenefitVideoEffectsData benefitVideoEffectsData = (BenefitVideoEffectsData)this.second;
                    boolean enabled = ((ActivityResult)object).getResultCode() == -1;
                    boolean rationale = benefitVideoEffectsData.rationale;
                    resultEmitter.emit(new BenefitVideoEffectsData("GPS", enabled, false, rationale, 52));
                    resultEmitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 8: {
                    // Case 8 applies a share response in two parts. Users the share succeeded for
                    // each get a live location call log and a temporary "start" sharing in a copy
                    // of the fragment's list. Users it failed for are named together in a single
                    // alert. The case returns an Observable of TRUE whenever it finishes without
                    // throwing.
                    JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment)this.first;
                    ShareTargetState shareTargetState = (ShareTargetState)this.second;
                    JTLiveLocationShareResponseData data = (JTLiveLocationShareResponseData)object;
                    if (!data.getSuccessUserList().isEmpty()) {
                        BaseQuickAdapter adapter = liveLocationSupportFragment.getAdapter();
                        if (adapter != null) {
                            // The z-index base is the target user's value from the adapter item at
                            // position 1. It falls back to 4.0 when that item or its target user
                            // is missing.
                            JTLiveLocationSharing item = (JTLiveLocationSharing)adapter.getItem(1);
                            float zIndex;
                            JTLiveLocationToUser toUser;
                            if (item != null && (toUser = item.getToUser()) != null) {
                                zIndex = toUser.getZIndex();
                            } else {
                                zIndex = 4.0F;
                            }
                            // The top index is the base plus the number of successes. For example,
                            // a base of 4.0 with 3 successes gives 7.0, and new start sharings
                            // then get 7.0, 6.0 and 5.0 by subtracting their success index.
                            float topZIndex = zIndex + data.getSuccessUserList().size();
                            List adapterData = adapter.getData();
                            JTLiveLocationSharing[] sharings = (JTLiveLocationSharing[])adapterData.toArray(new JTLiveLocationSharing[0]);
                            ArrayList list = ListHelpers.arrayListOf(Arrays.copyOf(sharings, sharings.length));
                            // The adapter's item at position 0 is dropped from the copy. The list
                            // that is edited and submitted holds only the items after it.
                            list.remove(0);
                            int index = 0;
                            successLoop:
                            for (Object uidObject : data.getSuccessUserList()) {
                                int nextIndex = index + 1;
                                // The index counts up from 0. The negative check can only trip
                                // after int overflow, and then ListHelpers.throwIndexOverflow is
                                // called instead of using the wrapped index.
                                if (index < 0) {
                                    ListHelpers.throwIndexOverflow();
                                    throw null;
                                }
                                // Each successful uid must match a person in the share target
                                // state. If none matches, the loop ends in Failures.noSuchElement
                                // with "Collection contains no element matching the predicate.",
                                // and the list is not submitted.
                                String uid = (String)uidObject;
                                ArrayList persons = shareTargetState.persons;
                                int size = persons.size();
                                int personIndex = 0;
                                while (personIndex < size) {
                                    Object personObject = persons.get(personIndex);
                                    personIndex++;
                                    Person person = (Person)personObject;
                                    if (Intrinsics.areEqual(person.uid, uid)) {
                                        // The call log text is the live location sharing string
                                        // wrapped in the square_brackets_format resource.
                                        CallLogSender.send(CallLog.create(person, "LiveLocation", liveLocationSupportFragment.getString(R.string.square_brackets_format, liveLocationSupportFragment.getString(R.string.Live_location_sharing))), false);
                                        int listSize = list.size();
                                        int sharingIndex = 0;
                                        Object found;
                                        // The search stops at the first sharing whose target uid
                                        // equals this uid. getToUser() is read on every item it
                                        // passes.
                                        do {
                                            if (sharingIndex >= listSize) {
                                                found = null;
                                                break;
                                            }
                                            found = list.get(sharingIndex);
                                            sharingIndex++;
                                        } while (!Intrinsics.areEqual(((JTLiveLocationSharing)found).getToUser().getUid(), uid));
                                        JTLiveLocationSharing sharing = (JTLiveLocationSharing)found;
                                        // An existing sharing is swapped for a temporary "start"
                                        // copy at the same position, so the list order is kept. A
                                        // person with no sharing gets a new start sharing inserted
                                        // at the success index; for example, the second success
                                        // goes to position 1.
                                        if (sharing != null) {
                                            int indexOf = list.indexOf(sharing);
                                            list.remove(sharing);
                                            list.add(indexOf, JTLiveLocationSharing.Companion.createTempCopySharing(sharing, "start"));
                                        } else {
                                            JTLiveLocationSharing startSharing = JTLiveLocationSharing.Companion.createTempStartSharing(person);
                                            startSharing.getToUser().setZIndex(topZIndex - index);
                                            list.add(index, startSharing);
                                        }
                                        index = nextIndex;
                                        continue successLoop;
                                    }
                                }
                                Failures.noSuchElement("Collection contains no element matching the predicate.");
                                return null;
                            }
                            // submitSharings receives the edited copy and false. In this case the
                            // adapter's own data list is only read, never modified.
                            liveLocationSupportFragment.submitSharings(list, false);
                        }
                    }
                    // Failed uids are joined into one text of person names. A uid with no matching
                    // person contributes no name.
                    if (!data.getFailUserList().isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        int size = data.getFailUserList().size();
                        int index = 0;
                        for (Object uidObject : data.getFailUserList()) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                ListHelpers.throwIndexOverflow();
                                throw null;
                            }
                            String uid = (String)uidObject;
                            ArrayList persons = shareTargetState.persons;
                            int personCount = persons.size();
                            int personIndex = 0;
                            Object found;
                            do {
                                if (personIndex >= personCount) {
                                    found = null;
                                    break;
                                }
                                found = persons.get(personIndex);
                                personIndex++;
                            } while (!Intrinsics.areEqual(((Person)found).uid, uid));
                            Person person = (Person)found;
                            if (person != null) {
                                builder.append(person.name);
                                // Whether a separator follows is decided by the uid's position
                                // among all failed uids. For persons A and B, the text is "A, B".
                                if (index < size - 1) {
                                    builder.append(", ");
                                }
                            }
                            index = nextIndex;
                        }
                        AlertBuilder alertBuilder = new AlertBuilder(liveLocationSupportFragment);
                        // The plural form is chosen by the number of failed uids, and the joined
                        // names fill the format argument. The dialog has only an OK button.
                        alertBuilder.message = liveLocationSupportFragment.getResources().getQuantityString(R.plurals.Live_location_share_failed, size, builder.toString());
                        alertBuilder.positiveText = liveLocationSupportFragment.getString(R.string.OK);
                        Dialogs.show(alertBuilder);
                    }
                    return Observable.just(Boolean.TRUE);
                }
                case 9: {
                    // Case 9 maps an error code to a Boolean source. ZOK or 2025 give just(TRUE).
                    // Any other code gives just(FALSE), wrapped in a PeekSource whose consumer is
                    // built around FriendRequestErrorLambda with the fragment, the code and the
                    // request.
                    Fragment fragment = (Fragment)this.first;
                    ROFriendRequest rOFriendRequest = (ROFriendRequest)this.second;
                    Integer errorCode = (Integer)object;
                    int ok = MtcConstants.ZOK;
                    SingleAny result;
                    if (errorCode.intValue() != ok && errorCode.intValue() != 2025) {
                        Observable justSource = Observable.just(Boolean.FALSE);
                        FriendRequestErrorLambda friendRequestErrorLambda = new FriendRequestErrorLambda(fragment, errorCode, rOFriendRequest, 18);
                        SideEffectConsumer sideEffectConsumer = new SideEffectConsumer(friendRequestErrorLambda, 16);
                        Action emptyAction = Functions.EMPTY_ACTION;
                        result = new PeekSource(justSource, sideEffectConsumer, emptyAction, 2);
                    } else {
                        result = Observable.just(Boolean.TRUE);
                    }
                    return result;
                }
                case 10: {
                    // Case 10 finds the first call log whose imdnId matches case-sensitively and
                    // whose state is not one of 110–114. It then writes state 116 and the
                    // downloaded file's location. When no log is found, a wrapped
                    // InvalidPhoneNumberException with "call log not found:" plus the id is
                    // thrown.
                    String imdnId = (String)this.first;
                    DownloadResult downloadResult = (DownloadResult)this.second;
                    Realm realm = RealmHelper.getInstance();
                    try {
                        RealmQuery query = realm.where(CallLog.class);
                        query.equalTo("imdnId", imdnId, Case.SENSITIVE);
                        query.not();
                        query.in("state", new Integer[]{110, 111, 112, 113, 114});
                        CallLog callLog = (CallLog)query.findFirst();
                        if (callLog == null) {
                            String message = "call log not found:" + imdnId;
                            throw ErrorPropagation.wrap(new InvalidPhoneNumberException(message));
                        }
                        realm.beginTransaction();
                        try {
                            callLog.setState(116);
                            // The file URL object gets the file: URI built from the download path.
                            // It is then encoded back into the JSON field, so both stored forms
                            // carry the same local URI.
                            ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                            String path = downloadResult.path;
                            fileUrl.setLocalUriString(Uri.fromFile(new File(path)).toString());
                            ROFileUrl fileUrl2 = callLog.realmGet$fileUrl();
                            callLog.setFileUrlJson(FileUrlCodec.toJson(fileUrl2, null, 7));
                            realm.commitTransaction();
                        } catch (Throwable throwable) {
                            // A failure inside the write cancels the open transaction before
                            // rethrowing, so the realm is not left mid-write. The thrown error
                            // carries only "commit call log fail"; the caught throwable is not
                            // passed along.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            throw ErrorPropagation.wrap(new InvalidPhoneNumberException("commit call log fail"));
                        }
                    } catch (Throwable throwable) {
                        // The outer catch rethrows the error after Closeables.closeFinally has
                        // closed the realm with it. On success the realm is closed at the end
                        // instead, so either path closes it once.
                        Throwable error = throwable;
                        try {
                            throw error;
                        } finally {
                            Closeables.closeFinally(realm, error);
                        }
                    }
                    realm.close();
                    return Unit.INSTANCE;
                }
                case 12: {
                    // Case 12 reports a failed retry. Only when retryCount is above 0 does it send
                    // "fileUploadRetryResult" with type set to the provider, result "fail" and the
                    // error message. A first attempt with retryCount 0 reports nothing.
                    RetryState retryState = (RetryState)this.first;
                    NodeHolder nodeHolder = (NodeHolder)this.second;
                    Throwable throwable = (Throwable)object;
                    if (retryState.retryCount > 0) {
                        String[] params = new String[6];
                        params[0] = "type";
                        Object value = nodeHolder.value;
                        params[1] = ((OSSResponse.GetOSSDataBean)value).getProvider();
                        params[2] = "result";
                        params[3] = "fail";
                        params[4] = "error";
                        params[5] = throwable.getMessage();
                        Analytics.track("fileUploadRetryResult", params);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    // Case 13 acts only on status 100. It moves the download to the target file,
                    // records the final file for the key, and copies it to every other file
                    // waiting on that key.
                    File target = (File)this.first;
                    String key = (String)this.second;
                    DownloadResult downloadResult = (DownloadResult)object;
                    if (downloadResult.status == 100) {
                        String downloadedPath = downloadResult.path;
                        // If the rename fails, the result keeps its original path. The copies
                        // below are then made from that original file.
                        if (new File(downloadedPath).renameTo(target)) {
                            downloadResult.path = target.getAbsolutePath();
                        }
                        String path = downloadResult.path;
                        File file = new File(path);
                        FileDownloadRegistry registry = Downloads.registry;
                        List waiting;
                        // Under the registry lock, the file is stored for the key and the pending
                        // targets are copied into a new list. That list is used after the lock is
                        // released. When nothing is pending, an empty list stands in.
                        synchronized (registry.lock) {
                            ((HashMap)registry.downloadedFiles).put(key, file);
                            List pending = (List)((HashMap)registry.pendingTargets).get(key);
                            if (pending != null) {
                                waiting = IterableHelpers.toList((Iterable)pending);
                            } else {
                                waiting = null;
                            }
                            if (waiting == null) {
                                waiting = EmptyListHolder.INSTANCE;
                            }
                        }
                        Iterable iterable = (Iterable)waiting;
                        // collectionSizeOrDefault uses the list's size as the capacity, or 10 when
                        // the iterable is not a collection.
                        int capacity = ListHelpers.collectionSizeOrDefault(iterable, 10);
                        ArrayList targetFiles = new ArrayList<>(capacity);
                        for (DownloadTarget downloadTarget : (Iterable<DownloadTarget>)iterable) {
                            targetFiles.add(downloadTarget.file);
                        }
                        // keep only one target per absolute path
                        HashSet seenPaths = new HashSet<>();
                        ArrayList distinctFiles = new ArrayList<>();
                        int size = targetFiles.size();
                        int i = 0;
                        while (i < size) {
                            Object targetFile = targetFiles.get(i);
                            i++;
                            if (seenPaths.add(((File)targetFile).getAbsolutePath())) {
                                distinctFiles.add(targetFile);
                            }
                        }
                        int distinctSize = distinctFiles.size();
                        int j = 0;
                        while (j < distinctSize) {
                            Object targetFile = distinctFiles.get(j);
                            j++;
                            File copyTarget = (File)targetFile;
                            // A target whose absolute path equals the file's own is skipped, so
                            // the file is never copied onto itself. Other targets get their parent
                            // directories created first.
                            if (!Intrinsics.areEqual(file.getAbsolutePath(), copyTarget.getAbsolutePath())) {
                                File parentFile = copyTarget.getParentFile();
                                if (parentFile != null) {
                                    parentFile.mkdirs();
                                }
                                FileCopies.copyTo(file, copyTarget, 4);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    // Case 14 links the result observer and the launcher fragment before
                    // launching. The observer receives the link through onSubscribe, and the
                    // fragment keeps the same link. The parent account activity is then started
                    // for a result under request code 1.
                    io.reactivex.Observer resultObserver = (io.reactivex.Observer)this.first;
                    ParentBindRequest parentBindRequest = (ParentBindRequest)this.second;
                    ParentBindLauncherFragment launcherFragment = (ParentBindLauncherFragment)object;
                    ResultLink resultLink = new ResultLink(launcherFragment, resultObserver);
                    resultObserver.onSubscribe(resultLink);
                    launcherFragment.link = resultLink;
                    Boolean bringToForeground = parentBindRequest.bringToForeground;
                    int viewType = parentBindRequest.viewType;
                    int mode = parentBindRequest.mode;
                    Boolean value = parentBindRequest.value;
                    String text = parentBindRequest.text;
                    Context context = launcherFragment.requireContext();
                    Intent intent = new Intent(context, JTParentAccountNavActivity.class);
                    // ParentBindArgs.create gets the request's fields, with false passed as its
                    // fourth argument.
                    Intent intent1 = intent.putExtras(ParentBindArgs.create(bringToForeground, viewType, mode, false, value, text));
                    launcherFragment.startActivityForResult(intent1, 1, null);
                    return Unit.INSTANCE;
                }
                case 15: {
                    // Case 15 links the observer and fragment the same way. The bundle carries
                    // "arg_type" = "parentAccountAdd", the talkie pods and
                    // "arg_require_family_vip" = TRUE. "arg_show_skip_guide" is put into that same
                    // bundle afterwards.
                    io.reactivex.Observer resultObserver = (io.reactivex.Observer)this.first;
                    RewardBindRequest rewardBindRequest = (RewardBindRequest)this.second;
                    RewardBindLauncherFragment launcherFragment = (RewardBindLauncherFragment)object;
                    ResultLink resultLink = new ResultLink(launcherFragment, resultObserver);
                    resultObserver.onSubscribe(resultLink);
                    launcherFragment.link = resultLink;
                    ROTalkiePods talkiePods = (ROTalkiePods)rewardBindRequest.talkiePods;
                    boolean showSkipGuide = rewardBindRequest.showSkipGuide;
                    Context context = launcherFragment.requireContext();
                    Intent intent = new Intent(context, JTParentAccountNavActivity.class);
                    Pair typePair = new Pair("arg_type", "parentAccountAdd");
                    Pair talkiePodsPair = new Pair("arg_talkie_pods", talkiePods);
                    Boolean requireFamilyVip = Boolean.TRUE;
                    Bundle bundle = BundleHelpers.bundleOf(typePair, talkiePodsPair, new Pair("arg_require_family_vip", requireFamilyVip));
                    bundle.putBoolean("arg_show_skip_guide", showSkipGuide);
                    Intent intent1 = intent.putExtras(bundle);
                    launcherFragment.startActivityForResult(intent1, 1, null);
                    return Unit.INSTANCE;
                }
                case 16: {
                    // Case 16 looks up the group by id, case-sensitively. It posts ParentGroupInfo
                    // with the found parent id and name, or (0, null) when either the group or its
                    // parent info is missing. Either way, exactly one value is posted.
                    String groupId = (String)this.first;
                    MutableLiveData groupState = ((KidBindParentPresenter)this.second).groupState;
                    ServerGroup serverGroup = (ServerGroup)StringUtils2.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
                    Pair pair2;
                    if (serverGroup != null && (pair2 = KidBindParentPresenter.findParentInfo(serverGroup)) != null) {
                        long longValue = ((Number)pair2.getFirst()).longValue();
                        String name = (String)pair2.getSecond();
                        groupState.post(new ParentGroupInfo(longValue, name));
                    } else {
                        groupState.post(new ParentGroupInfo(0L, null));
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    // Case 17 links the observer and fragment the same way, then starts the
                    // activity with only "arg_type" set from the request.
                    io.reactivex.Observer resultObserver = (io.reactivex.Observer)this.first;
                    VerifyRequest verifyRequest = (VerifyRequest)this.second;
                    VerifyLauncherFragment launcherFragment = (VerifyLauncherFragment)object;
                    ResultLink resultLink = new ResultLink(launcherFragment, resultObserver);
                    resultObserver.onSubscribe(resultLink);
                    launcherFragment.link = resultLink;
                    String type = verifyRequest.type;
                    Context context = launcherFragment.requireContext();
                    Intent intent = new Intent(context, JTParentAccountNavActivity.class);
                    Intent intent1 = intent.putExtras(BundleHelpers.bundleOf(new Pair("arg_type", type)));
                    launcherFragment.startActivityForResult(intent1, 1, null);
                    return Unit.INSTANCE;
                }
                case 19: {
                    // Case 19 returns a subscription to a single permission record, labelled with
                    // the permission array as text, e.g. "[android.permission.CAMERA]". A false
                    // input gives a record with granted false. A true input gives a record whose
                    // granted flag follows hasPermissions. Each branch also uses its own logging
                    // lambda kinds.
                    Fragment fragment = (Fragment)this.first;
                    String[] stringArray = (String[])this.second;
                    Boolean bl = (Boolean)object;
                    Action emptyAction = Functions.EMPTY_ACTION;
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    SubscribeApi subscribeApi;
                    if (bl) {
                        Context context = fragment.requireContext();
                        if (RuntimePermissions.hasPermissions(context, Arrays.copyOf(stringArray, stringArray.length))) {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, true, false, false, 12));
                            PermissionLogLambda permissionLogLambda = new PermissionLogLambda(17);
                            PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(27, permissionLogLambda);
                            subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                        } else {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 12));
                            PermissionLogLambda permissionLogLambda = new PermissionLogLambda(18);
                            PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(28, permissionLogLambda);
                            subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                        }
                    } else {
                        String string = Arrays.toString(stringArray);
                        Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 44));
                        PermissionLogLambda permissionLogLambda = new PermissionLogLambda(19);
                        PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(29, permissionLogLambda);
                        subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                    }
                    return subscribeApi;
                }
                case 20: {
                    // Case 20 hands a non-null event to the observer and then posts null to clear
                    // it, so the same event is not delivered twice. The null value that follows is
                    // ignored, so the clear does not deliver anything.
                    ValueObserver valueObserver = (ValueObserver)this.first;
                    ShareEventModel shareEventModel = (ShareEventModel)this.second;
                    ShareEvent shareEvent = (ShareEvent)object;
                    if (shareEvent != null) {
                        valueObserver.onValue(shareEvent);
                        shareEventModel.event.post(null);
                    }
                    return Unit.INSTANCE;
                }
                case 21: {
                    // Case 21 reports "cancel" only for a CancellationException, adding reason
                    // "userCanceled" to the base parameters. Other errors report nothing here.
                    EventReporter eventReporter = (EventReporter)this.first;
                    ReportSource reportSource = (ReportSource)this.second;
                    if ((Throwable)object instanceof CancellationException) {
                        ParamMap baseParams = reportSource.baseParams();
                        Map map = Collections.singletonMap("reason", "userCanceled");
                        eventReporter.report("cancel", MapCapacity.plus(baseParams, map));
                    }
                    return Unit.INSTANCE;
                }
                case 23: {
                    // Case 23 follows the same deliver-then-clear pattern for dialog events,
                    // posting null back into the model's event.
                    ValueObserver valueObserver = (ValueObserver)this.first;
                    DialogEventModel dialogEventModel = (DialogEventModel)this.second;
                    DialogEvent dialogEvent = (DialogEvent)object;
                    if (dialogEvent != null) {
                        valueObserver.onValue(dialogEvent);
                        dialogEventModel.event.post(null);
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    // Case 25 follows the same pattern for the connect result: a non-null Boolean
                    // is delivered, then cleared with null.
                    ValueObserver valueObserver = (ValueObserver)this.first;
                    ConnectEventModel connectEventModel = (ConnectEventModel)this.second;
                    Boolean bl = (Boolean)object;
                    if (bl != null) {
                        valueObserver.onValue(bl);
                        connectEventModel.result.post(null);
                    }
                    return Unit.INSTANCE;
                }
                case 22: {
                    // Case 22 sets the fragment result with code -1 and the bundle, then pops the
                    // fragment.
                    BaseNavFragment baseNavFragment = (ConversationFragment)this.first;
                    Bundle bundle = (Bundle)this.second;
                    baseNavFragment.setFragmentResult(-1, bundle);
                    baseNavFragment.pop();
                    return Unit.INSTANCE;
                }
