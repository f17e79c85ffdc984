/*
 * A single-fragment screen that shows ChatSupportFragment for one Person and is opened for a
 * result. Callers go through Companion.showForResult, which puts the person in the intent under
 * "arg_person" and launches from either a Fragment or an Activity, so the result returns to that
 * host. onCreateContent reads the person back from the extras and adds the fragment to the
 * container only when the fragment manager does not already hold one.
 */
package com.zenrimex.cyvabex.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import java.util.Objects;

import com.zenrimex.cyvabex.base.BaseActivity;
import androidx.core.os.BundleCompat;
import me.yokeyword.fragmentation.SupportHelper;

public final class ChatHistoryPickSupportActivity extends BaseActivity {

    public static final int DEFAULT_PICK_MODE = 0;

    /** Opens the picker from Kotlin-style callers (ChatHistoryPickSupportActivity.Companion). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the chat with the person for picking messages; the picked history comes back to
         * the host (an Activity or a Fragment) under requestCode.
         */
        public void showForResult(Object host, Person person, int requestCode) {
            // A Fragment host is checked first; any other host is cast to Activity, so a host of
            // another type fails with ClassCastException.
            if (host instanceof Fragment) {
                Fragment fragment = (Fragment) host;
                // Launching from the fragment delivers the result to that fragment's
                // onActivityResult. requireContext throws IllegalStateException if the fragment is
                // not attached.
                fragment.startActivityForResult(newIntent(fragment.requireContext(), person), requestCode);
            } else {
                Activity activity = (Activity) host;
                activity.startActivityForResult(newIntent(activity, person), requestCode);
            }
        }

        private static Intent newIntent(Context context, Person person) {
            // The key must match the one read in onCreateContent, and Person must be Parcelable
            // because it is read back with getParcelable.
            return new Intent(context, ChatHistoryPickSupportActivity.class).putExtra("arg_person", person);
        }
    }

    public ChatHistoryPickSupportActivity() {
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "im";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getPageName() {
        return "ChatHistoryPickSupportActivity";
    }

    @Override
    public final void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // After recreation the fragment manager restores the fragment it already had, so without
        // this check a second ChatSupportFragment would be added on top.
        if (SupportHelper.findFragment(getSupportFragmentManager(), ChatSupportFragment.class) == null) {
            // Missing extras or a missing person throw NullPointerException here, so the activity
            // must be started through an intent that carries the person, as newIntent builds.
            Person person = BundleCompat.getParcelable(Objects.requireNonNull(getIntent().getExtras()), "arg_person", Person.class);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ChatSupportFragment.getNewFragment(Objects.requireNonNull(person))).commit();
        }
    }
}
