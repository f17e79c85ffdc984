/*
 * Adapts one Consumer type to many unrelated callbacks, with the constructor's kind choosing how
 * accept casts target and input and what it does with them. The branches apply a loaded typeface
 * to a button, edit text or text view, and refresh a call screen's resource and session state.
 * Others show or hide a dialog, launch an action for a scanned URL, store an image URI and push
 * rotation updates to surface edges. The rest complete or release surface work for preview and
 * video encoding. Target and kind are final, so an instance always runs the same branch.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import com.zenrimex.cyvabex.call.BaseCallFragment;
import kotlin.collections.CollectionsKt;
import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CallbackDispatcher implements androidx.core.util.Consumer {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object input) {
        // Kinds 0 to 10 each have a branch. Any other value, negative ones included, falls to the
        // default branch, which casts target to ResultCallback.
        switch(kind) {

            case 0: {
                Typeface typeface = (Typeface)input;
                AppCompatButton.a((AppCompatButton)this.target, typeface);

                break;
            }
            case 1: {
                Typeface typeface = (Typeface)input;
                AppCompatEditText.a((AppCompatEditText)this.target, typeface);

                break;
            }
            case 2: {
                Typeface typeface = (Typeface)input;
                AppCompatTextView.d((AppCompatTextView)this.target, typeface);

                break;
            }
            case 3: {
                CallActivity activity = (CallActivity)this.target;
                List<ResourceSet> callHolders = (List)input;
                // Without a profile loader the activity's holders are left untouched.
                if (activity.profileLoader == null) {
                    break;
                }

                ResourceSet resourceSet = null;
                // An empty list clears resourceHolder to null; otherwise only the first set is
                // used.
                if (!callHolders.isEmpty())
                    resourceSet = callHolders.get(0);

                activity.resourceHolder = resourceSet;

                CallUiMode sessionHolder = null;
                if (resourceSet != null) {
                    ShareText key = ShareText.DEFAULT_KEY;
                    ResourceEntry entry = (ResourceEntry)resourceSet.entries.get(key);
                    // A set lacking the default key gets a fresh entry built with
                    // CallUiMode.DEFAULT instead of leaving sessionHolder null.
                    if (entry == null)
                        entry = new ResourceEntry(key, CallUiMode.DEFAULT);

                    sessionHolder = entry.mode;
                }
                activity.sessionHolder = sessionHolder;

                BaseCallFragment currentFragment = activity.currentFragment;
                if (currentFragment instanceof CallMainFragment) {
                    CallMainFragment fragment = (CallMainFragment)currentFragment;
                    // The badge refresh needs the fragment's view, so it is skipped while getView
                    // returns null.
                    if (fragment.getView() != null)
                        fragment.updateNewBadge();
                }
                break;
            }
            case 4: {
                Dialog dialog = (ContentDialog)this.target;
                VisibilityState visibes = (VisibilityState)input;
                // getClass throws a NullPointerException for a null state before visible is read.
                visibes.getClass();

                if (visibes.visible)
                    dialog.show();
                else
                    dialog.hide();

                break;
            }
            case 5: {
                JTScanQRActivity activity = (JTScanQRActivity)this.target;
                DetectorMap detectors = (DetectorMap)input;
                if (detectors == null) {
                    return;
                }

                int qrSize = JTScanQRActivity.defaultFlags;
                Detector detector = (Detector)activity.closeableHolder.getValue();
                // The activity's current detector must be a key of either map for Validate.check
                // to pass. Only the primary map is read afterwards, so a detector found only in
                // the secondary map ends the callback at the null-list return.
                Validate.check(detectors.primary.containsKey(detector) || detectors.secondary.containsKey(detector), "The detector does not exist");

                List detectorList = (List)detectors.primary.get(detector);
                if (detectorList == null)
                    return;

                // Only the first detected item is used. An empty list, a barcode without a URL, or
                // a URL without text each end the callback silently.
                DetectedItem detectedItem = (DetectedItem)CollectionsKt.firstOrNull(detectorList);
                if (detectedItem == null)
                    return;

                ShareText szUrl = detectedItem.barcode.getUrl();
                if (szUrl == null)
                    return;

                String url = szUrl.text;
                if (url == null)
                    return;

                DispatcherBase defaultDispatcher = DispatcherDefaults.defaultDispatcher;
                ScanUrlAction scanUrlAction = new ScanUrlAction(activity, url, null, 1);
                // The scan action runs as a coroutine in the activity's lifecycle scope on the
                // main dispatcher, scheduled with CoroutineStart.DEFAULT.
                BuildersKt.launch(Briefs.getOrCreateLifecycleScope(activity), MainDispatcherHolder.dispatcher, CoroutineStart.DEFAULT, scanUrlAction);
                break;
            }
            case 6: {
                ImageTarget imageTarget = (ImageTarget)this.target;
                imageTarget.uri = (Uri)input;
                break;
            }
            case 7: {
                Map clientNaviDrawableHashMap = (Map)this.target;
                InProgressInfo degress = (InProgressInfo)input;
                for (Map.Entry entry : (Set<Map.Entry>) clientNaviDrawableHashMap.entrySet()) {
                    int delta = 0;
                    // Each axis gets its own rotation: position minus the axis offset, negated for
                    // inverted axes, then normalized. For position 90 and offset 30 the delta is
                    // 60, or -60 when inverted, before RotationMath.normalize.
                    delta = degress.position - ((Axis)entry.getKey()).offset;
                    boolean ret = ((Axis)entry.getKey()).inverted;
                    if (ret)
                        delta = -delta;

                    int targetRotation = RotationMath.normalize(delta);
                    entry.getValue().getClass();
                    // The getClass call above rejects a null surface edge before a
                    // FocusOrUpdateTask carrying the rotation is executed for it.
                    CollectionUtils.execute(new FocusOrUpdateTask(targetRotation, -1, 1, (SurfaceEdge)entry.getValue()));
                }

                break;
            }
            case 8: {
                MultiCallback multiCallback = (MultiCallback)this.target;
                SurfaceResult surfaceOutput = (SurfaceResult)input;
                SysLog.debug("SurfaceViewImpl", "Safe to release surface.");
                // A null target is tolerated here, and the surface output itself is not used.
                if (multiCallback != null)
                    multiCallback.cancelPreviewTask();

                break;
            }
            case 9: {
                FutureCompleter futureCompleter = (FutureCompleter)this.target;
                SurfaceResult surfaceOutput = (SurfaceResult)input;
                // Completes the target future with the surface output as its value.
                futureCompleter.set(surfaceOutput);

                break;
            }
            case 10: {
                VideoEncoderSession encoderSession = (VideoEncoderSession)this.target;
                SurfaceResult surfaceOutput = (SurfaceResult)input;

                String surfaceDescription = String.valueOf(surfaceOutput.surface);
                SysLog.debug("VideoEncoderSession", "Surface can be closed: " + surfaceDescription);
                // The encoder drops its surface reference and hands its pending result to the
                // surface holder's future before release runs.
                encoderSession.surface = null;
                SurfaceRequestResult result = (SurfaceRequestResult)encoderSession.pendingResult;
                ((FutureCompleter)encoderSession.surfaceHolder).set(result);
                encoderSession.release();

                break;
            }
            default: {
                ResultCallback resultCallback = (ResultCallback)this.target;
                LayoutUpdate layoutInfo = (LayoutUpdate)input;
                resultCallback.onResult(layoutInfo);

                break;
            }
        }
    }
}
