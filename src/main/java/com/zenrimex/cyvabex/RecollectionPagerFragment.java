/*
 * Shows the items of one recollection group, picked by the "uri" argument, in a ViewPager with one
 * page per item, opening at the "index" argument. Items are doodles, videos or voice recordings:
 * pages show a Glide-loaded preview (voice pages show a themed background instead), and each
 * page's play button either replays a doodle's moves in a DoodleLayout created on first use, or
 * opens a playback activity. A Realm change listener on the group query rebuilds the pages or
 * calls finish() once no group matches. Page roots are tagged with their item's file path, and
 * that tag is how the toolbar menu actions (share, delete, stop) and the automatic first play
 * reach the current page's views. Tapping a page toggles the system bars and the toolbar.
 */
package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;
import com.zenrimex.cyvabex.doodle.MyFavoriteManager;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.realm.RecollectionGroup;
import com.zenrimex.cyvabex.realm.RecollectionItem;
import com.zenrimex.cyvabex.snsshare.SnsShareAudioConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.view.CircleButton;

import io.reactivex.Observable;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.util.List;

import org.cyvabex.kotlin.stdlib.activity.ActivityKt;

/**
 * Registered as its own page-change listener, so selecting a page updates mCurrentIndex, the title
 * and the menu, and preloads the neighbouring previews.
 */
