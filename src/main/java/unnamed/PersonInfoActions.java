/*
 * Routes the click, predicate and follow-up callbacks of a friend details screen through one
 * Function1, switching on a stored integer. Several branches build RxJava chains that wrap new
 * instances of this class with other ids, so one step's output feeds another: 3 feeds 13, 7 feeds
 * 14, 15 feeds 16, 24 feeds 18, 19 feeds 22 and 21 feeds 23. Every branch reads its state from the
 * held RelationFriendDetailsFragment through getPerson, getServerFriend, getBinding and its
 * context. No branch keeps state in this object. Branches that only cause side effects return
 * Unit.INSTANCE.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import androidx.core.os.BundleKt;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.GroupPickerFunction;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.Unit;

/**
 * One Function1 serves many callbacks of RelationFriendDetailsFragment, and actionId picks the
 * branch. The argument type depends on the branch: View, Boolean, Person, String, Throwable,
 * Observable or BenefitVideoEffectsData. The result is unit, a Boolean, a Single or a ServerFriend.
 */
public final class PersonInfoActions implements Function1 {
    /**
     * Selects the switch branch in invoke. Values 0 through 26 have their own cases, and any other
     * value runs the default branch.
     */
    public final int actionId;
    /**
     * Source of all data and UI access. It is also passed to the nested instances built by the
     * chaining branches.
     */
    public final RelationFriendDetailsFragment fragment;

    public PersonInfoActions(RelationFriendDetailsFragment relationFriendDetailsFragment, int i) {
        this.actionId = i;
        this.fragment = relationFriendDetailsFragment;
    }

