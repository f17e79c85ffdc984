package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Work the talkie pods list starts in its view model's scope, by kind: 23, for picked pods that
 * are neither on this device nor the user's own (a kid's pods, seen from the parent), opens them
 * too (TalkiePodsViewModel.navigation); the details screen reads such pods as remote. The
 * context and completion are kept as given.
 */
public final class ViewModelTask implements Function2<Object, Object, Object> {
    public final TalkiePodsViewModel viewModel;
    public final Context context;
    public final Object completion;
    public final int kind;

    public ViewModelTask(TalkiePodsViewModel viewModel, Context context, Object completion, int kind) {
        this.viewModel = viewModel;
        this.context = context;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind != 23) {
            throw new IllegalStateException("kind " + kind);
        }
        viewModel.navigation.postValue(OpenTalkiePodsEvent.INSTANCE);
        return Unit.INSTANCE;
    }
}
