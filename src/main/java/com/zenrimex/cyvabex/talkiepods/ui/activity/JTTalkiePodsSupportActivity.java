package com.zenrimex.cyvabex.talkiepods.ui.activity;

import android.os.Bundle;

import com.cyvabex.R;
import com.cyvabex.databinding.LayoutSingleFragmentBinding;
import com.zenrimex.cyvabex.base.BaseSupportActivity;

import unnamed.TalkiePodsListSupportFragment;

/**
 * The talkie pods screens' host: the pods list is its root, and the connect and details screens
 * open on top of it (they share the activity's talkie pods state).
 */
public final class JTTalkiePodsSupportActivity extends BaseSupportActivity<LayoutSingleFragmentBinding> {

    /** The stability flag that callers read from this class; it holds no Compose state. */
    public static final int $stable = 0;

    @Override
    public String getPageName() {
        return "JTTalkiePodsSupportActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public String getTrackFrom() {
        return "";
    }

    @Override
    public void initRootFragment(Bundle savedInstanceState) {
        // After a recreation the restored list is reused.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fragment_container, new TalkiePodsListSupportFragment());
        }
    }
}
