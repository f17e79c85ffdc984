package unnamed;

public interface ValueProvider {
    Object getValue();

    TimelineSource getTrace();
}
