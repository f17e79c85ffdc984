/*
 * A Function1 whose behavior is chosen by kind, serving the moment detail screen. Kind 0 takes a
 * popup action event and returns an Observable for the like, reply, delete-with-confirmation or
 * emoji-picker flow. Kind 1 is created as the step after delete confirmation; it reloads the
 * moment by id and flat-maps the result through MomentPublishMapper. Any other kind receives a
 * Disposable and opens a reply to the moment with no target comment. The two-argument constructor
 * always produces kind 1.
 */
package unnamed;



import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.cyvabex.kids.android.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.moment.db.Moment;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class MomentsActionHandler implements Function1 {

    public final Moment model;
    public final MomentDetailFragment owner;
    /**
     * 0 handles action events, 1 handles a Boolean after delete confirmation, and anything else
     * handles a Disposable.
     */
    public final int kind;

    public MomentsActionHandler(Moment model, MomentDetailFragment owner) {
        this.kind = 1;
        this.model = model;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        EventLogger logger;

        switch (this.kind) {
            case 0:
                MomentActionEvent event = (MomentActionEvent) obj;
                logger = MomentDetailFragment.Companion;
                event.getClass();
                PopupWindowDelegate popup = event.popupDelegate;
                int type = event.actionType;
                // Types 1, 3 and 6 dismiss the popup first; every other type leaves it open and
                // takes the emoji picker path.
                if (type == 1) {
                    popup.dismiss();
                    String id = event.momentId;
                    id.getClass();
                    return owner.likeMoment(model, id);
                } else if (type != 3) {
                    if (type != 6) {
                        EmojiPickerDialogFragment.Companion.getClass();
                        // Emits the child fragment holder tagged "moment" and flat-maps it into
                        // the emoji action built from this event.
                        Observable holder = PollHelper.createChildFragmentHolder(owner, "moment");
                        SwitchingLambda emojiAction = new SwitchingLambda(event, owner, model, 2);
                        return holder.flatMap(new MomentFunction(1, emojiAction));
                    } else {
                        popup.dismiss();
                        List trackers = MomentTracker.TRACKERS;
                        Analytics.track("newMomentsDelete_page", "from", "momentsDetail", "type", "moments");
                        ConfirmDialogBuilder v = new ConfirmDialogBuilder(owner);
                        v.message = owner.getString(R.string.Delete_this_moment);
                        v.positiveText = owner.getString(R.string.Delete);
                        v.negativeText = owner.getString(R.string.Cancel);
                        // The confirmation Observable gets a FALSE default; each result runs
                        // confirmAction, then must pass filterAction before reaching the kind-1
                        // handler.
                        Observable confirmResult = DialogBuilderKt.withDefault(DialogBuilderKt.observe(v), Boolean.FALSE);
                        MomentActionFunction onConfirm = new MomentActionFunction(owner, 7);
                        DeferredAction confirmAction = new DeferredAction(7, onConfirm);
                        Action sch = Functions.EMPTY_ACTION;
                        Consumer err = Functions.emptyConsumer();
                        ObservableDoOnEach confirmed = new ObservableDoOnEach(confirmResult, confirmAction, err, sch, sch);
                        MomentActionFunction confirmFilter = new MomentActionFunction(8);
                        DeferredAction filterAction = new DeferredAction(8, confirmFilter);
                        Observable job = new ObservableFilter(confirmed, filterAction);
                        MomentsActionHandler deleteHandler = new MomentsActionHandler(model, owner);
                        ResultMapper deleteMapper = new ResultMapper(deleteHandler, 29);
                        return job.flatMap(deleteMapper);
                    }
                } else {
                    popup.dismiss();
                    // Emits a single TRUE; the DeferredAction wraps a kind-2 handler, which
                    // ignores its argument and opens the reply.
                    Observable just = Observable.just(Boolean.TRUE);
                    MomentsActionHandler replyHandler = new MomentsActionHandler(owner, model, 2);
                    DeferredAction replyAction = new DeferredAction(9, replyHandler);
                    Action sch = Functions.EMPTY_ACTION;
                    return new SubscribeChain(just, replyAction, sch, 2);
                }
            case 1:
                Boolean it = (Boolean) obj;
                logger = MomentDetailFragment.Companion;
                it.getClass();
                // The getClass call fails fast on a null id before the query is built.
                String momentId = model.getId();
                momentId.getClass();
                Observable query = MomentQueries.queryById(momentId);
                OwnerCallback ownerCallback = new OwnerCallback(owner, 8);
                DeferredAction queryAction = new DeferredAction(12, ownerCallback);
                Action sch = Functions.EMPTY_ACTION;
                Consumer err = Functions.emptyConsumer();
                // Runs the owner callback on each loaded emission before flat-mapping, with no-op
                // error and completion handlers.
                Observable loaded = new ObservableDoOnEach(query, queryAction, err, sch, sch);
                MomentPublishMapper publishMapper = new MomentPublishMapper(model, 7);
                Observable job = loaded.flatMap(new MomentFunction(4, publishMapper));
                return job;
            default:
                Disposable disposable = (Disposable) obj;
                logger = MomentDetailFragment.Companion;
                // The Disposable is not used; the reply targets the moment itself because the
                // comment is null.
                owner.replyToComment(model, null);
                return Unit.INSTANCE;
        }
    }

    public MomentsActionHandler(MomentDetailFragment owner, Moment model, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
    }

}
