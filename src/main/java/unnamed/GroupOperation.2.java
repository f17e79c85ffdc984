// Dead cases of unnamed/GroupOperation.java (case 1, case 3, case 4, case 5, case 6, case 7, case 9, case 10, case 11, case 12, case 13, case 14, case 15, case 16, case 17, case 18, case 19, case 20, case 22, case 23, case 24, case 25, case 26, case 27, default: nothing builds a GroupOperation outside these cases themselves, and they name CaseCombiner/ZipSingle/DoOnEachSource/FriendSource/GroupFinder/NameFormatter and members of GroupCreator/JTProfileManager that exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
import android.content.Context;
import android.text.TextUtils;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import io.realm.RealmList;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

                /**
                 * Creates a group from a (name, second string, people) triple. The people become
                 * members, with the current user among them, and a default name is used when none
                 * is given.
                 */
                case 1:
                    final Pair3 pair3 = (Pair3) p1;
                    final ArrayList list2 = new ArrayList();
                    /**
                     * When the people list is null, the group holds only the current user.
                     */
                    if (pair3.third != null) {
                        list2.addAll((Collection) pair3.third);
                    }
                    /**
                     * The current user's own Person comes from the profile's server friend, so the
                     * creator is always a member.
                     */
                    final Person fromServerFriend = Person.fromServerFriend(JTProfileManager.getInstance().getServerFriend());
                    if (!list2.contains(fromServerFriend)) {
                        // The current user is inserted at index 0 only if Person equality doesn't
                        // already find them. Either way they stay in the list, and when inserted
                        // they come first in the default name.
                        list2.add(0, fromServerFriend);
                    }
                    final ArrayList list3 = new ArrayList();
                    for (final Object item : list2) {
                        final Person person = (Person) item;
                        final ServerMember member = new ServerMember();
                        member.uid = person.uid;
                        member.name = person.displayName;
                        // A member's name is the display name, or the plain name when the display
                        // name is empty.
                        if (TextUtils.isEmpty(member.name)) {
                            member.name = person.name;
                        }
                        member.formattedName = NameFormatter.format(member.name);
                        int relationType;
                        // The current user is typed 257, the same type case 9 gives a promoted
                        // owner; every other member gets 259.
                        if (TextUtils.equals(person.uid, JTProfileManager.getInstance().getUeUid())) {
                            relationType = 257;
                        }
                        else {
                            relationType = 259;
                        }
                        member.relationType = relationType;
                        list3.add(member);
                    }
                    /**
                     * The member JSON array is built once from the converted list. It goes to the
                     * create step, while the list itself is zipped alongside it.
                     */
                    final String string = GroupCreator.toMemberArray(list3).toString();
                    String s;
                    /**
                     * A null or empty name in the first slot falls back to the joined member
                     * names.
                     */
                    if (TextUtils.isEmpty(s = (String) pair3.first)) {
                        // Default group name: the member names joined by commas, at most 32 characters
                        final StringBuilder sb = new StringBuilder();
                        // Commas go only between names. For example, members Me, Ann and Bob give
                        // "Me,Ann,Bob".
                        for (int i = 0; i < list3.size(); ++i) {
                            sb.append(((ServerMember) list3.get(i)).getName());
                            if (i < list3.size() - 1) {
                                sb.append(",");
                            }
                        }
                        s = sb.toString();
                        // Longer names are cut to their first 32 characters; a 40-character join
                        // keeps characters 0 to 31.
                        if (s.length() > 32) {
                            s = s.substring(0, 32);
                        }
                    }
                    /**
                     * The create step (GroupOperation kind 13) runs after EmptyCache's
                     * transformer. Its result is paired with the member list by CaseCombiner 27.
                     */
                    return Observable.zip(Observable.just(new Pair3(s, (String) pair3.second, string)).compose(EmptyCache.transformer()).flatMap(new GroupOperation(13)), Observable.just(list3), new CaseCombiner(27));
                /**
                 * Input is a triple whose second slot is a Context.
                 */
                case 3: {
                    final Pair3 pair4 = (Pair3) p1;
                    // The triple is mapped by case 6 into a ServerGroup and synced by case 7. The
                    // result is then zipped with the Context.
                    final ZipSingle zipped = Observable.zip(Observable.just(pair4).map(new GroupOperation(6)).flatMap(new GroupOperation(7)), Observable.just((Context) pair4.second), new CaseCombiner(22));
                    // CaseCombiner 23 runs on each zipped item through DoOnEachSource; the result
                    // is then mapped by GroupOperation kind 8.
                    return new DoOnEachSource(zipped, new CaseCombiner(23), Callbacks.EMPTY_CONSUMER, Callbacks.EMPTY_ACTION).map(new GroupOperation(8));
                }
                /**
                 * The group is requested by id, with -1L as the first argument.
                 */
                case 4:
                    return GroupCreator.requestGroup(-1L, ((ServerGroup) p1).getId());
                /**
                 * Builds the two JSON strings sent for a group's settings: its tag (mute, sticky,
                 * category, dues) and its push and ringtone settings.
                 */
                case 5: {
                    final ServerGroup group = (ServerGroup) p1;
                    final String id = group.getId();
                    final String name = group.getName();
                    JSONObject jsonObject;
                    try {
                        // When the stored tag parses, its other keys are kept and only the keys
                        // below are overwritten.
                        jsonObject = new JSONObject(group.realmGet$tag());
                    }
                    catch (Exception ex) {
                        // A null or malformed tag starts from an empty object instead of failing
                        // the step.
                        jsonObject = new JSONObject();
                    }
                    try {
                        jsonObject.put("mute", group.getMute());
                        jsonObject.put("sticky", group.getSticky());
                        jsonObject.put("category", group.getCategory());
                        // vipDue is sent as the largest of the three dues. For example, vipDue
                        // 100, familyDue 300 and platinumFamilyDue 200 send "300".
                        jsonObject.put("vipDue", String.valueOf(Math.max(group.getVipDue(), Math.max(group.getFamilyDue(), group.getPlatinumFamilyDue()))));
                        jsonObject.put("familyDue", String.valueOf(group.getFamilyDue()));
                        jsonObject.put("platinumFamilyDue", String.valueOf(group.getPlatinumFamilyDue()));
                    }
                    catch (JSONException ex2) {}
                    final String string2 = jsonObject.toString();
                    final JSONObject add2 = new JSONObject();
                    try {
                        // ImPush is the inverse of mute: a muted group sends "0", an unmuted one
                        // sends "1".
                        add2.put("ImPush", GroupCodes.isImPushMuted(group) ? "0" : "1");
                        // Both ringtones are converted by SoundUriChecker.toServerValue before
                        // sending.
                        add2.put("ImRingtone", SoundUriChecker.toServerValue(group.getRingtone()));
                        add2.put("CallRingtone", SoundUriChecker.toServerValue(group.getAlternateRingtone()));
                    }
                    catch (JSONException ex3) {}
                    // FriendSource kind 27 gets (id, name) and (tag JSON, push JSON). A
                    // JSONException above leaves only the keys put before it.
                    return Observable.create(new FriendSource(27, new Pair3(id, name, null), new Pair3(string2, add2.toString(), null)));
                }
                /**
                 * Builds an unmanaged ServerGroup from a triple whose first slot is a (properties
                 * JSON, member list) pair.
                 */
                case 6:
                    final Pair3 pair5 = (Pair3) p1;
                    final JTServerGroupProperties jtServerGroupProperties = (JTServerGroupProperties) JsonParser.fromJson(JTServerGroupProperties.class, (String) ((Pair3) pair5.first).first);
                    /**
                     * A properties string that JsonParser turns into null ends the step with a
                     * NullPointerException.
                     */
                    Objects.requireNonNull(jtServerGroupProperties);
                    final ServerGroup serverGroup = new ServerGroup();
                    serverGroup.setId(jtServerGroupProperties.getRid());
                    serverGroup.setName(jtServerGroupProperties.getProperties().getName());
                    serverGroup.setDescription(NameFormatter.format(jtServerGroupProperties.getProperties().getName()));
                    serverGroup.setUpdateTime(jtServerGroupProperties.getUpdateTime());
                    serverGroup.setUnreadCount(jtServerGroupProperties.getProperties().getPermission());
                    /**
                     * An empty tag leaves category and dues at their defaults. With a tag present,
                     * a missing category becomes "" and a missing due becomes 0.
                     */
                    if (!TextUtils.isEmpty(jtServerGroupProperties.getProperties().getTag())) {
                        final JSONObject jsonObject2 = new JSONObject(jtServerGroupProperties.getProperties().getTag());
                        serverGroup.setCategory(jsonObject2.optString("category"));
                        serverGroup.setVipDue(jsonObject2.optLong("vipDue"));
                        serverGroup.setFamilyDue(jsonObject2.optLong("familyDue"));
                        serverGroup.setPlatinumFamilyDue(jsonObject2.optLong("platinumFamilyDue"));
                    }
                    final List members = (List) ((Pair3) pair5.first).second;
                    for (final ServerMember serverMember : (List<ServerMember>) members) {
                        // Each member's id is rebuilt from the new group's id and the member's
                        // uid, so the keys match this group.
                        serverMember.setId(ServerMember.join(serverGroup.getId(), serverMember.getUid()));
                    }
                    serverGroup.members = members;
                    return serverGroup;
                case 7: {
                    final ServerGroup serverGroup2 = (ServerGroup) p1;
                    // The group is synced by GroupFinder, and that result is paired with the group
                    // itself by CaseCombiner2 6.
                    return Observable.zip(GroupFinder.syncGroup(serverGroup2), Observable.just(serverGroup2), new CaseCombiner2(6));
                }
                /**
                 * The current user leaves the group, and ownership passes on when the leaver is
                 * the owner.
                 */
                case 9: {
                    final ServerGroup serverGroup3 = (ServerGroup) p1;
                    // With at most one entry in vipInfo, no member lists are sent; FriendSource
                    // kind 20 gets only the group id, as in case 19.
                    if (serverGroup3.getVipInfo().size() <= 1) {
                        return Observable.create(new FriendSource(serverGroup3.getId(), 20));
                    }
                    final ServerMember owner = GroupCodes.getOwner(serverGroup3);
                    Object updateList = null;
                    final String[] me = { JTProfileManager.getInstance().getUeUid() };
                    removeArray = new JSONArray();
                    // The removal list always holds exactly one entry: the current user.
                    removeArray.put(AccountIds.memberEntry(me[0]));
                    if (owner != null && TextUtils.equals(owner.getUid(), JTProfileManager.getInstance().getUeUid())) {
                        // The owner is leaving: the first regular member (259) becomes the owner (257)
                        final RealmList vipInfo = serverGroup3.getVipInfo();
                        ServerMember successor = null;
                        // Only the first entry typed 259 is taken; later ones are left as they
                        // are.
                        for (final Object item : vipInfo) {
                            if (((ServerMember) item).getRelationType() == 259) {
                                successor = (ServerMember) item;
                                break;
                            }
                        }
                        final ServerMember serverMember3 = new ServerMember();
                        serverMember3.uid = successor.getUid();
                        serverMember3.name = successor.getName();
                        serverMember3.relationType = 257;
                        // The update list holds only the successor, retyped 257, with their uid
                        // and name.
                        updateList = GroupCreator.toMemberArray(CollectionsKt.listOf(new ServerMember[] { serverMember3 }));
                    }
                    add = new JSONObject();
                    // ListToUpdate is present only when the owner is leaving; ListToRemove is
                    // always sent.
                    if (updateList != null) {
                        add.put("ListToUpdate", updateList);
                    }
                    add.put("ListToRemove", removeArray);
                    // FriendSource kind 25 gets the group id and the JSON, as in cases 18 and 23.
                    return Observable.create(new FriendSource(25, serverGroup3.getId(), add.toString()));
                }
                case 10: {
                    final Pair3 pair6 = (Pair3) p1;
                    // A (string, Long) pair goes to FriendSource kind 21, and the result passes
                    // through MultiTaskHandler 8.
                    return Observable.create(new FriendSource(21, (String) pair6.first, (Long) pair6.second)).transform(new MultiTaskHandler(8));
                }
                /**
                 * Input is (result string, flag, (a, b, c)); the result string is returned in
                 * every case.
                 */
                case 11: {
                    final Pair3 pair7 = (Pair3) p1;
                    // With a false flag, nothing is changed.
                    if ((Boolean) pair7.second) {
                        final long longValue = (Long) ((Pair3) pair7.third).first;
                        final long longValue2 = (Long) ((Pair3) pair7.third).second;
                        // The third long always goes to VipPromotionInfo when the flag is true.
                        VipPromotionInfo.update((Long) ((Pair3) pair7.third).third);
                        // When a equals b, the active id is checked once: a value of 0 or less, or
                        // one equal to the active id, resets it to 0 and notifies.
                        if (longValue == longValue2) {
                            if (longValue <= 0L || longValue == JTProfileManager.getInstance().getActiveId()) {
                                JTProfileManager.getInstance().setActiveId(0L);
                                GroupCreator.getNotifier().notifyChanged();
                            }
                        }
                        else {
                            // Otherwise b is checked first, then a, and the second check sees the
                            // active id left by the first. For example, with a=5, b=7 and active
                            // 7, b resets it to 0, and then a=5 no longer matches.
                            if (longValue2 <= 0L || longValue2 == JTProfileManager.getInstance().getActiveId()) {
                                JTProfileManager.getInstance().setActiveId(0L);
                                GroupCreator.getNotifier().notifyChanged();
                            }
                            if (longValue <= 0L || longValue == JTProfileManager.getInstance().getActiveId()) {
                                JTProfileManager.getInstance().setActiveId(0L);
                                GroupCreator.getNotifier().notifyChanged();
                            }
                        }
                    }
                    return (String) pair7.first;
                }
                case 12: {
                    final Pair3 pair8 = (Pair3) p1;
                    // A null member ends the step with the error ErrorFactory2 builds for -113.
                    if (pair8.second == null) {
                        throw ErrorFactory2.create(-113, null);
                    }
                    final int relationType = ((ServerMember) pair8.second).getRelationType();
                    final String uid = ((ServerMember) pair8.second).getUid();
                    // FriendSource kind 24 gets (first string, member's relation type) and (member
                    // uid, third string). The result goes through CaseFilter and is then mapped by
                    // case 21.
                    return Observable.create(new FriendSource(24, new FriendResult((String) pair8.first, relationType), new FriendResult(uid, (String) pair8.third))).compose(new CaseFilter(0, new MappingFunction(pair8, 5), (String) pair8.first)).map(new GroupOperation(21));
                }
                case 13: {
                    final Pair3 pair9 = (Pair3) p1;
                    // The three strings of the triple are copied into a new triple for
                    // FriendSource kind 19; case 1 uses this as its create step.
                    return Observable.create(new FriendSource(new Pair3((String) pair9.first, (String) pair9.second, (String) pair9.third), 19));
                }
                case 14: {
                    final Pair3 pair10 = (Pair3) p1;
                    // FriendSource kind 26 gets the two strings of the pair.
                    return Observable.create(new FriendSource(26, (String) pair10.first, (String) pair10.second));
                }
                case 15: {
                    final GroupRefreshInfo info = (GroupRefreshInfo) JsonParser.fromJson(GroupRefreshInfo.class, (String) p1);
                    // A refresh JSON that parses to null throws here, before GroupFinder.refresh
                    // is called.
                    Objects.requireNonNull(info);
                    return GroupFinder.refresh(info);
                }
                /**
                 * Renames a group: the new name is sent and stored with its formatted description.
                 */
                case 16: {
                    final FriendResult friendResult = (FriendResult) p1;
                    final JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("Name", friendResult.second);
                    final ServerGroup first = (ServerGroup) friendResult.first;
                    final String s2 = (String) friendResult.second;
                    // The name is set on the passed group object before the request is made.
                    first.setName(s2);
                    first.setDescription(NameFormatter.format(s2));
                    // The rename request is FriendSource kind 26, as in case 14. Its result is
                    // paired with the group, saved by case 25 and mapped by CaseTransform 24.
                    return Observable.zip(Observable.create(new FriendSource(26, first.getId(), jsonObject3.toString())), Observable.just(first), new CaseCombiner2(5)).flatMap(new GroupOperation(25)).map(new CaseTransform(24));
                }
                case 17: {
                    final List memberList = (List) p1;
                    add = new JSONObject();
                    // Produces the add-members JSON string, {"ListToAdd": [...]}, the same as case
                    // 22.
                    add.put("ListToAdd", GroupCreator.toMemberArray(memberList));
                    return add.toString();
                }
                case 18: {
                    final Pair3 pair11 = (Pair3) p1;
                    // FriendSource kind 25 gets (group id, JSON string).
                    return Observable.create(new FriendSource(25, (String) pair11.first, (String) pair11.second));
                }
                case 19:
                    /**
                     * The input string alone goes to FriendSource kind 20.
                     */
                    return Observable.create(new FriendSource((String) p1, 20));
                case 20: {
                    final Pair3 pair12 = (Pair3) p1;
                    // The second and third slots are mapped by CaseTransform 23 and run through
                    // GroupSyncTask 2. The result is zipped with the original triple by
                    // CaseCombiner 26.
                    return Observable.zip(Observable.just(new Pair3((String) pair12.second, (List) pair12.third, null)).map(new CaseTransform(23)).compose(new GroupSyncTask(2)), Observable.just(pair12), new CaseCombiner(26));
                }
                case 22: {
                    final List memberList = (List) p1;
                    add = new JSONObject();
                    add.put("ListToAdd", GroupCreator.toMemberArray(memberList));
                    // Returns the same add-members JSON string as case 17.
                    return add.toString();
                }
                case 23: {
                    final Pair3 pair13 = (Pair3) p1;
                    // Sends the same request as case 18.
                    return Observable.create(new FriendSource(25, (String) pair13.first, (String) pair13.second));
                }
                /**
                 * Removes members: input is (group, uids). It returns (remove JSON, group, members
                 * looked up by uid).
                 */
                case 24: {
                    final Pair3 pair14 = (Pair3) p1;
                    final String[] array = (String[]) ((List) pair14.second).toArray(new String[0]);
                    removeArray = new JSONArray();
                    // Each uid becomes one ListToRemove entry, in input order; duplicate uids give
                    // duplicate entries.
                    for (final String value : array) {
                        removeArray.put(AccountIds.memberEntry(value));
                    }
                    add = new JSONObject();
                    add.put("ListToRemove", removeArray);
                    final ArrayList<ServerMember> list4 = new ArrayList<ServerMember>();
                    final Realm realm = ((ServerGroup) pair14.first).getRealm();
                    for (final String s3 : (List<String>) pair14.second) {
                        // Members are looked up by their group-scoped key in the group's own
                        // Realm, so callers still get their objects alongside the removal request.
                        list4.add((ServerMember) realm.findById(GroupCodes.memberKey((ServerGroup) pair14.first, s3)));
                    }
                    return new Pair3(add.toString(), (ServerGroup) pair14.first, list4);
                }
                case 25: {
                    final Pair3 pair15 = (Pair3) p1;
                    // The group is saved by GroupCreator.persistGroup, and the result is zipped
                    // with the input triple by CaseCombiner 8.
                    return Observable.zip(GroupCreator.persistGroup((ServerGroup) pair15.second), Observable.just(pair15), new CaseCombiner(8));
                }
                case 26: {
                    final ServerGroupInviteInfo serverGroupInviteInfo = (ServerGroupInviteInfo) p1;
                    String categoryJson = "";
                    // A category JSON is built only for a non-empty category; otherwise an empty
                    // string is sent.
                    if (!TextUtils.isEmpty(serverGroupInviteInfo.getCategory())) {
                        final JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("category", serverGroupInviteInfo.getCategory());
                        categoryJson = jsonObject4.toString();
                    }
                    // FriendSource kind 23 gets the apply id and a triple with the category JSON
                    // in its middle slot.
                    return Observable.create(new FriendSource(23, serverGroupInviteInfo.getApplyId(), new Pair3("", categoryJson, "")));
                }
                case 27: {
                    final Pair3 pair16 = (Pair3) p1;
                    // The member's uid replaces the second slot. The triple then takes the same
                    // CaseTransform and GroupSyncTask path as case 20, with transform 22.
                    return Observable.just(new Pair3((String) pair16.first, ((ServerMember) pair16.second).getUid(), (String) pair16.third)).map(new CaseTransform(22)).compose(new GroupSyncTask(2));
                }
                default:
                    /**
                     * Any kind not matched by this switch treats its input as a ServerGroup and
                     * syncs it.
                     */
                    return GroupFinder.syncGroup((ServerGroup) p1);
