/*
 * Hosts a single RecollectionListFragment. The "uri" and "default_name" extras set by openItemList
 * are handed to that fragment unchanged as its arguments.
 */
package com.zenrimex.cyvabex;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.RecollectionListFragment;
import androidx.fragment.app.FragmentManager;

public class RecollectionListActivity extends BaseActivity {

    public static final int DEFAULT_LEVEL = 0;

    /** Opens the item list of the recollection at uri, titled defaultName (extras "uri", "default_name"). */
    public static void openItemList(android.content.Context context, String uri, String defaultName) {
        android.content.Intent intent = new android.content.Intent(context, RecollectionListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("uri", uri);
        extras.putString("default_name", defaultName);
        intent.putExtras(extras);
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    public final String getLogTag() {
        return "RecollectionListActivity";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle args = getIntent().getExtras();
            Fragment fragment = new RecollectionListFragment();
            // Without extras, the fragment is left without arguments.
            if (args != null) {
                fragment.setArguments(args);
            }
            fragmentTransaction.replace(R.id.content, fragment, null);
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionList";
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }
}
