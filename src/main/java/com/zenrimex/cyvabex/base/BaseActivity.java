package com.zenrimex.cyvabex.base;

import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens. onCreate first asks onPreCreate whether the screen goes on (a screen
 * that finishes itself there returns false), then initView sets the content view of getLayoutId;
 * subclasses set up their views after calling it (with data binding, BaseActivityKt inflates the
 * binding instead). It is a BaseActionBarActivity, the app's activity base (the theme manager's theme,
 * the tracking path, RxAppCompatActivity's bindUntilEvent), so a web page's app links open from it
 * (SuperJsWebView.supportUrl); its lifecycle is also published to lifecycleSubject.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends BaseActionBarActivity {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * The path of screens that led here, as a screen's result reports it.
     */
    public String fromPath;
    /** The call screen hides its header (full-screen video): the small video then ignores the header. */
    public boolean isHeaderHidden;

    /**
     * Started screens of this app; none means the app is in the background.
     */
    private static int sStarted;
    private boolean stopped;
    private boolean backToForeground;

    public static void openActivity(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void openActivityForResult(Activity activity, Class<? extends Activity> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    /**
     * Starts the screen; a context that is no activity starts it in a new task.
     */
    public static void launch(Context context, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result delivered to the fragment.
     */
    public static void launch(Fragment fragment, Class<? extends Activity> target, int requestCode) {
        launch(fragment, new Intent(fragment.requireContext(), target), requestCode);
    }

    public static void launch(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    /** A debug line in the system log under this screen's class name. */
    public void log(String message) {
        android.util.Log.d(getClassName(), message);
    }

    /**
     * The name this screen is tracked under.
     */
    public String getPageName() {
        return getClassName();
    }

    public int getLayoutId() {
        return 0;
    }

    public String getSubtitleText() {
        return getToolbarSubtitle();
    }

    /** The toolbar subtitle a screen class gives; null shows none. */
    protected String getToolbarSubtitle() {
        return null;
    }

    /** The key a screen hands on as the source of what it opens (a profile's "from"). */
    public String getPageKey() {
        return null;
    }

    public String getTrackFrom() {
        return getTrackingName();
    }

    /** The tracking source a screen class gives (getTrackFrom's answer, never null: "" names none). */
    public String getTrackingName() {
        return "";
    }

    /** The path of screens that led here (fromPath). */
    public String getTrackFromPath() {
        return fromPath;
    }

    public boolean useDataBinding() {
        return false;
    }

    public String getLogTag() {
        return getClassName();
    }

    /**
     * The orientation the screen asks for; unspecified leaves it to the manifest and the device.
     */
    public int getOrientation() {
        return getDefaultOrientation();
    }

    /** The orientation a screen class asks for by default (getOrientation's answer). */
    public int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * Whether the screen may be closed by swiping back; the media viewers turn it off (their pages
     * swipe themselves).
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Whether the screen keeps the profile's realm while it lives (subclasses that query it say so).
     */
    public boolean realmRequest() {
        return false;
    }

    /**
     * A screen shown as a dialog over the one below it.
     */
    public boolean isDialogStyle() {
        return false;
    }

    /**
     * The title shown in the action bar; null keeps the label.
     */
    public String getTitleStr() {
        return getTitleText();
    }

    protected String getTitleText() {
        return getToolbarTitle();
    }

    /** The toolbar title a screen class gives; null keeps the label. */
    protected String getToolbarTitle() {
        return null;
    }

    public boolean showsHomeAsUp() {
        return true;
    }

    protected boolean shouldShowToolbar() {
        return isToolbarVisible();
    }

    /** Whether a screen class shows the toolbar (shouldShowToolbar's answer). */
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * Runs at the end of onCreate, after initView set the content; subclasses set up there.
     */
    public void onDidCreate(Bundle savedInstanceState) {
        // The screen's title, which the bar follows: a later setTitle (a count loaded after)
        // shows in it too (a title set on the bar itself would stay). Set here, so that a screen
        // that reads its title from its intent before it calls up (WebViewActivity) has it.
        if (getSupportActionBar() != null && getTitleStr() != null) {
            setTitle(getTitleStr());
        }
    }

    /**
     * The content hook of the screens that build their content in code; runs with onDidCreate.
     */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    /**
     * Runs before the content view is set; false stops onCreate there.
     */
    public boolean onPreCreate(Bundle savedInstanceState) {
        return true;
    }

    public void initView(Bundle savedInstanceState) {
        if (!useDataBinding() && getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    public T inflateBinding() {
        T binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        return binding;
    }

    /**
     * Called when this screen starts again after the whole app was in the background.
     */
    public void onBackToForeground() {
    }

    /**
     * True while this start is the app's return from the background.
     */
    public boolean isBackToForeground() {
        return backToForeground;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's path ("arg_from_path") with this screen's trackFrom, as the other bases keep it;
        // a screen without a trackFrom keeps none.
        if (!getTrackFrom().isEmpty()) {
            fromPath = TrackerUtilsKt.getTrackFromPath(getIntent(), this);
        }
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(getOrientation());
        }
        if (!onPreCreate(savedInstanceState)) {
            return;
        }
        initView(savedInstanceState);
        // The theme has no bar of its own: the content's toolbar is the screen's action bar, which
        // shows its title and its menu.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!shouldShowToolbar()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(showsHomeAsUp());
        }
        onCreateContent(savedInstanceState);
        onDidCreate(savedInstanceState);
    }

    /** The bar's Up arrow (showsHomeAsUp) goes back as the Back key does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        backToForeground = stopped && sStarted == 0;
        super.onStart();
        sStarted++;
        stopped = false;
        lifecycleSubject.onNext(ActivityEvent.START);
        if (backToForeground) {
            onBackToForeground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
        sStarted--;
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
