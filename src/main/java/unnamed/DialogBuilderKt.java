package unnamed;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import android.util.Log;
import android.view.View;
import java.util.Map;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.RxLifecycle;
import com.zenrimex.cyvabex.rx.RxTransformers;


/**
 * Shows a confirm dialog from its builder, as RxBasicConfirmDialog: true for the first button, false
 * for the second.
 */
public final class DialogBuilderKt {

    private DialogBuilderKt() {
    }

    public static Observable<Boolean> show(ConfirmDialogBuilder builder) {
        return new RxBasicConfirmDialog.Builder(builder.fragmentManager)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButtonText(builder.positiveText)
                .setNegativeButtonText(builder.negativeText)
                .setCancelable(builder.cancelable)
                .setGravity(builder.gravity)
                .setCuteTopIconRes(builder.icon)
                .setFragmentTag(builder.requestTag)
                .setButtonClickFunction(builder.positiveClickFunction)
                .setCustomPanelFunction(builder.customPanelFunction)
                .build()
                .request();
    }

    /**
     * The answer, or value when the dialog closed without one.
     */
    public static Observable<Boolean> defaultIfCancelled(Observable<Boolean> dialog, Boolean value) {
        return dialog.first(value).toObservable();
    }

    public static Observable<Boolean> showConfirm(ConfirmDialogBuilder builder) {
        return show(builder);
    }

    public static Observable<Boolean> showDialog(ConfirmDialogBuilder builder) {
        return show(builder);
    }

    /**
     * Shows the pick-user sheet a PickUserDialogBuilder describes (RxPickUser): hint is its title,
     * message its action text, enabled picks several people; emits what was picked.
     */
    public static Observable<com.zenrimex.cyvabex.ui.pick.JTPickUserResult> showDialog(PickUserDialogBuilder builder) {
        return new com.zenrimex.cyvabex.ui.pick.RxPickUser.Builder(builder.fragmentManager, builder.tag, builder.containerId)
                .setTitleText(builder.hint)
                .setActionText(builder.message)
                .setMultipleMode(builder.enabled)
                .setPickUserButtonClickFunction(builder.clickFunction)
                .build()
                .request();
    }

    public static Observable<Boolean> toObservable(ConfirmDialogBuilder builder) {
        return show(builder);
    }

    public static Observable<Boolean> toSingle(ConfirmDialogBuilder builder) {
        return show(builder);
    }

    public static Observable<Boolean> withDefault(Observable<Boolean> dialog, Boolean value) {
        return defaultIfCancelled(dialog, value);
    }

    public static Observable<Boolean> orDefault(Observable<Boolean> dialog, Boolean value) {
        return defaultIfCancelled(dialog, value);
    }

    /** The parts written one after another ("null" for a null part). */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The error a step throws or emits when a state it needs is missing. */
    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalStateException stateError(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalStateException newError(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalStateException newException(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalStateException exception(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalStateException createError(String message) {
        return new IllegalStateException(message);
    }

    /** Logs message + value under tag at the given android.util.Log level. */
    public static void log(String message, Object value, int level, String tag) {
        Logger.log(level, tag, message + value);
    }

    /** Logs message + value under tag at debug level. */
    public static void log(String message, Object value, String tag) {
        Logger.log(Log.DEBUG, tag, message + value);
    }

    public static void logError(String message, Object value, String tag) {
        Logger.log(Log.ERROR, tag, message + value);
    }

    /** Logs prefix + value + suffix under tag at the given level. */
    public static void logJoined(String prefix, int level, Object value, String suffix, String tag) {
        Logger.log(level, tag, prefix + value + suffix);
    }

    public static void logWithSuffix(String prefix, int level, Object value, String suffix, String tag) {
        Logger.log(level, tag, prefix + value + suffix);
    }

    /** source, subscribed until lifecycle emits event (RxLifecycle.bindUntilEvent). */
    public static Disposable bindToLifecycle(Observable lifecycle, Object event, Observable source) {
        return source.compose(RxLifecycle.bindUntilEvent(lifecycle, event)).subscribe();
    }

    public static Disposable subscribeUntil(Observable lifecycle, Object event, Observable source) {
        return bindToLifecycle(lifecycle, event, source);
    }

    /** The adapter item at position, for item and child click listeners. */
    public static Object getClickedItem(BaseQuickAdapter adapter, View view, int position) {
        return adapter.getItem(position);
    }

    public static Object getItem(BaseQuickAdapter adapter, View view, int position) {
        return adapter.getItem(position);
    }

    /** mapOf's put: stores the entry's value under key and returns the previous value (non-null = duplicate key). */
    public static Object putEntry(Object key, Map.Entry entry, Map map, Object sameKey) {
        return map.put(key, entry.getValue());
    }

    /** Subscribe on io, observe on the main thread. */
    public static Observable applySchedulers(Observable source) {
        return source.compose(RxTransformers.applySchedulers());
    }
}
