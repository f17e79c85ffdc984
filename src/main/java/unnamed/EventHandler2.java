/*
 * Callback taking a ProgressListener and TransitionParams, with shared EventFactory and
 * DefaultEventHandler instances built from fixed codes as interface constants.
 */
package unnamed;

public interface EventHandler2 {
  EventFactory FACTORY_ONE = new EventFactory(27);
  EventFactory FACTORY_TWO = new EventFactory(28);
  EventFactory FACTORY_THREE = new EventFactory(29);
  DefaultEventHandler DEFAULT_ONE = new DefaultEventHandler(0);
  DefaultEventHandler DEFAULT_TWO = new DefaultEventHandler(1);
  void onEvent(ProgressListener instance, TransitionParams request);
}
