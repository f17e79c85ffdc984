/*
 * Drives the user centre's Appearance page under Robolectric by building the hosting activity and
 * tapping through its rows. Each test then checks what the app stored (MMKV values, the default
 * night mode, the launcher alias component states) and which activity it asked to start. Each test
 * opens the screen anew through openUserCentre, which sets the shared activity field. The find
 * helpers walk the fragment tree to reach pages nested inside navigation hosts.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.databinding.FragmentNavUserCenterBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.view.CustomGeneralListPreference;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment;
import com.zenrimex.cyvabex.settings.theme.JTThemePreviewSupportActivity;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import unnamed.ThemeSupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The user centre's Appearance: the dark mode row keeps the pick and applies it, the theme row lists
 * the themes, a tap opening the preview of the theme tapped (job 86); the app icon row switches the
 * launcher's alias, and a members' icon stays locked unpaid (job 87); the user centre's tiles read their words whole.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as on a phone (the tiles' words)
public class JTAppearanceNavFragmentTest {

    /**
     * Set by openUserCentre, and read by find, alias and every shadowOf(activity) check, so a test
     * must open the user centre before using any of them.
     */
    private PlaceholderSupportActivity activity;

    @After
    public void followTheSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void darkModePickedIsKeptAndApplied() {
        LoggedIn.as("darkModePicker", "pw1234");
        JTAppearanceNavFragment appearance = openAppearance();
        CustomGeneralListPreference darkMode = appearance.findPreference("appearance_dark_mode");
        // Read before the click so the summary assertion compares against the app's own localized
        // text rather than a literal.
        String on = appearance.getString(R.string.On);
        darkMode.performClick();
        LoggedIn.idle();
        // This tag is the one androidx.preference gives to the dialog a list preference opens,
        // which is how the picker is reached without a view reference.
        DialogFragment picker = (DialogFragment) appearance.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView list = ((AlertDialog) picker.requireDialog()).getListView();
        // Row 0 is the entry the three assertions expect to mean on: stored, applied and shown as
        // the summary.
        list.performItemClick(list.getChildAt(0), 0, 0);
        LoggedIn.idle();

        // The -100 fallback can never equal MODE_NIGHT_YES, so this fails if nothing was written
        // under "dayNight".
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, MMKVUtils.getInt("dayNight", -100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(on, darkMode.getSummary());
    }

    @Test
    public void aThemeTappedInTheListOpensItsPreview() {
        LoggedIn.as("themePicker", "pw1234");
        JTAppearanceNavFragment appearance = openAppearance();
        appearance.findPreference("appearance_theme").performClick();
        LoggedIn.idle();
        ThemeSupportFragment themes = find(ThemeSupportFragment.class);
        assertNotNull("theme list", themes);

        // The first section's first card: the first personality theme (type 2 in the preview's lists).
        RecyclerView sections = themes.getBinding().recyclerView;
        RecyclerView cards = null;
        // Scans the section list's laid-out children until the first one that is itself a
        // RecyclerView, which is the first section's row of cards.
        for (int i = 0; cards == null; i++) {
            if (sections.getChildAt(i) instanceof RecyclerView) {
                cards = (RecyclerView) sections.getChildAt(i);
            }
        }
        // The bound item is read before the tap so that its id can be compared with the id the
        // preview intent carries.
        ThemeBean picked = (ThemeBean) ((BaseQuickAdapter) cards.getAdapter()).getItem(0);
        cards.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the activity's queue, so the later icon
        // test sees only the starts that come after this one.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(JTThemePreviewSupportActivity.class.getName(), preview.getComponent().getClassName());

        assertEquals(2, preview.getIntExtra("arg_theme_type", -1));
        assertEquals(picked.id, preview.getIntExtra("arg_theme_id", -1));
    }

    @Test
    public void anIconPickedEnablesItsAliasAloneAndAMembersIconStaysLocked() {
        LoggedIn.as("iconPicker", "pw1234");
        JTAppearanceNavFragment appearance = openAppearance();
        appearance.findPreference("appearance_app_icon").performClick();
        LoggedIn.idle();
        JTAppIconSupportFragment icons = find(JTAppIconSupportFragment.class);
        assertNotNull("app icon page", icons);
        RecyclerView grid = icons.requireView().findViewById(R.id.recyclerView);
        Menu menu = ((Toolbar) icons.requireView().findViewById(R.id.toolbar)).getMenu();

        // The second icon (alias SplashActivity1) is free.
        grid.getChildAt(1).performClick();
        // The grid tap only marks a choice here; the toolbar's OK action is what commits it, and
        // idle lets the posted work finish before the component states are read.
        menu.performIdentifierAction(R.id.menu_ok, 0);
        LoggedIn.idle();
        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias("SplashActivity1")));
        // The default alias is disabled at the same time, so exactly one launcher entry stays
        // enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias("SplashActivityDefault")));
        assertEquals(SPLASH + "SplashActivity1", MMKVUtils.getAppIconComponent());

        // The third (SplashActivity2) is the members': the purchase page opens, and unpaid the icon stays.
        grid.getChildAt(2).performClick();
        menu.performIdentifierAction(R.id.menu_ok, 0);
        LoggedIn.idle();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // COMPONENT_ENABLED_STATE_DEFAULT means the state was never set, so the locked icon's
        // alias was not touched at all.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(alias("SplashActivity2")));
        // The stored choice is still the free icon picked earlier, so declining the purchase
        // leaves the previous pick in place.
        assertEquals(SPLASH + "SplashActivity1", MMKVUtils.getAppIconComponent());
    }

    /**
     * At phone size each word of the user centre's four tiles stands whole on one line ("Appearance", not
     * "Appearan" / "ce"), and each tile reads the word of what it opens (Wallet opens the wallet, Sticker the stickers).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTilesWordIsWhole() {
        LoggedIn.as("tileReader", "pw1234");
        FragmentNavUserCenterBinding userCentre = openUserCentre().getBinding();
        // The tiles and the string ids are paired by index: tiles[i] must show words[i].
        TabLayout[] tiles = {userCentre.tabWallet, userCentre.tabAppearance, userCentre.tabRingtone, userCentre.tabSticker};
        int[] words = {R.string.Wallet, R.string.Appearance, R.string.User_center_ringtone_tab, R.string.Sticker};
        for (int i = 0; i < tiles.length; i++) {
            // The label is taken to be each tile's last child.
            TextView word = (TextView) tiles[i].getChildAt(tiles[i].getChildCount() - 1);
            assertEquals(activity.getString(words[i]), word.getText().toString());
            assertEquals(word.getText() + ": lines", 1, word.getLayout().getLineCount());
            assertEquals(word.getText() + ": ellipsized", 0, word.getLayout().getEllipsisCount(0));
        }
    }

    /**
     * Package prefix of the splash alias class names, shared by alias() and by the
     * stored-component assertions.
     */
    private static final String SPLASH = "com.zenrimex.cyvabex.ui.splash.";

    private ComponentName alias(String name) {
        return new ComponentName(activity, SPLASH + name);
    }

    private UserCenterNavFragment openUserCentre() {
        // The placeholder activity hosts the fragment class passed under "arg_nav_class", here the
        // user centre's navigation host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        // setup() drives the activity through create, start and resume, so its fragments exist
        // once idle has run the pending transactions.
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        return find(UserCenterNavFragment.class);
    }

    private JTAppearanceNavFragment openAppearance() {
        // Navigates from the user centre to Appearance; the page is then found by type because it
        // sits inside the navigation host's child fragments.
        openUserCentre().getBinding().tabAppearance.performClick();
        LoggedIn.idle();
        JTAppearanceNavFragment appearance = find(JTAppearanceNavFragment.class);
        assertNotNull("appearance page", appearance);
        return appearance;
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth first: each fragment is tested, then its child manager is searched before moving to
     * the next sibling, so the first match in list order wins, and null comes back when nothing
     * matches.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
