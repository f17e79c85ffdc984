/*
 * Bottom sheet that shows an invite for the Person passed under arg_person. It tracks a page view
 * when its view is created, and a cancel event on dismiss unless trackCancel has been cleared.
 * Cancel and avatar clicks go to InviteInfoClickListener with kinds 0 and 1, and the add button
 * goes to ActionClickListener3 together with the binding.
 */
package unnamed;

import com.cyvabex.databinding.FragmentInviteInfoBinding;
import androidx.databinding.DataBindingUtil;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import java.util.Objects;

public final class InviteInfoDialog extends BaseBottomSheetFragment {

    /**
     * Starts true, and while it stays true every dismissal, however it happens, is reported as a
     * cancel.
     */
    public boolean trackCancel = true;

    public Person person;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_invite_info;
    }

    @Override
    public final String getTrackFrom() {
        return "inviteInfo";
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (trackCancel) {
            Analytics.trackEvent("newSignupInviteSignup_action", "action", "cancel");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackEvent("newSignupInviteSignup_page");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, a missing arg_person throws NullPointerException; when there
            // are no arguments, person keeps whatever value it already had.
            person = (Person) Objects.requireNonNull(androidx.core.os.BundleCompat.getParcelable(bundle, "arg_person", Person.class));
        }

        FragmentInviteInfoBinding binding = (FragmentInviteInfoBinding) DataBindingUtil.getBinding(view);
        // Listeners are attached only when the view carries a data binding, so without one the
        // sheet shows nothing bound and ignores clicks.
        if (binding != null) {
            binding.setPersonInvite(person);

            binding.tvCancel.setOnClickListener(new InviteInfoClickListener(this, 0));
            binding.plbAdd.setOnClickListener(new ActionClickListener3(2, this, binding));

            binding.avatarView.setOnClickListener(new InviteInfoClickListener(this, 1));
        }
    }
}
