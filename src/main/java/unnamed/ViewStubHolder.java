package unnamed;

import android.view.View;
import android.view.ViewStub;

/**
 * A panel kept as a ViewStub until first needed: getView() inflates the stub on its first call and returns the
 * same view afterwards; isInflated() tells whether that has happened.
 */
public final class ViewStubHolder {
    private final ViewStub stub;
    private View view;

    public ViewStubHolder(ViewStub stub) {
        this.stub = stub;
    }

    public boolean isInflated() {
        return view != null;
    }

    public View getView() {
        if (view == null) {
            view = stub.inflate();
        }
        return view;
    }
}
