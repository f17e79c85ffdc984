/*
 * Shows the phone-number entry screen used to connect a phone during sign-up, reusing
 * BasePhoneNumberFragment for input and validation. It supplies a title, an empty hint and a track
 * source. It logs analytics events when the page is created, on each validation attempt and when
 * proceeding. proceed opens the verification dialog for the displayed number and subscribes to it.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvabex.kids.android.R;

import unnamed.Analytics;
import unnamed.BasePhoneNumberFragment;
import org.cyvabex.kotlin.stdlib.view.ViewKt;
import unnamed.DeferredSupplier;
import unnamed.ObjectProvider;

public final class SignUpBindPhoneNavFragment extends BasePhoneNumberFragment {
    public static final int parseId = 0;

    @Override
    public final String getClassName() {
        return "SignUpBindPhoneNavFragment";
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Connect_to_phone);
    }

    @Override
    public final String getHintText() {
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "bindPhone";
    }

    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        super.setupViews(view, savedInstanceState);
        // Runs after super.setupViews so the binding's container exists before the keyboard
        // insets are applied.
        LinearLayout container = getBinding().container;
        container.getClass();
        // Moves the container vertically instead of resizing it.
        ViewKt.applyVerticalTranslation(container);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackEvent("newPhone_page", "type", "phone", "from", "signup");
    }

    @Override
    public final void validateAndContinue() {
        Analytics.trackEvent("newPhone_action", "action", "ok", "type", "phone", "from", "signup");
        // The event is logged before the base validation, so every attempt is counted, including
        // invalid input.
        super.validateAndContinue();
    }

    @Override
    public final void proceed() {
        Analytics.trackEvent("newPhoneConfirm_page", "type", "phone", "from", "signup");
        // createVerifyDialog builds the dialog chain from the displayed number, and nothing runs
        // until subscribe is called.
        createVerifyDialog(getDisplayNumber(), null, new DeferredSupplier(this, 17), new ObjectProvider(8)).subscribe();
    }

}
