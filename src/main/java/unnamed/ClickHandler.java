package unnamed;

import android.media.AudioManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter.JTPickRingtoneAdapter;
import com.zenrimex.cyvabex.ui.signup.JTSignUpAgeRangeNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.JTAccountAgeRangeNavFragment;

import io.reactivex.functions.Consumer;

/**
 * Tap handler of a host screen, by kind. For the sign-up age-range page, kinds 1 to 4 are its four
 * options, each saving its own self-declared range (the first one, up to 12, gets the under-13
 * dialog); the account's age-range page has the same four rows. For PickRingtoneFragment, kind 2
 * is a ringtone row's tap and kind 3 hands the save dialog's answer to its callback.
 */
public final class ClickHandler implements Consumer<Object>, BaseQuickAdapter.OnItemClickListener {

    public final Object host;
    public final int kind;

    public ClickHandler(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        if (host instanceof JTSignUpAgeRangeNavFragment || host instanceof JTAccountAgeRangeNavFragment) {
            switch (kind) {
                case 1:
                    saveAgeRange(0, 12);
                    break;
                case 2:
                    saveAgeRange(13, 15);
                    break;
                case 3:
                    saveAgeRange(16, 17);
                    break;
                case 4:
                    saveAgeRange(18, Integer.MAX_VALUE);
                    break;
                default:
                    break;
            }
        } else if (host instanceof FragmentCallback && kind == 3) {
            ((FragmentCallback) host).invoke(item);
        }
    }

    private void saveAgeRange(int lower, int upper) {
        if (host instanceof JTAccountAgeRangeNavFragment) {
            ((JTAccountAgeRangeNavFragment) host).saveAgeRange(lower, upper);
        } else {
            ((JTSignUpAgeRangeNavFragment) host).saveAgeRange(lower, upper);
        }
    }

    /** Selects the tapped ringtone, plays it once and updates Done. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (host instanceof PickRingtoneFragment && kind == 2) {
            PickRingtoneFragment fragment = (PickRingtoneFragment) host;
            RORingtone ringtone = (RORingtone) adapter.getItem(position);
            PickRingtoneViewModel viewModel = fragment.getViewModel();
            viewModel.selectedRingtone = ringtone;
            ((JTPickRingtoneAdapter) adapter).selectedRingtone = ringtone;
            adapter.notifyDataSetChanged();
            int stream = viewModel.ringtoneType == 1 ? AudioManager.STREAM_NOTIFICATION : AudioManager.STREAM_RING;
            fragment.ringtonePlayer.play(fragment.requireContext(), ringtone.getUriString(), false, stream);
            fragment.invalidateOptionsMenuSupport();
        }
    }
}
