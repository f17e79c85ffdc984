// Dead cases of unnamed/VerifyPhoneStep.java (steps 0-3, which nothing builds; steps 4 and 5 are built by VerifyFragmentCallbacks and VerifyPhoneLambda, 6 and 7 by step 5); they name classes or members that exist nowhere: MappingOperator, ResultFunction, PhoneNumberFormatter, InvalidNumberException, ConfirmDialogBuilder.positiveButtonText. Moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                /**
                 * A true input passes through at once as TRUE. Otherwise the purchase flow opens
                 * with the phone and settings source, and the operator built here maps its
                 * outcome.
                 */
                Boolean bi = (Boolean) obj;
                int i2 = VerifyPhoneNavFragment.INIT_MARKER;
                // 32756 is the default-argument mask of the dialog call.
                return bi.booleanValue() ? Observable.just(Boolean.TRUE) : new com.zenrimex.cyvabex.vip.JTRxVipPurchase(this.fragment).launchPurchaseFlow(com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("phone", "settings")).map(new MappingOperator(new ResultFunction(7), 14));
            /**
             * This is the same as the step above, except that a kids build names the parent phone
             * as the purchase source.
             */
            case 1:
                Boolean bi2 = (Boolean) obj;
                int i3 = VerifyPhoneNavFragment.INIT_MARKER;
                return bi2.booleanValue() ? Observable.just(Boolean.TRUE) : new com.zenrimex.cyvabex.vip.JTRxVipPurchase(this.fragment).launchPurchaseFlow(FeatureFlags2.isKids ? com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("parentPhone", "settings") : com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("phone", "settings")).map(new MappingOperator(new ResultFunction(8), 16));
            case 2:
                Boolean d = (Boolean) obj;
                int i4 = VerifyPhoneNavFragment.INIT_MARKER;
                try {
                    // The full number is built from the chosen country code and the typed phone.
                    // It is stored on the fragment, where the later checks compare it with the
                    // profile's number.
                    fragment.fullPhoneNumber = PhoneNumberFormatter.format(fragment.getCountryCode(), fragment.getPhone());
                } catch(InvalidNumberException ape) {
                    // When the formatter rejects the number, the result of this step is false.
                    z = false;
                }
                return z;
            case 3:
                Boolean bi4 = (Boolean) obj;
                int i5 = VerifyPhoneNavFragment.INIT_MARKER;
                ConfirmDialogBuilder customBuilder;
                /**
                 * A false input means the number could not be formatted, so only the
                 * invalid-number dialog with an OK button is shown.
                 */
                if (!bi4) {
                    customBuilder = new ConfirmDialogBuilder(fragment);
                    customBuilder.message = fragment.getString(R.string.Phone_number_is_invalid);
                    customBuilder.positiveButtonText = fragment.getString(R.string.OK);
                    return DialogBuilderKt.show(customBuilder);
                } else if (fragment.getType() == 2 && Intrinsics.areEqual(FeatureFlags2.isKids ? JTProfileManager.getInstance().getParentPhone() : JTProfileManager.getInstance().getPhone(), fragment.fullPhoneNumber)) {
                    // For type 2, a number equal to the stored one gets a same-number dialog
                    // instead of verification. In a kids build the stored one is the parent's
                    // phone.
                    customBuilder = new ConfirmDialogBuilder(fragment);
                    customBuilder.message = fragment.getString(FeatureFlags2.isKids ? R.string.phone_number_is_same_kids : R.string.phone_number_is_same);
                    customBuilder.positiveButtonText = fragment.getString(R.string.OK);
                    return DialogBuilderKt.show(customBuilder);
                }
                /**
                 * Any other number opens the verify dialog, showing the number in its display
                 * form.
                 */
                return fragment.createVerifyDialog(fragment.getDisplayNumber(),
                        null,
                        new VerifyPhoneFragmentAction(fragment, 1),
                        new ObjectProvider(20)
                );
