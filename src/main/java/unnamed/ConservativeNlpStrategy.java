/*
 * A CONSERVATIVE-mode strategy whose tag is always "nlp-post-conservative" and whose transform
 * returns its input string unchanged.
 */
package unnamed;

public final class ConservativeNlpStrategy extends NlpStrategy {
    public final String name;

    public ConservativeNlpStrategy() {
        super(NlpMode.CONSERVATIVE);
        this.name = "nlp-post-conservative";
    }

    @Override
    public final String getTag() {
        return this.name;
    }

    @Override
    public final String transform(String s) {
        return s;
    }
}
