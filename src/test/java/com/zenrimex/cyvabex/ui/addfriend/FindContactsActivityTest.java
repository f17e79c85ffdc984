package com.zenrimex.cyvabex.ui.addfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactManager;
import com.zenrimex.cyvabex.contact.ContactsUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import io.realm.Realm;

/**
 * Contacts (job 19): the phone book's numbers are matched with the users on the SDK stand-in; a
 * user is offered Add, which adds them, a number of nobody the invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class FindContactsActivityTest {
    /**
     * Its last four digits finish the test numbers: a suffix ending in 9012 gives +12025559012 in
     * the first test.
     */
    private final String suffix = "" + System.nanoTime();

    /** The device's phone book: Robolectric has none, so the test's rows stand in ContactsContract's place. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so it is shared across tests in the run; each test replaces it before calling
         * setupContentProvider.
         */
        static Object[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the projection, selection and sort and returns every row; each row must have
            // as many values as CONTACT_INFO_PROJECTIONS has columns, or MatrixCursor.addRow
            // throws.
            MatrixCursor cursor = new MatrixCursor(ContactsUtils.CONTACT_INFO_PROJECTIONS);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactWhoIsAUserIsAdded() throws Exception {
        LoggedIn.start();
        String number = "+1202555" + suffix.substring(suffix.length() - 4);
        String carol = createPhoneAccount(number);
        LoggedIn.create("amy" + suffix, "pw");
        LoggedIn.logIn("amy" + suffix, "pw");
        PhoneBook.rows = new Object[][]{{1L, "Carol", number}, {2L, "Dan", "+12025550199"}};
        // Registers the provider under ContactsContract.AUTHORITY, so the app's contact queries
        // reach these rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Granted up front so the page reads the phone book instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                AddFriendsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "friendsTab")).setup().get();
        add.findViewById(R.id.findContactsButton).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        FindContactsActivity contacts = Robolectric.buildActivity(FindContactsActivity.class, next).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // Waits for both phone book rows, Carol and Dan, to reach the adapter; the list has no
        // child views until it is measured and laid out below.
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 2);
        // A fixed width and a height of at most 1920 let the RecyclerView bind its rows, so row()
        // can find them with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Carol is a user: Add; Dan is nobody: Invite.
        View carolRow = row(list, "Carol");
        assertEquals(contacts.getString(R.string.AddFriend), ((TextView) carolRow.findViewById(R.id.tvAction)).getText().toString());
        assertEquals(contacts.getString(R.string.SendInvitation), ((TextView) row(list, "Dan").findViewById(R.id.tvAction)).getText().toString());

        carolRow.findViewById(R.id.tvAction).performClick();
        // friend returns null until the add has reached Realm, so null is checked before the
        // relation type; 13 is the same value the search test waits for after Add.
        LoggedIn.await(() -> friend(carol) != null && friend(carol).getRelationType() == 13);
    }

    /**
     * A stored contact linked to a friend row kept under its phone number, whose number is a user now: the next
     * sync registers the contact under the user's uid.
     */
    @Test
    public void aStoredContactWhoBecameAUserIsRegistered() throws Exception {
        LoggedIn.start();
        String number = "+1202556" + suffix.substring(suffix.length() - 4);
        String dan = createPhoneAccount(number);
        LoggedIn.create("bea" + suffix, "pw");
        LoggedIn.logIn("bea" + suffix, "pw");
        try (Realm realm = RealmHelper.getInstance()) {
            realm.beginTransaction();
            // The friend row's uid is the phone number itself; the managed copy that is returned
            // takes setPhone inside the open transaction.
            ServerFriend byPhone = realm.copyToRealmOrUpdate(new ServerFriend().withUid(number));
            byPhone.setPhone(number);
            Contact contact = new Contact();
            contact.setValue(number);
            contact.setName("Dan");
            contact.setServerFriend(byPhone);
            realm.copyToRealmOrUpdate(contact);
            realm.commitTransaction();
        }
        // Called before startSync, so this sync runs over a contact that is already stored and
        // linked by phone number.
        ContactManager.setContactSyncSuccess();
        PhoneBook.rows = new Object[][]{{1L, "Dan", number}};
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        ContactManager.startSync(RuntimeEnvironment.getApplication());
        // Opens a new Realm on each poll so that commits made by the sync are seen.
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                Contact c = realm.where(Contact.class).equalTo("value", number).findFirst();
                // The sync ends on the main looper after its commit; ended in flight, it would keep isSyncing set
                // and the next test's startSync would return early.
                return c != null && c.isRegistered() && dan.equals(c.getUid()) && !ContactManager.isSyncing;
            }
        });
    }

    /** The friends tab's Contacts: the page's search is a search view, and its list, laid out on the full screen, shows the phone book's rows. */
    @Test
    public void theFriendsTabsContactsPageSearchesAndShowsItsRows() {
        LoggedIn.as("fct" + suffix, "pw");
        PhoneBook.rows = new Object[][]{{1L, "Eve", "+12025550177"}, {2L, "Fay", "+12025550188"}};
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The splash's next started intent opens the main activity, so the app starts the way a
        // user's launch does.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        // The friends tab's fragment is found by its tag, which is home_tab_ followed by the tab
        // id.
        home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS)
                .requireView().findViewById(R.id.tab_contacts).performClick();
        LoggedIn.idle();
        FindContactsSupportFragment contacts = LoggedIn.find(main.getSupportFragmentManager(), FindContactsSupportFragment.class);
        assertTrue(contacts.getBinding().toolbar.getMenu().findItem(R.id.search).getActionView() instanceof SearchView);
        RecyclerView list = contacts.getBinding().recyclerView;
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 2);
        View page = contacts.requireView();
        // The whole page is measured exactly at 1080 by 1920, so the list gets a real height and
        // creates a child for each row.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        // Appends each name and a space, so the rows in order give Eve Fay with a trailing space.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText()).append(' ');
        }
        assertEquals("Eve Fay ", names.toString());
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // getText returns a CharSequence, so contentEquals compares it with the name.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                return row;
            }
        }
        // Fails the test and names the missing row, instead of returning null.
        throw new AssertionError("no row " + name);
    }

    private static ServerFriend friend(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            // copyFromRealm detaches the result so it stays readable once the try closes the
            // Realm; it returns null when no row has that uid.
            ServerFriend f = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            return f == null ? null : realm.copyFromRealm(f);
        }
    }

    /** An account made with a phone number (its code asked for first), as the phone sign-up makes it. */
    public static String createPhoneAccount(String number) throws Exception {
        // A one-element array lets the callback lambda store the latest info string; each later
        // step reads what the previous callback wrote.
        String[] info = new String[1];
        int cookie = MtcNotify.addCallback((n, c, i) -> info[0] = i);
        MtcUe.Mtc_UeRequestClientAuthCode(0, cookie, 1, number, 600);
        // Runs the callback, so info[0] holds the auth code reply before it is parsed.
        LoggedIn.idle();
        String code = new JSONObject(info[0]).getString("MtcUeAuthCodeKey");
        MtcUe.Mtc_UeCreateWithAuthCode(cookie, code, 1, number, "pw");
        // After this idle, info[0] holds the create reply, which carries the new account's uid.
        LoggedIn.idle();
        return new JSONObject(info[0]).getString("MtcUeUidKey");
    }
}
