/*
 * Lets the user send a friend request with an editable verify message to a person. The person's
 * extras carry the source, the group name and the group member name. A "Group" source prefills the
 * message in the group format, and any other source prefills it with the user's own nickname.
 * Clicks on the loading button are filtered and throttled to one per 500 ms, then call
 * sendFriendRequest. That method either finishes the page with a success toast or shows the error
 * dialog for the returned code.
 */
package com.zenrimex.cyvabex.ui.friends;

import android.os.Bundle;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.cyvabex.databinding.ActivitySendFriendRequestBinding;
import unnamed.BaseBindingActivity;
import unnamed.ConsumerBridge;
import unnamed.DeferredSupplier;
import androidx.activity.OnBackPressedCallback;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.FriendDialogs;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.utils.ToastUtils;
import unnamed.ViewClickMapper;
import unnamed.ViewUtils4;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

/**
 * 发送好友请求页面。
 */
public final class SendFriendRequestActivity extends BaseBindingActivity {

    /**
     * Read through getPerson; the first access resolves the person, and every later call returns
     * the same one.
     */
    public final Lazy personLazy = LazyKt.lazy(new DeferredSupplier(this, 14));

    /**
     * A missing extra leaves this null; fromSource is also sent with the invite.
     */
    public String fromSource;
    public String groupName;
    public String groupMemberName;
    /**
     * Starts disabled and nothing here enables it, so it never takes over the back press.
     */
    public final OnBackPressedCallback lifecycleObserver = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
        }
    };

    @Override
    public final String getClassName() {
        return "SendFriendRequestActivity";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_send_friend_request;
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
        fromSource = (String) getPerson().extras.get("arg_from");
        groupName = (String) getPerson().extras.get("arg_group_name");
        groupMemberName = (String) getPerson().extras.get("arg_group_member_name");
        ActivitySendFriendRequestBinding binding = (ActivitySendFriendRequestBinding) getBinding();
        // A remark is preferred over the display name, e.g. remark "Coach" is shown instead of the
        // display name.
        binding.setDisplayName(getPerson().remark == null ? getPerson().displayName : getPerson().remark);
        // Comparing from the constant side means a null source simply takes the nickname branch.
        if ("Group".equals(fromSource)) {
            // The group format gets the member name first and the group name second.
            final CharSequence verifyInfo = getString(R.string.Friend_request_verify_info_group_format,
                    groupMemberName, groupName);
            ((ActivitySendFriendRequestBinding) getBinding()).verifyInfoEdit.setText(verifyInfo);
        } else {
            final CharSequence verifyInfo = getString(R.string.Friend_request_verify_info_format, JTProfileManager.getInstance().getNickName());
            ((ActivitySendFriendRequestBinding) getBinding()).verifyInfoEdit.setText(verifyInfo);
        }
        ((ActivitySendFriendRequestBinding) getBinding()).verifyInfoEdit.setSelection(((ActivitySendFriendRequestBinding) getBinding()).verifyInfoEdit.length());
        ViewUtils4.applyInsets(((ActivitySendFriendRequestBinding) getBinding()).getRoot(), false, false, false, false, 31);

        ProgressLoadingButton button = ((ActivitySendFriendRequestBinding) getBinding()).loadingButton;
        Observable clicks = RxView
                .clicks(button)
                .filter(new ViewClickMapper(button, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
        // Each click that passes the filter and throttle starts a new send; the subscription ends
        // at DESTROY.
        new ObservableDoOnEach(clicks, new ConsumerBridge(click -> sendFriendRequest(), 28),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    // Sends the friend request with the verify message under a message id of its own (the key the
    // receiver stores each request under): sent closes the page, a refusal shows its reason. The
    // button loads meanwhile.
    public final Object sendFriendRequest() {
        ProgressLoadingButton button = ((ActivitySendFriendRequestBinding) getBinding()).loadingButton;
        String message = ((ActivitySendFriendRequestBinding) getBinding()).verifyInfoEdit.getText().toString();
        // Each call makes a fresh UUID, so two sends never share a message id. The loading state
        // starts on subscribe and stops on result, error or disposal, and the result is handled on
        // the main thread.
        return MtcUserManager.sendFriendInvite(getPerson().toServerFriend(), UUID.randomUUID().toString(), fromSource, message)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> button.startLoading())
                .doFinally(button::stopLoading)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(code -> {
                    // Only ZOK counts as sent.
                    if ((Integer) code == MtcConstants.ZOK) {
                        ToastUtils.success(this, R.string.has_bean_sent);
                        finish();
                    } else {
                        // Every other code goes to the error dialog with the person's display
                        // name, not the remark.
                        FriendDialogs.showFriendRequestError(this, (Integer) code, true, getPerson().displayName);
                    }
                });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Toasts are cancelled only when the activity is finishing, not on a mere pause.
        if (isFinishing()) {
            ToastUtils.cancel(this);
        }
    }

    public final Person getPerson() {
        return (Person) personLazy.getValue();
    }

    @Override
    public final String getTrackFrom() {
        return "friendRequest";
    }

}
