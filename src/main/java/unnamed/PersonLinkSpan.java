/*
 * Makes a clickable span in call-log text. When tapped, it builds a Person from its stored values
 * and passes it to an OnPersonClickListener; when drawn, it colors the text and removes the
 * underline. The kind field sets both behaviours: kinds 0 to 9 share one click path and one draw
 * path. Any other kind reads an AtRange, plus a CallLog when drawing, and chooses among three
 * colors. All fields are set in the constructor and never change afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils.OnPersonClickListener;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

/**
 * One span class serves several link kinds. Kinds 0 to 9 expect value and extra to be Strings. Any
 * other kind expects value to be a AtRange, and for drawing it also expects extra to be a
 * CallLog. A mismatched object fails with ClassCastException only when clicked or drawn.
 */
public final class PersonLinkSpan extends ClickableSpan {
    /**
     * Any value outside 0 to 9 takes the default branch in both onClick and updateDrawState.
     */
    public final int kind;
    public final OnPersonClickListener listener;
    public final Object value;
    public final Object extra;
    /**
     * Read only in updateDrawState, to resolve theme attributes and colors. The span holds this
     * reference for as long as it exists.
     */
    public final Context context;

    public PersonLinkSpan(OnPersonClickListener listener, Object value, Object extra, Context context, int kind) {
        super();
        this.kind = kind;
        this.listener = listener;
        this.value = value;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Kinds 0 to 8 and the default branch call the listener without a null check, so they need a
     * non-null listener. Only kind 9 skips the call when the listener is null. Every branch passes
     * null as the first argument of Person.create.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object value = this.value;
        OnPersonClickListener listener = this.listener;
        switch (kind) {
            case 0:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 1:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 2:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 3:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 4:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 5:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 6:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 7:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 8:
                listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                return;
            case 9:
                {
                    if (listener != null) {
                        listener.onPersonClick(Person.create(null, (String) value, (String) extra));
                    }
                    return;
                }
            default:
                {
                    // Takes the uid and name from the AtRange; extra is not read on this path.
                    AtRange member = (AtRange) value;
                    listener.onPersonClick(Person.create(null, member.uid, member.name));
                    return;
                }
        }
    }

    /**
     * Every branch calls super.updateDrawState first, which applies the ClickableSpan defaults of
     * link color and underline. The color is then replaced and the underline turned off. Colors
     * are resolved from the context on each draw, so a theme change appears at the next redraw.
     */
    @Override
    public final void updateDrawState(TextPaint paint) {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 2:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 3:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 4:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 5:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 6:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 7:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 8:
                super.updateDrawState(paint);
                paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                paint.setUnderlineText(false);
                return;
            case 9:
                {
                    super.updateDrawState(paint);
                    paint.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
                    paint.setUnderlineText(false);
                    return;
                }
            default:
                super.updateDrawState(paint);
                // An outgoing entry, where isIncoming is false, uses imOutgoingTextColor. An
                // incoming entry uses themeColor when the AtRange uid equals the current profile's
                // uid, and text_color_primary otherwise. TextUtils.equals treats two nulls as
                // equal. Example: an incoming log whose uid matches the current user is drawn in
                // themeColor.
                paint.setColor(!((CallLog) extra).isIncoming() ? ThemeUtils.resolveColor(context, R.attr.imOutgoingTextColor)
                        : TextUtils.equals(((AtRange) this.value).uid, com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getUeUid())
                        ? ThemeUtils.resolveColor(context, R.attr.themeColor) : context.getColor(R.color.text_color_primary));
                paint.setUnderlineText(false);
                return;
        }
    }
}
