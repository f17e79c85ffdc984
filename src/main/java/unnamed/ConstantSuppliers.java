package unnamed;

import com.zenrimex.cyvabex.utils.ChannelHelper;

import kotlin.jvm.functions.Function0;

/**
 * No-argument suppliers behind lazy fields, told apart by kind. Kind 18: the account type the
 * parent-account QR bind page compares with "family" ("family" on the family channel, else
 * "cyvabex").
 */
public final class ConstantSuppliers implements Function0<Object> {
    public final int kind;

    public ConstantSuppliers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 18:
                return ChannelHelper.isFamily() ? "family" : "cyvabex";
            default:
                throw new IllegalStateException("unknown supplier kind " + kind);
        }
    }
}