public class RecollectionPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Live results for groups whose uri matches. Only the first group's items are paged. The
     * change listener registered on these results drives adapter refreshes.
     */
    public RealmResults<RecollectionGroup> mRecollectionGroups;
    public MyPagerAdapter mPagerAdapter;
    /**
     * Starts true, but onViewCreated calls showSystemUI, which sets it to false. It is flipped by
     * page taps and by doodle playback start and stop.
     */
    public boolean mSystemUIHidden = true;
    public ViewPager mViewPager;
    /**
     * Resolved once in onViewCreated. Used for the toolbar background and for the status and
     * navigation bar colours.
     */
    public int mToolbarBackgroundColor;
    /**
     * Items of the first matching group; pager positions index into this list. It stays null when
     * no group matched, and onViewCreated then finishes early.
     */
    public RealmList<RecollectionItem> mRecollectionItems;
    /**
     * Position that the title, the menu actions and startPlay act on. It is clamped in
     * onViewCreated and then set by onPageSelected.
     */
    public int mCurrentIndex;
    /**
     * Short date and time in the app locale, used to turn an item's date into the toolbar title.
     */
    public DateFormat mDateFormat;

    public static RecollectionPagerFragment getInstance(Bundle arguments) {
        RecollectionPagerFragment fragment = new RecollectionPagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The "uri" and "index" keys are read back in onViewCreated. An out-of-range index is not
     * rejected here; it is reset to 0 there.
     */
    public static Bundle createArguments(String uri, int index) {
        Bundle args = new Bundle();
        args.putString("uri", uri);
        args.putInt("index", index);
        return args;
    }

    /**
     * Set on every page's doodle container, so a tap anywhere on the page shows or hides the bars
     * according to mSystemUIHidden.
     */
    public final View.OnClickListener mImageClickListener = v -> {
        if (mSystemUIHidden) {
            showSystemUI();
        } else {
            hideSystemUI();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_pager;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        mToolbarBackgroundColor = ContextCompat.getColor(context, R.color.recollection_toolbar_background);

        Bundle args = getArguments();
        String uri = args.getString("uri");
        mCurrentIndex = args.getInt("index");
        // The results object is kept in a field so its change listener stays registered until
        // onDestroyView removes it.
        mRecollectionGroups = realm.where(RecollectionGroup.class).equalTo("uri", uri).findAll();
        // On any change, an empty result calls finish(); otherwise the adapter is notified, and
        // because getItemPosition returns POSITION_NONE, every page is rebuilt.
        mRecollectionGroups.addChangeListener(t -> {
            if (mRecollectionGroups.isEmpty()) {
                finish();
            } else {
                mPagerAdapter.notifyDataSetChanged();
            }
        });
        // The index is clamped against the first group's item count. For example, index 5 with 3
        // items, or index -1, becomes 0.
        if (mRecollectionGroups.size() > 0) {
            RecollectionGroup recollectionGroup = mRecollectionGroups.get(0);
            //noinspection ConstantConditions
            mRecollectionItems = recollectionGroup.getItems();
            if (mCurrentIndex < 0 || mCurrentIndex >= mRecollectionItems.size()) {
                mCurrentIndex = 0;
            }
        }

        // Covers both no matching group (items still null) and a group with no items. The listener
        // is removed first so it cannot fire after finish().
        if (mRecollectionItems == null || mRecollectionItems.isEmpty()) {
            mRecollectionGroups.removeAllChangeListeners();
            finish();
            return;
        }

        // Must be created before initToolbar, which formats the current item's date.
        mDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, LanguageUtil.getAppLocale());

        initToolbar(view);

        // Set up the ViewPager.
        mPagerAdapter = new MyPagerAdapter(getContext());
        mViewPager = view.findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // The clamped index is applied after setAdapter so the pager has pages to select. The page
        // listener is added only afterwards, so this initial position does not go through
        // onPageSelected and preloads no neighbours.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);

        showSystemUI();

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);

        // Waits for layout so the pager has created the current page and its play button can be
        // found by tag. startPlay then clicks that button, which starts a doodle replay or opens
        // the playback activity for video and voice. Returning null satisfies the Kotlin
        // callback's Unit return type.
        ViewKt.doOnLayout(view, t -> {
            //noinspection ConstantConditions
            if (!mRecollectionItems.isEmpty()) {
                startPlay();
            }
            return null;
        });
    }

    /**
     * Makes the toolbar the activity's support action bar with an up arrow and the current item's
     * date as title. It needs mDateFormat and mRecollectionItems to be set already.
     */
    public final void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mToolbarBackgroundColor);
        org.cyvabex.kotlin.stdlib.view.ViewKt.applyWindowInsets(toolbar, true, true, true, false, false);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            //noinspection ConstantConditions
            RecollectionItem recollectionItem = mRecollectionItems.get(mCurrentIndex);
            actionBar.setTitle(mDateFormat.format(recollectionItem.getDate()));
        }
    }

    /**
     * Same title logic as initToolbar, run from onPageSelected after mCurrentIndex changes.
     */
    public final void updateTitle() {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            //noinspection ConstantConditions
            RecollectionItem recollectionItem = mRecollectionItems.get(mCurrentIndex);
            actionBar.setTitle(mDateFormat.format(recollectionItem.getDate()));
        }
    }

    /**
     * Does nothing once detached from the activity. The flag is set before the bars and the action
     * bar are hidden, so the tap listener's next call shows them again.
     */
    public final void hideSystemUI() {
        if (getActivity() == null) {
            return;
        }
        mSystemUIHidden = true;
        ActivityKt.compatCombo(getActivity())
                .setLightSystemBars(false)
                .hideSystemBars();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Besides showing the bars and the action bar, it recolours the status and navigation bars to
     * the toolbar colour each time.
     */
    public final void showSystemUI() {
        if (getActivity() == null) {
            return;
        }
        mSystemUIHidden = false;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        ActivityKt.compatCombo(activity)
                .setLightSystemBars(false)
                .showSystemBars();
        //noinspection ConstantConditions
        Window window = getActivity().getWindow();
        window.setStatusBarColor(mToolbarBackgroundColor);
        window.setNavigationBarColor(mToolbarBackgroundColor);
    }

    @Override
    public void onDestroyView() {
        // mViewPager is null when onViewCreated returned early. isValid guards against a Realm
        // list that is no longer usable, for example after its group was deleted.
        mRecollectionGroups.removeAllChangeListeners();
        if (mViewPager != null && mRecollectionItems.isValid()) {
            RecollectionItem recollectionItem = mRecollectionItems.get(mViewPager.getCurrentItem());
            // Only doodle pages hold a DoodleLayout. A running replay is stopped and its view
            // cleared before the view hierarchy goes away.
            if ("doodle".equals(recollectionItem.getType())) {
                DoodleLayout layout = findDoodleLayout(recollectionItem.getFilePath());
                if (layout != null) {
                    if (layout.isPlaying()) {
                        layout.stopPlay();
                    }
                    layout.cleanView();
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recollection, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The stop action is visible only while the current item is a doodle whose layout is
     * replaying. invalidateOptionsMenu calls from onPageSelected and from the playback callbacks
     * re-run this check.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem stopItem = menu.findItem(R.id.action_stop);
        if (stopItem != null && mRecollectionItems.isValid()) {
            RecollectionItem recollectionItem = mRecollectionItems.get(mCurrentIndex);
            if ("doodle".equals(recollectionItem.getType())) {
                DoodleLayout layout = findDoodleLayout(recollectionItem.getFilePath());
                stopItem.setVisible(layout != null && layout.isPlaying());
            } else {
                stopItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three handled actions return true; any other item returns false so other handlers
        // can process it.
        int i = item.getItemId();
        if (i == R.id.action_share) {
            share(mCurrentIndex);
        } else if (i == R.id.action_delete) {
            delete(mCurrentIndex);
        } else if (i == R.id.action_stop) {
            stopDoodlePlay();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Finds the page whose root carries the tag key, which instantiateItem sets to the item's file
     * path. It returns null when the pager does not currently hold that page, or when no
     * DoodleLayout was added yet because the play button has not been pressed on it.
     */
    public final DoodleLayout findDoodleLayout(String key) {
        View view = mViewPager.findViewWithTag(key);
        if (view instanceof ViewGroup) {
            FrameLayout doodleContainer = view.findViewById(R.id.doodle_container);
            if (doodleContainer.getChildCount() > 0) {
                View child = doodleContainer.getChildAt(0);
                if (child instanceof DoodleLayout) {
                    return (DoodleLayout) child;
                }
            }
        }
        return null;
    }

    /**
     * Same tag lookup as findDoodleLayout, returning the page's play button, or null when the page
     * is not attached.
     */
    public final CircleButton findPlayButton(String key) {
        View view = mViewPager.findViewWithTag(key);
        if (view instanceof ViewGroup) {
            return view.findViewById(R.id.button_play);
        }
        return null;
    }

    /**
     * Backs the stop menu action. It does nothing for non-doodle items, unloaded pages or a layout
     * that is not playing.
     */
    public final void stopDoodlePlay() {
        //noinspection ConstantConditions
        RecollectionItem recollectionItem = mRecollectionItems.get(mCurrentIndex);
        DoodleLayout layout = findDoodleLayout(recollectionItem.getFilePath());
        if (layout != null && layout.isPlaying()) {
            layout.stopPlay();
        }
    }

    /**
     * isShown is false while the button or an ancestor is not visible. Because onStartPlay hides
     * the button, this does not restart a replay that is already running.
     */
    public final void startPlay() {
        //noinspection ConstantConditions
        RecollectionItem recollectionItem = mRecollectionItems.get(mCurrentIndex);
        CircleButton button = findPlayButton(recollectionItem.getFilePath());
        if (button != null && button.isShown()) {
            button.performClick();
        }
    }

    /**
     * Dispatches on item type. Any other type does nothing.
     */
    public final void share(int position) {
        RecollectionItem recollectionItem = mRecollectionItems.get(position);
        //noinspection ConstantConditions
        if ("doodle".equals(recollectionItem.getType())) {
            shareDoodle(recollectionItem);
        } else if ("video".equals(recollectionItem.getType())) {
            shareVideo(recollectionItem);
        } else if ("voice".equals(recollectionItem.getType())) {
            shareAudio(recollectionItem);
        }
    }

    /**
     * Doodles go to a dialog that also removes the doodle's moves and base files, while video and
     * voice share one dialog. Any other type does nothing.
     */
    public final void delete(int position) {
        RecollectionItem recollectionItem = mRecollectionItems.get(position);
        //noinspection ConstantConditions
        if ("doodle".equals(recollectionItem.getType())) {
            deleteDoodle(recollectionItem);
        } else if ("video".equals(recollectionItem.getType())
                || "voice".equals(recollectionItem.getType())) {
            delete(recollectionItem);
        }
    }

    @SuppressLint("CheckResult")
    public final void deleteDoodle(RecollectionItem item) {
        // The dialog's boolean result is filtered to confirmations only, and zipWith swaps it for
        // the item. The drawing file, its moves file and its base file are deleted, and then the
        // item is removed from the first group through MyFavoriteManager.
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.Delete_doodle))
                .setPositiveButtonText(getString(R.string.Delete))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(o -> o)
                .zipWith(Observable.just(item), (o, recollectionItem) -> recollectionItem)
                .doOnNext(recollectionItem -> {
                    File file = new File(recollectionItem.getFilePath());
                    file.delete();
                    MyFavoriteManager.getDoodleMovesFile(file).delete();
                    MyFavoriteManager.getDoodleBaseFile(file).delete();
                    MyFavoriteManager.deleteRecollectionItem(mRecollectionGroups.get(0), recollectionItem);
                })
                .subscribe();
    }

    @SuppressLint("CheckResult")
    public final void delete(RecollectionItem item) {
        // The title depends on type: voice items get the voice message, anything else the video
        // message. Only the item's own file is deleted before it is removed from the first group.
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString("voice".equals(item.getType()) ? R.string.Delete_voice : R.string.Delete_video))
                .setPositiveButtonText(getString(R.string.Delete))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(o -> o)
                .zipWith(Observable.just(item), (o, recollectionItem) -> recollectionItem)
                .doOnNext(recollectionItem -> {
                    File file = new File(recollectionItem.getFilePath());
                    file.delete();
                    MyFavoriteManager.deleteRecollectionItem(mRecollectionGroups.get(0), recollectionItem);
                })
                .subscribe();
    }

    /**
     * Offers a share dialog whose configuration carries the doodle file as the image path. The
     * chosen result is cast to SnsShareInfo and handed to the share transformer bound to the
     * activity.
     */
    public final void shareDoodle(RecollectionItem recollectionItem) {
        new RxSnsShareDialog.Builder(this, getString(R.string.Share),
                new SnsShareConfig.Builder(3,
                        new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(),
                                SnsShareContentConfig.getShareUrlSource("mm")).build())
                        .setImageConfig(new SnsShareImageConfig.Builder()
                                .setBitmapPath(recollectionItem.getFilePath())
                                .build())
                        .build())
                .build()
                .request().cast(SnsShareInfo.class)
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                .subscribe();
    }

    public final void shareVideo(RecollectionItem recollectionItem) {
        // Unlike shareDoodle, this skips the share dialog and passes a video configuration
        // straight to InvitationUtils.onShare.
        InvitationUtils.onShare(getActivity(), new SnsShareConfig.Builder(1,
                new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(),
                        SnsShareContentConfig.getShareUrlSource("mm")).build())
                .setVideoConfig(new SnsShareVideoConfig.Builder().setVideoPath(recollectionItem.getFilePath()).build())
                .build()).subscribe();
    }

    public final void shareAudio(RecollectionItem recollectionItem) {
        // Same shape as shareVideo, but with an audio configuration and onShareAudio.
        InvitationUtils.onShareAudio(getActivity(), new SnsShareConfig.Builder(1,
                new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(),
                        SnsShareContentConfig.getShareUrlSource("mm")).build())
                .setAudioConfig(new SnsShareAudioConfig.Builder().setAudioPath(recollectionItem.getFilePath()).build())
                .build()).subscribe();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        // The new index must be set before updateTitle and the menu refresh, which both read it.
        mCurrentIndex = position;
        // Preloads only neighbours that exist. For example, with 5 items, position 2 preloads 1
        // and 3, position 0 preloads only 1, and position 4 preloads only 3.
        if (position > 0) {
            fetch(position - 1);
        }
        if (position + 1 < mPagerAdapter.getCount()) {
            fetch(position + 1);
        }
        updateTitle();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }

    /**
     * For doodles the base image derived from the drawing path is preloaded, the same file
     * instantiateItem loads, so the neighbouring page can be served from Glide's cache.
     */
    public final void fetch(int position) {
        //noinspection ConstantConditions
        RecollectionItem recollectionItem = mRecollectionItems.get(position);
        File file = new File(recollectionItem.getFilePath());
        //noinspection ConstantConditions
        if ("doodle".equals(recollectionItem.getType())) {
            file = MyFavoriteManager.getDoodleBaseFile(file);
        }
        GlideApp.with(this).load(file).preload();
    }

    /**
     * Page root views serve as the adapter's key objects, which is why isViewFromObject is an
     * identity check and destroyItem casts the object back to a View.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public final LayoutInflater mLayoutInflater;
        public final Context mContext;

        public MyPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = ServiceUtilKt.getLayoutInflater(context);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null or no longer valid, so the pager never reads from a
            // dead Realm list.
            return mRecollectionItems != null && mRecollectionItems.isValid() ? mRecollectionItems.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added to the container below, as
            // PagerAdapter requires.
            View layout = mLayoutInflater.inflate(R.layout.image_page_item, container, false);
            RecollectionItem recollectionItem = mRecollectionItems.get(position);

            FrameLayout doodleContainer = layout.findViewById(R.id.doodle_container);
            doodleContainer.setOnClickListener(mImageClickListener);
            CircleButton playButton = layout.findViewById(R.id.button_play);
            colorNormalCircleButton(playButton, R.drawable.memories_play);
            // Doodle buttons receive the container, so a DoodleLayout can be added on first play.
            // Other types receive both file paths and open the playback activity.
            if ("doodle".equals(recollectionItem.getType())) {
                playButton.setOnClickListener(new PlayButtonClickListener(recollectionItem.getFilePath(), doodleContainer));
            } else {
                playButton.setOnClickListener(new PlayButtonClickListener(recollectionItem.getFilePath(), recollectionItem.getFilePathSelf()));
            }

            ImageView imageView = layout.findViewById(R.id.image);
            //noinspection ConstantConditions
            ImageView memoriesAudio = layout.findViewById(R.id.memories_audio);
            // Voice items have no picture: the image shows the theme colour and the audio icon is
            // made visible. Other types hide the icon and load a preview, using the base image for
            // doodles.
            if ("voice".equals(recollectionItem.getType())) {
                imageView.setBackgroundColor(ExtendContextKt.getAttrColor(mContext, R.attr.themeColor));
                memoriesAudio.setVisibility(View.VISIBLE);
            } else {
                memoriesAudio.setVisibility(View.GONE);
                File file = new File(recollectionItem.getFilePath());
                //noinspection ConstantConditions
                if ("doodle".equals(recollectionItem.getType())) {
                    file = MyFavoriteManager.getDoodleBaseFile(file);
                }
                GlideApp.with(mContext)
                        .load(file)
                        .into(imageView);
            }

            container.addView(layout);

            // The tag equals the file path, and findDoodleLayout and findPlayButton look pages up
            // by it. If two items shared a path, the lookup would return only one of their views.
            layout.setTag(recollectionItem.getFilePath());

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Applies the default call-menu stroke and background colour set for each button state,
         * then the icon. It reads colours through the fragment's context rather than mContext.
         */
        public final void colorNormalCircleButton(CircleButton circleButton, int res) {
            Context context = requireContext();
            circleButton.setStroke(2, ContextCompat.getColor(context, R.color.call_menu_default_stroke_color));
            circleButton.setDisabledStroke(2, ContextCompat.getColor(context, R.color.call_menu_default_disabled_stroke_color));
            circleButton.setBackgroundNormalColor(ContextCompat.getColor(context, R.color.call_menu_default_bg_video_normal_color));
            circleButton.setBackgroundPressedColor(ContextCompat.getColor(context, R.color.call_menu_default_bg_pressed_color));
            circleButton.setBackgroundSelectedColor(ContextCompat.getColor(context, R.color.call_menu_default_bg_selected_color));
            circleButton.setBackgroundDisabledColor(ContextCompat.getColor(context, R.color.call_menu_default_bg_disabled_color));
            circleButton.setImageResource(res);
        }

        /**
         * Marks every page as changed, so notifyDataSetChanged destroys and rebuilds all pages.
         * Deletions therefore show at once, and any DoodleLayout on a rebuilt page is dropped with
         * it.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * A null audio file is passed on as a null path. All the other launch arguments are fixed.
     */
    public static void openFile(Context context, @NonNull File videoFile, @Nullable File audioFile) {
        RecollectionVideoPlaybackActivity.launch(context,
                videoFile.getAbsolutePath(),
                audioFile == null ? null : audioFile.getAbsolutePath(),
                "",
                0, 0, true);
    }

    /**
     * Wires a DoodleLayout and a DoodleDelegate together in both directions. The layout asks the
     * delegate to store, return or parse data (moves path plus base path), and the delegate
     * reports the parsed actions back into the layout with false as the last argument. Undo and
     * redo callbacks are ignored during replay. The layout is added as the container's first
     * child, which findDoodleLayout and the play listener read back with getChildAt(0).
     */
    public final DoodleLayout initDoodleLayout(FrameLayout doodleContainer) {
        final DoodleLayout doodleLayout = new DoodleLayout(getContext(), -2, 3);
        final DoodleDelegate doodleDelegate = new DoodleDelegate(getContext(), -2);
        doodleDelegate.setCallback(new DoodleDelegate.Callback() {
            @Override
            public void onDoodleBrushAction(DoodleData data) {
                doodleLayout.onDoodleBrushAction(data, false);
            }

            @Override
            public void onDoodleCleanAction() {
                doodleLayout.onDoodleCleanAction();
            }

            @Override
            public void onDoodleUndoAction(DoodleData data) {
                // no-op
            }

            @Override
            public void onDoodleRedoAction(DoodleData data) {
                // no-op
            }

            @Override
            public void onDoodleAction(DoodleData data) {
                doodleLayout.onDoodleAction(data, false);
            }

            @Override
            public void onDoodleObjectAction(DoodleData data) {
                doodleLayout.onDoodleObjectAction(data, false);
            }

            @Override
            public void onDoodleObjectDeleteAction(DoodleData data) {
                doodleLayout.onDoodleObjectDeleteAction(data, false);
            }
        });
        doodleLayout.setDoodleListener(new DoodleListenerAdapter() {
            @Override
            public void onDelegateSetData(DoodleDelegateData data) {
                doodleDelegate.setDoodleData(data);
            }

            @Override
            public DoodleDelegateData onDelegateGetData() {
                return doodleDelegate.getDoodleData();
            }

            @Override
            public void onDelegateParseData(String movesPath, String basePath) {
                List<DoodleData> list = doodleDelegate.parseDoodleData(movesPath, basePath);
                doodleDelegate.callbackDoodleData(list);
            }
        });
        doodleContainer.addView(doodleLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return doodleLayout;
    }

    @Nullable
    @Override
    public String getTrackFrom() {
        return "recollectionPager";
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    /**
     * Each constructor picks a mode: a non-null doodleContainer means doodle replay, otherwise the
     * playback activity opens with filePath as video and filePathSelf as optional audio.
     */
    public class PlayButtonClickListener implements View.OnClickListener {
        public final String filePath;
        public final String filePathSelf;
        public final FrameLayout doodleContainer;

        public PlayButtonClickListener(String filePath, FrameLayout doodleContainer) {
            this.filePath = filePath;
            this.filePathSelf = null;
            this.doodleContainer = doodleContainer;
        }

        public PlayButtonClickListener(String filePath, String filePathSelf) {
            this.filePath = filePath;
            this.filePathSelf = filePathSelf;
            this.doodleContainer = null;
        }

        @Override
        public void onClick(final View v) {
            // A missing drawing file makes the click do nothing.
            if (doodleContainer != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    final DoodleLayout doodleLayout;
                    // An existing layout is reused, so repeated plays do not stack new layouts in
                    // the container.
                    if (doodleContainer.getChildCount() > 0) {
                        doodleLayout = (DoodleLayout) doodleContainer.getChildAt(0);
                    } else {
                        doodleLayout = initDoodleLayout(doodleContainer);
                    }
                    // A new listener is installed on every click. Start hides the button and the
                    // bars for the replay and refreshes the menu so the stop action appears. Stop
                    // and completion restore both, unregister the listener and refresh the menu
                    // again.
                    doodleLayout.setMovesPlayListener(new DoodleLayout.MovesPlayListener() {
                        @Override
                        public void onStartPlay() {
                            v.setVisibility(View.GONE);
                            if (!mSystemUIHidden) {
                                hideSystemUI();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onStopPlay() {
                            v.setVisibility(View.VISIBLE);
                            doodleLayout.setMovesPlayListener(null);
                            if (mSystemUIHidden) {
                                showSystemUI();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onCompletePlay() {
                            v.setVisibility(View.VISIBLE);
                            doodleLayout.setMovesPlayListener(null);
                            if (mSystemUIHidden) {
                                showSystemUI();
                            }
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        }
                    });
                    String path = MyFavoriteManager.getDoodleMovesPath(filePath);
                    // Clearing the view first stops strokes from an earlier replay staying under
                    // the new one.
                    doodleLayout.cleanView();
                    doodleLayout.playJSON(DoodleLayout.loadDoodleDataFromFile(path), false);
                }
            } else {
                // An empty or null filePathSelf means no audio file. If no activity can handle the
                // launch, the click is silently ignored.
                File file = new File(filePath);
                if (file.exists()) {
                    try {
                        openFile(getActivity(), file, TextUtils.isEmpty(filePathSelf) ? null : new File(filePathSelf));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        }
    }

}
