/*
 * Shows the membership screen. Four text views show the premium, plus, family and education expiry
 * dates read from AccountManager. The clickable rows open purchase dialogs, the family screen or
 * web pages. The summaries are filled once in onCreate and refreshed whenever a
 * ProfileChangedEvent arrives on the main thread through EventBus, which relies on the register
 * call in onCreate and the matching unregister in onDestroy. Sections that need the web view are
 * hidden when it is unavailable.
 */
package com.zenrimex.cyvabex.plus;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.R;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.call.dialog.helper.DialogLauncher;
import com.zenrimex.cyvabex.model.DateFormatter;
import com.zenrimex.cyvabex.ui.family.FamilyHomeActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembershipActivity extends BaseActivity {

    /**
     * Bound by MembershipActivity_ViewBinding; each summary view is written only through
     * setSummaryText.
     */
    @BindView(com.cyvabex.R.id.tv_summary_premium)
    TextView mTvSummaryPremium;

    @BindView(com.cyvabex.R.id.tv_summary_plus)
    TextView mTvSummaryPlus;

    @BindView(com.cyvabex.R.id.tv_summary_premium_family)
    TextView mTvSummaryPremiumFamily;

    @BindView(com.cyvabex.R.id.tv_summary_premium_education)
    TextView mTvSummaryPremiumEducation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.membership);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first refresh so that later profile changes reach
        // onProfileChangedEvent. It must stay paired with the unregister in onDestroy, or the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        refreshSummaries();
        // Without a usable web view, both the web-only section and its divider are removed, so no
        // lone divider is left on screen.
        if (!SuperJsWebView.isAvailable(this)) {
            findViewById(R.id.web_only_section).setVisibility(View.GONE);
            findViewById(R.id.web_only_divider).setVisibility(View.GONE);
        }
        // The web channel section is hidden in two cases: on a subscription channel, or when the
        // web view is unavailable, as above.
        if (DeviceUtils2.isSubscriptionChannel() || !SuperJsWebView.isAvailable(this)) {
            findViewById(R.id.web_channel_section).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event is delivered while the activity is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick
    void onStartCyvaBexPointsActivity() {
        openPointsPage(this);
        Analytics.trackEvent(this, "walletPointsClick", new String[0]);
    }

    @OnClick
    void onClickPremium() {
        DialogLauncher.show(this, PremiumDialog.class, getSupportFragmentManager(),
                PremiumDialog.newArguments("wallet"));
    }

    @OnClick
    void onClickPlus() {
        // Existing premium members get a toast instead of the plus dialog; everyone else sees
        // PlusDialog opened with the source "wallet".
        if (PlusState.isPremium(this)) {
            ToastUtils.show(this, R.string.already_premium_member, R.drawable.ic_premium_toast);
        } else {
            DialogLauncher.show(this, PlusDialog.class, getSupportFragmentManager(),
                    PlusDialog.newArguments("wallet"));
        }
    }

    @OnClick
    void onClickPremiumFamily() {
        BaseActivity.launch(this, FamilyHomeActivity.class);
    }

    @OnClick
    void onStartPremiumEducation() {
        BridgeWebViewActivity.launch(this, BaseWebViewActivity.getEducationUrl(), null, "MembershipActivity");
    }

    @OnClick
    void onStartWalletOutActivity() {
        openWalletOut(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
        // Only the first matching key is handled, so an event that changes both familyDue and
        // premiumDue refreshes just the family summary. A premium or plus change refreshes all
        // four summaries, not only the one that changed.
        if (event.mChangedProperties.has("familyDue")) {
            refreshFamilySummary();
        } else if (event.mChangedProperties.has("premiumDue")
                || event.mChangedProperties.has("plusDue")) {
            refreshSummaries();
        } else if (event.mChangedProperties.has("educationDue")) {
            refreshEducationSummary();
        }
    }

    /**
     * Fills all four summaries; called from onCreate and on premium or plus changes.
     */
    private void refreshSummaries() {
        refreshFamilySummary();
        refreshPremiumSummary();
        refreshPlusSummary();
        refreshEducationSummary();
    }

    private void refreshFamilySummary() {
        final long due = AccountManager.getInstance(this).getFamilyDue();
        long refreshDue;
        // A negative family due means none is set; use the member due instead.
        if (due < 0) {
            refreshDue = AccountManager.getInstance(this).getFamilyMemberDue();
        } else {
            refreshDue = due;
        }
        // Example: a family due of -1 makes the text use the family member due instead, while any
        // value of zero or more is used as is; setSummaryText then treats past values as expired.
        setSummaryText(this, mTvSummaryPremiumFamily, refreshDue, R.string.summary_premium_family);
    }

    private void refreshPremiumSummary() {
        setSummaryText(this, mTvSummaryPremium, AccountManager.getInstance(this).getPremiumDue(),
                R.string.summary_premium);
    }

    private void refreshPlusSummary() {
        setSummaryText(this, mTvSummaryPlus, AccountManager.getInstance(this).getPlusDue(), R.string.summary_plus);
    }

    private void refreshEducationSummary() {
        setSummaryText(this, mTvSummaryPremiumEducation, AccountManager.getInstance(this).getEducationDue(),
                R.string.summary_premium_education);
    }

    /**
     * Shows "valid until" with the date when expireDate, in epoch milliseconds, lies after the
     * current time; otherwise it shows the given fallback string. Example: an expireDate of 0, any
     * past time or a -1 passed through gives the fallback, while a date one day ahead gives the
     * yyyy/MM/dd text.
     */
    private static void setSummaryText(Context context, TextView textView, long expireDate,
            int string) {
        boolean valid = expireDate > System.currentTimeMillis();
        textView.setText(valid
                ? context.getString(R.string.valid_until,
                DateFormatter.format(expireDate, "yyyy/MM/dd", Locale.getDefault()))
                : context.getString(string));
    }

    public static void openMembershipPage(Context context) {
        // Loads a page bundled in the app assets rather than a remote address; the query string is
        // handed to the page unchanged.
        String url = "file:///android_asset/membership/index.html?cyvaBexCode=3";
        BridgeWebViewActivity.open(context, url);
    }

    /**
     * Both open helpers pass a URL from BaseWebViewActivity to BridgeWebViewActivity.open;
     * openPointsPage is also what the points row click calls.
     */
    public static void openWalletOut(Context context) {
        BridgeWebViewActivity.open(context, BaseWebViewActivity.getWalletOutUrl());
    }

    public static void openPointsPage(Context context) {
        BridgeWebViewActivity.open(context, BaseWebViewActivity.getPointsUrl());
    }

    @Override
    public String getPageName() {
        return "MembershipActivity";
    }

    @Override
    public String getPageType() {
        // The same "wallet" value is passed as the source when this screen opens either purchase
        // dialog.
        return "wallet";
    }

    @Override
    protected boolean shouldShowHome() {
        return false;
    }
}
