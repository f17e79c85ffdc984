package com.zenrimex.cyvabex.call.abnormal;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The screen shown when a call could not go through: it offers one follow-up action.
 */
public interface ICallAbnormalView {
    Context getContext();

    FragmentActivity requireActivity();

    /** Shows the follow-up button with its icon and text; callPhone tells whether the phone can call. */
    void onShowButtonView(boolean callPhone, int icon, int text);

    void callPhone(String phone);

    void onExit();
}
