/*
 * Binds a name-card message holder's avatar, nickname and phone number views after the shared
 * message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class NameCardMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private NameCardMessageHolder target;

    public NameCardMessageHolder_ViewBinding(NameCardMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
        // The nickname uses the app's JTNameTextView type; all three lookups throw if the view is
        // absent or of another type.
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", com.zenrimex.cyvabex.view.JTNameTextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    }
}
