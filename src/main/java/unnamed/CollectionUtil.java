package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.Collection;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Layout arithmetic of the video views, and the small string, map and click helpers the screens
 * share.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * The margin on each of parts sides when size frame pixels are shown scaled by scale over
     * length view pixels: what does not fit, shared out.
     */
    public static float centerMargin(float scale, float length, int size, int parts) {
        return (size - scale * length) / parts;
    }

    /** Puts two layout tags with their layout ids: firstKey to firstId, secondKey to secondId. */
    public static void putPair(int firstId, Map<String, Integer> map, String firstKey, int secondId,
            String secondKey) {
        map.put(firstKey, firstId);
        map.put(secondKey, secondId);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putPairs(int firstId, Map map, String firstKey, int secondId, String secondKey) {
        putPair(firstId, map, firstKey, secondId, secondKey);
    }

    /** The taps on view (the second argument names the same view). */
    public static Observable<Object> clicksOf(View view, View sameView) {
        return RxView.clicks(view);
    }

    public static Observable<Object> clicks(View view, View sameView) {
        return RxView.clicks(view);
    }

    public static Observable<Object> viewClicks(View view, View sameView) {
        return RxView.clicks(view);
    }

    public static Observable<Object> pairViews(View view, View sameView) {
        return RxView.clicks(view);
    }

    public static Observable<Object> combine(View view, View sameView) {
        return RxView.clicks(view);
    }

    /** A builder holding the parts one after another, to append more to. */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    public static StringBuilder buildStringBuilder(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    /** first-label + first + second-label + second + tail, for a data class's toString. */
    public static StringBuilder beginToString(int first, String firstLabel, int second, String secondLabel, String tail) {
        return new StringBuilder(firstLabel).append(first).append(secondLabel).append(second).append(tail);
    }

    public static StringBuilder startConfigMessage(int first, String firstLabel, int second, String secondLabel, String tail) {
        return beginToString(first, firstLabel, second, secondLabel, tail);
    }

    public static StringBuilder concatBuilder(int first, String firstLabel, int second, String secondLabel, String tail) {
        return beginToString(first, firstLabel, second, secondLabel, tail);
    }

    /** The message text with the exception's message after it. */
    public static String appendMessage(Exception exception, StringBuilder message) {
        return message.append(exception.getMessage()).toString();
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    /** The collection's size, or the default for an iterable of unknown size. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** One step of a field hash over a list (StringUtils2.addHash). */
    public static int addHash(int hash, int multiplier, java.util.List<?> list) {
        return StringUtils2.addHash(hash, multiplier, list);
    }
}
