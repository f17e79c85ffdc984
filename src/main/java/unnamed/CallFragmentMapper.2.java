// Dead cases of unnamed/CallFragmentMapper.java (kinds 3 and 4: CallMainFragment builds only 0, 2 and 5; they name classes that exist nowhere: IndexedList, FamilyVipFragmentFactory, CallMainConsumer, ZipObserver), moved here unchanged; kept out of the build (out-of-build.txt).
            case 3: {
                // Wraps the call's peer, taken from the fragment's call state, as a Person and
                // puts it at index 0 of the list's entries. The same entries list is returned, so
                // the peer comes first and the earlier entries keep their order behind it.
                IndexedList indexedList = (IndexedList) value;
                CallMainFragment f = fragment;
                Person person = Person.fromServerFriend(f.callState.getPeer());
                indexedList.entries.add(0, person);
                return indexedList.entries;
            }
            case 4: {
                List list = (List) value;
                CallMainFragment f = fragment;
                Observable dialogSingle = FamilyVipFragmentFactory.showItemsDialog(f.requireContext(), "", null, list, true);
                // Shows an items dialog over list and chains three per-item steps on it:
                // CallMainConsumer kinds 4, 5 and 6 run in that order on each emitted item, on the
                // thread the dialog emits on. Only what follows observeOn moves to the main
                // thread.
                ObservableDoOnEach sub = new ObservableDoOnEach(dialogSingle,
                        new CallMainConsumer(f, 4),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                ObservableDoOnEach sub1 = new ObservableDoOnEach(sub,
                        new CallMainConsumer(f, 5),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                Observable op = new ObservableDoOnEach(sub1,
                        new CallMainConsumer(f, 6),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // Kind 7 runs when the chain is subscribed to, before any item; disposing the
                // chain runs only the empty action.
                ObservableDoOnLifecycle chain = new ObservableDoOnLifecycle(op,
                        new CallMainConsumer(f, 7),
                        Functions.EMPTY_ACTION);
                return new ZipObserver(chain,
                        new CallMainErrorHandler(f, 3), 2);
            }
