package unnamed;

import android.view.View;

/**
 * The new-feature guide's buttons. Kind 0 is cancel (tracked under trackParams' index 3, result
 * false), kind 1 confirm (index 2, result true); both then dismiss the dialog.
 */
public final class NewFeatureGuideClickListener implements View.OnClickListener {
    public final NewFeatureGuideDialogFragment fragment;
    public final int kind;

    public NewFeatureGuideClickListener(NewFeatureGuideDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        boolean confirmed = kind == 1;
        if (fragment.trackParams != null) {
            fragment.trackAction((String) fragment.trackParams.get(confirmed ? 2 : 3), fragment.trackParams);
        }
        if (fragment.resultCallback != null) {
            fragment.resultCallback.setResult(confirmed);
        }
        fragment.dismiss();
    }
}
