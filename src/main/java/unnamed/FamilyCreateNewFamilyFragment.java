/*
 * Shows the first screen of the family creation flow, which has a single create button relabelled
 * with the create-family-group text. A tap pushes the name step, which does the actual group
 * creation and closes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.base.BaseSupportFragment;

/**
 * First step of creating another family (JTFamilyCreateNewFamilySupportActivity's root): the
 * create button moves on to the name step.
 */
public final class FamilyCreateNewFamilyFragment extends BaseSupportFragment {

    public FamilyCreateNewFamilyFragment() {
        super(R.layout.fragment_support_family_create_new_family);
    }

    @Override
    public final String getClassName() {
        return "FamilyCreateNewFamilyFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Button createButton = (Button) view.findViewById(R.id.btn_create_family);
        createButton.setText(R.string.create_family_group);
        // Each tap starts a new name fragment; only that step ends the activity, once the group
        // exists.
        createButton.setOnClickListener(v -> start(new FamilyCreateNameFragment()));
    }
}
