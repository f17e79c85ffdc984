/*
 * Binds a voice message holder's unread marker and loading bar, both optional, after the shared
 * message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class VoiceMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private VoiceMessageHolder target;

    public VoiceMessageHolder_ViewBinding(VoiceMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        // Optional lookups leave the field null when the layout lacks the id, so the holder must
        // check before use.
        target.mUnreadView = Utils.findOptionalViewAsType(source, R.id.unread_view, "field 'mUnreadView'", ImageView.class);
        target.mPbLoading = Utils.findOptionalViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    }
}
