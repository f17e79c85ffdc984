package unnamed;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;

/**
 * LiveLocationGuideFragment's two launchers' results (0 the location-settings resolution, 1 the
 * system settings page): each hands the result to the fragment's pending callback once and clears
 * it, so a later result cannot reach a stale caller.
 */
public final class GuideResultCallback implements ActivityResultCallback {
    public final LiveLocationGuideFragment fragment;
    public final int kind;

    public GuideResultCallback(LiveLocationGuideFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        Function1 callback = fragment.callback;
        fragment.callback = null;
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
