package com.zenrimex.cyvabex.settings.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.settings.ThemePreviewActivity;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import unnamed.ThemeManager;
import unnamed.ThemePreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The theme preview (job 86), opened as the appearance page's theme list opens it (type and id of the
 * card tapped): its Done applies the theme, keeps it for the account and restarts the main screen; Done
 * stays off while the theme previewed is the one applied; a members' theme (a personality one) is locked: unpaid, its Done
 * opens the membership's purchase page and the theme applied stays.
 */
@RunWith(RobolectricTestRunner.class)
public class JTThemePreviewSupportActivityTest {

    @Test
    public void doneAppliesTheThemePreviewedKeepsItAndRestartsTheMainScreen() {
        LoggedIn.as("themePreviewDone", "pw1234");
        Context app = RuntimeEnvironment.getApplication();
        ThemeBean picked = (ThemeBean) ThemeManager.getPureThemes(app).get(1);
        JTThemePreviewSupportActivity activity = open(1, picked.id);
        Menu menu = preview(activity).getBinding().toolbar.getMenu();
        assertTrue(menu.findItem(R.id.action_done).isEnabled());

        menu.performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();

        assertEquals(picked.themeKey, MMKVUtils.getThemeKey(""));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(picked.themeResId, com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(activity).themeResId);
    }

    @Test
    public void doneIsOffForTheThemeAlreadyApplied() {
        LoggedIn.as("themePreviewSame", "pw1234");
        ThemeBean current = com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(RuntimeEnvironment.getApplication());
        JTThemePreviewSupportActivity activity = open(1, current.id);
        Menu menu = preview(activity).getBinding().toolbar.getMenu();

        assertFalse(menu.findItem(R.id.action_done).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMembersThemeIsLockedForAnAccountWithoutTheMembership() {
        LoggedIn.as("themePreviewLocked", "pw1234");
        Context app = RuntimeEnvironment.getApplication();
        ThemeBean applied = com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(app);
        ThemeBean members = (ThemeBean) ThemeManager.getPersonalityThemes(app).get(0);
        assertTrue(members.plus);
        JTThemePreviewSupportActivity activity = open(2, members.id);

        preview(activity).getBinding().toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();

        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), purchase.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(applied.themeResId, com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(activity).themeResId);
    }

    /**
     * The theme list's card of a members' theme (the personality group's first, Christmas Rat) opens the preview of that theme,
     * not of the free colours; unpaid, its Done opens the purchase page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aMembersThemeCardOfTheThemeListOpensThePreviewOfThatTheme() {
        LoggedIn.as("themeListCard", "pw1234");
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        LoggedIn.idle();
        RecyclerView grid = themes.findViewById(R.id.theme_list);
        // Rows: the pure group's header, Classic Red, Pure Custom, the personality group's header, Christmas Rat, ...
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.theme_info_layout).performClick();
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, shadowOf(themes).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        assertEquals("Christmas Rat", preview.checkedTheme.getThemeKey());

        ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    private static JTThemePreviewSupportActivity open(int type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JTThemePreviewSupportActivity.class)
                .putExtra("arg_theme_type", type).putExtra("arg_theme_id", id);
        JTThemePreviewSupportActivity activity = Robolectric.buildActivity(JTThemePreviewSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        return activity;
    }

    private static ThemePreviewFragment preview(JTThemePreviewSupportActivity activity) {
        return (ThemePreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
