// Stand-in for androidx.core.content.IntentCompat: every public member of the core 1.6.0 class (the served
// version), plus the typed getParcelableExtra/getParcelableArrayListExtra of core 1.10+ that the app calls.
package androidx.core.content;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class IntentCompat {

    public static final String ACTION_CREATE_REMINDER = "android.intent.action.CREATE_REMINDER";
    public static final String EXTRA_HTML_TEXT = "android.intent.extra.HTML_TEXT";
    public static final String EXTRA_START_PLAYBACK = "android.intent.extra.START_PLAYBACK";
    public static final String EXTRA_TIME = "android.intent.extra.TIME";
    public static final String CATEGORY_LEANBACK_LAUNCHER = "android.intent.category.LEANBACK_LAUNCHER";

    private IntentCompat() {
    }

    @NonNull
    public static Intent makeMainSelectorActivity(@NonNull String selectorAction, @NonNull String selectorCategory) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return Intent.makeMainSelectorActivity(selectorAction, selectorCategory);
        }
        Intent intent = new Intent(selectorAction);
        intent.addCategory(selectorCategory);
        return intent;
    }

    /** The parcelable extra under name, or null when it is absent or not of the given class. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static <T> T getParcelableExtra(@NonNull Intent in, @Nullable String name, @NonNull Class<T> clazz) {
        Parcelable value = in.getParcelableExtra(name);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /** The list extra under name, or null when it is absent or holds an item that is not of the given class. */
    @Nullable
    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> ArrayList<T> getParcelableArrayListExtra(@NonNull Intent in, @Nullable String name,
            @NonNull Class<? extends T> clazz) {
        ArrayList<Parcelable> list = in.getParcelableArrayListExtra(name);
        if (list == null) {
            return null;
        }
        for (Parcelable item : list) {
            if (item != null && !clazz.isInstance(item)) {
                return null;
            }
        }
        return (ArrayList<T>) (ArrayList<?>) list;
    }
}
