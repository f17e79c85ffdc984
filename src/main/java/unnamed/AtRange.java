package unnamed;

/** One @-mention in a rebuilt message text: the mentioned uid and name, and the span's [start, end) range. */
public final class AtRange {
    public final String uid;
    public final int start;
    public final int end;
    public final String name;

    public AtRange(String uid, int start, int end, String name) {
        this.uid = uid;
        this.start = start;
        this.end = end;
        this.name = name;
    }
}
