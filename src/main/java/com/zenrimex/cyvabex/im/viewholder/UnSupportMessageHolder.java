/*
 * Shows a message type the app cannot render as a fixed, underlined text whose tap opens the app's
 * market page through ThirdPartAppUtils. All setup happens once in the constructor, so binding a
 * message changes nothing in this text.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.cyvabex.R;

public class UnSupportMessageHolder extends MessageHolder {

    public UnSupportMessageHolder(View v, int viewType, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(v, viewType, fragment, recyclerView);
        SpannableString link = new SpannableString(getContext().getString(R.string.unsupported_message_please_update));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ThirdPartAppUtils.jump2CyvaBexMarket(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The span covers the whole string, so a tap anywhere on the text follows the link.
        link.setSpan(clickableSpan, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The layout for this holder must use a TextView as its content view, or this cast throws.
        TextView contentTxtView = (TextView) contentView;
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        contentTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTxtView.setText(link);
    }
}
