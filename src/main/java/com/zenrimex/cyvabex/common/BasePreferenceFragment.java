package com.zenrimex.cyvabex.common;

import android.os.Bundle;

import com.trello.rxlifecycle3.components.preference.RxPreferenceFragmentCompat;

/**
 * Base for the settings screens' preference lists, with RxLifecycle's fragment events. A screen
 * builds its list either in onCreatePreferences or in setupPreferences, which onCreatePreferences
 * calls when it is not overridden.
 */
public abstract class BasePreferenceFragment extends RxPreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setupPreferences();
    }

    public void setupPreferences() {
    }
}
