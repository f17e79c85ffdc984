/*
 * Holds Compose helpers that cache a disposable-effect handle or a launched effect in the
 * composer's remembered slot, rebuilding it only when a key changes or the slot holds the
 * sentinel. It also holds helpers that open a classpath resource as UTF-8 and parse key=value
 * lines into a ConcurrentHashMap. Subclasses supply start, stop, pause, resume and progress
 * callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.LaunchedEffectImpl;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public abstract class ResourceHelper {

    public static final DisposableEffectScope holder = new DisposableEffectScope();

    public static final void rememberFunction(Object computed, Function1 block, Composer scope) {
        DisposableEffectHandle model;
        // changed and rememberedValue read composer slots in call order, so making these calls in
        // the same order on every composition keeps the cached handle aligned with its key.
        boolean changed = scope.changed(computed);
        Object remembered = scope.rememberedValue();
        // Without a key change and with a stored value, the object from the earlier composition is
        // reused and block is not wrapped again.
        if (changed || remembered == SharedConstants.DEFAULT_INSTANCE) {
            remembered = new DisposableEffectHandle(block);
            scope.updateRememberedValue(remembered);
        }
        model = (DisposableEffectHandle) remembered;
    }

    public static final void rememberCallback(BinaryCallback inputs, Composer scope, Object computed) {
        CoroutineContext coroutineContext;
        LaunchedEffectImpl continuation;
        // The apply coroutine context is fetched on every call but used only when a new effect is
        // built.
        coroutineContext = scope.getApplyCoroutineContext();
        boolean changed = scope.changed(computed);
        Object remembered = scope.rememberedValue();
        if (changed || remembered == SharedConstants.DEFAULT_INSTANCE) {
            remembered = new LaunchedEffectImpl(coroutineContext, inputs);
            scope.updateRememberedValue(remembered);
        }
        continuation = (LaunchedEffectImpl) remembered;
    }

    public static final void rememberKeyedCallback(Object newInput1, Integer newInput2, Boolean newInput3, BinaryCallback inputs, Composer scope) {
        CoroutineContext coroutineContext;
        LaunchedEffectImpl continuation;
        coroutineContext = scope.getApplyCoroutineContext();
        // The non-short-circuit | runs all three changed calls every time, so each key is
        // recorded. With ||, a changed first key would skip recording the others.
        boolean changed = scope.changed(newInput1) | scope.changed(newInput2) | scope.changed(newInput3);
        Object remembered = scope.rememberedValue();
        if (changed || remembered == SharedConstants.DEFAULT_INSTANCE) {
            remembered = new LaunchedEffectImpl(coroutineContext, inputs);
            scope.updateRememberedValue(remembered);
        }

        continuation = (LaunchedEffectImpl) remembered;
    }

    public static ConcurrentHashMap readProperties(InputStreamReader inputStreamReader) {
        ConcurrentHashMap mpProps = new ConcurrentHashMap();
        try {
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first two parts are used, so "a=b=c" stores a to b. "a=" and blank
                // lines split to one part and are skipped, while "=b" stores the empty key.
                String[] arrays = line.trim().split("=");
                // lines without a key=value pair are skipped
                if (arrays.length < 2) {
                    continue;
                }
                // A repeated key is overwritten by its later line.
                mpProps.put(arrays[0], arrays[1]);
            }
            // The reader is closed only on success. After an IOException the source reader is
            // closed instead and null is returned, so callers must handle null.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                inputStreamReader.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        return mpProps;
    }

    public static InputStreamReader openResource(String resource) {
        // Class.getResourceAsStream resolves a name relative to this class's package unless it
        // starts with "/", and yields null when no resource is found.
        InputStream inputStream = ResourceHelper.class.getResourceAsStream(resource);
        if (inputStream == null) {
            return null;
        }
        try {
            // Decodes as UTF-8. Both a missing resource and the encoding exception return null.
            return new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onProgress(float progress);

}
