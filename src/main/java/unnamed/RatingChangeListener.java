package unnamed;

import android.view.View;
import android.widget.RatingBar;

import com.cyvabex.databinding.FragmentRatingBottomSheetBinding;
import com.zenrimex.cyvabex.model.RatingManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The rating sheet's star listener. A call rating (readOnly) shows its problem tags and the submit
 * button for 1 to 3 stars, where they say what went wrong, and hides them again for 4 or 5. Other
 * ratings follow the app rating sheet: 3 stars close the sheet after 3 s (RateFeedbackHandler kind
 * 0 takes the timer's tick), 4 or 5 stars go to the store rating and close the sheet when it opens.
 * Every change first cancels a pending close.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingBottomSheetFragment fragment;

    public RatingChangeListener(RatingBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Disposable pending = fragment.getRatingJob();
        if (pending != null) {
            pending.dispose();
            fragment.setRatingJob(null);
        }
        if (fragment.getReadOnly()) {
            int visibility = rating > 0f && rating < 4f ? View.VISIBLE : View.INVISIBLE;
            FragmentRatingBottomSheetBinding binding = fragment.getBinding();
            binding.tagGroup.setVisibility(visibility);
            binding.divider.setVisibility(visibility);
            binding.tagContainer.setVisibility(visibility);
            binding.submitButton.setVisibility(visibility);
            return;
        }
        if (rating == 3f) {
            RateFeedbackHandler close = new RateFeedbackHandler(fragment, 0);
            fragment.setRatingJob(Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(close::invoke));
        } else if (rating >= 4f && RatingManager.goRateAFive(fragment.getContext(), "rate_dialog")) {
            fragment.dismissSheet();
        }
    }
}
