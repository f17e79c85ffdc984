/*
 * Bottom sheet that previews a group invitation taken from a call log entry. onViewCreated sets
 * the title, the inviter name, the group avatar, the name and the member count, and subscribes
 * throttled click streams for the close icon and the join button until the view is destroyed. On
 * dismiss, a waiting ListenerReleaser observer receives the confirmed flag and then completes,
 * unless its released flag is already set. The call log is loaded lazily and feeds every text and
 * image shown.
 */
package unnamed;

import com.cyvabex.databinding.FragmentGroupInvitePreviewBinding;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import com.jakewharton.rxbinding2.view.RxView;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class GroupInvitePreviewFragment extends BaseBottomSheetFragment {
    /**
     * Plain Object created during static initialization.
     */
    public static final Object Companion;
    /**
     * Holds the property reference that getBinding35 passes to the binding delegate.
     */
    public static final KProperty[] $$delegatedProperties;
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Built on first access by BindingLazyFactory with mode 10, then cached for later calls.
     */
    public final Lazy callLogLazy = LazyKt.lazy(new BindingLazyFactory(this, 10));
    /**
     * May stay null; onDismiss then sends no result.
     */
    public ListenerReleaser subscriptionHolder;
    public ImageView closeButton;
    /**
     * Starts false, so a dismiss without any change reports false.
     */
    public boolean confirmed;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(GroupInvitePreviewFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentGroupInvitePreviewBinding;", 0);
        Reflection.property1(bindingProperty);
        $$delegatedProperties = new KProperty[]{bindingProperty};
        Companion = new Object();
    }

    public final FragmentGroupInvitePreviewBinding getBinding35() {
        // The delegate resolves the binding for this fragment through property index 0.
        return (FragmentGroupInvitePreviewBinding) bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final String getTrackFrom() {
        return "groupJoinPreview";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_group_invite_preview;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Rejects a null dialog with NullPointerException before the parent handles the dismiss.
        dialogInterface.getClass();
        super.onDismiss(dialogInterface);
        ListenerReleaser releaser = subscriptionHolder;
        if (releaser != null) {
            boolean result = confirmed;
            io.reactivex.Observer emitter = releaser.observer;
            // The value is sent only when the released flag is still false, and then the observer
            // completes.
            if (!((AtomicBoolean) releaser.released).get()) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }

    public final CallLog getCallLog() {
        return (CallLog) callLogLazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        View topRightView = view.findViewById(R.id.iv_top_right);
        topRightView.getClass();
        // The top-right icon takes no space in the header.
        topRightView.setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        // Only the "OrgInvite" type uses the group invitation title; every other type uses the
        // share title.
        textView.setText(Intrinsics.areEqual(getCallLog().realmGet$type(), "OrgInvite") ? R.string.Group_invitation : R.string.share_group);
        View closeView = view.findViewById(R.id.iv_close);
        closeView.getClass();
        this.closeButton = (ImageView) closeView;
        Context context = requireContext();
        context.getClass();
        // In a light theme, the close icon is tinted with the theme's primary text color; in a
        // dark theme it keeps its default tint.
        if (!TalkiePodsUtil.isDarkTheme(this)) {
            ImageView imageView = this.closeButton;
            if (imageView != null) {
                imageView.setImageTintList(ColorStateList.valueOf(requireContext().getColor(TalkiePodsUtil.resolveAttrRes(this, android.R.attr.textColorPrimary))));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                throw null;
            }
        }
        ProgressLoadingButton btnLoad = getBinding35().joinButton;
        btnLoad.getClass();
        // Touch feedback is added before the click stream below subscribes to the same button.
        CardStyleUtil.applyTouchFeedback(btnLoad);
        TextView textView2 = getBinding35().inviteTitle;
        String string;
        if (Intrinsics.areEqual(getCallLog().realmGet$type(), "OrgInvite")) {
            // The peer's uid and name from the call log are used to look up a matching friend.
            ServerFriend friend = ServerFriendManager.getFriend(RealmHelper.getInstance(),
                    Person.create(null, getCallLog().getPeerUid(), getCallLog().getPeerName()), true);
            String inviterName;
            if (friend != null) {
                // Friends without a remark fall back to the name stored in the call log.
                if (TextUtils.isEmpty(friend.getRemark())) {
                    friend = null;
                }
                if (friend != null) {
                    // A friend with a non-empty remark is shown through
                    // DurationFormatter.getDisplayName.
                    inviterName = DurationFormatter.getDisplayName(friend, null);
                } else {
                    inviterName = getCallLog().getPeerName();
                }
            } else {
                inviterName = getCallLog().getPeerName();
            }
            string = getString(R.string.group_invite_title, inviterName);
        } else {
            string = getString(R.string.title_sure_want_to_join_group);
        }
        textView2.setText(string);
        ServerGroupInviteInfo serverGroupInviteInfo;
        // "GroupShare" entries parse shareInfo; every other type parses inviteInfo into the same
        // class.
        if ("GroupShare".equals(getCallLog().realmGet$type())) {
            serverGroupInviteInfo = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, getCallLog().getShareInfo());
        } else {
            serverGroupInviteInfo = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, getCallLog().getInviteInfo());
        }
        getBinding35().avatarView.load(serverGroupInviteInfo.getServerGroupCopy());
        getBinding35().groupName.setText(serverGroupInviteInfo.getGroupName());
        // The count chooses the plural form and also fills the format, so a count of 1 picks the
        // singular form.
        getBinding35().memberCount.setText(getResources().getQuantityString(R.plurals.member_format, serverGroupInviteInfo.getCount(), Integer.valueOf(serverGroupInviteInfo.getCount())));
        ImageView imageView2 = this.closeButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
        // Taps are throttled so repeated clicks within 500 ms are ignored.
        Observable closeClicks = RxView.clicks(imageView2).map(new ViewClickMapper(imageView2, 3));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Observable throttledClose = closeClicks.throttleFirst(500L, unit);
        InviteActionFunction inviteActionFunction = new InviteActionFunction(this, 4);
        // Sits in the onNext slot of ObservableDoOnEach, so it runs on each throttled close click;
        // errors go to the empty consumer.
        ConsumerWrapper errorConsumer = new ConsumerWrapper(inviteActionFunction, 6);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable closeStream = new ObservableDoOnEach(throttledClose, errorConsumer, emptyConsumer, emptyAction, emptyAction);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        // bindUntilEvent ends the subscription at DESTROY_VIEW, so clicks stop being handled once
        // the view is gone.
        closeStream.compose(bindUntilEvent(event)).subscribe();
        ProgressLoadingButton progressButton = getBinding35().joinButton;
        // The join button follows the same pipeline with the same 500 ms throttle, but its handler
        // uses mode 5 and wrapper mode 7.
        Observable throttledJoin = CollectionUtil.viewClicks(progressButton, progressButton).map(new ViewClickMapper(progressButton, 3)).throttleFirst(500L, unit);
        InviteActionFunction inviteActionFunction2 = new InviteActionFunction(this, 5);
        ConsumerWrapper errorConsumer2 = new ConsumerWrapper(inviteActionFunction2, 7);
        new ObservableDoOnEach(throttledJoin, errorConsumer2, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(event)).subscribe();
    }
}
