/*
 * Shows call-log messages in a RecyclerView, reading them from a live Realm query built in the
 * constructor. getItemViewType takes each message's item type, and onCreateViewHolder turns that
 * number into a layout and holder class. onBindViewHolder compares each message with its
 * neighbours at i-1 and i+1 to decide whether the date, sender name, avatar and wider top padding
 * appear. Sender details come from getPerson, which memoises Person objects in personCache. The
 * Realm change listener is added in onAttachedToRecyclerView and removed in
 * onDetachedFromRecyclerView, both under the same listenerEnabled and isLoaded guard.
 */
package unnamed;


import com.cyvabex.databinding.RowItemMessageConfScheduledOutBinding;
import com.cyvabex.databinding.RowItemMessageSensitivityBinding;
import com.cyvabex.databinding.RowItemMessageStickerInBinding;
import com.cyvabex.databinding.RowItemMessageTextInBinding;
import com.cyvabex.databinding.RowItemMessageTextOutBinding;
import com.cyvabex.databinding.RowItemMessageVoiceInBinding;
import com.cyvabex.databinding.RowItemMessageVoiceOutBinding;
import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.im.viewholder.SensitivityViewHolder;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import io.realm.RealmResults;
import io.realm.RealmList;
import com.zenrimex.cyvabex.realm.RealmHelper;

public final class MessageAdapter extends RecyclerView.Adapter {
    public AdapterCallback adapterCallback;
    /**
     * Live query results backing every position; a null or invalidated value makes isLoaded false,
     * so the adapter then reports zero items and getItem returns null.
     */
    public RealmResults collection;
    /**
     * Created once so the exact instance passed to addChangeListener can later be handed to
     * removeChangeListener; a fresh instance would not detach the registered one.
     */
    public final CollectionChangeListener collectionListener;
    /**
     * Passed, together with listView, to every holder built in onCreateViewHolder; both are
     * null-checked there before any layout is inflated.
     */
    public final ChatSupportFragment callback;
    public final RecyclerView listView;
    /**
     * The person the log query was built for; its uid selects the service-account branches in
     * getPerson and onBindViewHolder, and it is assigned to each bound holder's person field.
     */
    public Person currentUser;
    /**
     * Set to true in the constructor; when false, neither attach nor detach touches the change
     * listener.
     */
    public final boolean listenerEnabled;
    public boolean autoUpdate = true;
    /**
     * Memoised senders keyed by uid, or by ServerMember.join of the current uid and sender uid in
     * the service-account branch; this class never removes entries.
     */
    public final HashMap personCache;
    public final RecyclerView recyclerView;
    /**
     * When true, onBindViewHolder checks each row against selectedItems to set its checkbox.
     */
    public boolean selectionMode;
    /**
     * The caller's list is stored as given, so selections changed elsewhere show up on the next
     * bind.
     */
    public final List selectedItems;

    /**
     * Registers collectionListener only when RealmTypeChecks.isResults accepts the collection; any
     * other type goes, with an unsupported-collection message, to
     * DispatchingCallback.throwIllegalArgumentFormatted.
     */
    public void addCollectionListener(RealmResults realmResults) {
        if (RealmTypeChecks.isResults(realmResults)) {
            realmResults.addChangeListener(this.collectionListener);
            return;
        }
        DispatchingCallback.throwIllegalArgumentFormatted(realmResults.getClass(), "RealmCollection not supported: ");
    }

    /**
     * Runs the call-log query for person through MemberQuery.queryCallLogs but registers no
     * listener yet; that waits for onAttachedToRecyclerView. The same RecyclerView is kept in both
     * recyclerView and listView.
     */
    public MessageAdapter(ChatSupportFragment chatSupportFragment, RecyclerView recyclerView, Person person, ArrayList arrayList) {
        this.collection = MemberQuery.queryCallLogs(RealmHelper.getInstance(), person, false);
        this.listenerEnabled = true;
        this.collectionListener = new CollectionChangeListener(this, 0);
        this.recyclerView = recyclerView;
        this.personCache = new HashMap();
        this.currentUser = person;
        this.callback = chatSupportFragment;
        this.listView = recyclerView;
        this.selectedItems = arrayList;
    }

    /**
     * The bounds check lets callers look up neighbours without guards: getItem(-1) for the first
     * row and getItem(size) for the last both return null, as does any call while not loaded.
     */
    public GroupSaver getItem(int i) {
        if (isLoaded() && i >= 0 && i < this.collection.size()) {
            return (GroupSaver) this.collection.get(i);
        }
        return null;
    }

