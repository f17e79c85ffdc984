package unnamed;

public abstract class TextUtils2 {

    // Splits a pan value in [0, 1] into two channel weights.
    public static void panToChannels(float[] out, float pan) {

        if (pan <= 0.5f) {
            out[0] = 1f;
            out[1] = 2f * pan;
        } else {
            out[0] = 2f - 2f * pan;
            out[1] = 1f;
        }
    }

    public static boolean isUtf8LeadByte(byte b) {
        return b > (byte) 0xBF; // 10111111, the largest "trailing byte" value
    }

}
