package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;

/**
 * A settings page of a navigation graph ({@link BasePreferenceNavFragment}) that builds its list in
 * setupPreferences and puts its own header, with its toolbar, in place of the base's toolbar
 * (setupHeader); its streams are bound to its lifecycle.
 */
public abstract class BaseSettingsNavFragment extends BasePreferenceNavFragment implements LifecycleProvider, TrackedPage {

    public Toolbar toolbar;

    public final LifecycleProvider lifecycle = this;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setupPreferences();
    }

    public abstract void setupPreferences();

    @Override
    public void setUpToolbarNav(View view) {
        setupHeader(view);
    }

    public void setupHeader(View headerView) {
    }

    public void onCreateMenu(Menu menu) {
        onCreateOptionsMenuNav(menu);
    }
}
