package com.zenrimex.cyvabex.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.R;

/**
 * Hosts GroupJoinPreviewFragment, the preview of a group that a chat message shares or invites to
 * (the call-log entry that carries the group travels in the intent).
 */
public class GroupJoinPreviewActivity extends BaseActivity {

    private static final String EXTRA_CALL_LOG = "extra_call_log";

    public static void launch(Context context, CallLog callLog) {
        Intent intent = new Intent(context, GroupJoinPreviewActivity.class);
        intent.putExtra(EXTRA_CALL_LOG, callLog);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment_no_toolbar;
    }

    @Override
    public String getTrackFrom() {
        return "groupJoinPreview";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // After recreation the fragment manager restores the preview itself.
        if (savedInstanceState == null) {
            CallLog callLog = getIntent().getParcelableExtra(EXTRA_CALL_LOG);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, GroupJoinPreviewFragment.getInstance(callLog))
                    .commitAllowingStateLoss();
        }
    }
}
