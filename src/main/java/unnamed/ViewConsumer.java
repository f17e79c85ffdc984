package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import io.reactivex.functions.Consumer;

/**
 * An action on a view of the onboarding screen that takes a result. Kind 19: the terms box takes
 * the answer of the terms dialog (checked when the user agrees).
 */
public final class ViewConsumer implements Consumer<Object> {

    public final View view;
    public final int kind;

    public ViewConsumer(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        ((CompoundButton) view).setChecked(Boolean.TRUE.equals(result));
    }
}
