// Stand-in for androidx.core.os.BundleCompat (androidx.core:core 1.10+; the build serves core 1.6.0, which
// has no class of this name): the typed getParcelable/getParcelableArrayList that the app calls.
package androidx.core.os;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class BundleCompat {

    private BundleCompat() {
    }

    /** The parcelable under key, or null when it is absent or not of the given class. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static <T> T getParcelable(@NonNull Bundle in, @Nullable String key, @NonNull Class<T> clazz) {
        Parcelable value = in.getParcelable(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /** The list under key, or null when it is absent or holds an item that is not of the given class. */
    @Nullable
    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> ArrayList<T> getParcelableArrayList(@NonNull Bundle in, @Nullable String key,
            @NonNull Class<? extends T> clazz) {
        ArrayList<Parcelable> list = in.getParcelableArrayList(key);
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
