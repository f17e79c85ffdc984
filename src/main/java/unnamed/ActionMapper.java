/*
 * Maps one input to a result inside an RxJava chain, using a fixed integer mode set at
 * construction. Mode 7 turns a view into a Boolean, mode 8 turns a gif search event into a request
 * Observable, and mode 28 turns a triple into an Observable of its call or an error.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import io.realm.Case;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.im.gif.JusGifHelper;

/**
 * Behaviour is picked by mode, and each mode casts its input to its own expected type. A mode
 * paired with the wrong input fails with ClassCastException, and an unlisted mode fails with
 * IllegalStateException.
 */
public final class ActionMapper implements io.reactivex.functions.Function {

    /**
     * Only 7, 8 and 28 select a branch in apply. Any other value is accepted here and fails on the
     * first call.
     */
    public final int mode;

    // The panel always uses the gif search mapping.
    public ActionMapper(BottomActionPanel panel) {
        mode = 8;
    }

    public ActionMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            int mode = this.mode;
            switch (mode) {
                default: throw new IllegalStateException("kind " + mode);
                case 7: {
                    View view = (View) obj;
                    int state = BottomActionPanel.DEFAULT_FLAGS;
                    // True only for the image view while it is not selected, so a tap on an
                    // already selected image gives false.
                    return Boolean.valueOf(view.getId() == R.id.iv_image && !view.isSelected());
                }
                case 8: {
                    GifSearchEvent gifQuery = (GifSearchEvent) obj;
                    int state = BottomActionPanel.DEFAULT_FLAGS;
                    Observable request;
                    // A null or empty query falls back to trending gifs at the same offset, so
                    // both paths page by offset.
                    if (!TextUtils.isEmpty(gifQuery.query)) {
                        request = JusGifHelper.searchGif(gifQuery.query, gifQuery.offset);
                    } else {
                        request = JusGifHelper.getHotGif(gifQuery.offset);
                    }
                    LinkedHashMap registry = SyncRegistry.entries;
                    // A failed request emits one empty list instead of an error, which keeps the
                    // downstream stream alive.
                    return request.onErrorReturnItem(new ArrayList<>());
                }
                case 28: {
                    kotlin.Triple triple = (kotlin.Triple) obj;
                    // The first element gates the call. Unboxing it throws NullPointerException if
                    // it is null.
                    if (!(Boolean) triple.getFirst()) {
                        throw ErrorFactory2.create(-10, "disable cellular net");
                    }
                    return Observable.just((JTCall) triple.getSecond());
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves apply unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
