package unnamed;

public final class Sentinel {

    static {
        IntLists.of(0, 1, 2, 3, 4);
        ClassInitializer.touch(5);
        ClassInitializer.touch(6);
    }

    // Comparing two distinct instances is not supported and fails with a NullPointerException.
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof Sentinel) {
            throw null;
        }
        return false;
    }

    /**
     * Always throws a NullPointerException, so instances cannot serve as keys in hash-based
     * collections.
     */
    @Override
    public final int hashCode() {
        throw null;
    }
}
