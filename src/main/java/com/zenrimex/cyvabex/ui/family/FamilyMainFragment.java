/*
 * Shows a family home screen: a RecyclerView whose first header is a ViewPager with one page per
 * family, plus an optional trailing add-family card, then a second header, a list of action items
 * and a footer. The Realm query results from AccountApi.queryFamilies are shared by the fragment
 * and the pager adapter, and a change listener on them calls updateHeader to rebuild the pages.
 * Taps on a page's title, agree button or add button go through FamilyPagerAdapter.onClick, which
 * records selectedFamily. Renaming then goes through a single-select screen whose result returns
 * in onActivityResult and drives a rename dialog and request. Long-pressing a member lets an
 * organizer remove them, with a progress dialog shown while the request runs.
 */
package com.zenrimex.cyvabex.ui.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.BasicSingleSelectActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.api.AccountApi;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.call.dialog.launcher.DialogLauncher;
import com.zenrimex.cyvabex.db.FamilyMember;
import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxDialogs;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.plus.FamilyDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ScreenUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own Realm change listener and action-row click listener; both are registered in
 * onViewCreated.
 */
public class FamilyMainFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, RealmChangeListener {

    /**
     * Filled in by FamilyMainFragment_ViewBinding from R.id.recyclerView, and set back to null on
     * unbind.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Live Realm query results; the same object is handed to FamilyPagerAdapter, so the page count
     * follows database changes.
     */
    private RealmResults<ServerFamily> families;
    /**
     * Family whose title or button was last tapped; the rename flow in onActivityResult and the
     * add-member branch of onClick both read it.
     */
    private ServerFamily selectedFamily;

