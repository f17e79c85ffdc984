/*
 * Renders an account, member, group, conversation or moment author as a circular avatar inside a
 * two-slot MultipleImageView, loading images with Glide. Each bind or load method works out a key
 * (usually a uid), an avatar url and a role string, then calls showAvatar or setResAvatar. Those
 * pick a placeholder, set avatarKey, clear the extra slot and load into slot 0; bindGroup instead
 * fills both slots with up to two members. updateBadge then shows or hides the small tag image
 * from the same model object. Static helpers map models to friends, relationship strings and badge
 * resources, and draw default or initial-letter bitmaps for use outside the view.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import unnamed.IconTextHelper;
import io.realm.Sort;
import unnamed.AttrStyleables;
import unnamed.AccountIds;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.bumptech.glide.request.target.Target;
import io.realm.RealmList;
import com.zenrimex.cyvabex.moment.db.Moment;
import unnamed.DurationFormatter;
import unnamed.CallConversation;
import unnamed.AvatarColors;
import androidx.databinding.DataBindingUtil;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.moment.db.MomentLike;
import unnamed.GroupCodes;
import unnamed.ImageAvatarBinding;
import unnamed.MemberUtils;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableKt;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import unnamed.DrawableItem;

/**
 * Its two Glide targets are created once in the constructor and reused by every bind call, so
 * rebinding the view in a list replaces the earlier requests.
 */
public class AvatarView extends FrameLayout {
    // The ButterKnife binding's fields (AvatarView_ViewBinding).
    public com.zenrimex.cyvabex.view.MultipleImageView imageAvatarView;
    public android.widget.ImageView imageVip;


    /**
     * Pixel size read from styled attribute index 7, falling back to the app-wide default; it is
     * copied into the image view's itemSize.
     */
    public final int avatarSize;
    /**
     * Key of the most recent load, usually a uid or group id; showAvatar compares the next key
     * against it to decide whether a placeholder is needed.
     */
    public String avatarKey;
    /**
     * Resource id from attribute index 5; when non-zero it overrides the role-based placeholder in
     * showAvatar.
     */
    public int placeholderRes;
    /**
     * One target per slot of the image view: target i draws into slot i, so index 0 is the
     * single-avatar slot and index 1 is only filled by bindGroup.
     */
    public final ArrayList<Target<Drawable>> avatarTargets;
    public final ImageAvatarBinding binding;
    /**
     * Both flags come from XML (indices 6 and 8) and are only read by updateBadge; they decide
     * whether the badge or the extra icon may show.
     */
    public boolean showBadge;
    public boolean showExtraIcon;

    /**
     * Used as the attribute default, as slot index 0, and in setResAvatar as the resource id
     * handed to Glide.
     */
    public static final int NONE = 0;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays at the app default unless the XML supplies a size.
        int avatarSize = JTApp.defaultAvatarSize;
        this.binding = (ImageAvatarBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_avatar_view, this, true);
        int defaultBadge = 0;
        boolean gif = false;
        if (attrs != null) {
            // Attribute indices are positional within the avatarView styleable: 0 gif, 4 default
            // badge, 5 placeholder, 6 badge, 7 size, 8 extra icon.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.avatarView);
            avatarSize = a.getDimensionPixelSize(7, avatarSize);
            this.showBadge = a.getBoolean(6, false);
            this.showExtraIcon = a.getBoolean(8, false);
            this.placeholderRes = a.getResourceId(5, 0);
            defaultBadge = a.getInt(4, NONE);
            gif = a.getBoolean(0, false);
            // TypedArray must be recycled once read; the values are already copied into locals and
            // fields.
            a.recycle();
        }
        this.avatarSize = avatarSize;

