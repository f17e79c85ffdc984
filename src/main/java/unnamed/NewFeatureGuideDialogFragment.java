/*
 * Shows a bottom-sheet feature guide whose title, texts, image and colors all come from its
 * argument bundle, and reports analytics events around it. onCreate sends an opening event built
 * from "arg_track_params". trackAction sends later events with an "action" pair appended and
 * clears autoTrackClose. Because of that, a dismiss that follows a tracked action skips the
 * "blankClose" event. Button clicks go to NewFeatureGuideClickListener with codes 0 and 1.
 * resultCallback, when set, gets setResult(false) on cancel and onComplete on dismiss.
 */
package unnamed;


import com.cyvabex.databinding.FragmentNewFeatureGuideBinding;
import androidx.databinding.DataBindingUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

public final class NewFeatureGuideDialogFragment extends BaseBottomSheetFragment {

    /**
     * Null when the arguments carry no list; the opening, back and blank-close events are then not
     * sent.
     */
    public ArrayList trackParams;
    public DialogResult resultCallback;
    /**
     * Starts true, so a plain dismiss is reported unless trackAction ran before it.
     */
    public boolean autoTrackClose = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // getStringArrayList gives null for a missing key, as does a missing arguments bundle.
        List params = args != null ? args.getStringArrayList("arg_track_params") : null;
        trackParams = (ArrayList) params;
        if (params != null) {
            String eventName = (String) trackParams.get(0);
            // With six entries, only entries 4 and 5 are sent as properties; with four or fewer,
            // the whole list, entry 0 included, is sent.
            if (trackParams.size() > 4)
                params = trackParams.subList(4, trackParams.size());
            Analytics.track(eventName, (String[]) params.toArray(new String[0]));
        }
    }

    public final void trackAction(String action, ArrayList params) {
        List trackList = new ArrayList(params);
        autoTrackClose = false;
        // Here the event name is taken from index 1; the properties are entries from index 4 on
        // when there are more than four, otherwise the whole list.
        String eventName = (String) params.get(1);
        if (params.size() > 4) trackList = new ArrayList(params.subList(4, params.size()));
        // A copy, so these pairs are not appended to params (the arguments' list) itself.
        trackList.add("action");
        trackList.add(action);
        Analytics.track(eventName, (String[]) trackList.toArray(new String[0]));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = requireView();
        FragmentNewFeatureGuideBinding binding = (FragmentNewFeatureGuideBinding) DataBindingUtil.bind(view);
        // With no binding, no view is filled and no click listener is set.
        if (binding != null) {
            AppCompatImageView image = binding.ivImage;
            TextView description = binding.tvDescription;
            TextView title = binding.tvTitle;
            TextView summary = binding.tvSummary;
            TextView tip = binding.tvTip;
            TextView cancelButton = binding.tvCancel;
            ProgressLoadingButton confirmButton = binding.tvOk;
            // One listener class serves both buttons; the second argument (0 cancel, 1 confirm)
            // tells them apart.
            cancelButton.setOnClickListener(new unnamed.NewFeatureGuideClickListener(this, 0));
            confirmButton.setOnClickListener(new unnamed.NewFeatureGuideClickListener(this, 1));
            Bundle data = requireArguments();

            String titleText = data.getString("arg_title");
            title.setText(titleText);

            String summaryText = data.getString("arg_summary");
            // Each optional view is shown only when its argument is present; otherwise it keeps
            // the visibility given in the layout.
            if (summaryText != null) {
                summary.setVisibility(View.VISIBLE);
                summary.setText(summaryText);
            }

            String descriptionText = data.getString("arg_description");
            if (descriptionText != null) {
                description.setVisibility(View.VISIBLE);
                description.setText(descriptionText);
            }

            // getCharSequence keeps any spans in the tip; the movement method set below lets them
            // respond to touches.
            CharSequence tipText = data.getCharSequence("arg_tip");
            if (tipText != null) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(tipText);
                tip.setMovementMethod(com.zenrimex.cyvabex.fix.FixLinkMovementMethod.getInstance());
            }

            String confirmText = data.getString("arg_confirm_text");
            if (confirmText != null) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(confirmText);
            }

            String cancelText = data.getString("arg_cancel_text");
            if (cancelText != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(cancelText);
            }

            // -1 is the "not given" value for the image and both colors, so no default is applied
            // when a key is absent.
            int imageResId = data.getInt("arg_img_res_id", -1);
            if (imageResId != -1) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(imageResId);
            }

            int bgColor = data.getInt("arg_bg_color", -1);
            if (bgColor != -1) {
                binding.viewDialogRootView.setCardBackgroundColor(bgColor);
            }

            int btnColor = data.getInt("arg_btn_color", -1);
            if (btnColor != -1) {
                ProHelper.getInstance().drawFillRoundButton(requireContext(), confirmButton, btnColor);
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (trackParams != null) {
            // trackAction clears autoTrackClose here, so the dismiss that follows a cancel sends
            // no extra "blankClose" event.
            trackAction("androidBack", trackParams);
        }

        if (resultCallback != null)
            resultCallback.setResult(false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (autoTrackClose)
            if (trackParams != null) trackAction("blankClose", trackParams);

        if (resultCallback != null) {
            // On a cancel, the callback gets setResult(false) in onCancel and then onComplete
            // here.
            resultCallback.onComplete();
        }
    }

    @Override
    public final String getTrackFrom() {
        return "newFeatureGuide";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_feature_guide;
    }
}
