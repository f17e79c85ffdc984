/*
 * Acts as one RxJava Function whose behaviour is picked by the kind given at construction. Its
 * branches cover many unrelated pipeline steps: combining contact lists, loading and checking
 * doodle data, uploading, draining per-token pending lists, recovering from cancellation,
 * compressing bitmaps into files, checking login, refreshing profile, config, friend and group
 * data, scheduling sync, and wrapping call logs. Some kinds build on others; kind 16 maps through
 * 15, and kind 17 maps through 22. Most kinds cast their input without a check, so input of the
 * wrong type throws ClassCastException.
 */
package unnamed;

import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observable;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

public final class PipelineFunction implements io.reactivex.functions.Function {

    /**
     * Selects the branch in apply. Kinds 0 to 28 have their own branches, and every other value
     * falls to the default, which answers true.
     */
    public final int kind;

    public PipelineFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        Single result;
        Single ready;
        switch (this.kind) {
            case 0:
                Pair3 pair = (Pair3) obj;
                // Expects a pair whose second element is itself a pair holding a list. A copy of
                // that list is zipped with the original pair.
                List list = (List) ((Pair3) pair.second).first;
                return Single.zip(ListUtils.copyOf(list), Single.just(pair), new ContactManagerCallback(25));
            case 1:
                Pair3 data = (Pair3) obj;
                // Passes the pair through a side-effect stage on the shared schedulers, maps it
                // with ItemMapper(10), then flat-maps through GroupSyncTask(2). Kind 11 has the
                // same shape, with two stages and GroupSyncTask(4).
                Single source = Single.just(data);
                ContactManagerCallback callback = new ContactManagerCallback(26);
                Single mapped = new ObservableDoOnNext(source, callback, AsyncValueHolder.observeOn, AsyncValueHolder.delaySchedule).map(new ItemMapper(10));
                LinkedHashMap cache = EmptyCache.cache;
                result = mapped.flatMap(new GroupSyncTask(2));
                return result;
            case 2:
                Pair3 pair2 = (Pair3) obj;
                // Work starts only when the first element is true. Then the app-event bus source
                // is zipped with the context stage, and any error becomes false. Otherwise the
                // result is false at once.
                if (((Boolean) pair2.first).booleanValue()) {
                    ready = new NodeAdapter(EventBusProvider.instance.getBus(AppEvent.class)).toSingle();
                    Single contextSource = Single.just((Context) pair2.second);
                    FlagFunction flagFunction = new FlagFunction(6);
                    ObservableDoOnNext data2 = new ObservableDoOnNext(contextSource, flagFunction, AsyncValueHolder.observeOn, AsyncValueHolder.delaySchedule);
                    ready = Single.zip(ready, data2, new FlagFunction(7)).onErrorReturnItem(false);
                } else {
                    ready = Single.just(false);
                }
                return ready;
            case 3:
                String buf = (String) obj;
                // TextUtils.isEmpty treats null and zero-length strings as empty, so both raise
                // the load error. Kind 6 repeats this check.
                if (!TextUtils.isEmpty(buf)) {
                    return buf;
                }
                throw DialogBuilderKt.createError("can not load local json file");
            case 4:
                return (TagData) ((Pair3) obj).first;
            case 5:
                return DoodleLayout.loadDoodleDataFromFile(((TagData) obj).path);
            case 6:
                String buf2 = (String) obj;
                if (!TextUtils.isEmpty(buf2)) {
                    return buf2;
                }
                throw DialogBuilderKt.createError("can not load local json file");
            case 7:
                TagData t = (TagData) obj;
                // Always fails with code -105, whatever the data.
                return Single.error(new InvalidPhoneNumberException(-105, "invalid doodle data"));
            case 8:
                TagData t2 = (TagData) obj;
                // Always completes with no value, whatever the data.
                return EmptySingle.INSTANCE;
            case 9:
                // Reads the text of the file at the path held by the pair's second element.
                return DoodleLayout.readFileText(((TagData) ((Pair3) obj).second).path);
            case 10:
                TagData d2 = (TagData) obj;
                String str1 = d2.key;
                String str2 = d2.name;
                DialogHost host = MediaUploader.host;
                // The getClass calls throw NullPointerException early when either key or name is
                // null.
                str1.getClass();
                str2.getClass();
                return MediaUploader.upload(str1, str2, null, 4);
            case 11:
                Pair3 data3 = (Pair3) obj;
                Single al = Single.just(data3);
                ResultMapper2 b = new ResultMapper2(2);
                ObservableDoOnNext h = new ObservableDoOnNext(al, b, AsyncValueHolder.observeOn, AsyncValueHolder.delaySchedule);
                ResultMapper2 m = new ResultMapper2(3);
                Single flow = new ObservableDoOnNext(h, m, AsyncValueHolder.observeOn, AsyncValueHolder.delaySchedule).map(new ItemMapper(10));
                LinkedHashMap cache2 = EmptyCache.cache;
                result = flow.flatMap(new GroupSyncTask(4));
                return result;
            case 12:
                String token = (String) obj;
                // Removes the token's list as it reads it, so each pending list is handed out at
                // most once. A missing or empty list yields the empty source.
                List old = (List) PendingStore.pending.remove(token);
                return (old != null && !old.isEmpty()) ? Single.fromList(old) : EmptySingle.INSTANCE;
            case 13:
                Throwable th = (Throwable) obj;
                // Turns a CancelSignal into true and rethrows anything else; Exceptions.propagate
                // wraps checked throwables in a RuntimeException.
                if (th instanceof CancelSignal) {
                    return true;
                }
                throw Exceptions.propagate(th);
            case 14:
                // Builds a source carrying a fresh CancellationException, whatever the input.
                CancellationException cancellation = new CancellationException();
                return new RxTaskSource(cancellation, 0);
            case 15:
                Bitmap bitmap = (Bitmap) obj;
                int i = ImageShareLayout.DEFAULT_VALUE;
                // Compresses the bitmap as JPEG into a new temp file.
                File writeTo = StorageHelper.createTempFile();
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                byte[] data4 = BitmapCodec.compress(bitmap, null, compressFormat, 80);
                FileExtensionUtil.writeTo(data4, writeTo);
                File thumb = null;
                // A second file is made only when the first is over 20480 bytes. A 50000-byte
                // result gets one; a 10000-byte result leaves thumb null.
                if (writeTo.length() > 20480) {
                    thumb = StorageHelper.createTempFile();
                    Uri fromFile = Uri.fromFile(writeTo);
                    Integer asnum = 160;
                    ImageResizer.resize(fromFile, thumb, asnum, asnum, 20480, 60, compressFormat);
                }
                // Returns the full file, the second file or null, and null as the third element.
                return new Pair3(writeTo, thumb, null);
            case 16:
                Bitmap bitmap2 = (Bitmap) obj;
                int i2 = ImageShareLayout.DEFAULT_VALUE;
                // Runs kind 15 on the bitmap, then flat-maps the file pair through
                // GroupSyncTask(4).
                Single map = Single.just(bitmap2).map(new PipelineFunction(15));
                LinkedHashMap cache3 = EmptyCache.cache;
                result = map.flatMap(new GroupSyncTask(4));
                return result;
            case 17:
                Boolean flag = (Boolean) obj;
                int i3 = JTApp.initState;
                // Reads loginToken from the profile JSON. When it is empty, the result comes from
                // an error with code -144 passed through FlatMapper(9); kind 22 maps that to true,
                // and any error becomes false. A non-empty token gives true directly.
                if (TextUtils.isEmpty(JTProfileManager.getInstance().profile.optString("loginToken"))) {
                    InvalidPhoneNumberException loginError = new InvalidPhoneNumberException(-144, null);
                    Single mapper = Single.error(loginError).flatMap(new FlatMapper(9));
                    LinkedHashMap cache4 = EmptyCache.cache;
                    Single pendingSubstitute = DialogBuilderKt.toSingle(mapper);
                    result = pendingSubstitute.map(new PipelineFunction(22)).onErrorReturnItem(false);
                    return result;
                } else {
                    Boolean tokenSubstitute = true;
                    Single pendingSubstitute2 = Single.just(tokenSubstitute);
                    return pendingSubstitute2;
                }
            case 18:
                Boolean flag2 = (Boolean) obj;
                int i4 = JTApp.initState;
                JTProfileManager pm = JTProfileManager.getInstance();
                // Uses the manager's loginToken field rather than the profile JSON that kind 17
                // reads. An empty token gives false.
                String loginToken = pm.loginToken;
                if (TextUtils.isEmpty(loginToken)) {
                    Single pendingSubstitute3 = Single.just(false);
                    return pendingSubstitute3;
                } else {
                    // Serializes every stored friend token into a JSON array string and zips it
                    // with the login token. The request chain then runs, and ProfileStep(1)
                    // supplies the value when the chain fails.
                    JSONArray friendTokens = new JSONArray();
                    ArrayList list2 = JTProfileManager.tokens;
                    java.util.Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        String next = (String) it.next();
                        friendTokens.put(next);
                    }
                    Observable chain = Single.zip(Single.just(friendTokens.toString()), Single.just(loginToken), new PairCombiner(pm, 5))
                            .then(new ProfileStep(6))
                            .then(new ProfileRequestStep(pm, 2))
                            .map(new ProfileStep(0));
                    ProfileStep finish = new ProfileStep(1);
                    return new ObservableOnErrorReturn(chain, finish);
                }
            case 19:
                Boolean flag3 = (Boolean) obj;
                int i5 = JTApp.initState;
                Single config = AccountApi.fetchConfig();
                LinkedHashMap cache5 = EmptyCache.cache;
                // Fetches config and replaces any error with false.
                result = DialogBuilderKt.toSingle(config).onErrorReturnItem(false);
                return result;
            case 20:
                Boolean flag4 = (Boolean) obj;
                int i6 = JTApp.initState;
                // org.json optLong gives 0 when the key is missing, while kind 21 passes -1 as its
                // default.
                long longValue = JTProfileManager.getInstance().profile.optLong("serverFriendRefreshTime");
                Object refresh = ContactListing.fromRefreshTime(longValue);
                return refresh;
            case 21:
                Boolean flag5 = (Boolean) obj;
                int i7 = JTApp.initState;
                long longValue2 = JTProfileManager.getInstance().profile.optLong("serverGroupUpdateTime", -1L);
                Object resolver = GroupCreator.fromUpdateTime(longValue2);
                return resolver;
            case 22:
                int i8 = JTApp.initState;
                Boolean tokenPipeline = true;
                return tokenPipeline;
            case 23:
                String host2 = (String) obj;
                int i9 = JTApp.initState;
                Single config2 = AccountApi.fetchConfig();
                LinkedHashMap cache6 = EmptyCache.cache;
                // Fetches config and continues through MultiTaskHandler(26).
                result = DialogBuilderKt.toSingle(config2).flatMap(new MultiTaskHandler(26));
                return result;
            case 24:
                Long delay = (Long) obj;
                int i10 = JTApp.initState;
                long longValue3 = delay.longValue();
                AbstractSource scheduled;
                // Only the sign of the delay matters here. A positive delay goes through
                // SubscribeChain on the delay scheduler; zero or a negative value uses the
                // side-effect stage.
                if (longValue3 > 0) {
                    Single task = JTApp.createSyncTask();
                    ErrorLog errorLog = new ErrorLog(28);
                    scheduled = new SubscribeChain(task, errorLog, AsyncValueHolder.delaySchedule, 2);
                } else {
                    Single task2 = JTApp.createSyncTask();
                    ErrorLog errorLog2 = new ErrorLog(29);
                    scheduled = new ObservableDoOnNext(task2, errorLog2, AsyncValueHolder.observeOn, AsyncValueHolder.delaySchedule);
                }
                return scheduled;
            case 25:
                Single range = (Single) obj;
                // Throws NullPointerException for null input and otherwise returns the source
                // unchanged.
                range.getClass();
                return range;
            case 26:
                ApiResult appInfo = (ApiResult) obj;
                return JTKidsTabCuteChatsSupportFragment.isResultCanceled(appInfo);
            case 27:
                CallLog callLog = (CallLog) obj;
                // Kinds 27 and 28 differ only in the CallLogTask kind, 19 or 18, used to create
                // the Observable.
                CallLogTask callLogTask = new CallLogTask(callLog, 19);
                return Observable.create(callLogTask);
            case 28:
                CallLog callLog2 = (CallLog) obj;
                CallLogTask callLogTask2 = new CallLogTask(callLog2, 18);
                return Observable.create(callLogTask2);
            default:
                // Casts the input to AppEvent and answers true for it.
                AppEvent appEvent = (AppEvent) obj;
                return true;
        }
    }

    public PipelineFunction(int i, Function1 function1) {
        this.kind = i;
    }
}
