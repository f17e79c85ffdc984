package com.zenrimex.cyvabex.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_about;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView versionTextView = findViewById(AppResourceIds.id.about_version);
        versionTextView.setText("v "+ VersionActivity.VersionInfo.getVersionName(this));

        TextView copyRightTextView = findViewById(AppResourceIds.id.about_copyright);
        // Locale.US keeps the year in Western digits whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);
        String year = sdf.format(new Date(System.currentTimeMillis()));
        // The format string receives the year as its first argument and the app name as its
        // second.
        copyRightTextView.setText(getString(AppResourceIds.string.about_copyright_format, year, AppUtils.getAppName(this)));

        // The extra view is only ever made visible here, so outside simplified mode it keeps the
        // visibility set in the layout.
        if (DeviceUtils2.isSimplifiedMode()) {
            findViewById(AppResourceIds.id.about_extra_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view ids for these handlers are attached in AboutActivity_ViewBinding, which calls them
     * directly.
     */
    @OnClick
    void onBlankClick() {
        finish();
    }

    @OnClick
    void onVersionClick() {
        BaseActivity.launch(this, VersionActivity.class);
    }

    @OnClick
    void onLegalClick() {
        WebViewActivity.start(this, getString(AppResourceIds.string.legal_title), getString(AppResourceIds.string.legal_url));
    }

    @OnClick
    void onTermsClick() {
        WebViewActivity.start(this, getString(AppResourceIds.string.terms_title), getString(AppResourceIds.string.terms_url));
    }

    @OnClick
    void onPrivacyClick() {
        WebViewActivity.start(this, getString(AppResourceIds.string.privacy_title), getString(AppResourceIds.string.privacy_url));
    }

    @Override
    public String getPageName() {
        return "AboutActivity";
    }

    @Override
    public String getPageKey() {
        return "about";
    }
}
