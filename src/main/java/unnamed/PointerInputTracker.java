/*
 * Turns each Android MotionEvent into a PointerEventBatch with one PointerEventData per pointer,
 * and gives every pointer a tracking id that holds from its down until its release.
 * toPointerInputEvent runs the steps in order: it resets the maps on a tool or source change,
 * assigns ids, builds entries through createPointerInputChange, then drops released ids through
 * removeReleasedPointers. The two sparse arrays and the mouse and classification flags carry state
 * across the events of a gesture. ACTION_CANCEL and ACTION_OUTSIDE clear all of it and yield null.
 */
package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;

import java.util.ArrayList;

public final class PointerInputTracker {
    /**
     * Raw position captured at the ACTION_DOWN of a classification-3 gesture and used as the raw
     * position of its later events. It is cleared at ACTION_UP and on cancel.
     */
    public PackedPoint stylusOrigin;
    /**
     * Maps a MotionEvent pointer id to the tracking id given to it.
     */
    public final SparseLongArray trackingIds = new SparseLongArray();
    /**
     * Pointer ids marked by hover events or by a mouse tool on down. removeReleasedPointers keeps
     * their tracking id on a plain up.
     */
    public final SparseBooleanArray stylusPointerIds = new SparseBooleanArray();
    /**
     * Reused for every event: it is cleared at the start of each call, and the same list instance
     * is handed to each returned batch.
     */
    public final ArrayList<PointerEventData> pointerInputs = new ArrayList<>();
    public final PointerState pointerState = new PointerState(null);
    /**
     * Next tracking id to hand out. It is only ever incremented and never reset, so ids are not
     * reused even after the maps are cleared.
     */
    public long nextTrackingId;
    /**
     * -1 matches no tool type, so the first single-pointer event always counts as a change.
     */
    public int lastToolType = -1;

    public int lastSource = -1;
    /**
     * Set at ACTION_DOWN for a touchpad gesture or for a mouse or touchpad down with no button
     * pressed. The finger pointer-type rule reads it, and it is cleared at up or cancel.
     */
    public boolean hasMouseSource;
    /**
     * True while events carry classification 3 on API 34 and above; it is recomputed on every
     * event.
     */
    public boolean isStylusClassified;

