/*
 * When the ViewStub inflates, this stores the inflated view and its new binding on the owning
 * StubProxy, then invalidates and refreshes the owner's binding so it uses them.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

public final class StubInflateListener implements ViewStub.OnInflateListener {
    public final StubProxy owner;

    public StubInflateListener(StubProxy owner) {
        this.owner = owner;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        this.owner.view = view;
        this.owner.root = BindingMapper.instance.bind(view, viewStub.getLayoutResource());
        ((StubBinding) this.owner.binding).invalidate();
        ((StubBinding) this.owner.binding).refresh();
    }
}
