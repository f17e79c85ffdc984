// Dead cases of unnamed/ResultMapper2.java (variants 0-28 and the default; nothing builds them with ResultMapper2's (target, variant) form but RxPlugins, whose LoadTask exists nowhere; they name classes that exist nowhere, e.g. EditReceipt, AccountMultiInstance, DeleteAccount), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                /**
                 * Each variant casts the receiver to the type it expects and invokes it with obj,
                 * so a receiver of any other type throws ClassCastException before invoke runs; a
                 * result of the wrong type fails the cast on the returned value the same way.
                 */
                return (ObservableSource) ((EditReceipt) receiver).invoke(obj);
            case 1:
                /**
                 * Variant 1 repeats variant 0 exactly: same receiver type, same ObservableSource
                 * result.
                 */
                return (ObservableSource) ((EditReceipt) receiver).invoke(obj);
            case 2:
                /**
                 * AccountMultiInstance serves variants 2, 3, 9, 11, 17, 18, 19 and 21, which
                 * differ only in the cast applied to its result: String here, Integer for 3 and
                 * 18, Pair3 for 9, UserPropQueryInfo for 11 and ObservableSource for 17.
                 */
                return (String) ((AccountMultiInstance) receiver).invoke(obj);
            case 3:
                return (Integer) ((AccountMultiInstance) receiver).invoke(obj);
            case 4:
                /**
                 * AccountRedeemCard (4, 13, 25), EditExpense (6, 12, 24) and EditVendor (7, 15)
                 * each back several variants that return an ObservableSource unchanged.
                 */
                return (ObservableSource) ((AccountRedeemCard) receiver).invoke(obj);
            case 5:
                return (ObservableSource) ((EditReceiptCsv) receiver).invoke(obj);
            case 6:
                return (ObservableSource) ((EditExpense) receiver).invoke(obj);
            case 7:
                return (ObservableSource) ((EditVendor) receiver).invoke(obj);
            case 8:
                return (ObservableSource) ((FullProfileEdit) receiver).invoke(obj);
            case 9:
                return (Pair3) ((AccountMultiInstance) receiver).invoke(obj);
            case 10:
                /**
                 * LocationSearchAdapter backs variants 10 and 14, and both expect an Integer back.
                 */
                return (Integer) ((LocationSearchAdapter) receiver).invoke(obj);
            case 11:
                return (UserPropQueryInfo) ((AccountMultiInstance) receiver).invoke(obj);
            case 12:
                return (ObservableSource) ((EditExpense) receiver).invoke(obj);
            case 13:
                return (ObservableSource) ((AccountRedeemCard) receiver).invoke(obj);
            case 14:
                return (Integer) ((LocationSearchAdapter) receiver).invoke(obj);
            case 15:
                return (ObservableSource) ((EditVendor) receiver).invoke(obj);
            case 16:
                return (ObservableSource) ((EditReceiptCsv) receiver).invoke(obj);
            case 17:
                return (ObservableSource) ((AccountMultiInstance) receiver).invoke(obj);
            case 18:
                return (Integer) ((AccountMultiInstance) receiver).invoke(obj);
            case 19:
                ((AccountMultiInstance) receiver).invoke(obj);
                // Variants 19 and 21 discard the invoke result and return 1.
                return 1;
            case 20:
                /**
                 * FullProfileEdit backs 8, 20 and 22; only variant 20 expects an Integer, the
                 * others an ObservableSource.
                 */
                return (Integer) ((FullProfileEdit) receiver).invoke(obj);
            case 21:
                ((AccountMultiInstance) receiver).invoke(obj);
                return 1;
            case 22:
                return (ObservableSource) ((FullProfileEdit) receiver).invoke(obj);
            case 23:
                return (ObservableSource) ((EditOneTimeCharges) receiver).invoke(obj);
            case 24:
                return (ObservableSource) ((EditExpense) receiver).invoke(obj);
            case 25:
                return (ObservableSource) ((AccountRedeemCard) receiver).invoke(obj);
            case 26: {
                ContextFunction function = (ContextFunction) receiver;
                KProperty[] properties = PropertyOwner.properties;
                return (ObservableSource) function.invoke(obj);
            }
            case 27: {
                BitmapLoader loader = (BitmapLoader) receiver;
                KProperty[] properties = PropertyOwner.properties;
                // The result must be a Bitmap rather than a source, unlike most variants.
                return (Bitmap) loader.invoke(obj);
            }
            case 28: {
                // A receiver that is not an AdManager fails this cast, and a null one throws
                // NullPointerException when state is read, although the returned value never
                // depends on either.
                BaseAdManager adManager = (AdManager) receiver;
                Object state = adManager.state;
                // Variant 28 never calls the receiver and always yields a source of FALSE.
                return ValueSource.of(Boolean.FALSE);
            }
            default:
                // Every variant outside 0 to 28 treats target as a DeleteAccount.
                return (ObservableSource) ((DeleteAccount) receiver).invoke(obj);
