/*
 * Maps each CaptureKind constant's ordinal to a case number from 1 to 6, so a switch over
 * CaptureKind can index a fixed int table.
 */
package unnamed;

public abstract class UseCaseSwitchMap {
    public static final int[] $SwitchMap$unnamed$CaptureKind;

    static {
        // The table is sized to the enum's run-time constant count, and any constant not listed
        // keeps 0.
        int[] is = new int[CaptureKind.values().length];
        try {
            // Each entry sits in its own try, so a constant absent at run time (NoSuchFieldError)
            // leaves only that entry at 0. For example, PREVIEW's slot holds 2 whenever that
            // constant exists.
            is[CaptureKind.IMAGE_CAPTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CaptureKind.PREVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CaptureKind.STREAM_SHARING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CaptureKind.METERING_REPEATING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CaptureKind.IMAGE_ANALYSIS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[CaptureKind.VIDEO_CAPTURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$CaptureKind = is;
    }
}
