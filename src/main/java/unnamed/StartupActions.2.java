// Dead cases of unnamed/StartupActions.java (accept kinds 0-2, 4, 5, 7, 8 and test kinds 3 and 27; nothing outside the class builds a StartupActions, and only the dead kind 1 builds kinds 3-6; they name classes or members that exist nowhere, e.g. AccountManager, CallableObservable, PipelineStep, ContactProvider, CancelHandle, StartupState, CoroutineLauncher, StickerInit, MomentQueries, JTProfileManager.getRegisterTime/updateProperty, JTKidsTabCuteChatsSupportFragment.unboxFlag), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                {
                    Boolean bool = (Boolean) o;
                    int state = JTApp.initState;
                    java.util.List listeners = com.cyvabex.ui.MtcDelegate.sCallbacks;
                    long registerTime = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getRegisterTime();
                    // Only a positive register time is set; it is multiplied by 1000 first, so a
                    // stored 1700 goes out as the string "1700000".
                    if (registerTime > 0) {
                        MtcCli.Mtc_CliSetProperty("DeviceInfo.REGISTER_TIME", String.valueOf(registerTime * 1000));
                    }
                    break;
                }
            case 1:
                {
                    Boolean bool = (Boolean) o;
                    int state = JTApp.initState;
                    // The advertising-id refresh needs the non-standard edition and location
                    // support. It runs only for the caller whose compareAndSet turns
                    // gaidRefreshStarted from false to true; later callers skip it.
                    if (!FeatureFlags2.isStandardEdition && LocationFeatureSupport.isAvailable() && JTApp.gaidRefreshStarted.compareAndSet(false, true)) {
                        String userId = AccountManager.getUserId();
                        Observable source = new CallableObservable(new UserInfoCallable(0), 6);
                        LinkedHashMap entries = EmptyCache.entries;
                        Observable composed = source.f(new PipelineStep(4));
                        // Kind 3 lets through only a non-empty id that differs from the one
                        // stored. Kind 4 then stores it under key_gaid, so the same id is dropped
                        // on the next run.
                        ObservableFilter changed = new ObservableFilter(composed, new StartupActions(3));
                        ObservableDoOnNext stored = new ObservableDoOnNext(changed, new StartupActions(4), Functions.d, Functions.c);
                        // The user id is read once, before the chain is built, and handed to this
                        // filter; ids that pass it reach kind 5, which writes them to the
                        // profile's gaid property.
                        ObservableFilter forUser = new ObservableFilter(stored, new TaskDispatcher2(userId, 7));
                        new ObservableDoOnNext(forUser, new StartupActions(5), Functions.d, Functions.c).q(new StepFunction(23)).m(new StartupActions(6)).C(DisposableHolder.DEFAULT).H();
                    }
                    break;
                }
            case 2:
                {
                    Boolean bool = (Boolean) o;
                    int state = JTApp.initState;
                    FriendList friendList = FriendFactory.of(ContactProvider.current()).getFriends();
                    long count;
                    // The standard edition counts friends whose packageName is set and lacks
                    // "kids" (case-sensitive); the other edition counts those whose packageName
                    // contains it. For 10 friends, 3 with a kids package, 5 with another and 2
                    // with none, that gives 5 and 3.
                    if (FeatureFlags2.isStandardEdition) {
                        RealmQuery query = friendList.where();
                        query.isNotNull("packageName");
                        query.isNotEmpty("packageName");
                        query.beginGroup();
                        query.not();
                        query.contains("packageName", "kids", Case.SENSITIVE);
                        query.endGroup();
                        count = query.count();
                    } else {
                        RealmQuery query = friendList.where();
                        query.contains("packageName", "kids", Case.SENSITIVE);
                        count = query.count();
                    }
                    // The event carries the whole list's size and the filtered count, with the
                    // edition label between them.
                    Analytics.trackEvent("friendsCount", "count", String.valueOf(friendList.size()), FeatureFlags2.isStandardEdition ? "cyvabex" : "kids", String.valueOf((int) count));
                    String themeKey = StringFormatter.concat("JTTrack.UserTheme_", AccountManager.getUserId());
                    // The theme is reported at most once per user: the key holds the user id, and
                    // both branches set it to true. That includes the default theme, which sends
                    // nothing.
                    if (!AccountManager.getBoolean(themeKey, false)) {
                        String defaultTheme = ThemeManager.DEFAULT_THEME;
                        ThemeManager themeManager = Analytics2.themeManager;
                        Application application = AppContext2.getApplication();
                        // The current theme is loaded from the application only the first time it
                        // is needed, then kept on the manager.
                        if (themeManager.currentTheme == null) {
                            themeManager.currentTheme = ThemeManager.loadTheme(application);
                        }
                        ScopeHandle theme = themeManager.currentTheme;
                        if (Intrinsics.areEqual(theme.type, ThemeManager.DEFAULT_THEME)) {
                            AccountManager.putBoolean(themeKey, true);
                            break;
                        } else {
                            AccountManager.putBoolean(themeKey, true);
                            // vip is "premium" for a premium theme, else "none"; the same map goes
                            // to analytics and to SLS report kind 12.
                            Map params = MapsKt.mapOf(new Pair("type", theme.type), new Pair("vip", theme.isPremium ? "premium" : "none"));
                            Analytics.trackParams("userTheme", params);
                            SlsLogUtil.report(12, "userTheme", params);
                            break;
                        }
                    }
                    break;
                }
            case 4:
                /**
                 * Kind 4 is the store step of the chain built in kind 1.
                 */
                AccountManager.putString("key_gaid", (String) o);
                break;
            case 5:
                {
                    String str = (String) o;
                    int state = JTApp.initState;
                    com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().updateProperty(str, "gaid");
                    break;
                }
            case 7:
                {
                    CancelHandle handle = (CancelHandle) o;
                    int state = JTApp.initState;
                    // Receiving the handle clears StartupState.pending.
                    StartupState.pending = false;
                    break;
                }
            case 8:
                {
                    Boolean bool = (Boolean) o;
                    int state = JTApp.initState;
                    // The flag is cleared before the sticker job is launched, so one pending
                    // request launches it once; the ScopeLauncher job below starts on every call.
                    if (com.zenrimex.cyvabex.sticker.StickerSync.pending) {
                        com.zenrimex.cyvabex.sticker.StickerSync.pending = false;
                        CoroutineLauncher.launch(DispatcherProvider.appScope(), null, null, new StickerInit(2, null), 3);
                    }
                    CoroutineLauncher.launch(DispatcherProvider.appScope(), null, null, new ScopeLauncher(2, null, 11), 3);
                    Observable observable = Observable.x(MomentQueries.primary(), MomentQueries.secondary());
                    LinkedHashMap entries = EmptyCache.entries;
                    observable.f(new PipelineStage(26)).H();
                    break;
                }
            case 3:
                {
                    String s = (String) obj;
                    int state = JTApp.initState;
                    // With "a1" stored, an input of "a1", "" or null is dropped and "b2" passes.
                    String stored = AccountManager.getString("key_gaid");
                    // passes only a non-empty gaid that differs from the stored one
                    return s != null && s.length() != 0 && !Intrinsics.areEqual(stored, s);
                }
            case 27:
                return JTKidsTabCuteChatsSupportFragment.unboxFlag((Boolean) obj);
