/*
 * Holds the send-friend-request layout's name text, message field and loading button, plus a
 * displayName variable. The fields are fixed in the constructor. displayName is stored in
 * mDisplayName by the subclass's setter and read back through getDisplayName.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of activity_send_friend_request (normally generated): the send-friend-request screen: whom the request goes to, the verify message field and the send button.
 */
public abstract class ActivitySendFriendRequestBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDisplayName;
    @NonNull
    public final EditText verifyInfoEdit;
    @NonNull
    public final ProgressLoadingButton loadingButton;
    /**
     * Backing value for the displayName variable. It is null until a setter runs.
     */
    @Nullable
    protected String mDisplayName;

    /**
     * _localFieldCount is how many observable fields are watched. The three views arrive already
     * found.
     */
    protected ActivitySendFriendRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDisplayName, EditText verifyInfoEdit, ProgressLoadingButton loadingButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDisplayName = tvDisplayName;
        this.verifyInfoEdit = verifyInfoEdit;
        this.loadingButton = loadingButton;
    }

    /**
     * Implementations store the name and schedule a rebind that shows it.
     */
    public abstract void setDisplayName(@Nullable String displayName);

    /**
     * Returns the last value passed to setDisplayName, or null if none was.
     */
    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }
}
