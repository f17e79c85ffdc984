/*
 * Wraps a protobuf message by handing it to its base builder.
 */
package unnamed;

public final class ProtoMessageWrapper extends ProtoBuilderBase implements MessageBuilder {

    public ProtoMessageWrapper(com.google.protobuf.e message) {
        super(message);
    }
}
