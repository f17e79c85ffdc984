/*
 * Abstract fragment base that hands each lifecycle callback and each navigation call to one
 * SupportFragmentDelegate, logs key lifecycle events, and wires an optional toolbar. Subclasses
 * supply a class name for the logs, the toolbar, and whether the soft keyboard hides when the
 * fragment becomes invisible. Menu handling runs through the toolbar's own menu by way of the
 * onCreateOptionsMenuSupport and onPrepareOptionsMenuSupport hooks, not through the framework's
 * options-menu callbacks. Coroutine callers can wait for a fragment result: suspendForResult parks
 * a continuation in a concurrent map under a request code, and onFragmentResult removes that entry
 * and resumes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.base.BaseFragmentKt;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class BaseFragment2 extends BaseFragmentKt implements JTSupportFragment {

    /**
     * One delegate per fragment, created with this instance; lifecycle, visibility, animation,
     * keyboard and stack operations are all forwarded to it.
     */
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    /**
     * Elapsed-realtime milliseconds of the last accepted toolbar up press; it starts at 0, so the
     * first press is accepted once the clock reads at least 1000 ms.
     */
    private long homeUpPressedTime;

    /**
     * Maps a request code to the continuation waiting for that result; a second registration under
     * the same code replaces the first entry in the map.
     */
    private final ConcurrentHashMap<Integer, CancellableContinuation<FragmentResult>> pendingFragmentResults = new ConcurrentHashMap<>();

    public BaseFragment2(int layoutId) {
        super(layoutId);
    }

    /**
     * Logs at DEBUG level under the tag "MainLog" as event, a colon, then the subclass's name, for
     * example "onFragmentViewCreated:HomeFragment".
     */
    public final void logLifecycle(String event) {
        String className = getClassName();
        Logger.log(Log.DEBUG, "MainLog", event + ":" + className);
    }

    public abstract String getClassName();

    @Override
    public void onAttach(@NonNull Activity activity) {
        // getClass() here only forces a NullPointerException when the argument is null; the same
        // idiom guards parameters throughout the class.
        activity.getClass();
        super.onAttach(activity);
        mDelegate.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.getClass();
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started and stopped are reported to the delegate as resume and pause, so the delegate's
        // visibility tracking follows onStart and onStop.
        mDelegate.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // The delegate is torn down and the event logged before the framework destroys the view.
        mDelegate.onDestroyView();
        logLifecycle("onFragmentDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    /**
     * Called when the enter-animation end.
     * 入栈动画 结束时,回调
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        mDelegate.getClass();
    }

    /**
     * 懒加载回调
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        mDelegate.getClass();
    }

    /**
     * Called when the fragment is visible.
     * <p>
     * 当Fragment对用户可见时回调
     */
    @Override
    public void onSupportVisible() {
        mDelegate.getClass();
        logLifecycle("onFragmentSupportVisible");
    }

    /**
     * Called when the fragment is invisible.
     */
    @Override
    public void onSupportInvisible() {
        mDelegate.getClass();
        logLifecycle("onFragmentSupportInvisible");
        // The keyboard is hidden on invisibility only when the subclass returns true.
        if (getSupportHideSoftInput()) {
            hideSoftInput();
        }
    }

    public abstract boolean getSupportHideSoftInput();

    /**
     * Return true if the fragment has been supportVisible.
     */
    @Override
    public boolean isSupportVisible() {
        return mDelegate.isSupportVisible();
    }

    /**
     * Set fragment animation with a higher priority than the ISupportActivity
     * 设定当前Fragmentation动画 ,优先级比在SupportActivity里的高
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        // The delegate plays this fragment's animator from now on instead of the activity's.
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * 复制所在Activity的Fragment动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The four animations are copied into a new FragmentAnimator, so calling setters on the
        // returned object leaves the delegate's source object unchanged.
        FragmentAnimator source = mDelegate.onCreateFragmentAnimator();
        FragmentAnimator animator = new FragmentAnimator();
        animator.setEnter(source.getEnter());
        animator.setExit(source.getExit());
        animator.setPopEnter(source.getPopEnter());
        animator.setPopExit(source.getPopExit());
        return animator;
    }

    /**
     * Get Fragment animation
     *
     * @return FragmentAnimator
     */
    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    /**
     * Post a command to the message queue.
     * 向 MessageQueue（消息队列） 发送一条指令
     */
    public void post(Runnable runnable) {
        runnable.getClass();
        mDelegate.post(runnable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        mDelegate.onHiddenChanged(hidden);
    }

    /**
     * 开启一个Fragment
     *
     * @param toFragment
     */
    @Override
    public void start(ISupportFragment toFragment) {
        toFragment.getClass();
        start(toFragment, 1);
    }

    /**
     * 以指定的启动模式开启一个Fragment
     */
    @Override
    public void start(ISupportFragment toFragment, int launchMode) {
        toFragment.getClass();
        mDelegate.start(toFragment, launchMode);
    }

    /**
     * 基本同start
     * <p>
     * 区别在于 :启动目标Fragment时,你能接收到它回传的数据
     *
     * @see #onFragmentResult(int, int, Bundle)
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        toFragment.getClass();
        mDelegate.startForResult(toFragment, requestCode);
    }

    /**
     * 在startForResult()使用之后，使用该方法对Fragment 回传值
     * <p>
     * in startForResult(),use this method,can put result to target Fragment
     *
     * @param resultCode 结果的状态码
     * @param bundle     回传参数
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // The result is written into the ResultRecord stored in this fragment's arguments under
        // "fragment_arg_result_record"; without arguments, that key or a record, the call does
        // nothing.
        Bundle args = getArguments();
        if (args != null && args.containsKey("fragment_arg_result_record")) {
            ResultRecord record = args.getParcelable("fragment_arg_result_record");
            if (record != null) {
                record.resultCode = resultCode;
                record.resultBundle = bundle;
            }
        }
    }

    /**
     * 把结果交给等待中的 suspendForResult
     *
     * @see #suspendForResult
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.getClass();
        // Removing before resuming means each continuation is resumed at most once; results with
        // no waiter, or whose waiter is no longer active (for example cancelled), are dropped.
        CancellableContinuation<FragmentResult> continuation = pendingFragmentResults.remove(requestCode);
        if (continuation != null && continuation.isActive()) {
            // From Java a successful Kotlin Result is passed as the bare value, so the
            // FragmentResult itself resumes the waiting coroutine.
            continuation.resumeWith(new FragmentResult(resultCode, data));
        }
    }

    /**
     * Java form of a suspend function. It registers the continuation under the code before
     * launchBlock runs, so a result delivered during the launch still finds it. Example:
     * suspendForResult(7, block, cont) stores under 7; a later onFragmentResult(7, code, data)
     * resumes the caller with FragmentResult(code, data). getResult returns either that value or
     * the coroutine suspension marker.
     */
    public final Object suspendForResult(int targetRequestCode, Function0 launchBlock, Continuation<? super FragmentResult> continuation) {
        CancellableContinuationImpl<FragmentResult> cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted((Continuation<FragmentResult>) continuation), 1);
        // Ties the wait to the caller's job, as suspendCancellableCoroutine does, so cancelling
        // the caller cancels the wait.
        cancellable.initCancellability();
        pendingFragmentResults.put(targetRequestCode, cancellable);
        launchBlock.invoke();
        return cancellable.getResult();
    }

    /**
     * 位于前面的Fragment
     *
     * @return
     */
    @Override
    public ISupportFragment getPreFragment() {
        return SupportHelper.getPreFragment(this);
    }

    /**
     * Causes a new bundle to replace the old one
     */
    @Override
    public void putNewBundle(Bundle newBundle) {
        mDelegate.putNewBundle(newBundle);
    }

    /**
     * Called when the fragment is new bundled.
     * @see #putNewBundle(Bundle)
     */
    @Override
    public void onNewBundle(Bundle args) {
        mDelegate.getClass();
    }

    /**
     * 设置起始的根Fragment
     *
     * @param containerId
     * @param toFragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        toFragment.getClass();
        mDelegate.loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * 开启根Fragment
     * <p>
     * 该方法在getChildFragmentManager()事务执行
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        toFragment.getClass();
        mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnim);
    }

    /**
     * 开启多个根Fragment
     *
     * @param showPosition 开启同级Fragment, 当前显示的位置
     * @param toFragments  同级的Fragment
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        toFragments.getClass();
        // The delegate receives its own copy of the varargs array.
        ISupportFragment[] fragmentsCopy = Arrays.copyOf(toFragments, toFragments.length);
        mDelegate.loadMultipleRootFragment(containerId, showPosition, fragmentsCopy);
    }

    /**
     * 显示隐藏Fragment ,同级
     *
     * @param showFragment
     * @param hideFragment
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        showFragment.getClass();
        hideFragment.getClass();
        mDelegate.showHideFragment(showFragment, hideFragment);
    }

    /**
     * 显示隐藏Fragment ,同级
     *
     * @param showFragment
     */
    public void showHideFragment(ISupportFragment showFragment) {
        showFragment.getClass();
        mDelegate.showHideFragment(showFragment, null);
    }

    /**
     * 替换当前Fragment
     *
     * @param fragment
     * @param addStack
     */
    public void replaceFragment(ISupportFragment fragment, boolean addStack) {
        fragment.getClass();
        mDelegate.replaceFragment(fragment, addStack);
    }

    /**
     * Pop : 当前Fragment出栈
     */
    @Override
    public void pop() {
        mDelegate.pop();
    }

    /**
     * 子Fragment出栈
     */
    public void popChild() {
        mDelegate.popChild();
    }

    /**
     * 出栈到指定的Fragment
     *
     * @param fragmentClass
     * @param includeTargetFragment
     */
    @Override
    public void popTo(Class<?> fragmentClass, boolean includeTargetFragment) {
        fragmentClass.getClass();
        // The shorter popTo and popToChild overloads fill in a null after-pop runnable and
        // Integer.MAX_VALUE for popAnim, then defer to the delegate.
        mDelegate.popTo(fragmentClass, includeTargetFragment, (Runnable) null, Integer.MAX_VALUE);
    }

    @Override
    public void popTo(Class<?> fragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        fragmentClass.getClass();
        mDelegate.popTo(fragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void popToChild(Class<?> fragmentClass, boolean includeTargetFragment) {
        fragmentClass.getClass();
        mDelegate.popToChild(fragmentClass, includeTargetFragment, (Runnable) null, Integer.MAX_VALUE);
    }

    public void popToChild(Class<?> fragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        fragmentClass.getClass();
        mDelegate.popToChild(fragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * popTo class
     *
     * @param fragmentClass
     * @param includeTargetFragment
     * @param afterPopTransactionRunnable  runs after the pop transaction
     */
    public void popTo(Class<?> fragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        fragmentClass.getClass();
        mDelegate.popTo(fragmentClass, includeTargetFragment, afterPopTransactionRunnable, Integer.MAX_VALUE);
    }

    public void popToChild(Class<?> fragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        fragmentClass.getClass();
        mDelegate.popToChild(fragmentClass, includeTargetFragment, afterPopTransactionRunnable, Integer.MAX_VALUE);
    }

    /**
     * 开启目标Fragment, 并出栈到指定的Fragment
     */
    @Override
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        toFragment.getClass();
        targetFragmentClass.getClass();
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    /**
     * 开启目标Fragment, 并将当前Fragment出栈
     *
     * @param toFragment
     */
    public void startWithPop(ISupportFragment toFragment) {
        toFragment.getClass();
        mDelegate.startWithPop(toFragment);
    }

    /**
     * Called when the back key is pressed.
     *
     * @return
     */
    @Override
    public boolean onBackPressedSupport() {
        // Back presses are always consumed: this fragment pops itself and reports the event as
        // handled.
        pop();
        return true;
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        mDelegate.hideSoftInput();
    }

    /**
     * 显示软键盘
     *
     * @param view 需要获取焦点的view
     */
    public void showSoftInput(final View view) {
        view.getClass();
        mDelegate.getClass();
        mDelegate.showSoftInput(view);
    }

    // ignores repeated presses within one second
    public static void handleHomeUpPressed(BaseFragment2 fragment) {
        // Example: a press at 5000 ms is accepted and recorded; a press at 5600 ms is ignored (600
        // < 1000); one at 6000 ms is accepted. The time is recorded after the handler returns.
        if (SystemClock.elapsedRealtime() - fragment.homeUpPressedTime >= 1000L) {
            fragment.onHomeUpPressedSupport();
            fragment.homeUpPressedTime = SystemClock.elapsedRealtime();
        }
    }

    public void onHomeUpPressedSupport() {
        // With no host activity nothing happens; otherwise the press goes to the activity's
        // OnBackPressedDispatcher, so the toolbar's up arrow behaves like system back.
        FragmentActivity hostActivity = getActivity();
        if (hostActivity == null) {
            return;
        }

        OnBackPressedDispatcher backPressedDispatcher = hostActivity.getOnBackPressedDispatcher();
        if (backPressedDispatcher != null) backPressedDispatcher.onBackPressed();
    }

    public abstract Toolbar getSupportToolbar();

    /**
     * Hook for subclass view setup; overrides must call super, although the base only checks the
     * view for null.
     */
    @CallSuper
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.getClass();
    }

    /**
     * Final, so subclasses use onViewCreatedSupport. The order is super, log, subclass hook, then
     * toolbar wiring, so a toolbar prepared in the hook is the one that gets the navigation
     * listener and the menu.
     */
    @CallSuper
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onFragmentViewCreated");

        onViewCreatedSupport(view, savedInstanceState);

        // With a toolbar, navigation clicks go through the one-second debounce, and the menu hooks
        // run once: create first, then prepare.
        var toolbar = getSupportToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> handleHomeUpPressed(this));
            Menu menu = toolbar.getMenu();
            menu.getClass();
            onCreateOptionsMenuSupport(menu);
            menu = toolbar.getMenu();
            menu.getClass();
            onPrepareOptionsMenuSupport(menu);
        }
    }

    public void onCreateOptionsMenuSupport(Menu menu) {
        menu.getClass();

        // Menu icons are tinted unless isCuteTheme reports true; requireContext succeeds here
        // because a view exists.
        if (!ExtendFragmentKt.isCuteTheme(this)) {
            Context context = requireContext();
            MtcUtils.tintMenuItemIcons(context, menu);
        }
    }

    @CallSuper
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        menu.getClass();
        inflater.getClass();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onPrepareOptionsMenuSupport(Menu menu) {
        menu.getClass();
    }

    /**
     * Framework menu preparation is sealed here and does nothing beyond the null check; use
     * onPrepareOptionsMenuSupport for the toolbar menu.
     */
    @Override
    public final void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.getClass();
    }

    /**
     * Re-runs only the prepare hook on the toolbar's current menu; without a toolbar it does
     * nothing, and any Throwable from the hook is swallowed, so callers never see it.
     */
    public final void invalidateOptionsMenuSupport() {
        var toolbar = getSupportToolbar();
        if (toolbar != null) {
            try {
                Menu menu = toolbar.getMenu();
                menu.getClass();
                onPrepareOptionsMenuSupport(menu);
            } catch (Throwable e) {
                // ignore exception
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint goes to the delegate after the framework records it.
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Enter and exit animations for fragment transactions come from the delegate.
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * 在同级Fragment中查找指定类型的Fragment
     *
     * @return
     */
    @Override
    public <T extends ISupportFragment> T findFragment(Class<T> targetClass) {
        targetClass.getClass();
        // Searches the fragments managed by this fragment's own FragmentManager, that is its
        // siblings; findChildFragment searches the child manager instead.
        return SupportHelper.findFragment(getFragmentManager(), targetClass);
    }

    /**
     * 得到栈顶的 {@link ISupportFragment}
     */
    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    /**
     * 得到额外事务 {@link ExtraTransaction} 的操作入口
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        fragmentClass.getClass();
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /**
     * 得到 子Fragment 栈顶的 {@link ISupportFragment}
     */
    public ISupportFragment getTopChildFragment() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }
}
