/*
 * Dismisses a popup when its host reaches the destroy event. The constructor holds the delegate
 * weakly and installs itself as the delegate's observer. onActivityDestroy dismisses the popup if
 * it is showing, then removes that observer from the context's lifecycle and clears the field, so
 * a second removal is skipped.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ActivityLifecycleObserver2 implements LifecycleListener
{
    public final WeakReference activityRef;
    
    public ActivityLifecycleObserver2(final PopupWindowDelegate popupWindowDelegate, final PopupWindowDelegate referent) {
        // The weak reference lets the delegate be collected; once it has been, destroy handling
        // returns without doing anything.
        this.activityRef = new WeakReference<>(referent);
        referent.lifecycleObserver = this;
    }
    
    @OnLifecycle(LifecycleEvent.ON_DESTROY)
    public void onActivityDestroy() {
        PopupWindowDelegate popupWindowDelegate;
        if (this.activityRef == null) {
            popupWindowDelegate = null;
        }
        else {
            popupWindowDelegate = (PopupWindowDelegate)this.activityRef.get();
        }
        if (popupWindowDelegate == null) {
            return;
        }
        if (popupWindowDelegate.isShowing()) {
            popupWindowDelegate.dismiss();
        }
        final Context context = popupWindowDelegate.context;
        if (context instanceof LifecycleProvider) {
            final boolean isProvider = context instanceof LifecycleProvider;
            if (isProvider && isProvider && popupWindowDelegate.lifecycleObserver != null) {
                ((LifecycleProvider)context).getLifecycle().removeObserver(popupWindowDelegate.lifecycleObserver);
                popupWindowDelegate.lifecycleObserver = null;
            }
        }
    }
}
