/*
 * Maps one value to another inside RxJava streams, with the mapping picked by the integer fixed at
 * construction. Most cases are one-line conversions. Case 20 parses a group's property JSON, may
 * raise the profile's family due, and updates the stored group in a Realm transaction. It emits a
 * triple of changed flag, detached group copy and null, which is the shape case 21 reads to either
 * reload the group or emit false. Any error thrown inside apply, checked or not, leaves it
 * unwrapped.
 */
package unnamed;



import io.realm.RealmResults;
import io.reactivex.Observable;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.kids.android.R;

import io.realm.Case;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;
import io.realm.Realm;
import java.util.Iterator;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.collections.CollectionsKt;

public final class ServerSyncMapper implements io.reactivex.functions.Function {
    /**
     * Selects the branch in apply; only 4, 8, 10, 16, 17, 19, 20 and 21 are handled, and any other
     * value makes every apply call fail with IllegalStateException.
     */
    public final int caseId;

    public ServerSyncMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object apply(Object configObject) {
        try {
            switch (this.caseId) {
                case 4: {
                    return Boolean.FALSE;
                }
                case 8: {
                    // Positive counts map to true and zero or negative ones to false; a null input
                    // throws NullPointerException while unboxing.
                    return ((Integer) configObject).intValue() > 0;
                }
                case 10: {
                    return com.zenrimex.cyvabex.manager.MtcUserManager.handleImSend((CallLog) configObject);
                }
                case 16: {
                    return "encrypted://".concat(((OssResponse) configObject).uri);
                }
                case 17: {
                    // Builds a new friend whose only field set here is the avatar URL taken from
                    // the input string.
                    final ServerFriend friendModel = new ServerFriend();
                    friendModel.setAvatarUrl((String) configObject);
                    return friendModel;
                }
                case 19: {
                    // Keeps just the third element of the triple and drops the first two.
                    return (ServerGroupInviteInfo) ((Pair3) configObject).third;
                }
                case 20: {
                    // Reads first as the group id and second as the group's properties in JSON
                    // form.
                    final Pair3 pair = (Pair3) configObject;
                    final JTServerGroupProperties property = (JTServerGroupProperties) JsonParser.parse(JTServerGroupProperties.class, (String) pair.second);
                    // A parse that yields null stops here with NullPointerException, before the
                    // store is opened.
                    Objects.requireNonNull(property);
                    final String groupName = property.getProperties().getName();
                    final int groupPermission = property.getProperties().getPermission();
                    // These defaults, no category and every due at zero, stay in place when the
                    // tag is empty.
                    String category = null;
                    long vipDue = 0;
                    long familyDue = 0;
                    long platinumDue = 0;
                    if (!TextUtils.isEmpty(property.getProperties().getTag())) {
                        try {
                            final JSONObject tag = new JSONObject(property.getProperties().getTag());
                            category = tag.optString("category");
                            vipDue = tag.optLong("vipDue");
                            familyDue = tag.optLong("familyDue");
                            platinumDue = tag.optLong("platinumFamilyDue");
                        } catch (Throwable t) {
                            // a malformed tag leaves the remaining values at their defaults
                        }
                    }
                    // Closed in the finally block below on every path, including the early
                    // returns.
                    final Realm dataStore = RealmHelper.getRealm();
                    Throwable throwable = null;
                    try {
                        // Only family groups can touch the current user's family dues, and only
                        // when another user owns the group.
                        if ("family".equals(category)) {
                            final RealmQuery familyQuery = dataStore.where(ServerGroup.class);
                            familyQuery.equalTo("id", (String) pair.first, Case.SENSITIVE);
                            final ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(familyQuery.findAll());
                            // An unknown family group returns the "not changed" triple at once and
                            // skips the comparison query.
                            if (group == null) {
                                return new Pair3(Boolean.FALSE, null, null);
                            }
                            final ServerMember groupOwner = GroupCodes.getOwner(group);
                            if (groupOwner != null && !groupOwner.getUid().equals(JTProfileManager.getInstance().getUeUid())) {
                                // Read before and after the update so a rise in the latest due can
                                // be detected.
                                final long currentVipDue = JTProfileManager.getInstance().getLatestFamilyDue();
                                VipPromotionInfo.updatePlatinumFamilyDue(platinumDue);
                                // With a platinum due only familyDue counts, otherwise the larger
                                // of the two: familyDue 100 and vipDue 200 give 200 when
                                // platinumDue is 0, and 100 when it is positive.
                                final long familyVipDue = platinumDue > 0 ? familyDue : Math.max(familyDue, vipDue);
                                // The stored member due is only ever raised here, never lowered.
                                if (familyVipDue > JTProfileManager.getInstance().getFamilyMemberDue()) {
                                    JTProfileManager.getInstance().setFamilyMemberDue(familyVipDue);
                                }
                                final long newVipDue = JTProfileManager.getInstance().getLatestFamilyDue();
                                // Refreshes are started only when the latest due moved forward and
                                // still lies in the future.
                                if (newVipDue > currentVipDue && newVipDue > Clock.now()) {
                                    ContactHelper.refreshVipAsync();
                                    ContactHelper.refreshFriendsAsync();
                                }
                            }
                        }
                        // the group with this id, only if any stored value differs
                        final RealmQuery query = dataStore.where(ServerGroup.class);
                        query.equalTo("id", (String) pair.first, Case.SENSITIVE);
                        // The group makes the id condition apply to the whole OR chain rather than
                        // to its first term only.
                        query.beginGroup();
                        query.notEqualTo("name", groupName, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("category", category, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("permission", groupPermission);
                        query.or();
                        query.notEqualTo("vipDue", vipDue);
                        query.or();
                        query.notEqualTo("familyDue", familyDue);
                        query.or();
                        query.notEqualTo("platinumFamilyDue", platinumDue);
                        query.endGroup();
                        final ServerGroup group = (ServerGroup) query.findFirst();
                        // No row means the group is absent or already holds the same values, which
                        // is reported as unchanged.
                        if (group == null) {
                            return new Pair3(Boolean.FALSE, null, null);
                        }
                        boolean updated = false;
                        // Every write below shares one transaction, so a failure can be cancelled
                        // as a whole.
                        dataStore.beginTransaction();
                        try {
                            if (!TextUtils.equals(group.getName(), groupName)) {
                                updated = true;
                                group.setName(groupName);
                                // The sort key and the call-log display name are recomputed from
                                // the new name.
                                group.setSortKey(com.zenrimex.cyvabex.utils.StringUtils.toPinyin(groupName));
                                com.zenrimex.cyvabex.calllog.CallLogManager.updateDisplayName(dataStore, group);
                            }
                            if (!TextUtils.equals(group.getCategory(), category)) {
                                updated = true;
                                group.setCategory(category);
                            }
                            if (updated) {
                                // The conversation is refreshed only for name or category changes,
                                // before the due fields are compared.
                                com.zenrimex.cyvabex.calllog.JTConversationManager.INSTANCE.updateConversationInTransaction(dataStore, group);
                            }
                            final ServerMember groupOwner = GroupCodes.getOwner(group);
                            // Due fields are copied only for groups owned by another user; the
                            // user's own group keeps its stored dues.
                            if (groupOwner != null && !groupOwner.getUid().equals(JTProfileManager.getInstance().getUeUid())) {
                                if (group.getVipDue() != vipDue) {
                                    updated = true;
                                    group.setVipDue(vipDue);
                                }
                                if (group.getFamilyDue() != familyDue) {
                                    updated = true;
                                    group.setFamilyDue(familyDue);
                                }
                                if (group.getPlatinumFamilyDue() != platinumDue) {
                                    updated = true;
                                    group.setPlatinumFamilyDue(platinumDue);
                                }
                            }
                            // Permission is written without setting updated, so a permission-only
                            // change is committed yet reported as false.
                            if (group.getPermission() != groupPermission) {
                                group.setPermission(groupPermission);
                            }
                            dataStore.commitTransaction();
                            // Posted after every successful commit, whether or not updated is
                            // true.
                            com.zenrimex.cyvabex.rx.JTRxBus.INSTANCE.post(new com.zenrimex.cyvabex.im.GroupRefreshEvent());
                        } catch (Throwable t) {
                            // roll back and report that nothing was changed
                            updated = false;
                            if (dataStore.isInTransaction()) {
                                dataStore.cancelTransaction();
                            }
                        }
                        // The copy detaches the group from the store, which the finally block
                        // closes before any subscriber sees the result.
                        return new Pair3(updated, updated ? ((ServerGroup) dataStore.copyFromRealm(group)) : null, null);
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        if (dataStore != null) {
                            // When the body threw, a failing close is attached as suppressed so
                            // the original error is the one that propagates.
                            if (throwable != null) {
                                try {
                                    dataStore.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            } else {
                                dataStore.close();
                            }
                        }
                    }
                }
                case 21: {
                    final Pair3 pair = (Pair3) configObject;
                    // Reads the triple made by case 20: true reloads the group by its id, false
                    // emits a single false.
                    if (((Boolean) pair.first).booleanValue()) {
                        return GroupCreator.loadGroup(((ServerGroup) pair.second).getId());
                    } else {
                        return Observable.just(Boolean.FALSE);
                    }
                }
                default: throw new IllegalStateException("kind " + caseId);
            }
        } catch (Throwable undeclared) {
            // Rethrows the same object, so checked exceptions from the branches surface without
            // wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
