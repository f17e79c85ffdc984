/*
 * Implements one step of the friend-details actions as a function from Boolean to Observable, with
 * kind choosing the step. Kinds 0 and 2 put blocking and removal behind a parental-control request
 * when parentControlEnabled is set. Kinds 1 and 3 build the block/unblock and remove-friend flows
 * and pipe them through PersonInfoActions. Kind 4 shows the block or unblock dialog. Kind 5 and
 * every other value bind a parent account when parental control is on. Kind 1 reuses this class by
 * creating a kind-4 step and feeding it a relation flag, so the input Boolean is not always a
 * permission result.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment$removeFriend$2$1;
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment$toggleBlock$2$1$1;
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment$toggleBlock$2$1$2;
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment$toggleBlock$2$1$3;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class FriendDetailsStep implements Function1 {
    public final int kind;
    public final boolean parentControlEnabled;
    public final RelationFriendDetailsFragment fragment;

    /**
     * Both constructors store the same three fields and differ only in parameter order.
     */
    public FriendDetailsStep(RelationFriendDetailsFragment fragment, boolean parentControlEnabled, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.parentControlEnabled = parentControlEnabled;
    }

    public FriendDetailsStep(boolean parentControlEnabled, RelationFriendDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.parentControlEnabled = parentControlEnabled;
        this.fragment = fragment;
    }

    public final Object invoke(Object value) {
        Boolean granted = (Boolean) value;
        Object source;
        switch (kind) {
            case 0:
                Object slot = RelationFriendDetailsFragment.friendActions;
                // getClass throws NullPointerException for a null input; every branch does this
                // before using the value.
                granted.getClass();

                // Without parental control, the step passes straight through with true.
                if (parentControlEnabled) {
                    source = ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.BlockParent);
                } else {
                    source = Observable.just(true);
                }

                return source;
            case 1:
                slot = RelationFriendDetailsFragment.friendActions;
                granted.getClass();

                ServerFriend friend = fragment.getServerFriend();
                // Emits true only when a server friend exists with relation type 16; with no
                // friend loaded it emits false.
                Observable single = Observable.just(friend != null && friend.getRelationType() == 16);
                // The flag becomes the kind-4 input, so relation type 16 opens the unblock dialog
                // and anything else opens the block dialog.
                FriendDetailsStep step = new FriendDetailsStep(fragment, parentControlEnabled, 4);
                FunctionWrapper mapper = new FunctionWrapper(12, step);
                Observable blockedFriendSingle = single.flatMap(mapper);
                PersonInfoActions actions = new PersonInfoActions(fragment, 19);
                mapper = new FunctionWrapper(13, actions);
                // Wraps the flatMapped dialog stream with a FunctionWrapper over PersonInfoActions
                // code 19; kind 3 does the same with code 21.
                return new ObservableSourceOperator(blockedFriendSingle, mapper, 5);
            case 2:
                slot = RelationFriendDetailsFragment.friendActions;
                granted.getClass();

                if (parentControlEnabled) {
                    // Same gate as kind 0, but reported with the RemoveParent source.
                    source = ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.RemoveParent);
                } else {
                    source = Observable.just(true);
                }

                return source;
            case 3:
                slot = RelationFriendDetailsFragment.friendActions;
                granted.getClass();

                ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(fragment);
                dialogBuilder.title = fragment.getString(R.string.title_remove_friend, fragment.getFriendName());
                dialogBuilder.message = fragment.getString(R.string.prompt_remove_friend);
                dialogBuilder.positiveText = fragment.getString(R.string.Remove);
                dialogBuilder.negativeText = fragment.getString(R.string.Cancel);
                // The positive button carries parentControlEnabled into the remove action.
                dialogBuilder.positiveClickFunction = new JTRelationFriendDetailsFragment$removeFriend$2$1(parentControlEnabled, fragment);
                // The dialog is exposed as an Observable before it is wrapped.
                Observable dialogSingle = DialogBuilderKt.toSingle(dialogBuilder);
                actions = new PersonInfoActions(fragment, 21);
                mapper = new FunctionWrapper(14, actions);
                return new ObservableSourceOperator(dialogSingle, mapper, 5);
            case 4:
                slot = RelationFriendDetailsFragment.friendActions;
                granted.getClass();

                // A false input builds the block confirmation and a true input builds the unblock
                // choice; when reached through kind 1, true means relation type 16.
                if (!granted) {
                    StringBuilder message = new StringBuilder();
                    friend = fragment.getServerFriend();
                    // Relation type 13 frames the prompt with two extra lines: for type 13 the
                    // message is the remove warning, the block prompt and the remove prompt on
                    // three lines, and otherwise the block prompt alone.
                    if (friend != null && friend.getRelationType() == 13) {
                        message.append(fragment.getString(R.string.prompt_block_friend_remove, fragment.getFriendName()));
                        message.append("\n");
                    }

                    message.append(fragment.getString(R.string.prompt_block_friend_im, fragment.getFriendName()));
                    // The friend is looked up again, so the closing line follows the current
                    // relation type.
                    friend = fragment.getServerFriend();
                    if (friend != null && friend.getRelationType() == 13) {
                        message.append("\n");
                        message.append(fragment.getString(R.string.prompt_remove_friend));
                    }

                    dialogBuilder = new ConfirmDialogBuilder(fragment);
                    dialogBuilder.title = fragment.getString(R.string.title_block_friend, fragment.getFriendName());
                    dialogBuilder.message = message.toString();
                    dialogBuilder.positiveText = fragment.getString(R.string.block_friend);
                    dialogBuilder.negativeText = fragment.getString(R.string.Cancel);
                    // Confirming the block also receives parentControlEnabled.
                    dialogBuilder.positiveClickFunction = new JTRelationFriendDetailsFragment$toggleBlock$2$1$1(parentControlEnabled, fragment);
                    return DialogBuilderKt.toSingle(dialogBuilder);
                } else {
                    // The unblock dialog has no message body; it offers unblock-and-add as the
                    // positive choice and plain unblock as the neutral label.
                    dialogBuilder = new ConfirmDialogBuilder(fragment);
                    dialogBuilder.title = fragment.getString(R.string.title_unblock_friend, fragment.getFriendName());
                    dialogBuilder.positiveText = fragment.getString(R.string.unblock_and_add_friend);
                    dialogBuilder.positiveClickFunction = new JTRelationFriendDetailsFragment$toggleBlock$2$1$2(fragment);
                    dialogBuilder.negativeText = fragment.getString(R.string.Cancel);
                    String unblock = fragment.getString(R.string.unblock_friend);
                    JTRelationFriendDetailsFragment$toggleBlock$2$1$3 negativeClickFunction = new JTRelationFriendDetailsFragment$toggleBlock$2$1$3(fragment);
                    dialogBuilder.neutralText = unblock;
                    dialogBuilder.negativeClickFunction = negativeClickFunction;
                    return DialogBuilderKt.toSingle(dialogBuilder);
                }
            case 5:
                granted.getClass();

                // With parental control on, this binds a parent account: the current profile's
                // UeUid and the person id, both null-checked, are passed with an encoded key to
                // KidBindingHelper.bind.
                if (parentControlEnabled) {
                    String bindingValue = JTProfileManager.getInstance().getUeUid();
                    bindingValue.getClass();
                    slot = RelationFriendDetailsFragment.friendActions;
                    String customData = fragment.getPerson().id;
                    customData.getClass();
                    // The key is encoded from the person id joined with fixed labels; e.g. id 42
                    // gives parentAccount#parent#42 before encoding.
                    String key = KeyEncoder.encode(
                            "parentAccount" + "#" + "parent" + "#" + customData
                    );
                    String transformedString = KidBindingHelper.bind(bindingValue, customData, key);
                    KeyValueParam param = new KeyValueParam(
                            3,
                            "parentAccount",
                            transformedString
                    );
                    // KeyValueParam with code 3 and the parentAccount label is the subscribe
                    // source for the returned Observable.
                    Observable bindingSingle = Observable.create(param);
                    return bindingSingle;
                } else {
                    return Observable.just(true);
                }
            // Any kind other than 0 to 5 does exactly what kind 5 does.
            default:
                granted.getClass();
                if (parentControlEnabled) {
                    String bindingValue = JTProfileManager.getInstance().getUeUid();
                    bindingValue.getClass();
                    slot = RelationFriendDetailsFragment.friendActions;
                    String customData = fragment.getPerson().id;
                    customData.getClass();
                    String key = KeyEncoder.encode(
                            "parentAccount" + "#" + "parent" + "#" + customData
                    );
                    String transformedString = KidBindingHelper.bind(bindingValue, customData, key);
                    KeyValueParam param = new KeyValueParam(
                            3,
                            "parentAccount",
                            transformedString
                    );
                    Observable bindingSingle = Observable.create(param);
                    return bindingSingle;
                } else {
                    return Observable.just(true);
                }
        }
    }
}
