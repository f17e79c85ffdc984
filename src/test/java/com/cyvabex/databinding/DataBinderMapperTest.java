package com.cyvabex.databinding;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.cyvabex.kids.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * DataBindingUtil finds the app's bindings through the module mappers: by layout id on inflate, by
 * the root's layout tag on bind; a mapped layout's root without its tag fails. A binding's
 * expressions follow the views' values on the next rebind.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void inflateReturnsTheLayoutsBindingWithItsViews() {
        FragmentNewFeatureGuideBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.fragment_new_feature_guide, null, false);

        assertTrue(binding instanceof FragmentNewFeatureGuideBindingImpl);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.tv_ok), binding.tvOk);
        assertSame(root.findViewById(R.id.tvDescription), binding.tvDescription);
        assertSame(root.findViewById(R.id.view_dialog_root_view), binding.viewDialogRootView);
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    @Test
    public void typedTextIsBoundToTheLoginButton() {
        FragmentNavCyvabexIdLoginBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.fragment_nav_cyvabex_id_login, null, false);
        ShadowLooper.idleMainLooper();
        assertFalse(binding.plbLogin.isEnabled());

        binding.etCyvaBexId.setText("ann");
        ShadowLooper.idleMainLooper();
        assertFalse(binding.plbLogin.isEnabled());

        binding.etPassword.setText("secret");
        ShadowLooper.idleMainLooper();
        assertTrue(binding.plbLogin.isEnabled());

        binding.etPassword.setText("  ");
        ShadowLooper.idleMainLooper();
        assertFalse(binding.plbLogin.isEnabled());
    }

    @Test
    public void bindFindsTheLayoutFromTheRootsTag() {
        View root = LayoutInflater.from(context).inflate(R.layout.moment_list_empty, null, false);

        MomentListEmptyBinding binding = DataBindingUtil.bind(root);

        assertTrue(binding instanceof MomentListEmptyBindingImpl);
        assertSame(root.findViewById(R.id.tvEmpty), binding.tvEmpty);
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void aMappedLayoutWhoseRootHasNoTagFails() {
        // fragment_rating_bottom_sheet is one of the mapper's layouts; this root carries no tag.
        assertThrows(RuntimeException.class, () -> new com.cyvabex.DataBinderMapperImpl().getDataBinder(
                null, new FrameLayout(context), R.layout.fragment_rating_bottom_sheet));
    }
}
