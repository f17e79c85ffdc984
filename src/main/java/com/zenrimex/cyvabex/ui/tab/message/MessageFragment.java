/*
 * Shows the message tab as a list of conversation rows plus one scheduled-conference row, and in
 * two-pane layouts shows an info panel for the selected conversation. Row data comes from a
 * TabDataManager over the message query. A second async query of scheduled conferences fills the
 * conference row's counts and sets extraCount, which is added to the unread total posted on the
 * RxBus. Clicks pick a row and either open a screen or, in two-pane mode, store selectedUid and
 * call updateInfoPanel. List inserts and removals re-run that lookup through a debounced handler
 * message, and a refresh that arrives while the fragment is stopped is held until onStart.
 */
package com.zenrimex.cyvabex.ui.tab.message;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLog2;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.common.BaseHandler;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledHelper;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledListActivity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.event.RefreshEvent;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.fix.FixedSpannableBuilder;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.startup.LaunchTasks;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.tab.TabDataManager;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.CenteredImageSpan;
import com.cyvabex.R;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.ui.ThemeColors;

import io.a.l;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageFragment extends BaseTabFragment<CallLog2> {

    /**
     * Bound from the layout. Both views must exist before bindStreams and refreshLayout touch
     * them.
     */
    @BindView(com.cyvabex.AppResourceIds.id.message_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Null when the inflated layout has no right container; onViewCreated turns that into
     * hasRightPanel, which gates every two-pane path.
     */
    @BindView(com.cyvabex.AppResourceIds.id.right_fragment_container)
    View mRightFragmentContainer;

    /**
     * Carries the debounced message 1001 that ends in updateInfoPanel; onDestroyView clears it.
     */
    private final MessageHandler handler = new MessageHandler(this);
    private LinearLayoutManager layoutManager;
    /**
     * Set once in onViewCreated. When false, refreshLayout, updateInfoPanel and the range
     * callbacks do nothing panel-related.
     */
    private boolean hasRightPanel;
    /**
     * Uid of the conversation shown in the right panel. updateInfoPanel resets it to "" when that
     * uid is no longer in the list.
     */
    private String selectedUid;
    /**
     * Data index of the highlighted row, not an adapter position; the header count is added before
     * notifyItemChanged. -1 means none.
     */
    private int selectedPosition = -1;
    private boolean stopped;
    /**
     * Set when updateInfoPanel is called while stopped, so onStart replays it once the fragment is
     * visible again.
     */
    private boolean refreshPending;
    private Fragment infoFragment;

    /**
     * Either 0 or 1: 1 when at least one scheduled conference needs attention. It is added to the
     * unread count posted in onTabReselected.
     */
    private int extraCount;
    private RealmResults<ConfScheduledLog> confQuery;
    /**
     * Kept in a field so the same listener instance is registered on confQuery in bindStreams.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<ConfScheduledLog>> changeListener = (element, changeSet) ->
            onConfChanged(element, changeSet);

    /**
     * Rebuilds the conference row whenever the async conference query changes. An empty result
     * clears extraCount and removes every type-3 row, so the row disappears. Otherwise it writes
     * four counts into item 0: total, upcoming (start inside now to now+UPCOMING_RANGE), past
     * (start before now), and the attention count computed below.
     */
    private void onConfChanged(RealmResults<ConfScheduledLog> element, OrderedCollectionChangeSet changeSet) {
        if (element.size() == 0) {
            updateExtraCount(0);
            tabItems.removeType(3);
            return;
        }
        // One timestamp is used for all three counts so they agree with each other.
        long now = System.currentTimeMillis();
        // conferences that need attention, shown as a badge on the schedule item
        long expiredCount = element.where().beginGroup()
                .equalTo("state", 3).lessThan("startTime",
                        ConfScheduledHelper.UPCOMING_RANGE + now).greaterThan("startTime", now)
                .endGroup().or().beginGroup().equalTo("state", 5).lessThan("startTime", now)
                .endGroup().count();
        // Example: 5 conferences, 2 starting inside the upcoming window and 1 already started,
        // give counts (5, 2, 1, attention). Which of these the row shows is decided in
        // TabAdapter.bindItem.
        tabItems.updateItem(0, new TabItem().withConfCounts(element.size(), element.where().lessThan("startTime",
                ConfScheduledHelper.UPCOMING_RANGE + now).greaterThan("startTime", now).count(),
                element.where().lessThan("startTime", now).count(), expiredCount));
        // Only whether the attention count is positive matters: 3 attention items still add just 1
        // to the tab badge.
        updateExtraCount(expiredCount > 0 ? 1 : 0);
    }

    @Override
    protected int getSourceType() {
        return 7;
    }

    @Override
    protected int getEventTypeA() {
        return 8;
    }

    @Override
    protected int getEventTypeB() {
        return 15;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected String getTabTitle() {
        return getString(R.string.home_tab_text_message);
    }

    @Override
    protected boolean isTabEnabled() {
        return true;
    }
    
    @Override
    protected int getTabIndex() {
        return MainActivity.contactsTabIndex;
    }

    @Override
    protected boolean shouldPreload() {
        return true;
    }

    @Override
    protected boolean shouldPreloadAd() {
        return true;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whether the inflated layout contains the right container decides two-pane support for
        // this view's whole life.
        hasRightPanel = mRightFragmentContainer != null;
        refreshLayout();
    }

    /**
     * Order matters here. The adapter must be bound to the RecyclerView before tabItems starts
     * listening, so that change callbacks have a live list to update.
     */
    @Override
    protected void bindStreams() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Without change animations, the notifyItemChanged calls that move the selection highlight
        // redraw in place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);
        layoutManager = new FixLinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The TabDataManager gets this fragment as its listener, which is how onRangeInserted and
        // onRangeRemoved below are reached.
        tabItems = new TabDataManager<>(CallLogUtils.queryMessages(realm), this);
        itemAdapter = new TabAdapter(tabItems);
        // The header adds to getHeaderLayoutCount, so every data index is shifted by it when it is
        // turned into an adapter position.
        itemAdapter.addHeaderView(View.inflate(requireContext(), R.layout.fragment_message_header, null));
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setOnItemLongClickListener(this);
        itemAdapter.setOnItemChildClickListener(this);
        itemAdapter.bindToRecyclerView(mRecyclerView);
        tabItems.startListening();
        super.bindStreams();

        // Runs the five LaunchTasks steps in the listed order on the context, with the
        // RxTransformers schedulers applied. The chain is bound to end at DESTROY_VIEW.
        l.just(requireContext())
                .doOnNext(LaunchTasks::runFirstTask)
                .doOnNext(LaunchTasks::runSecondTask)
                .doOnNext(LaunchTasks::runThirdTask)
                .doOnNext(LaunchTasks::runFourthTask)
                .doOnNext(LaunchTasks::runFifthTask)
                .compose(RxTransformers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();


        // Keeps type-0 conferences with state below 100. The query is async, so onConfChanged
        // first runs when the results load, not here.
        confQuery = realm.where(ConfScheduledLog.class).equalTo("type",
                Integer.valueOf(0)).lessThan("state", 100).findAllAsync();
        confQuery.addChangeListener(changeListener);

    }

    /**
     * Replays an info-panel update that was requested while the fragment was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        if (refreshPending) {
            updateInfoPanel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * The cleanup only runs if content was set up, so confQuery and tabItems are not touched when
     * bindStreams never ran. Clearing handler messages stops a pending 1001 from rebuilding the
     * panel after the views are gone.
     */
    @Override
    public void onDestroyView() {
        if (isContentReady()) {
            tabItems.stopListening();
            mRecyclerView.setAdapter(null);
            handler.removeCallbacksAndMessages(null);
            confQuery.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * Jumps to the next row with unread messages. Nothing happens before content is ready or when
     * position is 0. If findScrollTarget finds nothing, the list is left as it is.
     */
    @Override
    public void onTabSelected(int position) {
        if (!isContentReady() || position == 0) {
            return;
        }
        int target = findScrollTarget();
        if (target != -1) {
            collapseAppBar();
            mRecyclerView.stopScroll();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
        }
    }

    @Override
    public String getPageName() {
        return "messages";
    }

    /**
     * Type-1 rows ignore clicks. The conference row opens the scheduled list. An available
     * conversation opens in chat mode (lightUp true).
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem item = (TabItem) adapter.getItem(position);
        if (item == null || item.getItemType() == 1) {
            return;
        }
        if (item.getItemType() == 3) {
            ConfScheduledListActivity.start(requireContext(), ConfScheduledListActivity.class);
        } else if (((CallLog2) item.getData()).isAvailable()) {
            openItem(((CallLog2) item.getData()), true);
        }
    }

    /**
     * Long press only handles available conversation rows, and opens their info instead of chat.
     * Returning false for other rows lets the press fall through.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem item = (TabItem) adapter.getItem(position);
        if (item == null || item.getItemType() == 1
                || item.getItemType() == 3) {
            return false;
        }
        if (((CallLog2) item.getData()).isAvailable()) {
            openItem(((CallLog2) item.getData()), false);
            return true;
        }
        return false;
    }

    /**
     * An avatar tap on a conversation opens its info, the same as a long press. Any other child
     * click goes to the base class.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem item = (TabItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.getItemType() == 2 && view.getId() == R.id.item_calllog_avatar
                && ((CallLog2) item.getData()).isAvailable()) {
            openItem((CallLog2) item.getData(), false);
        } else {
            super.onItemChildClick(adapter, view, position);
        }
    }

    /**
     * Removing rows can shift or drop the selected conversation, so in two-pane mode the selection
     * is looked up again.
     */
    @Override
    public void onRangeRemoved(int positionStart, int itemCount) {
        super.onRangeRemoved(positionStart, itemCount);
        if (hasRightPanel) {
            scheduleInfoRefresh();
        }
    }

    /**
     * Inserted rows shift indices, so the stored selectedPosition has to be looked up again after
     * the batch.
     */
    @Override
    public void onRangeInserted(int positionStart, int itemCount) {
        super.onRangeInserted(positionStart, itemCount);
        if (hasRightPanel) {
            scheduleInfoRefresh();
        }
    }

    /**
     * Posts the tab badge as unread messages plus extraCount; 4 unread with one conference needing
     * attention posts 5. The empty view is only created when position is 0, and only on the first
     * such call.
     */
    @Override
    public void onTabReselected(int position) {
        super.onTabReselected(position);
        RxBus.getInstance().post(new RefreshEvent(3,
                CallLogUtils.getUnreadCount(realm) + extraCount));
        if (position == 0) {
            if (itemAdapter.getEmptyView() == null) {
                itemAdapter.setEmptyView(createEmptyView());
            }
        }
    }

    /**
     * In two-pane mode without the single-pane preference, every open path just selects the row in
     * the panel and lightUp is ignored. Otherwise lightUp opens chat, and a non-lightUp open shows
     * group info or contact info depending on the uid.
     */
    private void openItem(CallLog2 item, boolean lightUp) {
        if (hasRightPanel && !PreferenceUtils.isSinglePane(requireContext())) {
            selectedUid = item.getUid();
            updateInfoPanel();
        } else if (lightUp) {
            MessageActivity.launch(getActivity(), Person.fromCallLog(item));
        } else {
            if (PhoneUtils.isGroupUid(item.getUid())) {
                GroupInfoActivity.Companion.start(requireActivity(), Person.fromCallLog(item), true);
            } else {
                InfoActivity.Companion.start(this,
                        Person.fromCallLog(item).setFrom(getPageName()).setFromDetail("detail"), true);
            }
        }
    }

    /**
     * The message_empty text is only spanned when the layout left the text view empty. The arrow
     * is set as the top compound drawable in both cases.
     */
    private View createEmptyView() {
        View view = View.inflate(requireContext(), R.layout.fragment_message_empty, null);
        TextView text = view.findViewById(R.id.fragment_message_empty_text);
        if (TextUtils.isEmpty(text.getText())) {
            String str = getString(R.string.message_empty);
            SpannableStringBuilder spBuilder = new FixedSpannableBuilder(str, "MessageFragment");
            // every "##" in the text is replaced by the tinted icon
            Pattern patten = Pattern.compile("##");
            Matcher matcher = patten.matcher(str);
            // Each "##" match gets its own tinted drawable and span. In "Tap ## here", the span
            // covers indices 4 to 6 and draws the icon in place of the two characters.
            while (matcher.find()) {
                Drawable drawable = DrawableUtils.tint(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.ic_message_empty), ContextCompat.getColor(requireContext(),
                        R.color.main_tertiary_p_50a));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                spBuilder.setSpan(span, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.setText(spBuilder);
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(text,
                0, R.drawable.ic_message_empty_arrow, 0, 0);
        return view;
    }

    /**
     * Merges bursts of list changes into one panel update. Removing any queued 1001 first means
     * only the last request runs. With rows present it waits 200 ms, and with an empty list it
     * updates at once so the panel clears. It also hides the right container when the list is
     * empty.
     */
    private void scheduleInfoRefresh() {
        handler.removeMessages(1001);
        int itemCount = tabItems.size();
        if (itemCount > 0) {
            handler.sendMessageDelayed(Message.obtain(handler, 1001), 200);
        } else {
            handler.sendMessage(Message.obtain(handler, 1001));
        }
        if (mRightFragmentContainer != null) {
            mRightFragmentContainer.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        }
        refreshLayout();
    }

    /**
     * Gives the list the full width in single-pane mode and width 0 otherwise. It then rebinds the
     * selected row, because bindItem only highlights a selection when not single-pane.
     */
    private void refreshLayout() {
        if (!hasRightPanel || !isContentReady()) {
            return;
        }
        int width = PreferenceUtils.isSinglePane(requireContext()) ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        ViewGroup.LayoutParams rWrapper = mRecyclerView.getLayoutParams();
        rWrapper.width = width;
        mRecyclerView.setLayoutParams(rWrapper);
        if (selectedPosition >= 0 && selectedPosition < itemAdapter.getData().size()) {
            itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount() + selectedPosition);
        }

    }

    /**
     * Finds selectedUid among the current rows and brings the highlight and the child fragment in
     * line with it. When stopped, it only marks refreshPending so fragment transactions wait until
     * onStart.
     */
    private void updateInfoPanel() {
        if (!hasRightPanel || itemAdapter == null) {
            return;
        }
        if (stopped) {
            refreshPending = true;
            return;
        }
        int selectPos = -1;
        // An empty uid skips the search, so the result is "no selection" and any existing panel
        // fragment gets removed.
        if (!TextUtils.isEmpty(selectedUid)) {
            for (int i = 0; i < itemAdapter.getData().size(); i++) {
                TabItem item = (TabItem) itemAdapter.getItem(i);
                // Type-1 and type-3 rows carry no CallLog2, so they are skipped before the cast.
                if (item.getItemType() == 1
                        || item.getItemType() == 3) {
                    continue;
                }
                if (TextUtils.equals(((CallLog2) item.getData()).getUid(), selectedUid)) {
                    selectPos = i;
                    break;
                }
            }
        }
        String newSelect = selectPos == -1 ? "" :
                ((CallLog2) ((TabItem) itemAdapter.getItem(selectPos)).getData()).getUid();
        // Nothing changed. Clearing refreshPending here still counts the deferred request as
        // handled.
        if (TextUtils.equals(selectedUid, newSelect) && selectedPosition == selectPos) {
            refreshPending = false;
            return;
        }
        selectedUid = newSelect;

        // Rebinds the old row to drop its highlight, but only if its index is still inside the
        // list.
        if (selectedPosition < itemAdapter.getData().size() && selectedPosition >= 0) {
            itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount() + selectedPosition);
        }
        if (selectPos != -1) {
            itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount() + selectPos);
        }
        selectedPosition = selectPos;
        // The panel is rebuilt whenever the selection changes. commitAllowingStateLoss lets this
        // run from a handler message after state may already be saved.
        if (selectedPosition != -1) {
            Person person = Person.fromCallLog(((CallLog2) ((TabItem) itemAdapter.getItem(selectedPosition)).getData()));
            if (PhoneUtils.isGroupUid(person.getUid())) {
                infoFragment = GroupInfoFragment.Companion.newInstance(person, true);
            } else {
                infoFragment = InfoFragment.Companion.newInstance(person.setFrom(getPageName()), true);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_message_right,
                    infoFragment).commitAllowingStateLoss();
        } else if (infoFragment != null) {
            getChildFragmentManager().beginTransaction().remove(infoFragment).commitAllowingStateLoss();
        }
        refreshPending = false;
    }

    /**
     * Returns the adapter position of the next unread conversation after the visible range,
     * wrapping to the top. It returns -1 when all rows fit on screen or nothing is unread. Example
     * with 1 header and 10 rows (allCount 11): first=3 and last=7 searches data from index 3
     * onward; a hit at 5 returns adapter position 6.
     */
    private int findScrollTarget() {
        int firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int visibleCount = lastCompletelyVisiblePosition - firstCompletelyVisiblePosition + 1;
        int allCount = tabItems.size() + itemAdapter.getHeaderLayoutCount();
        // Everything fits on screen, so there is nothing to scroll to.
        if (visibleCount == allCount) {
            return -1;
        }
        int nextPosition = -1;
        if (lastCompletelyVisiblePosition == allCount - 1) {
            // already at the bottom: wrap around to the top
            nextPosition = findFirstSelectable(0, firstCompletelyVisiblePosition - itemAdapter.getHeaderLayoutCount());
        } else {
            int start;
            // The header is fully visible. If any data row is visible too, the search starts after
            // data row 0; otherwise it starts at row 0.
            if (firstCompletelyVisiblePosition < itemAdapter.getHeaderLayoutCount()) {
                if (lastCompletelyVisiblePosition + 1 > itemAdapter.getHeaderLayoutCount()) {
                    start = 1;
                } else {
                    start = 0;
                }
            } else {
                start = firstCompletelyVisiblePosition + 1 - itemAdapter.getHeaderLayoutCount();
            }
            nextPosition = findFirstSelectable(start, Integer.MAX_VALUE);
            if (nextPosition == -1) {
                // Nothing unread below, so it wraps to rows above the first visible one. When the
                // top is already showing, that range is empty and the result stays -1.
                nextPosition = findFirstSelectable(0, firstCompletelyVisiblePosition - itemAdapter.getHeaderLayoutCount());
            }
        }
        return nextPosition != -1 ? nextPosition + itemAdapter.getHeaderLayoutCount() : -1;
    }

    /**
     * Scans data indices from start up to maxIndex, bounded by the list size, for a conversation
     * row with unread messages. A start past the end, or a maxIndex at or below start, returns -1.
     */
    private int findFirstSelectable(int start, int maxIndex) {
        for (int i = start; i < maxIndex && i < tabItems.size(); i++) {
            TabItem<CallLog2> item = tabItems.get(i);
            if (item.getItemType() == 1
                    || item.getItemType() == 3) {
                continue;
            }
            if (item.getData().getUnreadCount() > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reposts the tab badge only when the value changes. It goes through onTabReselected with the
     * data count as the position.
     */
    private void updateExtraCount(int expiredCount) {
        if (expiredCount == this.extraCount) {
            return;
        }
        this.extraCount = expiredCount;
        onTabReselected(tabItems.getDataCount());
    }

    /**
     * Routes handler message 1001 to updateInfoPanel on the fragment passed to BaseHandler; other
     * message codes are ignored.
     */
    private static class MessageHandler extends BaseHandler<MessageFragment> {

        MessageHandler(MessageFragment fragment) {
            super(fragment);
        }

        @Override
        public void onMessage(Message msg, MessageFragment f) {
            if (msg.what == 1001) {
                f.updateInfoPanel();
            }
        }

    }

    /**
     * Adds the conversation (type 2) and conference (type 3) layouts to the base adapter. Other
     * types are left to the base class.
     */
    private class TabAdapter extends BaseTabFragment.TabMultiItemAdapter {

        TabAdapter(List<TabItem<CallLog2>> list) {
            super(list);
            addItemType(2, R.layout.item_message);
            addItemType(3, R.layout.item_message_conf_pending);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (TabItem) item);
        }

        /**
         * The base binding runs first for every type, and then the type-specific fields are set on
         * top of it.
         */
        @Override
        protected void bindItem(BaseViewHolder helper, TabItem item) {
            super.bindItem(helper, item);
            if (item.getItemType() == 3) {
                LinearLayout linearLayout = helper.getView(R.id.item_message_conf_pending);
                // States are checked in order: upcoming conferences win over pending ones, and the
                // plain style with the total count only shows when both are zero. The same counts
                // from onConfChanged drive the badge below.
                if (item.getUpcomingCount() > 0) {
                    ViewUtils.setHighlightBackground(linearLayout,
                            ContextCompat.getColor(mContext, R.color.main_primary),
                            ThemeColors.getBorderColor(mContext), false);

                    helper.setImageDrawable(R.id.item_message_conf_pending_video,
                            DrawableUtils.tint(AppCompatResources.getDrawable(mContext,
                                    R.drawable.ic_video_remind), ContextCompat.getColor(mContext,
                                    R.color.main_tertiary)))
                            .setTextColor(R.id.item_message_conf_pending_desc,
                                    ContextCompat.getColor(mContext, R.color.main_tertiary))
                            .setText(R.id.item_message_conf_pending_desc, mContext
                                    .getResources().getQuantityString(R.plurals
                                                    .conf_scheduled_data_conference,
                                            (int) item.getUpcomingCount(), item.getUpcomingCount()))
                            .setImageDrawable(R.id.item_message_conf_pending_icon,
                                    DrawableUtils.tint(AppCompatResources.getDrawable(mContext,
                                            R.drawable.ic_chevron_right), ContextCompat.getColor(
                                            mContext, R.color.main_tertiary)));
                } else if (item.getPendingCount() > 0) {

                    ViewUtils.setHighlightBackground(linearLayout,
                            ContextCompat.getColor(mContext, R.color.main_primary),
                            ThemeColors.getBorderColor(mContext), false);

                    helper.setImageResource(R.id.item_message_conf_pending_video,
                            R.drawable.ic_video_pending_remind)
                            .setTextColor(R.id.item_message_conf_pending_desc,
                                    ContextCompat.getColor(mContext, R.color.main_tertiary))
                            .setText(R.id.item_message_conf_pending_desc, mContext.getResources()
                                    .getQuantityString(R.plurals.conf_scheduled_conference,
                                            (int) item.getPendingCount(), item.getPendingCount()))
                            .setImageDrawable(R.id.item_message_conf_pending_icon,
                                    DrawableUtils.tint(AppCompatResources.getDrawable(mContext,
                                            R.drawable.ic_chevron_right), ContextCompat.getColor(
                                            mContext, R.color.main_tertiary)));
                } else {
                    ViewUtils.clearHighlightBackground(linearLayout, false);
                    helper.setImageDrawable(R.id.item_message_conf_pending_video,
                            DrawableUtils.tint(AppCompatResources.getDrawable(mContext,
                                    R.drawable.ic_video_remind), ContextCompat.getColor(mContext,
                                    R.color.main_primary)))
                            .setTextColor(R.id.item_message_conf_pending_desc, ContextCompat.getColor(
                                    mContext, R.color.main_secondary_text))
                            .setText(R.id.item_message_conf_pending_desc,
                                    mContext.getResources().getQuantityString(R.plurals.conf_scheduled_date,
                                            (int) item.getTotalCount(), item.getTotalCount()))
                            .setImageDrawable(R.id.item_message_conf_pending_icon,
                                    DrawableUtils.tint(AppCompatResources.getDrawable(mContext,
                                            R.drawable.ic_chevron_right), ContextCompat.getColor(
                                            mContext, R.color.main_tertiary_p_50a)));
                }
                // The badge follows getBadgeCount on its own, so it can show in any of the three
                // styles.
                helper.setVisible(R.id.item_message_conf_pending_badge,
                        item.getBadgeCount() > 0);
            } else if (item.getItemType() == 2) {
                CallLog2 callLog = (CallLog2) item.getData();
                String name = CallLogUtils.getDisplayName(mContext, callLog);
                AvatarView imageView = helper.getView(R.id.item_calllog_avatar);
                imageView.bindCallLog(callLog);
                ImageView cardView = helper.getView(R.id.item_card_tag);

                // getCardType returns 1 when no tag applies. Each other case picks a tinted icon,
                // and case 7 uses the icon untinted.
                switch (getCardType(callLog)) {
                    case 1:
                        cardView.setVisibility(View.GONE);
                        break;
                    case 2:
                        cardView.setImageDrawable(DrawableUtils.tint(AppCompatResources
                                .getDrawable(mContext, R.drawable.ic_card_free), ContextCompat.
                                getColor(mContext, R.color.main_tertiary_p_50a)));
                        cardView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        cardView.setImageDrawable(DrawableUtils.tint(AppCompatResources
                                .getDrawable(mContext, R.drawable.ic_card_paid), ContextCompat.
                                getColor(mContext, R.color.main_tertiary_p_50a)));
                        cardView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    case 5:
                        cardView.setImageDrawable(DrawableUtils.tint(AppCompatResources
                                .getDrawable(mContext, R.drawable.ic_card_call), ContextCompat.
                                getColor(mContext, R.color.main_tertiary_p_50a)));
                        cardView.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        cardView.setImageDrawable(DrawableUtils.tint(AppCompatResources
                                .getDrawable(mContext, R.drawable.ic_card_credit), ContextCompat.
                                getColor(mContext, R.color.main_tertiary_p_50a)));
                        cardView.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        cardView.setImageDrawable(AppCompatResources
                                .getDrawable(mContext, R.drawable.ic_card_card));
                        cardView.setVisibility(View.VISIBLE);
                        break;
                }

                // Unread above 99 shows "99+" (150 becomes "99+"), and the count is hidden at 0.
                // Strangers get the primary dot, and the stranger tag only shows once nothing is
                // unread. With no timestamp, the summary view becomes invisible and the time view
                // is gone.
                helper.setText(R.id.item_calllog_nickname, name)
                        .setVisible(R.id.item_calllog_time, callLog.getTimestamp() > 0)
                        .setText(R.id.item_calllog_unread, callLog.getUnreadCount() > 99 ? "99+" :
                                String.valueOf(callLog.getUnreadCount()))
                        .setGone(R.id.item_calllog_unread, callLog.getUnreadCount() > 0)
                        .setBackgroundRes(R.id.item_calllog_unread, callLog.isStranger() ? R.drawable.point_primary : R.drawable.point_tertiary)
                        .setText(R.id.item_calllog_call_time, CallLogFormatter.formatTime(mContext, callLog.getTimestamp(), false))
                        .setGone(R.id.item_calllog_call_time, callLog.getTimestamp() > 0)
                        .setText(R.id.item_calllog_time, CallLogFormatter.getSummary(mContext, callLog))
                        .setTextColor(R.id.item_calllog_time,
                                ContextCompat.getColor(mContext, CallLogFormatter.isMissed(callLog)
                                        ? R.color.main_negative_text : R.color.main_tertiary_p_50a))
                        .setGone(R.id.item_calllog_stranger,
                                callLog.isStranger() && callLog.getUnreadCount() == 0)
                        .addOnClickListener(R.id.item_calllog_avatar);
                // highlight pinned items and, in two-pane mode, the selected one
                if (callLog.isPinned() || TextUtils.equals(selectedUid, callLog.getUid())
                        && !PreferenceUtils.isSinglePane(mContext)) {
                    // Rows are recycled, so the else branch must clear the background. Otherwise a
                    // highlight would stay on a row that is no longer pinned or selected.
                    helper.itemView.setBackgroundColor(ThemeColors.getSelectedColor(mContext));
                } else {
                    ViewCompat.setBackground(helper.itemView, null);
                }
            } else {
                super.bindItem(helper, item);
            }
        }

        /**
         * Chooses the tag icon for a row. Rows with no timestamp, outgoing rows, rows with extra
         * set and non-message types get 1 (no tag). Otherwise the smsType decides: 102 gives 2,
         * 104 gives 3, 105 and 107 give 4, 106 gives 6, and 109 gives 3 for a service uid or 7 for
         * any other uid.
         */
        int getCardType(CallLog2 callLog) {
            if (callLog.getTimestamp() <= 0) {
                return 1;
            }
            if (callLog.isOutgoing() || !TextUtils.isEmpty(callLog.getExtra()) || !CallLog.isMessage(callLog.getType())) {
                return 1;
            }
            if (callLog.getSmsType() == 102) {
                return 2;
            } else if (callLog.getSmsType() == 104) {
                return 3;
            } else if (callLog.getSmsType() == 105
                    || callLog.getSmsType() == 107) {
                return 4;
            } else if (callLog.getSmsType() == 106) {
                return 6;
            } else if (callLog.getSmsType() == 109
                    && PhoneUtils.isServiceUid(callLog.getUid())) {
                return 3;
            } else if (callLog.getSmsType() == 109) {
                return 7;
            }
            return 1;
        }
    }

}
