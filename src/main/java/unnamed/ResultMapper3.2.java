// Dead cases of unnamed/ResultMapper3.java (kinds 0, 2, 5-7, 9-16, 18, 21-24, 26, 27; only kinds 1, 3, 4 (ThemeSettingsComposables) and 8 (DispatchSupplier) are built; they name classes or members that exist nowhere, e.g. AsyncStream, ScopeHandle, HandlerHost, ApiResult, ViewPool, EventTracker, BenefitVideoEffectsData, VipStatusStore); and kind 3, built only by ThemeSettingsComposables (a seed file that never compiles), which names LoggerConfig (exists nowhere); moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                // back off for 30 seconds on throttling errors, otherwise pass the error on
                Throwable e = (Throwable) p0;
                // Calling getClass on the throwable throws a NullPointerException at once when it
                // is null, before any branch runs.
                e.getClass();
                if (e instanceof CodedException) {
                    int code = ((CodedException) e).code;
                    // Either of these two codes backs off for 30 seconds whatever the message
                    // says. For example, a CodedException with code 6 returns the timer, while one
                    // with code 5 goes on to the message check below.
                    if ((code == 6 || code == 2147483646)) {
                        return AsyncStream.timer(30L, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                    }

                    // A coded exception with any other code falls through to the same message test
                    // that plain throwables get. So "Request THROTTLED" with code 5 still backs
                    // off, because the match ignores case.
                    message = e.getMessage();
                    if (message != null) {
                        if (StringsKt.contains(message, "throttle", true)) {
                            return AsyncStream.timer(30L, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                        }
                    }
                } else {
                    message = e.getMessage();
                    // A null message skips the text match, so a throwable without a message always
                    // ends as an error.
                    if (message != null) {
                        if (StringsKt.contains(message, "throttle", true)) {
                            return AsyncStream.timer(30L, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                        }
                    }
                }
                // The original throwable is emitted unchanged as an error stream. This covers
                // every case that matched neither the codes nor the throttle text.
                return AsyncStream.error(e);
            }
            case 2: {
                ScopeHandle output = (ScopeHandle) p0;
                output.getClass();
                String value = output.value;
                // The null check on value makes a missing string throw here instead of being
                // returned as null.
                value.getClass();
                return value;
            }
            case 5: {
                Boolean value = (Boolean) p0;
                Object handler = HandlerHost.handler;
                // Null input throws here; otherwise the same Boolean is passed through as it is.
                value.getClass();
                return value;
            }
            case 6: {
                ApiResult result = (ApiResult) p0;
                Object handler = HandlerHost.handler;
                result.getClass();
                // True only for code -1; every other code, including 0, yields false.
                return result.code == -1 ? true : false;
            }
            case 7: {
                ApiResult result = (ApiResult) p0;
                Object loaderNode = ThemePreviewFragment.loaderNode;
                result.getClass();
                return result.code == -1 ? true : false;
            }
            case 9: {
                HandledState state = (HandledState) p0;
                state.getClass();
                // Sets the flag on the state object itself rather than on a copy, so every holder
                // of this state sees it as handled.
                state.handled = true;
                return Unit.INSTANCE;
            }
            case 10: {
                Boolean value = (Boolean) p0;
                ViewPool viewPool = VipBenefitsFragment.viewPool;
                // A true value logs "cancel" and false logs "ok". Unboxing a null Boolean throws
                // before anything is logged.
                EventTracker.logWithValue("skip", value.booleanValue()? "cancel" : "ok");
                return Unit.INSTANCE;
            }
            case 11: {
                Boolean value = (Boolean) p0;
                ViewPool viewPool = VipBenefitsFragment.viewPool;
                value.getClass();
                // Returns the negation, so true maps to false. The getClass call above rejects
                // null first.
                return !value;
            }
            case 12: {
                Disposable disposable = (Disposable) p0;
                ViewPool viewPool = VipBenefitsFragment.viewPool;
                EventTracker.log("skip");
                return Unit.INSTANCE;
            }
            case 13: {
                Person person = (Person) p0;
                ViewPool viewPool = VipBenefitsFragment.viewPool;
                person.getClass();
                // Every non-null person passes, so the only input rejected is null.
                return true;
            }
            case 14: {
                ServerGroup group = (ServerGroup) p0;
                ViewPool viewPool = VipBenefitsFragment.viewPool;
                group.getClass();
                // Converts the server group into the Person shape that the other cases work with.
                return Person.fromServerGroup(group);
            }
            case 15: {
                BenefitVideoEffectsData data = (BenefitVideoEffectsData) p0;
                ViewPool viewPool = VipBenefitsFragment.viewPool;
                data.getClass();
                return data.content;
            }
            case 16: {
                Boolean value = (Boolean) p0;
                Object helper = VipBenefitsFragment2.helper;
                EventTracker.logWithValue("skip", value.booleanValue()? "cancel" : "ok");
                return Unit.INSTANCE;
            }
            case 18: {
                Disposable disposable = (Disposable) p0;
                Object helper = VipBenefitsFragment2.helper;
                EventTracker.log("skip");
                return Unit.INSTANCE;
            }
            case 21: {
                BenefitVideoEffectsData data = (BenefitVideoEffectsData) p0;
                Object helper = VipBenefitsFragment2.helper;
                data.getClass();
                return data.content;
            }
            case 22: {
                PurchaseResponse response = (PurchaseResponse) p0;
                ConfigSource2 config = VipDiscountPurchaseFragment.config;
                // optInt falls back to -2 when "vipDiscountCount" is absent, so a profile without
                // the key reports the count "-2".
                Analytics.logEvent("newDiscountPurchase", "count", String.valueOf(JTProfileManager.getInstance().json.optInt("vipDiscountCount", -2)));
                return Unit.INSTANCE;
            }
            case 23: {
                PurchaseBody body = (PurchaseBody) p0;
                body.getClass();
                // The verify request is built first and then handed to the wrapper, which returns
                // the wrapped stream.
                AsyncStream request = AccountApi.verifyPurchase(body);
                LinkedHashMap entries = EmptyCache.entries;
                return DialogBuilderKt.wrap(request);
            }
            case 24: {
                PurchaseBody body = (PurchaseBody) p0;
                body.getClass();
                // The body becomes a one-item stream, which prepare receives with its flag set to
                // false.
                AsyncStream prepared = ErrorFactory2.prepare(false, AsyncStream.just((Object) body));

                // Each prepared body is flat-mapped through CapturingMapper kind 20, which is
                // given an ApiRequestMapper kind 1.
                AsyncStream mapped = prepared.flatMap(new CapturingMapper(20, new ApiRequestMapper(1)));

                LinkedHashMap entries = EmptyCache.entries;
                // GroupSyncTask kind 3 is chained with andThen after the mapped request, and the
                // combined stream is what gets wrapped.
                return DialogBuilderKt.wrap(mapped.andThen(new GroupSyncTask(3)));
            }
            case 26: {
                BaseResponse response = (PurchaseResponse) p0;
                // The expire time and the VIP flag come from the same response data and are saved
                // in one call, so they stay paired.
                VipStatusStore.save(((PurchaseResponse.VipData) response.getData()).getExpireTime(), ((PurchaseResponse.VipData) response.getData()).isVip());
                return Unit.INSTANCE;
            }
            case 27: {
                BaseResponse response = (PurchaseResponse) p0;
                // Same fields as kind 26, but they are applied through VipStatusSync instead of
                // being saved to the store.
                VipStatusSync.apply(((PurchaseResponse.VipData) response.getData()).getExpireTime(), ((PurchaseResponse.VipData) response.getData()).isVip());
                return Unit.INSTANCE;
            }
            case 3: {
                Context context = (Context) p0;
                context.getClass();
                // Inflating with a null parent and attachToRoot false returns the detached row
                // view. Only its container view is handed back.
                return LoggerConfig.bind(LayoutInflater.from(context).inflate(R.layout.row_item_theme_guide_tab, null, false)).container;
            }
