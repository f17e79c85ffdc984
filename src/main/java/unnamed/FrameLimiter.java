package unnamed;

/** The screen capture's frame limiter slot (the capture throttles through its own frame interval). */
public final class FrameLimiter {
}
