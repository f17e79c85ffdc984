/*
 * Each static method forwards its arguments to exactly one Android framework call or constructor
 * and returns that call's result, so callers reach these platform APIs through this class; there
 * is no shared state and no call order to keep. A few methods fix arguments the caller cannot
 * choose: the foreground start passes a service type of 1, the timeout query passes flags of 3,
 * and the capture builder always adds usage 1.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;

/**
 * Static wrappers around platform API calls.
 */
public abstract class ApiCompat {

    public static void applySystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void startForeground(TransferService service, int id, Notification notification) {
        // The third argument is a fixed service type, so every foreground start made through this
        // method uses the same one.
        service.startForeground(id, notification, 1);
    }

    public static int getRecommendedTimeoutCompat(AccessibilityManager acm, int timeoutMillis) {
        return acm.getRecommendedTimeoutMillis(timeoutMillis, 3);
    }

    public static RenderNode createEdgeEffectNode() {
        // Every node made here carries the same fixed name string.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static AudioPlaybackCaptureConfiguration.Builder newPlaybackCaptureBuilder(MediaProjection projection) {
        return new AudioPlaybackCaptureConfiguration.Builder(projection);
    }

    public static Binder createRearDisplayBinder() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void noOp() {
    }

    public static void applyLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void applyLongLived(ShortcutInfo.Builder builder, boolean value) {
        builder.setLongLived(value);
    }

    public static void applyPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

    public static void setNodePosition(RenderNode node, int right, int bottom) {
        // Left and top are always 0, so right and bottom also give the node's width and height.
        node.setPosition(0, 0, right, bottom);
    }

    public static void addCaptureUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        builder.addMatchingUsage(1);
    }
}
