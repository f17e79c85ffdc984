/*
 * Lists scheduled conference logs stored in Realm and lets the toolbar search box filter them as
 * the user types. onViewCreatedSupport runs one query (status 0, newest start time first) and
 * hands the results to the adapter. onQueryTextChange reruns an equivalent query with a text
 * filter and replaces the adapter data. The mListEmptyView flag records which of two empty views
 * the adapter holds, so a new one is set only when the query switches between empty and non-empty.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.conf.quick.utils.MeetingUtils;
import com.zenrimex.cyvabex.conf.scheduled.adapter.ConfScheduledListAdapter;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConfScheduledListSupportFragment extends BaseSupportFragment implements SearchView.OnQueryTextListener {
    public Toolbar toolbar;
    /**
     * Results of the unfiltered query, kept so onDestroyView can detach their change listeners.
     */
    public RealmResults mConfScheduledLogs;
    public ConfScheduledListAdapter mAdapter;
    /**
     * True while the adapter holds the "no scheduled conferences" empty view, false while it holds
     * the "nothing found" one; checked before each swap so the view is not inflated again on every
     * keystroke.
     */
    public boolean mListEmptyView;

    @Override
    public String getClassName() {
        return "ConfScheduledListSupportFragment";
    }

    @Override
    public String getTrackFrom() {
        return "scheduledList";
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_scheduled_list;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        // Must be assigned here because getSupportToolbar returns this field.
        toolbar = view.findViewById(R.id.toolbar);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The status 0 filter and descending startTime order are repeated in both
        // onQueryTextChange queries, so clearing the search brings back the same list.
        mConfScheduledLogs = realm.where(ConfScheduledLog.class).equalTo("status", 0).sort("startTime", Sort.DESCENDING).findAll();
        mAdapter = MeetingUtils.initRecycleView(this, recyclerView, mConfScheduledLogs);
        // Starts with the no-schedule empty view, which is why mListEmptyView is set to true next.
        mAdapter.setEmptyView(createEmptyView(R.drawable.ic_all_conf_empty, R.string.conf_schedule_no));
        mListEmptyView = true;
    }

    /**
     * Inflates a fresh view without a parent on every call and fills in its image and text; the
     * caller hands it straight to the adapter.
     */
    public final View createEmptyView(int drawable, int stringId) {
        View emptyView = View.inflate(getContext(), R.layout.item_conf_schedule_list_empty, null);
        ImageView imageView = emptyView.findViewById(R.id.iv_image);
        TextView textView = emptyView.findViewById(R.id.text_primary);
        imageView.setImageResource(drawable);
        textView.setText(stringId);
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        // Detaches listeners from the results and calls ConfScheduledManager.markAsRead, both
        // before super.onDestroyView runs.
        mConfScheduledLogs.removeAllChangeListeners();
        ConfScheduledManager.markAsRead();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenuSupport(Menu menu) {
        toolbar.inflateMenu(R.menu.menu_tab_search);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        View closeButton = searchView.findViewById(R.id.search_close_btn);
        // The close button is tinted with the theme's themeColor attribute only when it is an
        // ImageView; otherwise it is left as it is.
        if (closeButton instanceof ImageView) {
            ImageView iv = (ImageView) closeButton;
            iv.setImageDrawable(DrawableUtils.tintColor(iv.getDrawable(), ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor)));
        }
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.Search));
        searchView.findViewById(R.id.search_plate).setBackground(null);
        AutoCompleteTextView mAutoCompleteTextView = searchView.findViewById(R.id.search_src_text);
        mAutoCompleteTextView.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_secondary));
        mAutoCompleteTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_primary));
        mAutoCompleteTextView.setHint(R.string.conf_schedule_search_hint);
        mAutoCompleteTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs synchronously on the calling thread, since no scheduler is applied: the empty view
        // is switched first, then a new query runs and its results replace the adapter data, with
        // the chain bound to DESTROY_VIEW.
        Observable.just(newText)
                .doOnNext(s -> {
                    // Typing "a" then "ab" inflates the "not found" view only for "a", because the
                    // flag is already false at "ab".
                    if (!TextUtils.isEmpty(s)) {
                        if (!mListEmptyView) return;
                        mAdapter.setEmptyView(createEmptyView(R.drawable.ic_all_conf_search_empty, R.string.conf_schedule_no_found));
                        mListEmptyView = false;
                    } else {
                        if (mListEmptyView) return;
                        mAdapter.setEmptyView(createEmptyView(R.drawable.ic_all_conf_empty, R.string.conf_schedule_no));
                        mListEmptyView = true;
                    }
                })
                .flatMap(s -> {
                    // Empty text, which is what clearing the box produces, runs the same query as
                    // onViewCreatedSupport.
                    if (TextUtils.isEmpty(s)) {
                        return Observable.just(s).map(st ->
                                realm.where(ConfScheduledLog.class)
                                        .equalTo("status", 0)
                                        .sort("startTime", Sort.DESCENDING)
                                        .findAll());
                    }
                    // Title and chairman name match case-insensitively and the conference number
                    // case-sensitively. The number is tried both as typed and with hyphens
                    // removed, so "123-456" also finds a stored "123456".
                    return Observable.just(s).map(st ->
                            realm.where(ConfScheduledLog.class)
                                    .equalTo("status", 0)
                                    .beginGroup()
                                    .contains("chairmanName", st, Case.INSENSITIVE)
                                    .or()
                                    .contains("confNumber", st)
                                    .or()
                                    .contains("confNumber", st.replaceAll("-", ""))
                                    .or()
                                    .contains("title", st, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("startTime", Sort.DESCENDING)
                                    .findAll()
                    );
                })
                .doOnNext(s -> mAdapter.setNewData(MeetingUtils.getConfScheduleBeanList(getContext(), s)))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Returning false leaves the SearchView's own handling of the text change in place.
        return false;
    }


}
