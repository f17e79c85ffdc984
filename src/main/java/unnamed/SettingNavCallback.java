/*
 * Zero-argument callback for the settings screen. The case number fixed at construction selects
 * what invoke does: navigate the fragment to a settings subsection, open the FAQ web page, or
 * check for a newer app version and show a dialog. Every branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;

import com.zenrimex.cyvabex.model.VersionChecker;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.cyvabex.kids.android.R;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class SettingNavCallback implements Function0 {
    /**
     * Selects the action: 0 checks the version, 1 opens About and logs an analytics event, and 2
     * to 6 navigate to account, notification, privacy, chats and call settings. Any other value
     * opens the FAQ.
     */
    public final int caseId;
    public final SettingNavFragment fragment;

    public SettingNavCallback(
        SettingNavFragment fragment,
        int caseId
    ) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit retval = Unit.INSTANCE;
        SettingNavFragment fragment = this.fragment;
        switch (this.caseId) {
            default: {
                // requireContext throws IllegalStateException when the fragment is detached, so
                // this branch must run while the fragment is attached.
                Context context = fragment.requireContext();
                StringBuilder faqUrl = new StringBuilder(fragment.getString(R.string.faq_url));
                Context context2 = fragment.requireContext();
                // The version is always appended as a query string, so the URL resource must not
                // already carry one; version 2.1 adds ?app_version=2.1.
                faqUrl.append("?app_version=" + PackageUtils.getVersionName(context2));
                WebLinkHelper.openLink(context, faqUrl.toString(), fragment.getString(R.string.FAQ), null, null, null,
                        120);
                Analytics.track("me_about_feedback");
                return retval;
            }
            case 6: {
                fragment.navigate(R.id.action_setting_to_settings_call, null);
                return retval;
            }
            case 5: {
                fragment.navigate(R.id.action_setting_to_settings_chats, null);
                return retval;
            }
            case 4: {
                fragment.navigate(R.id.action_setting_to_privacy, null);
                return retval;
            }
            case 3: {
                fragment.navigate(R.id.action_setting_to_notification, null);
                return retval;
            }
            case 2: {
                fragment.navigate(R.id.action_setting_to_account, null);
                return retval;
            }
            case 1: {
                fragment.navigate(R.id.action_setting_to_about, null);
                Analytics.track("me_about");
                return retval;
            }
            case 0: {
                // A null or empty result means no newer version is known and leads to the
                // already-latest dialog.
                String latestVersion = VersionChecker.getNewVersion(fragment.getContext());
                if (latestVersion != null &&
                        latestVersion.length() != 0) {
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
                    // The message is built from the localized New_version text, a space and the
                    // version, which is fetched a second time here.
                    builder.message = StringUtils2.concat(fragment.getString(R.string.New_version), " ",
                            VersionChecker.getNewVersion(fragment.getContext()));
                    builder.positiveText = fragment.getString(R.string.Update);
                    builder.negativeText = fragment.getString(R.string.Cancel);
                    // The dialog becomes an Observable whose emissions pass the filter built from
                    // GroupSyncTask and ArgFunction. Emissions that pass run UpdateCallback
                    // through FunctionAdapter once the chain is subscribed below.
                    Observable source1 = DialogBuilderKt.toSingle(builder);
                    ArgFunction argFunction = new ArgFunction(1);
                    GroupSyncTask syncTask = new GroupSyncTask(23, argFunction);
                    ObservableFilter source2 = new ObservableFilter(source1, syncTask);
                    UpdateCallback update = new UpdateCallback(fragment, 0);
                    FunctionAdapter consumer = new FunctionAdapter(update, 8);
                    new ObservableDoOnEach(source2, consumer,
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                } else {
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
                    Context context = fragment.getContext();
                    CopyOnWriteArrayList flagListeners = FeatureFlags.listeners;
                    String appName = context.getString(R.string.app_name);
                    Context context2 = fragment.getContext();
                    Locale locale = Locale.US;
                    // The title is built from the app name, a space and the version with "v " in
                    // front, so version 2.1 becomes v 2.1 after the name.
                    builder.title = StringUtils2.concat(appName, " ", "v ".concat(PackageUtils.getVersionName(context2)));
                    builder.message = fragment.getString(R.string.Already_the_latest_version);
                    builder.positiveText = fragment.getString(R.string.OK);
                    ErrorFactory2.show(builder);
                }
            }
        }
        return retval;
    }
}
