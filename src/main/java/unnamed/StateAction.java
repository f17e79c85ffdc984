/*
 * An action whose onError rebuilds its owner's session setup, and kind picks how. Kind 0 treats
 * the owner as a Loader and the payload as a StateReader, and acts only while a camera is
 * attached. It cancels the pending subscription, closes the deferred surface, clears the reader
 * and pipeline, then builds a new session builder from the current config and stream spec. Every
 * other kind treats the owner as a SizedPresenter and the payload as a Size. Both paths finish by
 * installing one built session and calling notifyReset.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class StateAction implements Action {
    public final int kind;
    public final Presenter owner;
    public final Object payload;

    public StateAction(Presenter owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onError(StateWriter writer, ResultCallback callback) {
        switch (this.kind) {
            case 0: {
                StateReader reader = (StateReader) this.payload;
                Loader presenter = (Loader) this.owner;
                // With no camera attached the error is ignored, so nothing is torn down or
                // rebuilt.
                if (presenter.getCamera() != null) {
                    CollectionUtils.checkMainThread();
                    // The subscription and surface are released and their fields nulled before the
                    // rebuild, so a later error does not cancel or close them a second time.
                    Subscription subscription = presenter.errorSubscription;
                    if (subscription != null) {
                        subscription.cancel();
                        presenter.errorSubscription = null;
                    }
                    SizedBase surface = presenter.deferredSurface;
                    if (surface != null) {
                        surface.close();
                        presenter.deferredSurface = null;
                    }
                    // Old state is cleared before createSessionBuilder runs, so the new builder
                    // starts from an empty pipeline.
                    reader.clear();
                    presenter.clearPipeline();
                    Object config = presenter.currentConfig;
                    StreamSpec source = presenter.streamSpec;
                    // The rebuild needs a stream spec; without one this throws
                    // NullPointerException before any new builder is made.
                    Objects.requireNonNull(source);
                    Params params = (Params) config;
                    presenter.sessionBuilder = presenter.createSessionBuilder(params, source);
                    // The list holds exactly one built session and is passed on in read-only form.
                    ArrayList list = new ArrayList(1);
                    Object built = presenter.sessionBuilder.build();
                    Objects.requireNonNull(built);
                    list.add(built);
                    presenter.updateSessions(Collections.unmodifiableList(list));
                    presenter.notifyReset();
                }
                return;
            }

            default: {
                SizedPresenter presenter = (SizedPresenter) this.owner;
                Size size = (Size) this.payload;
                // writer and callback are only null-checked on this path; the rebuild uses just
                // the presenter and the size.
                writer.getClass();
                callback.getClass();
                presenter.updateSessions(CollectionsKt.listOf(presenter.createSessionBuilder(size).build()));
                presenter.notifyReset();
                return;
            }
        }
    }
}
