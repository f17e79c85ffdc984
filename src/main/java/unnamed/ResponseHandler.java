/*
 * One class serves several roles, chosen by the type that each constructor fixes, and value, extra
 * and completed are reinterpreted for each role. Type 1 is a result made of a success flag, a
 * message and an exception. Type 2 builds MediaCodec adapters from two thread factories, and type
 * 4 prints as a verification event. dispatch, onSuccess and onError relay to a downstream listener
 * held in value, and completed silences them after a failure. Methods cast the fields to the types
 * their role expects, so each must be called only on instances built for that role.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

public class ResponseHandler implements Lifecycle, Subscriber, ResultListener {

    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    public static volatile ResponseHandler instance;

    public static final ResponseHandler EMPTY = new ResponseHandler(true, null, null);

    public final int type;

    public Object value;

    public Object extra;

    public boolean completed;

    /**
     * Type 0 uses a CallbackMonitor from API 24 on and a ContextMonitor before that, both
     * reporting through a SynchronizerCallback bound to this object; extra starts as an empty
     * HashSet.
     */
    public ResponseHandler(Context context) {
        this.type = 0;
        this.extra = new HashSet();
        ContextProvider address = new ContextProvider(context);
        ConnectionProvider connectionProvider = new ConnectionProvider(address);
        SynchronizerCallback synchronizerCallback = new SynchronizerCallback(this);
        this.value = Build.VERSION.SDK_INT >= 24 ? new CallbackMonitor(connectionProvider, synchronizerCallback) : new ContextMonitor(context, connectionProvider, synchronizerCallback);
    }

    public static ResponseHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (ResponseHandler.class) {
                if (instance == null) {
                    // Only the application context is kept, so the shared instance does not hold a
                    // shorter-lived context.
                    instance = new ResponseHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Type 1 failures have completed set to false, with the message in value and the exception,
     * which may be null, in extra.
     */
    public static ResponseHandler failure(String message) {
        return new ResponseHandler(false, message, (Exception) null);
    }

    public static ResponseHandler failureWithException(String message, Exception exception) {
        return new ResponseHandler(false, message, exception);
    }

    @Override
    public void dispatch(z92 disposable) {
        ResultListener handlerCopy = (ResultListener) this.value;
        // The consumer in extra sees the disposable first. If it throws, a fatal error is
        // rethrown; otherwise completed is set, the disposable is disposed and the error goes to
        // the downstream listener, which never receives the disposable.
        try {
            ((PaneHolder) this.extra).accept(disposable);
        } catch (Throwable th) {
            ExceptionUtil.rethrowIfFatal(th);
            this.completed = true;
            disposable.dispose();
            im2.error(th, handlerCopy);
            return;
        }
        handlerCopy.dispatch(disposable);
    }

    @Override
    public EventBus downloadResponse(ByteSink byteSink, ResultContinuation progress) {
        DownloadRequest response = progress.request;
        ResponseBody responseBody = (ResponseBody) byteSink.body;
        if (responseBody != null) {
            // value becomes the target file directory/fileName and extra becomes its shadow file;
            // the directory is created if it is missing.
            this.value = new File(response.directory, response.fileName);
            this.extra = ShadowFiles.shadowOf((File) this.value);
            File file = new File(response.directory);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            File file2 = (File) this.value;
            if (file2 == null) {
                eg4.g("file");
                throw null;
            }
            // An existing file of the expected size counts as already downloaded. A file of the
            // wrong size is deleted, and then it has its shadow file reset, as a missing file
            // does.
            if (file2.exists()) {
                MultiRoleHandler2 multiRoleHandler2 = progress.verifier;
                File file3 = (File) this.value;
                if (file3 == null) {
                    eg4.g("file");
                    throw null;
                }
                multiRoleHandler2.getClass();
                if (MultiRoleHandler2.isFileSizeMatching(file3, byteSink)) {
                    this.completed = true;
                } else {
                    File file4 = (File) this.value;
                    if (file4 == null) {
                        eg4.g("file");
                        throw null;
                    }
                    file4.delete();
                    File file5 = (File) this.extra;
                    if (file5 == null) {
                        eg4.g("shadowFile");
                        throw null;
                    }
                    ShadowFiles.reset(file5, null, 3);
                }
            } else {
                File file6 = (File) this.extra;
                if (file6 == null) {
                    eg4.g("shadowFile");
                    throw null;
                }
                ShadowFiles.reset(file6, null, 3);
            }
            // A finished download returns a single done event that carries the content length
            // twice.
            if (this.completed) {
                return EventBus.done(new ProgressEvent(4, StreamHelper.contentLength(byteSink), StreamHelper.contentLength(byteSink), false));
            }
            // Otherwise progress starts at 0 of the content length and is marked chunked only when
            // Transfer-Encoding is exactly "chunked"; a ResponseTask then streams the body.
            ProgressEvent progressEvent = new ProgressEvent(1, 0L, StreamHelper.contentLength(byteSink), StreamHelper.header(byteSink, "Transfer-Encoding").equals("chunked"));
            EventBus map = EventBus.from(new ResponseTask(this, responseBody, false, 3), new Delayer(22, this, progressEvent), ShareHelper.kindFour);
            return map;
        }
        // A null body gives null instead of an event stream, after a warning.
        Assertions2.warn("Response body is NULL");
        return null;
    }

    public Object takeValue() {
        // This locks on value as consume does, so value must not be null. It clears completed,
        // then hands out the held model and clears it.
        synchronized (this.value) {
            this.completed = false;
            MessageModel createMessageModel = (MessageModel) this.extra;
            this.extra = null;
            return createMessageModel;
        }
    }

    public boolean containsId(long pointerId) {
        Object obj;
        // extra must be a d08 whose b is a list of j58. The first element whose a matches
        // pointerId under PointerIds.matches decides the answer through its h, and no match gives
        // false.
        List list = (List) ((d08) this.extra).b;
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                obj = null;
                break;
            }
            obj = list.get(i);
            if (PointerIds.matches(((j58) obj).a, pointerId)) break;
            i++;
        }
        j58 change = (j58) obj;
        if (change != null) {
            return change.h;
        }
        return false;
    }

    @Override
    public CodecAdapter createCodec(MotionHost motionHost) throws IOException {
        String str = ((CodecInfo) motionHost.codecInfo).name;
        CodecAdapter codec = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:" + str);
            mediaCodec = MediaCodec.createByCodecName(str);
            CodecEnqueuer enqueuer;
            int flags;
            // completed is true for instances built by the two-factory constructor. On API 36 and
            // up that selects CodecWrapper with base flags 4; otherwise an AsyncEnqueuer runs on a
            // thread from the queueing factory in extra, with flags 0.
            if (completed && Build.VERSION.SDK_INT >= 36) {
                enqueuer = new CodecWrapper(mediaCodec, 17);
                flags = 4;
            } else {
                enqueuer = new AsyncEnqueuer(mediaCodec, (HandlerThread) ((HandlerThreadFactory) this.extra).get());
                flags = 0;
            }
            // The callback thread comes from the factory held in value.
            codec = new CodecAdapter(mediaCodec, (HandlerThread) ((HandlerThreadFactory) this.value).get(), enqueuer, (ListNode) motionHost.node);
            Trace.endSection();
            Surface surface = (Surface) motionHost.surface;
            // Flag 8 is added only when there is no output surface, the codec supports detached
            // surfaces and the API level is 35 or higher. For example, the API 36 path with no
            // surface configures with 4 | 8 = 12.
            int configureFlags = surface == null && ((CodecInfo) motionHost.codecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35 ? flags | 8 : flags;
            CodecAdapter.configure(codec, (MediaFormat) motionHost.mediaFormat, surface, (MediaCrypto) motionHost.crypto, configureFlags);
            return codec;
        } catch (Exception e) {
            // On failure the built adapter is released if there is one, otherwise the raw codec if
            // it was created; the exception is then rethrown.
            if (codec == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codec.release();
            }
            throw e;
        }
    }

    public Object consume(MessageConsumer consumer) {
        MessageModel rvm;
        // The consumer runs while the lock on value is held. Afterwards the model is cleared and
        // returned, or null is returned when none was held.
        synchronized (this.value) {
            rvm = (MessageModel) this.extra;
            if (rvm != null) {
                consumer.invoke(rvm);
                if (Boolean.TRUE) {
                    this.extra = null;
                } else {
                    rvm = null;
                }
            }
        }
        return rvm;
    }

    public String getStringValue() {
        return (String) this.value;
    }

    @Override
    public void onError(Throwable throwable) {
        // Once completed is set, errors go to djc.b instead of the downstream listener, and
        // onSuccess drops results.
        if (this.completed) {
            djc.b(throwable);
        } else {
            ((ResultListener) this.value).onError(throwable);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (this.completed) {
            return;
        }
        ((ResultListener) this.value).onSuccess(obj);
    }

    @Override
    public String toString() {
        // Only type 4 prints its fields: completed as isCompleted, value as verificationId and
        // extra as smsCode. Other types use Object's toString.
        switch (this.type) {
            case 4:
                StringBuilder cardRenderState = new StringBuilder("FirebaseVerificationEvent{isCompleted=").append(this.completed).append(", verificationId='").append((String) value).append("', smsCode='");
                return Registry2.appendTail((String) this.extra, "'}", cardRenderState);
            default:
                return super.toString();
        }
    }

    public ResponseHandler(int type, boolean flag) {
        this.type = type;
    }

    public ResponseHandler(boolean success, String message, Exception throwable) {
        this.type = 1;
        this.completed = success;
        this.value = message;
        this.extra = throwable;
    }

    /**
     * Type 9 gets an empty list and map; every other type gets a plain Object as value, which
     * gives takeValue and consume a lock.
     */
    public ResponseHandler(int type) {
        this.type = type;
        switch (this.type) {
            case 9:
                this.value = new ArrayList();
                this.extra = new HashMap();
                this.completed = false;
                break;
            default:
                this.value = new Object();
                break;
        }
    }

    public ResponseHandler(int type, Object value, Object extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public ResponseHandler(Store store) {
        this.type = 3;
        this.value = store;
        this.extra = new MultiRoleHandler2(15);
    }

    /**
     * Type 2 keeps the callback-thread factory in value and the queueing-thread factory in extra;
     * setting completed to true lets createCodec take the API 36 path.
     */
    public ResponseHandler(HandlerThreadFactory callbackThreadFactory, HandlerThreadFactory queueingThreadFactory) {
        this.type = 2;
        this.value = callbackThreadFactory;
        this.extra = queueingThreadFactory;
        this.completed = true;
    }
}
