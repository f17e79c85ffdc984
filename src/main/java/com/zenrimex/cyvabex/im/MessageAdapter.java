/*
 * Feeds one conversation's chat records from Realm into a RecyclerView, choosing each row's holder
 * by the record's item type. Each row's neighbours decide whether it starts a new time block,
 * shows the sender's name or avatar, and gets wider top padding. Position 0 is the newest record,
 * since the row at position + 1 is treated as the earlier one. Sender Persons are resolved from
 * group members, friends or the own profile and kept in personMap until updatePerson switches the
 * conversation, while setMultipleMode toggles check marks read from the caller's checkedLogList.
 */
package com.zenrimex.cyvabex.im;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.base.BaseRealmRecyclerViewAdapter;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.im.viewholder.MessageHolder;
import com.zenrimex.cyvabex.im.viewholder.MessageHolderFactory;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxBus;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MessageAdapter extends BaseRealmRecyclerViewAdapter<CallLog, MessageHolder> {

    public final Realm realm;
    public final ChatSupportFragment fragment;
    public final RecyclerView recyclerView;

    /**
     * Cache of resolved senders; keys are joined group-member ids, or bare uids for friends,
     * strangers and the own profile, so it must be cleared when the conversation changes.
     */
    public final Map<String, Person> personMap = new HashMap<>();

    public Person person;

    /**
     * When true, every row is bound with selection state; change it through setMultipleMode so
     * existing rows are rebound.
     */
    public boolean multipleMode;

    /** Set by the list's scroll listener while it moves (dragging or settling). */
    public boolean isScrolling;

    /**
     * Supplied by the caller and only read here, through contains when each row is bound in
     * multiple mode.
     */
    public final List<CallLog> checkedLogList;

    public MessageAdapter(Realm realm, ChatSupportFragment fragment, RecyclerView recyclerView,
                          Person person, List<CallLog> checkedLogList) {
        // The conversation's records are queried once here; updatePerson queries again for a new
        // conversation.
        super(JTConversationManager.INSTANCE.getCallLogs(realm, person, false), true, recyclerView);
        this.realm = realm;
        this.person = person;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.checkedLogList = checkedLogList;
    }

    public void updatePerson(Person person) {
        this.person = person;
        // Cleared before reloading because cached entries belong to the previous conversation,
        // e.g. group keys joined with the old group's uid.
        personMap.clear();
        final OrderedRealmCollection<CallLog> data = JTConversationManager.INSTANCE.getCallLogs(realm, person, false);
        updateData(data);
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageHolderFactory.create(parent.getContext(), parent, viewType, fragment, recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // Neighbours are passed as next = position + 1 (older) and previous = position - 1
        // (newer); the binding treats null as no neighbour at either end of the list.
        bindViewHolder(holder, getItem(position + 1), getItem(position), getItem(position - 1));
        // A MsgIdObserver with true is posted on every bind, including rebinds of the same row.
        JTRxBus.INSTANCE.post(new MsgIdObserver(getItem(position).getMsgId(), true));
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    public final void bindViewHolder(MessageHolder holder, CallLog nextCallLog, CallLog callLog, CallLog previousCallLog) {
        // 0_1 is the uid matched as system here; only such records can count as guide links below.
        boolean isSystem = "0_1".equals(callLog.getUid());
        // Three minutes is 180000 ms; for example, a record 210 s after the older one starts a new
        // time block, while one 120 s after does not.
        boolean isNewTime = nextCallLog == null || callLog.getTimestamp() - nextCallLog.getTimestamp() > 3L * 60 * 1000;

        boolean isDisplayNameVisible;
        if (person.isGroup() && callLog.isIncoming()) {
            // isNewTime is tested first because it is true whenever nextCallLog is null, so
            // nextCallLog is read only once it exists; the name then shows on the first message of
            // a sender's run within a block, or after an info row.
            isDisplayNameVisible = isNewTime ||
                    !TextUtils.equals(nextCallLog.getSenderUid(), callLog.getSenderUid()) ||
                    (nextCallLog.isInfoType() && !callLog.isInfoType());
        } else {
            isDisplayNameVisible = false;
        }

        // System records of type Link or GuideFixed are guide links; they get no regular avatar,
        // and showAvatar is told about them.
        boolean isGuideLink = isSystem && ("Link".equals(callLog.getType()) || "GuideFixed".equals(callLog.getType()));

        boolean isAvatarVisible;
        if (!isGuideLink && callLog.isIncoming()) {
            // The avatar goes on the newest row of a run: it shows when there is no newer record,
            // the newer one is over three minutes later, is an info row, comes from another
            // sender, is outgoing in a one-to-one chat, or, for a system record, is Link or
            // GuideFixed.
            isAvatarVisible = previousCallLog == null ||
                    previousCallLog.getTimestamp() - callLog.getTimestamp() > 3L * 60 * 1000 ||
                    previousCallLog.isInfoType() ||
                    !TextUtils.equals(callLog.getSenderUid(), previousCallLog.getSenderUid()) ||
                    (!person.isGroup() && !previousCallLog.isIncoming()) ||
                    (isSystem && ("Link".equals(previousCallLog.getType()) || "GuideFixed".equals(previousCallLog.getType())));
        } else {
            isAvatarVisible = false;
        }

        // 新的时间段、发送方不一样或者有information时，padding要大一点
        boolean isSpaceWider = (isNewTime ||
                !TextUtils.equals(nextCallLog.getSenderUid(), callLog.getSenderUid()) ||
                callLog.isInfoType() ||
                nextCallLog.isInfoType());
        holder.showLargerPaddingTop(isSpaceWider);
        holder.setTime(callLog, isNewTime);
        holder.setDisplayNameVisible(isDisplayNameVisible);
        holder.showAvatar(isAvatarVisible, isGuideLink);
        holder.setPerson(person);
        try {
            holder.setMessage(callLog, multipleMode);
        } catch (RuntimeException e) {
            // RuntimeExceptions pass through unchanged instead of being wrapped by the next catch.
            throw e;
        } catch (Exception e) {
            // Holders throw a JSONException out of setMessage sneakily (@SneakyThrows), so javac
            // sees no checked exception here; only that one is dropped.
            if (!(e instanceof JSONException)) throw new RuntimeException(e);
        }
        // Outside multiple mode every row is unchecked regardless of the list's contents; contains
        // relies on CallLog.equals.
        boolean isChecked = multipleMode && checkedLogList.contains(callLog);
        holder.setChecked(isChecked, callLog);

        // The sender lookup runs only when the name or avatar is shown, so most rows in a run skip
        // it; the local person here is the sender, not the conversation field.
        if (isDisplayNameVisible || isAvatarVisible) {
            Person person = getCallLogPerson(callLog);
            holder.loadAvatar(person);
            holder.setDisplayNameText(callLog.getSenderName());
            holder.setStatusObject(person);
        }
    }

    public void setMultipleMode(boolean enable) {
        // Repeated calls with the same value cause no rebind.
        if (multipleMode == enable) {
            return;
        }
        multipleMode = enable;
        // Every row is rebound so setMessage and setChecked see the new flag.
        notifyItemRangeChanged(0, getItemCount());
    }

    public Person getCallLogPerson(CallLog callLog) {
        return getPerson(callLog.getSenderUid(), callLog.getSenderName());
    }

    public Person getPerson(String uid, String displayName) {
        // Group lookups key the cache by ServerMember.join of the group uid and the sender uid.
        if (person.isGroup()) {
            String id = ServerMember.join(person.getUid(), uid);
            Person p = personMap.get(id);
            if (p != null) {
                return p;
            }
            ServerMember member = realm.where(ServerMember.class).equalTo("id", id).findFirst();
            if (member != null) {
                // A member row found in Realm is converted once and cached under the joined id.
                p = Person.fromServerMember(member);
                personMap.put(id, p);
            } else {
                // 非当前群成员时按好友查找
                p = Person.create(null, uid, displayName);
                ServerFriend friend = ServerFriendManager.getFriend(realm, p, false);
                if (friend != null) {
                    p = Person.create(friend);
                }
                // A non-member, friend or not, is stored under the bare uid.
                personMap.put(uid, p);
            }
            return p;
        }
        // In a one-to-one chat the peer is the conversation Person itself, so no cache entry is
        // made.
        if (TextUtils.equals(person.getUid(), uid)) {
            return person;
        }
        // The own uid gets a Person built from the profile's toServerFriend, created once and
        // cached.
        if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), uid)) {
            Person p = personMap.get(uid);
            if (p == null) {
                p = Person.create(JTProfileManager.getInstance().toServerFriend());
                personMap.put(uid, p);
            }
            return p;
        }
        // Anyone else starts from uid and displayName and is replaced by the friend record when
        // one exists; displayName matters only on that first creation, as later calls return the
        // cached Person.
        Person p = personMap.get(uid);
        if (p == null) {
            p = Person.create(null, uid, displayName);
            ServerFriend friend = ServerFriendManager.getFriend(realm, p, false);
            if (friend != null) {
                p = Person.create(friend);
            }
            personMap.put(uid, p);
        }
        return p;
    }
}
