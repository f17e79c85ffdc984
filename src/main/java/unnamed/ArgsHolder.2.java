// Dead cases of unnamed/ArgsHolder.java (caseIds 0, 1, 3, 5, 7, 9, 10, 13, 14-20, 25, which nothing builds; they name classes or members that exist nowhere, e.g. LazyValue, Collator2, EmailEntrySupportFragment, UsingSingle, ResultEvent, Counter), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                // The picked icon becomes the fragment's selected value first, and only then is
                // the options menu rebuilt, so the menu is drawn with the new choice.
                AppIconFragment fragment = (AppIconFragment) target;
                IconItem item = (IconItem) arg;
                ((LazyValue) fragment.selectedIcon).setValue(item);
                fragment.invalidateOptionsMenuSupport();
                return value2;
            }
            case 1: {
                // The event's text is kept, and the collator is set to mode 3 while
                // TalkieManager.talkieOn holds, or to the callback's default mode otherwise. If
                // comparing the characters at the selection start and end gives a nonzero result,
                // the kept text is cleared to an empty string.
                TextEditCallback callback = (TextEditCallback) target;
                SelectionEvent event = (SelectionEvent) arg;
                callback.text = event.text;
                Collator2 collator = callback.collator;
                collator.setMode(!TalkieManager.talkieOn ? callback.defaultMode : 3);
                if (collator.compareChars(event.selectionStart, event.selectionEnd) != 0) {
                    callback.text = "";
                }
                return value2;
            }
            case 3: {
                EmailEntrySupportFragment fragment = (EmailEntrySupportFragment) target;
                // The email input page opens with arg_type 1, boxed as an Integer so that the
                // bundle holds an int value.
                InputEmailSupportFragment inputFragment = new InputEmailSupportFragment();
                Integer type = 1;
                inputFragment.setArguments(BundleKt.bundleOf(new Pair("arg_type", type)));
                fragment.start(inputFragment);
                return value2;
            }
            case 5: {
                JTGroupMemberListSupportFragment fragment = (JTGroupMemberListSupportFragment) target;
                // The result is whatever GroupPickerHelper.open gives for this fragment and its
                // current group.
                return GroupPickerHelper.open(fragment, fragment.getGroup());
            }
            case 7: {
                JTIMVoiceRecordView view = (JTIMVoiceRecordView) target;
                // seconds left of the 60-second recording limit
                long remaining = 60L - (Long) arg / 1000L;
                // The remaining time uses whole seconds from integer division, so an arg of 52,999
                // ms gives 60 - 52 = 8, which shows the countdown. An arg of 45,000 ms gives 15,
                // and the view is left unchanged.
                if (remaining <= 10L) {
                    AppCompatTextView tipText = view.tipText;
                    // The countdownStarted flag makes the warning color be set only once per
                    // recording, on the first tick that is ten seconds or less from the limit.
                    if (!view.countdownStarted) {
                        view.countdownStarted = true;
                        Context context = view.getContext();
                        tipText.setTextColor(ThemeColors.resolve(context, R.attr.conditionFailTextColor));
                    }
                    String countdown = view.getContext().getString(R.string.Recording_countdown, Long.valueOf(remaining));
                    // The tip text is replaced only when the formatted countdown differs from what
                    // is already shown.
                    if (!LangUtils.areEqual(tipText.getText(), countdown)) {
                        tipText.setText(countdown);
                    }
                }
                return value2;
            }
            case 9:
                /**
                 * The clicked view is passed to the fragment's guide click handler, and that
                 * handler's return value is returned here.
                 */
                return JTKidsSignUpParentAccountGuideSupportFragment.onGuideClick(
                        (JTKidsSignUpParentAccountGuideSupportFragment) target, (View) arg);
            case 10: {
                com.zenrimex.cyvabex.livelocation.JTLiveLocationMap presenter = (com.zenrimex.cyvabex.livelocation.JTLiveLocationMap) target;
                // Only the first sharing in the presenter's list is looked at; an empty list
                // returns value2.
                JTLiveLocationSharing sharing = (JTLiveLocationSharing) CollectionsKt.firstOrNull(presenter.getSharingList());
                if (sharing != null) {
                    JTLiveLocationToUser toUser = sharing.getToUser();
                    if (toUser != null && toUser.getLocation() != null) {
                        // the map property is never initialized here
                        LangUtils.throwUninitializedProperty("map");
                        throw null;
                    }
                }
                return value2;
            }
            case 14: {
                // The data event is handed to the function as it is, and value2 is returned.
                kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) target;
                DataEvent event = (DataEvent) arg;
                function.invoke(event);
                return value2;
            }
            case 15: {
                File file = (File) target;
                String name = (String) arg;
                String key = LangUtils.digest(name);
                String absolutePath = file.getAbsolutePath();
                // The start time is read once and given to both the success logger and the failure
                // handler, so each can measure from the same moment. Both also get the digest key
                // and the file's absolute path.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ResourceFactory resourceFactory = new ResourceFactory(key, absolutePath, 1);
                CallableWrapper resourceSupplier = new CallableWrapper(resourceFactory, 5);
                SourceFactory sourceFactory = new SourceFactory(key, absolutePath, 1);
                FunctionWrapper sourceSupplier = new FunctionWrapper(sourceFactory, 15);
                Observable single = new UsingSingle(resourceSupplier, sourceSupplier, NoOps.CONSUMER, 2)
                        .doOnSuccess(new DownloadSuccessLogger(elapsedRealtime, key, absolutePath));
                DownloadFailureHandler failureHandler = new DownloadFailureHandler(elapsedRealtime, key, absolutePath);
                return single.onErrorResumeNext(new FunctionWrapper(failureHandler, 16));
            }
            case 16: {
                ROFileUrl url = (ROFileUrl) target;
                Throwable e = (Throwable) arg;
                // code -111 falls back to the encrypted URL when one is present
                if (e instanceof JTException && ((JTException) e).code == -111) {
                    String encryptedUrl = url.getEncryptedUrl();
                    if (encryptedUrl != null && encryptedUrl.length() != 0) {
                        // A -111 failure with a non-empty encrypted URL becomes an OssResponse for
                        // that URL. Every other error, and a -111 without such a URL, is passed on
                        // unchanged.
                        return Observable.just(new OssResponse(url.getEncryptedUrl()));
                    }
                }
                return Observable.error(e);
            }
            case 17: {
                // The result event is handed to the consumer, and value2 is returned.
                Consumer3 consumer = (Consumer3) target;
                ResultEvent event = (ResultEvent) arg;
                consumer.invoke(event);
                return value2;
            }
            case 18:
                /**
                 * Cases 18 and 19 both return the target itself, whatever the argument is.
                 */
                return target;
            case 19:
                return target;
            case 20: {
                KidBindParentPresenter presenter = (KidBindParentPresenter) target;
                // After the failure report and the IDLE state, the running job is cancelled before
                // startBind, so the old job stops before the new attempt begins.
                KidBindParentPresenter.reportState(presenter, "fail", "bindRelationFail", 1);
                presenter.state.post(IDLE.INSTANCE);
                presenter.cancelJob();
                presenter.startBind();
                return value2;
            }
            case 25: {
                Counter counter = (Counter) target;
                Long amount = (Long) arg;
                // The amount is added to the running total, and the same counter is returned, so a
                // total of 5 with an amount of 3 leaves 8.
                long total = counter.total;
                counter.total = amount + total;
                return counter;
            }
            case 13: {
                PickUserListFragment fragment = (PickUserListFragment) target;
                // The fragment is switched to its submitting state, and value2 is returned.
                fragment.showSubmitting();
                return value2;
            }
