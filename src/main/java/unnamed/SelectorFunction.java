/*
 * One Function1 class whose selector chooses among ten behaviours. The shared instances use
 * selectors 0 to 8, and the DefaultConstructorMarker constructor gives selector 9. Cases 0, 5 and
 * 7 ignore their input and return Unit. Cases 1 and 2 read a LayoutHolder's value or span length,
 * and cases 3 and 4 log a DataStore corruption with the current process name and ask for recovery.
 * Case 6 tests for night mode, while case 8 and the default case always throw.
 */
package unnamed;

import kotlin.Unit;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SelectorFunction extends FunctionBase implements Function1 {
    public static final SelectorFunction returnUnit = new SelectorFunction(1, 0);
    public static final SelectorFunction sessionsPairSpan = new SelectorFunction(1, 1);
    public static final SelectorFunction identityMapper = new SelectorFunction(1, 2);
    public static final SelectorFunction logSessionsCorruption = new SelectorFunction(1, 3);
    public static final SelectorFunction logSettingsCorruption = new SelectorFunction(1, 4);
    public static final SelectorFunction ignoreConsumer = new SelectorFunction(1, 5);
    public static final SelectorFunction isNightMode = new SelectorFunction(1, 6);
    public static final SelectorFunction noopList = new SelectorFunction(1, 7);
    public static final SelectorFunction throwingMapper = new SelectorFunction(1, 8);
    public final int selector;

    /**
     * Selector 9 matches no case label, so this instance always takes the default branch.
     */
    public SelectorFunction(DefaultConstructorMarker defaultConstructorMarker) {
        super(1);
        this.selector = 9;
    }

    // Falls back to the helper lookup when the platform cannot report the process name.
    private static String processName() {
        String str = "";
        // On API 33 and up, Process.myProcessName answers. From 28 to 32,
        // Application.getProcessName is tried first and ProcessNameUtils only if that gives null;
        // below 28, only ProcessNameUtils is used. If every lookup yields null, the result is the
        // empty string.
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            str = android.os.Process.myProcessName();
            str.getClass();
        } else {
            String processName;
            if (i < 28 || (processName = Application.getProcessName()) == null) {
                processName = ProcessNameUtils.readProcessName();
                if (processName != null) {
                    str = processName;
                }
            } else {
                str = processName;
            }
        }
        return str;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        switch (this.selector) {
            case 0:
                SessionEvent sessionEvent = (SessionEvent) obj;
                return unit;
            case 1:
                return ((LayoutHolder) obj).value;
            case 2:
                Span span = ((LayoutHolder) obj).span;
                // The result is the span's length; for example, start 3 and end 10 give 7.
                return span.end - span.start;
            case 3:
                CorruptionException corruptionException = (CorruptionException) obj;
                corruptionException.getClass();
                Log.w(
                        "FirebaseSessionsRepo",
                        "CorruptionException in sessions DataStore in " + processName() + '.',
                        corruptionException);
                // After the warning is logged, RecoverResult(true) tells the caller to recover
                // instead of failing; case 4 does the same for the settings store.
                return new RecoverResult(true);
            case 4:
                CorruptionException corruptionException2 = (CorruptionException) obj;
                corruptionException2.getClass();
                Log.w(
                        "SessionsSettings",
                        "CorruptionException in settings DataStore in " + processName() + '.',
                        corruptionException2);
                return new RecoverResult(true);
            case 5:
                ((Holder) obj).getClass();
                return unit;
            case 6:
                Resources resources = (Resources) obj;
                resources.getClass();
                // Masking with 48 keeps the uiMode night bits, and 32 means night mode is on; a
                // night-off or undefined setting gives false.
                if ((resources.getConfiguration().uiMode & 48) != 32) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 7:
                List list = (List) obj;
                return unit;
            case 8:
                ErrorSource errorSource = (ErrorSource) obj;
                // Neither this case nor the default case returns a value: both always throw.
                throw null;
            default:
                ResultConsumer resultConsumer = (ResultConsumer) obj;
                throw null;
        }
    }

    public SelectorFunction(int i, int i1) {
        super(i);
        this.selector = i1;
    }
}
