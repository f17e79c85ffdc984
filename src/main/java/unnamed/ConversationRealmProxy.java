/*
 * Maps a Conversation to a row of the "Conversation" table in a Realm database. The row holds
 * nineteen columns: text, integers, one boolean and four links to other stored objects. The static
 * block declares the schema this class expects, and createColumnInfo resolves each property to a
 * column key. Each instance keeps that columnInfo and a proxyState, and its accessors read and
 * write the bound row through them. copyOrUpdate and insert turn an unmanaged Conversation into a
 * new row, following links and sharing one map so objects already handled are reused; copy goes
 * the other way, building an unmanaged Conversation from a managed one.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmFieldType;
import io.realm.com_zenrimex_justalk_calllog_CallLogRealmProxy;
import io.realm.com_zenrimex_justalk_db_ServerGroupRealmProxy;
import io.realm.com_zenrimex_justalk_friend_ServerFriendRealmProxy;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ConversationRealmProxy extends Conversation implements RealmObjectProxy {
    
    /**
     * Schema the "Conversation" table is expected to have, built once in the static initializer
     * below from the same nineteen properties createColumnInfo resolves.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column keys for this object's table, taken from the thread-local object context in
     * realm$injectObjectContext; every accessor uses it to address its column in the row.
     */
    public ConversationColumnInfo columnInfo;
    /**
     * Link to the owning Realm and row, created in realm$injectObjectContext; it must be set
     * before the constructor body runs, because that body calls setConstructionFinished on it.
     */
    public ProxyState proxyState;

    static {
        // Properties are declared in the same order that createColumnInfo looks them up, and the
        // first numeric argument equals their count of nineteen, the same number passed to
        // ConversationColumnInfo; adding a property means touching this list, createColumnInfo and
        // both counts.
        Builder objectSchemaBuilder = new Builder("", "Conversation", false, 19, 0);
        objectSchemaBuilder.d("", "uri", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.d("", "uid", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.d("", "name", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.d("", "unreadCount", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.d("", "timestamp", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.d("", "type", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.d("", "content", RealmFieldType.STRING, false, false);
        // The four link properties name their target tables, ServerFriend, ServerGroup, CallLog
        // and CallConversation, and createColumnInfo stores their keys in serverFriendIndex,
        // serverGroupIndex, callLogIndex and callConversationIndex.
        objectSchemaBuilder.b("serverFriend", RealmFieldType.OBJECT, "ServerFriend");
        objectSchemaBuilder.b("serverGroup", RealmFieldType.OBJECT, "ServerGroup");
        objectSchemaBuilder.b("callLog", RealmFieldType.OBJECT, "CallLog");
        objectSchemaBuilder.d("", "index", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.b("callConversation", RealmFieldType.OBJECT, "CallConversation");
        objectSchemaBuilder.d("", "draft", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.d("", "mute", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.d("", "sticky", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.d("", "category", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.d("", "atSelfCount", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.d("", "atAllCount", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.d("", "hidden", RealmFieldType.BOOLEAN, false, true);
        expectedObjectSchemaInfo = objectSchemaBuilder.e();
    }

    /**
     * Ends the construction phase in proxyState; every setter tests proxyState.underConstruction
     * to choose between the table-level default-value write and the normal checked row write.
     */
    public ConversationRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed Conversation in realm for the given object. An object already managed by a
     * Realm with the same canonical path comes back unchanged, and one already in hashMap returns
     * its earlier copy. Otherwise a new row is built from the scalar fields, and each link is then
     * set from the map or by passing the target to its own proxy class with the same realm, its
     * column info, z, hashMap and set. Example: a conversation whose serverFriend was copied
     * earlier in this pass reuses that managed friend from hashMap.
     */
    public static Conversation copyOrUpdate(Realm realm, ConversationColumnInfo columnInfo, Conversation conversation, boolean z, HashMap hashMap, Set set) {
        RealmSchema schema = realm.schema;
        // Frozen objects skip this shortcut and go through the full copy below, even when they are
        // managed.
        if ((conversation instanceof RealmObjectProxy) && !RealmObject.isFrozen(conversation)) {
            RealmObjectProxy proxy = (RealmObjectProxy) conversation;
            if ((BaseRealm) proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().realm;
                // The thread check comes before the path check, so an object owned by a Realm
                // instance on another thread is rejected with an illegal-argument message even
                // when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    DispatchingCallback.throwIllegalArgumentMessage("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // A matching canonical path means the object already lives in this Realm file, so
                // it is returned without copying; a managed object from a different path falls
                // through and is copied field by field.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return conversation;
                }
            }
        }
        // The thread-local holder is kept in objectContext so it can be filled with the new row
        // after the builder runs.
        ThreadLocal objectContext = BaseRealm.objectContext;
        RealmObjectContext currentContext = (RealmObjectContext) objectContext.get();
        // hashMap maps each source object to the managed proxy made for it during this pass, so an
        // object reached a second time returns the same proxy instead of a second row.
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) hashMap.get(conversation);
        if (realmObjectProxy != null) {
            return (Conversation) realmObjectProxy;
        }
        realmObjectProxy = (RealmObjectProxy) hashMap.get(conversation);
        if (realmObjectProxy != null) {
            return (Conversation) realmObjectProxy;
        }
        // Only scalar columns go through the OsObjectBuilder, together with the caller's set; the
        // four links are left out here and are set on the proxy after the row exists, since a link
        // needs the target's object key.
        Table table = schema.getTable(Conversation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, set);
        builder.p(columnInfo.uriIndex, conversation.getUri());
        builder.p(columnInfo.uidIndex, conversation.getUid());
        builder.p(columnInfo.nameIndex, conversation.getName());
        builder.c(columnInfo.unreadCountIndex, conversation.getUnreadCount());
        builder.d(columnInfo.timestampIndex, conversation.getTimestamp());
        builder.p(columnInfo.typeIndex, conversation.realmGet$type());
        builder.p(columnInfo.contentIndex, conversation.getContent());
        builder.c(columnInfo.indexIndex, conversation.getIndex());
        builder.p(columnInfo.draftIndex, conversation.getDraft());
        builder.c(columnInfo.muteIndex, conversation.getMute());
        builder.c(columnInfo.stickyIndex, conversation.getSticky());
        builder.p(columnInfo.categoryIndex, conversation.getCategory());
        builder.c(columnInfo.atSelfCountIndex, conversation.getAtSelfCount());
        builder.c(columnInfo.atAllCountIndex, conversation.getAtAllCount());
        builder.a(columnInfo.hiddenIndex, conversation.getHidden());
        // The row returned by B is the one the new proxy is bound to through the object context
        // below.
        UncheckedRow row = builder.B();
        // The context must be filled before the proxy is constructed, because
        // realm$injectObjectContext reads the realm, row, column info and flags from it;
        // context.clear follows straight after the constructor.
        RealmObjectContext context = (RealmObjectContext) objectContext.get();
        context.set(realm, row, schema.getColumnInfo(Conversation.class), false, Collections.emptyList());
        ConversationRealmProxy realmObject = new ConversationRealmProxy();
        context.clear();
        // The proxy is registered before any link is followed, so a link cycle that leads back to
        // this conversation finds it in hashMap and does not copy it again.
        hashMap.put(conversation, realmObject);
        // Each link is handled in the same three cases: null clears the link, a target already in
        // hashMap is reused, and any other target is passed to its own class's routine with the
        // shared map and set.
        ServerFriend serverFriend = conversation.getServerFriend();
        if (serverFriend == null) {
            realmObject.setServerFriend(null);
        } else {
            ServerFriend serverFriend2 = (ServerFriend) hashMap.get(serverFriend);
            if (serverFriend2 != null) {
                realmObject.setServerFriend(serverFriend2);
            } else {
                realmObject.setServerFriend(com_zenrimex_justalk_friend_ServerFriendRealmProxy.q1(realm, (ServerFriendColumnInfo) schema.getColumnInfo(ServerFriend.class), serverFriend, z, hashMap, set));
            }
        }
        ServerGroup serverGroup = conversation.getServerGroup();
        if (serverGroup == null) {
            realmObject.setServerGroup(null);
        } else {
            ServerGroup serverGroup2 = (ServerGroup) hashMap.get(serverGroup);
            if (serverGroup2 != null) {
                realmObject.setServerGroup(serverGroup2);
            } else {
                realmObject.setServerGroup(com_zenrimex_justalk_db_ServerGroupRealmProxy.b0(realm, (ServerGroupColumnInfo) schema.getColumnInfo(ServerGroup.class), serverGroup, z, hashMap, set));
            }
        }
        CallLog callLog = conversation.getCallLog();
        if (callLog == null) {
            realmObject.setCallLog(null);
        } else {
            CallLog callLog2 = (CallLog) hashMap.get(callLog);
            if (callLog2 != null) {
                realmObject.setCallLog(callLog2);
            } else {
                realmObject.setCallLog(com_zenrimex_justalk_calllog_CallLogRealmProxy.O0(realm, (CallLogColumnInfo) schema.getColumnInfo(CallLog.class), callLog, z, hashMap, set));
            }
        }
        // CallConversation is handled last, so each of its three cases returns realmObject
        // directly after setting the link.
        CallConversation callConversation = conversation.getCallConversation();
        if (callConversation == null) {
            realmObject.setCallConversation(null);
            return realmObject;
        }
        CallConversation callConversation2 = (CallConversation) hashMap.get(callConversation);
        if (callConversation2 != null) {
            realmObject.setCallConversation(callConversation2);
            return realmObject;
        }
        // CallConversationRealmProxy.copyOrUpdate receives the same hashMap and set, so any
        // objects it registers are found by later lookups in this pass.
        realmObject.setCallConversation(CallConversationRealmProxy.copyOrUpdate(realm, (CallConversationColumnInfo) schema.getColumnInfo(CallConversation.class), callConversation, z, hashMap, set));
        return realmObject;
    }

    /**
     * Builds the column-key table for "Conversation" from the live schema. Each addColumnDetails
     * call resolves one property and its result goes into the matching Index field, which the
     * accessors, copyOrUpdate and insert then read. The Java name and the schema name passed are
     * identical for all nineteen properties.
     */
    public static ConversationColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // The 19 matches the number of addColumnDetails calls below and the count given to the
        // schema builder in the static initializer.
        ConversationColumnInfo conversationColumnInfo = new ConversationColumnInfo(19, true);
        // Every column key below is resolved against the object schema returned for the name
        // "Conversation".
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Conversation");
        conversationColumnInfo.uriIndex = conversationColumnInfo.addColumnDetails("uri", "uri", objectSchemaInfo);
        conversationColumnInfo.uidIndex = conversationColumnInfo.addColumnDetails("uid", "uid", objectSchemaInfo);
        conversationColumnInfo.nameIndex = conversationColumnInfo.addColumnDetails("name", "name", objectSchemaInfo);
        conversationColumnInfo.unreadCountIndex = conversationColumnInfo.addColumnDetails("unreadCount", "unreadCount", objectSchemaInfo);
        conversationColumnInfo.timestampIndex = conversationColumnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
        conversationColumnInfo.typeIndex = conversationColumnInfo.addColumnDetails("type", "type", objectSchemaInfo);
        conversationColumnInfo.contentIndex = conversationColumnInfo.addColumnDetails("content", "content", objectSchemaInfo);
        conversationColumnInfo.serverFriendIndex = conversationColumnInfo.addColumnDetails("serverFriend", "serverFriend", objectSchemaInfo);
        conversationColumnInfo.serverGroupIndex = conversationColumnInfo.addColumnDetails("serverGroup", "serverGroup", objectSchemaInfo);
        conversationColumnInfo.callLogIndex = conversationColumnInfo.addColumnDetails("callLog", "callLog", objectSchemaInfo);
        conversationColumnInfo.indexIndex = conversationColumnInfo.addColumnDetails("index", "index", objectSchemaInfo);
        conversationColumnInfo.callConversationIndex = conversationColumnInfo.addColumnDetails("callConversation", "callConversation", objectSchemaInfo);
        conversationColumnInfo.draftIndex = conversationColumnInfo.addColumnDetails("draft", "draft", objectSchemaInfo);
        conversationColumnInfo.muteIndex = conversationColumnInfo.addColumnDetails("mute", "mute", objectSchemaInfo);
        conversationColumnInfo.stickyIndex = conversationColumnInfo.addColumnDetails("sticky", "sticky", objectSchemaInfo);
        conversationColumnInfo.categoryIndex = conversationColumnInfo.addColumnDetails("category", "category", objectSchemaInfo);
        conversationColumnInfo.atSelfCountIndex = conversationColumnInfo.addColumnDetails("atSelfCount", "atSelfCount", objectSchemaInfo);
        conversationColumnInfo.atAllCountIndex = conversationColumnInfo.addColumnDetails("atAllCount", "atAllCount", objectSchemaInfo);
        conversationColumnInfo.hiddenIndex = conversationColumnInfo.addColumnDetails("hidden", "hidden", objectSchemaInfo);
        return conversationColumnInfo;
    }

    /**
     * Builds an unmanaged Conversation from a managed one. map holds one CacheData per source
     * object; a new entry is recorded at depth 0 before any field is copied, so a link that loops
     * back to this conversation gets the same unmanaged copy instead of recursing without end.
     * Linked objects are copied by their own classes' routines with depth 1 and the shared map. A
     * null input gives null.
     */
    public static Conversation copy(Conversation conversation, HashMap map) {
        if (conversation == null) {
            return null;
        }
        CacheData cacheData = (CacheData) map.get(conversation);
        Conversation unmanagedCopy;
        if (cacheData == null) {
            unmanagedCopy = new Conversation();
            // The entry is stored before the links are copied, so a cycle through a linked object
            // ends at this copy.
            map.put(conversation, new CacheData(0, unmanagedCopy));
        } else {
            int minDepth = cacheData.minDepth;
            Object cached = cacheData.object;
            // A copy already made at this depth is reused as it is
            if (minDepth <= 0) {
                return (Conversation) cached;
            }
            unmanagedCopy = (Conversation) cached;
            // A copy cached at a deeper level is reused, lowered to depth 0, and filled again
            // below. Example: a conversation first reached at depth 2 and now at depth 0 keeps its
            // object, gets minDepth 0, and has every field and link copied again.
            cacheData.minDepth = 0;
        }
        // The source must be a RealmObjectProxy at this point; an unmanaged Conversation would
        // fail this cast with a ClassCastException.
        Realm realm = (Realm) (BaseRealm) ((RealmObjectProxy) conversation).realmGet$proxyState().realm;
        unmanagedCopy.setUri(conversation.getUri());
        unmanagedCopy.setUid(conversation.getUid());
        unmanagedCopy.setName(conversation.getName());
        unmanagedCopy.setUnreadCount(conversation.getUnreadCount());
        unmanagedCopy.setTimestamp(conversation.getTimestamp());
        unmanagedCopy.realmSet$type(conversation.realmGet$type());
        unmanagedCopy.setContent(conversation.getContent());
        // Each linked object goes to its own class's copy routine with depth 1 and the same map;
        // the ServerFriend call also receives Integer.MAX_VALUE.
        unmanagedCopy.setServerFriend(com_zenrimex_justalk_friend_ServerFriendRealmProxy.s1(conversation.getServerFriend(), 1, Integer.MAX_VALUE, map));
        unmanagedCopy.setServerGroup(com_zenrimex_justalk_db_ServerGroupRealmProxy.d0(conversation.getServerGroup(), 1, map));
        unmanagedCopy.setCallLog(com_zenrimex_justalk_calllog_CallLogRealmProxy.Q0(conversation.getCallLog(), 1, map));
        unmanagedCopy.setIndex(conversation.getIndex());
        unmanagedCopy.setCallConversation(CallConversationRealmProxy.copy(conversation.getCallConversation(), 1, map));
        unmanagedCopy.setDraft(conversation.getDraft());
        unmanagedCopy.setMute(conversation.getMute());
        unmanagedCopy.setSticky(conversation.getSticky());
        unmanagedCopy.setCategory(conversation.getCategory());
        unmanagedCopy.setAtSelfCount(conversation.getAtSelfCount());
        unmanagedCopy.setAtAllCount(conversation.getAtAllCount());
        unmanagedCopy.setHidden(conversation.getHidden());
        return unmanagedCopy;
    }

    /**
     * Writes an unmanaged Conversation straight into a new row through native table calls, without
     * making a proxy, and returns the new row's object key. hashMap maps each source object to the
     * Long key of its row and is shared with the insert routines of linked classes. A managed
     * object in a Realm with the same canonical path is not written again; its existing key is
     * returned instead.
     */
    public static long insert(Realm realm, Conversation conversation, HashMap hashMap) {
        RealmSchema schema = realm.schema;
        if ((conversation instanceof RealmObjectProxy) && !RealmObject.isFrozen(conversation)) {
            RealmObjectProxy proxy = (RealmObjectProxy) conversation;
            // Example: an object already managed in this file returns its own row's object key, so
            // a parent inserting a link to it points at the existing row.
            if ((BaseRealm) proxy.realmGet$proxyState().realm != null && ((BaseRealm) proxy.realmGet$proxyState().realm).configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return ((Row) proxy.realmGet$proxyState().row).getObjectKey();
            }
        }
        Table table = schema.getTable(Conversation.class);
        long nativePtr = table.a;
        ConversationColumnInfo conversationColumnInfo = (ConversationColumnInfo) schema.getColumnInfo(Conversation.class);
        // The row is created empty and registered in hashMap before any link is followed, so a
        // link cycle back to this conversation resolves to this key.
        long nativeCreateRow = OsObject.createRow(table);
        hashMap.put(conversation, Long.valueOf(nativeCreateRow));
        String uri = conversation.getUri();
        // Null strings are skipped rather than written, which leaves the new row's value for that
        // column untouched.
        if (uri != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.uriIndex, nativeCreateRow, uri, false);
        }
        String uid = conversation.getUid();
        if (uid != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.uidIndex, nativeCreateRow, uid, false);
        }
        String name = conversation.getName();
        if (name != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.nameIndex, nativeCreateRow, name, false);
        }
        // Integer fields are written without a null check, each int widened to long; the same
        // holds for the boolean at the end.
        Table.nativeSetLong(nativePtr, conversationColumnInfo.unreadCountIndex, nativeCreateRow, (long) conversation.getUnreadCount(), false);
        Table.nativeSetLong(nativePtr, conversationColumnInfo.timestampIndex, nativeCreateRow, conversation.getTimestamp(), false);
        String realmGet$type = conversation.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.typeIndex, nativeCreateRow, realmGet$type, false);
        }
        String content = conversation.getContent();
        if (content != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.contentIndex, nativeCreateRow, content, false);
        }
        // A link target is looked up in hashMap first; a missing one is inserted by its class's
        // routine and the returned key is boxed and linked. A null link is left unset.
        ServerFriend serverFriend = conversation.getServerFriend();
        if (serverFriend != null) {
            Long l = (Long) hashMap.get(serverFriend);
            if (l == null) {
                l = Long.valueOf(com_zenrimex_justalk_friend_ServerFriendRealmProxy.t1(realm, serverFriend, hashMap));
            }
            Table.nativeSetLink(nativePtr, conversationColumnInfo.serverFriendIndex, nativeCreateRow, l.longValue(), false);
        }
        ServerGroup serverGroup = conversation.getServerGroup();
        if (serverGroup != null) {
            Long l2 = (Long) hashMap.get(serverGroup);
            if (l2 == null) {
                l2 = Long.valueOf(com_zenrimex_justalk_db_ServerGroupRealmProxy.e0(realm, serverGroup, hashMap));
            }
            Table.nativeSetLink(nativePtr, conversationColumnInfo.serverGroupIndex, nativeCreateRow, l2.longValue(), false);
        }
        CallLog callLog = conversation.getCallLog();
        if (callLog != null) {
            Long l3 = (Long) hashMap.get(callLog);
            if (l3 == null) {
                l3 = Long.valueOf(com_zenrimex_justalk_calllog_CallLogRealmProxy.R0(realm, callLog, hashMap));
            }
            Table.nativeSetLink(nativePtr, conversationColumnInfo.callLogIndex, nativeCreateRow, l3.longValue(), false);
        }
        // Writes follow schema order, but each call names its own column key, so the order of
        // these native writes does not change the stored result.
        Table.nativeSetLong(nativePtr, conversationColumnInfo.indexIndex, nativeCreateRow, (long) conversation.getIndex(), false);
        CallConversation callConversation = conversation.getCallConversation();
        if (callConversation != null) {
            Long l4 = (Long) hashMap.get(callConversation);
            if (l4 == null) {
                l4 = Long.valueOf(CallConversationRealmProxy.insert(realm, callConversation, hashMap));
            }
            Table.nativeSetLink(nativePtr, conversationColumnInfo.callConversationIndex, nativeCreateRow, l4.longValue(), false);
        }
        String draft = conversation.getDraft();
        if (draft != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.draftIndex, nativeCreateRow, draft, false);
        }
        Table.nativeSetLong(nativePtr, conversationColumnInfo.muteIndex, nativeCreateRow, (long) conversation.getMute(), false);
        Table.nativeSetLong(nativePtr, conversationColumnInfo.stickyIndex, nativeCreateRow, (long) conversation.getSticky(), false);
        String category = conversation.getCategory();
        if (category != null) {
            Table.nativeSetString(nativePtr, conversationColumnInfo.categoryIndex, nativeCreateRow, category, false);
        }
        Table.nativeSetLong(nativePtr, conversationColumnInfo.atSelfCountIndex, nativeCreateRow, (long) conversation.getAtSelfCount(), false);
        Table.nativeSetLong(nativePtr, conversationColumnInfo.atAllCountIndex, nativeCreateRow, (long) conversation.getAtAllCount(), false);
        Table.nativeSetBoolean(nativePtr, conversationColumnInfo.hiddenIndex, nativeCreateRow, conversation.getHidden(), false);
        // The returned key is the same value recorded in hashMap for this conversation, so callers
        // linking to it get a matching key.
        return nativeCreateRow;
    }

    /**
     * Binds a proxy to the row described by the current thread's object context. It acts only
     * once: when proxyState is already set, the call does nothing, so the first binding is kept.
     */
    @Override
    public final void realm$injectObjectContext() {
        if (this.proxyState == null) {
            RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (ConversationColumnInfo) context.columnInfo;
            // The new ProxyState is assigned to the field before its realm, row and flags are
            // filled, and those values come straight from the thread-local context.
            ProxyState state = new ProxyState(this);
            this.proxyState = state;
            state.realm = context.realm;
            state.row = context.row;
            state.acceptDefaultValue = context.acceptDefaultValue;
            state.excludeFields = context.excludeFields;
        }
    }

    /**
     * Exposes proxyState to copyOrUpdate, insert, copy and equals, which read the realm and row of
     * other instances through it.
     */
    @Override
    public final ProxyState realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Checks the Realm before reading; the column holds a long and the cast keeps only its low 32
     * bits, so a stored 4294967297 would read back as 1. Values written through the int setter
     * always fit.
     */
    @Override
    public final int getAtAllCount() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.atAllCountIndex);
    }

    /**
     * During construction, the value is written straight to the table by object key only if
     * acceptDefaultValue is set, and is dropped otherwise. After construction, the Realm is
     * checked and the row is written directly.
     */
    @Override
    public final void setAtAllCount(int value) {
        // This branch skips checkIfValid, and it also applies to default values assigned while the
        // object is being built.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.atAllCountIndex, row.getObjectKey(), (long) value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.atAllCountIndex, (long) value);
    }

    /**
     * Narrows the stored long to int in the same way as getAtAllCount, after the same validity
     * check.
     */
    @Override
    public final int getAtSelfCount() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.atSelfCountIndex);
    }

    /**
     * Uses the two-phase write described for setAtAllCount, on the atSelfCount column.
     */
    @Override
    public final void setAtSelfCount(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.atSelfCountIndex, row.getObjectKey(), (long) value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.atSelfCountIndex, (long) value);
    }

    /**
     * The null-link test comes first, so the Realm lookup by class and object key only runs when a
     * target is set; the lookup passes an empty excluded-field list.
     */
    @Override
    public final CallConversation getCallConversation() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.callConversationIndex)) {
            return null;
        }
        ProxyState state = this.proxyState;
        return (CallConversation) ((BaseRealm) state.realm).get(CallConversation.class, ((Row) state.row).getLink(this.columnInfo.callConversationIndex), Collections.emptyList());
    }

    /**
     * During construction, the link is written only when acceptDefaultValue is set and
     * "callConversation" is not in excludeFields; an unmanaged value is first replaced by what
     * realm.U returns, and null clears the link. After construction, the Realm is checked, null
     * clears the link, and any other value goes through checkValidObject before its object key is
     * stored.
     */
    @Override
    public final void setCallConversation(CallConversation value) {
        ProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (state.acceptDefaultValue && !((List) state.excludeFields).contains("callConversation")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (CallConversation) realm.U(value);
                }
                ProxyState currentState = this.proxyState;
                Row row = (Row) currentState.row;
                if (value == null) {
                    row.nullifyLink(this.columnInfo.callConversationIndex);
                    return;
                }
                // The value must be a RealmObjectProxy at this point, since its object key is read
                // through realmGet$proxyState.
                currentState.checkValidObject(value);
                row.getTable().C(this.columnInfo.callConversationIndex, row.getObjectKey(), ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
            }
            return;
        }
        // From here on the object is past construction, so excludeFields and acceptDefaultValue no
        // longer matter.
        baseRealm.checkIfValid();
        ProxyState currentState = this.proxyState;
        if (value == null) {
            ((Row) currentState.row).nullifyLink(this.columnInfo.callConversationIndex);
            return;
        }
        // checkValidObject runs on the target before its row's object key is read and stored as
        // the link.
        currentState.checkValidObject(value);
        ((Row) this.proxyState.row).setLink(this.columnInfo.callConversationIndex, ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
    }

    /**
     * Same null-link test and lookup as getCallConversation, reading the callLog column as a
     * CallLog.
     */
    @Override
    public final CallLog getCallLog() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.callLogIndex)) {
            return null;
        }
        ProxyState state = this.proxyState;
        return (CallLog) ((BaseRealm) state.realm).get(CallLog.class, ((Row) state.row).getLink(this.columnInfo.callLogIndex), Collections.emptyList());
    }

    /**
     * Same rules as setCallConversation, but "callLog" is the excluded-field name and unmanaged
     * values are replaced through realm.V.
     */
    @Override
    public final void setCallLog(CallLog value) {
        ProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (state.acceptDefaultValue && !((List) state.excludeFields).contains("callLog")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (CallLog) realm.V(value);
                }
                ProxyState currentState = this.proxyState;
                Row row = (Row) currentState.row;
                if (value == null) {
                    row.nullifyLink(this.columnInfo.callLogIndex);
                    return;
                }
                currentState.checkValidObject(value);
                row.getTable().C(this.columnInfo.callLogIndex, row.getObjectKey(), ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
            }
            return;
        }
        baseRealm.checkIfValid();
        ProxyState currentState = this.proxyState;
        if (value == null) {
            ((Row) currentState.row).nullifyLink(this.columnInfo.callLogIndex);
            return;
        }
        currentState.checkValidObject(value);
        ((Row) this.proxyState.row).setLink(this.columnInfo.callLogIndex, ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
    }

    /**
     * May return null, because the setter stores a null value as a null column rather than as a
     * string.
     */
    @Override
    public final String getCategory() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.categoryIndex);
    }

    /**
     * Null is stored as a null value in both phases; during construction it goes through the table
     * by the row's object key, and only when acceptDefaultValue is set.
     */
    @Override
    public final void setCategory(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.categoryIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.categoryIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.categoryIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.categoryIndex, value);
        }
    }

    /**
     * Reads the content string after the validity check; null is possible for the same reason as
     * in getCategory.
     */
    @Override
    public final String getContent() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.contentIndex);
    }

    /**
     * Uses the same null-or-string split and two-phase write as setCategory, on the content
     * column.
     */
    @Override
    public final void setContent(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.contentIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.contentIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.contentIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.contentIndex, value);
        }
    }

    /**
     * Returns the stored draft string, which can be null.
     */
    @Override
    public final String getDraft() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.draftIndex);
    }

    /**
     * Uses the two-phase write of setCategory, on the draft column; a null draft clears the column
     * instead of storing text.
     */
    @Override
    public final void setDraft(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.draftIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.draftIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.draftIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.draftIndex, value);
        }
    }

    /**
     * Reads the boolean column directly, with no conversion.
     */
    @Override
    public final boolean getHidden() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getBoolean(this.columnInfo.hiddenIndex);
    }

    /**
     * During construction, the boolean is written through the table only when acceptDefaultValue
     * is set; afterwards it is written to the checked row.
     */
    @Override
    public final void setHidden(boolean value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().z(this.columnInfo.hiddenIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setBoolean(this.columnInfo.hiddenIndex, value);
    }

    /**
     * The stored long is narrowed to int, as in getAtAllCount.
     */
    @Override
    public final int getIndex() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.indexIndex);
    }

    /**
     * Uses the two-phase write of setAtAllCount, on the index column.
     */
    @Override
    public final void setIndex(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.indexIndex, row.getObjectKey(), (long) value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.indexIndex, (long) value);
    }

    /**
     * Narrows the stored long to int, as in the other integer getters.
     */
    @Override
    public final int getMute() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.muteIndex);
    }

    /**
     * Uses the two-phase write of setAtAllCount, on the mute column.
     */
    @Override
    public final void setMute(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.muteIndex, row.getObjectKey(), (long) value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.muteIndex, (long) value);
    }

    /**
     * Returns the stored name, which can be null.
     */
    @Override
    public final String getName() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.nameIndex);
    }

    /**
     * Null-or-string split and two-phase write as in setCategory, on the name column.
     */
    @Override
    public final void setName(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.nameIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.nameIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.nameIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.nameIndex, value);
        }
    }

    /**
     * Returns null for an unset link; otherwise the ServerFriend is fetched through the Realm by
     * its object key.
     */
    @Override
    public final ServerFriend getServerFriend() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.serverFriendIndex)) {
            return null;
        }
        ProxyState state = this.proxyState;
        return (ServerFriend) ((BaseRealm) state.realm).get(ServerFriend.class, ((Row) state.row).getLink(this.columnInfo.serverFriendIndex), Collections.emptyList());
    }

    /**
     * Same rules as setCallConversation, with "serverFriend" as the excluded-field name and
     * realm.V for unmanaged values.
     */
    @Override
    public final void setServerFriend(ServerFriend value) {
        ProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (state.acceptDefaultValue && !((List) state.excludeFields).contains("serverFriend")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (ServerFriend) realm.V(value);
                }
                ProxyState currentState = this.proxyState;
                Row row = (Row) currentState.row;
                if (value == null) {
                    row.nullifyLink(this.columnInfo.serverFriendIndex);
                    return;
                }
                currentState.checkValidObject(value);
                row.getTable().C(this.columnInfo.serverFriendIndex, row.getObjectKey(), ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
            }
            return;
        }
        baseRealm.checkIfValid();
        ProxyState currentState = this.proxyState;
        if (value == null) {
            ((Row) currentState.row).nullifyLink(this.columnInfo.serverFriendIndex);
            return;
        }
        currentState.checkValidObject(value);
        ((Row) this.proxyState.row).setLink(this.columnInfo.serverFriendIndex, ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
    }

    /**
     * Returns null for an unset link; otherwise the ServerGroup is fetched through the Realm by
     * its object key.
     */
    @Override
    public final ServerGroup getServerGroup() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.serverGroupIndex)) {
            return null;
        }
        ProxyState state = this.proxyState;
        return (ServerGroup) ((BaseRealm) state.realm).get(ServerGroup.class, ((Row) state.row).getLink(this.columnInfo.serverGroupIndex), Collections.emptyList());
    }

    /**
     * Same rules as setCallConversation, with "serverGroup" as the excluded-field name and realm.V
     * for unmanaged values.
     */
    @Override
    public final void setServerGroup(ServerGroup value) {
        ProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (state.acceptDefaultValue && !((List) state.excludeFields).contains("serverGroup")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (ServerGroup) realm.V(value);
                }
                ProxyState currentState = this.proxyState;
                Row row = (Row) currentState.row;
                if (value == null) {
                    row.nullifyLink(this.columnInfo.serverGroupIndex);
                    return;
                }
                currentState.checkValidObject(value);
                row.getTable().C(this.columnInfo.serverGroupIndex, row.getObjectKey(), ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
            }
            return;
        }
        baseRealm.checkIfValid();
        ProxyState currentState = this.proxyState;
        if (value == null) {
            ((Row) currentState.row).nullifyLink(this.columnInfo.serverGroupIndex);
            return;
        }
        currentState.checkValidObject(value);
        ((Row) this.proxyState.row).setLink(this.columnInfo.serverGroupIndex, ((Row) ((RealmObjectProxy) value).realmGet$proxyState().row).getObjectKey());
    }

    /**
     * Narrows the stored long to int, as in the other integer getters.
     */
    @Override
    public final int getSticky() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.stickyIndex);
    }

    /**
     * Uses the two-phase write of setAtAllCount, on the sticky column.
     */
    @Override
    public final void setSticky(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.stickyIndex, row.getObjectKey(), (long) value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.stickyIndex, (long) value);
    }

    /**
     * The only integer getter with no narrowing: the full stored long is returned.
     */
    @Override
    public final long getTimestamp() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getLong(this.columnInfo.timestampIndex);
    }

    /**
     * Writes the long as given, with no widening, using the same two phases as the integer
     * setters.
     */
    @Override
    public final void setTimestamp(long value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.timestampIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.timestampIndex, value);
    }

    /**
     * Returns the stored type string, which can be null.
     */
    @Override
    public final String realmGet$type() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.typeIndex);
    }

    /**
     * Null-or-string split and two-phase write as in setCategory, on the type column.
     */
    @Override
    public final void realmSet$type(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.typeIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.typeIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.typeIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.typeIndex, value);
        }
    }

    /**
     * Returns the stored uid string, which can be null.
     */
    @Override
    public final String getUid() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.uidIndex);
    }

    /**
     * Null-or-string split and two-phase write as in setCategory, on the uid column.
     */
    @Override
    public final void setUid(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.uidIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.uidIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.uidIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.uidIndex, value);
        }
    }

    /**
     * Narrows the stored long to int, as in the other integer getters.
     */
    @Override
    public final int getUnreadCount() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.unreadCountIndex);
    }

    /**
     * Uses the two-phase write of setAtAllCount, on the unreadCount column.
     */
    @Override
    public final void setUnreadCount(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                row.getTable().D(this.columnInfo.unreadCountIndex, row.getObjectKey(), (long) value);
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        ((Row) this.proxyState.row).setLong(this.columnInfo.unreadCountIndex, (long) value);
    }

    /**
     * Returns the stored uri string, which can be null.
     */
    @Override
    public final String getUri() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.uriIndex);
    }

    /**
     * Null-or-string split and two-phase write as in setCategory, on the uri column.
     */
    @Override
    public final void setUri(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = (Row) this.proxyState.row;
                if (value == null) {
                    row.getTable().E(this.columnInfo.uriIndex, row.getObjectKey());
                } else {
                    row.getTable().F(this.columnInfo.uriIndex, row.getObjectKey(), value);
                }
            }
            return;
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) this.proxyState.row).setNull(this.columnInfo.uriIndex);
        } else {
            ((Row) this.proxyState.row).setString(this.columnInfo.uriIndex, value);
        }
    }

    /**
     * Two proxies are equal only when they have the same class, canonical path, frozen state,
     * Realm version, table n() value and object key. Example: the same row seen through a frozen
     * Realm and through a live one compares unequal at the frozen check, even though the keys
     * match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            // Requires the exact proxy class, so an unmanaged Conversation passed in compares
            // unequal to any proxy.
            if (ConversationRealmProxy.class == otherClass) {
                ConversationRealmProxy other = (ConversationRealmProxy) o;
                BaseRealm realm = (BaseRealm) this.proxyState.realm;
                BaseRealm otherRealm = (BaseRealm) other.proxyState.realm;
                String path = realm.configuration.canonicalPath;
                String otherPath = otherRealm.configuration.canonicalPath;
                // Two null paths count as equal; a null on only one side fails the comparison.
                if (path != null ? !path.equals(otherPath) : otherPath != null) {
                    return false;
                }
                if (realm.isFrozen() != otherRealm.isFrozen()) {
                    return false;
                }
                // Proxies read from different versions of the same Realm are unequal even when
                // they point at the same row.
                if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                    return false;
                }
                // The tables' n() values are compared with the same null handling as the paths.
                String name = ((Row) this.proxyState.row).getTable().n();
                String otherName = ((Row) other.proxyState.row).getTable().n();
                if (name != null ? !name.equals(otherName) : otherName != null) {
                    return false;
                }
                // With everything else equal, the object keys decide.
                return ((Row) this.proxyState.row).getObjectKey() == ((Row) other.proxyState.row).getObjectKey();
            }
        }
        return false;
    }

    /**
     * Combines path, the table's n() value and the object key; frozen state and version are left
     * out, so proxies that equals separates only by version can share a hash code.
     */
    @Override
    public final int hashCode() {
        ProxyState state = this.proxyState;
        String path = ((BaseRealm) state.realm).configuration.canonicalPath;
        String name = ((Row) state.row).getTable().n();
        long objectKey = ((Row) this.proxyState.row).getObjectKey();
        // Example: with a null path and a null name and object key 5, the result is ((0 + 527) *
        // 31 + 0) * 31 + 5 = 506452. The key is folded as (key >>> 32) ^ key before the int cast,
        // so a key of 4294967298 contributes 3.
        return ((((((path != null ? path.hashCode() : 0) + 527) * 31) + (name != null ? name.hashCode() : 0)) * 31) + ((int) ((objectKey >>> 32) ^ objectKey)));
    }
}
