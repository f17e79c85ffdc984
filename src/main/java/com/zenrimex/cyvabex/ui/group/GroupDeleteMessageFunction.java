/*
 * Serves two steps of deleting group members, chosen by kind. Kind 0 turns the picked Person list
 * into a Pair3 that holds a confirmation message and those people's uids. Any other kind takes
 * such a Pair3 and shows a confirm dialog whose positive button runs GroupDeleteConfirmFunction
 * for the uids. Both steps read the activity and the group from the stored GroupDeleteFunction.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import io.realm.Case;
import unnamed.ConfirmDialogBuilder;
import unnamed.DialogBuilderKt;
import io.reactivex.functions.Function;
import unnamed.MemberUtils;
import unnamed.Pair3;

public final class GroupDeleteMessageFunction implements Function {
    public final int kind;
    public GroupDeleteMessageFunction(UiGroupHelper.GroupDeleteFunction deleteFunction, int kind) {
        this.function = deleteFunction;
        this.kind = kind;
    }

    public final UiGroupHelper.GroupDeleteFunction function;

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                List<Person> uids = (List<Person>) o;
                ArrayList<String> members = new ArrayList<>();
                for (Person result : uids) members.add(result.uid);

                int count = uids.size();
                StringBuilder messageName = new StringBuilder();
                // At most the first three members are named in the message.
                for (int i = 0; i < 3 && i < count; i++) {
                    // Each name is looked up among the group's members by an exact, case-sensitive
                    // uid match. A uid with no match adds no name, so the message can name fewer
                    // than three people.
                    RealmQuery query = function.group.getMembers().where();
                    query.equalTo("uid", members.get(i), Case.SENSITIVE);
                    ServerMember member = (ServerMember) query.findFirst();
                    if (member != null) {
                        if (messageName.length() > 0) {
                            messageName.append(",");
                        }
                        messageName.append(MemberUtils.getDisplayName(member));
                    }
                }
                String message;
                // For example, five picked members give the first three names joined by commas
                // plus the count 5. Three or fewer members use the shorter text with names only,
                // and an empty list yields an empty name string.
                if (count > 3) {
                    message = function.activity.getString(R.string.title_group_delete_members_much, messageName.toString(), String.valueOf(count));
                } else {
                    message = function.activity.getString(R.string.title_group_delete_members_little, messageName.toString());
                }
                return new Pair3(message, members, null);
            default:
                // The first field is read as the message and the second as the uid list, which
                // matches what kind 0 returns.
                Pair3 pair2 = (Pair3) o;
                ConfirmDialogBuilder ccB = new ConfirmDialogBuilder(function.activity);
                ccB.message = (CharSequence) pair2.first;
                ccB.positiveText = function.activity.getString(R.string.Delete);
                ccB.negativeText = function.activity.getString(R.string.Cancel);
                ccB.positiveClickFunction = new UiGroupHelper.GroupDeleteConfirmFunction(function.activity, function.group, (List) pair2.second);
                return DialogBuilderKt.withDefault(DialogBuilderKt.showConfirm(ccB), false);
        }
    }
}
