/*
 * Routes one view click to one of several screen actions, picked by the actionType fixed at
 * construction. target is usually the fragment, dialog, view holder or Function1 that acts, and
 * payload is the data it acts on. Each case casts both fields, does its work and returns, so cases
 * never fall through. Some cases open UI, such as a text detail dialog or a popup menu. Others
 * start a reactive add-friend request, pass the payload to a callback, set a share result, or hand
 * a call log row or benefit card to its handler.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.MessageAdapter;

import com.cyvabex.databinding.FragmentInviteInfoBinding;
import com.zenrimex.cyvabex.theme.ThemeBean;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.dialog.RxTextDetail;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.dialog.ActionDialogArgs;
import com.zenrimex.cyvabex.dialog.JTShareDialogFragment;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.ui.MomentListAdapter;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;
import android.view.MenuInflater;
import com.zenrimex.cyvabex.view.JTFamilySensitiveGroupHeaderLayout;
import com.cyvabex.kids.android.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;

// Shared click listener; actionType selects which screen's handler runs.
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Values 0-3, 9, 10, 11 and 13 select a case; any other value throws.
     * target and payload must have the types that case casts to, or onClick throws
     * ClassCastException.
     */
    public final int actionType;
    /**
     * The object a case calls into; which type it must be depends on actionType.
     */
    public final Object target;
    /**
     * The data handed to target, for example a message string, a view binding, an IconItem, a
     * ThemeBean or a ChatSupportFragment.
     */
    public final Object payload;

    /**
     * Fields are stored unchecked, so a bad actionType or mismatched object only fails when a
     * click arrives.
     */
    public ActionClickListener3(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                androidx.fragment.app.Fragment conferenceFragment = (androidx.fragment.app.Fragment) target;
                String message = (String) payload;
                // getClass() only forces a NullPointerException here when target is null, before
                // any dialog is built.
                conferenceFragment.getClass();
                // The full title shows in the text detail dialog.
                new RxTextDetail.Builder(conferenceFragment).setContent(message).build().request().subscribe();
                return;
            case 1:
                FeedbackNavFragment feedbackNavFragment = (FeedbackNavFragment) target;
                ViewFeedbackMediaAddBinding viewFeedbackMediaAddBinding = (ViewFeedbackMediaAddBinding) payload;
                // The binding's root view is the popup anchor, and the getClass() call after it
                // rejects a null root.
                View anchor = viewFeedbackMediaAddBinding.getRoot();
                anchor.getClass();
                Context context = feedbackNavFragment.requireContext();
                ActionPopupMenu actionPopupMenu = new ActionPopupMenu(context, anchor);
                // Items are inflated into the popup's own menu before prepare() and show() run, so
                // the popup has its items by then.
                new MenuInflater(context).inflate(R.menu.menu_feedback_media_add, actionPopupMenu.menu);
                actionPopupMenu.prepare();
                // Two separate FeedbackMenuListener instances, both bound to the same fragment,
                // serve as the item click listener and the dismiss listener.
                actionPopupMenu.itemClickListener = new FeedbackMenuListener(feedbackNavFragment);
                actionPopupMenu.dismissListener = new FeedbackMenuListener(feedbackNavFragment);
                actionPopupMenu.show();
                return;
            case 2:
                InviteInfoDialog inviteInfoDialog = (InviteInfoDialog) target;
                FragmentInviteInfoBinding binding = (FragmentInviteInfoBinding) payload;
                Person person = inviteInfoDialog.person;
                // person must be set before this click. If it is not, Intrinsics throws
                // UninitializedPropertyAccessException naming "person", and the throw that follows
                // only ends the branch.
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                // The two InviteActionCallback objects share the binding and dialog and differ
                // only by index, 0 and 1.
                Observable deObservable = new RxAddFriend(inviteInfoDialog).addFriend(person, inviteInfoDialog, new InviteActionCallback(binding, inviteInfoDialog, 0), new InviteActionCallback(binding, inviteInfoDialog, 1));
                IndexedAction action = new IndexedAction(inviteInfoDialog, 28);
                ActionListener listener = new ActionListener(action, 5);
                // ObservableDoOnEach runs listener on each emitted item, with an empty error
                // consumer and empty complete and after-terminate actions. Nothing reaches the
                // add-friend observable until subscribe() is called.
                new ObservableDoOnEach(deObservable, listener, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                return;
            case 3:
                ((Function1) target).invoke((IconItem) payload);
                return;
            case 9:
                JTShareDialogFragment jTShareDialogFragment = (JTShareDialogFragment) target;
                JTShareDialogFragment.JTAction jTAction = (JTShareDialogFragment.JTAction) payload;
                ActionDialogArgs actionDialogArgs = JTShareDialogFragment.companion;
                // Only the action's id goes to setResultAction.
                jTShareDialogFragment.setResultAction(jTAction.actionId);
                return;
            case 10:
                RecyclerView.ViewHolder callLogRewardViewHolder = (RecyclerView.ViewHolder) target;
                ChatSupportFragment chatFragment = (ChatSupportFragment) payload;
                // Only a holder bound by a MessageAdapter is handled; any other adapter, or none,
                // makes the click do nothing.
                RecyclerView.Adapter bindingAdapter = callLogRewardViewHolder.getBindingAdapter();
                MessageAdapter recyclerViewAdapter = null;
                if (bindingAdapter instanceof MessageAdapter) {
                    recyclerViewAdapter = (MessageAdapter) bindingAdapter;
                }
                if (recyclerViewAdapter == null) {
                    return;
                }
                // The item at the holder's bound position is cast to CallLog, and a null item also
                // ends the click with no action.
                CallLog log = (CallLog) recyclerViewAdapter.getItem(callLogRewardViewHolder.getBindingAdapterPosition());
                if (log == null) {
                    return;
                }
                int defaultType = 0;
                // The chat fragment and the looked-up log go to TalkiePodsActions together.
                TalkiePodsActions.handle(chatFragment, log);
                return;
            case 11:
                ((Function1) target).invoke((ThemeBean) payload);
                return;
            case 13:
                VipBenefitsFragment2 vipBenefitsFragment2 = (VipBenefitsFragment2) target;
                BenefitCardItemData data2 = (BenefitCardItemData) payload;
                Object multiTypeHelper = VipBenefitsFragment2.helper;
                // Only the card's benefit field is passed on, not the card itself.
                vipBenefitsFragment2.showBenefitDetail(data2.benefit);
                return;
            default:
                // The message carries the bad value; for example, actionType 5 gives "kind 5".
                throw new IllegalStateException("kind " + actionType);
        }
    }
}
