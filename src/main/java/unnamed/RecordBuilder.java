/*
 * Builds RecordProto messages: each setter first calls ensureMutable, then writes one field (time
 * in milliseconds, account id or display name) into the message under construction.
 */
package unnamed;

public final class RecordBuilder extends AbstractBuilder<RecordProto, RecordBuilder> {
    public final void setTimeMillis(long j) {
        ensureMutable();
        RecordProto.setTimeMillis((RecordProto) this.message, j);
    }

    public final void setAccountId(String str) {
        ensureMutable();
        RecordProto.setAccountId((RecordProto) this.message, str);
    }

    public final void setDisplayName(String str) {
        ensureMutable();
        RecordProto.setDisplayName((RecordProto) this.message, str);
    }

    public RecordBuilder(BuilderParent builderParent) {
        super(builderParent);
    }
}
