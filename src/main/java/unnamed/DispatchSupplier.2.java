// Dead cases of unnamed/DispatchSupplier.java (kinds 2, 3, 10, 12-14, 17, 20, 21, 25-28 and the default body, which nothing builds; they name classes or members that exist nowhere, e.g. ModelStore, NavControllerCore, ProfileFragment, LocaleOption), moved here unchanged; kept out of the build (out-of-build.txt).
      case 2: {
        // Casts the receiver to ProfileFragment and returns a new ViewModelFactory built from that
        // fragment with 9 as its second argument. The delegated-properties array is read into a
        // local and nothing else uses it, so the factory is the only result.
        final ProfileFragment fragment = (ProfileFragment) this.receiver;
        KProperty[] properties = ProfileFragment.$$delegatedProperties;
        return new ViewModelFactory(fragment, 9);
      }
      case 3: {
        final ContactsFragment contactsFragment = (ContactsFragment) this.receiver;
        KProperty[] properties = ContactsFragment.$$delegatedProperties;
        // Reloads the contacts fragment and returns Unit.INSTANCE, so this case yields a value
        // even though its work is a side effect.
        contactsFragment.reload();
        return Unit.INSTANCE;
      }
      case 10:
        /**
         * The result comes entirely from BenefitAdapter.createValue on the receiver; the case adds
         * no logic of its own.
         */
        return BenefitAdapter.createValue((BenefitAdapter) this.receiver);
      case 12: {
        // Same pattern as kind 2: the static shareHelper read has no effect, and the result is a
        // new ViewModelFactory for the fragment with 11 as its second argument.
        final VipBenefitsCompareFragment vipBenefitsCompareFragment = (VipBenefitsCompareFragment) this.receiver;
        Object shareHelper = VipBenefitsCompareFragment.shareHelper;
        return new ViewModelFactory(vipBenefitsCompareFragment, 11);
      }
      case 13: {
        // The receiver is an array of products, and the result is a savings percentage as a
        // String, or null. The result is null when there is no one-month product, no twelve-month
        // product, or the two use different currency codes.
        final JTIAPProductInfo[] products = (JTIAPProductInfo[]) this.receiver;
        JTIAPProductInfo monthly = null;
        // Only the first product with getMonths() == 1 is taken; any later duplicates are ignored,
        // and the twelve-month search below follows the same rule.
        for (final JTIAPProductInfo info : products) {
          if (info.getMonths() == 1) {
            monthly = info;
            break;
          }
        }
        if (monthly != null) {
          JTIAPProductInfo yearly = null;
          for (final JTIAPProductInfo info : products) {
            if (info.getMonths() == 12) {
              yearly = info;
              break;
            }
          }
          // The comparison needs both plans in the same currency, because micro amounts in
          // different currencies cannot be compared; a mismatch falls through to return null.
          if (yearly != null && KtChecks.areEqual(monthly.getCurrencyCode(), yearly.getCurrencyCode())) {
            // percentage saved by the yearly plan against twelve monthly payments
            final long twelveMonths = monthly.getAmountMicros() * 12L;
            // Integer arithmetic on micros, so the percentage is truncated. Example: monthly
            // 10,000,000 gives twelveMonths 120,000,000; a yearly price of 96,000,000 gives
            // (24,000,000) / (1,200,000) = "20". A yearly price above twelve monthly payments
            // yields a negative number.
            return String.valueOf((twelveMonths - yearly.getAmountMicros()) / (twelveMonths / 100L));
          }
        }
        return null;
      }
      case 14: {
        // Example: timingDays 3 gives a window of 259,200,000 ms. An endTime of 100,000 seconds
        // after the current Clock.now() is 100,000,000 ms away, which is inside the window, so
        // endTime * 1000 is returned as a Long. An end more than three days away, or a null field,
        // returns null.
        final JTVipDiscountPlanInfo jtVipDiscountPlanInfo = ((DiscountPlanHolder) this.receiver).planInfo;
        // end time is in seconds; only reported once the remaining time is within the timing days
        return jtVipDiscountPlanInfo.getTimingDays() != null && jtVipDiscountPlanInfo.getEndTime() != null
            && jtVipDiscountPlanInfo.getEndTime().longValue() * 1000L - Clock.now() < jtVipDiscountPlanInfo.getTimingDays().intValue() * 86400000L
            ? Long.valueOf(jtVipDiscountPlanInfo.getEndTime().longValue() * 1000L) : null;
      }
      case 17: {
        // The ViewModel is obtained from the hosting activity's store rather than the fragment's
        // own store, so every fragment of that activity resolves the same HostViewModel instance.
        final FragmentActivity requireActivity = ((ViewModelHostFragment) this.receiver).requireActivity();
        final ModelStore viewModelStore = requireActivity.getViewModelStore();
        final ModelFactory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        final ModelExtras defaultViewModelCreationExtras = BundleFactory.defaultCreationExtras(requireActivity);
        final ModelProvider provider = new ModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        final KClassHandle modelClass = KClassLookup.of(HostViewModel.class);
        final String canonicalName = modelClass.qualifiedName();
        HostViewModel hostViewModel;
        if (canonicalName != null) {
          // The key is the prefix androidx ViewModelProvider uses for its default key plus the
          // qualified class name, so this lookup returns the same instance as a plain
          // provider.get(HostViewModel.class) on the same store.
          hostViewModel = (HostViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        }
        else {
          // This branch is reached only when the class has no qualified name; the null assignment
          // after the call lets the variable be definitely assigned.
          DispatchingCallback.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
          hostViewModel = null;
        }
        return hostViewModel;
      }
      case 20: {
        final ColorHolder colorHolder = (ColorHolder) this.receiver;
        // A null colour yields null. Otherwise each call allocates a new anti-aliased Paint with
        // that colour; nothing is cached.
        final Number value = colorHolder.color;
        if (value != null) {
          final int color = value.intValue();
          final Paint paint = new Paint();
          paint.setColor(color);
          paint.setAntiAlias(true);
          return paint;
        }
        return null;
      }
      case 21: {
        final FileDescriptorCloser fileDescriptorCloser = (FileDescriptorCloser) ((LoadControlConfig) this.receiver).closer;
        // Both flags must still be false when this runs, so the closer is marked open at most
        // once. A second call finds open already true and fails the first check.
        Assertions3.checkState(!fileDescriptorCloser.open);
        Assertions3.checkState(!fileDescriptorCloser.closed);
        fileDescriptorCloser.open = true;
        return Unit.INSTANCE;
      }
      case 25: {
        final View momentMovieView = (MomentMovieView) this.receiver;
        int stable = MomentMovieView.$stable;
        // Looks up the video view by id in the receiver's own hierarchy; findViewById gives null
        // when no such child exists.
        return (JTGSYVideoView) momentMovieView.findViewById(R.id.gsyVideoView);
      }
      case 26: {
        final MomentPublishSupportFragment momentPublishSupportFragment = (MomentPublishSupportFragment) this.receiver;
        MomentPublishSupportFragment.Companion bindingDelegates = MomentPublishSupportFragment.Companion;
        final LifecycleOwner viewLifecycleOwner = momentPublishSupportFragment.getViewLifecycleOwner();
        // Launching in the view lifecycle scope ties the coroutine to the fragment's view: it is
        // cancelled when that view is destroyed. getViewLifecycleOwner throws if the fragment
        // currently has no view, so this must run while the view exists.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishBlock(momentPublishSupportFragment, null, 8));
        return Unit.INSTANCE;
      }
      case 27: {
        final Activity myQRActivity = (MyQRActivity) this.receiver;
        int stable = MyQRActivity.$stable;
        String stringExtra = myQRActivity.getIntent().getStringExtra("arg_group_id");
        if (stringExtra != null) {
          // An empty group id is treated the same as a missing extra, so both end in return null.
          if (stringExtra.length() <= 0) {
            stringExtra = null;
          }
          if (stringExtra != null) {
            // Case-sensitive equality query on the id field of ServerGroup, taking the first match
            // or null.
            final RealmObject managedRecord = (ServerGroup) StringUtils2.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", stringExtra,
                Case.SENSITIVE);
            if (managedRecord != null) {
              // Realm's freeze gives an immutable snapshot, so the returned group no longer tracks
              // live changes and can be passed across threads.
              return (ServerGroup) managedRecord.freeze();
            }
          }
        }
        return null;
      }
      case 28: {
        // The SavedStateHandle is produced only for an entry that is attached to the back stack
        // and not yet DESTROYED; each other state reaches a precondition call and then return
        // null.
        final EntryHolder entryHolder = ((BackStackEntry) this.receiver).holder;
        if (entryHolder.attached) {
          if (((EntryLifecycle) entryHolder.lifecycle).state != LifecycleState.DESTROYED) {
            final BackStackEntry navBackStackEntry = (BackStackEntry) entryHolder.entry;
            // The default factory is held lazily, so the first access here creates it, and later
            // calls reuse it.
            final ModelFactory factory = (ModelFactory) ((Lazy) entryHolder.defaultFactory).getValue();
            final ModelExtras defaultViewModelCreationExtras2 = BundleFactory.defaultCreationExtras(navBackStackEntry);
            final ModelStore viewModelStore = navBackStackEntry.getViewModelStore();
            final ModelProvider provider = new ModelProvider(viewModelStore, factory, defaultViewModelCreationExtras2);
            final KClassHandle modelClass = KClassLookup.of(BackStackViewModel.class);
            final String canonicalName = modelClass.qualifiedName();
            if (canonicalName != null) {
              // The same default-key scheme as kind 17, applied to the entry's own store. Repeated
              // calls for one entry therefore reach the same BackStackViewModel and its
              // savedStateHandle.
              return ((BackStackViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).savedStateHandle;
            }
            DispatchingCallback.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
          }
          else {
            Preconditions2.throwIllegalState("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
          }
        }
        else {
          Preconditions2.throwIllegalState("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
        }
        return null;
      }
      default: {
        // Builds a controller for the host fragment. It binds the lifecycle and ViewModel store,
        // adds two navigators, restores saved controller state, registers providers that save it
        // again, and finally inflates and sets a graph. The order matters: the store must be set
        // before setGraph, and restored state must be read before the graph is applied.
        final NavHostFragment navHostFragment = (NavHostFragment) this.receiver;
        final Context context2 = navHostFragment.getContext();
        if (context2 != null) {
          final HostController navHostController = new HostController(context2);
          final Lazy navInflater = navHostController.navInflater;
          final NavControllerCore controller = navHostController.controller;
          final RollbackFactory lifecycleObserver = controller.lifecycleObserver;
          final NavigatorRegistry navigators = controller.navigators;
          // When the owner changes, the observer is removed from the previous owner's lifecycle
          // before being added to the fragment's. This keeps it attached to only one lifecycle at
          // a time.
          if (!navHostFragment.equals(controller.lifecycleOwner)) {
            final LifecycleOwner purchaseContext = controller.lifecycleOwner;
            if (purchaseContext != null) {
              final RecorderSession lifecycle = purchaseContext.getLifecycle();
              if (lifecycle != null) {
                lifecycle.removeObserver(lifecycleObserver);
              }
            }
            controller.lifecycleOwner = navHostFragment;
            navHostFragment.getLifecycle().addObserver(lifecycleObserver);
          }
          final ModelStore viewModelStore2 = navHostFragment.getViewModelStore();
          // The ViewModel store may only be replaced while the back queue is empty; with entries
          // already present, the precondition fires and null is returned instead of a controller.
          if (!KtChecks.areEqual(controller.viewModel, StoreHelper.getInstance(viewModelStore2))) {
            if (!controller.backQueue.isEmpty()) {
              Preconditions2.throwIllegalState("ViewModelStore should be set before setGraph call");
              return null;
            }
            controller.viewModel = StoreHelper.getInstance(viewModelStore2);
          }
          final Context requireContext = navHostFragment.requireContext();
          final FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
          navigators.add(new FragmentNavigatorFactory(requireContext, childFragmentManager));
          final Context requireContext2 = navHostFragment.requireContext();
          final FragmentManager childFragmentManager2 = navHostFragment.getChildFragmentManager();
          int id = navHostFragment.getId();
          // 0 and -1 (View.NO_ID) both mean the fragment has no usable id, so the fixed container
          // id is used instead.
          if (id == 0 || id == -1) {
            id = R.id.nav_host_fragment_container;
          }
          navigators.add(new ContainerNavigatorFactory(id, requireContext2, childFragmentManager2));
          // consumeRestoredStateForKey hands the bundle out once; a second call for the same key
          // returns null.
          final Bundle savedState = navHostFragment.getSavedStateRegistry().consumeRestoredStateForKey("android-support-nav:fragment:navControllerState");
          if (savedState != null) {
            // The class loader is set first so that Parcelables from the app's classes can be
            // unmarshalled from the bundle.
            savedState.setClassLoader(context2.getClassLoader());
            final LinkedHashMap l = controller.backStackStates;
            Bundle navigatorState;
            // A missing key simply means nothing to restore (null), but a present key with a null
            // value is treated as an error.
            if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
              navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState");
              if (navigatorState == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:navigatorState");
                throw null;
              }
            }
            else {
              navigatorState = null;
            }
            controller.navigatorStateToRestore = navigatorState;
            Bundle[] backStack;
            if (savedState.containsKey("android-support-nav:controller:backStack")) {
              final Collection collection = BundleLists.getParcelableList(savedState, "android-support-nav:controller:backStack", ReflectionHelper.javaClassOf(KClassLookup.of(Bundle.class)));
              if (collection == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStack");
                throw null;
              }
              backStack = (Bundle[]) collection.toArray(new Bundle[0]);
            }
            else {
              backStack = null;
            }
            controller.backStackToRestore = backStack;
            // Old back-stack states are cleared before the restored ones are added, so no stale
            // entries survive.
            l.clear();
            // Both keys are required, and the two arrays are parallel by index. Example: destIds
            // [5, 7] with ids ["a", ""] puts 5 → "a" and 7 → null.
            if (savedState.containsKey("android-support-nav:controller:backStackDestIds") && savedState.containsKey("android-support-nav:controller:backStackIds")) {
              final int[] intArray = savedState.getIntArray("android-support-nav:controller:backStackDestIds");
              if (intArray == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStackDestIds");
                throw null;
              }
              final List stringArrayList = savedState.getStringArrayList("android-support-nav:controller:backStackIds");
              if (stringArrayList == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStackIds");
                throw null;
              }
              // an empty id is stored for destinations without a saved back stack id
              int index = 0;
              for (final int destId : intArray) {
                final int next = index + 1;
                final Integer integer = destId;
                controller.backStackMap.put(integer,
                    !KtChecks.areEqual(stringArrayList.get(index), "") ? (String) stringArrayList.get(index) : null);
                index = next;
              }
            }
            if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
              final ArrayList<String> stringArrayList2 = savedState.getStringArrayList("android-support-nav:controller:backStackStates");
              if (stringArrayList2 == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStackStates");
                throw null;
              }
              for (final String str : stringArrayList2) {
                // Each named state is stored under the prefix plus its name. Names listed without
                // a matching key are skipped rather than treated as an error.
                if (savedState.containsKey("android-support-nav:controller:backStackStates:" + str)) {
                  final String v2 = StringFormatter.concat("android-support-nav:controller:backStackStates:", str);
                  final ArrayList list = BundleLists.getParcelableList(savedState, v2, ReflectionHelper.javaClassOf(KClassLookup.of(Bundle.class)));
                  if (list == null) {
                    NavChecks.throwMissingKey(v2);
                    throw null;
                  }
                  // The deque is sized to the saved list, and entries are appended in saved order,
                  // so the stack order is preserved.
                  final EntryDeque deque = new EntryDeque(list.size());
                  for (final Object next2 : list) {
                    final Bundle bundle2 = (Bundle) next2;
                    deque.addLast(new BackStackEntryState(bundle2));
                  }
                  l.put(str, deque);
                }
              }
            }
            // reading with both defaults tells a stored false apart from a missing key
            final boolean deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false);
            Boolean value3;
            // Example: a stored false reads false with both defaults, so value3 is false; a
            // missing key reads false then true, so value3 is null; a stored true gives true. A
            // null value3 ends up as false.
            if (!deepLinkHandled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
              value3 = null;
            }
            else {
              value3 = deepLinkHandled;
            }
            navHostController.deepLinkHandled = value3 != null ? value3.booleanValue() : false;
          }
          // Registers a provider under the same key that was consumed above, so the controller's
          // state is written back on the next save.
          navHostFragment.getSavedStateRegistry().registerSavedStateProvider("android-support-nav:fragment:navControllerState", new ProviderAdapter(navHostController, 4));
          final BaseBundle graphState = navHostFragment.getSavedStateRegistry().consumeRestoredStateForKey("android-support-nav:fragment:graphId");
          if (graphState != null) {
            navHostFragment.graphId = graphState.getInt("android-support-nav:fragment:graphId");
          }
          navHostFragment.getSavedStateRegistry().registerSavedStateProvider("android-support-nav:fragment:graphId", new ProviderAdapter(navHostFragment, 5));
          final int graphId = navHostFragment.graphId;
          // A graph id restored from saved state wins over the fragment arguments; 0 means no
          // graph. When neither source gives one, no graph is set here.
          if (graphId != 0) {
            controller.setGraph(((GraphInflater) navInflater.getValue()).inflate(graphId), null);
          }
          else {
            final Bundle arguments2 = navHostFragment.getArguments();
            final int n10 = (arguments2 != null) ? arguments2.getInt("android-support-nav:fragment:graphId") : 0;
            final Bundle bundle3 = arguments2 != null
                ? arguments2.getBundle("android-support-nav:fragment:startDestinationArgs") : null;
            if (n10 != 0) {
              controller.setGraph(((GraphInflater) navInflater.getValue()).inflate(n10), bundle3);
            }
          }
          return navHostController;
        }
        // A null context means the fragment is not attached yet, so no controller is built.
        Preconditions2.throwIllegalState("NavController cannot be created before the fragment is attached");
        return null;
      }
