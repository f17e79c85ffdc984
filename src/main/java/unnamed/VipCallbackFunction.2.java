// Dead cases of unnamed/VipCallbackFunction.java (opcodes 1, 4, 12, 14, 19 and 26, which nothing builds); they name classes or members that exist nowhere: JTProfileManager.properties, ContactHelper.onVipUpgraded/onFamilyUpgraded, PurchaseIntents, HelpFragment, Outcome, LoginFlow. Moved here unchanged; kept out of the build (out-of-build.txt).
            case 1: {
                // The value is the server's list of plan entries. Each entry goes by its vip type
                // to that plan's manager, and three flags collect what the loop saw, so the calls
                // after the loop run once per list rather than once per entry.
                List list = (List) value;
                // getClass() throws on a null list, so a null value fails here, before any entry
                // is handled.
                list.getClass();
                boolean vipChanged = false;
                boolean familyChanged = false;
                boolean refreshNeeded = false;
                for (GetVipInfosResponse.VipInfoBean vipInfoBean : (List<GetVipInfosResponse.VipInfoBean>) list) {
                    String vipType = vipInfoBean.getVipType();
                    if (Intrinsics.areEqual(vipType, FamilyPlan.Premium.getValue())) {
                        if (FeatureFlags2.hasPremium()) {
                            com.zenrimex.cyvabex.vip.PremiumManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, FamilyPlan.KidsPremium.getValue())) {
                        if (FeatureFlags2.isKids) {
                            // The kids due is read before and after the save: vipChanged is set
                            // only when the later read is larger and the kids membership is
                            // active. For example, a stored due of 100 and a saved 200 sets it; a
                            // saved 100 does not.
                            long kidsPremiumDue = JTProfileManager.getInstance().getKidsVipDue();
                            com.zenrimex.cyvabex.vip.kids.KidsVipManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                            if (JTProfileManager.getInstance().getKidsVipDue() > kidsPremiumDue && com.zenrimex.cyvabex.vip.kids.KidsVipManager.isKidsVip()) {
                                vipChanged = true;
                            }
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, FamilyPlan.Plus.getValue())) {
                        if (FeatureFlags2.hasPremium()) {
                            com.zenrimex.cyvabex.vip.PlusManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, FamilyPlan.Family.getValue())) {
                        // This uses the same before-and-after due check. When the due did not grow
                        // or the membership is inactive, continue skips the flag assignments after
                        // the chain; otherwise control falls through to them.
                        long familyPlanDue = JTProfileManager.getInstance().getLatestFamilyDue();
                        com.zenrimex.cyvabex.family.JTFamilyPremiumManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        if (JTProfileManager.getInstance().getLatestFamilyDue() <= familyPlanDue || !com.zenrimex.cyvabex.family.JTFamilyPremiumManager.isVip()) {
                            continue;
                        }
                    } else if (Intrinsics.areEqual(vipType, FamilyPlan.PlatinumFamily.getValue())) {
                        long platinumFamilyDue = JTProfileManager.getInstance().getPlatinumFamilyDue();
                        kotlin.Lazy promotionState = VipPromotionInfo.instanceLazy;
                        // VipPromotionInfo.update writes nothing when the due and the active flag
                        // match the profile, so an unchanged report leaves the due equal and takes
                        // the continue.
                        VipPromotionInfo.update(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        if (JTProfileManager.getInstance().getPlatinumFamilyDue() <= platinumFamilyDue || !VipPromotionInfo.isActive()) {
                            continue;
                        }
                    } else {
                        if (Intrinsics.areEqual(vipType, FamilyPlan.Education.getValue()) && !FeatureFlags2.isEducationDisabled) {
                            long educationDue = vipInfoBean.getExpireTime();
                            boolean isVip = vipInfoBean.isVip();
                            // When both the due and the active flag match the stored ones, nothing
                            // is written. Otherwise the flag is stored before trackVipType runs,
                            // and the due after it.
                            if (educationDue == JTProfileManager.getInstance().getEducationDue() && isVip == JTProfileManager.getInstance().properties.optBoolean("isEducationActive")) {
                                continue;
                            }
                            JTProfileManager.getInstance().put(isVip, "isEducationActive");
                            com.zenrimex.cyvabex.events.VipTrackerKt.trackVipType();
                            JTProfileManager.getInstance().put(educationDue, "educationDue");
                        }
                        // Education entries and entries of any other type move on without setting
                        // a flag.
                        continue;
                    }
                    // A family or platinum family plan was extended
                    familyChanged = true;
                    refreshNeeded = true;
                    vipChanged = true;
                }
                CopyOnWriteArrayList listeners = FeatureFlags.listeners;
                // The device's VIP type property is set after every list, even an empty one or one
                // that changed nothing.
                MtcCli.Mtc_CliSetProperty("DeviceInfo.VIP_TYPE", com.zenrimex.cyvabex.events.VipTrackerKt.getVipType());
                if (vipChanged) {
                    ContactHelper.onVipUpgraded();
                }
                if (familyChanged) {
                    ContactHelper.onFamilyUpgraded();
                }
                // Only a family or platinum family extension starts the background sync job; the
                // upgrade hooks above run once each, however many entries set their flag.
                if (refreshNeeded) {
                    kotlinx.coroutines.BuildersKt.async(DispatcherProvider.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VipSyncJob(2, null, 1));
                }
                return done;
            }
            case 4: {
                PurchaseIntents purchaseIntents = (PurchaseIntents) value;
                int resultCode = JTVipPurchaseSupportActivity.DEFAULT_RESULT_CODE;
                purchaseIntents.getClass();
                // This is true only for an OK result whose request code is 18.
                return purchaseIntents.isResultOk() && purchaseIntents.requestCode == 18;
            }
            case 12: {
                Boolean isUserScrolling = (Boolean) value;
                Object permHelper = HelpFragment.permissionHelper;
                isUserScrolling.getClass();
                return !isUserScrolling;
            }
            case 14: {
                Outcome result = (Outcome) value;
                result.getClass();
                // A text ending in '?' gives a full-width question mark, and any other text a
                // full-width exclamation mark; for example, "Ready?" gives "？". The false argument
                // makes the match case-sensitive.
                return StringsKt.endsWith(result.getText(), '?', false) ? "？" : "！";
            }
            case 19: {
                Boolean loggedIn = (Boolean) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.delegatedProperties;
                Logger.log(3, "JTSignUpLogin", "loginCyvaBexIdOk");
                Analytics.track("newLoginResult", "type", "justalkid", "result", "ok");
                // This logs and tracks a successful login, then finishes the login flow with true.
                LoginFlow.finish(null, true);
                return done;
            }
            case 26: {
                PurchaseIntents purchaseIntents = (PurchaseIntents) value;
                boolean isMainSupportActivityRunning = MainSupportActivity.isRunning;
                purchaseIntents.getClass();
                // This is the same test as kind 4: an OK result with request code 18.
                return purchaseIntents.isResultOk() && purchaseIntents.requestCode == 18;
            }
