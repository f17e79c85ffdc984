// Dead cases of unnamed/CallLogLambda.java (mode 2 and the default, which nothing builds; mode 0 is built by TextSelectionHelper, mode 1 by ChatLogClickHandler); they name classes or members that exist nowhere: VoicePlayState, FragmentSupportChatBinding.inputPanel, VoiceDurationCache, ChatSupportFragment.voiceDurations, CallLog.getFilePath, KeyPresenceChecker, JTIMVoiceRecordView.timeView, ViewOwners, TimerTask2, CoroutineLauncher, ScopeProvider. Moved here unchanged; kept out of the build (out-of-build.txt).
                case 2: {
                    // Case 2 mirrors a voice play state in the input panel. While playing it
                    // starts a progress timer; once playback has completed it shows the length of
                    // the peer's finished recording.
                    VoicePlayState state = (VoicePlayState) value;
                    ChatSupportFragment.Companion helper = ChatSupportFragment.Companion;
                    // When the record view is absent nothing is updated, but the case still
                    // returns unit.
                    JTIMVoiceRecordView recordView = fragment.getBinding().inputPanel.voiceRecordView;
                    if (recordView != null) {
                        recordView.setPlaying(state.playing);
                        boolean playing = state.playing;
                        MediaRecordFile record = null;
                        if (playing) {
                            VoiceDurationCache durations = fragment.voiceDurations;
                            String path = callLog.getFilePath();
                            // getClass() serves as a null check: a null file path throws a
                            // NullPointerException here, before any duration lookup.
                            path.getClass();
                            // The timer's upper bound is the cached duration stored for the log's
                            // file path.
                            long maxProgress = durations.getDuration(path);
                            KeyPresenceChecker checker = new KeyPresenceChecker(8, fragment, callLog);
                            JTIMVoiceRecordTimeView timeView = recordView.timeView;
                            // A non-null playTimerJob means a timer is already running, so a
                            // second start is only logged. Without a time view, no timer is
                            // started at all.
                            if (timeView != null && timeView.playTimerJob != null) {
                                Logger.log(recordView.logTag, "startPlayTimer skipped, maxProgress:" + maxProgress);
                            } else if (timeView != null) {
                                // The timer resumes from the view's currentProgress and runs
                                // toward maxProgress. It is launched in the scope of the time
                                // view's lifecycle owner, so with no owner found, no timer runs.
                                long progress = timeView.currentProgress;
                                ArgsHolder args = new ArgsHolder(timeView, 6);
                                LifecycleOwner owner = ViewOwners.find(timeView);
                                if (owner != null) {
                                    CoroutineLauncher.launch(ScopeProvider.of(owner), null, null,
                                            new TimerTask2(checker, maxProgress, progress, args, timeView, null), 3);
                                }
                            }
                        } else if (state.completed) {
                            RecordManager manager = RecordManager.INSTANCE;
                            Person person = fragment.person;
                            // This is the Kotlin lateinit check: an unset person makes
                            // throwUninitializedPropertyAccessException throw, so the following
                            // throw null is never reached.
                            if (person == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("person");
                                throw null;
                            }

                            String uid = person.uid;
                            uid.getClass();
                            // A found recording is used only when it is no longer recording; its
                            // length is then formatted into the recording-time text, if that text
                            // view exists.
                            MediaRecordFile found = RecordManager.findRecording(uid);
                            if (found != null) {
                                if (!found.isRecording()) {
                                    record = found;
                                }

                                if (record != null) {
                                    long length = record.getLength();
                                    JTIMVoiceRecordTimeView timeView = recordView.timeView;
                                    if (timeView != null) {
                                        TextView tvRecordingTime = timeView.getTvRecordingTime();
                                        if (tvRecordingTime != null) {
                                            tvRecordingTime.setText(DurationFormatter2.format(length));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return unit;
                }
                default: {
                    // The default case takes the value as an Integer action code, with getClass()
                    // rejecting null, and passes that code together with the log to the fragment's
                    // onCallLogAction.
                    Integer integer = (Integer) value;
                    integer.getClass();
                    int intValue = integer;
                    ChatSupportFragment.Companion helper = ChatSupportFragment.Companion;
                    fragment.onCallLogAction(callLog, intValue);
                    return unit;
                }