    /**
     * Allocates a tracking id for the pointer going down, or for pointer 0 on hover enter, unless
     * that pointer already has one.
     */
    public final void trackPointerIds(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            int index = motionEvent.getActionIndex();
            int pointerId = motionEvent.getPointerId(index);
            if (this.trackingIds.indexOfKey(pointerId) < 0) {
                this.trackingIds.put(pointerId, this.nextTrackingId++);
                if (motionEvent.getToolType(index) == MotionEvent.TOOL_TYPE_MOUSE) {
                    this.stylusPointerIds.put(pointerId, true);
                }
            }
        } else if (actionMasked == MotionEvent.ACTION_HOVER_ENTER) {
            int pointerId = motionEvent.getPointerId(0);
            if (this.trackingIds.indexOfKey(pointerId) < 0) {
                this.trackingIds.put(pointerId, this.nextTrackingId++);
            }
        }
    }

    /**
     * Only single-pointer events are compared. Example: a mouse hover followed by a one-finger
     * touch changes the tool type, so both maps are cleared and the finger gets a fresh tracking
     * id.
     */
    public final void resetOnToolChange(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 1) {
            int toolType = motionEvent.getToolType(0);
            int source = motionEvent.getSource();
            if (toolType != this.lastToolType || source != this.lastSource) {
                this.lastToolType = toolType;
                this.lastSource = source;
                this.stylusPointerIds.clear();
                this.trackingIds.clear();
            }
        }
    }

    public final PointerEventBatch toPointerInputEvent(MotionEvent motionEvent, AndroidComposeView androidComposeView) {
        int action = motionEvent.getActionMasked();
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_OUTSIDE) {
            // Runs before trackPointerIds, so ids assigned for this event survive the reset.
            resetOnToolChange(motionEvent);
            trackPointerIds(motionEvent);
            boolean isHoverAction = (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_EXIT);
            boolean isScrollAction = action == MotionEvent.ACTION_SCROLL;
            if (isHoverAction) {
                // Hovering pointers are never pressed, and marking them keeps their id through a
                // later up.
                this.stylusPointerIds.put(motionEvent.getPointerId(motionEvent.getActionIndex()), true);
            }
            // index of the pointer going up, -1 when none
            int upIndex = action != MotionEvent.ACTION_UP ? action != MotionEvent.ACTION_POINTER_UP ? -1 : motionEvent.getActionIndex() : 0;

            this.pointerInputs.clear();

            // Mouse-source detection happens only on ACTION_DOWN, and the result holds for the
            // rest of the gesture.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // classification 3 is a two-finger swipe, 5 a pinch
                boolean isTouchpadGesture = Build.VERSION.SDK_INT >= 34
                        && (motionEvent.getClassification() == 3 || motionEvent.getClassification() == 5);
                boolean isFromMouse = motionEvent.getButtonState() == 0
                        && (motionEvent.isFromSource(InputDevice.SOURCE_MOUSE) || motionEvent.isFromSource(InputDevice.SOURCE_TOUCHPAD));
                if (isTouchpadGesture || isFromMouse) {
                    hasMouseSource = true;
                }
            }

            // Classification 3 reports one unpressed entry from pointer index 0, placed at
            // stylusOrigin. If no down with this classification was seen, stylusOrigin may be null
            // and the event's own raw coordinates are used.
            if (Build.VERSION.SDK_INT >= 34 && motionEvent.getClassification() == 3) {
                isStylusClassified = true;
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    float rawX = RawMotionCoords.rawX(motionEvent);
                    float rawY = RawMotionCoords.rawY(motionEvent);
                    stylusOrigin = new PackedPoint(packFloats(rawX, rawY));
                }
                this.pointerInputs.add(createPointerInputChange(androidComposeView, motionEvent, stylusOrigin, 0, false));
            } else {
                isStylusClassified = false;
                int pointerCount = motionEvent.getPointerCount();
                // Example: ACTION_POINTER_UP at index 1 with three pointers gives pressed flags
                // true, false, true.
                for (int index = 0; index < pointerCount; index++) {
                    // for scroll events a pointer only counts as pressed while a button is down
                    boolean pressed = !isHoverAction && index != upIndex
                            && (!isScrollAction || motionEvent.getButtonState() != 0);
                    this.pointerInputs.add(createPointerInputChange(androidComposeView, motionEvent, null, index, pressed));
                }
            }

            // The flags are cleared only after the entries are built, so the up event itself still
            // uses them.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                hasMouseSource = false;
                isStylusClassified = false;
                stylusOrigin = null;
            }

            // Runs after the entries are built, so the lifted pointer still appears in this batch
            // with its old id.
            removeReleasedPointers(motionEvent);
            motionEvent.getEventTime();
            return new PointerEventBatch(motionEvent.getEventTime(), this.pointerInputs, motionEvent);
        }
        this.trackingIds.clear();
        this.stylusPointerIds.clear();
        hasMouseSource = false;
        isStylusClassified = false;
        stylusOrigin = null;
        return null;
    }

    /**
     * Looks up the pointer's tracking id or allocates a fresh one, so a pointer that appears
     * without a down event still gets an id.
     */
    public final PointerEventData createPointerInputChange(AndroidComposeView androidComposeView, MotionEvent motionEvent, PackedPoint mouseOrigin, int pointerIndex, boolean pressed) {
        int pointerId = motionEvent.getPointerId(pointerIndex);
        int keyIndex = this.trackingIds.indexOfKey(pointerId);
        long trackingId;
        if (keyIndex >= 0) {
            trackingId = this.trackingIds.valueAt(keyIndex);
        } else {
            trackingId = this.nextTrackingId;
            this.nextTrackingId = trackingId + 1L;
            this.trackingIds.put(pointerId, trackingId);
        }

        float pressure = motionEvent.getPressure(pointerIndex);
        float x = motionEvent.getX(pointerIndex);
        float y = motionEvent.getY(pointerIndex);
        long position = packFloats(x, y);

        long rawPosition;
        long localPosition;
        // Index 0 uses getRawX and getRawY, while other indexes need API 29 for per-pointer raw
        // coordinates. Below API 29 the raw value is s applied to the event position, and the
        // local value is the event position itself. A non-null mouseOrigin replaces the raw
        // position in both API paths.
        if (pointerIndex == 0) {
            rawPosition = mouseOrigin != null ? mouseOrigin.packedValue : packFloats(motionEvent.getRawX(), motionEvent.getRawY());
            localPosition = androidComposeView.F(rawPosition);
        } else if (Build.VERSION.SDK_INT >= 29) {
            rawPosition = mouseOrigin != null ? mouseOrigin.packedValue : packFloats(motionEvent.getRawX(pointerIndex), motionEvent.getRawY(pointerIndex));
            localPosition = androidComposeView.F(rawPosition);
        } else {
            rawPosition = androidComposeView.s(position);
            localPosition = position;
        }

        int toolType = motionEvent.getToolType(pointerIndex);
        // Pointer type by tool: unknown 0, finger 1, mouse 2, stylus 3, eraser 4, others 0. A
        // finger from a mouse or touchpad source is 2, unless hasMouseSource is set and
        // isStylusClassified is not, which keeps it at 1.
        int pointerType = toolType == MotionEvent.TOOL_TYPE_UNKNOWN ? 0
                : toolType == MotionEvent.TOOL_TYPE_FINGER
                        ? ((!motionEvent.isFromSource(InputDevice.SOURCE_MOUSE) && !motionEvent.isFromSource(InputDevice.SOURCE_TOUCHPAD))
                                || (hasMouseSource && !isStylusClassified) ? 1 : 2)
                : toolType == MotionEvent.TOOL_TYPE_STYLUS ? 3
                : toolType == MotionEvent.TOOL_TYPE_MOUSE ? 2
                : toolType == MotionEvent.TOOL_TYPE_ERASER ? 4
                : 0;

        ArrayList historicals = new ArrayList<>(motionEvent.getHistorySize());
        int historySize = motionEvent.getHistorySize();
        for (int historyIndex = 0; historyIndex < historySize; historyIndex++) {
            float historyX = motionEvent.getHistoricalX(pointerIndex, historyIndex);
            float historyY = motionEvent.getHistoricalY(pointerIndex, historyIndex);
            // only finite coordinates are kept
            if ((Float.floatToRawIntBits(historyX) & 0x7fffffff) < 0x7f800000
                    && (Float.floatToRawIntBits(historyY) & 0x7fffffff) < 0x7f800000) {
                long historyPosition = packFloats(historyX, historyY);
                long timeMillis = motionEvent.getHistoricalEventTime(historyIndex);
                float histScale = 1.0f;
                // Axis 52 gives the sample's scale only when it is positive; zero or a negative
                // value falls back to 1.
                float histScaleVal = motionEvent.getHistoricalAxisValue(52, pointerIndex, historyIndex);
                if (histScaleVal > 0.0f) {
                    histScale = histScaleVal;
                }
                long histGestureScroll = 0L;
                // Axes 50 and 51 are read only for classification 3; otherwise the packed value
                // stays 0.
                if (Build.VERSION.SDK_INT >= 29 && motionEvent.getClassification() == 3) {
                    histGestureScroll = packFloats(
                            motionEvent.getHistoricalAxisValue(50, pointerIndex, historyIndex),
                            motionEvent.getHistoricalAxisValue(51, pointerIndex, historyIndex));
                }
                historicals.add(new HistoricalSample(timeMillis, historyPosition, histScale, histGestureScroll, historyPosition));
            }
        }

        long scrollDelta;
        // Vertical scroll is negated, and adding 0.0F turns -0.0 into 0.0. Example: VSCROLL 1.0
        // gives y = -1.0, and VSCROLL 0 gives +0.0, so a scroll with no movement packs to 0L just
        // like a non-scroll event.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            float scrollXVal = motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL);
            float scrollYVal = -motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) + 0.0F;
            scrollDelta = packFloats(scrollXVal, scrollYVal);
        } else {
            scrollDelta = 0L;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        float scaleFactor = 1.0f;
        // Same positive-only rule as the history scale, applied to the current value for
        // classification 5.
        if (sdkInt >= 29 && motionEvent.getClassification() == 5) {
            float scaleVal = motionEvent.getAxisValue(52, pointerIndex);
            if (scaleVal > 0.0f) {
                scaleFactor = scaleVal;
            }
        }
        long gestureScroll = 0L;
        if (sdkInt >= 29 && motionEvent.getClassification() == 3) {
            gestureScroll = packFloats(motionEvent.getAxisValue(50, pointerIndex), motionEvent.getAxisValue(51, pointerIndex));
        }
        // True for pointers listed in stylusPointerIds, and false when the id is absent.
        boolean isKeptPointer = this.stylusPointerIds.get(motionEvent.getPointerId(pointerIndex), false);
        return new PointerEventData(trackingId, motionEvent.getEventTime(), rawPosition, localPosition, pressed, pressure, pointerType, isKeptPointer, historicals, scrollDelta, scaleFactor, gestureScroll, position);
    }

    /**
     * An up removes the lifted pointer's id unless that pointer is marked in stylusPointerIds.
     */
    public final void removeReleasedPointers(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
            int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
            if (!this.stylusPointerIds.get(pointerId, false)) {
                this.trackingIds.delete(pointerId);
                this.stylusPointerIds.delete(pointerId);
            }
        }
        // Removes ids whose pointer vanished without an up. Iterating from the end keeps removeAt
        // from shifting entries not yet visited. Example: tracked ids {0, 1, 2} with event
        // pointers {0, 2} removes 1.
        if (this.trackingIds.size() > motionEvent.getPointerCount()) {
            // drop tracked ids whose pointer is no longer part of the event
            for (int i = this.trackingIds.size() - 1; i >= 0; i--) {
                int trackedId = this.trackingIds.keyAt(i);
                int pointerCount = motionEvent.getPointerCount();
                boolean found = false;
                for (int k = 0; k < pointerCount; k++) {
                    if (motionEvent.getPointerId(k) == trackedId) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.trackingIds.removeAt(i);
                    this.stylusPointerIds.delete(trackedId);
                }
            }
        }
    }

    // Packs two floats into one long, the first in the high bits and the second in the low bits.
    private static long packFloats(float first, float second) {
        // The mask stops a negative second value from sign-extending over the first. Example: (1f,
        // 2f) packs to 0x3F80000040000000.
        return (long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xffffffffL;
    }
}
