package com.zenrimex.cyvabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;

import me.yokeyword.fragmentation.SupportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FamilyCreateNameFragment;
import unnamed.FamilyCreateNewFamilyFragment;

/**
 * The create-family screen's fragment stack (Fragmentation, on its stand-in over the real
 * FragmentManager): the first step is the root, its create button starts the name step on top,
 * and back pops it, back to the first step.
 */
@RunWith(RobolectricTestRunner.class)
public class JTFamilyCreateNewFamilySupportActivityTest {

    @Test
    public void createStartsNameStepAndBackPops() {
        ActivityController<JTFamilyCreateNewFamilySupportActivity> controller =
                Robolectric.buildActivity(JTFamilyCreateNewFamilySupportActivity.class).setup();
        JTFamilyCreateNewFamilySupportActivity activity = controller.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        ShadowLooper.idleMainLooper();
        assertTrue(SupportHelper.getTopFragment(fm) instanceof FamilyCreateNewFamilyFragment);

        activity.findViewById(R.id.btn_create_family).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SupportHelper.getTopFragment(fm) instanceof FamilyCreateNameFragment);
        assertEquals(2, fm.getBackStackEntryCount());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(SupportHelper.getTopFragment(fm) instanceof FamilyCreateNewFamilyFragment);
        assertEquals(1, fm.getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }
}
