/*
 * A base fragment that reads a tracking path from its arguments in onCreate, returns it through
 * getTrackFromPath, and adds it as the "arg_from_path" extra to each Intent passed to
 * startActivity or startActivityForResult. It inflates the layout given by getLayoutId when that
 * is non-zero, tints the options-menu icons, and sizes its view as a dialog window when
 * isDialogTheme returns true. finish and setResult forward to the host activity and do nothing
 * while the fragment is detached.
 */
package unnamed;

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

import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.ui.MtcUtils;

public abstract class BaseFragment extends RxFragment implements PagePathTracker {

    protected String trackFromPath;

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // trackFromPath stays null until this runs, so getTrackFromPath or a started Intent before
        // onCreate carries null.
        trackFromPath = com.zenrimex.cyvabex.utils.TrackerUtilsKt.getTrackFromPath(getArguments(), this);
    }

    @Override
    public String getTrackFromPath() {
        return trackFromPath;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // super is not called here, so a subclass override that skips super loses the icon tint.
        MtcUtils.tintMenuItemIcons(getContext(), menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With 0, the superclass inflates the layout id passed to the int constructor, or returns
        // null if none was given.
        if (getLayoutId() != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // isDialogTheme is false unless a subclass overrides it, so by default the width is left
        // alone.
        if (isDialogTheme()) {
            ViewUtils.setDialogWindowWidth(view);
        }
    }

    @Deprecated
    public boolean isDialogTheme() {
        return false;
    }

    @Deprecated
    public void finish() {
        Activity activity = getActivity();
        // getActivity is null while detached, and the call is then silently dropped.
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    @Deprecated
    public void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(resultCode, data);
    }

    public void startActivity(Intent intent) {
        // putExtra changes the caller's Intent in place and returns it, and the overload with a
        // Bundle is used, so this method is not re-entered.
        startActivity(intent.putExtra("arg_from_path", getTrackFromPath()), null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The three-argument overload is called so this override does not call itself.
        startActivityForResult(intent.putExtra("arg_from_path", getTrackFromPath()), requestCode, null);
    }

}
