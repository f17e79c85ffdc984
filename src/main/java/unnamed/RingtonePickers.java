package unnamed;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import kotlin.Pair;

/**
 * Opens the ringtone list (PickRingtoneFragment) for the contact or group notification page; the
 * pick comes back as the "picked_ringtone" fragment result under the request code.
 */
public final class RingtonePickers {

    private RingtonePickers() {
    }

    /**
     * requestCode 1 is the page's IM ringtone request, which the list shows as type 1; any other
     * code picks the call ringtone (type 0, as RingtonesActivity.CALL_TYPE).
     */
    public static void open(Fragment fragment, int requestCode) {
        ImRingtoneNotificationFragment page = (ImRingtoneNotificationFragment) fragment;
        // The group wins over the friend, as everywhere on the page.
        ServerGroup group = page.getGroup();
        ServerFriend friend = page.getFriend();
        Person person = group != null ? Person.fromServerGroup(group)
                : friend != null ? Person.fromServerFriend(friend) : null;
        PickRingtoneFragment picker = new PickRingtoneFragment();
        // "arg_from" is the list's source (its page view and pick are tracked with it), the page's
        // own source as its purchase flow gives it.
        picker.setArguments(BundleKt.bundleOf(new Pair("person", person),
                new Pair("extra_ringtone_type", requestCode == 1 ? 1 : 0),
                new Pair("arg_from", Analytics.source("im", group != null ? "group" : "contact", "sounds"))));
        page.getSupportDelegate().startForResult(picker, requestCode);
    }
}
