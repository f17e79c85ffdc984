/*
 * Makes a mention inside message text tappable and styles it. A tap builds a Person from only the
 * mention's uid and name and passes it to the listener. Drawing keeps the base span behaviour,
 * then sets the text colour from the message direction and the mentioned uid, and drops the
 * underline.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.bean.AtInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

/**
 * An old-style @-mention (stored with a beginIndex) in a chat message: a tap hands the mentioned
 * person to the listener; it is drawn as the new-style mentions are (PersonLinkSpan).
 */
public final class AtClickSpan extends ClickableSpan {
    public final OnPersonClickListener listener;
    public final AtInfo.DataBean mention;
    public final CallLog callLog;
    public final Context context;

    public AtClickSpan(OnPersonClickListener listener, AtInfo.DataBean mention, CallLog callLog, Context context) {
        this.listener = listener;
        this.mention = mention;
        this.callLog = callLog;
        this.context = context;
    }

    @Override
    public final void onClick(View widget) {
        // The first argument of Person.create is passed as null, so the listener receives only the
        // uid and name.
        listener.onPersonClick(Person.create(null, mention.getUid(), mention.getName()));
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // ClickableSpan's base call applies the paint's link colour and turns the underline on;
        // both are overwritten just below.
        super.updateDrawState(paint);
        // The colour is picked in this order. On an outgoing message, every mention takes the
        // outgoing text colour. On an incoming message, a mention of the signed-in user's own uid
        // takes the theme colour, and any other mention takes the primary text colour;
        // TextUtils.equals also matches two nulls.
        paint.setColor(!callLog.isIncoming() ? ThemeUtils.resolveColor(context, R.attr.imOutgoingTextColor)
                : TextUtils.equals(mention.getUid(), JTProfileManager.getInstance().getUeUid())
                ? ThemeUtils.resolveColor(context, R.attr.themeColor) : context.getColor(R.color.text_color_primary));
        paint.setUnderlineText(false);
    }
}
