/*
 * Routes values to handlers keyed by EventType. A single value goes to its registered handler or
 * the fallback. A batch goes to a registered batch handler, else the parent handler, else item by
 * item through dispatchSingle. The copy constructor copies both maps, so later registrations on
 * either dispatcher stay separate while handler objects are shared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class EventDispatcher {
   public static final SingleHandler NO_OP_HANDLER = new SingleHandler(0);
   public static final MultiHandler DEFAULT_MULTI_HANDLER = new MultiHandler(0);
   public final HashMap singleHandlers;
   public final HashMap multiHandlers;
   public final SingleHandler fallbackHandler;
   public MultiHandler parentHandler;

   public EventDispatcher() {
      this.singleHandlers = new HashMap();
      this.multiHandlers = new HashMap();
      this.parentHandler = null;
      this.fallbackHandler = DefaultHandlers.FALLBACK;
   }

   public EventDispatcher(EventDispatcher parent) {
      this.singleHandlers = new HashMap();
      this.multiHandlers = new HashMap();
      this.parentHandler = null;
      this.singleHandlers.putAll(parent.singleHandlers);
      this.multiHandlers.putAll(parent.multiHandlers);
      this.fallbackHandler = parent.fallbackHandler;
      // Takes over the source's parentHandler rather than making the source itself the parent.
      this.parentHandler = parent.parentHandler;
   }

   public void dispatchSingle(EventType eventType, Object value, EventWriter writer) {
      SingleHandler handler = (SingleHandler)this.singleHandlers.get(eventType);
      if (handler != null) {
         handler.handle(eventType, value, writer);
      } else {
         this.fallbackHandler.handle(eventType, value, writer);
      }

   }

   public void dispatchAll(EventType eventType, Iterator values, EventWriter writer) {
      MultiHandler parentHandler = this.parentHandler;
      MultiHandler handler = (MultiHandler)this.multiHandlers.get(eventType);
      if (handler != null) {
         handler.handleAll(eventType, values, writer);
      } else if (parentHandler != null && !this.singleHandlers.containsKey(eventType)) {
         parentHandler.handleAll(eventType, values, writer);
      } else {
         while (values.hasNext()) {
            this.dispatchSingle(eventType, values.next(), writer);
         }
      }

   }
}
