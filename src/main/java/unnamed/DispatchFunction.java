package unnamed;

import com.google.common.base.Supplier;
import com.zenrimex.cyvabex.exception.JTException;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.kids.android.R;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import kotlin.text.StringsKt;

/**
 * One class for several functional interfaces; kind picks the behaviour, and any kind a method
 * does not list falls to its default branch.
 */
public final class DispatchFunction implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, Supplier, ItemPredicate, io.reactivex.functions.Function, io.reactivex.functions.Predicate {

    public final int kind;

    public DispatchFunction(int kind) { this.kind = kind; }

    @Override
    public void accept(Object o) {
        // For unlisted kinds the default branch passes the FriendResult's first value as a String
        // to the callback in second.
        switch (kind) {
            case 2 -> {
                GoogleAccountInfo triple3 = (GoogleAccountInfo) o;
                // The Google e-mail is stored under "Ue.Email".
                JTProfileManager.getInstance().setValue(triple3.email, "Ue.Email");
                return;
            }
            case 3 -> {
                GoogleAccountInfo triple2 = (GoogleAccountInfo) o;
                // When the stored Google id equals this account's id, an JTException is thrown
                // through ErrorUtils.propagate.
                if (TextUtils.equals(JTProfileManager.getInstance().getUeGoogle(), triple2.googleId)) {
                    throw ErrorUtils.propagate(new JTException());
                }
                return;
            }
            case 4 -> {
                GoogleAccountInfo triple2 = (GoogleAccountInfo) o;
                JTProfileManager.getInstance().setValue(triple2.googleId, "Ue.Google");
                return;
            }
            // Nickname and avatar are filled only where the profile value is empty and the account
            // supplies one.
            case 5 -> {
                GoogleAccountInfo triple2 = (GoogleAccountInfo) o;
                final JTProfileManager profile = JTProfileManager.getInstance();
                if (TextUtils.isEmpty(profile.getNickName()) && !TextUtils.isEmpty(triple2.nickName)) {
                    String name = triple2.nickName;
                    String[] reservedWords = AppContext2.get().getResources().getStringArray(R.array.reserved_words);
                    int reservedCount = reservedWords.length;
                    boolean flag = false;
                    int index = 0;
                    // The nickname is only copied when it is no reserved word and contains no bad word.
                    while (true) {
                        if (index >= reservedCount) {
                            String name2 = triple2.nickName;
                            String[] badWords = AppContext2.get().getResources().getStringArray(R.array.bad_words);
                            // Whitespace, hyphens, dashes, underscores and both full stops are
                            // removed before the bad-word search, so "b-a d" is checked as "bad".
                            String compact = name2.replaceAll("[\\s\\-—_.。]", "");
                            for (String word : badWords) {
                                if (StringsKt.contains(compact, word, true)) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                profile.setValue(triple2.nickName, "Basic.NickName");
                            }
                            break;
                        } else {
                            // A match with any reserved word leaves the nickname unset and skips
                            // the bad-word check.
                            if (StringsKt.contains(reservedWords[index], name, true)) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                if (TextUtils.isEmpty(profile.getAvatarUrl()) && !TextUtils.isEmpty(triple2.avatarUrl)) {
                    String name3 = triple2.avatarUrl;
                    profile.setValue(name3, "hdAvatarUrl");
                    return;
                }
                return;
            }
            case 6 -> {
                Integer integer = (Integer) o;
                // Any code other than 1 becomes an JTException carrying that code; kind 8 does
                // the same.
                if (integer != 1) {
                    throw ErrorUtils.propagate(new JTException(integer, null));
                }
                return;
            }
            case 8 -> {
                Integer integer3 = (Integer) o;
                if (integer3 != 1) {
                    throw ErrorUtils.propagate(new JTException(integer3, null));
                }
                return;
            }
        }
    }

    @Override
    public Object get() {
        // get() is unsupported for every kind.
        throw new IllegalStateException();
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Most kinds return the second argument; 17 pairs both into a FriendResult, and the
        // default stores serverGroup on the Pair3 and returns it.
        return switch (kind) {
            case 0 -> {
                Integer integer = (Integer) obj;
                yield (String) obj2;
            }
            case 1 -> {
                Boolean bool = (Boolean) obj;
                yield (GoogleAccountInfo) obj2;
            }
            case 23 -> {
                Boolean bool2 = (Boolean) obj;
                int value = 0;
                yield (String) obj2;
            }
            case 7 -> {
                Integer integer2 = (Integer) obj;
                yield (GoogleAccountInfo) obj2;
            }
            default -> throw new IllegalStateException("kind " + kind);
        };
    }

    @Override
    public boolean test(Object obj) {
        boolean z = false;
        switch (kind) {
            case 21 -> {
                Boolean bool3 = (Boolean) obj;
                int value = 0;
                return bool3;
            }
            case 22 -> {
                Boolean bool = (Boolean) obj;
                int value = 0;
                return bool;
            }
            default -> throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object obj) {
        return ha4.s(((ItemsHolder) obj).items);
    }

}
