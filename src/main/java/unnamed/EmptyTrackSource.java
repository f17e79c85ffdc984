/*
 * Acts as a track source with no content: zero duration, seekable, empty metadata, and a fixed
 * default config. Every lookup comes back empty, as null or the caller's default.
 */
package unnamed;

import java.util.Map;

public final class EmptyTrackSource implements TrackSource
{
    public final CaptureResultHolder defaultConfig = new CaptureResultHolder(EmptyEntries.INSTANCE, null, null, null, null, 62);

    @Override
    public CaptureResultHolder getConfig()
    {
        return defaultConfig;
    }

    @Override
    public long getDurationUs()
    {
        return 0L;
    }

    @Override
    public boolean isSeekable()
    {
        return true;
    }

    @Override
    public Map getMetadata()
    {
        return EmptyMetadata.INSTANCE;
    }

    @Override
    public Object findById(EntryId id)
    {
        // Calling getClass forces a NullPointerException for a null id before the method returns.
        id.getClass();
        return null;
    }

    @Override
    public Object resolveOrDefault(EntryId id, EntryValue defaultValue)
    {
        // Any non-null id gets back the supplied default unchanged.
        id.getClass();
        return defaultValue;
    }

    @Override
    public Object resolveKey(ResolveKey key)
    {
        return null;
    }
}
