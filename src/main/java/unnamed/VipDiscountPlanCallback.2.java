// Dead cases of unnamed/VipDiscountPlanCallback.java (kinds 0-7 and the default; nothing outside this class builds it; they name classes or members that exist nowhere, e.g. LoadingHelper, VipDiscountPlanFragment.refresh/getViewModel/onTick, FamilyPlan.Companion, IapRepository, PurchaseAction, ProductRequest, LifecycleHookStream, DiscountPlanEvent), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                // This shows the loading view over the fragment's activity.
                LoadingHelper.show(vipDiscountPlanFragment.requireActivity());
                return unit;
            }
            case 1: {
                Observable stream = (Observable) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                // Each stream item is flat-mapped through an IndexedFunction of kind 19 that wraps
                // this class's kind 3 callback, the purchase failure dialog.
                return stream.flatMap(new IndexedFunction(19, new VipDiscountPlanCallback(vipDiscountPlanFragment, 3)));
            }
            case 2: {
                vipDiscountPlanFragment.refresh(true);
                return unit;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                th.getClass();
                FragmentActivity activity = vipDiscountPlanFragment.requireActivity();
                String string = vipDiscountPlanFragment.getString(R.string.CyvaBex_Premium);
                string.getClass();
                // The failure dialog is titled with the CyvaBex_Premium string and shown over the
                // fragment's activity.
                return ContactHelper.buildPurchaseFailDialog(activity, string).build().show();
            }
            case 4: {
                BaseResponse baseResponse = (PurchaseResponse) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                baseResponse.getClass();
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(vipDiscountPlanFragment);
                FamilyPlan.Companion familyPlanCompanion = FamilyPlan.Companion;
                String vipType = ((PurchaseResponse.VipData) baseResponse.getData()).getVipType();
                vipType.getClass();
                familyPlanCompanion.getClass();
                // The message fills the expiry format with the plan's display name and the expire
                // time. The time is read as milliseconds since the epoch and formatted in MEDIUM
                // date style (2) for the current locale.
                confirmDialogBuilder.message = vipDiscountPlanFragment.getString(R.string.membership_expire_format, FamilyPlan.Companion.getDisplayName(vipType), DateFormat.getDateInstance(2, LocaleUtils.getCurrentLocale()).format(new Date(((PurchaseResponse.VipData) baseResponse.getData()).getExpireTime())));
                confirmDialogBuilder.positiveText = vipDiscountPlanFragment.getString(R.string.OK);
                // The confirm dialog has only an OK button.
                return DialogBuilderKt.show(DialogBuilderKt.build(confirmDialogBuilder), Boolean.TRUE);
            }
            case 5: {
                View view = (View) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                // Prefer the discount plan's product, fall back to the default plan's product.
                JTVipDiscountPlanProductInfo discountPlan = vipDiscountPlanFragment.getViewModel().discountPlan;
                JTIAPProductInfo productInfo = discountPlan != null ? discountPlan.getProductInfo() : null;
                // A discount plan without product info falls back to the default plan; with no
                // default plan either, the tap does nothing.
                if (productInfo == null) {
                    JTVipDiscountPlanProductInfo defaultPlan = vipDiscountPlanFragment.getViewModel().defaultPlan;
                    if (defaultPlan == null) {
                        return unit;
                    }
                    productInfo = defaultPlan.getProductInfo();
                }
                // A purchase of a blocked product type is only logged, and no purchase starts.
                if (IapRepository.isPurchaseBlocked(vipDiscountPlanFragment, productInfo.getType())) {
                    Logger.log(3, "JTVipDiscountPlanBSupportFragment", "block purchase product:" + productInfo);
                    return unit;
                }
                IAPManager manager = IapServices.getManager();
                if (manager == null) {
                    return unit;
                }
                // The view model's earlier purchase subscription is disposed before a new purchase
                // chain is built.
                DisposableUtils.dispose(vipDiscountPlanFragment.getViewModel().purchaseDisposable);
                // The store purchase runs first, and each of its results is flat-mapped through
                // PurchaseAction with the same manager and product.
                Observable purchase = IapHelper.purchase(manager, vipDiscountPlanFragment, productInfo, (JTVipPurchaseTrace) vipDiscountPlanFragment.purchaseTrace.getValue()).flatMap(new IndexedFunction(16, new PurchaseAction(vipDiscountPlanFragment, manager, productInfo)));
                ProductRequest productRequest = new ProductRequest(vipDiscountPlanFragment, productInfo, 2);
                IndexedConsumer productConsumer = new IndexedConsumer(29, productRequest);
                Action computationScheduler = Functions.EMPTY_ACTION;
                // ProductRequest kind 2 is called on each emitted item; errors and completion get
                // empty handlers here.
                Observable withProductCallback = new ObservableDoOnEach(purchase, productConsumer, Functions.emptyConsumer(), computationScheduler, computationScheduler);
                // Errors go to ProductRequest kind 3, results are observed on DisposableHolder,
                // and the hook stream wraps this class's kind 0 callback, which shows the loading
                // view.
                LifecycleHookStream hooked = new LifecycleHookStream(withProductCallback.doOnError(new ShoppingInfoConsumer(new ProductRequest(vipDiscountPlanFragment, productInfo, 3), 0)).observeOn(DisposableHolder.INSTANCE), new ShoppingInfoConsumer(new VipDiscountPlanCallback(vipDiscountPlanFragment, 0), 1), computationScheduler, 2);
                // PurchaseErrorHandler runs when the chain ends, whether by completion, error or
                // disposal. The chain is disposed when the fragment's view is destroyed.
                new ObservableDoFinally(hooked, new PurchaseErrorHandler(vipDiscountPlanFragment, 0)).compose(vipDiscountPlanFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                return unit;
            }
            case 6: {
                DiscountPlanEvent discountPlanEvent = (DiscountPlanEvent) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                discountPlanEvent.getClass();
                vipDiscountPlanFragment.handleEvent(discountPlanEvent);
                return unit;
            }
            case 7: {
                DiscountPlanEvent discountPlanEvent = (DiscountPlanEvent) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                discountPlanEvent.getClass();
                // Kind 7 handles its event exactly as kind 6 does.
                vipDiscountPlanFragment.handleEvent(discountPlanEvent);
                return unit;
            }
            default: {
                Long l = (Long) obj;
                VipDiscountPlanFragment.Companion companion = VipDiscountPlanFragment.Companion;
                l.getClass();
                // Every other kind takes a Long tick and passes it to the fragment's onTick.
                vipDiscountPlanFragment.onTick(l);
                return unit;
            }
