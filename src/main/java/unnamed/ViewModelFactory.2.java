// Dead cases of unnamed/ViewModelFactory.java: create(Class) kinds 6-9 and the first form of create(Class, CreationExtras) kind 0, which the class now builds through lifecycle's InitializerViewModelFactory (nothing builds kinds 0, 6, 7 or 8; kind 9 only in the dead DispatchSupplier.2); they name classes or members that exist nowhere: PodsBleFragment, PodsBleManager, ConversationViewModel, ConversationFragment, TalkiePodsListSupportFragment.delegatedProperties, PodsListViewModel, PodsDetailFragment, ModelInitializer. Moved here unchanged; kept out of the build (out-of-build.txt).
			case 6:
				modelClass.getClass();
				PodsBleFragment bleFragment = (PodsBleFragment) this.owner;
				KProperty[] properties = PodsBleFragment.delegatedProperties;
				return new PodsBleManager((TalkiePodsViewModel) bleFragment.viewModel.getValue());
			case 7:
				modelClass.getClass();
				return new ConversationViewModel((TalkiePodsViewModel) ((ConversationFragment) this.owner).viewModel.getValue());
			case 8:
				modelClass.getClass();
				TalkiePodsListSupportFragment talkiePodsListSupportFragment = (TalkiePodsListSupportFragment) this.owner;
				KProperty[] properties2 = TalkiePodsListSupportFragment.delegatedProperties;
				return new PodsListViewModel((TalkiePodsViewModel) talkiePodsListSupportFragment.supportViewModel.getValue());
			case 9:
				modelClass.getClass();
				return new ViewModelHolder((TalkiePodsViewModel) ((PodsDetailFragment) this.owner).viewModel.getValue());
			case 0:
				extras.getClass();
				kotlin.reflect.KClass kClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(modelClass);
				ModelInitializer[] initializers = (ModelInitializer[]) this.owner;
				// The first initializer whose class matches wins, so a later duplicate in the
				// array is never used.
				ModelInitializer[] initializersCopy = Arrays.copyOf(initializers, initializers.length);
				int length = initializersCopy.length;
				int i = 0;
				ModelInitializer initializer;
				// Find the initializer registered for the requested class.
				while (true) {
					if (i >= length) {
						initializer = null;
						break;
					}
					initializer = initializersCopy[i];
					if (initializer.modelClass.equals(kClass)) {
						break;
					}
					i++;
				}
				// A factory that returns null is treated like a missing initializer.
				androidx.lifecycle.ViewModel closeableHolder = initializer != null ? (androidx.lifecycle.ViewModel) initializer.factory.invoke(extras) : null;
				if (closeableHolder != null) {
					return closeableHolder;
				}
				RealmMigrationStep2.throwIllegalArgument(StringFormatter.concat("No initializer set for given class ", kClass.getQualifiedName()));
				return null;