    /**
     * Resolves the sender shown in a row and caches the result. If the current user is a service
     * account, it tries the cache under the joined id, then a ServerMember lookup by that id, and
     * finally a Person built from str and str2, replaced by the matching ServerFriend if one
     * exists. Otherwise the current user's own uid returns currentUser directly. The profile
     * manager's own uid maps to its self friend, and any other uid takes the same
     * create-then-friend fallback.
     */
    public Person getPerson(String str, String str2) {
        Person person;
        if (AccountIds.isServiceAccountHyphen(this.currentUser.uid)) {
            // For service accounts the cache key combines the current uid with the sender uid.
            String join = ServerMember.join(this.currentUser.uid, str);
            Person person2 = (Person) this.personCache.get(join);
            if (person2 != null) {
                return person2;
            }
            // The id is matched exactly and case-sensitively; findFirst yields null when no member
            // row exists, which moves on to the friend fallback.
            RealmQuery query = RealmHelper.getInstance().where(ServerMember.class);
            query.equalTo("id", join, Case.SENSITIVE);
            ServerMember serverMember = (ServerMember) query.findFirst();
            if (serverMember != null) {
                Person fromServerMember = Person.fromServerMember(serverMember);
                this.personCache.put(join, fromServerMember);
                return fromServerMember;
            }
            // Built with a null first argument, then replaced wholesale when FriendFactory finds a
            // stored friend; the result is cached under str.
            Person create = Person.create(null, str, str2);
            ServerFriend friend = FriendFactory.queryFriend(RealmHelper.getInstance(), create, false);
            if (friend != null) {
                create = Person.fromServerFriend(friend);
            }
            this.personCache.put(str, create);
            return create;
        } else if (TextUtils.equals(this.currentUser.uid, str)) {
            return this.currentUser;
        } else {
            // The profile manager's own uid is cached after converting its self friend, so
            // getSelfFriend runs once per adapter for that uid.
            if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), str)) {
                person = (Person) this.personCache.get(str);
                if (person == null) {
                    person = Person.fromServerFriend(JTProfileManager.getInstance().getSelfFriend());
                    this.personCache.put(str, person);
                }
            } else {
                person = (Person) this.personCache.get(str);
                if (person == null) {
                    person = Person.create(null, str, str2);
                    ServerFriend friend2 = FriendFactory.queryFriend(RealmHelper.getInstance(), person, false);
                    if (friend2 != null) {
                        person = Person.fromServerFriend(friend2);
                    }
                    this.personCache.put(str, person);
                }
            }
            return person;
        }
    }

    /**
     * Guards every Realm access: collection may be null, and isValid turns false once the results
     * can no longer be read, for example after their Realm is closed.
     */
    public boolean isLoaded() {
        RealmResults collectionState = this.collection;
        return collectionState != null && collectionState.isValid();
    }

    @Override
    public int getItemCount() {
        if (isLoaded()) {
            return this.collection.size();
        }
        return 0;
    }

    /**
     * The position doubles as the id, so an id names a slot, not a message; after an insertion
     * above a row, that message gets a different id.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // A position outside the range gives null from getItem, and requireNonNull then throws
        // NullPointerException rather than falling back to a default type. The returned int is the
        // viewType switched on in onCreateViewHolder.
        CallLog callLog = (CallLog) getItem(i);
        Objects.requireNonNull(callLog);
        return callLog.getItemType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Starts Realm change notifications only while attached and loaded, the same guard used on
        // detach, so adding and removing stay paired.
        if (this.listenerEnabled && isLoaded()) {
            addCollectionListener(this.collection);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CallLogViewHolder callLogViewHolder = (CallLogViewHolder) viewHolder;
        // Either neighbour may be null at the ends of the list; the flags below treat a missing
        // neighbour as a group boundary.
        CallLog nextLog = (CallLog) getItem(i + 1);
        CallLog currentLog = (CallLog) getItem(i);
        Objects.requireNonNull(currentLog);
        CallLog previousLog = (CallLog) getItem(i - 1);
        // Messages more than three minutes apart start a new time group.
        boolean showTime = nextLog == null || currentLog.getTime() - nextLog.getTime() > 180000;
        // Names appear only on incoming messages when currentUser is a service account. nextLog is
        // dereferenced only once showTime is false, which means it is non-null, so this
        // short-circuit order must be kept.
        boolean showName = AccountIds.isServiceAccountHyphen(this.currentUser.uid) && currentLog.isIncoming() && (showTime || !TextUtils.equals(nextLog.getSenderUid(), currentLog.getSenderUid()) || (nextLog.isSystemMessage() && !currentLog.isSystemMessage()));
        // The avatar shows on an incoming message when the neighbour at i-1 is missing, more than
        // 180,000 ms newer, a system message or from another sender. Outside service accounts, it
        // also shows when that neighbour is outgoing.
        boolean showAvatar = currentLog.isIncoming() && (previousLog == null || previousLog.getTime() - currentLog.getTime() > 180000 || previousLog.isSystemMessage() || !TextUtils.equals(currentLog.getSenderUid(), previousLog.getSenderUid()) || (!AccountIds.isServiceAccountHyphen(this.currentUser.uid) && !previousLog.isIncoming()));
        // True at a time break, a sender change or next to a system message, and then smallMargin
        // becomes the top padding, tinyMargin otherwise. The same short-circuit keeps the nextLog
        // dereference safe from null.
        boolean largePadding = showTime || !TextUtils.equals(nextLog.getSenderUid(), currentLog.getSenderUid()) || currentLog.isSystemMessage() || nextLog.isSystemMessage();
        // Only the top padding changes; left, right and bottom are read back from the view, so
        // values set in the layout survive rebinding.
        callLogViewHolder.itemView.setPadding(callLogViewHolder.itemView.getPaddingLeft(), largePadding ? CallLogViewHolder.smallMargin : CallLogViewHolder.tinyMargin, callLogViewHolder.itemView.getPaddingRight(), callLogViewHolder.itemView.getPaddingBottom());
        TextView textView = callLogViewHolder.dateView;
        if (showTime) {
            textView.setText(ChatMessageFormatter.formatTime(callLogViewHolder.itemView.getContext(), currentLog.getTime(), true));
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden date takes no space.
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
        AvatarView avatarView = callLogViewHolder.avatarView;
        JTNameTextView jTNameTextView = callLogViewHolder.nameView;
        if (jTNameTextView != null) {
            jTNameTextView.setVisibility(showName ? 0 : 8);
        }
        if (avatarView != null) {
            // Hidden avatars use 4, View.INVISIBLE, which keeps the avatar's space in the row
            // layout.
            avatarView.setVisibility(showAvatar ? 0 : 4);
        }
        callLogViewHolder.person = this.currentUser;
        // A failure inside bind is logged with the message and swallowed, so the checkbox, avatar
        // and event post below still run for this row.
        try {
            callLogViewHolder.bind(currentLog, this.selectionMode);
        } catch (Throwable unused) {
            Logger.error("MessageAdapter", "setMessage fail " + currentLog);
        }
        // Outside selection mode no row counts as checked, whatever selectedItems holds.
        boolean checked = this.selectionMode && this.selectedItems.contains(currentLog);
        CheckBox checkBox = callLogViewHolder.selectCheckBox;
        if (checkBox != null) {
            // This test reads the holder's own selectionMode field, not the adapter's, and shows
            // the checkbox only for messages that CallLogUtilsKt.isPushable accepts.
            if (!callLogViewHolder.selectionMode || !CallLogUtilsKt.isPushable(currentLog)) {
                checkBox.setVisibility(8);
            } else {
                checkBox.setChecked(checked);
                checkBox.setVisibility(0);
            }
        }
        // getPerson runs only for rows showing a name or avatar, sparing its Realm queries for
        // grouped rows; the visibility checks below read back the state set earlier in this
        // method.
        if (showName || showAvatar) {
            Person person = getPerson(currentLog.getSenderUid(), currentLog.getSenderName());
            if (avatarView != null && avatarView.getVisibility() == 0) {
                avatarView.bindPerson(person);
                avatarView.setTag(person);
            }
            // The name text comes from the message's sender name, while the Person from getPerson
            // feeds only the avatar and the name view's status object.
            String senderName = currentLog.getSenderName();
            if (jTNameTextView != null && jTNameTextView.getVisibility() == 0) {
                jTNameTextView.setText(senderName);
            }
            if (jTNameTextView != null && jTNameTextView.getVisibility() == 0) {
                jTNameTextView.setStatusObject(person);
            }
        }
        // Posted on every bind, including rebinds of the same row while scrolling, with the
        // message id and true.
        EventBusProvider.bus.post(new ChatEvent2(currentLog.getMessageId(), true));
    }

    /**
     * Maps each viewType from getItemViewType to a layout and holder class. Up to 32, paired kinds
     * put incoming on the odd number and outgoing on the even one, for example 5 text in and 6
     * text out; from 34 the pairs start on even numbers. Numbers without a case, such as 39, 40,
     * 43, 45 or anything above 49, fall to the default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Fails fast with NullPointerException before any inflation if the context, callback or
        // list view is missing, since every holder receives them.
        Objects.requireNonNull(context);
        Objects.requireNonNull(this.callback);
        Objects.requireNonNull(this.listView);
        LayoutInflater from = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                return new BlockStrangersViewHolder(((MessageGuideBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_guide, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 2:
                return new InfoViewHolder(((MessageInfoBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_info, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 3:
                return new CallViewHolder(((ChatReplyItemBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_call_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 4:
                return new CallViewHolder(((CallOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_call_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 5:
                return new TextViewHolder((View) Objects.requireNonNull(((RowItemMessageTextInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_text_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 6:
                return new TextViewHolder((View) Objects.requireNonNull(((RowItemMessageTextOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_text_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 7:
                return new NameCardViewHolder(((NameCardInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_name_card_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 8:
                return new NameCardViewHolder(((NameCardOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_name_card_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 9:
                return new CallLogImageViewHolder((View) Objects.requireNonNull(((PhotoInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_photo_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 10:
                return new CallLogImageViewHolder((View) Objects.requireNonNull(((PhotoOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_photo_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 11:
                return new SensitiveVideoViewHolder((View) Objects.requireNonNull(((MovieInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_movie_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 12:
                return new SensitiveVideoViewHolder((View) Objects.requireNonNull(((MovieOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_movie_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 13:
                return new LinkCardViewHolder((View) Objects.requireNonNull(((LinkInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_link_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 14:
                return new LinkCardViewHolder((View) Objects.requireNonNull(((LinkOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_link_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 15:
                return new VoiceMessageHolder((View) Objects.requireNonNull(((RowItemMessageVoiceInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_voice_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 16:
                return new VoiceMessageHolder((View) Objects.requireNonNull(((RowItemMessageVoiceOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_voice_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 17:
                return new VoiceMessageHolder((View) Objects.requireNonNull(((ChatVoiceItemBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_voice_with_text_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 18:
                return new VoiceMessageHolder((View) Objects.requireNonNull(((RowItemMessageVoiceWithTextOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_voice_with_text_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 19:
                return new LocationViewHolder(((LocationInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_location_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 20:
                return new LocationViewHolder(((LocationOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_location_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 21:
                return new MediaViewHolder((View) Objects.requireNonNull(((RowItemMessageStickerInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_sticker_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 22:
                return new MediaViewHolder((View) Objects.requireNonNull(((ContentLoadingBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_sticker_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 23:
                return new GifMessageViewHolder(((GifInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_gif_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 24:
                return new GifMessageViewHolder(((GifOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_gif_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 25:
                return new GroupInviteViewHolder(((GroupInviteBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_group_invite_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 26:
                return new GroupInviteViewHolder(((GroupInviteOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_group_invite_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 27:
                return new ScheduledConfViewHolder(((ChatItemBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_conf_scheduled_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 28:
                return new ScheduledConfViewHolder(((RowItemMessageConfScheduledOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_conf_scheduled_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 29:
                return new DoodleViewHolder(((DoodleInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_doodle_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 30:
                return new DoodleViewHolder(((DoodleOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_doodle_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 31:
                return new ChatHistoryViewHolder(((ChatHistoryInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_chat_history_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 32:
                return new ChatHistoryViewHolder(((ChatHistoryOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_chat_history_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 33:
                return new SensitivityViewHolder((View) Objects.requireNonNull(((RowItemMessageSensitivityBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_sensitivity, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 34:
                return new LiveLocationViewHolder((View) Objects.requireNonNull(((LiveLocationInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_live_location_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 35:
                return new LiveLocationViewHolder((View) Objects.requireNonNull(((LiveLocationOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_live_location_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 36:
                return new CallLogViewHolder(((FamilyApplyInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_family_apply_in, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 37:
                return new CallLogViewHolder(((FamilyApplyOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_family_apply_out, parent, false)).getRoot(), viewType, this.callback, this.listView);
            case 38:
                ChatReplyInBinding chatReplyInBinding = (ChatReplyInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_stranger, parent, false);
                // Only in a light theme is the stranger row's icon tinted with the theme's
                // textColorSecondary.
                if (!ThemeUtils.isDarkTheme(context)) {
                    chatReplyInBinding.iconView.setIconColor(ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary));
                }
                return new CallLogViewHolder(chatReplyInBinding.getRoot(), viewType, this.callback, this.listView);
            case 41:
                return new KidsFriendViewHolder((View) Objects.requireNonNull(((KidsFriendControlBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_kids_friend_control, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 42:
                return new KidsParentViewHolder((View) Objects.requireNonNull(((MediaItemBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_kids_parent_control, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 44:
                return new CallLogRewardViewHolder((View) Objects.requireNonNull(((RowItemMessageTalkiepodsControlBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_talkiepods_control, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 46:
                return new CallLogFileViewHolder((View) Objects.requireNonNull(((FileInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_file_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 47:
                FileOutBinding fileOutBinding = (FileOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_file_out, parent, false);
                // Only in a dark theme does the outgoing file status text take the
                // conditionFailTextColor theme attribute.
                if (ThemeUtils.isDarkTheme(context)) {
                    fileOutBinding.statusView.setTextColor(ThemeUtils.resolveColor(context, R.attr.conditionFailTextColor));
                }
                return new CallLogFileViewHolder((View) Objects.requireNonNull(fileOutBinding.getRoot()), viewType, this.callback, this.listView);
            case 48:
                return new PollViewHolder((View) Objects.requireNonNull(((PollInBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_poll_in, parent, false)).getRoot()), viewType, this.callback, this.listView);
            case 49:
                return new PollViewHolder((View) Objects.requireNonNull(((PollOutBinding) DataBindingUtil.inflate(from, R.layout.row_item_message_poll_out, parent, false)).getRoot()), viewType, this.callback, this.listView);
            default:
                // Unknown types reuse the incoming text layout, with their text replaced below by
                // the please-update string.
                UnsupportedViewHolder unsupportedViewHolder = new UnsupportedViewHolder(DataBindingUtil.inflate(from, R.layout.row_item_message_text_in, parent, false).getRoot(), viewType, this.callback, this.listView);
                SpannableString spannableString = new SpannableString(unsupportedViewHolder.itemView.getContext().getString(R.string.unsupported_message_please_update));
                // The span covers the whole string, and flag 33 is
                // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; LinkMovementMethod is what lets taps reach
                // the span.
                spannableString.setSpan(new LinkSpan(unsupportedViewHolder, 4), 0, spannableString.length(), 33);
                ((TextView) unsupportedViewHolder.contentView).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) unsupportedViewHolder.contentView).setText(spannableString);
                return unsupportedViewHolder;
        }
    }

    /**
     * Under the same guard as attach, removes the listener so the Realm results stop notifying an
     * adapter that is no longer shown.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.listenerEnabled && isLoaded()) {
            removeCollectionListener(this.collection);
        }
    }

    /**
     * Clears per-kind state before a holder is reused: file holders are released, poll holders
     * cancel and drop their pending task, and voice holders hide the loading view so a reused row
     * shows no stale progress.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CallLogViewHolder callLogViewHolder = (CallLogViewHolder) viewHolder;
        super.onViewRecycled(callLogViewHolder);
        if (callLogViewHolder instanceof CallLogFileViewHolder) {
            ((CallLogFileViewHolder) callLogViewHolder).release();
        } else if (callLogViewHolder instanceof PollViewHolder) {
            PollViewHolder pollViewHolder = (PollViewHolder) callLogViewHolder;
            CancellableTask cancellableTask = pollViewHolder.pendingTask;
            if (cancellableTask != null) {
                cancellableTask.cancel(null);
            }
            // Cleared even when already null, so every recycled poll holder leaves with no pending
            // task.
            pollViewHolder.pendingTask = null;
        } else if (callLogViewHolder instanceof VoiceMessageHolder) {
            View view = ((VoiceMessageHolder) callLogViewHolder).loadingView;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    /**
     * Accepts both RealmResults and RealmList and detaches the same collectionListener instance
     * that addCollectionListener registered; any other collection type is reported as unsupported
     * through DispatchingCallback.
     */
    public void removeCollectionListener(OrderedRealmCollection orderedRealmCollection) {
        if (orderedRealmCollection instanceof RealmResults) {
            CollectionChangeListener collectionChangeListener = this.collectionListener;
            RealmResults realmResults = (RealmResults) orderedRealmCollection;
            realmResults.removeChangeListener(collectionChangeListener);
        } else if (orderedRealmCollection instanceof RealmList) {
            RealmList callLogList = (RealmList) orderedRealmCollection;
            CollectionChangeListener collectionChangeListener2 = this.collectionListener;
            callLogList.removeChangeListener(collectionChangeListener2);
        } else {
            DispatchingCallback.throwIllegalArgumentFormatted(orderedRealmCollection.getClass(), "RealmCollection not supported: ");
        }
    }
}
