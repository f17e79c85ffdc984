/*
 * Message holding a frame count and a microsecond timestamp, with one default instance registered
 * with the base class when the class loads. Instances are built through newBuilder, whose builder
 * writes fields through the static setters. dynamicMethod answers numbered requests from the base
 * class: a new instance, a builder, message info, the default instance or a shared parser.
 */
package unnamed;

public final class MediaTimingInfo extends BaseDelegate {
    private static final MediaTimingInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int frameCount_;
    private long timestampUs_;

    static {
        MediaTimingInfo mediaTimingInfo = new MediaTimingInfo();
        DEFAULT_INSTANCE = mediaTimingInfo;
        BaseDelegate.registerDefaultInstance(MediaTimingInfo.class, mediaTimingInfo);
    }

    public final int getFrameCount() {
        return frameCount_;
    }

    public final long getTimestampUs() {
        return timestampUs_;
    }

    public static void setFrameCount(MediaTimingInfo mediaTimingInfo, int i) {
        mediaTimingInfo.frameCount_ = i;
    }

    public static void setTimestampUs(MediaTimingInfo mediaTimingInfo, long j) {
        mediaTimingInfo.timestampUs_ = j;
    }

    public static MediaTimingInfoBuilder newBuilder() {
        return (MediaTimingInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request number is first mapped through the MethodSwitchMap table. Any mapped value
        // outside 1 to 6 throws a NullPointerException via throw null.
        switch (MethodSwitchMap.methodIndex[i - 1]) {
            case 1:
                return new MediaTimingInfo();
            case 2:
                return new MediaTimingInfoBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] fields = {"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile field lets concurrent first callers
                // create only one parser. Later calls skip the lock.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (MediaTimingInfo.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultMessageParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
