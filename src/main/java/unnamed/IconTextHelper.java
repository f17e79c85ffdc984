/*
 * Static helpers for showing account badges next to text. withIconPlaceholder appends " ##" to a
 * label and covers the ## with the official-account icon, sized in dp. getSpecialAccountText
 * applies it to three reserved uids that have fixed display names. getBadgeIcon resolves an item
 * such as a conversation, contact, moment or conference participant to the friend or person behind
 * it. It then returns either the official icon attribute or a VIP badge from ProHelper.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.Conversation;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.kids.android.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import kotlin.jvm.internal.Intrinsics;

public abstract class IconTextHelper {

    public static final SpannableStringBuilder withIconPlaceholder(Context context, int width, String text) {
        // For example, "Shop" becomes "Shop ##", the matcher finds ## at indices 5 to 7, and the
        // image span covers exactly those two characters.
        String placeholderText = text.concat(" ##");
        SpannableStringBuilder spannable = new SpannableStringBuilder(placeholderText);
        // Only the first ## is matched, so a label that already contains ## gets the icon at that
        // point instead of at the end.
        Matcher matcher = Pattern.compile("##").matcher(placeholderText);
        if (matcher.find()) {
            // Converts width from dp to pixels with the system density, rounding half up; for
            // example, 15 dp at density 2.5 is 37.5, plus 0.5 gives 38 px.
            int dp = (int) ((width * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
            Drawable iconDrawable = SdkUtils.loadDrawable(context, ExtendContextKt.getAttrResId(context, R.attr.JTOfficialIcon));
            // A missing drawable throws NullPointerException here rather than producing a span
            // without an image.
            Objects.requireNonNull(iconDrawable);
            iconDrawable.setBounds(0, 0, dp, dp);
            // Text typed at either edge does not take the icon.
            spannable.setSpan(new com.zenrimex.cyvabex.view.CenteredImageSpan(iconDrawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Resolves obj to the friend or person it refers to. Entries with the signed-in uid map to
     * JTProfileManager instead. Unknown types pass through unchanged.
     */
    public static final Integer getBadgeIcon(int type, Context context, Object obj) {
        Object target;
        // myUid is read once and used for the own-account checks below, except in the Moment
        // branch, which compares against getUeUid() instead.
        JTProfileManager profile = JTProfileManager.getInstance();
        String myUid = profile.uid;
        // Conversation, CallConversation, ROFriendRequest and JTCall use their friend object
        // directly, with no own-uid check, so they never resolve to the profile.
        if (obj instanceof Conversation) {
            target = ((Conversation) obj).getServerFriend();
        } else if (obj instanceof CallConversation) {
            target = ((CallConversation) obj).getServerFriend();
        } else if (obj instanceof Contact) {
            Contact contact = (Contact) obj;
            if (!Intrinsics.areEqual(contact.getUid(), myUid)) {
                target = contact.getServerFriend();
            } else {
                target = JTProfileManager.getInstance();
            }
        } else if (obj instanceof ROFriendRequest) {
            target = ((ROFriendRequest) obj).getServerFriend();
        } else if (obj instanceof Moment) {
            Moment moment = (Moment) obj;
            if (!Intrinsics.areEqual(moment.getUid(), JTProfileManager.getInstance().getUeUid())) {
                target = moment.getServerFriend();
            } else {
                target = JTProfileManager.getInstance();
            }
        } else if (obj instanceof MomentLog) {
            MomentLog momentLog = (MomentLog) obj;
            if (!Intrinsics.areEqual(momentLog.getUid(), myUid)) {
                target = momentLog.getServerFriend();
            } else {
                target = JTProfileManager.getInstance();
            }
        } else if (obj instanceof MomentComment) {
            MomentComment comment = (MomentComment) obj;
            // getFromUser() is called for both the uid check and the friend lookup, so a comment
            // without a from-user throws NullPointerException.
            if (!Intrinsics.areEqual(comment.getFromUser().getUid(), myUid)) {
                target = comment.getFromUser().getServerFriend();
            } else {
                target = JTProfileManager.getInstance();
            }
        } else if (obj instanceof ServerMember) {
            ServerMember serverMember = (ServerMember) obj;
            if (!Intrinsics.areEqual(serverMember.getUid(), myUid)) {
                target = serverMember.getServerFriend();
            } else {
                target = JTProfileManager.getInstance();
            }
        } else if (obj instanceof JTCall) {
            target = ((JTCall) obj).serverFriend;
        } else if (obj instanceof ConfParticipant) {
            ConfParticipant confParticipant = (ConfParticipant) obj;
            if (!Intrinsics.areEqual(confParticipant.person.uid, myUid)) {
                // The participant's person becomes the target, and the official check below treats
                // it as a Person.
                target = confParticipant.person;
            } else {
                target = JTProfileManager.getInstance();
            }
        } else if (obj instanceof ServerGroup) {
            // Groups resolve to null, so getBadgeIcon returns null for them.
            target = null;
        } else if (obj instanceof ServerFriend) {
            if (Intrinsics.areEqual(((ServerFriend) obj).getUid(), myUid)) {
                target = JTProfileManager.getInstance();
            } else {
                target = obj;
            }
        } else if (obj instanceof Person) {
            target = Intrinsics.areEqual(((Person) obj).uid, myUid) ? JTProfileManager.getInstance() : obj;
        } else {
            target = obj;
        }
        // A null target, which comes from a group or from a getServerFriend that returned null,
        // yields null rather than a badge id.
        if (target != null) {
            boolean isOfficial = false;
            // The official marker is stored in remarkPinyin for a ServerFriend and in introduction
            // for a Person, and is compared with "official". Any other target, including
            // JTProfileManager, is never treated as official.
            if (target instanceof ServerFriend) {
                isOfficial = "official".equals(((ServerFriend) target).getRemarkPinyin());
            } else if (target instanceof Person) {
                isOfficial = "official".equals(((Person) target).introduction);
            }
            // The official icon applies only for type == 0. Every other case asks ProHelper for the
            // VIP badge.
            return Integer.valueOf(type == 0 && isOfficial ? ExtendContextKt.getAttrResId(context, R.attr.JTOfficialIcon) : ProHelper.getInstance().getVipBadgeIcon(target, type));
        }
        return null;
    }

    public static final SpannableStringBuilder getSpecialAccountText(Context context, int width, String uid) {
        // A String switch throws NullPointerException for a null uid, and any uid other than the
        // three listed returns null.
        switch (uid) {
            case "0_1": {
                String string = context.getString(R.string.im_system_display_name);
                return withIconPlaceholder(context, width, string);
            }
            case "9999~1000": {
                String string = context.getString(R.string.Ju_shopping);
                return withIconPlaceholder(context, width, string);
            }
            case "9999~1001": {
                String string = context.getString(R.string.CyvaBex_Sales);
                return withIconPlaceholder(context, width, string);
            }
            default:
                break;
        }
        return null;
    }
}
