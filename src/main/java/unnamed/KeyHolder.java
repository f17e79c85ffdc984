package unnamed;

/** A referent that WeakKeyReference compares by its key. */
public interface KeyHolder {
    Object getKey();
}
