// Dead parts of unnamed/VerifyFragmentCallbacks.java (submitVerifyCode's case 2: nothing builds kind 2 (VerifyPhoneNavFragment builds 3, DeferredSupplier 1, StepHandler 0), and it names classes found nowhere (MappingOperator, ResultPredicate, Action10, CallbackChain)), moved here unchanged; kept out of the build (out-of-build.txt).
            case 2: {
                ownerObj = this.owner;
                // Unlike the other kinds, this branch runs two extra map steps and the group sync
                // before the final side step.
                final VerifyParentPhoneLoginNavFragment fragmentObj = (VerifyParentPhoneLoginNavFragment) ownerObj;
                int loginFlag = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                Observable verified = new ObservableDoOnEach(
                        AuthFlows.createChainedFlow(fragment.getActivity(), fragmentObj.fullPhoneNumber, verifyCode, verifyId, fragmentObj.getCountryCode(), countryCodes)
                                .map(new MappingOperator(new ParentPhoneLoginCallbacks(fragmentObj, 1), 3)),
                        new RotationSource(new Action5(onAuthFail, 3), 29),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .flatMap(new CallbackDispatcher2(0, new Action1(onBindFail, 3)))
                        .flatMap(new CallbackDispatcher2(1, new TaskInvoker(16, fragmentObj, fragment)))
                        .map(new MappingOperator(new ParentPhoneLoginCallbacks(fragmentObj, 2), 4))
                        .map(new MappingOperator(new ResultPredicate(3), 2))
                        .compose(new GroupSyncTask(1));
                Observable lifted = new ObservableDoOnEach(verified, new RotationSource(new Action10(fragmentObj, fragment), 26), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .lift(DisposableHolder.EMPTY);
                new CallbackChain(lifted, new RotationSource(new Action7(onAuthSuccess, 3), 27), StreamDefaults.computeScheduler, 2)
                        .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                break;
            }
