package unnamed;

public interface SuspendAction3 {
    Object invoke(Object p0, Continuation2 p1);
}
