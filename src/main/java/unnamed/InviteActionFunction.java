/*
 * Implements each step of joining a group from an invite preview as one Function1, with the action
 * code choosing the step. Case 5, the join tap, chains the other steps into one Observable: 6
 * sends the join request, 0 turns the invite info into a Person, 1 opens the chat, 2 restores the
 * UI on error and 3 shows an error dialog and resumes with it. The default case locks the sheet on
 * subscribe, and case 4 closes the sheet. All steps share state only through the enclosing
 * fragment.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.view.View;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class InviteActionFunction implements Function1<Object, Object> {
    /**
     * Step code; values not matched by a case run the subscribe-time locking branch.
     */
    public final int action;
    /**
     * Fragment whose views, call log and flags every step reads or changes.
     */
    public final GroupInvitePreviewFragment this$0;

    public InviteActionFunction(GroupInvitePreviewFragment groupInvitePreviewFragment, int action) {
        this.action = action;
        this.this$0 = groupInvitePreviewFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        GroupInvitePreviewFragment groupInvitePreviewFragment = this.this$0;
        switch (i) {
            case 0:
                ServerGroupInviteInfo it = (ServerGroupInviteInfo) p1;
                Object companion = GroupInvitePreviewFragment.Companion;
                Person person = Person.create(null, it.getGroupId(), it.getGroupName());
                // Uses the same "OrgInvite" type test as case 6, so the page label matches the
                // kind of join that was performed.
                person.setPreviousPage("OrgInvite".equals(groupInvitePreviewFragment.getCallLog().realmGet$type()) ? "acceptGroup" : "joinGroup");
                return person;
            case 1:
                Person it2 = (Person) p1;
                // Set before navigating, so the flag is already true by the time the chat screen
                // opens.
                groupInvitePreviewFragment.confirmed = true;
                Context context = groupInvitePreviewFragment.requireContext();
                com.zenrimex.cyvabex.utils.ExtendNavigationKt.secondaryNavToChat(context, it2, false, null);
                return unit;
            case 2:
                Throwable th = (Throwable) p1;
                Object companion2 = GroupInvitePreviewFragment.Companion;
                // Reverses the default branch's locking: the sheet can be cancelled again, close
                // is re-enabled and the join button stops loading.
                groupInvitePreviewFragment.setCancelable(true);
                groupInvitePreviewFragment.closeButton.setEnabled(true);
                groupInvitePreviewFragment.getBinding35().joinButton.stopLoading();
                return unit;
            case 3:
                Throwable e = (Throwable) p1;
                Object companion3 = GroupInvitePreviewFragment.Companion;
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(groupInvitePreviewFragment);
                confirmDialogBuilder.title = groupInvitePreviewFragment.getString(R.string.unable_to_join_the_group);
                // The network check comes first, so an offline device shows the network message
                // even when the error text names a known code. After that, substring matches on
                // the message pick the text; for example, "target_type_granted" gives the
                // already-joined message, and unknown errors fall back to the network message.
                if (!NetworkUtil.isConnected()) {
                    confirmDialogBuilder.message = groupInvitePreviewFragment.getString(R.string.Please_check_the_network_and_try_again);
                } else if (StringMatch.containsAny(e.getMessage(), "add_already_exist", "target_type_granted")) {
                    confirmDialogBuilder.message = groupInvitePreviewFragment.getString(R.string.you_have_already_joined_the_group);
                } else if (StringMatch.containsAny(e.getMessage(), "invoker_not_belong_to_org")) {
                    confirmDialogBuilder.message = groupInvitePreviewFragment.getString(R.string.member_share_group_failed_due_to_permission_denied_message);
                } else if (StringMatch.containsAny(e.getMessage(), "group_id_deleted", "org_id_invalid")) {
                    confirmDialogBuilder.message = groupInvitePreviewFragment.getString(R.string.group_does_not_exist);
                } else {
                    confirmDialogBuilder.message = groupInvitePreviewFragment.getString(R.string.Please_check_the_network_and_try_again);
                }
                confirmDialogBuilder.positiveText = groupInvitePreviewFragment.getString(R.string.OK);
                // The dialog's Observable becomes the stream the error is replaced with, so
                // subscribers see the dialog's outcome rather than the error.
                return ((Observable) DialogBuilderKt.show(confirmDialogBuilder)).flatMap(new FunctionAdapter(new ResultMapper(16), 17));
            case 4:
                View it3 = (View) p1;
                Object companion4 = GroupInvitePreviewFragment.Companion;
                groupInvitePreviewFragment.dismissSheet();
                return unit;
            case 5:
                View it4 = (View) p1;
                Object companion5 = GroupInvitePreviewFragment.Companion;
                // join, open the chat, report failures and keep the close button in sync with the request
                Observable typeSource = Observable.just(groupInvitePreviewFragment.getCallLog().realmGet$type());
                Observable joinSource = typeSource.flatMap(new FunctionAdapter(new InviteActionFunction(groupInvitePreviewFragment, 6), 18));
                Observable personSource = joinSource.map(new FunctionAdapter(new InviteActionFunction(groupInvitePreviewFragment, 0), 15));
                // Only onNext is hooked, so the chat opens once for each Person emitted and
                // nothing happens on error or completion.
                Observable chatSource = new ObservableDoOnEach(personSource, new FunctionAdapter(new InviteActionFunction(groupInvitePreviewFragment, 1), 4), emptyConsumer, emptyAction, emptyAction);
                // Runs before the resume at the next step, so the UI is unlocked before the error
                // dialog appears.
                Observable errorSource = chatSource.doOnError(new FunctionAdapter(new InviteActionFunction(groupInvitePreviewFragment, 2), 5));
                // With allowFatal false, as with onErrorResumeNext, every error is handed to case
                // 3 instead of reaching the subscriber.
                Observable resumeSource = new ObservableOnErrorNext(errorSource, new FunctionAdapter(new InviteActionFunction(groupInvitePreviewFragment, 3), 16), false);
                // Runs the default branch when the chain is subscribed, locking the sheet and
                // starting the loading state before the request goes out.
                Observable subscribeSource = new ObservableDoOnLifecycle(resumeSource, new FunctionAdapter(new InviteActionFunction(groupInvitePreviewFragment, 7), 8), emptyAction);
                // FragmentAction 18 runs once the stream completes, fails or is disposed.
                Observable finalSource = new ObservableDoFinally(subscribeSource, new FragmentAction(groupInvitePreviewFragment, 18));
                // Disposes the chain when the fragment's view is destroyed, so later steps cannot
                // touch views that no longer exist.
                finalSource.compose(groupInvitePreviewFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                return unit;
            case 6:
                String it5 = (String) p1;
                Object companion6 = GroupInvitePreviewFragment.Companion;
                // Invites of type "OrgInvite" are accepted through the group manager; any other
                // type adds the current user as a member of the group named in the call log's user
                // data.
                if ("OrgInvite".equals(it5)) {
                    return com.zenrimex.cyvabex.manager.MtcGroupManager.acceptGroupInvitation(groupInvitePreviewFragment.requireContext(), groupInvitePreviewFragment.getCallLog());
                }
                Context inviteContext = groupInvitePreviewFragment.requireContext();
                CallLog log = groupInvitePreviewFragment.getCallLog();
                ServerMember member = new ServerMember();
                member.uid = JTProfileManager.getInstance().getUeUid();
                member.name = JTProfileManager.getInstance().getNickName();
                member.relationType = 259;
                ArrayList<ServerMember> list = new ArrayList<>();
                list.add(member);
                // If parsing yields null, requireNonNull throws inside flatMap's mapper, and
                // RxJava turns that into an error that reaches cases 2 and 3.
                ServerGroupInviteInfo info = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, log.getUserData());
                Objects.requireNonNull(info);
                // The inner zip pairs the mapped member list with the group id, runs on
                // applySchedulers' threads and is flatMapped into the request. The outer zip keeps
                // only the RxSource, so the join result itself is discarded, and emission is
                // delayed by one second on the computation scheduler.
                Observable joined = Observable.zip(Observable.zip(Observable.just(list).map(new GroupFunction(22)), Observable.just(info.getGroupId()), new GroupCallback(2))
                        .compose(RxTransformers.applySchedulers()).flatMap(new GroupFunction(23)), Observable.just(new com.zenrimex.cyvabex.rx.RxSource(inviteContext, info, null)), (joinedGroup, source) -> source)
                        .delay(1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation());
                JoinConfig joinConfig = GroupJoinRepository.DEFAULT;
                // Moves emissions to the main thread, so GroupCallback 3's side effect and the UI
                // work in cases 0 and 1 run there.
                Observable observed = joined.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // Case 0 casts what it receives to ServerGroupInviteInfo, so both branches of this
                // case must emit that type for the chain to work.
                return Observable.zip(new ObservableDoOnEach(observed, new GroupCallback(3), emptyConsumer, emptyAction, emptyAction), Observable.just(info), new GroupCallback(4));
            default:
                Disposable it6 = (Disposable) p1;
                Object companion7 = GroupInvitePreviewFragment.Companion;
                // Keeps the user from dismissing the sheet or closing it while the join is
                // running; case 2 undoes all three changes.
                groupInvitePreviewFragment.setCancelable(false);
                groupInvitePreviewFragment.closeButton.setEnabled(false);
                groupInvitePreviewFragment.getBinding35().joinButton.startLoading();
                return unit;
        }
    }
}
