package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

/**
 * A clickable span in a chat message that hands its person to the listener: kind 0 marks the
 * person's name, kind 1 the "send friend request" action after it.
 */
public final class PersonClickSpan extends ClickableSpan {
    public final OnPersonClickListener listener;
    public final Person person;
    public final Context context;
    public final int kind;

    public PersonClickSpan(OnPersonClickListener listener, Person person, Context context, int kind) {
        this.listener = listener;
        this.person = person;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View widget) {
        listener.onPersonClick(person);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
        ds.setUnderlineText(false);
    }
}
