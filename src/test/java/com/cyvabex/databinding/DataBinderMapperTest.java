package com.cyvabex.databinding;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.cyvabex.juskids.databinding.FragmentNavParentAccountQrCodeRewardGuideBinding;
import com.cyvabex.kids.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The app's data binding: a binding's expressions follow the views' values on the next rebind (the
 * ID log-in's button), the kids module's mapper binds its layouts, and the module mapper refuses a
 * mapped layout's root without its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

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
    public void theRewardGuideLayoutIsBound() {
        FragmentNavParentAccountQrCodeRewardGuideBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_nav_parent_account_qr_code_reward_guide, null, false);
        assertNotNull(binding);
        assertNotNull(binding.btnClaim);
    }

    @Test
    public void aMappedLayoutWhoseRootHasNoTagFails() {
        // fragment_rating_bottom_sheet is one of the mapper's layouts; this root carries no tag.
        assertThrows(RuntimeException.class, () -> new com.cyvabex.DataBinderMapperImpl().getDataBinder(
                null, new FrameLayout(context), R.layout.fragment_rating_bottom_sheet));
    }
}
