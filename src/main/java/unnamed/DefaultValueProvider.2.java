// Dead cases of unnamed/DefaultValueProvider.java (indexes 1, 7, 8, 10, 11, 18, 20, 24, 25, 27, 28, which nothing builds; they name classes or members that exist nowhere, e.g. AccountManager.forName, FaceEffects, PollHelper, IntSizeHolder, Lazy2, FactoryBuilder, EmptyState, FriendFactory.findAll), moved here unchanged; kept out of the build (out-of-build.txt).
            case 1:
                /**
                 * The argument is a fixed key, and the result is whatever AccountManager.forName
                 * returns for it.
                 */
                return AccountManager.forName("speechToTextAnalytics");

            case 7:
                VideoEffectsFragment.Companion cache = VideoEffectsFragment.Companion;
                /**
                 * The single FaceEffectItem with a null effect comes last, because plus appends
                 * items after the converted effects.
                 */
                Collection items = (Collection) CollectionsKt.listOf(new FaceEffectItem(null));
                Iterable effects = (Iterable) (List) FaceEffects.all.getValue();
                /**
                 * collectionSizeOrDefault sizes the list to the number of effects, or to 10 when
                 * effects is not a Collection.
                 */
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(effects, 10));
                for (FaceEffect effect : (Iterable<FaceEffect>) effects) {
                    arrayList.add(new FaceEffectItem(effect));
                }
                return CollectionsKt.plus(arrayList, items);

            case 8:
                /**
                 * When the flag is set, no remote value is read and result is returned as it
                 * already stood.
                 */
                if (!FeatureFlags2.disabled) {
                    String key = RemoteStrings.resolveKey("abGroupPaywall");
                    String remoteConfigString = ((PollHelper) AdConfigHolder.instance).getRemoteConfigString(key);
                    // An empty remote string counts as absent, so it is neither parsed nor logged.
                    if (remoteConfigString.length() <= 0) {
                        remoteConfigString = null;
                    }
                    if (remoteConfigString != null) {
                        try {
                            result = new JSONObject(remoteConfigString);
                        } catch (Throwable error) {
                            // A malformed JSON string is only logged, and result keeps its earlier
                            // value.
                            DialogBuilderKt.log("parse vip benefit config fail:", error.getMessage(), "JTVipBenefitConfig");
                        }
                    }
                }
                return result;

            case 10:
                PollHelper pollHelper = ElapsedTimeFormatter.pollHelper;
                NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);
                /**
                 * getClass() works as a null check here: a null number instance fails at this call
                 * with a NullPointerException.
                 */
                numberInstance.getClass();
                DecimalFormat decimalFormat = (DecimalFormat) numberInstance;
                /**
                 * The pattern pads to at least two digits, so 5 formats as "05" and 12 as "12".
                 * Locale.US fixes the digit symbols to ASCII.
                 */
                decimalFormat.applyPattern("00");
                return decimalFormat;

            case 11:
                CountdownState countdownState = CountdownFormatter.state;
                NumberFormat numberInstance2 = NumberFormat.getNumberInstance(Locale.US);
                /**
                 * This is the same two-digit formatter as the case above, built again on each
                 * call.
                 */
                numberInstance2.getClass();
                DecimalFormat decimalFormat2 = (DecimalFormat) numberInstance2;
                decimalFormat2.applyPattern("00");
                return decimalFormat2;

            case 18:
                return new IntSizeHolder(0, 0);

            case 20:
                CompositionLocalKey compositionLocal = LocalProviders.local;
                return Empty.value;

            case 24:
                return new Lazy2();

            case 25:
                FactoryBuilder builder = new FactoryBuilder(1);
                InitializerLambda initializer = new InitializerLambda(17);
                /**
                 * The initializer is registered under ScreenViewModel's Kotlin class, so the built
                 * factory serves that type.
                 */
                builder.addInitializer(KotlinClassLookup.get(ScreenViewModel.class), initializer);
                return builder.build();

            case 27:
                return new EmptyState();

            case 28:
                int defaultFlag = ParentalRequestFragment.DEFAULT_FLAG;
                return FriendFactory.findAll(RealmHelper.getInstance(), true);

