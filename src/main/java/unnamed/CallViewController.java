/*
 * Abstract controller for an in-call screen. Subclasses bind a view, report call state, and apply
 * the title, media toggles, ringing, hold and control visibility. The members that are not
 * abstract are defaults a subclass may override, and they return false, null or nothing.
 * blockingAwait reaches a suspending block by blocking the calling thread.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

public abstract class CallViewController {
    public abstract void bindView(View view, ViewBinder binder);

    public abstract int getCallState();

    public abstract Context getHostContext();

    public abstract boolean isInCall();

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setVideoOn(boolean flag);

    public abstract void setSpeakerOn(boolean flag);

    public abstract void setScreenShared(boolean flag);

    public abstract void setMicrophoneMuted(boolean flag);

    public boolean isMicrophoneMuted() {
        return false;
    }

    public abstract void endCall();

    public abstract void setRinging(boolean flag);

    public abstract void setHeld(boolean flag);

    public abstract void refreshLayout();

    public abstract void showControls();

    public abstract void hideControls();

    public boolean canShowControls() {
        return false;
    }

    public void resetControls() {
    }

    public boolean isAudioRouteAvailable() {
        return false;
    }

    public abstract boolean dispatchKey(int i, KeyEvent keyEvent);

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public Overlay createOverlay(FragmentStateHolder host) {
        return null;
    }

    /**
     * Runs the block with runBlocking in an empty context and returns its result, blocking the
     * caller until the block completes.
     */
    public static final Object blockingAwait(
            BinaryCallback block) throws InterruptedException {
        // Clears any pending interrupt first, because runBlocking throws InterruptedException when
        // the waiting thread is interrupted.
        Thread.interrupted();
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
    }
}
