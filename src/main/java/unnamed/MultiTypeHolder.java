/*
 * Lets one holder object play many unrelated callback and adapter roles: an RTSP-style header
 * builder, a Matroska element handler, a navigation-menu listener, doodle and video-page
 * callbacks, a manifest parser, a camera stream-configuration wrapper and a regex cache. The
 * constructor picks the role: it fills `target` with the object that role works on and `kind` with
 * a numeric tag. Most methods cast `target` to the one type their role expects, so calling a
 * method meant for another role fails with ClassCastException. The Matroska handlers
 * (startElement, applyIntegerElement, setStringElement, readBlockData) share state on the
 * MkvExtractor in `target`, and depend on startElement opening a track, chapter, cue or block
 * before the other handlers fill it in.
 */
package unnamed;



import com.google.common.base.Supplier;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.webview.SuperJsWebView;
import com.cyvabex.kids.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public class MultiTypeHolder implements WebGameListener, VideoPageListener, HostOwner, DoodleListener, FutureResolver, MenuCallback, Supplier, LifecycleHooks, StreamParser, PairConsumer {

    /**
     * The object the current role works on; set by the constructor, and replaced only by
     * runWithSubscriptions when it promotes a single-channel manager.
     */
    public Object target;

    /**
     * Numeric role tag set by each constructor; the byte constructor switches on it to build
     * `target`, and toString switches on it to pick the value 11 format.
     */
    public int kind;

    /**
     * Sets only the tag and leaves `target` null, so the caller must assign it before any method
     * that casts it.
     */
    public MultiTypeHolder(char v, int type_v) {
        kind = type_v;
    }

    /**
     * Builds a fresh `target` from the tag: 14 gives an empty HashMap, 22 a HeaderStore for
     * addHeader, 27 an XmlPullParserFactory for parse, and any other tag an empty AtomicReference.
     */
    public MultiTypeHolder(byte v, int type_v) {
        kind = type_v;
        switch (kind){
            case 14: target = new HashMap<>();
                return;

            case 22: target = new HeaderStore('\0', 4);
                return;

            // Factory creation can fail with XmlPullParserException; the failure goes to
            // ErrorReporter.fail instead of being returned to the caller.
            case 27:
                try {
                    target = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    ErrorReporter.fail("Couldn't create XmlPullParserFactory instance", e);
                    throw (RuntimeException) null;
                }
            default: target = new AtomicReference<>();
        }
    }

    /**
     * Regex cache role (tag 21): the PatternCache stores `v` as its capacity, and its BoundedMap
     * gets a size computed from `v` by CapacityMath.scale; getPattern reads and fills this cache.
     */
    public MultiTypeHolder(int v) {
        kind = 21;
        target = new PatternCache(12, false);
        ((PatternCache)target).capacity = v;
        ((PatternCache)target).entries = new BoundedMap((PatternCache) target, CapacityMath.scale(v, 4, 3, 1));
    }

    /**
     * Generic wrapper: stores any object and any tag, so the caller decides which methods are
     * usable, for example a GameWebViewLayout, VideoPageController or StreamConfigurationMap.
     */
    public MultiTypeHolder(Object source, int type_v) {
        kind = type_v;
        this.target = source;
    }

    /**
     * Tag 8; holds whatever the quirk set returns for IncorrectJpegMetadataQuirk, which may be
     * null if the set does not contain that quirk.
     */
    public MultiTypeHolder(QuirkSet quirks) {
        this.kind = 8;
        this.target = (IncorrectJpegMetadataQuirk) quirks.get(IncorrectJpegMetadataQuirk.class);
    }

    /**
     * Builds a request header set through the tag-22 constructor, then adds User-Agent and CSeq in
     * that order; Session is added only for a non-null session id, so a first request with no
     * session gets just two headers.
     */
    public MultiTypeHolder(String useragent, String sessionid, int cseq) {
        this((byte) 0, 22);
        addHeader("User-Agent", useragent);
        addHeader("CSeq", String.valueOf(cseq));
        if (sessionid != null) {
            addHeader("Session", sessionid);
        }
    }

    /**
     * Tag 26; from API level 30 the holder wraps the view in InsetsControllerApi30, while older
     * levels use LegacyInsetsController on the same view.
     */
    public MultiTypeHolder(View view) {
        this.kind = 26;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller = new InsetsControllerApi30(view);
            controller.view = view;
            target = controller;
        }
        else {
            target = new LegacyInsetsController(view);
        }
    }

    /**
     * Tag 26 as well, but it wraps an existing WindowInsetsController directly; the wrapper's view
     * stays null.
     */
    public MultiTypeHolder(WindowInsetsController controller) {
        this.kind = 26;
        target = new InsetsControllerApi30((View) null);
        ((InsetsControllerApi30)target).controller = controller;
    }

    /**
     * Tag 11; only the byte array is stored, and the uuid argument is discarded, which is why
     * toString prints a fixed placeholder in its place.
     */
    public MultiTypeHolder(UUID uuid, byte[] v) {
        this.kind = 11;
        target = (Object) v;
    }

    /**
     * For tag 11, builds "[uuid='..." and then adds the hex of the stored bytes when they are
     * present, or just the closing quote when they are null, with ']' as the closing character;
     * every other tag uses Object's default form.
     */
    @Override
    public String toString() {
        switch (kind){
            case 11:
                StringBuilder builder = new StringBuilder("[uuid='...");
                // HexUtil is initialised before toHex is called on the bytes.
                HexUtil.ensureInit();
                byte[] data = (byte[]) this.target;
                return TextJoin.appendClosing(builder, (data != null) ? ("', hexValue=" + HexUtil.toHex(data)) : "'", ']');

            default: return super.toString();
        }
    }

    /**
     * Appends one value under a header name in the tag-22 HeaderStore; a repeated name adds to
     * that name's existing list rather than replacing it, so values keep their insertion order.
     */
    public void addHeader(String name, String value) {
        HeaderStore store = (HeaderStore) this.target;
        // Both parts are trimmed, and the name is normalised before use, so " cseq " and "CSeq"
        // can end up under the same key if HeaderNames.normalize makes them equal.
        String normalizedName = HeaderNames.normalize(name.trim());
        String trimmedValue = value.trim();
        // Throws NullPointerException when the holder has no HeaderStore.
        store.getClass();
        EntryChecks.checkEntry(normalizedName, trimmedValue);
        HeaderMap headers = (HeaderMap) store.headers;
        // The header map is created lazily on the first added header.
        if (headers == null) {
            headers = HeaderMap.create();
            store.headers = headers;
        }
        ValueCollector values = (ValueCollector) headers.get(normalizedName);
        // First value for this name: a new collector with an expected size of 4 is created and
        // registered under the normalised name before the value is added.
        if (values == null) {
            EmptyValueList empty = ValueLists.EMPTY;
            EntryChecks.checkNonNegative(4, "expectedSize");
            values = new ValueListCollector(4);
            HeaderMap current = (HeaderMap) store.headers;
            if (current == null) {
                current = HeaderMap.create();
                store.headers = current;
            }
            current.put(normalizedName, values);
        }
        values.add(trimmedValue);
    }

    // Adds each "Name: value" line as a header; lines without a colon are skipped.
    public void addHeaderLines(List lines) {
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            String separator = HeaderText.LINE_BREAK;
            // Limit 2 splits only at the first colon and drops at most one whitespace character
            // after it, so "Range: npt=0:10" gives "Range" and "npt=0:10"; "Name:" gives an empty
            // value, which is still passed to addHeader.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    /**
     * Returns the activity held by the ShareBridge in `target`; getActivityOwner reads the same
     * field.
     */
    @Override
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return ((ShareBridge) this.target).activity;
    }

    /**
     * Entries already marked done are left in the list; only pending ones are removed.
     */
    public void removeListener(PendingEntry entry) {
        if (!entry.isDone) {
            CoroutineTarget holder = (CoroutineTarget) this.target;
            // The lock is the list object itself, so this removal is serialised with any other
            // block that synchronises on the same list.
            synchronized (((ArrayList) holder.pendingEntries)) {
                ((ArrayList) holder.pendingEntries).remove(entry);
            }
        }
    }

    /**
     * Runs the block inside a nested state snapshot that reports reads to a listener made for
     * `event`. If this manager tracks a single different channel, it is first promoted to a
     * multi-channel manager. Subscriptions are set up before the block runs and cleaned up
     * afterwards.
     */
    public Object runWithSubscriptions(StateChannel event, ResultBlock block) {
        // A null `target` means the manager has been disposed; StateErrors.raise reports the
        // misuse.
        if ((SubscriptionManager) this.target == null) {
            StateErrors.raise("Called runAndWatch on a manager that has been disposed of");
        }

        SubscriptionManager manager = (SubscriptionManager) this.target;
        if (manager instanceof SingleChannelManager) {
            SingleChannelManager m = ((SingleChannelManager) manager);
            Listener activeChannel = m.channel;
            // Promotion happens only when a different channel is already being tracked; a first
            // call, or a repeat call with the same channel, keeps the single-channel manager.
            if ((activeChannel != null) && !activeChannel.equals(event)) {
                MultiChannelManager promoted = new MultiChannelManager();
                Listener cascadingWatchers = m.channel;
                if (cascadingWatchers == null) {
                    StateErrors.raise("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }

                // Every existing subscription is copied into the new manager's pending list,
                // paired with the old channel, so watchers of the first channel are not lost by
                // the promotion.
                ArrayList pending = promoted.pending;
                ScatterStore subscriptions = m.subscriptions;
                Object subscription;
                // With no ScatterStore, the manager holds exactly one subscription in a plain
                // field; getClass makes it fail fast if that field is null.
                if (subscriptions == null) {
                    subscription = m.subscription;
                    subscription.getClass();
                    pending.add(new ChannelSubscription(cascadingWatchers, subscription));
                }
                else {
                    Object[] elements = subscriptions.elements;
                    long[] metadata = subscriptions.metadata;
                    // The metadata array holds one long per group of eight slots, one byte per
                    // slot, and its last long is not a real group, so for a length of 4 the groups
                    // scanned are 0, 1 and 2.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int groupIndex = 0;

                        while (true) {
                            long group = metadata[groupIndex];
                            // Skip groups whose slots are all empty or deleted.
                            if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
                                // Gives 8 slots while groupIndex is below lastGroup and 7 on the
                                // last group: with lastGroup 2, group 2 gives ~0 >>> 31 = 1, so 8
                                // - 1 = 7.
                                int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                                int slot = 0;

                                while (slot < slotCount) {
                                    // A metadata byte under 128 has its top bit clear, which marks
                                    // a slot holding an element.
                                    if ((group & 255L) < 128L) {
                                        // Slot `slot` of group `groupIndex` maps to element index
                                        // groupIndex * 8 + slot, for example group 2, slot 3 maps
                                        // to 19.
                                        Object element = elements[(groupIndex << 3) + slot];
                                        pending.add(new ChannelSubscription(cascadingWatchers, element));
                                    }

                                    group >>= 8;
                                    ++slot;
                                }

                                if (slotCount != 8) {
                                    break;
                                }
                            }

                            if (groupIndex == lastGroup) {
                                break;
                            }
                            ++groupIndex;
                        }
                    }
                }

                // The promoted manager replaces the old one in `target` only after the old one has
                // been disposed.
                promoted.disposeSubscriptionsIfAny();
                m.dispose();
                this.target = (SubscriptionManager) promoted;
            }
        }

        SubscriptionManager manager1 = ((SubscriptionManager) this.target);

        manager1.getClass();
        // The listener is created before the nested snapshot is taken, because the snapshot needs
        // it to report reads.
        Function1 listener = manager1.createListener(event);
        StateSnapshot newManager = GlobalSnapshotManager.current().takeNested(listener);

        // Subscriptions for `event` are set up before the block runs.
        manager1.initializeSubscriptionsIfAny(event);

        Object returnValue;

        // The two finally blocks restore the previous snapshot before disposing the nested one,
        // even when the block throws.
        try {
            StateSnapshot previous = newManager.enter();
            try {
                returnValue = block.invoke();
            }
            finally {
                StateSnapshot.restore(previous);
            }
        }
        finally {
            newManager.dispose();
        }

        // Reached only when the block returns normally; if the block throws, the exception passes
        // out before this cleanup runs.
        manager1.disposeSubscriptionsIfAny();
        return returnValue;
    }

    /**
     * Applies one unsigned-integer element to the MkvExtractor in `target`, chosen by element id.
     * Fields of the current track first call assertInTrackEntry, chapter fields go through
     * getCurrentChapter, and cue fields are written only while cuesComplete is false. Ids not
     * listed are ignored.
     */
    public void applyIntegerElement(int id, long value) throws MediaParseException {
        int j;
        int i;
        MkvExtractor _this = (MkvExtractor) this.target;
        switch (id) {
            // The element value is mapped to an internal track type: 1 becomes 2, 2 becomes 1, 17
            // becomes 3, 33 becomes 5, and any other value becomes -1.
            case 131: {
                j = (int) value;
                if (j == 1) {
                    _this.assertInTrackEntry(id);
                    _this.currentTrack.type = 2;
                }
                else if (j == 2) {
                    _this.assertInTrackEntry(id);
                    _this.currentTrack.type = 1;
                }
                else if (j != 17) {
                    if (j != 33) {
                        _this.assertInTrackEntry(id);
                        _this.currentTrack.type = -1;
                    }
                    else {
                        _this.assertInTrackEntry(id);
                        _this.currentTrack.type = 5;
                    }
                }
                else {
                    _this.assertInTrackEntry(id);
                    _this.currentTrack.type = 3;
                }
                break;
            }
            // Only the exact value 1 sets the flag, so a value of 2 stores false.
            case 136:
                _this.assertInTrackEntry(id);
                _this.currentTrack.flagDefault = value == 1L;
                return;
            case 137:
                _this.getCurrentChapter(id).trackNumber = value;
                return;
            case 145:
                _this.getCurrentChapter(id).startTime = value;
                return;
            case 146:
                _this.getCurrentChapter(id).endTime = value;
                return;
            case 152:
                _this.getCurrentChapter(id).hidden = value == 1L;
                return;
            case 155:
                // The raw value is converted with scaleTimecodeToUs before storing; 179 and 231
                // are converted the same way.
                _this.blockDurationUs = _this.scaleTimecodeToUs(value);
                return;
            case 159:
                _this.assertInTrackEntry(id);
                _this.currentTrack.channelCount = (int) value;
                return;
            case 176:
                _this.assertInTrackEntry(id);
                _this.currentTrack.width = (int) value;
                return;
            case 179:
                if (!_this.cuesComplete) {
                    _this.assertInCues(id);
                    _this.cueTimeUs = _this.scaleTimecodeToUs(value);
                }
                return;
            case 186:
                _this.assertInTrackEntry(id);
                _this.currentTrack.height = (int) value;
                return;
            case 215:
                _this.assertInTrackEntry(id);
                _this.currentTrack.number = (int) value;
                return;
            case 231:
                _this.clusterTimecodeUs = _this.scaleTimecodeToUs(value);
                return;
            case 238:
                _this.blockAdditionalId = (int) value;
                return;
            case 240:
                if (!_this.cuesComplete) {
                    _this.assertInCues(id);
                    // Only the first position inside a cue point is kept; startElement resets this
                    // field to -1 when element 183 opens.
                    if (_this.cueRelativePosition == -1L) {
                        _this.cueRelativePosition = value;
                    }
                }
                return;
            case 241:
                if (!_this.cuesComplete) {
                    _this.assertInCues(id);
                    if (_this.cueClusterPosition == -1L) {
                        _this.cueClusterPosition = value;
                    }
                }
                return;
            case 247:
                if (!_this.cuesComplete) {
                    _this.assertInCues(id);
                    _this.cueTrackNumber = (int) value;
                }
                return;
            case 251:
                // Setting this flag depends only on the element being present; its value is
                // ignored.
                _this.blockHasReferenceBlock = true;
                return;
            case 16871:
                _this.assertInTrackEntry(id);
                _this.currentTrack.blockAddIdType = (int) value;
                return;
            // Elements 16980 to 20530 are version and encoding checks. A supported value is
            // accepted without storing anything; any other value throws MediaParseException, for
            // example ContentCompAlgo must be 3 and DocTypeReadVersion 1 or 2.
            case 16980: {
                if (value != 3L) {
                    throw MediaParseException.forContainer("ContentCompAlgo " + value + " not supported", (Exception) null);
                }
                break;
            }
            case 17029: {
                if (value < 1L || value > 2L) {
                    throw MediaParseException.forContainer("DocTypeReadVersion " + value + " not supported", (Exception) null);
                }
                break;
            }
            case 17143: {
                if (value != 1L) {
                    throw MediaParseException.forContainer("EBMLReadVersion " + value + " not supported", (Exception) null);
                }
                break;
            }
            case 18401: {
                if (value != 5L) {
                    throw MediaParseException.forContainer("ContentEncAlgo " + value + " not supported", (Exception) null);
                }
                break;
            }
            case 18408: {
                if (value != 1L) {
                    throw MediaParseException.forContainer("AESSettingsCipherMode " + value + " not supported", (Exception) null);
                }
                break;
            }
            case 20529:
                if (value != 0L) {
                    throw MediaParseException.forContainer("ContentEncodingOrder " + value + " not supported", (Exception) null);
                }
                break;
            case 20530:
                if (value != 1L) {
                    throw MediaParseException.forContainer("ContentEncodingScope " + value + " not supported", (Exception) null);
                }
                break;
            case 21420:
                // The stored value is relative to the segment content, so with the segment content
                // at 100 and a value of 4000 the seek entry position is 4100.
                _this.seekEntryPosition = _this.segmentContentPosition + value;
                return;
            // The value is mapped to a stereo mode: 0 becomes 0, 1 becomes 2, 3 becomes 1, and 15
            // becomes 3; any other value leaves the track's previous setting unchanged.
            case 21432:
                i = (int) value;
                _this.assertInTrackEntry(id);
                if (i == 0) {
                    _this.currentTrack.stereoMode = 0;
                    return;
                }
                if (i == 1) {
                    _this.currentTrack.stereoMode = 2;
                    return;
                }
                if (i != 3) {
                    if (i != 15) {
                        break;
                    }
                    _this.currentTrack.stereoMode = 3;
                    return;
                }
                _this.currentTrack.stereoMode = 1;
                return;
            case 21680:
                _this.assertInTrackEntry(id);
                _this.currentTrack.displayWidth = (int) value;
                return;
            case 21682:
                _this.assertInTrackEntry(id);
                _this.currentTrack.displayUnit = (int) value;
                return;
            case 21690:
                _this.assertInTrackEntry(id);
                _this.currentTrack.displayHeight = (int) value;
                return;
            case 21930:
                _this.assertInTrackEntry(id);
                _this.currentTrack.flagForced = value == 1L;
                return;
            case 21938:
                _this.assertInTrackEntry(id);
                _this.currentTrack.bitsPerChannel = (int) value;
                return;
            // Value 1 becomes colour range 2 and 2 becomes 1; anything else keeps the earlier
            // value, which is -1 for a new track.
            case 21945:
                _this.assertInTrackEntry(id);
                i = (int) value;
                if (i == 1) {
                    _this.currentTrack.colorRange = 2;
                }
                else if (i == 2) {
                    _this.currentTrack.colorRange = 1;
                }
                return;
            // ColorMapping returns -1 for a value it cannot map, and in that case the field keeps
            // its earlier value; 21947 follows the same rule.
            case 21946:
                _this.assertInTrackEntry(id);
                j = ColorMapping.toColorTransfer((int) value);
                if (j != -1) {
                    _this.currentTrack.colorTransfer = j;
                }
                return;
            case 21947:
                _this.assertInTrackEntry(id);
                j = ColorMapping.toColorSpace((int) value);
                if (j != -1) {
                    _this.currentTrack.colorSpace = j;
                }
                return;
            case 21948:
                _this.assertInTrackEntry(id);
                _this.currentTrack.maxContentLuminance = (int) value;
                return;
            case 21949:
                _this.assertInTrackEntry(id);
                _this.currentTrack.maxFrameAverageLuminance = (int) value;
                return;
            case 21998:
                _this.assertInTrackEntry(id);
                _this.currentTrack.maxBlockAdditionId = (int) value;
                return;
            case 22186:
                _this.assertInTrackEntry(id);
                _this.currentTrack.codecDelayNs = value;
                return;
            case 22203:
                _this.assertInTrackEntry(id);
                _this.currentTrack.seekPreRollNs = value;
                return;
            case 25188:
                _this.assertInTrackEntry(id);
                _this.currentTrack.audioBitDepth = (int) value;
                return;
            case 29636:
                _this.getCurrentChapter(id).uid = value;
                return;
            case 29637:
                _this.assertInTrackEntry(id);
                _this.currentTrack.uid = value;
                return;
            case 30114:
                _this.blockGroupDiscardPaddingNs = value;
                return;
            // Projection values 0 to 3 are stored unchanged; any other value is ignored and leaves
            // the -1 set when the track opened.
            case 30321:
                _this.assertInTrackEntry(id);
                i = (int) value;
                if (i == 0) {
                    _this.currentTrack.projectionType = 0;
                    return;
                }
                if (i == 1) {
                    _this.currentTrack.projectionType = 1;
                    return;
                }

                if (i == 2) {
                    _this.currentTrack.projectionType = 2;
                    return;
                }

                if (i != 3) {
                    break;
                }

                _this.currentTrack.projectionType = 3;
                return;
            case 2352003:
                _this.assertInTrackEntry(id);
                _this.currentTrack.defaultSampleDurationNs = (int) value;
                return;
            case 2807729:
                _this.timecodeScale = value;
                return;
            // Unknown integer elements are ignored without an error.
            default:
                break;
        }
    }

    /**
     * Called when a master element opens. It creates or resets the extractor state that later
     * integer, string and binary elements fill in, so this call must come before the contents of
     * that element.
     */
    public void startElement(int id, long contentPosition, long contentSize) throws MediaParseException {
        MkvExtractor _this = ((MkvExtractor) this.target);
        // Fails fast when the extractor has no output attached yet.
        _this.extractorOutput.getClass();
        switch (id) {
            // Opening a track entry replaces currentTrack with defaults. -1 means "not given" for
            // many video and colour fields; luminance defaults to 1000 and 200, audio to 1 channel
            // at 8000 Hz, and language to "eng".
            case 174:
                MkvTrack track = new MkvTrack();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0F;
                track.projectionPosePitch = 0.0F;
                track.projectionPoseRoll = 0.0F;
                track.projectionData = null;
                track.stereoMode = -1;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.audioPcmEncoding = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.hasColorInfo = false;
                track.flagDefault = true;
                track.language = "eng";
                _this.currentTrack = track;
                // The track copies isWebm as it stands when the track opens, so the DocType string
                // must already have been handled by setStringElement.
                track.isWebm = _this.isWebm;
                return;
            // Resets the per-cue-point fields to -1, which lets applyIntegerElement keep only the
            // first cluster and relative positions that follow.
            case 183:
                if (!_this.cuesComplete) {
                    _this.assertInCues(id);
                    _this.cueTrackNumber = -1;
                    _this.cueClusterPosition = -1L;
                    _this.cueRelativePosition = -1L;
                }
                break;
            case 408125543:
                long previousPosition = _this.segmentContentPosition;
                // A second Segment is allowed only at the same content position; a different
                // position throws MediaParseException.
                if (previousPosition != -1L && previousPosition != contentPosition) {
                    throw MediaParseException.forContainer("Multiple Segment elements not supported", (Exception) null);
                }
                _this.segmentContentPosition = contentPosition;
                _this.segmentContentSize = contentSize;
                return;
            // Cue elements are tracked only until the cues are complete.
            case 475249515:
                if (!_this.cuesComplete) {
                    _this.inCues = true;
                }
                return;
            case 524531317: {
                // Once a seek map has been sent, nothing changes. Otherwise, with no known cues
                // position the output is marked unseekable, and with one a seek to the cues is
                // requested.
                if (!_this.seekMapSent) {
                    if (_this.cuesContentPosition == -1L) {
                        _this.outputUnseekableSeekMap();
                    } else {
                        _this.seekForCues = true;
                    }
                }

                return;
            }
            default:
                switch (id) {
                    // Each block group starts with no reference block and no discard padding,
                    // which applyIntegerElement may then set through 251 and 30114.
                    case 160:
                        _this.blockHasReferenceBlock = false;
                        _this.blockGroupDiscardPaddingNs = 0L;
                        return;
                    case 182:
                        MkvChapter chapter = new MkvChapter();
                        // Start and end times begin at Long.MIN_VALUE + 1 until integer elements
                        // 145 and 146 supply them.
                        chapter.startTime = -9223372036854775807L;
                        chapter.endTime = -9223372036854775807L;
                        _this.currentChapter = chapter;
                        return;
                    case 187:
                        if (!_this.cuesComplete) {
                            _this.assertInCues(id);
                            _this.cueTimeUs = -9223372036854775807L;
                        }
                        return;
                    case 19899:
                        // Seek entry id and position start at -1, to be filled by readBlockData
                        // for 21419 and applyIntegerElement for 21420.
                        _this.seekEntryId = -1;
                        _this.seekEntryPosition = -1L;
                        return;
                    case 20533:
                        _this.assertInTrackEntry(id);
                        _this.currentTrack.hasContentEncryption = true;
                        return;
                    default:
                        switch (id) {
                            case 128:
                                _this.getCurrentChapter(id).title = null;
                                _this.getCurrentChapter(id).language = null;
                                break;
                            default:
                        }
                }
                break;
        }
    }

    /**
     * Applies one string element to the extractor by id. Chapter titles and languages go to the
     * current chapter, and codec id, name and language to the current track. The document type is
     * checked, and any other id is ignored.
     */
    public void setStringElement(int id, String content) throws MediaParseException {
        MkvExtractor _this = ((MkvExtractor) this.target);
        switch (id) {
            case 133:
                _this.getCurrentChapter(id).title = content;
                return;
            case 134:
                _this.assertInTrackEntry(id);
                _this.currentTrack.codecId = content;
                return;
            case 17026:
                // Only "webm" and "matroska" are accepted; a null or any other value throws
                // MediaParseException naming it.
                if (!"webm".equals(content) && !"matroska".equals(content)) {
                    throw MediaParseException.forContainer("DocType " + content + " not supported", (Exception) null);
                }

                // isWebm becomes true only for "webm"; startElement copies it into every track
                // opened later.
                _this.isWebm = content.equals("webm");
                return;
            case 17276:
                _this.getCurrentChapter(id).language = content;
                return;
            case 21358:
                _this.assertInTrackEntry(id);
                _this.currentTrack.name = content;
                return;
            case 2274716:
                _this.assertInTrackEntry(id);
                _this.currentTrack.language = content;
                return;
        }
    }

    /**
     * Reads a binary element's bytes from `input` into extractor or track state. Block elements
     * 163 and 161 go through a small state machine (blockState 0, 1, then 2): track number, block
     * header and lacing, then sample data. Ids not handled here throw MediaParseException.
     */
    public void readBlockData(int id, int contentSize, MediaInput input) throws MediaParseException {
        MkvExtractor _this = ((MkvExtractor)this.target);
        if (id == 16981) {
            _this.assertInTrackEntry(id);
            _this.currentTrack.sampleStrippedBytes = new byte[contentSize];
            input.readFully(_this.currentTrack.sampleStrippedBytes, 0, contentSize);
        } else if (id == 16877) {
            _this.assertInTrackEntry(id);
            MkvTrack track = _this.currentTrack;
            int addIdType = track.blockAddIdType;
            // The extra data is kept only when the track's blockAddIdType, set earlier by integer
            // element 16871, is one of the two accepted codes; otherwise the content is skipped so
            // the input stays aligned.
            if (addIdType != 1685485123 && addIdType != 1685480259) {
                input.skipFully(contentSize);
                return;
            }
            track.blockAddIdExtraData = new byte[contentSize];
            input.readFully(track.blockAddIdExtraData, 0, contentSize);
        } else if (id == 18402) {
            // The key bytes are read before the track-entry check, so they are consumed even if
            // that check throws.
            byte[] encryptionKey = new byte[contentSize];
            input.readFully(encryptionKey, 0, contentSize);
            _this.assertInTrackEntry(id);
            _this.currentTrack.cryptoData = new EncryptionData(1, encryptionKey, 0, 0);
        } else if (id == 21419) {
            // Seek ids are at most 4 bytes; larger or negative sizes throw.
            if (contentSize < 0 || contentSize > 4) {
                throw MediaParseException.forContainer("SeekID size " + contentSize + " not supported", (Exception) null);
            }
            // The 4-byte buffer is zeroed and the id is read right-aligned, so a 2-byte id 0x12
            // 0x34 becomes 00 00 12 34 and readUnsignedInt gives 4660.
            Arrays.fill(_this.seekEntryIdBytes.data, (byte) 0);
            input.readFully(_this.seekEntryIdBytes.data, 4 - contentSize, contentSize);
            _this.seekEntryIdBytes.setPosition(0);
            _this.seekEntryId = (int) _this.seekEntryIdBytes.readUnsignedInt();
        } else if (id == 25506) {
            _this.assertInTrackEntry(id);
            _this.currentTrack.codecPrivate = new byte[contentSize];
            input.readFully(_this.currentTrack.codecPrivate, 0, contentSize);
        } else if (id == 30322) {
            _this.assertInTrackEntry(id);
            _this.currentTrack.projectionData = new byte[contentSize];
            input.readFully(_this.currentTrack.projectionData, 0, contentSize);
        } else if (id == 163 || id == 161) {
            // State 0 reads the track number varint and records its byte length, because every
            // later size calculation subtracts that length from contentSize.
            if (_this.blockState == 0) {
                // Read track number.
                _this.blockTrackNumber = (int) _this.varintReader.readUnsignedVarint(input, false, true, 8);
                _this.blockTrackNumberLength = _this.varintReader.lastLength;
                _this.blockDurationUs = -9223372036854775807L;
                _this.blockState = 1;
                _this.scratch.reset(0);
            }

            // Blocks for track numbers not in `tracks` are skipped whole, and the state goes back
            // to 0 for the next block.
            MkvTrack track = (MkvTrack) _this.tracks.get(_this.blockTrackNumber);

            if (track == null) {
                input.skipFully(contentSize - _this.blockTrackNumberLength);
                _this.blockState = 0;
                return;
            }

            track.output.getClass();

            // readScratch(input, n) is relied on to leave the first n header bytes in
            // scratch.data, so each call with a larger n adds only the next bytes: bytes 0 and 1
            // hold the timecode, byte 2 the flags, and byte 3 the sample count.
            if (_this.blockState == 1) {
                _this.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte give the lacing type: 0 means none, 1 byte-summed
                // sizes, 2 equal sizes, and 3 varint sizes.
                int lacing = (_this.scratch.data[2] & 0x06) >> 1;
                // Without lacing there is one sample of whatever remains after the track number
                // and the 3 header bytes: contentSize 500 with a 1-byte track number gives 496.
                if (lacing == 0) {
                    _this.blockSampleCount = 1;
                    int[] sizes = _this.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    _this.blockSampleSizes = sizes;
                    sizes[0] = contentSize - _this.blockTrackNumberLength - 3;
                } else {
                    _this.readScratch(input, 4);
                    // The stored count is one less than the number of samples, so a byte of 3
                    // means 4 samples.
                    _this.blockSampleCount = (_this.scratch.data[3] & 0xFF) + 1;
                    int sampleCount = _this.blockSampleCount;
                    int[] sizes = _this.blockSampleSizes;
                    // The size array only grows: 3 slots needing 8 becomes 8, and 5 slots needing
                    // 8 becomes 10.
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    _this.blockSampleSizes = sizes;
                    // Equal-size lacing splits the remaining bytes evenly: contentSize 1005, a
                    // 1-byte track number and 4 samples gives (1005 - 1 - 4) / 4 = 250 each.
                    if (lacing == 2) {
                        int blockLacingSampleSize = (contentSize - _this.blockTrackNumberLength - 4) / _this.blockSampleCount;
                        Arrays.fill(_this.blockSampleSizes, 0, _this.blockSampleCount, blockLacingSampleSize);
                    } else if (lacing == 1) {
                        // Each size except the last is a sum of bytes that continues while a byte
                        // is 0xFF, so FF FF 10 gives 255 + 255 + 16 = 526; headerSize counts every
                        // byte consumed.
                        int totalSamplesSize = 0;
                        int headerSize = 4;
                        for (int sampleIndex = 0; sampleIndex < _this.blockSampleCount - 1; sampleIndex++) {
                            _this.blockSampleSizes[sampleIndex] = 0;
                            int byteValue;
                            do {
                                headerSize++;
                                _this.readScratch(input, headerSize);
                                byteValue = _this.scratch.data[headerSize - 1] & 0xFF;
                                _this.blockSampleSizes[sampleIndex] += byteValue;
                            } while (byteValue == 0xFF);
                            totalSamplesSize += _this.blockSampleSizes[sampleIndex];
                        }
                        // The last sample gets the remainder: contentSize 1000, a 1-byte track
                        // number, headerSize 7 and a first sample of 526 leave 1000 - 1 - 7 - 526
                        // = 466.
                        _this.blockSampleSizes[_this.blockSampleCount - 1] = contentSize - _this.blockTrackNumberLength - headerSize - totalSamplesSize;
                    }
                    else {
                        if (lacing != 3) {
                            throw MediaParseException.forContainer("Unexpected lacing value: " + lacing, (Exception) null);
                        }

                        // Varint lacing: the first size is a plain varint, and each later size is
                        // a signed difference added to the previous size.
                        int totalSamplesSize = 0;
                        int headerSize = 4;

                        for (int sampleIndex = 0; sampleIndex < _this.blockSampleCount - 1; sampleIndex++) {
                            _this.blockSampleSizes[sampleIndex] = 0;

                            headerSize++;
                            _this.readScratch(input, headerSize);
                            // A zero first byte has no length-marker bit, so the varint length
                            // cannot be found.
                            if (_this.scratch.data[headerSize - 1] == 0) {
                                throw MediaParseException.forContainer("No valid varint length mask found", (Exception) null);
                            }
                            long readValue = 0;
                            // The position of the first set bit gives how many extra bytes follow
                            // (i); the marker bit is cleared and those bytes are appended
                            // big-endian.
                            for (int i = 0; i < 8; i++) {
                                int lengthMask = 1 << (7 - i);
                                if ((_this.scratch.data[headerSize - 1] & lengthMask) != 0) {
                                    int readPosition = headerSize - 1;
                                    headerSize += i;
                                    _this.readScratch(input, headerSize);
                                    readValue = _this.scratch.data[readPosition] & 0xFF & ~lengthMask;
                                    while (readPosition + 1 < headerSize) {
                                        readValue <<= 8;
                                        readValue |= _this.scratch.data[++readPosition] & 0xFF;
                                    }
                                    // Sizes after the first are stored as signed differences.
                                    if (sampleIndex > 0) {
                                        // For a one-byte difference i is 0 and the bias is 63, so
                                        // a byte of 0x81 gives 1 - 63 = -62, and a previous size
                                        // of 300 becomes 238.
                                        readValue -= (1L << (6 + i * 7)) - 1;
                                    }
                                    break;
                                }
                            }

                            // Values outside the int range are rejected before the cast, so they
                            // cannot wrap around.
                            if (readValue < Integer.MIN_VALUE || readValue > Integer.MAX_VALUE) {
                                throw MediaParseException.forContainer("EBML lacing sample size out of range.", (Exception) null);
                            }
                            int intReadValue = (int) readValue;
                            _this.blockSampleSizes[sampleIndex] = sampleIndex == 0 ? intReadValue
                                    : intReadValue + _this.blockSampleSizes[sampleIndex - 1];
                            totalSamplesSize += _this.blockSampleSizes[sampleIndex];
                        }

                        _this.blockSampleSizes[_this.blockSampleCount - 1] = contentSize - _this.blockTrackNumberLength - headerSize - totalSamplesSize;
                    }
                }

                // Byte 0 is sign-extended by the shift, so the block timecode is a signed 16-bit
                // offset: bytes FF F6 give -10, which is scaled and added to the cluster time.
                int v = (_this.scratch.data[0] << 8) | (_this.scratch.data[1] & 0xFF);
                long clusterTimeUs = _this.clusterTimecodeUs;
                _this.blockTimeUs = _this.scaleTimecodeToUs(v) + clusterTimeUs;
                // Flags are 1 when the track type is 1, or for element 163 with the top bit of the
                // flags byte set; otherwise they are 0, which includes every 161 block on a track
                // of another type.
                _this.blockFlags = track.type != 1 && (id != 163 || (_this.scratch.data[2] & 0x80) != 0x80) ? 0 : 1;
                _this.blockState = 2;
                _this.blockSampleIndex = 0;
            }

            // For 163, each sample is written and committed here, and the state goes back to 0 for
            // the next block.
            if (id == 163) {
                while (_this.blockSampleIndex < _this.blockSampleCount) {
                    int size = _this.writeSampleData(input, track, _this.blockSampleSizes[_this.blockSampleIndex], false);
                    // Later samples are spaced by the track's default duration: index 2 with
                    // 20,000,000 ns adds 40,000 µs to the block time.
                    long timeUS = _this.blockTimeUs + ((long) (_this.blockSampleIndex * track.defaultSampleDurationNs) / 1000);
                    _this.commitSampleToOutput(track, timeUS, _this.blockFlags, size, 0);
                    _this.blockSampleIndex++;
                }
                _this.blockState = 0;
            } else {
                // For 161, samples are written but not committed here; the sizes returned by
                // writeSampleData replace the planned ones and blockState stays at 2.
                while (_this.blockSampleIndex < _this.blockSampleCount) {
                    _this.blockSampleSizes[_this.blockSampleIndex] = _this.writeSampleData(input, track, _this.blockSampleSizes[_this.blockSampleIndex], true);
                    _this.blockSampleIndex++;
                }
            }
        } else if (id == 165) {
            // Additional block data is only considered while a block is in state 2.
            if (_this.blockState == 2) {
                MkvTrack track = (MkvTrack) _this.tracks.get(_this.blockTrackNumber);

                // Only additional id 4 on a "V_VP9" track is read; anything else is skipped so the
                // input stays aligned.
                if (_this.blockAdditionalId != 4 || !"V_VP9".equals(track.codecId)) {
                    input.skipFully(contentSize);
                    return;
                }
                _this.blockAdditionalData.reset(contentSize);
                input.readFully(_this.blockAdditionalData.data, 0, contentSize);
                // Drop additional data that starts with the signature bytes.
                if (!_this.keepPrefixedAdditions && contentSize >= ByteSignatures.ADDITION_PREFIX.length) {
                    boolean matchesPrefix = true;
                    for (int i = 0; i < ByteSignatures.ADDITION_PREFIX.length; i++) {
                        if (_this.blockAdditionalData.data[i] != ByteSignatures.ADDITION_PREFIX[i]) {
                            matchesPrefix = false;
                            break;
                        }
                    }
                    if (matchesPrefix) {
                        _this.blockAdditionalData.reset(0);
                    }
                }
            }
        }
        else {
            // Any binary element id not handled above throws MediaParseException.
            throw MediaParseException.forContainer("Unexpected id: " + id, (Exception) null);
        }
    }

    /**
     * No action when the menu mode changes.
     */
    @Override
    public void onMenuModeChange(NavMenu menu) {
    }

    /**
     * Nothing to do when the component is ready.
     */
    @Override
    public void onReady() {
    }

    /**
     * Returns false for every URL, so no URL is handled here.
     */
    @Override
    public boolean shouldHandleUrl(String url) {
        return false;
    }

    /**
     * Handles a bottom-navigation tap on the NavigationBarView in `target`. Tapping the selected
     * item goes to the reselect path, which returns true. Otherwise the selection listener's
     * fragment either opens a full-screen page or switches the visible tab.
     */
    @Override
    public boolean onMenuItemSelected(NavMenu menu, MenuItem item) {
        NavigationBarView _this = (NavigationBarView) target;
        boolean handled = false;
        // Reselect path: only the chats and calls items react, and only while a badge is shown for
        // that item, by scrolling the current tab to its unread position.
        if (_this.reselectedListener != null && item.getItemId() == _this.getSelectedItemId()) {

            MainNavigationFragment fragment = ((NavigationListener) (_this.reselectedListener)).fragment;
            int itemId = item.getItemId();
            boolean launched = MainSupportActivity.isLaunched;
            if (itemId == R.id.main_navigation_chats || item.getItemId() == R.id.main_navigation_calls) {
                NavigationBarView navigationView = fragment.getNavigationView();
                boolean hasBadge = (BadgeIcon) navigationView.menuView.badgeDrawables.get(item.getItemId()) != null;
                if (hasBadge) {
                    ArrayList fragmentList = fragment.fragments;
                    ArrayList navigationIdList = fragment.navigationIds;
                    int index = navigationIdList.indexOf(fragment.getNavigationView().getSelectedItemId());
                    ((TabSupportFragment) fragmentList.get(index)).locateUnReadPosition();
                }
            }
            return true;
        }

        SelectionListener listener = _this.selectedListener;
        if (listener != null) {
            MainNavigationFragment fragment = ((NavigationListener) listener).fragment;
            ArrayList fragmentList = fragment.fragments;
            item.getClass();
            // On large screens with the wide home layout, live location and moments open as new
            // pages pushed on the parent HomeSupportFragment instead of switching tabs.
            if (DeviceFlags.largeScreen && ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
                int itemId = item.getItemId();
                boolean launched = MainSupportActivity.isLaunched;
                if (itemId == R.id.main_navigation_live_location) {
                    Fragment parentFragment = fragment.getParentFragment();
                    parentFragment.getClass();
                    FragmentNavigator.of(((HomeSupportFragment)parentFragment)).start(new LiveLocationSupportFragment(), 0);
                    return true;
                }
                if (item.getItemId() == R.id.main_navigation_moments) {
                    Fragment parentFragment = fragment.getParentFragment();
                    parentFragment.getClass();
                    FragmentNavigator.of(((HomeSupportFragment)parentFragment)).start(new MomentListSupportFragment(), 0);
                    return true;
                }
            }
            // The navigation ids and the fragments list share indexes, so an item id's position in
            // navigationIds picks its tab fragment.
            ArrayList navigationIdList = fragment.navigationIds;
            int currentIndex = navigationIdList.indexOf(fragment.getNavigationView().getSelectedItemId());
            int targetIndex = navigationIdList.indexOf(item.getItemId());
            TabSupportFragment currentFragment = (TabSupportFragment) fragmentList.get(currentIndex);
            TabSupportFragment targetFragment = (TabSupportFragment) fragmentList.get(targetIndex);
            // Leaving the calls tab starts an Rx chain on WorkSchedulers.BACKGROUND, built from a
            // created source, a list collect, a map and a per-item step; the tab switch below does
            // not use its result.
            if (currentFragment.getClass().equals(CallsTabFragment.class)) {
                RxStep firstStep = new RxStep(18);
                Observable source = Observable.create(firstStep);
                ListSupplier supplier = ListSupplier.INSTANCE;
                ObjectChecks.requireNonNull(supplier, "collectionSupplier is null");
                Observable collected = new CollectingSource(source, Functions.identity(), supplier, 1);
                LinkedHashMap registry = CallRegistry.ENTRIES;
                Observable mapped = collected.map(new RegistryStep(2));
                RxStep onNext = new RxStep(10);
                new ObservableDoOnEach(mapped, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).scheduleOn(WorkSchedulers.BACKGROUND).start();
            }
            // Shows the target tab and hides the current one.
            fragment.showHideFragment(targetFragment, currentFragment);
        }

        // handled is never changed above, so this path returns false.
        return handled;
    }

    /**
     * On success the PendingTask in `target` is run; the result value itself is not used.
     */
    @Override
    public void onSuccess(Object result) {
        Void voidResult = (Void)result;
        PendingTask _this = (PendingTask) target;
        _this.run();
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(Throwable t) {
    }

    /**
     * Forwards the stroke start to the DoodleLayout in `target`; the point, remove and place
     * callbacks below pass false as their second argument.
     */
    @Override
    public void onStrokeStarted(DoodleAction action) {
        ((DoodleLayout)this.target).startStroke(action);
    }

    /**
     * Stroke end needs no handling here.
     */
    @Override
    public void onStrokeEnded(DoodleAction action) {
    }

    @Override
    public void onStrokePoint(DoodleAction action) {
        ((DoodleLayout)this.target).addStrokePoint(action, false);
    }

    /**
     * Removes the object from the layout, passing false as the second argument like the other
     * forwarded doodle callbacks.
     */
    @Override
    public void onObjectRemoved(DoodleAction action) {
        DoodleLayout layout = (DoodleLayout) this.target;
        layout.removeObject(action, false);
    }

    @Override
    public void onObjectPlaced(DoodleAction action) {
        ((DoodleLayout)this.target).placeObject(action, false);
    }

    /**
     * Clears the layout and refreshes it.
     */
    @Override
    public void onCleared() {
        ((DoodleLayout)this.target).clearAndRefresh();
    }

    /**
     * Object changes are not forwarded.
     */
    @Override
    public void onObjectChanged(DoodleAction doodleAction) {
    }

    /**
     * Returns the same ShareBridge activity as getHostActivity, typed as an ActivityOwner.
     */
    @Override
    public ActivityOwner getActivityOwner() {
        return ((ShareBridge) this.target).activity;
    }

    @Override
    public void onRelease() {

    }

    /**
     * Only checks the view for null; nothing else happens on attach.
     */
    @Override
    public void onItemAttached(View view) {
        view.getClass();
    }

    /**
     * Resumes the GameWebViewLayout in `target`.
     */
    @Override
    public void onResume() {
        GameWebViewLayout.resume((GameWebViewLayout) this.target);
    }

    @Override
    public void onWebViewReady(SuperJsWebView superJs) {
    }

    /**
     * Parses an XML manifest with a new pull parser from the factory built by the tag-27
     * constructor. A null encoding lets the parser detect it from the stream.
     */
    @Override
    public Object parse(Uri uri, SourceInputStream input) throws IOException {
        try {
            XmlPullParser parser = ((XmlPullParserFactory) target).newPullParser();
            parser.setInput(input, null);
            return (ParsedManifest) new ManifestReader(uri.toString()).read(parser);
        } catch (XmlPullParserException e) {
            // An XML error that wraps an I/O failure is rethrown as that IOException; other parse
            // errors become MediaParseException.
            if (e.getDetail() instanceof IOException) {
                throw (IOException) e.getDetail();
            }
            throw MediaParseException.forManifest(null, e);
        }
    }

    @Override
    public void onParams(Map params) {
        params.getClass();
    }

    /**
     * Closes the game at `path` first, then sends the "web_close_web_game" event with "true", so
     * listeners hear about the close only after handleClose has run.
     */
    @Override
    public void onCloseGame(String path) {
        GameWebViewLayout _this = ((GameWebViewLayout)target);
        int mode = GameWebViewLayout.DEFAULT_MODE;
        _this.handleClose(path);
        _this.sendEvent("web_close_web_game", Boolean.toString(true));
    }

    /**
     * Attaches the completer to the ListFutureTask in `target`, and returns a label naming this
     * holder.
     */
    @Override
    public Object attachCompleter(ResultCompleter future) {
        ListFutureTask _this = (ListFutureTask)this.target;
        boolean bool;
        if (_this.completer == null) {
            bool = true;
        } else {
            bool = false;
        }
        // A second call fails here, because the completer is already set.
        StateChecks.checkState(bool, "The result can only set once!");
        _this.completer = (ResultCompleter)future;
        return "ListFuture[" + this + "]";
    }

    /**
     * Sends the clear-restore-credential request to the remote service as a Binder transaction,
     * with a callback that wraps the task completion source. Any Throwable, checked or not,
     * reaches the caller unchanged through rethrow$.
     */
    @Override
    public void accept(Object obj, Object completion) {
        try {
            ClearRestoreCredentialRequest request = (ClearRestoreCredentialRequest) this.target;
            ServiceClient client = (RestoreCredentialClient) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completion;
            ClearCredentialCallback callback = new ClearCredentialCallback(taskCompletionSource);
            RestoreCredentialServiceProxy service = (RestoreCredentialServiceProxy) (RestoreCredentialService) client.getService();
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
            int marker = ParcelCodec.MARKER;
            // Writes 1 before the request, the usual Parcel marker for a non-null Parcelable, then
            // the request, then the callback binder.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // Transaction code 4 with flags 0 is a blocking call; readException then rethrows
                // any exception the remote side wrote into the reply.
                service.remote.transact(4, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled whether the call succeeded or threw.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Each call fetches a config from the provider in `target` and builds a new
     * ConfiguredProcessor with the default dispatcher, so callers get a separate instance each
     * time.
     */
    @Override
    public Object get() {
        ProcessorConfig config = (ProcessorConfig) ((InstanceProvider) target).get();

        WorkDispatcher dispatcher = DispatcherRegistry.DEFAULT;
        NullChecks.checkNotNull(dispatcher);
        return (new ConfiguredProcessor(config, dispatcher));
    }

    /**
     * On detach, a page without video hides its overlay, and a page with video hides the controls
     * of the video view found in `view`; onItemHidden does the same.
     */
    @Override
    public void onItemDetached(View view) {
        view.getClass();
        VideoPageController _this = (VideoPageController)this.target;
        if (!_this.hasVideo) {
            _this.overlay.setVisibility(View.GONE);
        } else {
            JTGSYVideoView videoView = VideoPageController.findVideoView(_this, view);
            if (videoView != null) {
                videoView.setControlUiVisible(false);
            }
        }
    }

    /**
     * Same handling as onItemDetached.
     */
    @Override
    public void onItemHidden(View view) {
        view.getClass();
        VideoPageController _this = (VideoPageController)this.target;
        if (!_this.hasVideo) {
            _this.overlay.setVisibility(View.GONE);
        } else {
            JTGSYVideoView videoView = VideoPageController.findVideoView(_this, view);
            if (videoView != null) {
                videoView.setControlUiVisible(false);
            }
        }
    }

    /**
     * Shows the page's overlay or video controls unless keepHidden is set. The first time any page
     * is shown, the first-show work runs once before that.
     */
    @Override
    public void onItemShown(View view, boolean keepHidden) {
        view.getClass();
        VideoPageController _this = (VideoPageController) this.target;
        // The flag is cleared before onFirstShow is called, so this branch runs only once;
        // playback is also marked inactive at that point.
        if (_this.pendingFirstShow)
        {
            _this.pendingFirstShow = false;
            PlaybackState.getInstance().setActive(false);
            _this.onFirstShow.invoke(view);
        }
        // With keepHidden, only the first-show work above can happen.
        if (!keepHidden)
        {
            if (!_this.hasVideo) {
                _this.overlay.setVisibility(View.VISIBLE);
                _this.refreshOverlay();
            } else {
                JTGSYVideoView currentVolumeShareVideoPlayer = VideoPageController.findVideoView(_this, view);
                if (currentVolumeShareVideoPlayer != null) {
                    currentVolumeShareVideoPlayer.setControlUiVisible(true);
                }
            }
        }
    }

    /**
     * Returns null when no StreamConfigurationMap is held.
     */
    public Size[] getSizes(int format) {
        StreamConfigurationMap _this = (StreamConfigurationMap) this.target;
        return _this != null ? _this.getOutputSizes(format) : null;
    }

    /**
     * A null size throws before the map is checked; with no map, the result is 0.
     */
    public long getMinFrameDuration(int format, Size size) {
        size.getClass();
        StreamConfigurationMap _this = (StreamConfigurationMap) this.target;
        return _this != null ? _this.getOutputMinFrameDuration(format, size) : 0L;
    }

    /**
     * Output formats boxed as Integer; null when there is no map, or when the map throws
     * NullPointerException or IllegalArgumentException, which are logged.
     */
    public Integer[] getOutputFormats() {
        StreamConfigurationMap _this = (StreamConfigurationMap) this.target;
        int[] intFormats = null;
        try {
            intFormats = _this != null ? ((StreamConfigurationMap)target).getOutputFormats() : null;
        } catch (NullPointerException e) {
            CameraLog.warn("StreamConfigurationMapCompatBaseImpl",
                    "Failed to get output formats from StreamConfigurationMap", e);
        } catch (IllegalArgumentException e) {
            CameraLog.warn("StreamConfigurationMapCompatBaseImpl",
                    "Failed to get output formats from StreamConfigurationMap", e);
        }
        return (intFormats == null )? null : IntArrays.toBoxed(intFormats);
    }

    /**
     * Returns a compiled Pattern for `regex` from the PatternCache in `target`, compiling and
     * storing it on a miss.
     */
    public Pattern getPattern(String regex) {
        PatternCache _this = (PatternCache) this.target;
        Object cached;
        // Only the lookup holds the cache's lock; compiling happens outside it, so two threads
        // missing on the same regex at once may both compile it.
        synchronized (_this)
        {
            cached = ((BoundedMap)_this.entries).get(regex);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            Pattern compiled = Pattern.compile(regex);
            ((PatternCache) this.target).put(regex, compiled);
            return compiled;
        }
        return pattern;
    }

    /**
     * Rethrows any Throwable without declaring it: at the call site T is inferred as
     * RuntimeException, and the cast is unchecked after erasure, so checked exceptions pass
     * through unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}
