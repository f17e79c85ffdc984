/*
 * Switch table: PROTO3's ordinal maps to 1, every other ordinal to 0.
 */
package unnamed;

public abstract class ProtoSyntaxSwitchMap {
    public static final int[] $SwitchMap$unnamed$SyntaxVersion = new int[ProtoSyntax.values().length];

    static {
        try {
            $SwitchMap$unnamed$SyntaxVersion[ProtoSyntax.PROTO3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
