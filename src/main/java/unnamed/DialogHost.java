package unnamed;

import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom-sheet dialog of BaseBottomSheetFragment: a material BottomSheetDialog whose back press
 * goes through an OnBackPressedDispatcher, so a fragment can register a lifecycle-bound callback;
 * with no enabled callback the dialog handles back as usual.
 */
public class DialogHost extends BottomSheetDialog {

    public final OnBackPressedDispatcher backPressedDispatcher = new OnBackPressedDispatcher(() -> DialogHost.super.onBackPressed());

    public DialogHost(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
    }
}
