/*
 * Shows and removes dialog fragments by tag, so that one tag maps to at most one showing dialog.
 */
package com.zenrimex.cyvabex.call.dialog.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

public abstract class DialogFragmentUtils {

    /**
     * Uses the class's full name as the tag, so repeated calls for the same class return the
     * existing dialog.
     */
    public static DialogFragment showDialogFragment(Context context, Class dialogFragmentClass, FragmentManager fragmentManager, Bundle bundle) {
        return showDialogFragment(context, dialogFragmentClass, fragmentManager, dialogFragmentClass.getName(), bundle);
    }

    public static DialogFragment showDialogFragment(Context context, Class dialogFragmentClass, FragmentManager fragmentManager, String tag, Bundle bundle) {
        // An existing fragment under the tag is returned as it is, and the given bundle is not
        // applied to it.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialogFragment != null) {
            return dialogFragment;
        }

        fragmentManager.beginTransaction()
                .addToBackStack(tag);

        // The instance is built through the manager's FragmentFactory with the context's class
        // loader, so any custom factory set on the manager builds it.
        FragmentFactory factory = fragmentManager.getFragmentFactory();
        Fragment fragment = factory.instantiate(context.getClassLoader(),
                dialogFragmentClass.getName());
        dialogFragment = (DialogFragment) fragment;

        if (bundle != null) {
            dialogFragment.setArguments(bundle);
        }

        dialogFragment.show(fragmentManager, tag);
        return dialogFragment;
    }

    public static void removeDialogFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A missing tag or a fragment that is not a dialog is ignored; commitAllowingStateLoss
        // lets the removal go ahead even after the host has saved its state.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
