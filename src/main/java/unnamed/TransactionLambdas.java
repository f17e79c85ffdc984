package unnamed;

import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.Realm;

import java.util.List;

/**
 * Realm writes built as {@code new TransactionLambdas(kind, value)}.
 * Kind 0: the stored talkie pods are replaced by the given list.
 */
public final class TransactionLambdas implements Realm.Transaction {
    public final int kind;
    public final Object value;

    public TransactionLambdas(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 0:
                realm.delete(ROTalkiePods.class);
                realm.insertOrUpdate((List<ROTalkiePods>) value);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
