// Dead cases of unnamed/ParentAccountEventHandler.java (kind 0 and the default; nothing outside this class builds it, JTParentAccountQRCodeBindNavFragment handles its states in onStateChanged; they name members that exist nowhere, e.g. JTParentAccountQRCodeBindNavFragment.DEFAULT_VALUE, NumberStrings, ServerClock, ErrorHelpers, GroupLoader, DialogResultSource, BindFailedState), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                int defaultValue = JTParentAccountQRCodeBindNavFragment.DEFAULT_VALUE;
                this.fragment.getViewModelInstance().events.emit(ParentUnbindState.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                // The default kind gets each QrBindState and picks one branch by the state's
                // class. A class that no branch names falls to the last else, which returns null
                // instead of Unit.
                QrBindState state = (QrBindState) obj;
                int defaultValue = JTParentAccountQRCodeBindNavFragment.DEFAULT_VALUE;
                JTParentAccountQRCodeBindNavFragment fragment = this.fragment;
                result = Unit.INSTANCE;
                // A scan in progress needs no action here, so the result stays Unit.
                if (state instanceof ScanningState) {
                } else if (state instanceof ScannedState) {
                    BindKidRequest request = ((ScannedState) state).request;
                    String valueText = request.value;
                    // A purchase is logged only when the scanned request carries a numeric value
                    // above zero. For example, "9.99" is logged; "0", "-3" or "abc" end up as null
                    // or a value of zero or less, so nothing is logged.
                    if (valueText != null) {
                        Number number;
                        try {
                            // isNumeric screens the text first. The catch still turns any parse
                            // failure into null, so bad text skips the event rather than throwing.
                            number = NumberStrings.isNumeric(valueText) ? Double.parseDouble(valueText) : null;
                        } catch (NumberFormatException e) {
                            number = null;
                        }
                        if (number != null && number.doubleValue() > 0.0d) {
                            double amount = number.doubleValue();
                            String currency = request.currency;
                            String parentPlatform = request.parentPlatform;
                            String parentProduct = request.parentProduct;
                            // When createTime is positive, the period is (now - createTime*1000) /
                            // 8.64E7, rounded up. A difference of 1.2 × 8.64E7 gives 2, and a
                            // difference of exactly 8.64E7 gives 1. A createTime of zero or less
                            // gives -1.
                            final int duration = JTProfileManager.getInstance().getCreateTime() > 0L ? (int) Math.ceil((ServerClock.now() - (JTProfileManager.getInstance().getCreateTime() * 1000L)) / 8.64E7) : -1;
                            // Null platform and product become "none", so every entry has a value.
                            Map.Entry[] periodEntries = {
                                    new AbstractMap.SimpleEntry<>("period", duration),
                                    new AbstractMap.SimpleEntry<>("parentPlatform", parentPlatform == null ? "none" : parentPlatform),
                                    new AbstractMap.SimpleEntry<>("parentProduct", parentProduct == null ? "none" : parentProduct)};
                            HashMap periodParams = new HashMap<>(3);
                            for (int index = 0; index < 3; index++) {
                                Map.Entry entry = periodEntries[index];
                                Object key = entry.getKey();
                                // A non-null return from putEntry means the key was already
                                // present. That case raises an illegal-argument error, and the
                                // handler returns null without logging.
                                if (DialogBuilderKt.putEntry(key, entry, periodParams, key) != null) {
                                    ErrorHelpers.illegalArgument(StringHelpers.prefix(key, "duplicate key: "));
                                    return null;
                                }
                            }
                            Collections.unmodifiableMap(periodParams);
                            Application application = AppContext2.getApplication();
                            boolean flag = AppFlags.enabled;
                            // The purchase event repeats the three period entries and adds the
                            // currency ("none" when null) and the parsed amount.
                            Map.Entry[] purchaseEntries = {
                                    new AbstractMap.SimpleEntry<>("period", duration),
                                    new AbstractMap.SimpleEntry<>("parentPlatform", parentPlatform == null ? "none" : parentPlatform),
                                    new AbstractMap.SimpleEntry<>("parentProduct", parentProduct == null ? "none" : parentProduct),
                                    new AbstractMap.SimpleEntry<>("currency", currency != null ? currency : "none"),
                                    new AbstractMap.SimpleEntry<>("value", Double.valueOf(amount))};
                            HashMap purchaseParams = new HashMap<>(5);
                            for (int index = 0; index < 5; index++) {
                                Map.Entry entry = purchaseEntries[index];
                                Object key = entry.getKey();
                                if (DialogBuilderKt.putEntry(key, entry, purchaseParams, key) != null) {
                                    ErrorHelpers.illegalArgument(StringHelpers.prefix(key, "duplicate key: "));
                                    return null;
                                }
                            }
                            Analytics.logEventMap("purchaseKidsFamily", Collections.unmodifiableMap(purchaseParams));
                        }
                    }
                    // The request's analytics tag is logged on every scanned state, whether or not
                    // a purchase event was sent.
                    String tag = request.analyticsTag;
                    if (tag != null) {
                        Analytics.logRaw(tag);
                    }
                } else {
                    // The no-op completion action and error consumer are shared by the
                    // subscriptions in the branches below.
                    boolean z = state instanceof WaitingState;
                    Action completeCallback = Functions.EMPTY_ACTION;
                    Consumer errorCallback = Functions.emptyConsumer();
                    if (z) {
                        Person person = ((WaitingState) state).person;
                        // The person is marked as the parent, and these three extras are set to
                        // "true" before the contact is added.
                        person.relationship = "parent";
                        person.extras.put("arg_ignore_waiting", "true");
                        person.extras.put("arg_ignore_parental_control", "true");
                        person.extras.put("arg_skip_hint", "true");
                        Observable observable = GroupLoader.addContact(fragment, person, fragment);
                        MultiCaseLambda onAdded = new MultiCaseLambda(fragment, person, state, 20);
                        ConsumerAdapter consumer = new ConsumerAdapter(2, onAdded);
                        // The add-contact stream runs onAdded on each emission. It is bound to the
                        // fragment until its view is destroyed, so a result arriving after that is
                        // not handled.
                        new ObservableDoOnEach(observable, consumer, errorCallback, completeCallback, completeCallback).bindTo(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                    } else if (state instanceof ParentBindState) {
                        // The toast fills the "added" format with the parent-account label, next
                        // to the icon resolved from the theme attribute.
                        String string = fragment.getString(R.string.added_format, fragment.getString(R.string.Parent_account));
                        ToastHelper.showWithIcon(TalkiePodsUtil.resolveAttr(fragment, R.attr.JTSafeGuardIcon28), string);
                    } else if (state instanceof FamilyJoinedState) {
                        final long expireTime = ((FamilyJoinedState) state).expireTime;
                        final String plan = ((FamilyJoinedState) state).plan;
                        final FamilyPlan familyPlanState = FamilyPlan.PlatinumFamily;
                        // Only a plan equal to PlatinumFamily's value gets the platinum name and
                        // icon. Any other plan, null included, gets the premium ones.
                        String planName = Intrinsics.areEqual(plan, familyPlanState.getValue()) ? fragment.getString(R.string.CyvaBex_Platinum_Family) : fragment.getString(R.string.CyvaBex_Premium_Family);
                        // The expiry line is built only when expireTime is above zero, with the
                        // medium date style in the current locale. Otherwise the dialog has no
                        // message.
                        String message = expireTime > 0 ? fragment.getString(R.string.membership_expire_format, planName, DateFormat.getDateInstance(2, AppLocale.current()).format(new Date(expireTime))) : null;
                        final int icon = Intrinsics.areEqual(plan, familyPlanState.getValue()) ? TalkiePodsUtil.resolveAttr(fragment, R.attr.JTDialogPlatinumFamilyIcon) : TalkiePodsUtil.resolveAttr(fragment, R.attr.JTDialogPremiumFamilyIcon);
                        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
                        builder.title = fragment.getString(R.string.Successfully_joined_the_format, planName);
                        builder.message = message;
                        builder.positiveText = fragment.getString(R.string.OK);
                        builder.iconResId = icon;
                        // The dialog offers only an OK button. Its result goes through
                        // defaultIfError with TRUE as the second argument.
                        DialogResultSource dialogResult = DialogBuilderKt.defaultIfError(DialogBuilderKt.showDialog(builder), Boolean.TRUE);
                        ParentAccountEventHandler onClosed = new ParentAccountEventHandler(fragment, 0);
                        ConsumerAdapter consumer = new ConsumerAdapter(3, onClosed);
                        // Unlike the add-contact stream, this subscription is not bound to the
                        // view's lifecycle.
                        new ObservableDoOnEach(dialogResult, consumer, errorCallback, completeCallback, completeCallback).subscribe();
                    } else if (state instanceof ParentUnbindState) {
                        // Reaching the unbind state reports "ok" for the page's source before
                        // leaving.
                        BaseTaskSource.report(fragment.getFromSource(), "ok");
                        JTKidsSignUpParentAccountBindNavHostSupportFragment hostFragment = (JTKidsSignUpParentAccountBindNavHostSupportFragment) fragment.signUpHostDelegate.getValue();
                        if (hostFragment != null) {
                            // Whether the host already holds the location guide decides both the
                            // event name and the next step.
                            boolean z2 = hostFragment.findFragment(LiveLocationGuideFragment.class) != null;
                            if (z2) {
                                Analytics.logEvent("newSignUpLcPaAddResult", "result", fragment.getViewModelInstance().addResult);
                            } else {
                                Analytics.logEvent("newSignUpPaAddResult", "result", fragment.getViewModelInstance().addResult);
                            }
                            // The guide is started only when it is not already present and
                            // location is supported. In every other case the sign-up flow
                            // finishes.
                            if (!z2 && LocationFeatureSupport.isSupported()) {
                                LiveLocationGuideFragment guideFragment = new LiveLocationGuideFragment();
                                // The guide is opened with arg_can_go_back set to false.
                                guideFragment.setArguments(BundleKt.bundleOf(new Pair("arg_can_go_back", Boolean.FALSE)));
                                hostFragment.start(guideFragment);
                            } else {
                                int defaultFlag = JTSignUpSupportActivity.defaultFlag;
                                SignUpFlow.finish(hostFragment);
                            }
                        } else {
                            // Without a host fragment, the page itself is finished.
                            fragment.finishPage(true);
                        }
                    } else if (state instanceof BindFailedState) {
                        // The params alternate key and value: "from" followed by the page's
                        // source.
                        String[] params = new String[2];
                        params[0] = "from";
                        String fromSource = fragment.getFromSource();
                        params[1] = fromSource;
                        AppLogger.log(3, "JTParentAccount", "newParentAccountFail from:".concat(fromSource));
                        Analytics.logEvent("newParentAccount_fail", params);
                    } else {
                        // A state that no branch matches reaches noWhenBranchMatched, and the
                        // handler then returns null.
                        Assertions2.noWhenBranchMatched();
                        result = null;
                    }
                }
                return result;
            }
