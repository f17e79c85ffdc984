/*
 * Singleton codec whose class initialisation registers three Message bindings, numbered 3, 4 and
 * 5, all with SignMode.DEFAULT. accept never returns normally: a null value ends in a
 * NullPointerException from throw null, any other value in a ClassCastException.
 */
package unnamed;

public final class MessageCodecRegistrar implements ReflectionBasedCodec {

  public static final MessageCodecRegistrar INSTANCE = new MessageCodecRegistrar();

  static {
    MessageConverter.registerBinding(
        MessageConverter.bindingOf(Message.class, new Binding(3, SignMode.DEFAULT)));
    MessageConverter.registerBinding(
        MessageConverter.bindingOf(Message.class, new Binding(4, SignMode.DEFAULT)));
    MessageConverter.registerBinding(
        MessageConverter.bindingOf(Message.class, new Binding(5, SignMode.DEFAULT)));
  }

  @Override
  public void accept(Object value, Object writer) {
    if (value == null) {
      TypedValueWriter typedWriter = (TypedValueWriter) writer;
      throw null;
    }
    throw new ClassCastException();
  }
}
