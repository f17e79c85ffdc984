/*
 * Base for call screens that carries a JTCall through the fragment arguments and the saved state
 * under the key "extra_call_item". onCreate reads the arguments before super.onCreate and passes
 * any non-null call to onGetJTCall. onSaveInstanceState writes back whatever getJTCall returns.
 * Subclasses supply the log tag and override the two hooks; by default the hook does nothing and
 * getJTCall returns null, so null is saved.
 */
package com.zenrimex.cyvabex.call;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.utils.LogUtils;

public abstract class BaseCallFragment extends BaseFragment {

    /**
     * Logs and returns without calling onGetJTCall when the bundle or its "extra_call_item" entry
     * is missing, so the hook only ever receives a non-null call.
     */
    public final void getBundleCallData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            LogUtils.e(getLogTag(), hashCode() + " getBundleCallData fail, bundle is null, " + this);
            return;
        }
        JTCall jtCall = savedInstanceState.getParcelable("extra_call_item");

        if (jtCall == null) {
            LogUtils.e(getLogTag(), hashCode() + " getBundleCallData fail, jtCall is null, " + this);
            return;
        }

        onGetJTCall(jtCall);
    }

    public void onGetJTCall(JTCall jtCall) {

    }

    public JTCall getJTCall() {
        return null;
    }


    public abstract String getLogTag();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments bundle, not the saved state, so the call reaches onGetJTCall before
        // the base onCreate runs.
        getBundleCallData(getArguments());
        super.onCreate(savedInstanceState);
        LogUtils.d(getLogTag(), hashCode() + " onCreate");
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(getLogTag(), hashCode() + " onViewCreated");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads from the arguments.
        outState.putParcelable("extra_call_item", getJTCall());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(getLogTag(), hashCode() + " onDestroyView");
    }

    /**
     * 设置为横屏全屏
     */
    public void setLandscapeFullScreen() {
        // Does nothing unless the host activity is a CallActivity.
        if (getActivity() instanceof CallActivity) {
            ((CallActivity) getActivity()).showFullScreen(false);
        }
    }
    

    @Override
    public String getTrackFrom() {
        return "call";
    }
}
