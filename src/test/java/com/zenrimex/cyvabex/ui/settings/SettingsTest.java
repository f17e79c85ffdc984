/*
 * Drives the user centre's Settings pages in Robolectric the way a logged-in user would. Each test
 * logs in through LoggedIn and opens a fresh PlaceholderSupportActivity hosting the user-centre
 * graph via openSettingsRow. It then clicks preferences and checks the resulting fragment, started
 * intent, profile property or posted notification. Every openSettingsRow call reassigns the
 * activity field, so find, messagesChannel and shadowOf(activity) always refer to the screen
 * opened last. Pages sit inside nested navigation hosts, which is why they are located by a
 * depth-first search over fragment managers, and the @After hook keeps a locale picked in one test
 * from reaching the next.
 */
package com.zenrimex.cyvabex.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.initializer.AppInitializer;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.notification.JTNotificationHandler;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.BlacklistActivity;
import unnamed.JTNotificationChannelManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The user centre's Settings (its toolbar's Settings item) and the pages its rows open: job 88, a
 * language picked and Done make it the app's locale (Done stays off while the pick is the language
 * in effect); job 90, the privacy switches keep their state in the user's profile, the notifications
 * page opens a channel's system settings and offers to turn notifications on while they are off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set only by openSettingsRow; every helper that reads it needs a settings row opened first.
     */
    private PlaceholderSupportActivity activity;

    /**
     * Runs after every test, also those that never pick a language; an empty locale list makes
     * AppCompat follow the system locale again.
     */
    @After
    public void followTheSystemAgain() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void aPickedLanguageBecomesTheAppLocale() {
        LoggedIn.as("languagePicker", "pw1234");
        openSettingsRow("settings_language");

        LanguageNavFragment language = find(LanguageNavFragment.class);
        assertNotNull("language page", language);
        Menu menu = language.toolbarNav.getMenu();
        // Done starts disabled because no language has been picked that differs from the one in
        // effect.
        assertFalse(menu.findItem(R.id.action_done).isEnabled());
        language.findPreference("language_french").performClick();
        // Clicking French makes the pick differ from the current locale, which is what enables
        // Done.
        assertTrue(menu.findItem(R.id.action_done).isEnabled());
        // Fires the Done item as a tap would; the idle that follows lets the locale change run on
        // the main looper before it is read back.
        menu.performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();
        assertEquals("fr-FR", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void privacySwitchesAreKeptInTheProfile() {
        LoggedIn.as("privacyKeeper", "pw1234");
        openSettingsRow("settings_privacy");
        PrivacyNavFragment privacy = find(PrivacyNavFragment.class);
        assertNotNull("privacy page", privacy);
        // Read receipts start on for a new account.
        assertTrue(privacy.mPreferenceReadReceipts.isChecked());

        privacy.mPreferenceReadReceipts.performClick();
        assertFalse(privacy.mPreferenceReadReceipts.isChecked());
        // The switch is stored as the string "0"; passing "1" as the default means a missing
        // property would fail here too, so an unwritten value cannot pass for an off one.
        assertEquals("0", JTProfileManager.getInstance().getPropOrDefault("readReceipts", "1"));
        assertFalse(JTProfileManager.getInstance().isReadReceipts());
    }

    /**
     * Job 24: Privacy > Privacy block list, with Quill and Rook blocked, shows its title
     * and an Up arrow in a bar above the rows; the Up arrow goes back to Privacy.
     */
    @Test
    public void theBlockListHasABarWhoseUpArrowGoesBackToPrivacy() {
        LoggedIn.as("blockListKeeper", "pw1234");
        // Each contact is a real account from LoggedIn.create, stored locally as a ServerFriend
        // with relation type 16, each in its own Realm transaction.
        for (String name : new String[] {"Quill", "Rook"}) {
            ServerFriend blocked = new ServerFriend();
            blocked.setUid(LoggedIn.create(name, "pw"));
            blocked.setName(name);
            blocked.setSortKey(name);
            blocked.setRelationType(16);
            RealmHelper.getInstance().executeTransaction(r -> r.insert(blocked));
        }
        openSettingsRow("settings_privacy");
        find(PrivacyNavFragment.class).findPreference("privacy_block_list").performClick();
        LoggedIn.idle();
        // The block list is a separate activity that Robolectric does not launch by itself, so it
        // is built from the intent the shadow recorded.
        BlacklistActivity page = Robolectric.buildActivity(BlacklistActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Three items for two contacts; waiting until the adapter and the laid-out children both
        // reach 3 ensures the rows have positions before they are measured.
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        Toolbar bar = page.findViewById(R.id.toolbar);
        assertNotNull("the block list's bar", bar);
        assertEquals(page.getString(R.string.blacklist_title), String.valueOf(bar.getTitle()));
        int[] row = new int[2], top = new int[2];
        // Position 1 is the first contact's row, as the assertion message names it.
        list.getLayoutManager().findViewByPosition(1).getLocationInWindow(row);
        bar.getLocationInWindow(top);
        // In window coordinates the row's top must lie at or below the bar's bottom, so no row is
        // drawn under the bar; requiring a positive height keeps a collapsed bar from passing.
        assertTrue("Quill's row at y " + row[1] + ", the bar at " + top[1] + ", " + bar.getHeight() + " high",
                bar.getHeight() > 0 && row[1] >= top[1] + bar.getHeight());
        View up = LoggedIn.upArrow(bar);
        assertTrue("an Up arrow", up != null && up.isShown() && up.getWidth() > 0);
        up.performClick();
        // Finishing the block list counts as going back, since Privacy is the screen beneath it.
        assertTrue("back to Privacy", page.isFinishing());
    }

    @Test
    public void notificationsPageOpensAChannelsSettingsAndOffersToTurnThemOn() {
        LoggedIn.as("notificationsReader", "pw1234");
        openSettingsRow("settings_notifications");
        NotificationsNavFragment notifications = find(NotificationsNavFragment.class);
        assertNotNull("notifications page", notifications);
        // With notifications enabled, as the shadow starts, the turn-on row is hidden and the
        // channel rows are shown.
        assertFalse(notifications.mPreferenceNotifications.isVisible());
        assertTrue(notifications.mPreferenceSoundAndVibrations.isVisible());

        notifications.mPreferenceMessages.performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        // The Messages row opens the system page of the app's default IM channel.
        assertEquals(JTNotificationChannelManager.getDefaultImChannelId(), channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));

        // Notifications turned off in the system: the page offers to turn them on, without the channels.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // refreshState makes the page reread the flag just turned off on the shadow.
        notifications.refreshState();
        assertTrue(notifications.mPreferenceNotifications.isVisible());
        assertFalse(notifications.mPreferenceSoundAndVibrations.isVisible());
    }

    /**
     * With the notifications page opened, Ben's messages post Ann a notice while Messages,
     * the channel its row opens, is on in the system's settings, and none while it is off, also
     * after a restart.
     */
    @Test
    public void messagesPostANoticeWhileTheChannelTheMessagesRowOpensIsOn() throws Exception {
        // Two accounts are created and the recipient is logged in before the notifications page is
        // opened.
        LoggedIn.start();
        String ann = LoggedIn.create("noticedAnn", "pw1");
        LoggedIn.create("writingBen", "pw2");
        LoggedIn.logIn("noticedAnn", "pw1");
        openSettingsRow("settings_notifications");
        benWrites(ann, "are you there?");
        LoggedIn.await(() -> notice("are you there?"));

        // Turning the channel off means setting importance NONE on the channel the Messages row
        // opens.
        messagesChannel().setImportance(NotificationManager.IMPORTANCE_NONE);
        // A fresh process plus AppInitializer.create act as a restart, so only state kept by the
        // notification manager's channel carries over.
        LoggedIn.newProcess();
        new AppInitializer().create(RuntimeEnvironment.getApplication());
        benWrites(ann, "hello?");
        // A missing notice cannot be awaited, so the test first waits for the message to be stored
        // as a CallLog.
        LoggedIn.await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("content", "hello?").count() == 1);
        CountDownLatch posted = new CountDownLatch(1);
        // A Handler runs posted work in order, so once this marker runs, any notice the stored
        // message would have posted has already been handled.
        JTNotificationHandler.INSTANCE.getHandler().post(posted::countDown);
        assertTrue(posted.await(20, TimeUnit.SECONDS));
        assertFalse(notice("hello?"));

        // After turning the channel back on, a new message must post a notice again in the same
        // restarted process.
        messagesChannel().setImportance(NotificationManager.IMPORTANCE_HIGH);
        benWrites(ann, "answer me");
        LoggedIn.await(() -> notice("answer me"));
    }

    /** The channel whose system settings the notifications page's Messages row opens. */
    private NotificationChannel messagesChannel() {
        // The channel id is learned by clicking the row, so the test follows whichever channel the
        // page really opens; the click also consumes the started intent.
        find(NotificationsNavFragment.class).mPreferenceMessages.performClick();
        return activity.getSystemService(NotificationManager.class).getNotificationChannel(
                shadowOf(activity).getNextStartedActivity().getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    /** Ann logs out; Ben logs in, writes her the text and logs out; Ann logs in (and receives it). */
    private static void benWrites(String ann, String text) {
        MtcDelegate.logout();
        // Logout does not finish at once, so each next log-in waits until the stored login uid is
        // empty.
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn("writingBen", "pw2");
        // The test expects 0 from the send; the callback registered with MtcNotify does nothing,
        // and its returned value is passed as the first argument.
        assertEquals(0, MtcIm.Mtc_ImSendText(MtcNotify.addCallback((n, c, i) -> { }), ann, text, ""));
        LoggedIn.idle();
        MtcDelegate.logout();
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn("noticedAnn", "pw1");
    }

    /** Whether a notice posted reads the text. */
    private static boolean notice(String text) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Scans every notification the shadow recorded, not just the latest; a notice without
        // EXTRA_TEXT reads as empty, so contentEquals never receives null.
        return shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> text.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT, "")));
    }

    /** The user centre as the home's menu opens it (a page by class), its Settings, then a row. */
    private void openSettingsRow(String key) {
        // The extra names the fragment class the placeholder activity hosts, here the user-centre
        // navigation host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        // The toolbar item is fired by its id 3, not a resource id.
        find(UserCenterNavFragment.class).getBinding().toolbar.getMenu().performIdentifierAction(3, 0);
        LoggedIn.idle();
        SettingNavFragment settings = find(SettingNavFragment.class);
        assertNotNull("settings page", settings);
        settings.findPreference(key).performClick();
        LoggedIn.idle();
    }

    /**
     * Searches from the activity's own fragment manager.
     */
    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first: each fragment is checked before its children, and the first match in
        // manager order wins; resumed state is not required, so a page covered by a later one can
        // still be returned.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // Null when no fragment of the type exists at any depth; callers report it with
        // assertNotNull.
        return null;
    }
}
