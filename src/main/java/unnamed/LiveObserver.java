package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Observes a LiveData for a screen and hands each value to its function (kind 2: PickRingtoneFragment's lists and events). */
public final class LiveObserver implements Observer {
    public final int kind;
    public final Function1 function;

    public LiveObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
