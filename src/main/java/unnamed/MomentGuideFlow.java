package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * The moments' new-feature guide (KidsProHelper.showMomentGuide): a NewFeatureGuideDialogFragment
 * from the EditTextDialogBuilder it is given, whose fields KidsProHelper fills with the guide's
 * (host the FragmentManager, hint the description, defaultText the tip, maxLength the picture,
 * inputType the card's colour); emits true once the kid confirms it, false on Cancel or Back.
 */
public final class MomentGuideFlow {

    /** The value the guide's stream starts from. */
    public static final Object START = Boolean.TRUE;

    private final EditTextDialogBuilder builder;

    public MomentGuideFlow(EditTextDialogBuilder builder) {
        this.builder = builder;
    }

    public Observable<Boolean> start() {
        Bundle args = new Bundle();
        args.putString("arg_title", builder.title);
        args.putString("arg_description", builder.hint);
        args.putCharSequence("arg_tip", builder.defaultText);
        args.putInt("arg_img_res_id", builder.maxLength);
        args.putInt("arg_bg_color", builder.inputType);
        args.putString("arg_confirm_text", builder.confirmText);
        args.putString("arg_cancel_text", builder.cancelText);
        args.putStringArrayList("arg_track_params", new ArrayList<>(builder.eventParams));
        NewFeatureGuideDialogFragment guide = new NewFeatureGuideDialogFragment();
        guide.setArguments(args);
        guide.resultCallback = new DialogResult();
        guide.show((FragmentManager) builder.host, builder.requestTag);
        return guide.resultCallback.map(confirmed -> (Boolean) confirmed);
    }
}
