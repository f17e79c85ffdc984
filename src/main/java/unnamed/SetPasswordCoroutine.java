package unnamed;

import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.vip.util.JTVipPreSignupUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Kind 12: the step of the sign-up (PasswordSetupCallback 6) once the account exists: the
 * memberships bought before signing up are verified and their results shown
 * (JTVipPreSignupUtil.showOrderResultDialogs), then true goes on to the next page. The block of an
 * rxObservable on the main dispatcher.
 */
public final class SetPasswordCoroutine implements Function2<Object, Object, Object> {
    public final PasswordNavFragment fragment;
    public final int kind;

    public SetPasswordCoroutine(PasswordNavFragment fragment, Object unused, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scopeArg, Object continuationArg) {
        if (kind != 12) {
            throw new IllegalStateException("kind " + kind);
        }
        ProducerScope<Object> scope = (ProducerScope<Object>) scopeArg;
        Continuation<Object> outer = (Continuation<Object>) continuationArg;
        Continuation<Unit> afterDialogs = new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return outer.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                try {
                    kotlin.ResultKt.throwOnFailure(result);
                } catch (Throwable th) {
                    outer.resumeWith(result);
                    return;
                }
                scope.offer(Boolean.TRUE);
                outer.resumeWith(Unit.INSTANCE);
            }
        };
        Object shown = JTVipPreSignupUtil.INSTANCE.showOrderResultDialogs(fragment.requireContext(), fragment.getChildFragmentManager(), afterDialogs);
        if (shown == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return shown;
        }
        scope.offer(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
