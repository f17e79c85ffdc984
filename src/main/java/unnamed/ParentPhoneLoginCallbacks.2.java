// Dead cases of unnamed/ParentPhoneLoginCallbacks.java (kinds 2 and 3: only the dead VerifyFragmentCallbacks.2 piece builds kind 2, and only kind 2 builds kind 3; they name SessionFactory2, ThemeManager.TAG and Analytics2.INSTANCE, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 2: {
                Boolean confirmed = (Boolean) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                confirmed.getClass();
                // Each emission of the session stream runs kind 3 on the same fragment.
                Observable stream = SessionFactory2.create(fragment.requireContext());
                ParentPhoneLoginCallbacks onNext = new ParentPhoneLoginCallbacks(fragment, 3);
                ConsumerAdapter consumer = new ConsumerAdapter(2, onNext);
                return new ObservableDoOnEach(stream, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            }
            case 3: {
                Boolean confirmed = (Boolean) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                androidx.fragment.app.FragmentActivity requireActivity = fragment.requireActivity();
                requireActivity.getClass();
                String tag = ThemeManager.TAG;
                // Analytics are flushed before the activity is launched.
                Analytics2.INSTANCE.flush();
                TurboLinkManager.INSTANCE.loginUser(requireActivity);
                break;
            }
