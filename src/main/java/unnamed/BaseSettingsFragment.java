/*
 * Makes a preference-list page a support-fragment page by owning one SupportFragmentDelegate and
 * handing it each fragment lifecycle call. Creation and attach steps reach the delegate after the
 * super call, and teardown steps reach it before, so the delegate always sees a live fragment. The
 * stack's own calls (visibility, animators, results, new bundles) go straight to the delegate.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.common.BasePreferenceFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A settings page as a preference list that the support-fragment stack starts and pops like its
 * other pages: setupPreferences builds the list, toolUtils may add to the view (a header above the
 * list), then onViewCreatedSupport runs; results of pages it started come to onFragmentResult.
 */
public abstract class BaseSettingsFragment extends BasePreferenceFragment implements ISupportFragment {

    /**
     * Created together with the fragment, so every callback and getSupportDelegate reach this same
     * delegate for the page's whole life.
     */
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so the delegate can already reach the host activity.
        mDelegate.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The page's transition animation comes only from the delegate; the preference base is not
        // asked.
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view from super.onViewCreated exists here, so toolUtils can add to it before the
        // page's own onViewCreatedSupport sees it.
        toolUtils(view);
        onViewCreatedSupport(view, savedInstanceState);
    }

    /** Adds to the page's view before onViewCreatedSupport; nothing by default. */
    public void toolUtils(View view) {
    }

    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility follows start and stop: the delegate's resume is sent from onStart and its
        // pause from onStop.
        mDelegate.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // The delegate hears of the teardown while the view still exists, before
        // super.onDestroyView removes it.
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // As with the view, the delegate is told before super.onDestroy runs.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        mDelegate.onSupportInvisible();
    }

    @Override
    public boolean isSupportVisible() {
        return mDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        mDelegate.onNewBundle(args);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        mDelegate.putNewBundle(newBundle);
    }

    /** Back pops this page. */
    @Override
    public boolean onBackPressedSupport() {
        // The pop goes through the support stack, and true tells the stack the back press is used
        // up, so it never falls through to the activity.
        mDelegate.pop();
        return true;
    }
}
