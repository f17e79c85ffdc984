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

import audio.RingtoneStore;

import ringtone.RingtoneItem;
import ringtone.RingtoneFragment;

import java.util.ArrayList;
import java.util.List;

import common.RingtoneChecker;
import common.DialogResult;
import common.TimeUtils;

import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import res.StringRes;

import track.TrackPaths;
import track.RingtoneTracker;

import util.AppLogger;

/**
 * Picks call and message ringtones on two tabs. Each pick stays in a field until saved, and null
 * means that type is left unchanged.
 */
public class RingtonesActivity extends BaseActivity {

    public static int MESSAGE_TYPE = 1;
    public static int CALL_TYPE = 0;

    public RingtoneItem callRingtone;
    public RingtoneItem messageRingtone;

    /**
     * Only a result whose button is -1 counts. The chain in saveRingtonesAndFinish reacts to no
     * other result.
     */
    public static boolean isRingtoneNone(DialogResult selectionModel) {
        return selectionModel.getButton() == -1;
    }


    @Override
    public String getLogTag() {
        return "RingtonesActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        RingtoneTracker.trackShow(getTrackFromPath());
        // While this screen is shown, the volume keys adjust the ring stream.
        setVolumeControlStream(AudioManager.STREAM_RING);
        List<Fragment> fragments = new ArrayList<>();
        Fragment ringtoneFragmentCall = new RingtoneFragment();
        Bundle argsCall = new Bundle();
        // The call fragment must be added first, because the adapter titles position 0 as calls
        // and every other position as messages.
        argsCall.putInt("extra_ringtone_type", CALL_TYPE);
        ringtoneFragmentCall.setArguments(argsCall);
        fragments.add(ringtoneFragmentCall);
        Fragment ringtoneFragmentMessage = new RingtoneFragment();
        Bundle argsMessage = new Bundle();
        argsMessage.putInt("extra_ringtone_type", MESSAGE_TYPE);
        ringtoneFragmentMessage.setArguments(argsMessage);
        fragments.add(ringtoneFragmentMessage);

        TabLayout mTabLayout = (TabLayout) findViewById(IdRes.tab_layout);
        ViewPager mViewPager = (ViewPager) findViewById(IdRes.view_pager);
        mViewPager.setAdapter(new RingtoneTabAdapter(this, getSupportFragmentManager(), fragments));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_ringtones;
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.ringtones);
    }

    @Override
    public void onBackPressed() {
        // Each pending pick is tracked as cancelled. Null picks are skipped.
        super.onBackPressed();
        if (callRingtone != null) {
            RingtoneTracker.trackResult(getTrackFromPath(), "calls", callRingtone, "cancel");
        }
        if (messageRingtone != null) {
            RingtoneTracker.trackResult(getTrackFromPath(), "messages", messageRingtone, "cancel");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.ringtones, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.action_save) {
            saveRingtonesAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save is enabled only while at least one ringtone has been picked.
        ProHelper.getInstance().enableMenuItem(this, menu.findItem(IdRes.action_save), (callRingtone != null || messageRingtone != null));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getTrackFrom() {
        return "ringtones";
    }

    private void onSelectionDone(DialogResult selectionModel) {
        saveRingtonesAndFinish();
    }

    /**
     * Saves and finishes only when every non-null pick passes isUsable. Otherwise a request is
     * shown, and a result with button -1 runs this method again, so the check is repeated.
     */
    public final void saveRingtonesAndFinish() {
        if ((callRingtone == null || RingtoneChecker.isUsable(callRingtone))
                && (messageRingtone == null || RingtoneChecker.isUsable(messageRingtone))) {
            if (callRingtone != null) {
                AppLogger.info(getLogTag(), "call ringtone saved:" + callRingtone.toString());
                RingtoneTracker.trackResult(getTrackFromPath(), "calls", callRingtone, "ok");
                RingtoneStore.save(RingtonesActivity.this, CALL_TYPE, callRingtone.getUri());
            }
            if (messageRingtone != null) {
                AppLogger.info(getLogTag(), "message ringtone saved:" + messageRingtone.toString());
                RingtoneTracker.trackResult(getTrackFromPath(), "messages", messageRingtone, "ok");
                RingtoneStore.save(RingtonesActivity.this, MESSAGE_TYPE, messageRingtone.getUri());
            }
            finish();
        } else {
            new TimeUtils(this).request(TrackPaths.build("ringtones", "me"), RingtoneChecker.getRequest())
                    .filter(RingtonesActivity::isRingtoneNone)
                    .doOnNext(this::onSelectionDone)
                    .subscribe();
        }
    }

    /**
     * Any type other than MESSAGE_TYPE is stored as the call ringtone. Passing null clears the
     * pick without tracking it.
     */
    public void setRingtone(int type, RingtoneItem phModel) {
        if (phModel != null) {
            RingtoneTracker.trackSelect(getTrackFromPath(), type == MESSAGE_TYPE ? "messages" : "calls", phModel);
        }
        if (type == MESSAGE_TYPE) {
            messageRingtone = phModel;
        } else {
            callRingtone = phModel;
        }
    }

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
            if (position == 0) {
                return context.getString(StringRes.calls);
            }
            return context.getString(StringRes.messages);
        }
    }
}
