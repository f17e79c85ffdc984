// Dead cases of unnamed/KidsControlRequest.java (variant 0 and the default: nothing builds KidsControlRequest; they name ParentalGate, CallbackWrapper, ValueWrapper, FriendList, VipTypeResolver and NullSafe.fromLabel/booleanLabel/vipTypeLabel, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                Boolean allowed = (Boolean) obj;
                Observable result;
                // The request runs unless skipRequest is set; with onlyIfAllowed set, it runs only
                // when allowed is true or ParentalGate.forceRequest is set. Example: skipRequest
                // false, onlyIfAllowed true, allowed false, forceRequest false takes the else
                // branch.
                if (!this.skipRequest && (!this.onlyIfAllowed || allowed || ParentalGate.forceRequest)) {
                    Observable source = Observable.just(allowed);
                    TaskInvoker taskInvoker = new TaskInvoker(7, allowed, this.from);
                    CallbackWrapper callbackWrapper = new CallbackWrapper(taskInvoker, 29);
                    // ObservableDoOnEach hands each emitted value to the callback wrapper; errors,
                    // completion and termination get no-op handlers.
                    Observable callbackSubscriber = new ObservableDoOnEach(source, callbackWrapper, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    ValueWrapper valueWrapper = new ValueWrapper(allowed, 20);
                    result = callbackSubscriber.transform(new ResultMapper(valueWrapper, 15));
                } else {
                    // With no request, true passes through as a single true, and false completes
                    // with no item, so downstream sees only allowed results.
                    result = allowed.booleanValue() ? Observable.just(Boolean.TRUE) : Observable.empty();
                }
                return result;
            }
            default: {
                // forceRequest is reset on every pass through this case, whether or not the event
                // is logged.
                ParentalGate.forceRequest = false;
                if (!this.skipRequest && !this.onlyIfAllowed) {
                    ServerFriend parent;
                    // Status 0 logs with no parent; otherwise the first friend of the queried list
                    // is taken as the parent, or null when the list is empty.
                    if (StringUtils2.getStatus() == 0) {
                        parent = null;
                    } else {
                        FriendList friendList = FriendFactory.queryFriends(RealmHelper.getInstance(), false);
                        parent = (ServerFriend) CollectionsKt.firstOrNull(friendList);
                    }
                    String fromLabel = NullSafe.fromLabel(this.from);
                    boolean hasParent = parent != null;
                    String vipType = VipTypeResolver.resolve(parent);
                    Pair fromPair = new Pair("from", fromLabel);
                    String hasParentLabel = NullSafe.booleanLabel(hasParent);
                    Pair hasParentPair = new Pair("hasParent", hasParentLabel);
                    String vipTypeLabel = NullSafe.vipTypeLabel(vipType);
                    // The event carries three labels: from, whether a parent was found, and that
                    // parent's VIP type.
                    SlsLogUtil.sendLogWithDefaults(12, "kidsControlRequest", MapsKt.mapOf(fromPair, hasParentPair, new Pair("parentVipType", vipTypeLabel)));
                }
                return Unit.INSTANCE;
            }
