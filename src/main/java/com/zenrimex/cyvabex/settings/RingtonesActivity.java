/*
 * Ringtone picker with two tabs, one for calls and one for messages, each a RingtonesFragment told
 * its type through the "extra_ringtone_type" argument. Fragments report choices through
 * setRingtone, which keeps them as pending fields and tracks the action. The save menu item is
 * enabled once any choice is pending. Saving writes both choices through JTRing only when each is
 * granted; otherwise it opens the purchase flow, and a purchase result of -1 runs the save again.
 * Leaving with back reports every pending choice as cancelled.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;

import com.zenrimex.cyvabex.audio.JTRing;


import java.util.ArrayList;
import java.util.List;

import com.zenrimex.cyvabex.vip.JTPurchaseResult;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

import com.cyvabex.R;

import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.events.RingtoneTrackerKt;

import com.zenrimex.cyvabex.utils.LogUtils;

public class RingtonesActivity extends BaseActivity {
    // The ButterKnife binding's fields (RingtonesActivity_ViewBinding).
    public com.google.android.material.appbar.AppBarLayout appBarLayout;
    public androidx.viewpager.widget.ViewPager viewPager;


    /**
     * Type codes shared by the fragment arguments and JTRing.setRingtone; setRingtone treats any
     * value other than MESSAGE_TYPE as the call type.
     */
    public static int MESSAGE_TYPE = 1;
    public static int CALL_TYPE = 0;
    /** The purchase result that counts as done (-1, the button isRingtoneNone tests for). */
    public static final int requestState = -1;

    /**
     * Pending, unsaved choices; null means that tab was left unchanged.
     */
    public Ringtone callRingtone;
    public Ringtone messageRingtone;

    /**
     * Used as the filter on purchase results, so any result other than -1 is dropped and nothing
     * is saved.
     */
    public static boolean isRingtoneNone(JTPurchaseResult selectionModel) {
        return selectionModel.getResult() == -1;
    }


    @Override
    public String getLogTag() {
        return "RingtonesActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        RingtoneTrackerKt.newRingtoneSelectionPage(getTrackFromPath());
        // While this screen is shown, the hardware volume keys adjust the ringer stream.
        setVolumeControlStream(AudioManager.STREAM_RING);
        // List order must match getPageTitle: index 0 is calls and index 1 is messages.
        List<Fragment> fragments = new ArrayList<>();
        Fragment ringtoneFragmentCall = new RingtonesFragment();
        Bundle argsCall = new Bundle();
        argsCall.putInt("extra_ringtone_type", CALL_TYPE);
        ringtoneFragmentCall.setArguments(argsCall);
        fragments.add(ringtoneFragmentCall);
        Fragment ringtoneFragmentMessage = new RingtonesFragment();
        Bundle argsMessage = new Bundle();
        argsMessage.putInt("extra_ringtone_type", MESSAGE_TYPE);
        ringtoneFragmentMessage.setArguments(argsMessage);
        fragments.add(ringtoneFragmentMessage);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new RingtoneTabAdapter(this, getSupportFragmentManager(), fragments));
        // The tab titles come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ringtones;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ringtones);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancel events are sent after the default back handling, one for each pending choice,
        // though nothing is saved.
        if (callRingtone != null) {
            RingtoneTrackerKt.newRingtoneSelectionResult(getTrackFromPath(), "calls", callRingtone, "cancel");
        }
        if (messageRingtone != null) {
            RingtoneTrackerKt.newRingtoneSelectionResult(getTrackFromPath(), "messages", messageRingtone, "cancel");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ringtones, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveRingtonesAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is enabled only when at least one choice is pending; ProHelper decides how
        // the item is shown.
        ProHelper.getInstance().enableMenuItem(this, menu.findItem(R.id.action_save), (callRingtone != null || messageRingtone != null));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getTrackFrom() {
        return "ringtones";
    }

    /**
     * The purchase result is ignored here; saving rechecks the grants itself.
     */
    private void onSelectionDone(JTPurchaseResult selectionModel) {
        saveRingtonesAndFinish();
    }

    public final void saveRingtonesAndFinish() {
        // All or nothing: a null choice counts as granted, and both must pass. For example, a
        // granted call ringtone with an ungranted message ringtone saves neither and opens the
        // purchase flow.
        if ((callRingtone == null || VipUtilsKt.isRingtoneGranted(callRingtone))
                && (messageRingtone == null || VipUtilsKt.isRingtoneGranted(messageRingtone))) {
            if (callRingtone != null) {
                LogUtils.i(getLogTag(), "call ringtone saved:" + callRingtone.toString());
                RingtoneTrackerKt.newRingtoneSelectionResult(getTrackFromPath(), "calls", callRingtone, "ok");
                JTRing.setRingtone(RingtonesActivity.this, CALL_TYPE, callRingtone.getUri());
            }
            if (messageRingtone != null) {
                LogUtils.i(getLogTag(), "message ringtone saved:" + messageRingtone.toString());
                RingtoneTrackerKt.newRingtoneSelectionResult(getTrackFromPath(), "messages", messageRingtone, "ok");
                JTRing.setRingtone(RingtonesActivity.this, MESSAGE_TYPE, messageRingtone.getUri());
            }
            // The screen closes only after a successful save; the purchase branch leaves it open.
            finish();
        } else {
            // The purchase flow; a completed purchase (-1) saves again.
            new JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("ringtones", "me"))
                    .filter(RingtonesActivity::isRingtoneNone)
                    .doOnNext(this::onSelectionDone)
                    .subscribe();
        }
    }

    /**
     * A null model skips tracking but still clears that pending choice, which can disable the save
     * item.
     */
    public void setRingtone(int type, Ringtone phModel) {
        if (phModel != null) {
            RingtoneTrackerKt.newRingtoneSelectionAction(getTrackFromPath(), type == MESSAGE_TYPE ? "messages" : "calls", phModel);
        }
        if (type == MESSAGE_TYPE) {
            messageRingtone = phModel;
        } else {
            callRingtone = phModel;
        }
    }

    /**
     * Pager adapter over a fixed fragment list built by the activity.
     */
    public static class RingtoneTabAdapter extends FragmentPagerAdapter {

        public final Context context;
        public final List<Fragment> fragments;

        public RingtoneTabAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // tab显示的名称
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled calls; every other position is titled messages.
            if (position == 0) {
                return context.getString(R.string.calls);
            }
            return context.getString(R.string.messages);
        }
    }
}
