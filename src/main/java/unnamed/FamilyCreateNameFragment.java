/*
 * Runs the step where the user names a new family. A tap on the create button trims the typed name
 * and, if the name is valid, sends a "family" group creation request through MtcGroupManager.
 * While the request runs, the button shows its loading state. The result is handled on the main
 * thread for as long as the fragment's lifecycle lasts; success ends the activity, and failure
 * leaves the screen open so the user can try again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Name step of creating another family: creates the family group under the typed name; on
 * success the activity ends with RESULT_OK (what its launcher, JTFamilyUtils, waits for).
 */
public final class FamilyCreateNameFragment extends BaseSupportFragment {

    public FamilyCreateNameFragment() {
        super(R.layout.fragment_support_family_set_family_name);
    }

    @Override
    public final String getClassName() {
        return "FamilyCreateNameFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return true;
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
        EditText nameEdit = (EditText) view.findViewById(R.id.et_family_name);
        ProgressLoadingButton createButton = (ProgressLoadingButton) view.findViewById(R.id.btn_create_family);
        createButton.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            // Nothing happens for a name that is empty after trimming (for example "   " becomes
            // ""), or for a tap while a request is still loading, so only one request runs at a
            // time.
            if (name.isEmpty() || createButton.isLoading()) {
                return;
            }
            createButton.startLoading();
            MtcGroupManager.createNewGroup(requireContext(), name, "family", null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(group -> {
                        ToastUtils.show(R.string.Family_created);
                        Activity activity = requireActivity();
                        // The result is set before finish so the launching screen receives
                        // RESULT_OK when this activity closes.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }, error -> {
                        // Stopping the loading lets the isLoading check pass again, so the same
                        // name can be retried.
                        createButton.stopLoading();
                        ToastUtils.show(R.string.create_family_failed_title);
                    });
        });
    }
}
