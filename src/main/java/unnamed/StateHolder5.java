package unnamed;

import java.io.Serializable;

public final class StateHolder5 {

    public int flags;
    public int first;
    public int last;
    public int start;
    public int end;
    public Serializable payload;
}
