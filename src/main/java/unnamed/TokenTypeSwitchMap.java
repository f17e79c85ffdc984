/*
 * Maps TokenType ordinals to switch case numbers: TagOpen 1, Data 2, any other token 0; a constant
 * missing at run time is skipped.
 */
package unnamed;

public abstract class TokenTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$TokenType = new int[TokenType.values().length];

    static {
        try {
            $SwitchMap$unnamed$TokenType[TokenType.TagOpen.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TokenType[TokenType.Data.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
