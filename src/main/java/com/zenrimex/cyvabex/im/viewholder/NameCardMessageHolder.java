/*
 * Binds a name-card message: it parses the CallLog content as JSON for a uid and a display name,
 * resolves a Person through the fragment's chat adapter, and shows that person's avatar, name and
 * status, with a background picked from the uid.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.NameCardPreviewFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.Objects;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class NameCardMessageHolder extends MessageHolder {

    public AvatarView avatarView;
    public JTNameTextView tvNickName;
    public android.widget.TextView tvPhoneNumber;

    public NameCardMessageHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        avatarView = itemView.findViewById(R.id.avatar);
        tvNickName = itemView.findViewById(R.id.tv_nickname);
    }

    /**
     * SneakyThrows lets an unparsable content string throw its JSONException out of the bind
     * unchecked.
     */
    @SneakyThrows
    @Override
    public void setMessage(CallLog callLog, boolean showTime) {
        super.setMessage(callLog, showTime);

        JSONObject jsonObject = new JSONObject(callLog.getContent());
        // Keys are matched case-sensitively as Uid and DisplayName; optString gives an empty
        // string when one is absent.
        String uid = jsonObject.optString("Uid");
        String displayName = jsonObject.optString("DisplayName");
        Person person = fragment.getChatAdapter().getPerson(uid, displayName);
        // A missing small avatar is filled from the card's ThumbnailUrl by setting it on the
        // returned Person object itself.
        if (TextUtils.isEmpty(person.getAvatarSmall())) {
            person.setAvatarSmall(jsonObject.optString("ThumbnailUrl"));
        }
        avatarView.load(person);
        tvNickName.setText(person.getDisplayName());
        tvNickName.setStatusObject(person);

        // contentView comes from the base holder; requireNonNull makes a layout without it fail
        // here with a NullPointerException instead of silently skipping the background.
        Objects.requireNonNull(contentView).setBackground(
                AppCompatResources.getDrawable(
                        getContext(),
                        NameCardPreviewFragment.getBackgroundRes(uid))
        );
    }

}