    @Override
    public void onChange(Object results) {
        // Realm passes the changed collection, which is the families query registered in
        // onViewCreated.
        updateHeader((RealmResults<ServerFamily>) results);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One-shot listener: it removes itself on the first layout pass, then sets this view's top
        // margin to the toolbar bottom reported by the host activity, which must be a
        // FamilyHomeActivity for the cast to succeed.
        requireView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ScreenUtils.removeOnGlobalLayoutListener(requireView(), this);
                ScreenUtils.setTopMargin(getView(), ((FamilyHomeActivity) requireActivity()).getToolbarBottom());
            }
        });
        // Queried before createHeaderView runs, because the pager adapter is built from this
        // field.
        families = AccountApi.queryFamilies(realm);
        families.addChangeListener(this);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        // Thirteen fixed actions; a click on any of them opens the same FamilyDialog, with only
        // the position differing.
        List<IconTextItem> items = Lists.newArrayList(
                new IconTextItem(R.drawable.ic_family_message, R.string.family_home_action_message),
                new IconTextItem(R.drawable.ic_family_call, R.string.action_call),
                new IconTextItem(R.drawable.ic_family_mail, R.string.family_home_action_mail),
                new IconTextItem(R.drawable.ic_family_wallet, R.string.family_home_action_wallet),
                new IconTextItem(R.drawable.ic_family_camera, R.string.action_camera),
                new IconTextItem(R.drawable.ic_family_friend, R.string.family_home_action_friend),
                new IconTextItem(R.drawable.ic_family_clock, R.string.family_home_action_clock),
                new IconTextItem(R.drawable.ic_family_maps, R.string.family_home_action_maps),
                new IconTextItem(R.drawable.ic_family_live, R.string.family_home_action_live),
                new IconTextItem(R.drawable.ic_family_media, R.string.family_home_action_media),
                new IconTextItem(R.drawable.ic_family_photo, R.string.family_home_action_photo),
                new IconTextItem(R.drawable.ic_family_browse, R.string.action_browse),
                new IconTextItem(R.drawable.ic_family_motion, R.string.family_home_action_motion));
        ActionAdapter adapter = new ActionAdapter(items);
        // updateHeader later finds the pager and indicator by id inside the adapter's header
        // layout, so they must be in these headers.
        adapter.addHeaderView(createHeaderView());
        adapter.addHeaderView(createSecondHeaderView());
        adapter.addFooterView(createFooterView());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Detaches the Realm listener so onChange cannot reach the adapter after the views are
        // gone.
        families.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return "familyHome";
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the one passed to BasicSingleSelectActivity.startForResult from
            // the title tap, and item id 1 is the single rename entry that list offers.
            case 1:
                int action = BasicSingleSelectActivity.getSelectedId(data);
                switch (action) {
                    case 1:
                        RxDialogs.RxInputDialogBuilder builder = new RxDialogs.RxInputDialogBuilder(requireActivity());
                        // The dialog emits the entered text. Empty or unchanged names are dropped
                        // before the rename request. Errors are reported through handleError and
                        // then swallowed, so the subscribe without an error handler never receives
                        // them. The chain is disposed when the view is destroyed.
                        builder.setTitle(getString(R.string.family_rename_title_format, selectedFamily.getName()))
                                .setHint(getString(R.string.input_dialog_input_text_hint))
                                .setPositiveText(getString(R.string.dialog_save))
                                .setNegativeText(getString(R.string.cancel))
                                .setMaxLength(32)
                                .setText(selectedFamily.getName())
                                .build()
                                .show()
                                .filter(s -> isNewName(s))
                                .flatMap(s -> renameFamily(s))
                                .doOnError(e -> showRenameError(e))
                                .onErrorResumeNext(Observable.empty())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe();
                        break;
                }
                break;
        }
    }

    private boolean isNewName(String s) throws Exception {
        // Example: with the current name "Home", input "Home" or "" is rejected and "Home 2"
        // passes.
        return !TextUtils.isEmpty(s) && !TextUtils.equals(s, selectedFamily.getName());
    }

    private ObservableSource<?> renameFamily(String name) throws Exception {
        return AccountApi.renameFamily(requireContext(), selectedFamily.getFamilyId(), name);
    }

    private void showRenameError(Throwable e) throws Exception {
        AccountApi.handleError(getContext(), e);
    }

    private View createHeaderView() {
        View view = View.inflate(requireContext(), R.layout.header_family_main_page, null);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        FixedCirclePageIndicator indicator = view.findViewById(R.id.indicator);
        // A plus expiry time of zero or more leaves out the trailing add-family card; a negative
        // value shows it.
        boolean hidePlusCard = AccountManager.getInstance(getContext()).getPlusExpireTime() >= 0L;
        viewPager.setAdapter(new FamilyPagerAdapter(families, hidePlusCard));
        // Bound after the adapter is set so the indicator reads the pager's page count.
        indicator.setViewPager(viewPager);
        return view;
    }

    private View createSecondHeaderView() {
        return View.inflate(requireContext(), R.layout.header_family_main_actions, null);
    }

    private View createFooterView() {
        return View.inflate(requireContext(), R.layout.footer_family_main_action, null);
    }

    public void updateHeader(RealmResults<ServerFamily> families) {
        // Both lookups search the adapter's header layout, which holds the headers added in
        // onViewCreated; if the pager has no adapter yet, the pager refresh is skipped.
        ViewPager viewPager = ((BaseQuickAdapter) Objects.requireNonNull(recyclerView.getAdapter()))
                .getHeaderLayout()
                .findViewById(R.id.viewPager);
        if (viewPager != null && viewPager.getAdapter() != null) {
            FamilyPagerAdapter adapter = (FamilyPagerAdapter) viewPager.getAdapter();
            boolean hidePlusCard = AccountManager.getInstance(getContext()).getPlusExpireTime() >= 0L;
            // The card flag is reread here because it is not part of the Realm data whose change
            // triggered this call.
            adapter.setHideAddCard(hidePlusCard);
            adapter.notifyDataSetChanged();
        }
        FixedCirclePageIndicator indicator = ((BaseQuickAdapter) Objects.requireNonNull(recyclerView.getAdapter()))
                .getHeaderLayout()
                .findViewById(R.id.indicator);
        if (indicator != null) {
            // Refreshing the indicator after the pager keeps its dot count equal to the new page
            // count.
            indicator.notifyDataSetChanged();
            indicator.requestLayout();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each action row opens FamilyDialog with its adapter position and the "wallet" argument,
        // whatever the row's label.
        DialogLauncher.show(requireContext(), FamilyDialog.class, getChildFragmentManager(),
                FamilyDialog.newArguments(position, "wallet", false));
    }

    /**
     * Pairs a drawable resource and a string resource for one action row.
     */
    private static class IconTextItem {
        @DrawableRes int iconRes;
        @StringRes int textRes;

        IconTextItem(@DrawableRes int iconRes, @StringRes int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    /**
     * Binds IconTextItem rows; each row's root view must be a VectorCompatTextView, because
     * bindItem casts itemView to it.
     */
    static class ActionAdapter extends BaseQuickAdapter<IconTextItem, BaseViewHolder> {

        ActionAdapter(List<IconTextItem> data) {
            super(R.layout.item_theme_action_call, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper,
                IconTextItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, IconTextItem item) {
            VectorCompatTextView textView = (VectorCompatTextView) helper.itemView;
            textView.setText(item.textRes);
            // The icon is set as both the left and the start drawable.
            textView.setVectorDrawableLeft(item.iconRes);
            textView.setVectorDrawableStart(item.iconRes);
        }
    }

    /**
     * Pages over the shared families results, and listens to clicks on page buttons and long
     * clicks on member rows.
     */
    class FamilyPagerAdapter extends PagerAdapter implements View.OnClickListener, BaseQuickAdapter.OnItemLongClickListener {

        private RealmResults<ServerFamily> families;
        /**
         * When false, one extra page is appended after the families.
         */
        private boolean hideAddCard;

        FamilyPagerAdapter(RealmResults<ServerFamily> families, boolean hideAddCard) {
            this.families = families;
            this.hideAddCard = hideAddCard;
        }

        void setHideAddCard(boolean hideAddCard) {
            this.hideAddCard = hideAddCard;
        }

        @Override
        public int getCount() {
            // Example: 3 families with the card shown gives 4 pages, with positions 0 to 2 for
            // families and 3 for the card.
            return families.size() + (hideAddCard ? 0 : 1);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.item_family_main_page, null);
            container.addView(view);
            TextView titleView = view.findViewById(R.id.name);
            TextView createTimeView = view.findViewById(R.id.createTime);
            TextView addMembersView = view.findViewById(R.id.addMembers);
            RecyclerView memberList = view.findViewById(R.id.recyclerView);
            ViewGroup pendingContainer = view.findViewById(R.id.pendingContainer);
            TextView pendingHintView = view.findViewById(R.id.pendingHint);
            Button agreeView = view.findViewById(R.id.agree);
            TextView addMemberBtn = view.findViewById(R.id.addMemberBtn);
            addMemberBtn.setOnClickListener(this);
            ViewUtils.setBackgroundTint(addMemberBtn, ContextCompat.getColor(requireContext(), R.color.family_button_tint));
            ViewUtils.setBackgroundTint(agreeView, ContextCompat.getColor(requireContext(), R.color.family_button_tint));

            // The last page is the "add family" card unless it is hidden
            if (hideAddCard || position < getCount() - 1) {
                ServerFamily family = families.get(position);
                titleView.setText(family.getName());
                createTimeView.setText(getString(R.string.family_create_time_format,
                        SimpleDateFormat.getDateInstance().format(new Date(family.getCreateTime()))));
                // Members are passed with sort fields memberStatus and then joinTime, both
                // ascending.
                MemberAdapter adapter = new MemberAdapter(((v) family.getMembers()).a(new String[]{"memberStatus", "joinTime"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING}));
                adapter.setOnItemLongClickListener(this);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                // Change animations are off so that rebinding a member row does not cross-fade.
                itemAnimator.setSupportsChangeAnimations(false);
                memberList.setItemAnimator(itemAnimator);
                memberList.setAdapter(adapter);
                // Column count: more than two members gives 3 columns, otherwise the member count
                // itself; for example, 2 members give 2 % 3 = 2.
                memberList.setLayoutManager(new FixGridLayoutManager(requireContext(),
                        family.getMembers().size() > 2 ? 3 : family.getMembers().size() % 3));
                titleView.setOnClickListener(this);
                // The family is stored as the view tag; onClick reads it back to learn which page
                // was tapped.
                titleView.setTag(family);
                addMemberBtn.setTag(family);
                // Adding is enabled only while the member count is below getMaxMembers, so 4 of 5
                // is enabled and 5 of 5 is disabled.
                addMemberBtn.setEnabled(family.getMembers().size() < family.getMaxMembers());
                addMemberBtn.setVisibility((family.isOrganizer()) ? View.VISIBLE : View.GONE);
                // The pending block shows until the family is accepted; an organizer sees an
                // invite-again button and an invitee sees an agree button.
                pendingContainer.setVisibility(family.isAccepted() ? View.GONE : View.VISIBLE);
                pendingHintView.setText(family.isOrganizer() ? R.string.family_agree_hint_organizer : R.string.family_agree_hint_invitee);
                agreeView.setText(family.isOrganizer() ? R.string.plus_member_invite_again : R.string.family_agree);
                agreeView.setOnClickListener(this);
                agreeView.setTag(family);
            } else {
                titleView.setVisibility(View.INVISIBLE);
                createTimeView.setVisibility(View.INVISIBLE);
                // On the card page the add button is reused to start a new family; its null tag
                // tells onClick to open FamilyDialog instead of the add-people screen.
                addMemberBtn.setText(R.string.family_add_new_hint);
                memberList.setVisibility(View.GONE);
                addMembersView.setVisibility(View.VISIBLE);
                titleView.setOnClickListener(null);
                agreeView.setOnClickListener(null);
                titleView.setTag(null);
                addMemberBtn.setTag(null);
                agreeView.setTag(null);
            }

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page,
            // so renamed, added or removed families show up.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void onClick(View v) {
            // A null tag comes from the add-family card and clears the selection.
            ServerFamily family = (ServerFamily) v.getTag();
            if (family != null) {
                if (selectedFamily == null) {
                    // The first selection stores family.copy(); later taps call update on that
                    // same stored object rather than replacing it.
                    selectedFamily = family.copy();
                } else {
                    selectedFamily.update(family);
                }
            } else {
                selectedFamily = null;
            }
            if (v.getId() == R.id.name) {
                List<BasicSingleSelectActivity.ItemData> data = Lists.newArrayList();
                data.add(new BasicSingleSelectActivity.ItemData(1, getString(R.string.family_rename)));
                // Opens a one-option list titled with the family name; the choice returns to
                // onActivityResult with request code 1.
                BasicSingleSelectActivity.startForResult(FamilyMainFragment.this, selectedFamily.getName(), null, null, data, 1);
            } else if (v.getId() == R.id.agree) {
                if (family != null) {
                    // An organizer gets FamilyDialog; an invitee gets a chat with the organizer,
                    // who is looked up as a friend, saved as a contact and then opened.
                    if (family.isOrganizer()) {
                        DialogLauncher.show(requireContext(), FamilyDialog.class, getChildFragmentManager(),
                                FamilyDialog.buildArguments("wallet"));
                    } else {
                        FamilyMember organizer = family.getOrganizer();
                        ServerFriend friend = FriendManager.getFriend(realm, Person.create(null, organizer.getUid(), organizer.getName())
                                .setAvatarUrl(organizer.getAvatarUrl()).setPhone(organizer.getPhone()));
                        // requireNonNull throws if getFriend returns null for the organizer.
                        Person person = Person.fromFriend(Objects.requireNonNull(friend));
                        AccountApi.saveContact(requireContext(), person);
                        MessageActivity.launch(requireContext(), person);
                    }
                }
            } else {
                // A non-null selection here means a family page's add button was tapped; null
                // means the card page.
                if (selectedFamily != null) {
                    FamilyPeopleAddActivity.start(requireContext(), selectedFamily.getFamilyId());
                } else {
                    DialogLauncher.show(requireContext(), FamilyDialog.class, getChildFragmentManager(),
                            FamilyDialog.buildArguments("wallet"));
                }
            }
        }

        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            FamilyMember member = ((FamilyMember) adapter.getItem(position));
            // Removal is offered only in a family the user organizes, and never for the signed-in
            // user; returning true consumes the long press, while false lets it pass.
            if (member != null && member.getFamily().isOrganizer()
                    && !TextUtils.equals(member.getUid(), AccountManager.getInstance(getContext()).getUid())) {
                new AlertDialog.Builder(requireContext())
                        .setItems(new String[]{getResources().getString(R.string.action_remove)},
                                (dialog, which) -> removeMember(member, dialog, which)).show();
                return true;
            }
            return false;
        }

        private void removeMember(FamilyMember member, DialogInterface dialog, int which) {
            // The family id is parsed from the member key as an int. The 4012 mapping runs before
            // doOnError, so that code shows no toast. Other errors show a toast and are then
            // swallowed. The progress dialog shown on subscribe is hidden by doFinally on
            // completion, error or disposal.
            AccountApi.removeFamilyMember(requireContext(), Integer.parseInt(FamilyMember.extractFamilyId(member.getKey())), member.getUid())
                    .onErrorResumeNext(FamilyMainFragment.FamilyPagerAdapter::ignoreAlreadyInFamily)
                    .doOnError(this::showRemoveError)
                    .onErrorResumeNext(Observable.empty())
                    .doOnSubscribe(this::showProgress)
                    .doFinally(this::hideProgress)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }

        // Error code 4012 is treated as success
        private static ObservableSource ignoreAlreadyInFamily(Throwable e) throws Exception {
            JTException error = (JTException) e;
            if (error.getCode() == 4012) {
                // The emitted 0 stands in for the failed result so the stream completes normally.
                return Observable.just(0);
            } else {
                return Observable.error(e);
            }
        }

        private void showRemoveError(Throwable e) throws Exception {
            ToastUtils.show(getContext(), R.string.family_remove_failed);
        }

        private void showProgress(Disposable d) throws Exception {
            // Shown and later hidden against the outer fragment through the same companion helper.
            ProgressDialogFragment.Companion.show(FamilyMainFragment.this, getString(R.string.family_removing));
        }

        private void hideProgress() throws Exception {
            ProgressDialogFragment.Companion.hide(FamilyMainFragment.this);
        }

    }

    /**
     * Binds the FamilyMember rows of one family page's grid.
     */
    class MemberAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {

        MemberAdapter(List<FamilyMember> data) {
            super(R.layout.item_family_main_member, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FamilyMember item) {
            bindMember(helper, item);
        }

        protected void bindMember(BaseViewHolder helper, FamilyMember item) {
            AvatarView avatarView = helper.getView(R.id.avatar);
            avatarView.bind(item);
            helper.setText(R.id.memberName, item.getName());
            // The row for the signed-in user gets the organizer label; otherwise a member status
            // of 4 gets the pending-invitation label, and any other status gets an empty string.
            helper.setText(R.id.status, AccountManager.getInstance().getUid().equals(item.getUid())
                    ? getString(R.string.family_organizer)
                    : item.getMemberStatus() == 4 ? getString(R.string.family_invitation_pending) : "");
            // The tag view's visibility is toggled by whether the member status equals 1.
            helper.setGone(R.id.tag, item.getMemberStatus() == 1);
        }
    }
}
