/*
 * Hosts a single RecollectionPagerFragment. The "uri" and "index" extras from
 * openRecollectionGroup become that fragment's arguments. enterAnimationDone turns true once the
 * window's enter animation has finished.
 */
package com.zenrimex.cyvabex;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseActivity;
import androidx.fragment.app.FragmentManager;

public class RecollectionPagerActivity extends BaseActivity {

    public static final int DEFAULT_LEVEL = 0;

    /**
     * Stays false until onEnterAnimationComplete runs; it is public so other code can check it.
     */
    public boolean enterAnimationDone;

    /** Opens the pager on the recollection group at uri, at item position (extras "uri", "index"). */
    public static void openRecollectionGroup(android.content.Context context, String uri, int position) {
        android.content.Intent intent = new android.content.Intent(context, RecollectionPagerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("uri", uri);
        extras.putInt("index", position);
        intent.putExtras(extras);
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    public final String getLogTag() {
        return "RecollectionPagerActivity";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the existing
        // pager fragment.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle args = getIntent().getExtras();

            Fragment fragment = new RecollectionPagerFragment();
            // The extras are set as arguments as they are, even when null.
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.content, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Set after the superclass call and never reset within this class.
        enterAnimationDone = true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_single_fragment_no_toolbar;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionPager";
    }
}
