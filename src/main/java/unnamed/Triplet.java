package unnamed;

/** Three ints animated together by MultiTypeEvaluator (type 1). */
public class Triplet {
    public int first;
    public int second;
    public int third;
}
