package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

/**
 * Binding of fragment_support_kids_live_location_guide (LiveLocationGuideFragment): the toolbar,
 * the description block and the guide illustrations (both hidden below Android 10), the first
 * guide step's text and the first two steps' images (the views tagged binding_3, binding_4 and
 * binding_6), and the start button (tv_continue). It has no variables.
 */
public class FragmentSupportKidsLiveLocationGuideBinding extends ViewDataBinding {

    public final MaterialToolbar toolbar;
    public final View descriptionGroup;
    public final View illustrationGroup;
    public final AppCompatTextView guideDescription;
    public final AppCompatImageView firstGuideImage;
    public final AppCompatImageView secondGuideImage;
    public final AppCompatTextView startButton;

    public long dirtyFlags = -1L;

    public FragmentSupportKidsLiveLocationGuideBinding(View root) {
        super(null, root, 0);
        toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
        descriptionGroup = root.findViewById(R.id.cl_desc_container);
        illustrationGroup = root.findViewById(R.id.clGuideContainer);
        guideDescription = (AppCompatTextView) root.findViewWithTag("binding_3");
        firstGuideImage = (AppCompatImageView) root.findViewWithTag("binding_4");
        secondGuideImage = (AppCompatImageView) root.findViewWithTag("binding_6");
        startButton = (AppCompatTextView) root.findViewById(R.id.tv_continue);
        root.setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
