/*
 * Presents a checklist of conversations and friends, or of group members, and hands the chosen
 * people to the hosting JTPickUserDialogFragment. onCreate reads the pick type, action mask, mode
 * and optional hook functions from the arguments. onViewCreated then runs initView to wire the
 * title and buttons, and initData to query Realm, build the PickUserAdapter and refill it whenever
 * those results change. As checks change, the adapter calls onSelectItemChanged, which updates the
 * title count and the button bar. doPickOk turns checked items into a JTPickUserResult and, after
 * an optional confirming function, passes it to the parent and dismisses it.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JTPickUserFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, JTPickUserAdapterCallback {

    public ImageView mTopMenu;
    public TextView mTitle;
    public ImageView mClose;
    public RecyclerView mRecyclerView;
    // The ButterKnife binding's field and clicks (JTPickUserFragment_ViewBinding), as the views it finds itself are wired.
    public ProgressLoadingButton mInvite;

    public void onCloseClick() {
        getParentDialogFragment().dismiss();
    }

    public void onButtonClick() {
        doPickOk(1, mPickUserAdapter.getCheckedItems());
    }

    /**
     * Primary action button; while it shows loading, item and child clicks are ignored.
     */
    public ProgressLoadingButton mLoadingBtn;
    public AppCompatImageView mVoiceCallBtn;
    public AppCompatImageView mVideoCallBtn;
    public PickUserAdapter mPickUserAdapter;
    public View mFooterView;
    public ViewGroup mLayoutButtons;
    public String mTitleText;
    public String mActionText;

    /**
     * Its prefix ("type_friends", "type_share", "type_members") picks the data source, and its
     * exact value picks the default title, action text, header row and empty-view text.
     */
    public String mPickType;
    public String mGroupId;
    public String mConfNumber;
    /**
     * Tested with JTPickUserResult.hasMask: mask 1 selects the single action button, 2 the voice
     * call button and 4 the video call button.
     */
    public int mActionType;
    public boolean mMultipleMode;
    /**
     * Optional hook asked before an unchecked item may become checked in multiple mode.
     */
    public PickUserItemCheckFunction mItemCheckFunction;
    /**
     * Optional hook asked before a result is delivered; when null, results are delivered at once.
     */
    public PickUserButtonClickFunction mButtonClickFunction;
    /**
     * Passed to the adapter as the uids shown as disabled.
     */
    public List mDisabledUids;
    public boolean mIsGroupOwner;

    /**
     * Live Realm query results whose change listeners refill the adapter; the listeners are
     * removed in onDestroyView.
     */
    public RealmResults mConversationResults;
    public RealmResults mServerFriendResults;
    public RealmResults mServerMemberResults;
    /**
     * Loaded only for "type_members_at" when the user owns the group; otherwise it stays null when
     * passed to PickUserAdapterData.
     */
    public ServerGroup mServerGroup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pick_list;
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    /**
     * Used only when no "title_text" argument is given. For example, "type_share_conf" gives the
     * invite-to-meeting string, while a non-share type other than "type_members_at" (such as
     * "type_friends") gives an empty title.
     */
    public final String getDefaultTitleText() {
        String s = "";
        if (mPickType.startsWith("type_share")) {
            switch (mPickType) {
                case "type_share_group":
                    s = getString(R.string.share_group);
                    break;
                case "type_share_conf":
                    s = getString(R.string.invite_friends_to_meeting);
                    break;
                case "type_share_forward":
                    s = getString(R.string.Forward);
                    break;
                default:
                    s = getString(R.string.Share_to);
                    break;
            }
        } else if (mPickType.equals("type_members_at")) {
            s = getString(R.string.Select_members);
        }
        return s;
    }

    /**
     * Share types map to Invite, Forward or Share; every other type gets Done.
     */
    public final String getDefaultActionText() {
        String s;
        if (mPickType.startsWith("type_share")) {
            switch (mPickType) {
                case "type_share_conf":
                    s = getString(R.string.Invite);
                    break;
                case "type_share_forward":
                    s = getString(R.string.Forward);
                    break;
                default:
                    s = getString(R.string.Share);
                    break;
            }
        } else {
            s = getString(R.string.Done);
        }
        return s;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these fields across configuration changes, so onCreate does
        // not reread the arguments then; only the views are rebuilt.
        setRetainInstance(true);
        // The arguments must be non-null, because requireArguments throws otherwise.
        Bundle args = requireArguments();
        // Defaults are friend picking, action mask 1 (single action button) and multiple
        // selection.
        mPickType = args.getString("pick_type", "type_friends");
        mActionType = args.getInt("action_type", 1);
        mGroupId = args.getString("group_id");
        mConfNumber = args.getString("conf_number");
        mDisabledUids = args.getStringArrayList("disabled_uids");
        mButtonClickFunction = args.getParcelable("button_click_function");
        mItemCheckFunction = args.getParcelable("item_check_function");
        mMultipleMode = args.getBoolean("multiple_mode", true);
        mTitleText = args.getString("title_text");
        mActionText = args.getString("action_text");
        // The defaults depend on mPickType, so it must be read before this point.
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleText = getDefaultTitleText();
        }
        if (TextUtils.isEmpty(mActionText)) {
            mActionText = getDefaultActionText();
        }
        mIsGroupOwner = args.getBoolean("is_group_owner", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public final void initView() {
        mTopMenu = requireView().findViewById(R.id.iv_top_right);
        mTitle = requireView().findViewById(R.id.tv_title);
        mClose = requireView().findViewById(R.id.iv_close);
        mClose.setOnClickListener(v -> getParentDialogFragment().dismiss());
        mRecyclerView = requireView().findViewById(R.id.recycler_view);
        mLoadingBtn = requireView().findViewById(R.id.loading_button);
        // The main button always reports action 1, whatever mActionType holds.
        mLoadingBtn.setOnClickListener(v -> doPickOk(1, mPickUserAdapter.getCheckedItems()));
        mLayoutButtons = requireView().findViewById(R.id.layout_buttons);
        mVoiceCallBtn = requireView().findViewById(R.id.imageVoiceCall);
        mVideoCallBtn = requireView().findViewById(R.id.imageVideoCall);

        mTopMenu.setVisibility(View.GONE);

        mLoadingBtn.setText(mActionText);
        updateTitle(0);

        if (!ExtendContextKt.isCuteTheme(requireContext())) {
            TintUtils.tintImageIcon(mClose, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        }
        TintUtils.drawFillRoundView(mLoadingBtn, ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));

        // When mask 1 is set, the call buttons stay hidden and the bar keeps its layout padding.
        if (isDefaultAction()) {
            return;
        }

        mLayoutButtons.setPadding(mLayoutButtons.getPaddingLeft(), mLayoutButtons.getPaddingTop(),
                mLayoutButtons.getPaddingRight(), ExtendContextKt.dp2px(requireContext(), 16));

        if (JTPickUserResult.Companion.hasMask(mActionType, 2)) {
            mVoiceCallBtn.setVisibility(View.VISIBLE);
            TintUtils.drawFillRoundView(mVoiceCallBtn, ExtendContextKt.getAttrColor(requireContext(), R.attr.JTNewChatButtonBackgroundColor));
            // Throttled clicks are bound to DESTROY_VIEW, so the subscription ends with the view.
            // A voice tap reports action 2 with the current checked items.
            JTRxView.Companion.throttleClicks(mVoiceCallBtn).doOnNext(o -> doPickOk(2, mPickUserAdapter.getCheckedItems()))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
        if (JTPickUserResult.Companion.hasMask(mActionType, 4)) {
            mVideoCallBtn.setVisibility(View.VISIBLE);
            TintUtils.drawFillRoundView(mVideoCallBtn, ExtendContextKt.getAttrColor(requireContext(), R.attr.JTNewChatButtonBackgroundColor));
            JTRxView.Companion.throttleClicks(mVideoCallBtn).doOnNext(o -> doPickOk(4, mPickUserAdapter.getCheckedItems()))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    public final void initData() {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, rows rebound after a check update in place instead of
        // cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);

        if (mPickType.startsWith("type_friends") || mPickType.startsWith("type_share")) {
            // The flag passed is true for share types and false for friend types.
            mConversationResults = JTConversationManager.INSTANCE.getChooseUserConversations(realm, mPickType.startsWith("type_share"));
            // Each listener rebuilds the whole list from both result sets, so a change in either
            // one refreshes everything.
            mConversationResults.addChangeListener(jtConversations -> {
                mPickUserAdapter.setNewData(new PickUserAdapterData(mConversationResults, mServerFriendResults).getData());
            });

            // Only friends whose uid begins with "9999_" are kept; "*" is Realm's wildcard in
            // like().
            mServerFriendResults = ServerFriendManager.getFriendList(realm).where().like("uid", "9999_*").findAll();
            mServerFriendResults.addChangeListener(serverFriends -> {
                mPickUserAdapter.setNewData(new PickUserAdapterData(mConversationResults, mServerFriendResults).getData());
            });

            mPickUserAdapter = new PickUserAdapter(new PickUserAdapterData(mConversationResults, mServerFriendResults).getData(), mDisabledUids, mMultipleMode, true, this);
        } else if (mPickType.startsWith("type_members")) {
            // The current user's own uid is excluded, so they cannot pick themselves.
            mServerMemberResults = ServerGroupHelpers.getServerMemberList(realm, mGroupId, false).where()
                    .notEqualTo("uid", JTProfileManager.getInstance().getUeUid()).findAll();
            if (mPickType.startsWith("type_members_at") && mIsGroupOwner) {
                mServerGroup = ServerGroupHelpers.getGroupById(realm, mGroupId);
            }
            mServerMemberResults.addChangeListener(serverGroupMembers -> {
                mPickUserAdapter.setNewData(new PickUserAdapterData(requireContext(), mServerGroup, mServerMemberResults).getData());
            });

            // The fourth argument is true only for "type_members_at"; friend and share lists pass
            // true unconditionally.
            mPickUserAdapter = new PickUserAdapter(new PickUserAdapterData(requireContext(), mServerGroup, mServerMemberResults).getData(), mDisabledUids, mMultipleMode, mPickType.startsWith("type_members_at"), this);
        }

        // The header is added before binding, so it appears above the rows and, per
        // setHeaderAndEmpty, above the empty view too.
        setupHeaderView();

        @SuppressLint("InflateParams") View emptyView = View.inflate(requireContext(), R.layout.layout_empty_user_pick, null);
        // Friend and share lists replace the description with the no-friends string, while member
        // lists keep the layout's text.
        if (!mPickType.startsWith("type_members")) {
            ((TextView) emptyView.findViewById(R.id.tvDescription)).setText(R.string.No_friends);
        }
        mPickUserAdapter.setEmptyView(emptyView);
        mPickUserAdapter.setHeaderAndEmpty(true);
        mPickUserAdapter.setOnItemChildClickListener(this);
        mPickUserAdapter.setOnItemClickListener(this);
        mPickUserAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Only "type_share_group" and "type_share_conf" get a header row. The group one opens the QR
     * screen for mGroupId, and the conference one opens the share dialog.
     */
    public final void setupHeaderView() {
        View headerView = null;
        switch (mPickType) {
            case "type_share_group": {
                headerView = View.inflate(requireContext(), R.layout.header_pick_user, null);
                VectorCompatTextView titleView = headerView.findViewById(R.id.vtvTitle);
                titleView.setText(R.string.group_qr_code);
                titleView.setVectorDrawableStart(R.drawable.ic_pick_qrcode);
                headerView.findViewById(R.id.llOperation).setOnClickListener(v -> MyQRActivity.Companion.launch(requireActivity(), mGroupId));
                break;
            }
            case "type_share_conf": {
                headerView = View.inflate(requireContext(), R.layout.header_pick_user, null);
                headerView.findViewById(R.id.llOperation).setOnClickListener(v -> shareConf());
                break;
            }
        }
        if (headerView != null) {
            mPickUserAdapter.addHeaderView(headerView);
        }
    }

    /**
     * The share text is "Pin: " plus the formatted conference number, and the URL uses the raw
     * mConfNumber. The chosen target is cast to SnsShareInfo and handled by snsShareTransformer.
     */
    public final void shareConf() {
        new RxSnsShareDialog.Builder(this, getString(R.string.Conf_invite), new SnsShareConfig.Builder(5,
                new SnsShareContentConfig.Builder(getString(R.string.Conf_invite_title),
                        getString(R.string.colon_format_translate, getString(R.string.Pin), ConfNumberFormatUtils.format(mConfNumber)),
                        getString(R.string.discover_conf_invite_url, mConfNumber)).build()).build()).build().request()
                .cast(com.zenrimex.cyvabex.snsshare.SnsShareInfo.class).compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity())).subscribe();
    }

    @Override
    public void onDestroyView() {
        // Because the instance is retained, the Realm results outlive the view. Without removing
        // their listeners, later changes would refill an adapter whose view is gone.
        if (mConversationResults != null) {
            mConversationResults.removeAllChangeListeners();
        }
        if (mServerFriendResults != null) {
            mServerFriendResults.removeAllChangeListeners();
        }
        if (mServerMemberResults != null) {
            mServerMemberResults.removeAllChangeListeners();
        }
        // The footer is cleared so getFootView builds a new Space against the next view's context.
        mFooterView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only for name-card picks: an OK result from an activity started by this fragment closes
        // the whole dialog.
        if (mPickType.equals("type_friends_name_card") && resultCode == Activity.RESULT_OK) {
            getParentDialogFragment().dismiss();
        }
    }

    /**
     * For example, title "Share to" with 3 checked shows "Share to(3)", and with 0 checked it
     * shows just "Share to".
     */
    public final void updateTitle(int count) {
        String title = count == 0 ?
                mTitleText :
                mTitleText + "(" + count + ")";
        mTitle.setText(title);
    }

    /**
     * Created once per view and reused. It is 64 dp tall with the single button and 92 dp with the call
     * buttons.
     */
    public final View getFootView() {
        if (mFooterView != null) {
            return mFooterView;
        }
        mFooterView = new Space(requireContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ExtendContextKt.dp2px(requireContext(), isDefaultAction() ? 64 : 92));
        mFooterView.setLayoutParams(layoutParams);
        return mFooterView;
    }

    /**
     * Each item is converted with getNewPerson, in the order the list gives them. Without a button
     * function, the result is delivered and the dialog dismissed immediately.
     */
    public final void doPickOk(int actionType, List<PickUserAdapterItem> items) {
        List<Person> persons = new ArrayList<>();
        for (PickUserAdapterItem item : items) {
            persons.add(item.getNewPerson());
        }
        JTPickUserResult result = new JTPickUserResult(actionType, persons);
        if (mButtonClickFunction == null) {
            getParentDialogFragment().didPickOk(result);
            getParentDialogFragment().dismiss();
        } else {
            // The function also receives this fragment, so it can call startLoading or
            // stopLoading. Only true emissions pass the filter, and zipWith pairs them with a
            // single result, so delivery happens at most once. For example, emissions true, false,
            // true yield one delivery, and false alone yields none, leaving the dialog open.
            Observable.just(result)
                    .flatMap(jtPickUserResult -> mButtonClickFunction.apply(jtPickUserResult, this))
                    .filter(aBoolean -> (Boolean) aBoolean)
                    .zipWith(Observable.just(result), (aBoolean, jtPickUserResult) -> jtPickUserResult)
                    .doOnNext(jtPickUserResult -> getParentDialogFragment().didPickOk((JTPickUserResult) jtPickUserResult))
                    .doOnNext(jtPickUserResult -> getParentDialogFragment().dismiss())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * The cast requires this fragment to be a child of JTPickUserDialogFragment, as it is when
     * that dialog adds it.
     */
    public final JTPickUserDialogFragment getParentDialogFragment() {
        return (JTPickUserDialogFragment) getParentFragment();
    }

    /**
     * Called by the adapter with the checked count before and after a change.
     */
    @Override
    public void onSelectItemChanged(int oldCount, int newCount) {
        updateTitle(newCount);
        changeButton(oldCount, newCount);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // While an action is loading, taps are ignored so the selection and screen stay put.
        if (mLoadingBtn.isLoading()) {
            return;
        }

        PickUserAdapterItem pickUserAdapterItem = (PickUserAdapterItem) adapter.getItem(position);
        if (!pickUserAdapterItem.isDataType()) {
            return;
        }
        Person person = pickUserAdapterItem.getNewPerson();
        // A uid that is a valid group id opens group info; any other opens user info with mGroupId
        // as context.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(person.getUid())) {
            GroupInfoActivity.Companion.launch(this, person);
        } else {
            InfoActivity.Companion.launchUserCompatGroup(this, person, mGroupId);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mLoadingBtn.isLoading()) {
            return;
        }
        PickUserAdapterItem item = (PickUserAdapterItem) adapter.getItem(position);
        if (!item.isDataType()) {
            return;
        }
        // In single mode a tap picks immediately, reporting mActionType rather than 1.
        if (!mMultipleMode) {
            doPickOk(mActionType, Collections.singletonList(item));
        } else {
            Observable.just(item)
                    .flatMap(item1 -> {
                        // Unchecking an item never consults the hook. Checking passes false and
                        // the current count, so with 9 checked, apply(false, 9) decides whether a
                        // tenth may be added.
                        if (mItemCheckFunction == null ||
                                mPickUserAdapter.getCheckedItems().contains(item1)) {
                            return Observable.just(true);
                        } else {
                            return mItemCheckFunction.apply(false, mPickUserAdapter.getCheckedItems().size());
                        }
                    })
                    .filter(aBoolean -> aBoolean)
                    .zipWith(Observable.just(item), (aBoolean, jtPickUserAdapterItem) -> jtPickUserAdapterItem)
                    .doOnNext(item1 -> {
                        mPickUserAdapter.toggleCheck(item1);
                    }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * For example, 0→1 adds the footer and shows the buttons, 1→2 only keeps them shown, and 2→0
     * hides them and removes the footer.
     */
    public final void changeButton(int previousSize, int newSize) {
        if (newSize == 0) {
            if (isDefaultAction()) {
                mLoadingBtn.setVisibility(View.GONE);
            } else {
                animActionButtonContainer(false);
            }
            mPickUserAdapter.removeAllFooterView();
        } else {
            if (previousSize == 0) {
                // The footer is added only when leaving zero. It is detached from any earlier
                // parent first, because the same cached view is reused.
                mPickUserAdapter.setFooterView(ViewUtils.removeFromParentIfNeed(getFootView()));
            }
            if (isDefaultAction()) {
                mLoadingBtn.setVisibility(View.VISIBLE);
            } else {
                animActionButtonContainer(true);
            }
        }
    }

    /**
     * clearAnimation cancels a slide still running. If the bar is already in the requested state,
     * nothing else happens; otherwise it slides 100 dp from below, or down by 100 dp, over 200 ms.
     */
    public final void animActionButtonContainer(boolean visible) {
        mLayoutButtons.clearAnimation();
        if (ViewKt.isVisible(mLayoutButtons) == visible) {
            return;
        }
        ViewKt.setVisible(mLayoutButtons, visible);

        Animation animation;
        final int dimen = ExtendContextKt.dp2px(requireContext(), 100);
        if (visible) {
            animation = new TranslateAnimation(0, 0, dimen, 0);
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            animation = new TranslateAnimation(0, 0, 0, dimen);
            animation.setInterpolator(new AccelerateInterpolator());
        }
        animation.setDuration(200);
        mLayoutButtons.startAnimation(animation);
    }

    /**
     * True for the default action type 1, which makes the bar a single button instead of call
     * buttons.
     */
    public final boolean isDefaultAction() {
        return JTPickUserResult.Companion.hasMask(mActionType, 1);
    }

    /**
     * The arguments are handed over unchanged; onCreate needs them to be non-null.
     */
    public static JTPickUserFragment getInstance(@Nullable Bundle args) {
        JTPickUserFragment fragment = new JTPickUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Disables the close icon and dialog cancelling while an action runs; stopLoading restores
     * both.
     */
    public void startLoading() {
        mClose.setEnabled(false);
        mLoadingBtn.startLoading();
        getParentDialogFragment().setCancelable(false);
    }

    public void stopLoading() {
        mClose.setEnabled(true);
        mLoadingBtn.stopLoading();
        getParentDialogFragment().setCancelable(true);
    }

    @Override
    public String getTrackFrom() {
        return "pickUser";
    }
}
