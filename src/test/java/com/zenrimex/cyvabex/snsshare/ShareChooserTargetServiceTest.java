/*
 * Checks the app's direct share for a text. The test logs in, adds one friend and waits for the
 * add to settle, then sends him a chat message. It then does what the system share sheet does: it
 * finds the app's share activity, reads the chooser-target service named in its metadata and
 * checks that service's bind permission. Last, it asks the service directly for targets. A small
 * helper reads the friend's stored relation from Realm, and the test polls it until the contact
 * add has landed.
 */
package com.zenrimex.cyvabex.snsshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.chooser.ChooserTarget;
import android.widget.EditText;

import com.cyvabex.R;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;

/**
 * Job 95's direct share: the system's share sheet finds the app's share activity, reads the
 * chooser-target service it names, binds it and asks it for targets, as done here: a friend the user
 * chats with is offered, opening IntermediateJumpEmptyActivity with the friend's uid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChooserTargetServiceTest {

    @Test
    public void theShareSheetOffersAFriendsChat() {
        LoggedIn.as("shareAmy", "pw1234");
        String bob = LoggedIn.create("shareBob", "pw1234");
        ServerFriend contact = new ServerFriend();
        contact.setUid(bob);
        contact.setName("shareBob");
        ServerFriendManager.addAsContact(Person.create(contact), false, "test").subscribe();
        // Adding the contact finishes asynchronously, so the test polls until bob's stored
        // relation reads 13 before it opens the chat.
        LoggedIn.await(() -> relation(bob) == 13);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, bob, "Bob"));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        ((EditText) messages.findViewById(R.id.et_input)).setText("hi bob");
        // Sending one message gives Amy a chat with bob, and that chat is what the targets are
        // drawn from.
        messages.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();

        // What the share sheet does for a shared text.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo handler = null;
        // If more than one activity names a chooser-target service, the loop keeps the last one it
        // sees.
        for (ResolveInfo info : pm.queryIntentActivities(share, PackageManager.GET_META_DATA)) {
            if (info.activityInfo.metaData != null && info.activityInfo.metaData.containsKey("android.service.chooser.chooser_target_service")) {
                handler = info;
            }
        }
        assertNotNull("a share activity naming its chooser-target service", handler);
        String serviceName = handler.activityInfo.metaData.getString("android.service.chooser.chooser_target_service");
        // The service is resolved by an explicit class in the handler's package, so the name read
        // from the metadata must match a declared service.
        ResolveInfo service = pm.resolveService(new Intent("android.service.chooser.ChooserTargetService")
                .setClassName(handler.activityInfo.packageName, serviceName), 0);
        assertEquals("android.permission.BIND_CHOOSER_TARGET_SERVICE", service.serviceInfo.permission);
        // The service is created here but never bound, and its callback is called directly with
        // the handler's component.
        ShareChooserTargetService targets = Robolectric.buildService(ShareChooserTargetService.class).create().get();
        List<ChooserTarget> offered = targets.onGetChooserTargets(
                new ComponentName(handler.activityInfo.packageName, handler.activityInfo.name), new IntentFilter(Intent.ACTION_SEND));

        // Bob is the only friend Amy has chatted with, so he should be the single target.
        assertEquals(1, offered.size());
        assertEquals(IntermediateJumpEmptyActivity.class.getName(), offered.get(0).getComponentName().getClassName());
        assertEquals(bob, offered.get(0).getIntentExtras().getString("extra_uid"));
    }

    private static int relation(String uid) {
        // Each call opens and closes its own Realm. It returns 0 while no row exists, so the await
        // keeps polling.
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend f = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            return f == null ? 0 : f.getRelationType();
        }
    }
}
