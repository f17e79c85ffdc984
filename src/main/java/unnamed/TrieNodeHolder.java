/*
 * Holds one shared MultiTypeHelper, built with argument 27, as a static constant.
 */
package unnamed;

public abstract class TrieNodeHolder {

    public static final MultiTypeHelper emptyNode = new MultiTypeHelper(27);

}
