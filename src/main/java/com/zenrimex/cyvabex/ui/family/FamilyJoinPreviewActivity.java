/*
 * Shows a received family invite before the user joins it. The call log in the intent carries the
 * invite as JSON content, which is parsed into a ServerGroupInviteInfo. Each member is matched
 * against the local friend store, so a known friend's display name, avatar and relationship
 * replace the invite's copies. An owner member's resulting name becomes the inviter shown. The
 * members fill a grid of at most three columns, and a tap opens that person's relation details.
 * Join-button clicks are filtered, throttled and passed to FamilyJoinClickHandler until the
 * activity is destroyed.
 */
package com.zenrimex.cyvabex.ui.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.IntentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding;
import com.trello.rxlifecycle3.android.ActivityEvent;
import unnamed.BaseBindingActivity;
import unnamed.FunctionAdapter;
import unnamed.DurationFormatter;
import unnamed.FamilyJoinClickHandler;
import unnamed.FamilyMemberPreviewAdapter;
import unnamed.FriendFactory;
import unnamed.IndexedRunnable;
import unnamed.JsonParser;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ViewClickMapper;
import unnamed.ViewUtils4;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class FamilyJoinPreviewActivity extends BaseBindingActivity implements BaseQuickAdapter.OnItemClickListener {
    // The invite's call log, as CallLogViewHolder and Companion.launch put it under "extra_call_log".
    public final Lazy callLogLazy = LazyKt.lazy(() -> IntentCompat.getParcelableExtra(getIntent(), "extra_call_log", CallLog.class));

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Opens the preview of a family invite. */
        public void launch(Context context, CallLog callLog) {
            // The call log travels as a Parcelable extra under "extra_call_log", the same key
            // callLogLazy reads, so the two must change together.
            context.startActivity(new Intent(context, FamilyJoinPreviewActivity.class).putExtra("extra_call_log", callLog));
        }
    }
    // Registered disabled and never enabled here, so back keeps its default handling.
    public final OnBackPressedCallback lifecycleObserver = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
        }
    };

    @Override
    public final String getClassName() {
        return "FamilyJoinPreviewActivity";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_family_join_preview;
    }

    @Override
    public final String getTrackFrom() {
        return "familyJoinPreview";
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        // Adding the callback with this activity as lifecycle owner removes it again when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, lifecycleObserver);
        ViewUtils4.applyInsets(((ActivityFamilyJoinPreviewBinding) getBinding()).toolbar, false, false, false, false, 39);
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 61);
        // The first getValue reads the call log from the intent; its content string is the invite
        // JSON parsed on the next line.
        String infoJson = ((CallLog) callLogLazy.getValue()).getContent();
        ServerGroupInviteInfo info = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, infoJson);
        String senderName = info.getSenderDisplayName();
        // fix exist friend nickname
        for (ServerGroupInviteInfo.ServerMemberTrim m : info.getMemberList()) {
            // A Person built from the member's uid and invite name is the lookup key; when no
            // friend is found, the member keeps the invite's name, thumbnail and relationship.
            ServerFriend serverFriend = FriendFactory.findFriend(RealmHelper.getInstance(), Person.create(null, m.getUid(), m.getName()), true);
            if (serverFriend != null) {
                // The local display name wins only when it differs, e.g. an invite name "Mia" for
                // a friend shown locally as "Mom" becomes "Mom".
                if (!Intrinsics.areEqual(m.getName(), DurationFormatter.getDisplayName(serverFriend, null))) {
                    m.setName(DurationFormatter.getDisplayName(serverFriend, null));
                }
                final String avatarUrl = serverFriend.getAvatarUrl();
                // A friend without an avatar URL leaves the invite's thumbnail in place.
                if (avatarUrl != null && !Intrinsics.areEqual(m.getThumbnailUrl(), avatarUrl)) {
                    m.setThumbnailUrl(avatarUrl);
                }
                // For a found friend the relationship is copied as is, with no comparison.
                m.setRelationship(serverFriend.getRelationship());
            }
            // This check runs after the name update, so an owner who is a known friend is shown
            // under the local name; with several owners, the last one wins.
            if (Intrinsics.areEqual(m.getRole(), "owner") && !Intrinsics.areEqual(senderName, m.getName())) {
                senderName = m.getName();
            }
        }
        ActivityFamilyJoinPreviewBinding binding = (ActivityFamilyJoinPreviewBinding) getBinding();
        binding.setInviterName(senderName);
        ((ActivityFamilyJoinPreviewBinding) getBinding()).setServerGroup(info.getServerGroupCopy());
        RecyclerView rv = ((ActivityFamilyJoinPreviewBinding) getBinding()).rvMembers;
        JTGridLayoutManager layoutManager = new JTGridLayoutManager(this);
        // Columns follow the member count up to three, e.g. 2 members give 2 columns and 5 members
        // give 3 columns.
        layoutManager.setSpanCount(Math.min(3, info.getMemberList().size()));
        rv.setLayoutManager(layoutManager);
        FamilyMemberPreviewAdapter adapter = new FamilyMemberPreviewAdapter(R.layout.item_family_member_preview, Objects.requireNonNull(info.getMemberList()));
        adapter.selectedPosition = -1;
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv);
        ((ActivityFamilyJoinPreviewBinding) getBinding()).toolbar.post(new IndexedRunnable(15, adapter, this));

        ProgressLoadingButton button = ((ActivityFamilyJoinPreviewBinding) getBinding()).plbJoin;
        // throttleFirst lets the first click through and drops others within 500 ms, e.g. taps at
        // 0, 200 and 600 ms pass at 0 and 600.
        Observable clicks = RxView.clicks(button)
                .filter(new ViewClickMapper(button, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
        // The handler runs as the onNext side effect; bindUntilEvent disposes the subscription at
        // DESTROY, so no click is handled after that.
        new ObservableDoOnEach(clicks, new FunctionAdapter(new FamilyJoinClickHandler(this, 3), 11),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServerGroupInviteInfo.ServerMemberTrim member = (ServerGroupInviteInfo.ServerMemberTrim) adapter.getItem(position);
        // The member's name here may already be the local display name set in onDidCreate, and its
        // thumbnail becomes the person's avatar.
        Person person = Person.create(null, member.getUid(), member.getName());
        person.avatarUrl = member.getThumbnailUrl();
        Intent intent = new Intent(this, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
        intent.putExtra("key_relation", person);
        startActivity(intent);
    }

}
