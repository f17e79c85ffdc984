/*
 * Opens one of five screens from a new-chat friends fragment, picked by the action code fixed at
 * construction. Codes 0 and 1 open the new-conference and join-conference screens, but only when
 * JTCallDelegate.checkAnyCallingWithPrompt returns false for the fragment's context. Code 2 opens
 * the scheduled-conference screen without that check, and 3 opens the groups list. Any other value
 * opens the public accounts screen, and every destination is pushed through the fragment's start
 * method.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.core.os.BundleKt;
import kotlin.Pair;

import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.conf.quick.ConfJoinSupportFragment;
import com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatGroupsSupportFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;

public final class FriendsMenuClickListener implements View.OnClickListener {
    public final JTNewChatFriendsSupportFragment fragment;
    /**
     * Action code mapping: 0 is new conference, 1 is join conference, 2 is scheduled conference, 3
     * is groups, and any other value is public accounts.
     */
    public final int action;
    public FriendsMenuClickListener(JTNewChatFriendsSupportFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        JTNewChatFriendsSupportFragment.Companion companion;
        switch(this.action) {
            case 0:
                {
                    companion = JTNewChatFriendsSupportFragment.Companion;

                    JTNewChatFriendsSupportFragment fragment = this.fragment;
                    Context context = fragment.requireContext();
                    // When the check returns true, the click opens nothing.
                    if (!JTCallDelegate.checkAnyCallingWithPrompt(context, null)) {
                        ConfNewSupportFragment.Companion friendCompanion = ConfNewSupportFragment.Companion;
                        ConfNewSupportFragment friendFragment = new ConfNewSupportFragment();
                        // The new-conference screen receives an arg_person entry whose value is
                        // null, so its arguments contain that key but no person.
                        Bundle bundle = BundleKt.bundleOf(new Pair("arg_person", null));
                        friendFragment.setArguments(bundle);
                        fragment.start(friendFragment);
                    }

                    break;
                }

            case 1:
                {
                    companion = JTNewChatFriendsSupportFragment.Companion;
                    JTNewChatFriendsSupportFragment fragment = this.fragment;
                    Context context = fragment.requireContext();
                    // This uses the same gate as case 0: a true result from the check means no
                    // join screen is opened.
                    if (!JTCallDelegate.checkAnyCallingWithPrompt(context, null)) {
                        fragment.start(new ConfJoinSupportFragment());
                    }
                    break;
                }

            case 2:
                {
                    companion = JTNewChatFriendsSupportFragment.Companion;
                    JTNewChatFriendsSupportFragment fragment = this.fragment;
                    // Unlike cases 0 and 1, the scheduled screen opens without consulting the
                    // calling check.
                    fragment.start(new ConfScheduledSupportFragment());
                    break;
                }

            case 3:
                {
                    companion = JTNewChatFriendsSupportFragment.Companion;
                    JTNewChatFriendsSupportFragment fragment = this.fragment;
                    JTNewChatGroupsSupportFragment.Companion listCompanion = JTNewChatGroupsSupportFragment.Companion;
                    // requireArguments throws IllegalStateException if the friends fragment has no
                    // arguments; otherwise its Bundle is handed to the groups screen as that
                    // screen's arguments.
                    Bundle arguments = fragment.requireArguments();
                    JTNewChatGroupsSupportFragment listFragment = new JTNewChatGroupsSupportFragment();
                    listFragment.setArguments(arguments);
                    fragment.start(listFragment);
                    break;
                }

            default:
                {
                    // The default branch catches every code outside 0 to 3, including negative
                    // values.
                    companion = JTNewChatFriendsSupportFragment.Companion;
                    JTNewChatFriendsSupportFragment fragment = this.fragment;
                    fragment.start(new NewChatPublicAccountsSupportFragment());
                    break;
                }
            }
    }
}
