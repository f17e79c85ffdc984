/*
 * Routes a click to one controller action chosen by the integer fixed at construction. Id 1 opens
 * a purchase dialog for the controller's fragment and subscribes to it. Id 2 starts video loading.
 * Id 0 and every other value dismiss the image viewer. All actions read the controller's state at
 * click time, not at construction.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.functions.Functions;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int actionId;
    public final MomentImageViewerController owner;

    public ActionClickListener4(MomentImageViewerController controller, int actionId) {
        this.actionId = actionId;
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and default run the same code, so any id other than 1 or 2 dismisses the viewer.
        switch (this.actionId) {
            case 0:
                final MomentImageViewerController momentImageViewerController = this.owner;
                ImageViewer imageViewer = momentImageViewerController.imageViewer;
                if (imageViewer != null) {
                    imageViewer.dismiss();
                    return;
                } else {
                    // imageViewer is a Kotlin lateinit-style property, so a click before it is
                    // assigned throws UninitializedPropertyAccessException instead of doing
                    // nothing; the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("imageViewer");
                    throw null;
                }
            case 1:
                final MomentImageViewerController momentImageViewerController2 = this.owner;
                DialogAction observable = TagValue.newPurchaseDialogForChild(momentImageViewerController2.fragment, BundleFactory.create("speedUp", "moments"), null, "speedUp", false, null, false, false, null, 32756);
                EventAdapter eventAdapter = new EventAdapter(new EventSink(18), 23);
                // The event adapter is passed as the on-subscribe hook, with an empty dispose
                // action. The no-argument subscribe() starts the chain and discards whatever it
                // emits or signals.
                new ObservableDoOnLifecycle(observable, eventAdapter, Functions.EMPTY_ACTION).subscribe();
                return;
            case 2:
                this.owner.startVideoLoad();
                return;
            default:
                final MomentImageViewerController momentImageViewerController3 = this.owner;
                ImageViewer imageViewer2 = momentImageViewerController3.imageViewer;
                if (imageViewer2 != null) {
                    imageViewer2.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imageViewer");
                    throw null;
                }
        }
    }
}
