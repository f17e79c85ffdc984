package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyvabex.kids.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The group-manager screen's binding on the data-binding stand-in: its layout inflates, the views
 * are mapped by tag and id, and the toolbar title is bound on the main thread's next pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupBindingTest {
    @Test
    public void inflatesMapsAndBindsTheTitle() {
        // The screen's theme, as the activity that hosts the fragment has it.
        Context app = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(app).inflate(R.layout.fragment_support_group_manager, null, false);
        ManageGroupBinding binding = new ManageGroupBinding(root);

        assertSame(root.findViewById(R.id.scInvitationApproval), binding.invitationApprovalSwitch);
        assertSame(root.findViewById(R.id.tvTransferOwnership), binding.transferOwnershipText);
        assertNull(root.getTag());
        assertNull(binding.toolbar.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.findBinding(binding.transferOwnershipText));

        // The title waits for the rebind the constructor requested.
        assertTrue(binding.hasPendingBindings());
        assertNull(binding.toolbar.getTitle());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
        assertEquals(app.getString(R.string.Manage_group), binding.toolbar.getTitle().toString());

        binding.toolbar.setTitle("other");
        binding.invalidateAll();
        binding.executePendingBindings();
        assertEquals(app.getString(R.string.Manage_group), binding.toolbar.getTitle().toString());
    }
}
