// Dead cases of unnamed/FunctionG.java (kinds 0, 2, 3, 5, 7-9, 11, 13, 16, 18, 19, 25, 26, 28; nothing builds a FunctionG; they name classes that exist nowhere, e.g. Outcome, StateHolder3, ComponentScope, KidBindingHelper, QrCodeInfo, Single2, QrState), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                return ((Outcome) obj).result();
            case 2:
                /**
                 * Kinds 2 and 3 read two parts of the same holder: the current state value and its
                 * detail.
                 */
                return ((StateHolder3) obj).state.value;
            case 3:
                return ((StateHolder3) obj).detail;
            case 5:
                /**
                 * Looks up the context, task scope and data scope from the component scope;
                 * without a data scope there is nothing to bind and null is returned.
                 */
                ComponentScope scope = (ComponentScope) obj;
                int initToken = ModuleInit.token;
                ScopeKey eventContext = ContextKeys.CONTEXT;
                ScopeImpl scopeImpl = (ScopeImpl) scope;
                Context context = (Context) Scopes.get(scopeImpl, eventContext);
                ScopeKey keyword = CoreKeys.SCOPE;
                ScopeImpl scopeImpl2 = (ScopeImpl) scope;
                TaskScope taskScope = (TaskScope) Scopes.get(scopeImpl2, keyword);
                DataScope dataScope = (DataScope) Scopes.get(scopeImpl2, DataScopeKeys.KEY);
                if (dataScope == null) {
                    return null;
                }
                /**
                 * The data scope's primary and secondary values go into the binding beside the
                 * context and task scope.
                 */
                return new ContextBinding(context, taskScope, dataScope.primary, dataScope.secondary);
            case 7:
                VerifyQRCodeResponse it = (VerifyQRCodeResponse) obj;
                /**
                 * Stores the QR code's creation time and validity period in static fields, where
                 * kind 9 reads them; kind 11 does the same.
                 */
                KidBindingHelper.createTime = it.getInfo().getCreateTime();
                KidBindingHelper.validityPeriod = it.getInfo().getValidityPeriod();
                return unit;
            case 8:
                /**
                 * requireNonNull throws when the response has no inner info, so no QrCodeInfo is
                 * made from null.
                 */
                return new QrCodeInfo(Objects.requireNonNull(((VerifyQRCodeResponse) obj).getInfo().getInfo()));
            case 9:
                /**
                 * A false input skips the check. Otherwise current seconds are compared strictly
                 * with createTime plus validityPeriod: with createTime 1000 and validityPeriod
                 * 300, 1300 still passes and 1301 throws error 1041.
                 */
                if (((Boolean) obj).booleanValue() && Clock.currentTimeMillis() / 1000 > KidBindingHelper.createTime + KidBindingHelper.validityPeriod) {
                    throw ErrorFactory2.create(1041, "qr code expired");
                }
                return unit;
            case 11:
                VerifyQRCodeResponse it2 = (VerifyQRCodeResponse) obj;
                KidBindingHelper.createTime = it2.getInfo().getCreateTime();
                KidBindingHelper.validityPeriod = it2.getInfo().getValidityPeriod();
                return unit;
            case 13:
                return new QrCodeInfo(Objects.requireNonNull(((VerifyQRCodeResponse) obj).getInfo().getInfo()));
            case 16:
                Throwable throwable = (Throwable) obj;
                // Any throwable that is not an JTException maps to -199.
                return throwable instanceof JTException ? Single2.of(Integer.valueOf(((JTException) throwable).code)) : Single2.of(Integer.valueOf(-199));
            case 18:
                String code = (String) obj;
                /**
                 * Looks up the request source for the code and peeks at it through kind 21, with
                 * empty error and completion callbacks. Each item is then mapped through kind 22.
                 */
                RequestSource source = CodeLookup.byCode(code);
                Observable peeked = new PeekingSingle(source, new ConsumerAdapter(new FunctionG(21), 4), Callbacks.EMPTY_CONSUMER, Callbacks.EMPTY_ACTION);
                return peeked.map(new FunctionAdapter(new FunctionG(22), 3));
            case 19:
                String code2 = (String) obj;
                /**
                 * Verifies the code and maps the verifier's answer through kind 23.
                 */
                return CodeVerifier.verify(code2).map(new FunctionAdapter(new FunctionG(23), 4));
            case 25:
                RequestItem it5 = (RequestItem) obj;
                int i = ParentalRequestFragment.DEFAULT_FLAG;
                return it5.label;
            case 26:
                CharSequence it6 = (CharSequence) obj;
                KProperty[] properties = CodeEntryFragment.PROPERTIES;
                /**
                 * Returns the text length as a boxed Integer.
                 */
                return Integer.valueOf(it6.length());
            case 28:
                QrState it8 = (QrState) obj;
                /**
                 * An empty state maps to an empty string and a code state to its code; any other
                 * state fails the assertion and gives null.
                 */
                if (it8 instanceof QrStateEmpty) {
                    return "";
                }
                if (!(it8 instanceof QrStateCode)) {
                    Assertions2.fail();
                    return null;
                }
                return ((QrStateCode) it8).code;
