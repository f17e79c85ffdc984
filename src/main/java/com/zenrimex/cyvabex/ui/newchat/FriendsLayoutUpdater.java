/*
 * Keeps the new-chat friends screen's layout in step with its section count. It shows or hides the
 * friends heading. With a count of zero it installs an empty view once and drops the content
 * view's bottom padding; any other count gives a 116 dp bottom padding instead. The adapter and
 * fragment given to the constructor are its only state. The empty view's action button is wired to
 * the fragment through a throttled click stream that lives until the fragment's view is destroyed,
 * and a call with typing false also trims selections that are no longer present.
 */
package com.zenrimex.cyvabex.ui.newchat;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.FragmentFunction;
import unnamed.ValueAction;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.PollHelper;
import unnamed.ErrorMapper;
import unnamed.BaseObserver;
import androidx.databinding.DataBindingUtil;
import unnamed.ViewClickMapper;
import com.jakewharton.rxbinding2.view.RxView;
import com.cyvabex.databinding.RowItemNewChatFriendsSectionEmptyBinding;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class FriendsLayoutUpdater extends BaseObserver {

    public final JTNewChatFriendsSupportFragment fragment;
    public final JTNewChatFriendsSupportFragment.FriendsAdapter adapter;

    public FriendsLayoutUpdater(JTNewChatFriendsSupportFragment.FriendsAdapter adapter, JTNewChatFriendsSupportFragment fragment) {
        super(adapter, 1, 4);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onSectionCountChanged(int oldSectionCount, boolean typing) {
        View view = adapter.getHeaderLayout().findViewById(R.id.textFriends);
        // 0 is View.VISIBLE and 8 is View.GONE, so the friends heading shows only for a positive
        // count.
        int i = oldSectionCount > 0 ? 0 : 8;
        view.setVisibility(i);

        JTNewChatFriendsSupportFragment fragment = this.fragment;

        if (oldSectionCount == 0) {

            // The empty view is inflated only when none is set yet, so repeated zero counts reuse
            // the first one and do not stack more click subscriptions.
            if (adapter.getEmptyViewCount() == 0) {

                RowItemNewChatFriendsSectionEmptyBinding emptyBinding = (RowItemNewChatFriendsSectionEmptyBinding) DataBindingUtil.inflate(
                        fragment.getLayoutInflater(),
                        R.layout.row_item_new_chat_friends_section_empty,
                        null, false
                );
                // Throws a NullPointerException if the binding has no textAction, before any click
                // wiring is done.
                emptyBinding.textAction.getClass();

                Observable counterClicks = RxView.clicks((AppCompatTextView) emptyBinding.textAction);
                ViewClickMapper clickFilter = new ViewClickMapper(
                        (AppCompatTextView) emptyBinding.textAction, 3);
                // Only the first click in each 500 ms window passes, so a quick double tap
                // triggers the action once.
                Observable observableClick = counterClicks.filter(clickFilter).throttleFirst(500L, TimeUnit.MILLISECONDS);

                FragmentFunction clickFunction = new FragmentFunction(fragment, 7);
                Observable singleClick = observableClick.flatMap(new ErrorMapper(clickFunction, 29));

                FragmentFunction successFunction = new FragmentFunction(fragment, 8);
                ValueAction successAction = new ValueAction(successFunction, 6);
                // Binding until DESTROY_VIEW ends the click subscription together with the
                // fragment's view.
                new ObservableDoOnEach(singleClick, successAction, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();

                adapter.setEmptyView(emptyBinding.getRoot());
            }

            PollHelper companion = JTNewChatFriendsSupportFragment.Companion;
            View fragmentView = (View) fragment.getBinding().contentView;
            fragmentView.getClass();

            int paddingLeft = fragmentView.getPaddingLeft();
            int paddingTop = fragmentView.getPaddingTop();
            int paddingRight = fragmentView.getPaddingRight();

            // With nothing to list, the bottom padding goes to 0, while left, top and right keep
            // their current values.
            fragmentView.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        } else {

            PollHelper companion = JTNewChatFriendsSupportFragment.Companion;
            View fragmentView = (View) fragment.getBinding().contentView;
            fragmentView.getClass();

            int paddingLeft = fragmentView.getPaddingLeft();
            int paddingTop = fragmentView.getPaddingTop();
            int paddingRight = fragmentView.getPaddingRight();
            // 116 dp converted to pixels and rounded: at density 2.0 this is 116 × 2 + 0.5 =
            // 232.5, truncated to 232 px; at density 1.5 it is 174.5, giving 174 px.
            int paddingBottom = (int) (116.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);

            fragmentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        }

        // Selections are trimmed only when typing is false; while typing, the current selection is
        // left as it is.
        if (!typing) {
            adapter.removeMissingSelections();
            return;
        }
    }

}
