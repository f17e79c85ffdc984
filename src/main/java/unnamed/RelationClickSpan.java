/*
 * A clickable text span for one entry in a group member's relation list. A click builds a Person
 * from that entry's user URI and display name and hands it to the click handler. Drawing uses the
 * theme color and no underline.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

public final class RelationClickSpan extends ClickableSpan {
    public final ChatClickHandler listener;
    public final GroupMemberInfo memberInfo;
    /**
     * Index into memberInfo's relation list. It must stay within that list when a click happens,
     * or get throws.
     */
    public final int relationIndex;
    public final Context context;

    public RelationClickSpan(ChatClickHandler listener, GroupMemberInfo memberInfo, int relationIndex, Context context) {
        this.listener = listener;
        this.memberInfo = memberInfo;
        this.relationIndex = relationIndex;
        this.context = context;
    }

    @Override
    public final void onClick(View widget) {
        // The list is read at click time, so any change made after the span was created affects
        // which person is built.
        Person person = Person.create(null, memberInfo.getRelationList().get(relationIndex).getUserUri(), memberInfo.getRelationList().get(relationIndex).getDisplayName());
        listener.onPersonClick(person);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The default link styling is applied first, and then only the color and underline are
        // overridden.
        super.updateDrawState(ds);
        ds.setColor(ThemeUtils.resolveColor(context, R.attr.themeColor));
        ds.setUnderlineText(false);
    }
}
