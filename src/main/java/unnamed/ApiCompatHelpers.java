/*
 * Static wrappers over Android framework calls for tracing, notifications, remote input, insets,
 * content capture, audio recording callbacks, popups, themes and foreground services. Most methods
 * forward their arguments to one platform call and keep no state. Paired calls must match: an
 * async trace section opened by beginAsyncTrace closes only through endAsyncTrace with the same
 * name and cookie, and a recording callback is removed only by passing the same listener object to
 * unregisterRecordingCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.LocusId;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.widget.PopupWindow;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ApiCompatHelpers {
    /**
     * The callbacks are registered on this one activity, so they receive its lifecycle events
     * only, not those of the whole application.
     */
    public static final void registerLifecycleCallbacks(Activity activity, ActivityWatcher.Callbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * The argument order is cookie then name, the reverse of Trace.beginAsyncSection. Overlapping
     * sections that share a name are told apart by the cookie.
     */
    public static void beginAsyncTrace(int cookie, String name) {
        Trace.beginAsyncSection(name, cookie);
    }

    /**
     * Passing null removes any bubble metadata the builder held, so the built notification carries
     * no bubble.
     */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    /**
     * Wraps the rect as system window insets and lets the view split them into the part it applies
     * itself, written to outLocalInsets, and the part left for its children. That remainder then
     * overwrites insets in place, so the caller's original values are gone after the call.
     */
    public static void computeSystemWindowInsets(Rect insets, Rect outLocalInsets, View view) {
        Insets systemWindowInsets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build(), outLocalInsets).getSystemWindowInsets();
        insets.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }

    public static LocusId createLocusId(String id) {
        return new LocusId(id);
    }

    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public static void disableEditChoicesBeforeSending(RemoteInput.Builder builder) {
        builder.setEditChoicesBeforeSending(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_DISABLED);
    }

    /**
     * With touch modality off, touches outside the popup go to the windows behind it instead of
     * being consumed.
     */
    public static void disableTouchModal(PopupWindow window) {
        window.setTouchModal(false);
    }

    public static void endAsyncTrace(int cookie, String name) {
        Trace.endAsyncSection(name, cookie);
    }

    public static android.media.AudioRecordingConfiguration getActiveRecordingConfiguration(AudioRecord record) {
        return record.getActiveRecordingConfiguration();
    }

    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }

    public static String getLocusIdValue(LocusId id) {
        return id.getId();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static Insets getOpticalInsets(Drawable drawable) {
        return drawable.getOpticalInsets();
    }

    public static boolean isClientSilenced(android.media.AudioRecordingConfiguration configuration) {
        return configuration.isClientSilenced();
    }

    /**
     * This is the same Trace.isEnabled check as isTracingEnabled, so the two give identical
     * results.
     */
    public static boolean isTraceActive() {
        return Trace.isEnabled();
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

    /**
     * The returned id names a virtual child under parentId. The notifyView calls below refer to
     * children by these ids.
     */
    public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId parentId, long virtualId) {
        return session.newAutofillId(parentId, virtualId);
    }

    /**
     * The structure built here is reported through notifyViewAppeared. Its removal is later
     * reported by id, or by several ids under one parent through notifyViewsDisappeared.
     */
    public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualId) {
        return session.newVirtualViewStructure(parentId, virtualId);
    }

    public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
        session.notifyViewAppeared(structure);
    }

    public static void notifyViewDisappeared(ContentCaptureSession session, AutofillId id) {
        session.notifyViewDisappeared(id);
    }

    public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId id, String text) {
        session.notifyViewTextChanged(id, text);
    }

    public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId parentId, long[] virtualIds) {
        session.notifyViewsDisappeared(parentId, virtualIds);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    /**
     * The executor and listener are handed to AudioRecord as its Executor and recording callback,
     * so the listener runs on that executor.
     */
    public static void registerRecordingCallback(AudioRecord record, CallbackExecutor executor, RecordingConfigListener listener) {
        record.registerAudioRecordingCallback(executor, listener);
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setClippedToScreen(CompatPopupWindow window) {
        window.setIsClippedToScreen(true);
    }

    public static void setContextualDisabled(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void setEpicenterBoundsCompat(CompatPopupWindow window, Rect bounds) {
        window.setEpicenterBounds(bounds);
    }

    public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }

    /**
     * locusId is typed Object and cast here, so callers pass a value from createLocusId; any other
     * type throws ClassCastException.
     */
    public static void setLocusIdCompat(Notification.Builder builder, Object locusId) {
        builder.setLocusId((LocusId)locusId);
    }

    /**
     * The int is widened to long. Trace.setCounter takes the name first, the reverse of this
     * method's order.
     */
    public static void setTraceCounter(int value, String name) {
        Trace.setCounter(name, (long)value);
    }

    /**
     * If the platform refuses with ForegroundServiceStartNotAllowedException or SecurityException,
     * the error is logged and swallowed, and the caller continues without foreground status.
     */
    public static void startForegroundSafely(SystemForegroundService service, int id, Notification notification, int type) {
        try {
            service.startForeground(id, notification, type);
        } catch (ForegroundServiceStartNotAllowedException e) {
            WorkLogger logger = WorkLogger.get();
            String tag = SystemForegroundService.e;
            // The warning is written only when the WorkLogger level is at most 5, which is
            // Log.WARN.
            if (logger.loggingLevel <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            WorkLogger logger = WorkLogger.get();
            String tag = SystemForegroundService.e;
            if (logger.loggingLevel <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }

    /**
     * There is no catch here, so a refusal from the platform propagates to the caller, unlike
     * startForegroundSafely.
     */
    public static void startForegroundService(SystemForegroundService service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }

    public static void unregisterRecordingCallback(AudioRecord record, RecordingConfigListener listener) {
        record.unregisterAudioRecordingCallback(listener);
    }
}
