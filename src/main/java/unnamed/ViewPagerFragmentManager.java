/*
 * Six untyped fields are shared by unrelated operations, each of which casts them to the types it
 * needs, so a method only works on an instance whose fields were filled for its role. The no-arg
 * constructor fills them for recording: rootJson becomes a SpecBuilder copied from the default
 * spec's video, audio and format. setRotation and setQualitySelector then replace its video
 * settings one piece at a time. updateFragmentVisibility reads tagArray as a pager adapter and
 * itemsArray as a ViewPager2, moving the selected page's fragment to RESUMED and the others to
 * STARTED. build and createLogEvent cast the same fields to config-snapshot and detector-log
 * types.
 */
package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPagerFragmentManager implements LogEventFactory {

    public long lastSelectedIndex;
    public Object rootJson;
    public Object extraJson;
    public Object timestamp;
    public Object itemsArray;
    public Object tagArray;

    public ViewPagerFragmentManager() {
        // timestamp and extraJson end up holding the same default object.
        this.timestamp = this.extraJson = RecorderDefaults.DEFAULT_FACTORY;
        this.itemsArray = RecorderDefaults.DEFAULT_PROVIDER;
        this.tagArray = RecorderDefaults.DEFAULT_HANDLER;
        // -1 never equals a page position, so the first updateFragmentVisibility call always goes
        // through.
        this.lastSelectedIndex = -1L;
        RecorderSpec recorderConfig = RecorderDefaults.DEFAULT_SPEC;
        recorderConfig.getClass();
        SpecBuilder conf = new SpecBuilder((char) 0, 15);
        // The builder gets fallback settings first, then each one is overwritten from the default
        // spec; the getClass calls throw NullPointerException if the spec or one of its parts is
        // null.
        conf.audioSpec = AudioSettings.DEFAULT;
        conf.videoSpec = VideoSettings.DEFAULT;
        conf.outputFormat = -1;
        VideoSettings videoSpec = recorderConfig.video;
        videoSpec.getClass();
        conf.videoSpec = videoSpec;
        AudioSettings audioSpec = recorderConfig.audio;
        audioSpec.getClass();
        conf.audioSpec = audioSpec;
        conf.outputFormat = recorderConfig.format;
        this.rootJson = conf;
    }

    public static ViewPager2 getViewPager(RecyclerView rv) {
        // Returns the parent only when it is a ViewPager2; any other parent is passed to
        // unexpectedType with that message, and null is returned only if that call returns.
        ViewParent vp = rv.getParent();
        if (vp instanceof ViewPager2) {
            return (ViewPager2) vp;
        }
        TypeErrors.unexpectedType(vp, "Expected ViewPager2 instance. Got: ");
        return null;
    }

    public ConfigSnapshot build() throws JSONException {
        // Each field is cast to the type the snapshot takes, so a field holding another type
        // throws ClassCastException.
        return new ConfigSnapshot((JSONObject) this.rootJson, (Date) this.timestamp, (JSONArray) this.itemsArray, (JSONObject) this.extraJson, this.lastSelectedIndex, (JSONArray) this.tagArray);
    }

    public void setRotation(int ror) {
        SpecBuilder conf = (SpecBuilder) this.rootJson;
        conf.getClass();
        VideoSettings videoSpec = (VideoSettings) conf.videoSpec;
        videoSpec.getClass();
        videoSpec.qualitySelector.getClass();
        int videoResolution = videoSpec.resolution;
        videoSpec.codec.getClass();
        // VideoSettings is replaced, not changed in place: the new one keeps the quality selector,
        // resolution and codec and takes ror as the rotation.
        conf.videoSpec = new VideoSettings(videoSpec.qualitySelector, videoResolution, ror, videoSpec.codec);
    }

    public void setQualitySelector(QualityChooser qualitySelector) {
        // A null selector is rejected before any settings are read.
        uzbCheck(qualitySelector);
        SpecBuilder conf = (SpecBuilder) this.rootJson;
        conf.getClass();
        VideoSettings videoSpec = (VideoSettings) conf.videoSpec;
        videoSpec.getClass();
        videoSpec.qualitySelector.getClass();
        int videoResolution = videoSpec.resolution;
        int format = videoSpec.rotation;
        videoSpec.codec.getClass();
        // The local named format holds the rotation, which is carried over together with
        // resolution and codec.
        conf.videoSpec = new VideoSettings(qualitySelector, videoResolution, format, videoSpec.codec);
    }

    private static void uzbCheck(QualityChooser qualitySelector) {
        Preconditions2.checkNotNull(qualitySelector, "The specified quality selector can't be null.");
    }

    public void updateFragmentVisibility(boolean force) {
        PagerFragmentAdapter adapter = (PagerFragmentAdapter) this.tagArray;
        ArrayList mFragmentCls = adapter.items;

        DragEventWrapper mLifecycleManager = adapter.eventDispatcher;
        LongSparseMap mAdapterFragmentManager = adapter.fragments;

        androidx.fragment.app.s fragmentManager = adapter.fragmentManager;

        if (fragmentManager.P()) {
            return;
        }

        // do not modify the state if the ViewPager is scrolling
        if (((ViewPager2) this.itemsArray).getScrollState() != androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }

        // With no created fragments or no items there is nothing to update.
        if (mAdapterFragmentManager.isEmpty()) {
            return;
        }

        if (mFragmentCls.size() == 0) {
            return;
        }

        int selectedIndex = ((ViewPager2) this.itemsArray).getCurrentItem();
        if (selectedIndex >= mFragmentCls.size()) {
            return;
        }

        // The page position is also the key used to look up its fragment.
        long selectedItemId = selectedIndex;

        // For example, with lastSelectedIndex 2, current item 2 and force false, the call returns
        // without changes.
        if (selectedItemId == lastSelectedIndex && !force) {
            return;
        }

        androidx.fragment.app.m selectedFragment = (androidx.fragment.app.m) mAdapterFragmentManager.get(selectedItemId);
        if (selectedFragment == null || !selectedFragment.isAdded()) {
            return;
        }
        // lastSelectedIndex is updated only once the selected fragment is found and added, so a
        // page whose fragment isn't ready yet is retried on the next call.
        lastSelectedIndex = selectedItemId;

        fragmentManager.getClass();
        androidx.fragment.app.a fragmentTransaction = new androidx.fragment.app.a(fragmentManager);
        ArrayList toResume = new ArrayList<>();

        androidx.fragment.app.m selectedItemIdc;
        selectedItemIdc = null;
        for (int i = 0; i < mAdapterFragmentManager.size(); i++) {
            long itemId = mAdapterFragmentManager.keyAt(i);
            androidx.fragment.app.m fragment = (androidx.fragment.app.m) mAdapterFragmentManager.valueAt(i);
            if (!fragment.isAdded()) {
                continue;
            }

            // Every added fragment except the selected one goes into the transaction with STARTED;
            // the selected one is held back for RESUMED after the loop.
            if (itemId != lastSelectedIndex) {
                fragmentTransaction.l(fragment, LifecycleState.STARTED);
                mLifecycleManager.getClass();
                ArrayList internalToResume = new ArrayList<>();
                // any registered callback is rejected here
                Iterator iterator = ((CopyOnWriteArrayList) mLifecycleManager.data).iterator();
                if (iterator.hasNext()) {
                    throw LoopErrors.fromIterator(iterator);
                }
                toResume.add(internalToResume);
            } else {
                selectedItemIdc = fragment;
            }
            // Only the selected fragment's menu is made visible.
            fragment.setMenuVisibility(itemId == lastSelectedIndex);
        }
        if (selectedItemIdc != null) {
            fragmentTransaction.l(selectedItemIdc, LifecycleState.RESUMED);
            mLifecycleManager.getClass();
            ArrayList internalToResume = new ArrayList<>();
            // any registered callback is rejected here
            Iterator iterator = ((CopyOnWriteArrayList) mLifecycleManager.data).iterator();
            if (iterator.hasNext()) {
                throw LoopErrors.fromIterator(iterator);
            }
            toResume.add(internalToResume);
        }
        if (!fragmentTransaction.a.isEmpty()) {
            fragmentTransaction.f();
            fragmentTransaction.q.z(fragmentTransaction, false);

            // The per-fragment lists run in the reverse of the order they were added, so the
            // selected fragment's list, added last, runs first.
            Collections.reverse(toResume);
            for (Object pairs : toResume) {
                mLifecycleManager.getClass();
                DragEventWrapper.runAll((List) pairs);
            }
        }
    }

    @Override
    public LogEvent createLogEvent() {
        DetectorTask task = (DetectorTask) this.rootJson;
        long elapsed = this.lastSelectedIndex;
        ResultCode resultCode = (ResultCode) this.extraJson;
        DurationTracker startTracker = (DurationTracker) this.timestamp;
        DurationTracker endTracker = (DurationTracker) this.itemsArray;
        FrameImage image = (FrameImage) this.tagArray;
        EventFields fields = new EventFields();
        EventFields header = new EventFields();
        // Clearing the sign bit keeps the value non-negative: -1 becomes Long.MAX_VALUE.
        header.head = elapsed & Long.MAX_VALUE;
        header.body = resultCode;
        header.source = DetectorTask.source;
        header.target = true;
        header.extra = true;
        fields.head = new HeaderRecord(header);
        fields.body = OptionsMapper.map(task.options);
        fields.source = startTracker.toRecord();
        fields.target = endTracker.toRecord();
        int format = image.format;
        DetectorTask.helper.getClass();
        int size = ImageSizes.sizeOf(image);
        ImageInfoBuilder info = new ImageInfoBuilder();
        // Maps the image format code: -1 to BITMAP, 35 to YUV_420_888, 842094169 to YV12, 16 to
        // NV16, 17 to NV21, and anything else to UNKNOWN_FORMAT.
        info.format = format != -1 ? format != 35 ? format != 842094169 ? format != 16 ? format != 17 ? FrameFormat.UNKNOWN_FORMAT : FrameFormat.NV21 : FrameFormat.NV16 : FrameFormat.YV12 : FrameFormat.YUV_420_888 : FrameFormat.BITMAP;
        // Clearing the sign bit keeps the size non-negative: -1 becomes 2147483647.
        info.size = size & Integer.MAX_VALUE;
        fields.extra = new ImageRecord(info);
        MotionHost host = new MotionHost();
        // The event type follows the task's isThick flag.
        host.type = task.isThick ? EventType.TYPE_THICK : EventType.TYPE_THIN;
        host.details = new DetailRecord(fields);
        return new LogEvent(host, 0);
    }

    /**
     * Leaves every field null and lastSelectedIndex at 0. With this constructor, a first
     * updateFragmentVisibility call on page 0 without force returns early.
     */
    public ViewPagerFragmentManager(int mode) {}
}
