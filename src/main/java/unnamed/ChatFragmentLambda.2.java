// Dead cases of unnamed/ChatFragmentLambda.java (kinds 0, 7, 12-28 and the default, which nothing builds; they name classes or members that exist nowhere, e.g. BenefitVideoEffectsData, TextChangeEvent, SelectionChange, IndexedList, ChatDraftStore, owner.peerTyping, owner.getMessageAdapter(); and at the end kinds 1, 2, 3 and 5, the auto-burn and load-more callbacks of the unbuilt ChatLogClickHandler, on owner.startAutoBurn, applyAutoBurn, autoBurnTasks and getAdapter().loadingMore, which the running chat page has not), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                // Turns the current selection into log ids: each selected CallLog contributes its
                // getLogId() in the order selectedCallLogs iterates, so a call log selected twice
                // gives its id twice; the Boolean argument does not change what happens.
                Boolean value = (Boolean) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                ArrayList ids = new ArrayList<>();
                Iterator iterator = owner.selectedCallLogs.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    ids.add(Integer.valueOf(((CallLog) item).getLogId()));
                }
                boolean enabled = CallLogActions.enabled;
                int[] idArray = CollectionConversions.toIntArray(ids);
                // Arrays.copyOf passes the callee a new array of the same length as the converted
                // ids rather than the array itself; an empty selection passes an empty array.
                CallLogActions.applyToIds(Arrays.copyOf(idArray, idArray.length));
                return unit;
            }
            /**
             * Clears the chat draft for the current person by storing an empty string under their
             * uid.
             */
            case 7: {
                BenefitVideoEffectsData event = (BenefitVideoEffectsData) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                ChatDraftStore draftStore = ChatDraftStore.INSTANCE;
                Person person = owner.person;
                // person is a late-initialized property: reading it before it is set throws
                // UninitializedPropertyAccessException naming it, so the throw null after it is
                // never reached.
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                String uid = person.uid;
                ChatDraftStore.setDraft(uid, "");
                return unit;
            }
            /**
             * Takes the first element of the event's items as the person to mention and tries to
             * add it at position -1; an empty items list throws here.
             */
            case 12: {
                IndexedList event = (IndexedList) p0;
                MentionManager mentionManager = owner.mentionManager;
                // When addMention returns false, the user sees the mention-limit toast and nothing
                // else changes.
                if (!mentionManager.addMention((Person) event.items.get(0), -1)) {
                    ToastHelper.showRes(R.string.group_mention_limit_reached);
                }
                return unit;
            }
            /**
             * Receives a Disposable and switches the loading view off; the disposable itself is
             * not touched.
             */
            case 13: {
                Disposable disposable = (Disposable) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                owner.getBinding().loadingView.setLoading(false);
                return unit;
            }
            case 14: {
                BenefitVideoEffectsData event = (BenefitVideoEffectsData) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                ArrayList capturedMedia = JTCameraActivity.capturedMedia;
                androidx.fragment.app.FragmentActivity activity = owner.requireActivity();
                ResultLauncher launcher = owner.takeCameraLauncher;
                // The camera launcher must be registered before this runs, or the read throws like
                // the person checks.
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("takeCameraLauncher");
                    throw null;
                }
                CameraLaunchHelper.launch(activity, launcher, false);
                return unit;
            }
            /**
             * Keeps hiddenIds in step with a visibility event, storing each id as its decimal
             * string.
             */
            case 15: {
                ChatEvent2 event = (ChatEvent2) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                boolean visible = event.visible;
                int id = event.id;
                ArrayList hiddenIds = owner.hiddenIds;
                // A visible event refreshes only if an entry was removed: with hiddenIds ["7"] id
                // 7 removes it and refreshes, while with ["3"] nothing refreshes. Hiding always
                // adds and refreshes, so hiding id 7 twice stores two entries and one visible
                // event removes only one of them.
                if (visible) {
                    if (hiddenIds.remove(String.valueOf(id))) {
                        owner.refreshList();
                    }
                } else {
                    hiddenIds.add(String.valueOf(id));
                    owner.refreshList();
                }
                return unit;
            }
            case 16: {
                TextChangeEvent event = (TextChangeEvent) p0;
                owner.requestCounter.incrementAndGet();
                owner.typingActive = true;
                return unit;
            }
            /**
             * Builds the outgoing typing status for the current person; incrementAndGet gives each
             * request a counter value one above the last, sent as its string.
             */
            case 17: {
                TextChangeEvent event = (TextChangeEvent) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                Person person = owner.person;
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                String uid = person.uid;
                String counter = String.valueOf(owner.requestCounter.incrementAndGet());
                FriendSource request = new FriendSource(9, uid, new FriendResult("typing", counter));
                return new StatusRequestSource(request, 5);
            }
            /**
             * Leaves result as it is only when the person supports typing status and the info
             * carries the "typing" key for that same uid; any other info sets result to false.
             */
            case 18: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                Person person = owner.person;
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                if (BuddyCapabilities.supportsTyping(person.uid)) {
                    Person current = owner.person;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }
                    if (!Intrinsics.areEqual(current.uid, info.getUid()) || !Intrinsics.areEqual(info.getKey(), "typing")) {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }
            case 19: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                owner.typingActive = true;
                return unit;
            }
            /**
             * A typing value that is null, blank or "0" clears peerTyping; any other value, such
             * as "1", stores result in it.
             */
            case 20: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                String value = info.getValue();
                owner.peerTyping = value == null || StringChecks.isBlank(value) || Intrinsics.areEqual(info.getValue(), "0") ? false : result;
                return unit;
            }
            case 21: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                owner.updateMessageList(null, true);
                return unit;
            }
            /**
             * Reports whether the peer is currently marked as typing.
             */
            case 22: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                return owner.peerTyping;
            }
            case 23: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                owner.peerTyping = false;
                return unit;
            }
            case 24: {
                MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                owner.updateMessageList(null, true);
                return unit;
            }
            /**
             * Passes a selection change only when it would alter the list: outside selection mode,
             * for an invalid or unselectable call log, for selecting one already in the list or
             * for deselecting one not in it, the answer is false, otherwise result.
             */
            case 25: {
                SelectionChange event = (SelectionChange) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                boolean selected = event.selected;
                CallLog callLog = event.callLog;
                boolean selectionMode = owner.selectionMode;
                ArrayList list = owner.selectedCallLogs;
                return !selectionMode || !callLog.isValid() || !MessageRules.isSelectable(callLog)
                        || (!selected || list.contains(callLog)) && (selected || !list.contains(callLog)) ? false : result;
            }
            case 26: {
                TextChangeEvent event = (TextChangeEvent) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                Person person = owner.person;
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                return BuddyCapabilities.supportsTyping(person.uid);
            }
            /**
             * Applies a selection change and refreshes the options menu only when the count
             * crosses a boundary that matters.
             */
            case 27: {
                SelectionChange event = (SelectionChange) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                boolean selected = event.selected;
                CallLog callLog = event.callLog;
                ArrayList list = owner.selectedCallLogs;
                // Selecting the first item refreshes the menu; reaching 101 refreshes it and shows
                // the hint with the limit 100. Going from 100 to 101 and back to 100 therefore
                // refreshes twice.
                if (selected) {
                    list.add(callLog);
                    if (list.size() == 1) {
                        owner.invalidateOptionsMenuSupport();
                    } else if (list.size() == 101) {
                        owner.invalidateOptionsMenuSupport();
                        String string = owner.getString(R.string.forward_too_many_message_hint, Integer.valueOf(100));
                        ToastHelper.showText(string);
                    }
                } else {
                    // ArrayList.remove drops only the first equal entry; the menu refreshes when
                    // the list empties or falls back to exactly 100.
                    list.remove(callLog);
                    if (list.isEmpty() || list.size() == 100) {
                        owner.invalidateOptionsMenuSupport();
                    }
                }
                // The message list is redrawn after every change so the check marks match
                // selectedCallLogs.
                owner.updateMessageList(null, true);
                return unit;
            }
            /**
             * Gives the holder's position in the adapter's items, or -1 when its item is no longer
             * there.
             */
            case 28: {
                CallLogHolder holder = (CallLogHolder) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                AbstractList items = owner.getMessageAdapter().items;
                return items.indexOf(holder.item);
            }
            /**
             * Redraws the message at the given position; a null position fails on unboxing.
             */
            default: {
                Integer position = (Integer) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = owner.getMessageAdapter();
                adapter.notifyItemChanged(position.intValue());
                return unit;
            }
            /**
             * True starts the auto-burn run; false clears the pending auto-burn tasks instead.
             * Kind 2 does the same.
             */
            case 1: {
                Boolean value = (Boolean) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                if (value) {
                    owner.startAutoBurn();
                } else {
                    owner.autoBurnTasks.clear();
                }
                return unit;
            }
            case 2: {
                Boolean value = (Boolean) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                if (value) {
                    owner.startAutoBurn();
                } else {
                    owner.autoBurnTasks.clear();
                }
                return unit;
            }
            /**
             * Resets the adapter's loadingMore flag so a further load-more can start.
             */
            case 3: {
                Disposable disposable = (Disposable) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                owner.getAdapter().loadingMore = false;
                return unit;
            }
            /**
             * Applies auto-burn whatever Boolean arrives.
             */
            case 5: {
                Boolean value = (Boolean) p0;
                ChatSupportFragment.Companion companion = ChatSupportFragment.Companion;
                owner.applyAutoBurn();
                return unit;
            }
