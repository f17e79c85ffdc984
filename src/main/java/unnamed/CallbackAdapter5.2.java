// Dead cases of unnamed/CallbackAdapter5.java (accept kinds 1-3, 5, 6, 14-19, 21, 22, 24-26 and test kind 13, which nothing builds; they name classes or members that exist nowhere: FunctionJ, ThrowingFunction, FunctionC, VerifyFragment, VerifyCallback, PinFragment, PinCallback, PasscodeCallback, ResetFragment, ResetCallback), moved here unchanged; kept out of the build (out-of-build.txt).
    // accept(Object p0)
            case 1:
                ((FunctionJ) this.delegate).invoke(p0);
                /**
                 * break leaves the switch, so kind 1 runs only its FunctionJ callback and never
                 * reaches the throwing kinds below it.
                 */
                break;
            case 2:
                // the callback never returns normally
                ((ThrowingFunction) this.delegate).invoke(p0);
                /**
                 * If invoke ever returned, throw null would raise a NullPointerException, so
                 * control still could not leave this case normally.
                 */
                throw null;
            case 3:
                ((ThrowingFunction) this.delegate).invoke(p0);
                /**
                 * Kind 3 ends the same way as kind 2, with the same cast and the same throw after
                 * the call.
                 */
                throw null;
            case 5:
                KProperty[] properties = ParentalAccountDialogFragment.PROPERTIES;
                ((FunctionC) this.delegate).invoke(p0);
                break;
            /**
             * Each kind casts delegate to its own callback type, so a delegate of any other type
             * makes that cast throw ClassCastException before p0 is handed on.
             */
            case 6:
                int mode = VerifyFragment.DEFAULT_MODE;
                ((VerifyCallback) this.delegate).invoke(p0);
                break;
            /**
             * Kinds 14 through 19 all behave alike: the delegate must be a PinCallback, and it
             * gets p0 unchanged.
             */
            case 14:
                KProperty[] properties2 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 15:
                KProperty[] properties3 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 16:
                KProperty[] properties4 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 17:
                KProperty[] properties5 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 18:
                KProperty[] properties6 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 19:
                KProperty[] properties7 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            /**
             * Kinds 21, 22 and 24 share one shape, passing p0 to a PasscodeCallback.
             */
            case 21:
                KProperty[] properties8 = ParentalPasscodeDialogFragment.PROPERTIES;
                ((PasscodeCallback) this.delegate).invoke(p0);
                break;
            case 22:
                KProperty[] properties9 = ParentalPasscodeDialogFragment.PROPERTIES;
                ((PasscodeCallback) this.delegate).invoke(p0);
                break;
            case 24:
                KProperty[] properties10 = ParentalPasscodeDialogFragment.PROPERTIES;
                ((PasscodeCallback) this.delegate).invoke(p0);
                break;
            /**
             * Kinds 25 and 26 both hand p0 to a ResetCallback.
             */
            case 25:
                int mode7 = ResetFragment.DEFAULT_MODE;
                ((ResetCallback) this.delegate).invoke(p0);
                break;
            case 26:
                int mode8 = ResetFragment.DEFAULT_MODE;
                ((ResetCallback) this.delegate).invoke(p0);
                break;
    // test(Object p0)
            case 13:
                KProperty[] properties = PinFragment.PROPERTIES;
                /**
                 * p0 plays no part in kind 13's result, which depends only on the delegate
                 * PinFragment: any value arriving while isAnimating is set gets false, and any
                 * other value gets true.
                 */
                return !((PinFragment) this.delegate).isAnimating;
