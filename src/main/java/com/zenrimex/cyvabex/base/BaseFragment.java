/*
 * A base class for app fragments built on RxFragment, so lifecycle events are observable. It
 * chooses the content view, opens a Realm for the view's lifetime when a subclass asks for one,
 * and runs a lazy-load hook once the view is ready and the fragment is first reported visible.
 * Visibility comes from ViewPager user-visible hints and show/hide changes. It also records the
 * page path the fragment was opened from and attaches it to every activity intent the fragment
 * starts.
 */
package com.zenrimex.cyvabex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.ObservableTransformer;
import io.realm.Realm;

public abstract class BaseFragment extends RxFragment implements PagePathTracker {
    /**
     * Opened in onViewCreated before initView only when realmRequest() returns true, and closed in
     * onDestroyView; otherwise it stays null.
     */
    protected Realm realm;

    protected boolean isFragmentVisible;
    /**
     * Once cleared it is never set back to true, so onLazyCreate runs at most once per instance
     * even if the view is recreated.
     */
    private boolean isFirstLoad = true;
    /**
     * True only between the end of onViewCreated and onDestroyView.
     */
    private boolean isPrepared;
    protected String trackFromPath;

    public BaseFragment() {
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /** 0: the layout given to the constructor is inflated. */
    public @LayoutRes
    int getLayoutId() {
        return 0;
    }

    @Override
    public String getTrackFromPath() {
        return trackFromPath;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation from the arguments, and used later as the extra on started
        // activities.
        trackFromPath = TrackerUtilsKt.getTrackFromPath(getArguments(), this);
    }

    /** Sets the views up once the view exists (the realm is already open). */
    public void initView(View view, Bundle savedInstanceState) {
    }

    /** The fragment's own toolbar, if its layout has one. */
    @Nullable
    public Toolbar getToolbar() {
        return null;
    }

    /** Back pressed while this fragment shows; true when it handled it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean onBackPressed() {
        return onBackPressedSupport();
    }

    /** Whether the fragment, shown over a screen, may be closed from outside it; true unless it says no. */
    protected boolean isCancelable() {
        return true;
    }

    public boolean isDialogTheme() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A nonzero id overrides the layout given to the constructor.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isDialogTheme()) {
            ViewUtils.setDialogWindowWidth(view);
        }
        // The Realm is opened before initView so view setup can query it. isPrepared is set only
        // after initView, so a lazy load never runs against views that are not yet set up.
        initDb();
        initView(view, savedInstanceState);
        isPrepared = true;
        // This call covers a fragment that was reported visible before its view existed.
        checkLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // onLazyDestroy is paired with onLazyCreate and runs only if the lazy load already
        // happened.
        if (!isFirstLoad) {
            onLazyDestroy();
        }
        closeDb();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MtcUtils.tintMenuItemIcons(getContext(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // fragment在viewPager中，可见性变化时会走到这里
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass instead of using the parameter.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // fragment被嵌套时，true:hidden false:show
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Whether the page opens its own realm (initDb); none by default. */
    public boolean realmRequest() {
        return false;
    }

    private void initDb() {
        if (realmRequest()) {
            realm = RealmHelper.getInstance();
        }
    }

    private void closeDb() {
        if (realm != null) {
            realm.close();
        }
    }

    public void onLazyDestroy() {
    }

    public void onLazyCreate() {
    }

    public void onVisible() {
        isFragmentVisible = true;
        checkLazyLoad();
    }

    public void onInvisible() {
        isFragmentVisible = false;
    }

    public void checkLazyLoad() {
        // All three flags must hold. In a ViewPager the visible hint can arrive before the view
        // exists: isPrepared is false and nothing runs, then onViewCreated sets it and calls here
        // again, and onLazyCreate fires. Outside a ViewPager, nothing runs until onHiddenChanged
        // reports the fragment shown.
        if (isPrepared && isFragmentVisible && isFirstLoad) {
            isFirstLoad = false;
            onLazyCreate();
        }
    }

    @Deprecated
    public void setResult(int resultCode, Intent data) {
        Activity a = getActivity();
        if (a == null) {
            return;
        }
        a.setResult(resultCode, data);
    }

    @Deprecated
    public void finish() {
        Activity a = getActivity();
        if (a == null) {
            return;
        }
        a.finish();
    }

    /**
     * Holds each item back until this fragment's lifecycle has reached the event; an item passes at
     * once when it already has.
     */
    public final <T> ObservableTransformer<T, T> waitForLifecycle(FragmentEvent event) {
        // concatMap keeps items in order, and each one waits for the first lifecycle event at or
        // after the given one in FragmentEvent's declaration order. Later events also pass: when
        // waiting for RESUME, an item arriving after PAUSE passes at once, because PAUSE is
        // declared after RESUME.
        return upstream -> upstream.concatMap(item -> lifecycle()
                .filter(e -> e.compareTo(event) >= 0)
                .firstElement()
                .map(e -> item)
                .toObservable());
    }

    @Override
    public void startActivity(Intent intent) {
        // The extra is put on the caller's intent, and it is added even when the path is null.
        super.startActivity(intent.putExtra("arg_from_path", getTrackFromPath()));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent.putExtra("arg_from_path", getTrackFromPath()), requestCode);
    }
}
