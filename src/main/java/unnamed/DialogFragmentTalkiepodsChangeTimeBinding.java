package unnamed;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

/**
 * Binding of dialog_fragment_talkiepods_change_time (ChangeTimeDialogFragment's sheet): the title,
 * the hour and minute pickers, the Done button and the loading view shown while the change is sent.
 * The layout has no variables.
 */
public class DialogFragmentTalkiepodsChangeTimeBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final NumberPicker npHour;
    public final NumberPicker npMinute;
    public final ProgressLoadingButton btDone;
    public final ContentLoadingProgressBar loadingView;

    public DialogFragmentTalkiepodsChangeTimeBinding(View root) {
        super(null, root, 0);
        tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        npHour = (NumberPicker) root.findViewById(R.id.npHour);
        npMinute = (NumberPicker) root.findViewById(R.id.npMinute);
        btDone = (ProgressLoadingButton) root.findViewById(R.id.btDone);
        loadingView = (ContentLoadingProgressBar) root.findViewById(R.id.loadingView);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
