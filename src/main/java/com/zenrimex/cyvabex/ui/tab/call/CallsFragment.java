/*
 * Shows the call-log tab: a list of call entries under a search header, with an optional right
 * pane that shows details for the selected entry. bindStreams builds the adapter over a
 * TabDataManager fed from dataSource. Clicks go through handleItemClick, which selects an entry
 * for the pane, places a call or opens a detail screen. The selection is tracked by number in
 * selectedNumber and by data index in selectedIndex. List insertions and removals schedule
 * showSelectedInfo through the handler, which finds the number again, repaints the old and new
 * rows and swaps the InfoFragment. While the fragment is stopped, that refresh waits until
 * onStart.
 */
package com.zenrimex.cyvabex.ui.tab.call;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.AlertDialogs;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogRepository;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.common.BaseHandler;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.event.RefreshEvent;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.fix.FixedSpannableBuilder;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.tab.TabDataManager;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.CenteredImageSpan;
import com.cyvabex.R;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.CallInviter;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.ui.ThemeColors;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallsFragment extends BaseTabFragment<CallLogEntry> {

    /**
     * Delivers message 1001, posted by refreshRightPane, so that pane refreshes can be delayed and
     * coalesced; onDestroyView empties its queue.
     */
    private final CallsHandler handler = new CallsHandler(this);

    private static class CallsHandler extends BaseHandler<CallsFragment> {
        CallsHandler(CallsFragment reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg, CallsFragment ref) {
            // Only message 1001 does anything; any other what value is ignored.
            switch (msg.what) {
                case 1001:
                    ref.showSelectedInfo();
                    break;
            }
        }
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Nullable because the container exists only in some layouts, and its presence is what turns
     * on the two-pane behaviour.
     */
    @BindView(R.id.fragment_right_container)
    @Nullable
    View mRightFragmentContainer;

    /**
     * An index into the adapter's data, not an adapter position (which also counts header rows),
     * or -1 when nothing is selected.
     */
    private int selectedIndex = -1;

    /**
     * The selection key: a number survives list reshuffles, so showSelectedInfo rebuilds
     * selectedIndex from it after every change.
     */
    private String selectedNumber;

    private boolean hasRightPane;

    /**
     * Set by startCall and read later by refreshUserAvatar and clearOfferFlag, so those two act on
     * the last call the user started.
     */
    private Person pendingPerson;
    private String pendingSource;

    /**
     * True between onStop and onStart; showSelectedInfo makes no fragment transactions while it is
     * set.
     */
    private boolean paused;

    /**
     * Marks a right-pane refresh that was skipped while paused, so onStart can replay it.
     */
    private boolean pendingRefresh;

    private LinearLayoutManager layoutManager;

    private InfoFragment infoFragment;

    @Override
    protected String getTabTitle() {
        return getString(R.string.tab_item_tab_recent_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calls;
    }

    @Override
    protected int getTabIndex() {
        return MainActivity.callLogTabIndex;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decided once per view; bindItem, the range callbacks and showSelectedInfo all skip
        // right-pane work when it is false.
        hasRightPane = mRightFragmentContainer != null;
        // Applies the width rule as soon as it is known whether the pane exists.
        updateLayoutWidth();
    }

    private class CallsAdapter extends TabMultiItemAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (TabItem<CallLogEntry>) item);
        }

        CallsAdapter(List<TabItem<CallLogEntry>> data) {
            super(data);
            // Type 2 is the call entry row; other types fall back to the base adapter through
            // super.bindItem.
            addItemType(2, R.layout.item_call_logs);
        }

        @Override
        protected void bindItem(BaseViewHolder helper, TabItem item) {
            int itemType = item.getItemType();
            if (itemType == 2) {
                CallLogEntry cle = (CallLogEntry) item.getValue();
                AvatarView avatar = helper.getView(R.id.iv_icon);
                avatar.bind(cle);
                // The count badge shows "99+" above 99, and its visibility is tied to unreadCount
                // > 0 through setGone. The avatar is registered as a child click target, so a tap
                // on it goes to onItemChildClick.
                helper.setText(R.id.tv_name, CallLogUtils.getDisplayName(cle))
                        .setTextColor(R.id.tv_name, CallLogFormatter.getNameColor(mContext, cle))
                        .setText(R.id.tv_count, cle.getUnreadCount() > 99 ? "99+" : String.valueOf(cle.getUnreadCount()))
                        .setGone(R.id.tv_count, cle.getUnreadCount() > 0)
                        .setText(R.id.tv_date, CallLogFormatter.formatTime(mContext, cle.getTime(), false))
                        .setImageDrawable(R.id.iv_call, DrawableUtils.tint(AppCompatResources.getDrawable(mContext,
                                CallLogFormatter.getCallTypeIcon(cle)), ContextCompat.getColor(mContext, R.color.text_meta)))
                        .setText(R.id.tv_calltype, CallLogFormatter.getCallTypeText(mContext, cle))
                        .addOnClickListener(R.id.iv_icon);
                // Rows are recycled, so every unselected row must have its background reset, or an
                // old highlight would stick to a new entry.
                if (hasRightPane) {
                    // A row is highlighted only when the pane is in the layout and the user's
                    // preference does not force single-pane mode.
                    if (TextUtils.equals(selectedNumber, cle.getNumber()) && !PreferenceUtils.isSinglePane(mContext)) {
                        helper.itemView.setBackgroundColor(ThemeColors.getSelectedColor(mContext));
                    } else {
                        ViewCompat.setBackground(helper.itemView, null);
                    }
                }
            } else {
                super.bindItem(helper, item);
            }
        }

    }

    @Override
    protected void bindStreams() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are turned off so that the notifyItemChanged calls used for
        // highlighting repaint rows in place instead of cross-fading them.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);
        // layoutManager is kept in a field because findUnreadPosition queries its visible range.
        mRecyclerView.setLayoutManager(layoutManager = new FixLinearLayoutManager(requireContext()));
        List<TabItem<CallLogEntry>> headerItems = CallLogUtils.toTabItems(dataSource);
        tabItems = new TabDataManager<>(headerItems, this);
        itemAdapter = new CallsAdapter(tabItems);
        View headerView = View.inflate(requireContext(), R.layout.header_search_view, null);
        // The header counts as an adapter row, which is why later code adds getHeaderLayoutCount
        // when turning data indices into adapter positions.
        itemAdapter.addHeaderView(headerView);
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setOnItemLongClickListener(this);
        itemAdapter.setOnItemChildClickListener(this);
        itemAdapter.bindToRecyclerView(mRecyclerView);
        tabItems.start();
        super.bindStreams();
    }

    @Override
    protected boolean shouldPreload() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
        // Replays a refresh that showSelectedInfo skipped while the fragment was stopped.
        if (pendingRefresh) {
            showSelectedInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        // Tears down only what bindStreams set up. Removing pending handler messages keeps a
        // delayed pane refresh from running against a destroyed view.
        if (isContentReady()) {
            tabItems.stop();
            mRecyclerView.setAdapter(null);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list width is applied again here after a configuration change.
        updateLayoutWidth();
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    public void refreshUserAvatar() {
        // Places the call through CallInviter with the person and source stored by the last
        // startCall and the flag set to true; clearOfferFlag does the same with false.
        CallInviter.call(requireContext(), pendingPerson, true, pendingSource);
    }

    public void hideOffer() {
        // The dialog's subscription is bound to the view's lifetime and is disposed when the view
        // is destroyed.
        AlertDialogs.showMessage(
                requireContext(),
                getString(R.string.testuser_message),
                getString(R.string.dialog_share))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public void clearOfferFlag() {
        CallInviter.call(requireContext(), pendingPerson, false, pendingSource);
    }

    public void resetTabState() {
        AlertDialogs.showSettings(requireActivity())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to CallsHelper, the same helper that startCall uses for
        // requestAudioCall and requestVideoCall.
        CallsHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onTabSelected(int position) {
        // Nothing happens before the content is ready, or for position 0.
        if (!isContentReady() || position == 0) {
            return;
        }
        int unreadPosition = findUnreadPosition();
        if (unreadPosition != -1) {
            // Stopping any fling first keeps it from overriding the jump, and offset 0 puts the
            // unread row at the top of the list.
            collapseAppBar();
            mRecyclerView.stopScroll();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(unreadPosition, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Short clicks, long clicks and avatar clicks all act only on valid type-2 rows. Other
        // rows are ignored, except that child clicks on them go to the base class.
        TabItem<CallLogEntry> tabItem = (TabItem<CallLogEntry>) adapter.getItem(position);
        if (tabItem != null && tabItem.getItemType() == 2) {
            if (tabItem.getValue().isValid()) {
                handleItemClick(tabItem.getValue(), true);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLogEntry> tabItem = (TabItem<CallLogEntry>) adapter.getItem(position);
        if (tabItem != null && tabItem.getItemType() == 2) {
            if (tabItem.getValue().isValid()) {
                // Returning true consumes the long press; invalid or non-entry rows return false.
                handleItemClick(tabItem.getValue(), false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLogEntry> tabItem = (TabItem<CallLogEntry>) adapter.getItem(position);
        if (tabItem == null) return;
        if (tabItem.getItemType() == 2 && tabItem.getValue().isValid()) {
            handleItemClick(tabItem.getValue(), false);
        } else {
            super.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onRangeRemoved(int start, int count) {
        super.onRangeRemoved(start, count);
        // Inserts and removals shift indices, so the pane is synced again against selectedNumber.
        if (hasRightPane) {
            refreshRightPane();
        }
    }

    @Override
    public void onRangeInserted(int start, int count) {
        super.onRangeInserted(start, count);
        if (hasRightPane) {
            refreshRightPane();
        }
    }

    @Override
    public void onTabReselected(int position) {
        super.onTabReselected(position);
        // Posts the current entries on RxBus for listeners of refresh type 2.
        RxBus.get().post(new RefreshEvent(2,
                CallLogUtils.queryEntries(dataSource)));
        if (position == 0) {
            // The empty view is built lazily, once, on the first reselect at position 0.
            if (itemAdapter.getEmptyView() == null) {
                itemAdapter.setEmptyView(createEmptyView());
            }
        }
    }

    private void handleItemClick(CallLogEntry logEntry, boolean isCall) {
        // In two-pane mode every kind of click just selects the entry and shows it in the pane.
        if (hasRightPane && !PreferenceUtils.isSinglePane(requireContext())) {
            selectedNumber = logEntry.getNumber();
            showSelectedInfo();
        } else if (isCall) {
            Person person = Person.fromInfo(logEntry.getPersonInfo());
            // A person whose expire time lies in the future cannot be called and gets an
            // explanatory dialog instead; the entry stays unread.
            if (person.getExpireTime() > System.currentTimeMillis()) {
                new RxBasicConfirmDialog.Builder(requireActivity())
                        .setMessage(getString(R.string.rtl_purchase_forbidden_message, AppUtils.getAppName(requireContext())))
                        .setPositiveButtonText(getString(R.string.error_ok))
                        .build().request()
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            } else {
                // "MinCall" entries go through CallInviter.minCall. Every other type goes through
                // startCall, as a video call only for "VideoCall". The entry is marked read once a
                // call has been attempted.
                if ("MinCall".equals(logEntry.getCallType())) {
                    CallInviter.minCall(getActivity(), Person.fromCallLog(logEntry), getSourceTag());
                } else {
                    startCall(Person.fromCallLog(logEntry), "VideoCall".equals(logEntry.getCallType()),
                            "call_log_item");
                }
                CallLogRepository.markRead(logEntry.getNumber());
            }
        } else {
            InfoActivity.Companion
                    .start(this, Person.fromCallLog(logEntry).withSource(getSourceTag())
                            .withSourceDetail("detail"), true);
        }
    }

    private View createEmptyView() {
        View emptyView = View.inflate(requireContext(), R.layout.view_call_logs_empty, null);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        // The spans are built only when the layout left the text empty, so text set in the layout
        // is kept as it is.
        if (TextUtils.isEmpty(emptyText.getText())) {
            String text = getString(R.string.call_log_empty);
            SpannableStringBuilder spannable = new FixedSpannableBuilder(text, "CallsFragment");
            // each "##" placeholder is replaced by a tinted icon
            Pattern pattern = Pattern.compile("##");
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                Drawable drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_tabbar_func_rtl);
                drawable = DrawableUtils.tint(drawable, ContextCompat.getColor(requireContext(), R.color.text_meta));
                // An ImageSpan draws its drawable within the drawable's bounds, so the bounds are
                // set to the intrinsic size before the span is made. Fetching a fresh drawable for
                // each match lets every span have its own bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                int start = matcher.start();
                int end = matcher.end();
                // The span covers both placeholder characters, so they render as the icon; for
                // example, "Tap ## to call" gets one icon spanning positions 4 to 6.
                spannable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            emptyText.setText(spannable);
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(emptyText, 0, R.drawable.ic_empty_callstab, 0, 0);
        return emptyView;
    }

    private void refreshRightPane() {
        // Drops any pending refresh first, so a burst of range changes within 200 ms ends in a
        // single showSelectedInfo call.
        handler.removeMessages(1001);
        int itemCount = tabItems.size();
        // With items left, the refresh waits 200 ms for the list to settle; with none, it runs at
        // once and the container is hidden.
        if (itemCount > 0) {
            handler.sendMessageDelayed(Message.obtain(handler, 1001), 200);
        } else {
            handler.sendMessage(Message.obtain(handler, 1001));
        }
        if (mRightFragmentContainer != null) {
            mRightFragmentContainer.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        }
        updateLayoutWidth();
    }

    private int getRecyclerWidth() {
        // MATCH_PARENT makes the list fill the width in single-pane mode; 0 leaves the width to
        // the parent layout's rules.
        return PreferenceUtils.isSinglePane(requireContext()) ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
    }

    private void updateLayoutWidth() {
        if (hasRightPane) {
            int layoutWidth = getRecyclerWidth();
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.width = layoutWidth;
            mRecyclerView.setLayoutParams(layoutParams);
            // Repaints the selected row so its highlight follows the pane mode; the +1 steps over
            // the search header.
            if (selectedIndex >= 0 && selectedIndex < itemAdapter.getData().size()) {
                itemAdapter.notifyItemChanged(selectedIndex + 1);
            }
        }
    }

    private void showSelectedInfo() {
        // Bails out when there is no pane, no adapter yet, or the fragment is stopped. In the last
        // case it sets pendingRefresh so that onStart retries.
        if (!hasRightPane) {
            return;
        }
        if (itemAdapter == null) {
            return;
        }
        if (paused) {
            pendingRefresh = true;
            return;
        }
        int index = -1;
        String curNumber = "";
        // A linear search for the selected number that skips type-1 rows. If the number is no
        // longer in the list, index stays -1 and curNumber stays "", so the selection is cleared.
        if (!TextUtils.isEmpty(selectedNumber)) {
            for (int i = 0; i < itemAdapter.getData().size(); i++) {
                TabItem<CallLogEntry> tabItem = (TabItem<CallLogEntry>) itemAdapter.getItem(i);
                if (tabItem.getItemType() != 1) {
                    CallLogEntry entry = tabItem.getValue();
                    if (TextUtils.equals(entry.getNumber(), selectedNumber)) {
                        index = i;
                        curNumber = entry.getNumber();
                        break;
                    }
                }
            }
        }
        // If nothing changed (for example, the number is still at index 5), the repaint and the
        // fragment swap are skipped.
        if (TextUtils.equals(selectedNumber, curNumber) && selectedIndex == index) {
            pendingRefresh = false;
            return;
        }
        selectedNumber = curNumber;
        int oldIndex = selectedIndex;
        // Repaints the old and new rows. Data indices are shifted by the header count, so index 3
        // with one header becomes adapter position 4.
        if (oldIndex < itemAdapter.getData().size() && oldIndex >= 0) {
            itemAdapter.notifyItemChanged(oldIndex + itemAdapter.getHeaderLayoutCount());
        }
        if (index != -1) {
            itemAdapter.notifyItemChanged(index + itemAdapter.getHeaderLayoutCount());
        }
        selectedIndex = index;

        if (selectedIndex != -1) {
            TabItem<CallLogEntry> tabItem = (TabItem<CallLogEntry>) itemAdapter.getItem(selectedIndex);
            CallLogEntry logEntry = tabItem.getValue();
            // A new InfoFragment replaces the previous one on every change.
            // commitAllowingStateLoss does not throw when the state has already been saved, as a
            // plain commit would.
            infoFragment = InfoFragment.Companion.newInstance(Person.fromCallLog(logEntry).withSource(getSourceTag()), true);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_right_container, infoFragment)
                    .commitAllowingStateLoss();
            setInfoVisible(true);
        } else {
            setInfoVisible(false);
        }
        pendingRefresh = false;
    }

    private void setInfoVisible(boolean visible) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (visible) {
            // Showing happens only right after infoFragment is assigned, so it is non-null here.
            // When hiding, the fragment may never have been created, hence the null check.
            if (infoFragment.isHidden()) {
                transaction.show(infoFragment);
            }
        } else {
            if (infoFragment != null && !infoFragment.isHidden()) {
                transaction.hide(infoFragment);
            }
        }
        // An empty transaction is committed when nothing needs to change.
        transaction.commitAllowingStateLoss();
    }

    private void startCall(Person person, boolean camera, String from) {
        // Stored before the permission request because refreshUserAvatar and clearOfferFlag use
        // them afterwards.
        pendingPerson = person;
        pendingSource = from;
        if (camera) {
            CallsHelper.requestVideoCall(this);
        } else {
            CallsHelper.requestAudioCall(this);
        }
    }

    private int findUnreadPosition() {
        // Returns an adapter position to scroll to, or -1, using only fully visible rows. With one
        // header and 10 entries (11 rows), if rows 0 to 10 are all visible it returns -1.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = itemAdapter.getData().size() + itemAdapter.getHeaderLayoutCount();
        if (lastVisibleItemPosition - firstVisibleItemPosition + 1 == itemCount) {
            // 全部显示
            return -1;
        }
        int unreadPosition;
        // When the list is at the bottom (for example, rows 6 to 10 visible), the search wraps to
        // entries 0 up to but not including 5, the data index of the first visible row.
        if (lastVisibleItemPosition == itemCount - 1) {
            // 已滑至底部，从头部找未读
            unreadPosition = findUnreadIndex(0, firstVisibleItemPosition - itemAdapter.getHeaderLayoutCount());
        } else {
            // 从可见item后面的item开始，找第一个未读
            int start;
            // Otherwise the search runs forward from the entry after the first fully visible row;
            // for example, rows 3 to 7 visible gives start 3, the entry at row 4. If only the
            // header is visible, start is 0; if the header is the first row with entries below it,
            // start is 1.
            if (firstVisibleItemPosition < itemAdapter.getHeaderLayoutCount()) {
                if (lastVisibleItemPosition + 1 <= itemAdapter.getHeaderLayoutCount()) {
                    // 可见item为headerView
                    start = 0;
                } else {
                    start = 1;
                }
            } else {
                start = firstVisibleItemPosition + 1 - itemAdapter.getHeaderLayoutCount();
            }
            // Searches to the end first, then wraps to the entries above the first visible one.
            unreadPosition = findUnreadIndex(start, Integer.MAX_VALUE);
            if (unreadPosition == -1) {
                // 没有找到，继续从头开始找
                unreadPosition = findUnreadIndex(0, firstVisibleItemPosition - itemAdapter.getHeaderLayoutCount());
            }
        }
        if (unreadPosition != -1) {
            // Turns the data index back into an adapter position by adding the header rows.
            unreadPosition += itemAdapter.getHeaderLayoutCount();
        }
        return unreadPosition;
    }

    private int findUnreadIndex(int start, int capacity) {
        // Returns the first data index in [start, capacity) with unread calls, skipping type-1
        // rows and stopping at the end of tabItems. A capacity at or below start, such as a
        // negative one, yields -1.
        int index = -1;
        for (int i = start; i < capacity; i++) {
            if (i < tabItems.size()) {
                TabItem<CallLogEntry> tabItem = tabItems.get(i);
                if (tabItem.getItemType() != 1) {
                    CallLogEntry entry = tabItem.getValue();
                    if (entry.getUnreadCount() > 0) {
                        index = i;
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return index;
    }

    @Override
    protected int getSourceType() {
        return 9;
    }

    @Override
    protected int getEventTypeA() {
        return 10;
    }

    @Override
    protected int getEventTypeB() {
        return 14;
    }

    @Override
    public String getSourceTag() {
        return "calls";
    }
}
