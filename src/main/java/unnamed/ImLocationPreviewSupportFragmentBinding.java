/*
 * A view binding that looks up each child of im_location_preview_support_fragment once. inflate
 * inflates the layout and passes the result to bind, which wraps it. The casts fail with
 * ClassCastException if a view has another type, and a missing id leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvabex.kids.android.R;

/**
 * View binding of im_location_preview_support_fragment (LocationPreviewFragment): the toolbar,
 * the side buttons with the my-location button, and the bottom sheet with the place's info card
 * (name, address) and its navigation button.
 */
public final class ImLocationPreviewSupportFragmentBinding implements ViewBinding {

    public final View root;
    public final MaterialToolbar toolbar;
    public final LinearLayout sideButtons;
    public final FloatingActionButton myLocation;
    public final View bottomSheet;
    public final View infoCard;
    public final TextView name;
    public final TextView address;
    public final FrameLayout navigation;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private ImLocationPreviewSupportFragmentBinding(View root) {
        this.root = root;
        toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
        sideButtons = (LinearLayout) root.findViewById(R.id.sideButtons);
        myLocation = (FloatingActionButton) root.findViewById(R.id.myLocation);
        // bottomSheet and infoCard stay plain View, so any view type is accepted for these ids.
        bottomSheet = root.findViewById(R.id.bottomSheet);
        infoCard = root.findViewById(R.id.infoCard);
        name = (TextView) root.findViewById(R.id.name);
        address = (TextView) root.findViewById(R.id.address);
        navigation = (FrameLayout) root.findViewById(R.id.navigation);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Accepts any view, with no check that it came from this layout.
     */
    public static ImLocationPreviewSupportFragmentBinding bind(View view) {
        return new ImLocationPreviewSupportFragmentBinding(view);
    }

    /**
     * The attach flag goes to LayoutInflater.inflate. When it is true and a parent is given,
     * inflate returns the parent, so ids are then looked up under the parent, and the parent
     * becomes the root.
     */
    public static ImLocationPreviewSupportFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.im_location_preview_support_fragment, parent, attach));
    }
}
