/*
 * Shows the participants of a group voice or video call in a bottom sheet and opens a
 * participant's relation details page when a row is clicked. On view creation it reads a ConfQuery
 * from the arguments, queries the local Realm for the call's server group and listens for changes
 * on those results, titles the sheet with the participant count, binds the participants to a list
 * adapter, and wires click streams on the title icon, the action text and the root view, each
 * ended at the DESTROY_VIEW lifecycle event. A row click looks the group up again and fills the
 * chosen Person with page details and a member name before starting the details activity.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.jakewharton.rxbinding2.view.RxView;
import androidx.core.os.BundleCompat;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.calling.ConfCallingAdapter;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class ConfCallingDialogFragment extends BaseBottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the property reference used as the key when the binding delegate is read; index 0 is
     * the binding.
     */
    public static final PropertyReference1Impl[] delegatedProperties;
    public static final SharedCompanion Companion;
    public ConfQuery confQuery;
    /**
     * Kept as a field so onDestroyView can remove the change listener added in onViewCreated.
     */
    public RealmResults serverGroupResults;
    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();

    static {
        PropertyReference1Impl binding = new PropertyReference1Impl(ConfCallingDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentConfCallingDialogBinding;", 0);
        delegatedProperties = new PropertyReference1Impl[]{binding};
        Companion = new SharedCompanion(19);
    }

    public final FragmentConfCallingDialogBinding getBinding() {
        PropertyReference1Impl property = delegatedProperties[0];
        return (FragmentConfCallingDialogBinding) bindingProperty.getValue(this, property);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conf_calling_dialog;
    }

    @Override
    public final String getTrackFrom() {
        return "meetingCalling";
    }

    @Override
    public final void onDestroyView() {
        // Assumes onViewCreated has run; if the results were never assigned, this throws a
        // NullPointerException.
        serverGroupResults.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A null clicked item ends the handler without navigating.
        final ConfParticipant confParticipant = (ConfParticipant) DialogBuilderKt.getClickedItem(baseQuickAdapter, view, i);
        if (confParticipant == null) {
            return;
        }
        Realm callSession = RealmHelper.getInstance();
        // Exact, case-sensitive id match; the group may be null, and every later use of it is
        // guarded.
        ServerGroup group = (ServerGroup) QueryHelper.findFirstEqualTo(callSession.where(ServerGroup.class),
                "id", confQuery.groupId, Case.SENSITIVE);
        Activity activity = requireActivity();
        Person person = confParticipant.person;
        person.setFrom("Group");
        person.setFromPage("meetingMembers");
        person.setPreviousPage("chats");
        person.setGroupName(group != null ? group.getName() : null);
        // Prefers the current user's display name inside the group, falling back to the profile
        // nickname when the group, the member entry or its display name is missing.
        String memberName;
        if (group != null) {
            String uid = JTProfileManager.getInstance().getUeUid();
            ServerMember member = ServerGroupUtils.findMember(group, uid);
            if (member != null) {
                memberName = member.getDisplayName();
                if (memberName == null) {
                    memberName = JTProfileManager.getInstance().getNickName();
                }
            } else {
                memberName = JTProfileManager.getInstance().getNickName();
            }
        } else {
            memberName = JTProfileManager.getInstance().getNickName();
        }
        person.setGroupMemberName(memberName);
        Intent intent = new Intent(activity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
        intent.putExtra("key_relation", person);
        activity.startActivity(intent);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a ConfQuery under key_conf_query; if it is absent, reading its
        // group id below throws.
        ConfQuery query = (ConfQuery) BundleCompat.getParcelable(requireArguments(), "key_conf_query", ConfQuery.class);
        confQuery = query;
        Realm callSession = RealmHelper.getInstance();
        RealmQuery realmQuery = callSession.where(ServerGroup.class);
        realmQuery.equalTo("id", query.groupId, Case.SENSITIVE);
        serverGroupResults = realmQuery.findAll();
        // This listener stays registered until onDestroyView removes all listeners on these
        // results.
        serverGroupResults.addChangeListener(new ConfCallingDialogListener(this, 0));
        ViewUtils4.applyInsets(getBinding().root, false, false, false, false, 61);
        ViewRemover.remove(getBinding().header);

        // The title icon is tinted with the theme's primary text color only when night mode is
        // off.
        if (!TalkiePodsUtil.isNightMode(this)) {
            ((AppCompatImageView) getBinding().titleBar.icon).setImageTintList(ColorStateList.valueOf(requireContext().getColor(TalkiePodsUtil.resolveColorRes(this, android.R.attr.textColorPrimary))));
        }

        ((TextView) getBinding().titleBar.title).setText(getString(query.isVideo ? R.string.people_in_group_video_call_format : R.string.people_in_group_call_format, String.valueOf(query.participants.size())));

        ArrayList participants = query.participants;
        // The adapter receives the same participant list the title counts, one row_item_group_list
        // row each, and reports clicks back to onItemClick.
        BaseQuickAdapter<ConfParticipant, BaseViewHolder> adapter = new ConfCallingAdapter(R.layout.row_item_group_list, participants);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(getBinding().recyclerView);

        // Empty handlers fill the error, completion and after-termination slots of each doOnEach
        // stream, so only the per-click handlers act.
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // Every click subscription is bound to end at DESTROY_VIEW, so no stream outlives the view
        // it listens to.
        FragmentEvent event = LifecycleEvent.DESTROY_VIEW;
        LifecycleSubject lifecycle = lifecycleSubject;

        ViewClickObservable iconClicks = RxView.clicks((AppCompatImageView) getBinding().titleBar.icon);
        // Each click runs a CallJoinActions handler built with this fragment and its own tag: 3
        // for the icon, 4 for the action text and 5 for the root.
        Observable iconStream = new ObservableDoOnEach(iconClicks, new ActionConsumer(3, new CallJoinActions(this, 3)), emptyConsumer, emptyAction, emptyAction);
        iconStream.compose(RxLifecycleUtils.bindUntilEvent(lifecycle, event)).subscribe();

        AppCompatTextView actionText = getBinding().actionText;
        ViewClickObservable actionClicks = RxView.clicks(actionText);
        new ObservableDoOnEach(actionClicks, new ActionConsumer(4, new CallJoinActions(this, 4)), emptyConsumer, emptyAction, emptyAction)
                .compose(RxLifecycleUtils.bindUntilEvent(lifecycle, event)).subscribe();

        View root = getBinding().root;
        ViewClickObservable rootClicks = RxView.clicks(root);
        // The root click stream is passed to a helper together with the same lifecycle and event
        // instead of being composed inline.
        DialogBuilderKt.subscribeUntil(lifecycle, event,
                new ObservableDoOnEach(rootClicks, new ActionConsumer(5, new CallJoinActions(this, 5)), emptyConsumer, emptyAction, emptyAction));
    }
}
