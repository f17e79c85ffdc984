package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenrimex.cyvabex.rx.RxBus;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Kind 2: a confirmed "draw over other apps" dialog (Pair3 of the answer and the context) opens the
 * system's overlay permission page for this app, then emits whether the app may draw overlays once
 * the app is back in the foreground; a declined one emits false.
 */
public final class StepFunction implements Function {
    public final int kind;

    public StepFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        if (kind != 2) {
            throw new IllegalStateException("kind " + kind);
        }
        Pair3 pair = (Pair3) item;
        Context context = (Context) pair.second;
        if (!Boolean.TRUE.equals(pair.first)) {
            return Observable.just(Boolean.FALSE);
        }
        try {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            return Observable.just(Settings.canDrawOverlays(context));
        }
        return new EventStream(EventBusProvider.instance.observe(RxBus.Event.class)).toObservable()
                .map(event -> Settings.canDrawOverlays(context));
    }
}
