/*
 * Keeps one process-wide EGL context per client version, created on first request with
 * double-checked locking. getOrCreateContext first reads the volatile slot without locking, then
 * rechecks and creates the context under contextLock, so concurrent callers share a single context
 * per version. toFailure is independent of the cache and turns PunctCapSeg runtime start-up
 * throwables into SttError values.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import kotlin.jvm.internal.Intrinsics;

public abstract class EglContexts {
    /**
     * Guards creation so only one thread at a time can fill either slot.
     */
    public static final Object contextLock = new Object();
    /**
     * Volatile so the unlocked fast-path read sees a context another thread published under the
     * lock.
     */
    public static volatile EGLContext gles2Context;
    public static volatile EGLContext gles3Context;

    public static EGLContext getOrCreateContext(EGLDisplay eGLDisplay, EGLConfig eGLConfig, int glesVersion) {
        // Any requested version of 3 or more uses the GLES 3 slot; 2, 1 or 0 all use the GLES 2
        // slot.
        boolean useGles3 = glesVersion >= 3;
        EGLContext eGLContext = useGles3 ? gles3Context : gles2Context;
        if (eGLContext != null && !eGLContext.equals(EGL14.EGL_NO_CONTEXT)) {
            return eGLContext;
        }
        synchronized (contextLock) {
            // Reread under the lock, because another thread may have filled the slot between the
            // unlocked check and acquiring the lock.
            EGLContext eGLContext2 = useGles3 ? gles3Context : gles2Context;
            if (eGLContext2 == null || eGLContext2.equals(EGL14.EGL_NO_CONTEXT)) {
                // A null display falls back to the default display.
                if (eGLDisplay == null) {
                    eGLDisplay = EGL14.eglGetDisplay(0);
                }
                if (eGLDisplay == null || eGLDisplay.equals(EGL14.EGL_NO_DISPLAY)) {
                    // Without a usable display, EGL_NO_CONTEXT is returned but not cached, so a
                    // later call tries again.
                    eGLContext2 = EGL14.EGL_NO_CONTEXT;
                } else {
                    // The attribute list is EGL_CONTEXT_CLIENT_VERSION, then 2 or 3,
                    // ending with EGL_NONE.
                    EGLContext eglCreateContext = EGL14.eglCreateContext(eGLDisplay, eGLConfig, EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, useGles3 ? 3 : 2, EGL14.EGL_NONE}, 0);
                    // Only a real context is stored; a failed creation leaves the slot as it was.
                    if (!Intrinsics.areEqual(eglCreateContext, EGL14.EGL_NO_CONTEXT)) {
                        if (useGles3) {
                            gles3Context = eglCreateContext;
                        } else {
                            gles2Context = eglCreateContext;
                        }
                    }
                    // Reading the slot back means a failed creation returns the slot's earlier
                    // value, which may be null.
                    eGLContext2 = useGles3 ? gles3Context : gles2Context;
                }
            }
            return eGLContext2;
        }
    }

    /**
     * The throwable's type picks the error code. UnsatisfiedLinkError means the native library
     * failed to load. IllegalArgumentException means a bad model configuration. Anything else is
     * an internal error, and subclasses match through instanceof.
     */
    public static SttError toFailure(Throwable th) {
        String loadDetail;
        if (th instanceof UnsatisfiedLinkError) {
            SttErrorCode failureKind = SttErrorCode.NATIVE_LIBRARY_LOAD_FAILED;
            StringBuilder sb = new StringBuilder("PunctCapSeg native runtime is unavailable: ");
            String message = th.getMessage();
            if (message != null) {
                loadDetail = message;
            } else {
                loadDetail = "unknown";
            }
            sb.append(loadDetail);
            return new SttError(failureKind, sb.toString(), false, null, null, 28);
        }
        if (th instanceof IllegalArgumentException) {
            SttErrorCode failureKind2 = SttErrorCode.MODEL_INCOMPATIBLE;
            StringBuilder sb2 = new StringBuilder("PunctCapSeg model configuration is invalid: ");
            String message2 = th.getMessage();
            String configDetail = "unknown";
            if (message2 != null) {
                configDetail = message2;
            }
            sb2.append(configDetail);
            return new SttError(failureKind2, sb2.toString(), false, null, null, 28);
        }
        SttErrorCode failureKind3 = SttErrorCode.INTERNAL_ERROR;
        StringBuilder sb3 = new StringBuilder("PunctCapSeg runtime initialization failed: ");
        String message3 = th.getMessage();
        String initDetail = "unknown";
        // With no message, the simple class name is used, so new IllegalStateException() yields
        // "PunctCapSeg runtime initialization failed: IllegalStateException"; the other two
        // branches fall back to "unknown".
        if (message3 == null) {
            String simpleName = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(th.getClass()).getSimpleName();
            if (simpleName != null) {
                initDetail = simpleName;
            }
        } else {
            initDetail = message3;
        }
        sb3.append(initDetail);
        return new SttError(failureKind3, sb3.toString(), false, null, null, 28);
    }
}
