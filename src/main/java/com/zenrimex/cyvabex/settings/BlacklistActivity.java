/*
 * Lists blocked friends. onCreate opens a Realm, runs an asynchronous query for ServerFriend rows
 * with relation type 16 sorted by sortKey, and shows the live results through ServerFriendAdapter
 * below a header view. A RealmAdapterListener pushes result changes into the adapter. onDestroy
 * removes that listener before closing the Realm. Tapping a row opens the friend's info card.
 */
package com.zenrimex.cyvabex.settings;

import butterknife.ButterKnife;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.AppResourceIds;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class BlacklistActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(com.cyvabex.AppResourceIds.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Live results of an async query. They are empty until Realm finishes loading and are then
     * updated in place.
     */
    private RealmResults<ServerFriend> friends;

    /**
     * Opened in onCreate and closed in onDestroy. The friends results are only usable while it is
     * open.
     */
    private Realm realm;

    @Override
    public int getLayoutId() {
        return AppResourceIds.layout.activity_blacklist;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResourceIds.string.blacklist_title);
    }

    @Override
    public boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView is a @BindView field (BlacklistActivity_ViewBinding).
        ButterKnife.bind(this);

        realm = RealmHelper.getInstance();
        // findAllAsync returns at once, and the adapter fills in through the change listener when
        // loading completes.
        friends = realm.where(ServerFriend.class)
                .equalTo("relationType", 16)
                .sort("sortKey", Sort.ASCENDING)
                .findAllAsync();

        ServerFriendAdapter adapter = new ServerFriendAdapter(friends);
        adapter.addHeaderView(View.inflate(this, AppResourceIds.layout.header_blacklist, null));
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));

        // Positions are offset by one for the header view
        friends.addChangeListener(new RealmAdapterListener(adapter, 1));
    }

    @Override
    protected void onDestroy() {
        // Removing listeners before closing keeps change callbacks from reaching the adapter once
        // the Realm is closed.
        friends.removeAllChangeListeners();
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServerFriend friend = (ServerFriend) adapter.getItem(position);
        // Realm may delete or invalidate a row between binding and the click, so null or invalid
        // objects are ignored.
        if (friend == null) return;
        if (!friend.isValid()) return;
        // The Person is built from the friend, tagged with this page's key "blockList".
        InfoActivity.Companion.launchUser(this, Person.from(friend).putUserInfoFrom(getPageKey()));
    }

    @Override
    public String getPageName() {
        return "BlacklistActivity";
    }

    @Override
    public String getPageKey() {
        return "blockList";
    }

    static class ServerFriendAdapter extends BaseQuickAdapter<ServerFriend, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, ServerFriend item) {
            bindFriend(helper, item);
        }

        ServerFriendAdapter(List<ServerFriend> data) {
            super(AppResourceIds.layout.item_blacklist, data);
        }

        /**
         * Each row shows only the avatar and the display name.
         */
        protected void bindFriend(BaseViewHolder helper, ServerFriend item) {
            AvatarView avatarView = helper.getView(AppResourceIds.id.avatar_view);
            avatarView.bindFriend(item);
            helper.setText(AppResourceIds.id.name_text, item.getDisplayName());
        }
    }

}
