/*
 * One class, keyed by an int type, implements many single-method interfaces with fixed behaviour:
 * a ConcurrentHashMap supplier, a point mirror, an 8 KB stream-copy step, profile-installer result
 * logging, media3 subtitle and extractor factory stubs, and more. Its static helpers drive friend
 * and chat UI flows. The chat dialogs build a confirm Observable, filter its result and start a
 * CallbackObserver that runs the delete or hide action. The friend helpers copy a Realm record
 * out, flip one flag and write it back asynchronously. Of the methods shown, only toString reads
 * type.
 */
package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.Format;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.kids.android.R;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public class TypedSlot implements MapSupplier, PointMapper, BufferCopyStep, InstallDiagnostics, ChunkBounds, ResourceResolver, ExtractorFactory, SteppingCursor, ParserRegistry, JsonSource, ErrorConsumer, SubtitleParserProvider, ExtrasKey, CountSource {
    public static TypedSlot shared;
    /**
     * Ten prebuilt instances with types 1 to 10; none of them is 25, the one type toString treats
     * specially.
     */
    public static final TypedSlot TYPE_1 = new TypedSlot(1);
    public static final TypedSlot TYPE_2 = new TypedSlot(2);
    public static final TypedSlot TYPE_3 = new TypedSlot(3);
    public static final TypedSlot TYPE_4 = new TypedSlot(4);
    public static final TypedSlot TYPE_5 = new TypedSlot(5);
    public static final TypedSlot TYPE_6 = new TypedSlot(6);
    public static final TypedSlot TYPE_7 = new TypedSlot(7);
    public static final TypedSlot TYPE_8 = new TypedSlot(8);
    public static final TypedSlot TYPE_9 = new TypedSlot(9);
    public static final TypedSlot TYPE_10 = new TypedSlot(10);
    public final int type;

    public TypedSlot(int type) {
        this.type = type;
    }

    /**
     * Depends only on the runtime class, not on the type field, so a RoundedPathFactory (built
     * with type 0) is the only case that returns true.
     */
    public boolean isSpecialType() {
        return this instanceof RoundedPathFactory;
    }

    public static void showAddFriendGuide(Fragment fragment, final boolean force) {
        if (!FeatureFlags2.addFriendGuideEnabled) {
            return;
        }
        // force bypasses only the stored-version check, not the flag, isStateSaved() or duplicate checks.
        if (!force && MMKVUtils.getInt("key_add_friend_guide_shown_version") >= 894600422) {
            return;
        }
        final FragmentManager fragmentManager = fragment.getChildFragmentManager();
        // Showing a DialogFragment after onSaveInstanceState throws IllegalStateException, so the
        // guide is skipped instead.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        // A dialog already attached under this tag means a repeat call does not stack a second
        // copy.
        if (fragmentManager.findFragmentByTag("JTAddFriendGuideDialogFragment") != null) {
            return;
        }
        new AddFriendGuideDialog().show(fragmentManager, "JTAddFriendGuideDialogFragment");
    }

    public static void toggleFriendPinned(final Context context, ServerFriend friend) {
        // copyFromRealm gives a detached copy that can be changed outside a transaction; the
        // managed friend keeps its old value until the write lands.
        ServerFriend detail = (ServerFriend) RealmHelper.getInstance().copyFromRealm(friend);
        // Flips the flag: a friend that isPinned reports as pinned gets 0, any other gets 1.
        detail.setPinned(!DurationFormatter.isPinned(friend) ? 1 : 0);
        // The Realm write runs asynchronously, with FriendCallback(detail, 4) and DispatchTask(9,
        // detail, context) as its callbacks and null in the last slot, so the change is not yet
        // stored when this method returns.
        RealmHelper.getInstance().executeTransactionAsync(new FriendCallback(detail, 4), new DispatchTask(9, detail, context), null);
    }

    @Override
    public Object newMap() {
        // Each call returns a new, empty ConcurrentHashMap, which allows concurrent reads and
        // writes without external locking.
        return new ConcurrentHashMap<>();
    }

    public static void updateFriendStatus(ServerFriend friend) {
        ServerFriend detail = (ServerFriend) RealmHelper.getInstance().copyFromRealm(friend);
        // Same flip as toggleFriendPinned, but for the status flag: enabled becomes 0, anything
        // else becomes 1.
        detail.setStatusEnabled(!DurationFormatter.isStatusEnabled(friend) ? 1 : 0);
        // Both async callbacks are FriendCallback on the same detached copy, with modes 2 and 3.
        RealmHelper.getInstance().executeTransactionAsync(new FriendCallback(detail, 2), new FriendCallback(detail, 3), null);
    }

    /**
     * DeleteAction with type and str runs only after the confirm dialog result passes
     * ObservableFilter. Errors go to DEFAULT_ERROR.
     */
    public static void showDeleteChatDialog(final int type, final Fragment fragment, final String str) {
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(fragment);
        dialogBuilder.title = fragment.getString(R.string.Delete_chat_title);
        dialogBuilder.message = fragment.getString(R.string.Delete_chat_message);
        dialogBuilder.positiveText = fragment.getString(R.string.Delete);
        dialogBuilder.negativeText = fragment.getString(R.string.Cancel);
        Observable dialog = DialogBuilderKt.showConfirm(dialogBuilder);

        HexFormatter handler = new HexFormatter(1);
        CallLogActions2 error = new CallLogActions2(23, handler);
        // ObservableFilter passes on only those dialog results for which CallLogActions2(23,
        // HexFormatter(1)) returns true; others are dropped and DeleteHandler never runs for them.
        ObservableFilter filtered = new ObservableFilter(dialog, error);
        DeleteAction action = new DeleteAction(type, str, 0);
        DeleteHandler onConfirm = new DeleteHandler(action, 0);
        new CallbackObserver(filtered, onConfirm, Callbacks.DEFAULT_ERROR, Callbacks.EMPTY_ACTION).start();
    }

    /**
     * Same confirm, filter and subscribe chain as showDeleteChatDialog, but with the Hide strings,
     * CallLogActions2(22, HexFormatter(0)) as the filter, and ActionDispatcher(str, 26) run
     * through HideHandler on confirm.
     */
    public static void showHideChatDialog(Fragment fragment, final String str) {
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(fragment);
        dialogBuilder.title = fragment.getString(R.string.Hide_chat_title);
        dialogBuilder.message = fragment.getString(R.string.Hide_chat_message);
        dialogBuilder.positiveText = fragment.getString(R.string.Hide);
        dialogBuilder.negativeText = fragment.getString(R.string.Cancel);
        Observable dialog = DialogBuilderKt.showConfirm(dialogBuilder);

        HexFormatter handler = new HexFormatter(0);
        CallLogActions2 error = new CallLogActions2(22, handler);
        ObservableFilter filtered = new ObservableFilter(dialog, error);
        ActionDispatcher action = new ActionDispatcher(str, 26);
        HideHandler onConfirm = new HideHandler(action, 29);
        new CallbackObserver(filtered, onConfirm, Callbacks.DEFAULT_ERROR, Callbacks.EMPTY_ACTION).start();
    }

    /**
     * Status 3 gives the online text and status 1 the offline text, whatever lastSeen is. Any
     * other status shows the relative last-seen time when lastSeen is positive, and otherwise
     * returns an empty string; for example, status 2 with lastSeen 0.
     */
    public static String getAccountStatusText(Context context, int status, long lastSeen) {
        if (status == 3) {
            String string = context.getString(R.string.Account_status_online);
            return string;
        }
        if (status == 1) {
            String string2 = context.getString(R.string.Account_status_offline);
            return string2;
        }
        if (lastSeen > 0) {
            String string3 = context.getString(R.string.Account_status_online_time, ChatMessageFormatter.formatRelativeTime(context, lastSeen, false));
            return string3;
        }
        return "";
    }

    /**
     * One step of a chunked copy; the caller repeats it until onComplete. Each call reads up to
     * 8192 bytes, appends them to output, advances position and stores the new position as a long
     * at byte 16 of header. For example, position 8192 plus a 100-byte read leaves 8292 in both
     * places. A read of 0 bytes is not treated as the end; it only reports progress 0.
     */
    @Override
    public void accept(Object state, Object callback) {
        try {
            CopyState copyState = (CopyState) state;
            CopyCallback copyCallback = (CopyCallback) callback;
            byte[] buffer = new byte[8192];
            int bytesRead = copyState.input.read(buffer);
            if (bytesRead == -1) {
                copyCallback.onComplete();
                return;
            }
            copyState.output.put(buffer, 0, bytesRead);
            long pos = copyState.position;
            long newPos = pos + bytesRead;
            copyState.position = newPos;
            copyState.header.putLong(16, newPos);
            copyCallback.onProgress((long) bytesRead);
        } catch (Throwable undeclared) {
            // Checked exceptions from read or put leave unwrapped through sneakyThrow, even though
            // accept declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Extractor createExtractor(ChipGroupController controller) {
        // Casts context, name and config out of the controller, so a field of another type throws
        // ClassCastException.
        return new ExtractorImpl((Context) controller.context, (String) controller.name, (ExtractorConfig) controller.config, controller.primaryOption, controller.secondaryOption);
    }

    @Override
    public int getSupportedFormats(Format format) {
        return 1;
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The parser and subtitle methods here are empty stubs: findParser returns null, supports
     * returns false, createParser throws on every call, and registerParser stores nothing.
     */
    @Override
    public ParserEntry findParser(String mimeType) {
        return null;
    }

    @Override
    public ByteCodec createParser(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public boolean supports(Format format) {
        return false;
    }

    @Override
    public void registerParser(String mimeType, ParserEntry parser) {
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * getCount reports 1, but both position getters throw NoSuchElementException and next returns
     * false, so this instance yields no bounds.
     */
    @Override
    public long getStartPosition() {
        throw new NoSuchElementException();
    }

    @Override
    public long getEndPosition() {
        throw new NoSuchElementException();
    }

    @Override
    public PointF mapPoint(ScreenSpec sw, int i) {
        float x = sw.x;
        float y = sw.y;
        // 1 - x mirrors x across 0.5 for coordinates in the 0 to 1 range, so x 0.25 becomes 0.75
        // with y kept. Any other i returns the point unchanged.
        if (i == 1) {
            return new PointF(1 - x, y);
        }
        return new PointF(x, y);
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void onResult(int code, Object skipMsg) {
        String msg;
        switch (code) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                msg = "";
                break;
        }
        // Codes 6, 7 and 8 log as errors, with skipMsg cast to Throwable, so it must then be a
        // Throwable or null. Any other code logs at debug, and code 9 or any unlisted code logs an
        // empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", msg);
        } else {
            Log.e("ProfileInstaller", msg, (Throwable) skipMsg);
        }
    }

    @Override
    public int resolveId(int drawableId, String color) {
        // The drawable id comes back unchanged, and color has no effect on it.
        return drawableId;
    }

    @Override
    public Object get() {
        // Each call builds a new StateHolder inside a new StateWrapper, so callers never share
        // state through this supplier.
        StateHolder holder = new StateHolder();
        StateWrapper wrapper = new StateWrapper(holder);
        return wrapper;
    }

    @Override
    public void accept(Object holder) {
        // The cast makes any argument that is not an AdapterError throw ClassCastException before
        // the warning is logged.
        AdapterError error = (AdapterError) holder;
        AdapterLog.warn("An exception received, indicating that the adapter has became unusable.");
    }

    @Override
    public String toJson() {
        // Each call returns a serialized empty object, {}.
        return new JSONObject().toString();
    }

    public void buildPath(float angle, float centerX, float centerY, PathBuilder path) {
        // The base path is one straight line to (angle, 0); RoundedPathFactory overrides this with
        // its two-leg peak.
        path.lineTo(angle, 0);
    }

    @Override
    public String toString() {
        // Only type 25 gets a custom form: CreationExtras.Key@, the hash code in hex, then
        // Bundle's qualified name in angle brackets; hash 255 gives "ff". Integer.toString keeps
        // the sign, so a negative hash prints with a minus sign. Every other type falls back to
        // Object.toString.
        switch (type) {
            case 25:
                {
                    int hashCode = hashCode();
                    RadixCheck.check(16);
                    String hex = Integer.toString(hashCode, 16);
                    return DialogBuilderKt.concat("CreationExtras.Key@", hex, "<", ClassRefs.of(Bundle.class).qualifiedName(), ">");
                }
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so a checked
        // throwable passes through unchanged. The RuntimeException return type exists only so that
        // callers can write throw.
        throw (T) thrown;
    }
}
