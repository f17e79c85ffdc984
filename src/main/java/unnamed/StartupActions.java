/*
 * Collects several small callbacks in one class, with kind choosing behaviour where it matters. It
 * logs errors passed to accept, combines two Booleans through a fragment helper, reports fixed
 * view-type and span data, logs whether a task succeeded, and passes Booleans straight through as
 * a filter test.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import io.realm.Case;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class StartupActions implements io.reactivex.functions.Consumer, ItemPredicate, SpanSizeProvider, ViewTypeResolver, OnCompleteListener, io.reactivex.functions.BiFunction, io.reactivex.functions.Predicate {
    public final int kind;

    public StartupActions(int kind) {
        this.kind = kind;
    }

    /**
     * Converts System.nanoTime to milliseconds by integer division, for example 2,500,000,000 ns
     * gives 2500; the result measures elapsed time, not wall-clock time.
     */
    public static long nowMillis() {
        return System.nanoTime() / 1000000L;
    }

    @Override
    public void accept(Object o) {
        // Kind 6 logs the error under its own tag; every other kind logs under a general error tag
        // and also prints the stack trace. Each cast throws ClassCastException for non-Throwable
        // input.
        switch (kind) {
            case 6:
                {
                    Throwable th = (Throwable) o;
                    int state = JTApp.initState;
                    Logger.error("JTApp", "refresh gaid fail", th);
                    break;
                }
            default:
                {
                    Throwable th = (Throwable) o;
                    int state = JTApp.initState;
                    Logger.error("JTError", "RxJavaPlugins catch error", th);
                    th.printStackTrace();
                    break;
                }
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Casting throws ClassCastException when either argument is not a Boolean.
        return JTKidsTabCuteChatsSupportFragment.pickSecond((Boolean) obj, (Boolean) obj2);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 1, and getSpanSizes returns null for every position.
        return 1;
    }

    @Override
    public int[] getSpanSizes(int position) {
        return null;
    }

    @Override
    public void onComplete(Task task) {
        // getClass() throws NullPointerException for a null task, so that case fails before
        // anything is logged.
        task.getClass();
        Logger.log(Log.DEBUG, "JTConfig.Firebase", "onComplete:" + task.isSuccessful());
    }

    @Override
    public boolean test(Object obj) {
        switch (kind) {
            default:
                // Unboxing throws NullPointerException on null input and ClassCastException on a
                // non-Boolean; kind has no effect here.
                return (Boolean) obj;
        }
    }

    public StartupActions(Object obj, int kind) {
        this(kind);
    }
}
