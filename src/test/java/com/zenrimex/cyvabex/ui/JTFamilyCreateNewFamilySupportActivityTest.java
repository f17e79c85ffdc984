package com.zenrimex.cyvabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;

import me.yokeyword.fragmentation.SupportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FamilyCreateNameFragment;
import unnamed.FamilyCreateNewFamilyFragment;
import unnamed.FamilyJoinFamilyFragment;
import unnamed.FragmentSupportFamilyJoinBinding;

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

    /** Job 68's join page, opened with a family's code (its link's): the letter in its box, the digits three a box. */
    @Test
    public void theJoinPageSplitsAFamilysCodeOverItsBoxes() {
        LoggedIn.as("fam-joe", "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JTFamilyJoinFamilySupportActivity.class)
                .putExtra("arg_family_id", "B246813579");
        JTFamilyJoinFamilySupportActivity page = Robolectric.buildActivity(JTFamilyJoinFamilySupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        FragmentSupportFamilyJoinBinding boxes = ((FamilyJoinFamilyFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getBinding();
        assertEquals("B 246 813 579", boxes.letterInput.getText() + " " + boxes.digitsInput1.getText() + " "
                + boxes.digitsInput2.getText() + " " + boxes.digitsInput3.getText());
    }
}
