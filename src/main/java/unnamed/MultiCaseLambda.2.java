// Dead parts of unnamed/MultiCaseLambda.java (constructors nothing calls, and the cases only they select: 4 and the default), moved here unchanged; kept out of the build (out-of-build.txt).
    /**
     * Fixes caseIndex at 29, which has no case label of its own and so runs the default branch.
     */
    public MultiCaseLambda(DerivedValue derivedValue, ArrayList listeners, List extraListeners, boolean flag) {
        this.caseIndex = 29;
        this.capturedB = derivedValue;
        this.capturedC = listeners;
        this.capturedD = extraListeners;
    }

    public MultiCaseLambda(ScrollAnimator scroller, ScrollAnimationState animationState, AwaitableBase continuation,
            ScrollScopeHolder scope) {
        this.caseIndex = 4;
        this.capturedB = scroller;
        this.capturedC = continuation;
        this.capturedD = scope;
    }
                case 4: {
                    ScrollAnimator scroller = (ScrollAnimator) this.capturedB;
                    AwaitableBase continuation = (AwaitableBase) this.capturedC;
                    ScrollScopeHolder animationSpec = (ScrollScopeHolder) this.capturedD;
                    float delta = (Float) object;
                    float direction;
                    if (scroller.scrollForward) {
                        direction = 1.0F;
                    } else {
                        direction = -1.0F;
                    }
                    // Multiplying by direction here and again on the result puts consumed in the
                    // same sign as delta. For example, delta 10 scrolling backward asks for -10;
                    // if the scope takes -6, consumed is 6 and the animation is cancelled.
                    float toBeConsumed = direction * delta;
                    ScrollLogic logic = scroller.scrollLogic;
                    long axisDelta = logic.reverseIfNeeded(logic.toOffset(toBeConsumed));
                    ScrollLogic scopeLogic = animationSpec.logic;
                    float consumed = logic.toFloat(logic.reverseIfNeeded(
                            scopeLogic.dispatchScroll(scopeLogic.outerScope, axisDelta, 1))) * direction;
                    // Any shortfall, even a partial one, cancels the awaiting animation instead of
                    // letting it continue against an edge.
                    if (Math.abs(consumed) < Math.abs(delta)) {
                        String message = "Scroll animation cancelled because scroll was not consumed (" + consumed
                                + " < " + delta + ")";
                        CancellationException exception = new CancellationException(message);
                        // initCause can be called at most once on a Throwable, so this fixes the
                        // cause as null.
                        exception.initCause(null);
                        continuation.cancel(exception);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    Unit unit = Unit.INSTANCE;
                    ValueSource derived = (DerivedValue) this.capturedB;
                    ArrayList listeners = (ArrayList) this.capturedC;
                    List extraListeners = (List) this.capturedD;
                    BatchScope scope = (BatchScope) object;
                    // active is true only while listeners run: all of listeners first, then all of
                    // extraListeners, each in list order.
                    scope.active = true;
                    int size = listeners.size();
                    for (int index = 0; index < size; index++) {
                        ((BatchListener) listeners.get(index)).apply(scope);
                    }
                    int extraSize = ((Collection) extraListeners).size();
                    for (int index = 0; index < extraSize; index++) {
                        ((BatchListener) extraListeners.get(index)).apply(scope);
                    }
                    scope.active = false;
                    // Read only after active is cleared, so the derived value sees every
                    // listener's change.
                    derived.getValue();
                    return unit;
                }
