/*
 * Holds the JSON option set built from five short key names.
 */
package unnamed;

public abstract class JsonFieldNames
{
    public static final MultiTypeHolder2 KEYS;
    
    static {
        KEYS = MultiTypeHolder2.jsonStringOptions("nm", "p", "s", "hd", "d");
    }
}