        this.avatarTargets = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The third argument is the app default size only when the default badge attribute is
            // 0, otherwise 0.
            avatarTargets.add(new MultipleImageViewTargetGlide(binding.avatarView, i, defaultBadge == 0 ? JTApp.defaultAvatarSize : 0));
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Fixing the item size makes every slot use the measured avatar size, whatever the image's
        // own size.
        binding.avatarView.itemSize = this.avatarSize;
        binding.avatarView.fixedSize = true;
    }

    /** The load forms of the bind methods, as the lists call them. */
    /** An account's avatar by uid and url, with its default avatar until the url loads. */
    public final void load(String uid, String avatarUrl) {
        // A null role means the rule avatar is the placeholder unless placeholderRes is set.
        showAvatar(uid, avatarUrl, null);
    }

    /** A local drawable in place of an avatar under the given key (the group page's add/delete member tiles). */
    public final void load(String key, int resId) {
        // Setting the key first means a later showAvatar with a different key will resolve a fresh
        // placeholder.
        this.avatarKey = key;
        clearAvatars();
        // The resource id itself is the Glide model, so the drawable is loaded like an image
        // rather than shown as a placeholder.
        GlideApp.with(this).load(resId).into(avatarTargets.get(NONE));
    }

    /** A person's avatar, with the placeholder of the person's role ("parent", "kid") until it loads. */
    public final void loadAvatar(Person person) {
        showAvatar(person.uid, person.avatarUrl, person.memberRole);
    }

    /** The signed-in user's own avatar. */
    public final void load(JTProfileManager profile) {
        showAvatar(profile.getUeUid(), profile.getAvatarUrl(), null);
    }

    public final void load(ServerFriend friend) {
        bindFriend(friend);
    }

    public final void load(Person person) {
        bindPerson(person);
    }

    public final void load(ServerMember member) {
        bindMember(member);
    }

    public final void load(ServerGroup group) {
        bindGroup(group);
    }

    /** The avatar of a second-phone SMS conversation's peer: its friend's, else the uid's default. */
    public final void load(com.zenrimex.cyvabex.calllog.OutSMSConversation conversation) {
        // The friend's avatar and badge are used when the conversation has one; otherwise only the
        // uid's default avatar shows, with no badge update.
        if (conversation.getServerFriend() != null) {
            bindFriend(conversation.getServerFriend());
        } else {
            showAvatar(conversation.getUid(), null, null);
        }
    }

    public final void bindFriend(ServerFriend friend) {
        // The role passed is the friend's relationship, or null for the signed-in user when a
        // family id is set (see getDisplayName).
        showAvatar(friend.getUid(), friend.getAvatarUrl(), getDisplayName(friend));
        updateBadge(friend);

        setContentDescription(DurationFormatter.getDisplayName(friend, null));
    }

    public final void bindContactWrapper(MomentComment info) {
        // The name and url resolve in order: the signed-in user's profile, then the sender's
        // friend record, else the comment's own name with no url.
        String name = info.getFromUser().getName();
        String avatar = null;
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if (TextUtils.equals(info.getFromUser().getUid(), profileManager.uid)) {
            name = profileManager.getDisplayName();
            avatar = profileManager.getAvatarUrl();
        } else if (info.getFromUser().getServerFriend() != null) {
            name = DurationFormatter.getName(info.getFromUser().getServerFriend());
            avatar = info.getFromUser().getServerFriend().getAvatarUrl();
        }

        // The role still comes from the sender's friend through toServerFriend, even when the
        // profile supplied the url.
        showAvatar(info.getFromUser().getUid(), avatar, getDisplayName(info));
        updateBadge(info);
        setContentDescription(name);
    }

    public final void bindMember(ServerMember member) {
        // Url and description come from MemberUtils; the role comes from the member's friend
        // record.
        showAvatar(member.getUid(), MemberUtils.getAvatarUrl(member), getDisplayName(member));
        updateBadge(member);

        setContentDescription(MemberUtils.getDisplayName(member));
    }

    /**
     * Shows the family avatar, or the avatars of up to two members of the group.
     */
    public final void bindGroup(ServerGroup info) {
        // The badge is updated before any early return below, so it is current even when no avatar
        // loads; info may be null here.
        updateBadge(info);
        // A family group shows a single bundled drawable chosen by group id instead of member
        // faces.
        if (info != null && GroupCodes.isFamily(info)) {
            String key = info.getId();
            setResAvatar(ProHelper.getInstance().getFamilyAvatarRes(info.getId()), key);
        } else {
            this.avatarKey = info == null ? null : info.getId();
            List<ServerMember> members = null;
            if (info != null) {
                // Managed groups take members from the vip list, queried and sorted by
                // relationType ascending.
                if (info.isManaged() && info.getVipInfo() != null) {
                    RealmList memberList = info.getVipInfo();
                    Sort order = Sort.ASCENDING;
                    if (!memberList.isManaged()) {
                        // Returns without loading anything, so the previous drawables stay while
                        // avatarKey already points at this group.
                        return;
                    }
                    RealmQuery query = memberList.where();
                    query.sort("relationType", order);
                    members = query.findAll();
                } else if (!info.isManaged()) {
                    // Unmanaged groups use their members list as stored, without sorting.
                    members = info.members == null ? null : info.members;
                }
            }
            // Prefer members with an avatar; stop once both picked members have one.
            List<ServerMember> canUsedMembers = new ArrayList<>();
            // Takes the first two members, then swaps in later ones that have an avatar for picked
            // ones without. Example: A (no url), B, C (urls): [A,B] is not complete, C replaces A
            // giving [B,C], and the loop stops.
            for (int i = 0; members != null && i < members.size(); i++) {
                ServerMember member = members.get(i);
                if (canUsedMembers.size() < 2) {
                    canUsedMembers.add(member);
                    if (canUsedMembers.size() == 2) {
                        boolean allWithHeads = true;
                        for (ServerMember m : canUsedMembers) {
                            if (MemberUtils.getAvatarUrl(m).isEmpty()) {
                                allWithHeads = false;
                                break;
                            }
                        }
                        if (allWithHeads) {
                            break;
                        }
                    }
                } else {
                    // Only a member with an avatar can displace one; the first picked member
                    // without an avatar is removed.
                    if (!MemberUtils.getAvatarUrl(member).isEmpty()) {
                        for (int j = 0; j < canUsedMembers.size(); j++) {
                            if (MemberUtils.getAvatarUrl(canUsedMembers.get(j)).isEmpty()) {
                                canUsedMembers.remove(j);
                                canUsedMembers.add(member);
                                break;
                            }
                        }

                        boolean allWithHeads = true;
                        for (ServerMember m : canUsedMembers) {
                            if (MemberUtils.getAvatarUrl(m).isEmpty()) {
                                allWithHeads = false;
                                break;
                            }
                        }

                        if (allWithHeads) {
                            break;
                        }
                    }
                }
            }

            // The final order is by relation type, ascending (as the managed query sorts), not the
            // selection order above.
            int size = canUsedMembers.size();
            // One member or none needs no sort.
            if (size > 1) {
                Collections.sort(canUsedMembers, (a, b) -> Integer.compare(a.getRelationType(), b.getRelationType()));
            }
            for (int i = 0; i < 2; i++) {
                // Members are right-aligned into the slots: with one member, sub is 1, so slot 0
                // gets the default rule avatar and slot 1 the member; with two, sub is 0.
                int sub = 2 - size;
                ServerMember member = i < sub ? null : canUsedMembers.get(i - sub);
                GlideRequest<Drawable> requestBuilder;
                if (member != null) {
                    String avatarKey = member.getAccountId();
                    String avatarUrl = MemberUtils.getAvatarUrl(member);
                    String role = getDisplayName(member);
                    // The placeholder follows the member's role: the parent or kid set by account
                    // id, otherwise the rule avatar.
                    int res = "parent".equals(role) ? ProHelper.getInstance().getParentAvatarRes(member.getAccountId()) : "kid".equals(role) ? ProHelper.getInstance().getKidsAvatarRes(member.getAccountId()) : ProHelper.getInstance().getRuleAvatarRes(member.getAccountId());
                    requestBuilder = GlideApp.with(this).load(avatarUrl).placeholder(res);
                } else {
                    // An empty slot gets the rule avatar for an empty key. Both slots are always
                    // loaded here, so no clearAvatars call is needed.
                    requestBuilder = GlideApp.with(this).load((Integer) ProHelper.getInstance().getRuleAvatarRes(""));
                }
                // Slot i always receives a new request, replacing whatever that target held.
                requestBuilder.into(avatarTargets.get(i));
            }
        }
    }

    public final void bindChat(Conversation dn) {
        // Group conversations take this branch; the badge and description are only set here for
        // the family case, and otherwise bindGroup sets only its badge.
        if (AccountIds.isGroupId(dn.getUid())) {
            // group
            if (dn.getGroup() == null && "family".equals(dn.getType())) {
                String key = dn.getUid();
                setResAvatar(ProHelper.getInstance().getFamilyAvatarRes(dn.getUid()), key);
                updateBadge(dn);
                setContentDescription(ConversationsKt.getDisplayName(dn));
            } else {
                bindGroup(dn.getGroup());
            }
        } else {
            // These fixed uids each show a bundled drawable instead of a loaded avatar.
            if ("0_1".equals(dn.getUid())) {
                String key = dn.getUid();
                setResAvatar(ProHelper.getInstance().getIconCyvaBexTeamResId(getContext()), key);
            } else if ("9999~1000".equals(dn.getUid())) {
                setResAvatar(R.drawable.jushopping_120, dn.getUid());
            } else if ("9999~1001".equals(dn.getUid())) {
                setResAvatar(R.drawable.ic_sales_logo_120, dn.getUid());
            } else if (AccountIds.isUserId(dn.getUid()) && dn.getServerFriend() != null) {
                showAvatar(dn.getUid(), dn.getServerFriend().getAvatarUrl(), getDisplayName(dn));
            } else {
                showAvatar(dn.getUid(), null, getDisplayName(dn));
            }
            updateBadge(dn);
            setContentDescription(ConversationsKt.getDisplayName(dn));
        }
    }

    public final void setResAvatar(int resId, String key) {
        // Both target clearing and the key update happen before the load, as in loadAvatar.
        this.avatarKey = key;
        clearAvatars();
        // The drawable is supplied as the placeholder and resolved through AppCompatResources, so
        // vector resources work; the model is resource id 0.
        GlideApp.with(this).load((Integer) NONE).placeholder(AppCompatResources.getDrawable(getContext(), resId)).into(avatarTargets.get(NONE));
    }

    /**
     * Same name and url resolution as bindContactWrapper, using the log entry's uid and friend.
     */
    public final void bindMoment(MomentLog info) {
        String name = info.getName();
        String avatar = null;
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if (TextUtils.equals(info.getUid(), profileManager.uid)) {
            name = profileManager.getDisplayName();
            avatar = profileManager.getAvatarUrl();
        } else if (info.getServerFriend() != null) {
            name = DurationFormatter.getName(info.getServerFriend());
            avatar = info.getServerFriend().getAvatarUrl();
        }
        showAvatar(info.getUid(), avatar, getDisplayName(info));
        updateBadge(info);
        setContentDescription(name);
    }

    public final void bindPerson(Person person) {
        String name = person.displayName;
        String avatarUrl = null;
        // The fixed system uid also gets a localized display name; the other fixed uids keep the
        // person's own name.
        if ("0_1".equals(person.uid)) {
            name = getContext().getString(R.string.im_system_display_name);
            setResAvatar(ProHelper.getInstance().getIconCyvaBexTeamResId(getContext()), person.uid);
        } else if ("9999~1000".equals(person.uid)) {
            setResAvatar(R.drawable.jushopping_120, person.uid);
        } else if ("9999~1001".equals(person.uid)) {
            setResAvatar(R.drawable.ic_sales_logo_120, person.uid);
        } else {
            avatarUrl = person.avatarUrl;
            // The signed-in user's profile url replaces the person's only when a family id is set.
            if (!JTProfileManager.getInstance().getFamilyId().isEmpty()) {
                JTProfileManager profileManager = JTProfileManager.getInstance();
                if (TextUtils.equals(person.uid, profileManager.uid)) {
                    avatarUrl = profileManager.getAvatarUrl();
                }
            }
            showAvatar(person.uid, avatarUrl, getDisplayName(person));
        }
        updateBadge(person);
        setContentDescription(name);
    }

    /**
     * Same self, friend, own-name resolution as bindMoment, for a like.
     */
    public final void bindItem(MomentLike item) {
        String name = item.getName();
        String avatar = null;
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if (TextUtils.equals(item.getUid(), profileManager.uid)) {
            name = profileManager.getDisplayName();
            avatar = profileManager.getAvatarUrl();
        } else if (item.getServerFriend() != null) {
            name = DurationFormatter.getName(item.getServerFriend());
            avatar = item.getServerFriend().getAvatarUrl();
        }
        showAvatar(item.getUid(), avatar, getDisplayName(item));
        updateBadge(item);
        setContentDescription(name);
    }

    /**
     * Same resolution for the moment's author.
     */
    public final void bindUser(Moment ky) {
        String name = ky.getName();
        String avatar = null;
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if (TextUtils.equals(ky.getUid(), profileManager.uid)) {
            name = profileManager.getDisplayName();
            avatar = profileManager.getAvatarUrl();
        } else if (ky.getServerFriend() != null) {
            name = DurationFormatter.getName(ky.getServerFriend());
            avatar = ky.getServerFriend().getAvatarUrl();
        }

        showAvatar(ky.getUid(), avatar, getDisplayName(ky));
        updateBadge(ky);
        setContentDescription(name);
    }

    public final void bindSelfProfile(JTProfileManager pm) {
        // The profile object itself goes to updateBadge; toServerFriend does not map it, so only
        // the extra icon path can produce a tag.
        updateBadge(pm);
        showAvatar(pm.uid, pm.getAvatarUrl(), null);
        setContentDescription(pm.getDisplayName());
    }

    /**
     * Clears slot 1, then loads the url into slot 0; a null or empty url still goes to Glide, so
     * only the placeholder can show.
     */
    public final void loadAvatar(int defaultResId, String key, String avatarUrl) {
        this.avatarKey = key;
        clearAvatars();

        GlideRequest<Drawable> builder = GlideApp.with(this)
                .load(avatarUrl);
        // A non-positive id means no placeholder, which showAvatar passes when it reloads the same
        // key.
        if (defaultResId > 0) {
            builder = builder.placeholder(defaultResId);
        }
        builder.into(avatarTargets.get(NONE));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view, sized by the width spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public final void showAvatar(String key, String avatarUrl, String role) {
        int defaultResId = 0;
        // A placeholder is skipped only when the key is non-empty, equals avatarKey and a url
        // exists. Example: avatarKey "a", showAvatar("a", url) gives 0; showAvatar("b", url)
        // resolves one.
        if (TextUtils.isEmpty(key) || !key.equals(avatarKey) || TextUtils.isEmpty(avatarUrl)) {
            // placeholderRes wins over the role; then parent, kid, or rule avatar by key.
            defaultResId = placeholderRes != NONE ? placeholderRes : "parent".equals(role) ?
                    ProHelper.getInstance().getParentAvatarRes(key) : "kid".equals(role) ?
                    ProHelper.getInstance().getKidsAvatarRes(key) :
                    ProHelper.getInstance().getRuleAvatarRes(key);
        }
        loadAvatar(defaultResId, key, avatarUrl);
    }

    /**
     * Returns the relationship string that the bind methods pass as the role and getBadgeRes
     * compares to "kid" and "parent"; null for null input or unmapped types.
     */
    public static String getDisplayName(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof ServerFriend) {
            ServerFriend friend = (ServerFriend) o;
            // When a family id is set, the signed-in user's own entry has no role, so no role
            // badge or role placeholder.
            if (!JTProfileManager.getInstance().getFamilyId().isEmpty() && TextUtils.equals(friend.getUid(), JTProfileManager.getInstance().getUeUid())) {
                return null;
            }
            return friend.getRelationship();
        } else if (o instanceof Person) {
            Person person = (Person) o;
            if (!JTProfileManager.getInstance().getFamilyId().isEmpty() && TextUtils.equals(person.uid, JTProfileManager.getInstance().getUeUid())) {
                return null;
            }
            return person.relationship;
        } else if (o instanceof ServerGroupInviteInfo.ServerMemberTrim) {
            return ((ServerGroupInviteInfo.ServerMemberTrim) o).getRelationship();
        } else {
            // Other types go through their friend record, which re-enters the ServerFriend branch.
            ServerFriend friend = toServerFriend(o);
            if (friend != null) {
                return getDisplayName(friend);
            }
        }
        return null;
    }

    /**
     * Maps each listed model type to its friend record; null input or any other type gives null,
     * and Person is not mapped.
     */
    public static ServerFriend toServerFriend(Object o) {
        if (o instanceof ServerFriend) {
            return (ServerFriend) o;
        }
        if (o instanceof Conversation) {
            return ((Conversation) o).getServerFriend();
        }
        if (o instanceof CallConversation) {
            return ((CallConversation) o).getServerFriend();
        }
        if (o instanceof ServerMember) {
            return ((ServerMember) o).getServerFriend();
        }
        if (o instanceof Moment) {
            return ((Moment) o).getServerFriend();
        }

        if (o instanceof MomentLike) {
            return ((MomentLike) o).getServerFriend();
        }

        if (o instanceof MomentComment) {
            return ((MomentComment) o).getFromUser().getServerFriend();
        }

        if (o instanceof MomentLog) {
            return ((MomentLog) o).getServerFriend();
        }

        if (o instanceof Contact) {
            return ((Contact) o).getServerFriend();
        }
        return null;
    }

    /**
     * Removes drawables for slots from the highest down to 1 and cancels their Glide targets; slot
     * 0 is left because each caller loads into target 0 next.
     */
    public final void clearAvatars() {
        ImageAvatarBinding binding = this.binding;
        for (int i = binding.avatarView.getNumberOfDrawables() - 1; i >= 1; i--) {
            MultipleImageView images = binding.avatarView;
            ArrayList<?> items = images.items;
            int index = 0;
            while (index < items.size()) {
                // Finds the first item whose slot index is i; at most one item is removed per
                // slot.
                if (((DrawableItem) items.get(index)).index != i) {
                    index++;
                    continue;
                }
                DrawableItem item = (DrawableItem) items.remove(index);
                // The callback is detached only if the drawable no longer appears in the view, so
                // a drawable shared with another slot keeps animating.
                if (!images.containsDrawable(item.drawable)) {
                    Drawable drawable = item.drawable;
                    drawable.setCallback(null);
                    images.unscheduleDrawable(drawable);
                }
                // The view's items are refreshed after each removal, before the next slot is
                // handled.
                images.updateItems();
                break;
            }
            // Clearing the target cancels any pending request that would otherwise draw into the
            // emptied slot.
            GlideApp.with(this).clear(avatarTargets.get(i));
        }
    }

    public void setBottomText(int bottomText) {
        binding.avatarView.setBottomText(bottomText);
    }

    /**
     * Priority: the role or pending badge when showBadge is set, then the extra icon when
     * showExtraIcon is set, otherwise the tag is hidden.
     */
    public final void updateBadge(Object o) {
        if (showBadge) {
            int badgeRes = getBadgeRes(getContext(), o);
            if (badgeRes != -1) {
                binding.tagImage.setVisibility(View.VISIBLE);
                binding.tagImage.setImageResource(badgeRes);
                return;
            }
        }
        if (showExtraIcon) {
            Integer drawableRes = IconTextHelper.getBadgeIcon(1, getContext(), o);
            // Null and 43981 are both treated as no icon, as in getTagResource.
            if (drawableRes != null && drawableRes != 43981) {
                binding.tagImage.setVisibility(View.VISIBLE);
                binding.tagImage.setImageResource(drawableRes);
                return;
            }
        }
        binding.tagImage.setVisibility(View.GONE);
    }

    /**
     * The small tag icon of a conversation in the chat list, as updateBadge picks it for the
     * avatar: the role or pending-friend badge, else the extra icon; -1 for none.
     */
    public static int getTagResource(Context context, Object conversation) {
        int badgeRes = getBadgeRes(context, conversation);
        if (badgeRes != -1) {
            return badgeRes;
        }
        // Unlike updateBadge, this ignores the showBadge and showExtraIcon flags and always tries
        // both.
        Integer drawableRes = IconTextHelper.getBadgeIcon(1, context, conversation);
        if (drawableRes != null && drawableRes != 43981) {
            return drawableRes;
        }
        return -1;
    }

    public static int getBadgeRes(Context context, Object o) {
        ServerFriend friend = toServerFriend(o);
        // A friend request still waiting for acceptance wins over any role badge; the icon comes
        // from the theme attribute.
        if (friend != null && DurationFormatter.isWaitingAccept(friend)) {
            return ExtendContextKt.getAttrResId(context, R.attr.JTAddFriendWaitingIcon16);
        }
        // Role badges follow getDisplayName, so the signed-in user in a family gets none.
        final String displayName = getDisplayName(o);
        if ("kid".equals(displayName)) {
            return R.drawable.ic_kids_32;
        } else if ("parent".equals(displayName)) {
            return R.drawable.ic_parent_32;
        }
        return -1;
    }

    /**
     * The relationship badge of a friend, or of the friend behind a conversation or member: the kid
     * or parent icon by the friend's relationship; -1 for none.
     */
    public static int getRelationshipIcon(Object o) {
        // Unlike getBadgeRes, this reads the friend's relationship directly, with no own-uid check
        // and no pending-request icon.
        ServerFriend friend = toServerFriend(o);
        String relationship = friend != null ? friend.getRelationship() : null;
        if ("kid".equals(relationship)) {
            return R.drawable.ic_kids_32;
        } else if ("parent".equals(relationship)) {
            return R.drawable.ic_parent_32;
        }
        return -1;
    }

    /** The rule (default) avatar of an account as a bitmap, for shortcuts and map markers. */
    public static Bitmap newRuleBitmap(Context context, String userUid) {
        // A null role always picks the rule avatar.
        return loadAvatarBitmap(context, userUid, null);
    }

    public static Bitmap loadAvatarBitmap(Context context, String userUid, String name) {
        int resId = 0;
        // The name argument is compared as a role, like showAvatar's role.
        if ("parent".equals(name)) {
            resId = ProHelper.getInstance().getParentAvatarRes(userUid);
        } else if ("kid".equals(name)) {
            resId = ProHelper.getInstance().getKidsAvatarRes(userUid);
        } else {
            resId = ProHelper.getInstance().getRuleAvatarRes(userUid);
        }
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        // Throws if the resource does not resolve to a drawable; the bitmap takes the drawable's
        // intrinsic size.
        return DrawableKt.toBitmap(Objects.requireNonNull(drawable), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }

    /**
     * Draws one character in white on a filled circle of avatarSize pixels. The circle colour is
     * derived from that character.
     */
    public static Bitmap createInitialBitmap(int textSize, int avatarSize, Context context, String userName) {
        int bgColor = context.getColor(R.color.avatar_background_color_default);
        String content = "";
        userName = userName == null ? null : userName.trim();
        if (!TextUtils.isEmpty(userName)) {
            // Fallback character is the last one of the trimmed name; it is kept when stripping
            // punctuation and symbols leaves nothing, e.g. "!!" keeps "!".
            String nameSuffix = userName.substring(userName.length() - 1);
            userName = userName.replaceAll("\\p{P}|\\p{S}", "").trim();
            if (!TextUtils.isEmpty(userName)) {
                // Digits, spaces and an optional leading plus only; the plus has already been
                // stripped as a symbol above.
                boolean isNumber = Pattern.compile("^[+]?[0-9 ]+$").matcher(userName).matches();
                if (isNumber) {
                    // Numeric names use their last digit: "12 34" gives "4".
                    for (int suffixIndex = userName.length() - 1; suffixIndex >= 0; suffixIndex--) {
                        if (userName.charAt(suffixIndex) >= '0'
                                && userName.charAt(suffixIndex) <= '9') {
                            nameSuffix = userName.substring(suffixIndex, suffixIndex + 1);
                            break;
                        }
                    }
                } else {
                    // Names with a Chinese character use the last character, others the first.
                    boolean hasChinese = false;
                    try {
                        int len = userName.length();
                        for (int x = 0; x < len; x++) {
                            char a = userName.charAt(x);
                            // U+3007 or the CJK range 4E00 to 9FA5 counts as Chinese; a name such
                            // as "Ann Lee" has neither and gives "A".
                            if (('\u3007' == a)
                                    || (String.valueOf(a).matches("[\\u4e00-\\u9fa5]"))) {
                                hasChinese = true;
                                break;
                            }
                        }
                    } catch (Throwable e) {
                        hasChinese = false;
                    }
                    if (hasChinese) {
                        nameSuffix = userName.substring(userName.length() - 1);
                    } else {
                        nameSuffix = userName.substring(0, 1);
                    }
                }
            }
            content = nameSuffix;
        }

        if (!TextUtils.isEmpty(content)) {
            // The colour index is the sum of the character codes modulo 13, so the palette must
            // hold at least 13 colours. Example: "A" is 65, 65 % 13 = 0, palette[0].
            int sumBytes = 0;
            if (!TextUtils.isEmpty(content)) {
                for (int i = 0; i < content.length(); i++) {
                    char c = content.charAt(i);
                    sumBytes += c;
                }
            }
            // An empty or null name skips this and keeps the default background colour.
            bgColor = AvatarColors.palette[sumBytes % 13];
        }

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);

        // Square bitmap; the circle's radius is half the side, so it touches all four edges.
        Bitmap bitmap = Bitmap.createBitmap(avatarSize, avatarSize,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        float radius = avatarSize / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        float fontWidth = paint.measureText(content);
        paint.setColor(Color.WHITE);
        // Horizontally centred by measured width; the baseline is shifted by half of descent plus
        // ascent so the glyph's vertical middle sits at the centre.
        canvas.drawText(content,
                canvas.getWidth() / 2 - fontWidth / 2,
                canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    /**
     * Returns the drawables in the view's item order, not necessarily by slot index.
     */
    public Drawable[] getAvatarDrawables() {
        int n = binding.avatarView.getNumberOfDrawables();
        // Null rather than an empty array when nothing is loaded.
        if (n == 0) {
            return null;
        }
        Drawable[] array = new Drawable[n];
        for (int i = 0; i < n; i++) {
            DrawableItem info = (DrawableItem) binding.avatarView.items.get(i);
            array[i] = info.drawable;
        }
        return array;
    }
}
