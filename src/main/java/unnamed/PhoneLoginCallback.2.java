// Dead parts of unnamed/PhoneLoginCallback.java (the cases that no built kind selects and that name classes or members found nowhere: 0-3, 6-9, 11, 14, 16 and the default; only unnamed/VerifyCodeCallback builds this class, with kinds 12 and 13), moved here unchanged; kept out of the build (out-of-build.txt).
        final EmptySource empty = EmptySource.INSTANCE;
            /**
             * For a Boolean answer: false ends here, and true starts the purchase flow under a
             * track path joined from "phone" and "login". Each purchase result is then mapped
             * through FlowStepFunction kind 12, wrapped in CaseDispatcher kind 29.
             */
            default: {
                final Boolean b = (Boolean)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;

                // A refusal skips the purchase and emits a single FALSE, so downstream steps still
                // receive an answer.
                if (!b) {
                    return Observable.just(Boolean.FALSE);
                }
                String trackPath = BundleFactory.join("phone", "login");
                final Observable purchase = new JTRxVipPurchase(this.fragment).launchPurchaseFlow(trackPath);
                FlowStepFunction subscribeCallback = new FlowStepFunction(12);
                return purchase.map(new CaseDispatcher(subscribeCallback, 29));
            }
            /**
             * The order matters: pending analytics are flushed first, and only then is the
             * activity handed to TurboLinkManager.open.
             */
            case 16: {
                final Boolean b = (Boolean)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                final FragmentActivity activity = this.fragment.requireActivity();
                final String sessionId = SessionInfo.current;
                Analytics2.INSTANCE.flush();
                TurboLinkManager.open(activity);
                return unit;
            }
            /**
             * The code-request flow for a tapped button: first normalize the number, then check
             * it, request the code, log in, and record each step through its hook.
             */
            case 14: {

                final View view = (View)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                ToastHelper.dismiss(this.fragment.getContext());

                final String phoneNumber;
                // An JTException here means the number could not be normalized. The user gets a
                // toast and no request is started.
                try {
                    // The dial code and the typed number are normalized together. The result is
                    // captured by every later step, so a change to the input after this point does
                    // not affect the flow.
                    phoneNumber = PhoneNumberFormatter.normalize(this.fragment.dialCode, this.fragment.getBinding().phoneInput.getPhoneNumber());
                } catch (final JTException e) {
                    ToastUtils.show(R.string.Phone_number_is_invalid);
                    return unit;
                }
                // The chain starts from the normalized number. The two requests (kind 27 and login
                // kind 3) are flatMapped in sequence, and the DoOnEachSource wrappers run their
                // consumers as items pass, without changing the items.
                final SingleJust source = Observable.just(phoneNumber);
                final PhoneNumberCallback checkStep = new PhoneNumberCallback(this.fragment, phoneNumber, 2);
                final NavCallbackAdapter checkConsumer = new NavCallbackAdapter(21, checkStep);
                final Observable checked = new DoOnEachSource(source, checkConsumer, emptyConsumer, emptyAction);
                final TaskInvoker2 requestStep = new TaskInvoker2(phoneNumber, 27);
                final Observable requested = checked.flatMap(new CaseDispatcher(requestStep, 20));
                final FlowStepFunction resultStep = new FlowStepFunction(2);
                final NavCallbackAdapter resultConsumer = new NavCallbackAdapter(23, resultStep);
                final DoOnEachSource withResult = new DoOnEachSource(requested, resultConsumer, emptyConsumer, emptyAction);
                final PhoneLoginCallback onCount = new PhoneLoginCallback(this.fragment, 4);
                final NavCallbackAdapter countConsumer = new NavCallbackAdapter(24, onCount);
                final Observable withCount = new DoOnEachSource(withResult, countConsumer, emptyConsumer, emptyAction);
                final PhoneLoginCallback onCountError = new PhoneLoginCallback(this.fragment, 5);
                // The kind 5 hook runs for any error raised up to this point, including a failed
                // code request.
                final Observable withCountError = withCount.doOnError(new NavCallbackAdapter(25, onCountError));
                final PhoneNumberCallback loginStep = new PhoneNumberCallback(this.fragment, phoneNumber, 3);
                final Observable loggedIn = withCountError.flatMap(new LoginFunctionAdapter(loginStep, 0));
                final PhoneNumberCallback successStep = new PhoneNumberCallback(this.fragment, phoneNumber, 0);
                final NavCallbackAdapter successConsumer = new NavCallbackAdapter(17, successStep);
                final Observable withSuccess = new DoOnEachSource(loggedIn, successConsumer, emptyConsumer, emptyAction);
                final PhoneLoginCallback onError = new PhoneLoginCallback(this.fragment, 1);
                // The kind 1 hook, which is case 1 below, shows either the not-signed-up dialog or
                // the login error. After it, the error is swallowed by resuming with the empty
                // source, so subscribe(), which has no error consumer, never receives it.
                final ResumedSource resumed = withSuccess.doOnError(new NavCallbackAdapter(18, onError)).onErrorResumeNext(empty);
                // Both subscribe hooks fire when the chain is subscribed. Kind 2 (case 2) clears
                // the toast, and kind 3 (case 3) disables the inputs and puts the code button into
                // its b() state.
                final PhoneLoginCallback onStart = new PhoneLoginCallback(this.fragment, 2);
                final NavCallbackAdapter startConsumer = new NavCallbackAdapter(19, onStart);
                final DoOnSubscribeSource started = new DoOnSubscribeSource(resumed, startConsumer, emptyAction, 2);
                final PhoneLoginCallback onLoading = new PhoneLoginCallback(this.fragment, 3);
                final NavCallbackAdapter loadingConsumer = new NavCallbackAdapter(20, onLoading);
                // The compose call keeps the subscription only until the fragment's view is
                // destroyed, which ends the chain with the view.
                new DoOnSubscribeSource(started, loadingConsumer, emptyAction, 2).compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                return unit;

            }
            case 9: {
                final View view = (View)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                ToastHelper.dismiss(this.fragment.getContext());

                final String phoneNumber;
                try {
                    phoneNumber = PhoneNumberFormatter.normalize(this.fragment.dialCode, this.fragment.getBinding().phoneInput.getPhoneNumber());
                } catch (final JTException e) {
                    ToastUtils.show(R.string.Phone_number_is_invalid);
                    return unit;
                }
                // Unlike case 14, this chain starts from TRUE rather than the number. The number
                // reaches the login only through PhoneNumberCallback kind 1, which captured it.
                final Observable source = Observable.just(Boolean.TRUE);
                final FlowStepFunction checkStep = new FlowStepFunction(3);
                final Observable checked = source.flatMap(new CaseDispatcher(checkStep, 21));
                final PhoneNumberCallback loginStep = new PhoneNumberCallback(this.fragment, phoneNumber, 1);
                final Observable loggedIn = checked.flatMap(new CaseDispatcher(loginStep, 22));
                final FlowStepFunction resultStep = new FlowStepFunction(5);
                final Observable result = loggedIn.flatMap(new CaseDispatcher(resultStep, 23));
                final PhoneLoginCallback onSuccess = new PhoneLoginCallback(this.fragment, 10);
                final LoginConsumerAdapter successConsumer = new LoginConsumerAdapter(0, onSuccess);
                final Observable withSuccess = new DoOnEachSource(result, successConsumer, emptyConsumer, emptyAction);
                // Both error hooks see the same error, in chain order. Kind 11 (case 11) restores
                // the controls first, then kind 6 (case 6) logs, tracks and reports the failure.
                final PhoneLoginCallback onFailure = new PhoneLoginCallback(this.fragment, 11);
                final Observable withFailure = withSuccess.doOnError(new LoginConsumerAdapter(1, onFailure));
                final PhoneLoginCallback onError = new PhoneLoginCallback(this.fragment, 6);
                final ResumedSource resumed = withFailure.doOnError(new NavCallbackAdapter(26, onError)).onErrorResumeNext(empty);
                final PhoneLoginCallback onStart = new PhoneLoginCallback(this.fragment, 7);
                final NavCallbackAdapter startConsumer = new NavCallbackAdapter(27, onStart);
                final DoOnSubscribeSource started = new DoOnSubscribeSource(resumed, startConsumer, emptyAction, 2);
                // Kind 8 (case 8) disables every input and puts the login button into its b()
                // state; case 11 reverses this with c() and enables the inputs again.
                final PhoneLoginCallback onLoading = new PhoneLoginCallback(this.fragment, 8);
                final NavCallbackAdapter loadingConsumer = new NavCallbackAdapter(28, onLoading);
                final DoOnSubscribeSource loading = new DoOnSubscribeSource(started, loadingConsumer, emptyAction, 2);
                final FlowStepFunction finalStep = new FlowStepFunction(4);
                final NavCallbackAdapter finalConsumer = new NavCallbackAdapter(29, finalStep);
                new DoOnSubscribeSource(loading, finalConsumer, emptyAction, 2).compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                return unit;
            }
            case 11: {
                final Throwable t = (Throwable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;

                // This restores exactly what case 8 changed, so that after a failure the page can
                // be used again.
                this.fragment.getBinding().loginButton.c();
                this.fragment.getBinding().passwordInput.setEnabled(true);
                this.fragment.getBinding().phoneInput.setEnabled(true);
                this.fragment.getBinding().codeInput.setEnabled(true);
                this.fragment.getBinding().codeLoginButton.setEnabled(true);
                return unit;

            }
            case 8: {
                final Disposable disposable = (Disposable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                this.fragment.getBinding().loginButton.b();
                this.fragment.getBinding().passwordInput.setEnabled(false);
                this.fragment.getBinding().phoneInput.setEnabled(false);
                this.fragment.getBinding().codeInput.setEnabled(false);
                this.fragment.getBinding().codeLoginButton.setEnabled(false);
                return unit;
            }
            case 7: {
                final Disposable disposable = (Disposable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                ToastHelper.dismiss(this.fragment.getContext());
                return unit;
            }
            case 6: {
                // The array holds three key/value pairs for the event. The last value, the error
                // code, is filled in only after the cast to JTException further down.
                final String[] params = new String[6];
                params[0] = "type";
                params[1] = "phone";
                params[2] = "result";
                params[3] = "fail";
                params[4] = "error";
                final Throwable t = (Throwable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                Logger.log(3, "JTSignUpLogin", "loginPhoneFail" + t.toString());
                // Expects the error to be an JTException. The code it carries goes to both the
                // event and the message chosen below.
                params[5] = String.valueOf(((JTException)t).getCode());
                Analytics.track("newLoginResult", params);
                ErrorReporter.report(t, false);
                // The code is read twice: getCode() gives the tracked value, and the code field
                // chooses between the dialog and the error message. For example, an error whose
                // code is not 57604 goes to showLoginError(code).
                int code = ((JTException)t).code;
                // the account has not signed up yet
                if (code == 57604) {
                    this.fragment.buildNotSignedUpDialog().compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                } else {
                    this.fragment.showLoginError(code);
                }
                return unit;
            }
            /**
             * This is the code-button version of case 8: the login button is simply disabled, and
             * the code button is the one put into its b() state.
             */
            case 3: {
                final Disposable disposable = (Disposable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                this.fragment.getBinding().loginButton.setEnabled(false);
                this.fragment.getBinding().passwordInput.setEnabled(false);
                this.fragment.getBinding().phoneInput.setEnabled(false);
                this.fragment.getBinding().codeInput.setEnabled(false);
                this.fragment.getBinding().codeLoginButton.b();
                return unit;
            }
            /**
             * Same as case 7: clears the toast when the chain is subscribed.
             */
            case 2: {
                final Disposable disposable = (Disposable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                ToastHelper.dismiss(this.fragment.getContext());
                return unit;
            }
            /**
             * Same choice as case 6, but without the log line, event or report.
             */
            case 1: {
                final Throwable t = (Throwable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                int code = ((JTException)t).code;
                // the account has not signed up yet
                if (code == 57604) {
                    this.fragment.buildNotSignedUpDialog().compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                } else {
                    this.fragment.showLoginError(code);
                }
                return unit;
            }
            case 0: {
                final View view2 = (View)o;
                final KProperty[] delegatedProperties2 = PhoneLoginNavFragment.$$delegatedProperties;
                // Opens the country list with request code 1, which marks the result as the
                // country pick when it comes back to the fragment.
                BaseActivity.startForResult(this.fragment, CountryListNavActivity.class, 1);
                return unit;
            }
