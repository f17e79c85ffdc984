package unnamed;

import java.util.LinkedList;

// The shared list of persons that CallLogUtilsKt.createNameCardLog reads (and never fills); written from its caller.
public final class PersonListHolder {
    public static final LinkedList persons = new LinkedList();
}
