package unnamed;

import androidx.annotation.NonNull;

import com.cyvabex.kids.android.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Small callbacks told apart by kind. Kind 18 names the ringtone screen's tabs: page 0 is the call
 * ringtones, page 1 the message tones.
 */
public final class IndexedLambda implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (kind != 18) {
            throw new IllegalStateException("IndexedLambda " + kind + " names no tabs");
        }
        tab.setText(position == 0 ? R.string.call_ringtone_title : R.string.im_ringtone_title);
    }
}
