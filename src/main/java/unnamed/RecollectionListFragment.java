/*
 * Shows memories stored in Realm in one of two modes, chosen by the uri argument. Without a uri it
 * lists every record, newest first, under the Memories title. With a uri it lists that uri's
 * records and uses the contact's resolved name as the title. onViewCreated sets up the query,
 * title and date format and registers a change listener, which onDestroyView removes. A click on a
 * memory opens the pager at its position; a click on a record opens a new list for that record's
 * uri, leading from the overview mode into the per-contact mode.
 */
package unnamed;

import com.cyvabex.ui.LanguageUtil;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.RecollectionListActivity;
import com.zenrimex.cyvabex.RecollectionPagerActivity;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.text.DateFormat;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmList;
import com.zenrimex.cyvabex.realm.RealmHelper;

public class RecollectionListFragment extends BaseFragment implements View.OnClickListener {

    public RealmResults results;
    public RealmList items;
    public RecollectionAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;

    public String uri;
    public String defaultName;
    public DateFormat dateFormat;
    public boolean isFromActivity;

    /**
     * An empty or invalid uri gives an empty string. Otherwise a non-empty friend display name
     * wins, then the phone contact name, then fallbackName, then the bare member id. Example: a
     * phone uri with no friend match and no contact row, plus an empty fallbackName, returns the
     * member id.
     */
    public final String resolveContactName(Realm realm, String uri, String fallbackName) {
        if (TextUtils.isEmpty(uri) ? false : MtcUser.Mtc_UserIsValidUri(uri)) {
            String accountId = AccountIds.getUserIdTypeOrNull(uri);
            String memberId = TextUtils.isEmpty(uri) ? null : MtcUser.Mtc_UserGetId(uri);
            ContactInfo contactInfo = null;
            if ("phone".equals(accountId)) {
                Context context = requireContext();
                // Contacts are read only when READ_CONTACTS is granted; without it, phone users
                // fall back to fallbackName or the id.
                if (Permissions.isGranted(context, "android.permission.READ_CONTACTS")) {
                    // Look up the local contact by phone number
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(memberId));
                    // try-with-resources closes the cursor; any failure is logged and leaves
                    // contactInfo null.
                    try (Cursor cursor = context.getContentResolver()
                            .query(lookupUri, new String[]{"_id", "display_name"}, null, null, "_id")) {
                        // Only the first row matching the number is used.
                        if (cursor != null && cursor.moveToNext()) {
                            contactInfo = new ContactInfo();
                            contactInfo.id = cursor.getLong(0);
                            contactInfo.displayName = cursor.getString(1);
                            contactInfo.number = PhoneNumbers.format(context, memberId);
                        }
                    } catch (Throwable e) {
                        Logger.logException("ContactManager", "getContactInfoByNumber fail", e);
                    }
                }
            }
            String empressName = TextUtils.isEmpty(fallbackName) ? memberId : fallbackName;
            String friendInfoName = "phone".equals(accountId) && contactInfo != null ? contactInfo.displayName : empressName;
            // The friend lookup uri is built only when both the type and the id are known;
            // otherwise null is passed.
            ServerFriend friend = FriendFactory.findFriend(realm, Person.create(memberId != null && accountId != null ? AccountIds.buildUserUri(accountId, memberId) : null, null, friendInfoName), true);
            if (friend != null) {
                friendInfoName = DurationFormatter.getDisplayName(friend, null);
            }
            return !TextUtils.isEmpty(friendInfoName) ? friendInfoName : empressName;
        } else {
            return "";
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_recollection_list;
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionList";
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set only when the host is the list activity and it supplies a title
        // controller.
        isFromActivity = getActivity() instanceof RecollectionListActivity;

        adapter = new RecollectionAdapter(this);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.text_view_empty);

        Bundle arguments = getArguments();
        if (arguments != null) {
            uri = arguments.getString("uri");
            defaultName = arguments.getString("default_name");
        }
        // A null uri selects the overview of all records; a set uri selects the per-contact list.
        if (isNewRecollection()) {
            RealmQuery<MemoryRecord> query = RealmHelper.getInstance().where(MemoryRecord.class);
            query.sort("latestDate", Sort.DESCENDING);
            results = query.findAll();

            String title = getString(R.string.Memories);
            if (isFromActivity) {
                FragmentActivity activity = getActivity();
                if (activity instanceof TitledActivity) {
                    CallViewController twoRealmHolder = ((TitledActivity) activity).getTitleController();
                    if (twoRealmHolder != null) twoRealmHolder.setTitle(title);
                }
            }
        } else {
            RealmQuery<MemoryRecord> query = RealmHelper.getInstance().where(MemoryRecord.class);
            query.equalTo("uri", uri, Case.SENSITIVE);
            results = query.findAll();
            // Only the first matching record's items are kept; with no match, items stays null.
            items = results.isEmpty() ? null : ((MemoryRecord) results.get(0)).realmGet$items();

            String title = resolveContactName(RealmHelper.getInstance(), uri, defaultName);
            if (isFromActivity) {
                FragmentActivity activity = getActivity();
                if (activity instanceof TitledActivity) {
                    CallViewController twoRealmHolder = ((TitledActivity) activity).getTitleController();
                    if (twoRealmHolder != null) twoRealmHolder.setTitle(title);
                }
            }
        }

        results.addChangeListener(new ResultsChangedCallback(this, 4));

        // The overview shows dates only; the per-contact list shows the date plus a short time.
        dateFormat = isNewRecollection() ? DateFormat.getDateInstance(DateFormat.MEDIUM, LanguageUtil.getAppLocale()) : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, LanguageUtil.getAppLocale());

        // Visibility reflects the adapter's item count when the view is set up.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        results.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();

        // A memory item opens the pager at the position stored under view_tag_common_1, or at 0
        // when none is stored; it passes this list's uri, which is null in the overview mode.
        if (tag instanceof MemoryItem) {
            int position;
            Object tag1 = view.getTag(R.id.view_tag_common_1);
            if (tag1 instanceof Integer) {
                position = (int) tag1;
            } else {
                position = 0;
            }
            Context context = getContext();
            String uri = this.uri;

            Intent intent = new Intent(context, RecollectionPagerActivity.class);
            Bundle extras = new Bundle();
            extras.putString("uri", uri);
            extras.putInt("index", position);
            intent.putExtras(extras);
            context.startActivity(intent);
        } else if (tag instanceof MemoryRecord) {
            // A record opens another list activity scoped to its item's uri, with the record's
            // name as default_name.
            MemoryRecord recollection1 = (MemoryRecord) tag;
            MemoryItem recollectionItem = recollection1.d();

            Context context = getContext();
            String uri = recollectionItem.g();
            String defaultName = recollection1.g();

            Intent intent = new Intent(context, RecollectionListActivity.class);
            Bundle extras = new Bundle();
            extras.putString("uri", uri);
            extras.putString("default_name", defaultName);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    public final boolean isNewRecollection() {
        return uri == null;
    }
}
