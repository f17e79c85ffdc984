/*
 * Lets the user pick a call ringtone and a message ringtone in two tabs, then applies them. Each
 * RingtoneListFragment gets a type argument, 0 for calls and 1 for messages. setSelectedRingtone
 * keeps one pick per type, and the back callback is enabled while either pick is set. The Done
 * menu item is enabled under the same condition and runs applySelection. That method either starts
 * a purchase flow, or writes each pick to its notification channel, shows a toast and finishes.
 * The source string passed to createIntent tags every analytics and log call.
 */
package com.zenrimex.cyvabex.settings.ringtone.ui.activity;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BackPressedCallback;
import unnamed.RootInsetsListener;
import unnamed.SlsLogUtil;
import com.zenrimex.cyvabex.account.AccountManager;
import unnamed.Analytics;
import unnamed.Preconditions2;
import unnamed.RetryState;
import unnamed.MultiTaskHandler;
import unnamed.RingtoneListFragment;
import unnamed.Logger;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.ToastUtils;
import unnamed.FamilyPlanChecker;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import unnamed.ViewUtils4;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import unnamed.JTNotificationChannelManager;
import io.reactivex.Observable;
import unnamed.EventMessage;
import unnamed.RingtoneLogger;
import unnamed.IndexedLambda;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFilter;

public class RingtonesActivity extends BaseActivity {

    /**
     * Starts disabled and is switched on by setSelectedRingtone once any pick exists; it is
     * registered in onCreateFragment.
     */
    public final BackPressedCallback backCallback = new BackPressedCallback(12, this, false);
    public RORingtone messageRingtone;
    public RORingtone callRingtone;
    /**
     * Read from the extra_from intent extra, and replaced with "none" when that extra is missing
     * or empty.
     */
    public String fromSource;

    /**
     * Stores pushType under the key that onCreateFragment reads back as fromSource.
     */
    public static Intent createIntent(Context context, String pushType) {
        return new Intent(context, RingtonesActivity.class).putExtra("extra_from", pushType);
    }

    @Override
    public final String getPageName() {
        return "RingtonesActivity";
    }

    /**
     * Type 1 fills the message slot and any other value fills the call slot; for example, type 0
     * sets callRingtone. A null pick clears its slot without logging. Clearing the message pick
     * while a call pick remains keeps the back callback enabled.
     */
    public final void setSelectedRingtone(int type, RORingtone selectedRingtone) {
        if (selectedRingtone != null) {
            RingtoneLogger.logSelected(fromSource, type == 1 ? "messages" : "calls", selectedRingtone);
        }
        if (type == 1) {
            this.messageRingtone = selectedRingtone;
        } else {
            this.callRingtone = selectedRingtone;
        }
        backCallback.setEnabled(this.callRingtone != null || this.messageRingtone != null);
    }

    @Override
    public final void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        fromSource  = getIntent().getStringExtra("extra_from");
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "none";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromSource);
        Analytics.logEvent("newRingtoneSelection_page", params);
        SlsLogUtil.log(12, "newRingtoneSelection_page", params);
        // While this screen is in front, the hardware volume keys change the ring stream.
        setVolumeControlStream(AudioManager.STREAM_RING);
        List<Fragment> fragments = new ArrayList<>();
        Fragment callToneFragment = new RingtoneListFragment();
        Bundle callBundle = new Bundle();
        // The calls list sits at pager position 0 and the messages list at position 1, with the
        // same type codes setSelectedRingtone uses.
        callBundle.putInt("extra_ringtone_type", 0);
        callToneFragment.setArguments(callBundle);
        fragments.add(callToneFragment);
        Fragment messageToneFragment = new RingtoneListFragment();
        Bundle messageBundle = new Bundle();
        messageBundle.putInt("extra_ringtone_type", 1);
        messageToneFragment.setArguments(messageBundle);
        fragments.add(messageToneFragment);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        // Holds both fragments in list order, so the pager page index matches the order above.
        RetryState pagerAdapter = new RetryState(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Link the tabs with the pager
        // Attaching fails if the pager has no adapter yet, so setAdapter above must run first.
        new TabLayoutMediator(tabLayout, viewPager, new IndexedLambda(18)).attach();
        // Moves the tab indicator to the pager's current page without animation.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true, true);
        AccountManager.saveVersion(getResources().getInteger(R.integer.settings_ringtone_version),
                "settings_ringtone");
        EventBus.getDefault().post(new EventMessage(5, null));
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils4.applyInsets(findViewById(R.id.root), new RootInsetsListener(11, toolbar, viewPager));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ringtones;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Sounds);
    }

    /**
     * The purchase branch runs when at least one non-null pick is not restricted by
     * FamilyPlanChecker.isRestricted. Otherwise every non-null pick is saved. For example, an
     * unrestricted call pick with no message pick opens the purchase flow. A restricted call pick
     * with no message pick is saved and the screen closes.
     */
    public final void applySelection() {
        if (callRingtone != null && !FamilyPlanChecker.isRestricted(callRingtone)
                || messageRingtone != null && !FamilyPlanChecker.isRestricted(messageRingtone)) {
            // The call pick's key wins when both are set; it falls back to the message pick's key,
            // then to null.
            String unlockType = callRingtone != null ? callRingtone.getRingtoneKey() : (messageRingtone != null ? messageRingtone.getRingtoneKey() : null);
            Map<String, String> map = new HashMap<>();
            map.put("source", unlockType);
            // The purchase flow of the ringtone benefit (source map and benefit id have no slot there).
            Observable dialog = new JTRxVipPurchase(this).launchPurchaseFlow(
                    PurchaseTracker.formatFrom("ringtones", "me"), false, FamilyPlanChecker.getPlanType());
            IndexedLambda resultFunction = new IndexedLambda(19);
            // Only purchase results that pass resultFunction reach onResult, which runs for each
            // of them as a side effect of the subscription.
            ObservableFilter result = new ObservableFilter(dialog, resultFunction);
            MultiTaskHandler onResult = new MultiTaskHandler(this, 15);
            new ObservableDoOnEach(result, onResult, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else {
            // Both picks can be saved in one pass, each with its own toast, before the single
            // finish call.
            if (callRingtone != null) {
                Logger.log(3, "RingtonesActivity", "call ringtone saved:" + callRingtone.toString());
                RingtoneLogger.logSaved(fromSource, "calls", callRingtone, "ok");
                JTNotificationChannelManager.resetCallChannel(this, callRingtone.getUriString());
                ToastUtils.showToast(getString(R.string.set_default_call_ringtone_success_message));
            }
            if (messageRingtone != null) {
                Logger.log(3, "RingtonesActivity", "message ringtone saved:" + messageRingtone.toString());
                RingtoneLogger.logSaved(fromSource, "messages", messageRingtone, "ok");
                JTNotificationChannelManager.resetImChannel(this, messageRingtone.getUriString());
                ToastUtils.showToast(getString(R.string.set_default_im_ringtone_success_message));
            }
            finish();
        }
    }

    @Override
    public final String getTrackFrom() {
        return "ringtones";
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true so the Done tap counts as handled and the superclass does not see it.
        if (item.getItemId() == R.id.action_done) {
            applySelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        // Enabled under the same condition as the back callback: at least one pick is set.
        ProHelper.getInstance().enableMenuItem(this, menuItem, this.callRingtone != null
                || this.messageRingtone != null);
        return super.onPrepareOptionsMenu(menu);
    }
}
