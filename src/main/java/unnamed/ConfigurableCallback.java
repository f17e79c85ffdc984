/*
 * Packs eight one-argument callbacks into one Function1 class. kind picks the branch, and receiver
 * and argument are the two captured values, cast to types that depend on kind. Four branches take
 * a Throwable or null and tidy up after work ends: removing a frame awaiter, unregistering it from
 * the Choreographer, completing a future, and draining a closed update channel. The others pass on
 * a chain element, route touch events through a predicate, place a layer, or install content once
 * a view's lifecycle is known. Every branch returns Unit.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ConfigurableCallback extends LambdaBase implements Function1 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ConfigurableCallback(int kind, Object receiver, Object argument) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Throwable th = (Throwable) obj;
                FrameCallbackRegistry registry = (FrameCallbackRegistry) this.receiver;
                FrameAwaiter frameAwaiter = (FrameAwaiter) this.argument;
                // Removal holds the registry's lock, which guards the awaiter list; the Throwable
                // itself is not used.
                synchronized (registry.lock) {
                    registry.awaiters.remove(frameAwaiter);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Unregisters the same awaiter from the Choreographer, so no frame callback fires
                // for it after this point.
                Throwable th = (Throwable) obj;
                ((Choreographer) ((ChoreographerHolder) this.receiver).choreographer).removeFrameCallback((FrameAwaiter) this.argument);
                return Unit.INSTANCE;
            }
            case 2: {
                // The incoming element is combined with the captured one through then, and the
                // result goes to the consumer's update.
                ChainElement element = (ChainElement) obj;
                ((ChainConsumer) this.receiver).update(element.then((ChainElement) this.argument));
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                FutureCompleter completer = (FutureCompleter) this.receiver;
                // A CancellationException cancels the completer, any other Throwable fails it, and
                // null means normal completion, whose value is read from the awaiter.
                if (th != null) {
                    if (th instanceof CancellationException) {
                        completer.cancel();
                    } else {
                        completer.setException(th);
                    }
                } else {
                    completer.set(((DeferredAwaiter) this.argument).getCompleted());
                }
                return Unit.INSTANCE;
            }
            case 4: {
                MotionEvent it = (MotionEvent) obj;
                PointerFilter filter = (PointerFilter) this.argument;
                // 0 is MotionEvent.ACTION_DOWN
                if (it.getActionMasked() == 0) {
                    StateHolder holder = (StateHolder) this.receiver;
                    EventPredicate onTouchEvent = filter.onTouchEvent;
                    if (onTouchEvent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onTouchEvent");
                        throw null;
                    }
                    // Only a down event sets the state: Dispatching when the predicate accepts it,
                    // NotDispatching otherwise. Later events still pass through the predicate, but
                    // its result is ignored and the state is kept.
                    holder.state = ((Boolean) onTouchEvent.invoke(it)).booleanValue() ? DispatchState.Dispatching : DispatchState.NotDispatching;
                } else {
                    EventPredicate onTouchEvent = filter.onTouchEvent;
                    if (onTouchEvent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onTouchEvent");
                        throw null;
                    }
                    onTouchEvent.invoke(it);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Unit unit = Unit.INSTANCE;
                Throwable th = (Throwable) obj;
                ((DragVisitor) this.receiver).invoke(th);
                // The DragVisitor gets the cause first, then the channel is closed with that same
                // cause before its backlog is drained.
                UpdateChannel channel = (UpdateChannel) ((StateHolder) this.argument).queue;
                channel.close(th, false);
                // Fails every update that is still pending in the closed channel.
                Unit received;
                // The loop stops at the first tryReceive that yields no message, and non-request
                // messages are taken and dropped. A null cause is replaced by a
                // CancellationException, so each ack still completes exceptionally.
                do {
                    Object message = ChannelResults.getOrNull(channel.tryReceive());
                    if (message == null) {
                        received = null;
                    } else {
                        UpdateMessage update = (UpdateMessage) message;
                        if (update instanceof UpdateRequest) {
                            ((UpdateRequest) update).ack
                                    .completeExceptionally(th == null
                                    ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                    : th);
                        }
                        received = unit;
                    }
                } while (received != null);
                return unit;
            }
            case 6: {
                PlaceScope withPlacement = (PlaceScope) obj;
                PlacedLayer layer = (PlacedLayer) this.receiver;
                DragVisitor layerBlock = ((LayerOwner) this.argument).layerBlock;
                // Placement is begun for the layer before it is placed at its own position plus a
                // zero offset, using the owner's layerBlock.
                PlaceScope.beginPlacement(withPlacement, layer);
                layer.placeAt(Offsets.add(0L, layer.position), 0.0f, layerBlock);
                return Unit.INSTANCE;
            }
            default: {
                ViewOwners owners = (ViewOwners) obj;
                ComposableContent content = (ComposableContent) this.argument;
                CompositionWrapper wrapper = (CompositionWrapper) this.receiver;
                // A disposed wrapper ignores new content entirely. Otherwise the content is stored
                // first, so it is kept whichever path follows.
                if (!wrapper.disposed) {
                    LifecycleOwner owner = owners.lifecycleOwner;
                    View view = owners.view;
                    LifecycleRef lifecycle = owner.getLifecycle();
                    wrapper.lastContent = content;
                    if (wrapper.addedLifecycle == null) {
                        // The observer is added directly only when running on the looper of the
                        // view's handler; from any other thread the work is posted to the view as
                        // a task.
                        if (!Intrinsics.areEqual(Looper.myLooper(), view.getHandler().getLooper())) {
                            view.post(new ServiceConnectTask(15, wrapper, lifecycle));
                        } else {
                            wrapper.addedLifecycle = lifecycle;
                            lifecycle.addObserver(wrapper);
                        }
                    } else if (((TrackedLifecycle) lifecycle).currentState.isAtLeast(LifecycleState.CREATED)) {
                        // Reached only when a lifecycle was already added and is at least CREATED;
                        // below that, only lastContent changes.
                        ContentComposition composition = wrapper.original;
                        ContentBlock block = new ContentBlock(wrapper, owners, content);
                        composition.setContent(new KeyedLambda(-1723985096, true, block));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
