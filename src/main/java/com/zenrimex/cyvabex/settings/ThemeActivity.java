package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.os.Bundle;

import com.zenrimex.cyvabex.ShowDotUtils;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.cyvabex.R;

import java.util.List;

/**
 * The theme list screen: ThemeFragment under the toolbar. Opening it marks the new themes as read,
 * which clears the "new" dot of the entries that lead here.
 */
public class ThemeActivity extends BaseActivity {

    /**
     * The themes flagged new in their style, counted while the theme version in resources is
     * still unread; 0 once the screen was opened for that version.
     */
    public static int getNewThemeCount(Context context) {
        if (!ShowDotUtils.hasNewTheme(context)) {
            return 0;
        }
        int count = 0;
        for (List<ThemeBean> group : new ThemeFragment().new ThemeAdapter(context).themesList) {
            for (ThemeBean theme : group) {
                if (theme.isNewTheme()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_general;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Themes);
    }

    @Override
    public String getClassName() {
        return "ThemeActivity";
    }

    @Override
    public String getTrackFrom() {
        return "themes";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ThemeFragment())
                    .commitAllowingStateLoss();
        }
        ShowDotUtils.markNewThemeAsRead(this);
    }
}
