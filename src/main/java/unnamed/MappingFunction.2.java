// Dead cases of unnamed/MappingFunction.java (kinds 0, 2, 5, 6, 7-9, 11, 12, 16, 17, 18, 22; built kinds are 3, 4, 6, 10, 13, 14, 17, 26, 28 (kind 5 only from GroupOperation.2, kind 6 only from ChatMessageSender (gk7), kind 17 only from the unnamed MomentListSupportFragment (Pipeline), which never compile); they name classes or members that exist nowhere, e.g. FunctionA, FunctionC, FunctionE, FunctionJ, FunctionL, SourceMapper, ZipObserver, DeferredSource, CastFunction, CombineFunction, CharacteristicTask), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                FunctionA function = (FunctionA) target;
                // input.getClass() throws NullPointerException on a null input before the function
                // runs. Cases 2, 7, 8, 9, 11, 12 and 22 make the same check.
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 2: {
                FunctionC function = (FunctionC) target;
                input.getClass();
                // The function's result is cast to CommentBean, so a result of any other type
                // throws ClassCastException.
                return (CommentBean) function.invoke(input);
            }
            case 5: {
                Pair3 pair3 = (Pair3) target;
                // The input must be a String or this cast throws. The Pair3 target is emitted once
                // and flatMapped through SourceMapper of kind 27.
                String text = (String) input;
                return Observable.just(pair3).flatMap(new SourceMapper(27));
            }
            case 7: {
                FunctionE function = (FunctionE) target;
                // Reading MyQRActivity.initFlag initializes that class, if it is not yet
                // initialized, before the function runs. Cases 8, 9, 11 and 12 do the same.
                int flag = MyQRActivity.initFlag;
                input.getClass();
                return (Bitmap) function.invoke(input);
            }
            case 8: {
                FunctionE function = (FunctionE) target;
                int flag = MyQRActivity.initFlag;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 9: {
                FunctionA function = (FunctionA) target;
                int flag = MyQRActivity.initFlag;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 11: {
                FunctionE function = (FunctionE) target;
                int flag = MyQRActivity.initFlag;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 12: {
                FunctionE function = (FunctionE) target;
                int flag = MyQRActivity.initFlag;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 16: {
                FunctionL function = (FunctionL) target;
                Observable single2 = (Observable) input;
                RxTaskSource rxTaskSource = new RxTaskSource(function, 2);
                // The RxTaskSource of kind 2 is built first, and only then is a null Observable
                // input caught by getClass(). The input and the task source are then combined in a
                // ZipObserver of kind 4.
                single2.getClass();
                return new ZipObserver(single2, rxTaskSource, 4);
            }
            case 18: {
                // The delegate must be a DialogResult, which is used as a Observable here.
                Observable dialogResult = (DialogResult) target;
                Observable incoming = (Observable) input;
                // Dialog items are mapped through CastFunction with byte[].class and kind 5. The
                // merged stream carries the incoming items and the dialog items, and the two
                // streams go to DeferredSource in that order.
                Observable castSource = dialogResult.map(new CastFunction(byte[].class, 5));
                Observable merged = incoming.mergeWith(dialogResult);
                List sources = Arrays.asList(new Observable[]{castSource, merged});
                ObjectHelper.requireNonNull(sources, "sources is null");
                return new DeferredSource(sources);
            }
            case 22: {
                FunctionJ function = (FunctionJ) target;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 6: {
                ServerFriend serverFriend = (ServerFriend) target;
                Throwable error = (Throwable) input;
                Object result;
                // input must be an JTException, or this cast throws. Only code 2007 takes the
                // recovery chain built from serverFriend. Every other error is passed downstream
                // unchanged.
                if (((JTException) error).code() == 2007) {
                    // Recovery for code 2007: serverFriend passes ThrowingConsumer2 of kind 1 and
                    // then CallLogRxFunction 1 and 2, subscribed on the io scheduler. Each result
                    // is then zipped with serverFriend again by CombineFunction 15.
                    Observable friendSource = Observable.just(serverFriend);
                    ThrowingConsumer2 firstConsumer = new ThrowingConsumer2(1);
                    Consumer noOpConsumer = Functions.emptyConsumer();
                    // This is the empty action. It fills both the onComplete and the
                    // after-terminate slots of each ObservableDoOnEach below, and the empty
                    // consumer fills the onError slot.
                    Action computationScheduler = Functions.EMPTY_ACTION;
                    Observable zipped = Observable.zip(new ObservableDoOnEach(friendSource, firstConsumer, noOpConsumer, computationScheduler, computationScheduler).flatMap(new CallLogRxFunction(1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new CallLogRxFunction(2)), Observable.just(serverFriend), new CombineFunction(15));
                    ThrowingConsumer2 secondConsumer = new ThrowingConsumer2(4);
                    // Each zipped value first passes ThrowingConsumer2 of kind 4 as a side step.
                    // ResultMapper of kind 19 then maps it, and the resulting stream is returned
                    // in place of the error.
                    result = new ObservableDoOnEach(zipped, secondConsumer, noOpConsumer, computationScheduler, computationScheduler).map(new ResultMapper(19));
                } else {
                    result = Observable.error(error);
                }
                return result;
            }
            case 17: {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) target;
                Throwable error = (Throwable) input;
                // The characteristic and the error go into a CharacteristicTask of kind 3, which
                // is returned wrapped as RxTaskSource of kind 0.
                CharacteristicTask task = new CharacteristicTask(bluetoothGattCharacteristic, 3, error);
                return new RxTaskSource(task, 0);
            }