    /**
     * The caller must pass the argument type the chosen branch casts to. A mismatch throws
     * ClassCastException before any work is done.
     */
    @Override
    public final Object invoke(Object obj) {
        boolean z = false;
        final RelationFriendDetailsFragment relationFriendDetailsFragment = this.fragment;
        int i = this.actionId;
        // The RxJava empty action and empty consumer act as the error and completion handlers of
        // each ObservedSingle built below, so failures and completion there are ignored.
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // Opens the chat with the shown person. Inside MainSupportActivity the chat fragment
            // is pushed onto the details stack only when PersonGuard does not restrict the person,
            // and a restricted person gets no response. Any other host activity goes through
            // ChatEntry.open and skips the restriction check.
            case 0:
                final View view = (View) obj;
                DelegatedProperties properties = RelationFriendDetailsFragment.delegatedProperties;
                FragmentActivity requireActivity = relationFriendDetailsFragment.requireActivity();
                Objects.requireNonNull(requireActivity);
                if (requireActivity instanceof MainSupportActivity) {
                    if (!PersonGuard.isRestricted(requireActivity, relationFriendDetailsFragment.getPerson())) {
                        BaseFragment2 relationDetailsFragment = relationFriendDetailsFragment.getRelationDetailsFragment();
                        ChatSupportFragment.Companion permissionHelper = ChatSupportFragment.Companion;
                        Person person = relationFriendDetailsFragment.getPerson();
                        permissionHelper.getClass();
                        relationDetailsFragment.start(ChatSupportFragment.getNewFragment(person), 2);
                    }
                } else {
                    ChatEntry.open(requireActivity, relationFriendDetailsFragment.getPerson(), 6);
                }
                return unit;
            // Starts FragmentSuspendAction(23) in the view lifecycle's coroutine scope. The job is
            // therefore cancelled when the fragment's view is destroyed.
            case 1:
                final View view2 = (View) obj;
                DelegatedProperties properties2 = RelationFriendDetailsFragment.delegatedProperties;
                LifecycleHost viewLifecycleOwner = relationFriendDetailsFragment.getViewLifecycleOwner();
                Objects.requireNonNull(viewLifecycleOwner);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FragmentSuspendAction(relationFriendDetailsFragment, null, 23));
                return unit;
            // Predicate that is true only when a server friend exists and has a non-empty avatar
            // URL. For example, a null friend or an avatar URL of "" gives false.
            case 2:
                View view3 = (View) obj;
                DelegatedProperties properties3 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view3);
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                String avatarUrl = serverFriend != null ? serverFriend.getAvatarUrl() : null;
                if (avatarUrl == null || avatarUrl.length() == 0) {
                    z = true;
                }
                return Boolean.valueOf(!z);
            // Emits a single TRUE and hands it to action 13, which opens the phone popup menu.
            // Wrapping the step in an observable lets the caller subscribe to it like the other
            // chained branches.
            case 3:
                View view4 = (View) obj;
                DelegatedProperties properties4 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view4);
                Observable justSingle = Observable.just(Boolean.TRUE);
                PersonInfoActions phoneMenuAction = new PersonInfoActions(relationFriendDetailsFragment, 13);
                ConsumerAdapter phoneMenuConsumer = new ConsumerAdapter(phoneMenuAction, 20);
                return new ObservedSingle(justSingle, phoneMenuConsumer, emptyConsumer, emptyAction);
            // Pushes a PersonDetailsFragment onto the details stack. The person is stored under
            // the argument key "arg_person", the key that fragment reads back.
            case 4:
                final View view5 = (View) obj;
                DelegatedProperties properties5 = RelationFriendDetailsFragment.delegatedProperties;
                BaseFragment2 relationDetailsFragment2 = relationFriendDetailsFragment.getRelationDetailsFragment();
                PersonDetailsFragment personDetailsFragment = new PersonDetailsFragment();
                final Person person2 = relationFriendDetailsFragment.getPerson();
                personDetailsFragment.setArguments(BundleKt.bundleOf(new Pair("arg_person", person2)));
                relationDetailsFragment2.start(personDetailsFragment);
                return unit;
            // Pushes the ringtone and notification settings screen for the person, tagged with
            // "from" = "im". It fails fast when getPerson returns null.
            case 5:
                final View view6 = (View) obj;
                DelegatedProperties properties6 = RelationFriendDetailsFragment.delegatedProperties;
                BaseFragment2 relationDetailsFragment3 = relationFriendDetailsFragment.getRelationDetailsFragment();
                Person person3 = relationFriendDetailsFragment.getPerson();
                Objects.requireNonNull(person3);
                ImRingtoneNotificationFragment imRingtoneNotificationFragment = new ImRingtoneNotificationFragment();
                imRingtoneNotificationFragment.setArguments(BundleKt.bundleOf(new Pair("person", person3), new Pair("from", "im")));
                relationDetailsFragment3.start(imRingtoneNotificationFragment);
                return unit;
            // Starts a one-item chain of a triple (details fragment, person built from the server
            // friend, null) and hands it to GroupPickerFunction(0). The caller subscribes to the
            // returned observable.
            case 6:
                View view7 = (View) obj;
                DelegatedProperties properties7 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view7);
                JTRelationDetailsSupportFragment relationDetailsFragment4 = relationFriendDetailsFragment.getRelationDetailsFragment();
                Person person4 = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                return Observable.just(new Pair3(relationDetailsFragment4, person4, null)).chain(new GroupPickerFunction(0));
            // Shows a share picker in the child fragment manager under the tag "type_share". The
            // picked result goes through ResultMapper(24), and action 14 then sends a name card to
            // the picked person.
            case 7:
                View view8 = (View) obj;
                DelegatedProperties properties8 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view8);
                FragmentManager childFragmentManager = relationFriendDetailsFragment.getChildFragmentManager();
                Observable sharePicker = RxDialogs.showPicker(new SharePickerDialog(childFragmentManager, "type_share", 1));
                ResultMapper shareMapper = new ResultMapper(24);
                Observable pickedShare = sharePicker.chain(new FunctionAdapter(8, shareMapper));
                PersonInfoActions shareAction = new PersonInfoActions(relationFriendDetailsFragment, 14);
                ConsumerAdapter shareConsumer = new ConsumerAdapter(shareAction, 22);
                return new ObservedSingle(pickedShare, shareConsumer, emptyConsumer, emptyAction);
            // A server friend with relation type 16 toggles the block state at once. Every other
            // case, a missing server friend included, goes through RelationActions.confirm, with
            // DetailsCallback 2 and 3 as its two outcomes.
            case 8:
                View view9 = (View) obj;
                DelegatedProperties properties9 = RelationFriendDetailsFragment.delegatedProperties;
                ServerFriend serverFriend2 = relationFriendDetailsFragment.getServerFriend();
                if (serverFriend2 != null && serverFriend2.getRelationType() == 16) {
                    relationFriendDetailsFragment.toggleBlock();
                } else {
                    RelationActions.confirm(relationFriendDetailsFragment, relationFriendDetailsFragment.getPerson(), relationFriendDetailsFragment, new DetailsCallback(relationFriendDetailsFragment, 2), new DetailsCallback(relationFriendDetailsFragment, 3)).run();
                }
                return unit;
            // Previews the friend's avatar, animating from the avatar view in the binding. The
            // server friend and its avatar URL must both be non-null, or this throws
            // NullPointerException. Branch 2 is the check that the URL is present and non-empty.
            case 9:
                View view10 = (View) obj;
                DelegatedProperties properties10 = RelationFriendDetailsFragment.delegatedProperties;
                ServerFriend serverFriend3 = relationFriendDetailsFragment.getServerFriend();
                Objects.requireNonNull(serverFriend3);
                String avatarUrl2 = serverFriend3.getAvatarUrl();
                AvatarSource avatarSource = new AvatarSource(Objects.requireNonNull(avatarUrl2));
                AvatarView avatarView = relationFriendDetailsFragment.getBinding().avatarView;
                Objects.requireNonNull(avatarView);
                new AvatarPreviewTask(relationFriendDetailsFragment, avatarSource, avatarView, null).run();
                return unit;
            // Branches 10 and 11 behave the same: both open the friend profile for the current
            // person.
            case 10:
                View view11 = (View) obj;
                DelegatedProperties properties11 = RelationFriendDetailsFragment.delegatedProperties;
                FriendProfileLauncher profileLauncher = RelationFriendDetailsFragment.FriendProfileFragment.companion;
                Person person5 = relationFriendDetailsFragment.getPerson();
                profileLauncher.getClass();
                FriendProfileLauncher.open(relationFriendDetailsFragment, person5);
                return unit;
            case 11:
                View view12 = (View) obj;
                DelegatedProperties properties12 = RelationFriendDetailsFragment.delegatedProperties;
                FriendProfileLauncher profileLauncher2 = RelationFriendDetailsFragment.FriendProfileFragment.companion;
                Person person6 = relationFriendDetailsFragment.getPerson();
                profileLauncher2.getClass();
                FriendProfileLauncher.open(relationFriendDetailsFragment, person6);
                return unit;
            // Predicate that is true when PersonGuard does not restrict the person in the current
            // context. Branch 20 is the same check.
            case 12:
                View view13 = (View) obj;
                DelegatedProperties properties13 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view13);
                Context requireContext = relationFriendDetailsFragment.requireContext();
                Objects.requireNonNull(requireContext);
                if (!PersonGuard.isRestricted(requireContext, relationFriendDetailsFragment.getPerson())) {
                    z = true;
                }
                return Boolean.valueOf(z);
            // The Boolean from branch 3 is ignored. The branch formats the friend's contact text
            // and anchors the menu_phone popup on the phone view. That text goes to
            // PhoneMenuListener, so the menu acts on the formatted value, not on the raw field.
            case 13:
                final Boolean bool = (Boolean) obj;
                DelegatedProperties properties14 = RelationFriendDetailsFragment.delegatedProperties;
                ServerFriend serverFriend4 = relationFriendDetailsFragment.getServerFriend();
                Objects.requireNonNull(serverFriend4);
                final String formatPhoneOrEmail = DurationFormatter.formatContact(serverFriend4);
                Context requireContext2 = relationFriendDetailsFragment.requireContext();
                VectorCompatTextView phoneView = relationFriendDetailsFragment.getBinding().phoneView;
                ActionPopupMenu actionPopupMenu = new ActionPopupMenu(requireContext2, phoneView);
                int i5 = R.menu.menu_phone;
                actionPopupMenu.inflate(i5);
                actionPopupMenu.prepare();
                actionPopupMenu.listener = new PhoneMenuListener(8, relationFriendDetailsFragment, formatPhoneOrEmail);
                actionPopupMenu.show();
                return unit;
            // Receives the person picked in branch 7. It builds a name-card log that pairs that
            // person with this friend, then sends it through ChatMessageSender.sendRead with true.
            case 14:
                Person person7 = (Person) obj;
                DelegatedProperties properties15 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(person7);
                ChatMessageSender.sendRead(CallLogUtilsKt.createNameCardLog(person7, Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend())), true);
                return unit;
            case 15:
                View view14 = (View) obj;
                DelegatedProperties properties16 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view14);
                // This is the permission check for a call. Its result passes through
                // ResultMapper(25) inside ObservableFilter, then action 16 places the call. Branch
                // 24 follows the same shape with the video check and action 18.
                Observable audioCheck = PermissionChecker.INSTANCE.checkForCall(relationFriendDetailsFragment);
                ResultMapper audioMapper = new ResultMapper(25);
                ConsumerAdapter audioCheckConsumer = new ConsumerAdapter(audioMapper, 23);
                // ObservableFilter passes on only the permission results that the
                // ResultMapper-backed predicate accepts. A refused check therefore never reaches
                // the call step.
                ObservableFilter audioChecked = new ObservableFilter(audioCheck, audioCheckConsumer);
                PersonInfoActions audioCallAction = new PersonInfoActions(relationFriendDetailsFragment, 16);
                ConsumerAdapter audioCallConsumer = new ConsumerAdapter(audioCallAction, 24);
                return new ObservedSingle(audioChecked, audioCallConsumer, emptyConsumer, emptyAction);
            // Places the call once the branch 15 check has passed. It uses a Person converted from
            // the server friend when one exists, or falls back to getPerson. The flag is false
            // here and true in branch 18, which follows the video check, and both pass
            // "info_button" as the origin.
            case 16:
                BenefitVideoEffectsData benefitVideoEffectsData = (BenefitVideoEffectsData) obj;
                DelegatedProperties properties17 = RelationFriendDetailsFragment.delegatedProperties;
                Context requireContext3 = relationFriendDetailsFragment.requireContext();
                Objects.requireNonNull(requireContext3);
                ServerFriend serverFriend5 = relationFriendDetailsFragment.getServerFriend();
                CallLauncher.call(requireContext3, serverFriend5 != null ? Person.fromServerFriend(serverFriend5) : relationFriendDetailsFragment.getPerson(), false, "info_button");
                return unit;
            // Applies a new display name. The edit is made on the object returned by the
            // database's copyOf, whose note is set to NameFormatter.sortKey of the new name. That
            // edited object is the branch's result, so the caller decides what to do with it.
            case 17:
                String str = (String) obj;
                DelegatedProperties properties18 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(str);
                LocalDatabase database = RealmHelper.getInstance();
                ServerFriend serverFriend6 = relationFriendDetailsFragment.getServerFriend();
                Objects.requireNonNull(serverFriend6);
                ServerFriend serverFriend7 = (ServerFriend) database.copyOf(serverFriend6);
                serverFriend7.setName(str);
                serverFriend7.setNote(NameFormatter.sortKey(str));
                return serverFriend7;
            case 18:
                BenefitVideoEffectsData benefitVideoEffectsData2 = (BenefitVideoEffectsData) obj;
                DelegatedProperties properties19 = RelationFriendDetailsFragment.delegatedProperties;
                Context requireContext4 = relationFriendDetailsFragment.requireContext();
                Objects.requireNonNull(requireContext4);
                ServerFriend serverFriend8 = relationFriendDetailsFragment.getServerFriend();
                CallLauncher.call(requireContext4, serverFriend8 != null ? Person.fromServerFriend(serverFriend8) : relationFriendDetailsFragment.getPerson(), true, "info_button");
                return unit;
            // Adds branch 22 to the given observable through FunctionAdapter(15). Branch 22 shows
            // the network-error dialog, so a failure in the chain can offer the user a retry.
            // Branch 21 does the same with branch 23.
            case 19:
                Observable single = (Observable) obj;
                DelegatedProperties properties20 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(single);
                PersonInfoActions retryAction = new PersonInfoActions(relationFriendDetailsFragment, 22);
                return single.chain(new FunctionAdapter(15, retryAction));
            case 20:
                View view15 = (View) obj;
                DelegatedProperties properties21 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view15);
                Context requireContext5 = relationFriendDetailsFragment.requireContext();
                Objects.requireNonNull(requireContext5);
                if (!PersonGuard.isRestricted(requireContext5, relationFriendDetailsFragment.getPerson())) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 21:
                Observable single2 = (Observable) obj;
                DelegatedProperties properties22 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(single2);
                PersonInfoActions retryAction2 = new PersonInfoActions(relationFriendDetailsFragment, 23);
                return single2.chain(new FunctionAdapter(16, retryAction2));
            // Builds a confirm dialog with the network-error message and OK and Cancel buttons.
            // withDefault supplies FALSE as its fallback result, and the answer is then
            // transformed through ResultMapper(28). Branch 23 is the same except that it uses
            // ResultMapper(29) and adapter 18.
            case 22:
                Throwable th = (Throwable) obj;
                DelegatedProperties properties23 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(th);
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(relationFriendDetailsFragment);
                confirmDialogBuilder.message = relationFriendDetailsFragment.getString(R.string.Please_check_the_network_and_try_again);
                confirmDialogBuilder.positiveText = relationFriendDetailsFragment.getString(R.string.OK);
                confirmDialogBuilder.negativeText = relationFriendDetailsFragment.getString(R.string.Cancel);
                Observable dialogResult = RxDialogs.withDefault(RxDialogs.show(confirmDialogBuilder), Boolean.FALSE);
                ResultMapper dialogMapper = new ResultMapper(28);
                return dialogResult.transform(new FunctionAdapter(17, dialogMapper));
            case 23:
                Throwable th2 = (Throwable) obj;
                DelegatedProperties properties24 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(th2);
                ConfirmDialogBuilder confirmDialogBuilder2 = new ConfirmDialogBuilder(relationFriendDetailsFragment);
                confirmDialogBuilder2.message = relationFriendDetailsFragment.getString(R.string.Please_check_the_network_and_try_again);
                confirmDialogBuilder2.positiveText = relationFriendDetailsFragment.getString(R.string.OK);
                confirmDialogBuilder2.negativeText = relationFriendDetailsFragment.getString(R.string.Cancel);
                Observable dialogResult2 = RxDialogs.withDefault(RxDialogs.show(confirmDialogBuilder2), Boolean.FALSE);
                ResultMapper dialogMapper2 = new ResultMapper(29);
                return dialogResult2.transform(new FunctionAdapter(18, dialogMapper2));
            // Mirrors branch 15 for a video call. The video permission check is filtered through
            // ResultMapper(27), and branch 18 then starts the call with the video flag set.
            case 24:
                View view16 = (View) obj;
                DelegatedProperties properties25 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(view16);
                Observable videoCheck = PermissionChecker.INSTANCE.checkForVideoCall(relationFriendDetailsFragment);
                ResultMapper videoMapper = new ResultMapper(27);
                ConsumerAdapter videoCheckConsumer = new ConsumerAdapter(videoMapper, 26);
                ObservableFilter videoChecked = new ObservableFilter(videoCheck, videoCheckConsumer);
                PersonInfoActions videoCallAction = new PersonInfoActions(relationFriendDetailsFragment, 18);
                ConsumerAdapter videoCallConsumer = new ConsumerAdapter(videoCallAction, 27);
                return new ObservedSingle(videoChecked, videoCallConsumer, emptyConsumer, emptyAction);
            // Refreshes the friend's Person in GlobalScope, so the work is not cancelled with the
            // fragment. extraInfo is cleared first. The refresh uses mode 1 here and mode 0 in
            // branch 26, and the launched Job is returned.
            case 25:
                Boolean bool2 = (Boolean) obj;
                DelegatedProperties properties26 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(bool2);
                Person person8 = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                person8.extraInfo = null;
                AppDispatcher mainDispatcher = AppDispatchers.MAIN;
                return kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PersonRefreshAction(person8, null, 1));
            case 26:
                Boolean bool3 = (Boolean) obj;
                DelegatedProperties properties27 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(bool3);
                Person person9 = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                person9.extraInfo = null;
                AppDispatcher mainDispatcher2 = AppDispatchers.MAIN;
                return kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PersonRefreshAction(person9, null, 0));
            // Reached by any id outside 0 to 26. It runs the same refresh as branch 25 with mode
            // 1, but it leaves extraInfo in place.
            default:
                Boolean bool4 = (Boolean) obj;
                DelegatedProperties properties28 = RelationFriendDetailsFragment.delegatedProperties;
                Objects.requireNonNull(bool4);
                Person person10 = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                AppDispatcher mainDispatcher3 = AppDispatchers.MAIN;
                return kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PersonRefreshAction(person10, null, 1));
        }
    }
}
