package unnamed;

/**
 * Marker for objects that carry a call's state (implemented by
 * {@link com.zenrimex.cyvabex.call.bean.JTCall}); no caller uses members of it.
 */
public interface CallStateSource {
}
