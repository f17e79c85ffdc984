package unnamed;

public interface Listener {

    Object convert(Object value);

    void setListener(ListenerCallback listener);

    Object process(ProcessContext context, Object value);

    boolean shouldRetry(Throwable error);

    boolean isReady();
}
