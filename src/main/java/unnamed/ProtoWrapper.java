package unnamed;

public final class ProtoWrapper extends BaseWrapper {
    public ProtoWrapper(BaseDelegate baseDelegate) {
        super(baseDelegate);
    }
}
