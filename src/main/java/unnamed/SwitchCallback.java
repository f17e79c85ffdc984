/*
 * One suspend callback serves ten unrelated handlers, with the case chosen by caseIndex at
 * construction. invoke casts target and the incoming value to the types that case expects, so a
 * mismatched pair fails with ClassCastException. Most cases act at once and return Unit. Case 1
 * forwards events into channels and returns COROUTINE_SUSPENDED when the emit suspends, and case 2
 * always ends by throwing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.zenrimex.cyvabex.talkie.JTTalkieForegroundService;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class SwitchCallback implements SuspendAction3 {

    public final int caseIndex;
    public final Object target;

    public SwitchCallback(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                ((ValueConsumer) this.target).accept(obj);
                return Unit.INSTANCE;
            case 1:
                Unit unit = Unit.INSTANCE;
                // Show and Hide go to stateSource, Reset sends Unit to eventChannel, and any other
                // event is dropped. Returning the suspension marker lets the caller suspend until
                // the emit resumes through the continuation; otherwise Unit is returned.
                ViewEvent viewEvent = (ViewEvent) obj;
                CameraStatusMonitor cameraStatusMonitor = (CameraStatusMonitor) this.target;
                EventChannel eventChannel = cameraStatusMonitor.stateSource;
                if (viewEvent instanceof ShowEvent) {
                    Object showResult = eventChannel.emit(viewEvent, continuation);
                    return showResult == CoroutineSingletons.COROUTINE_SUSPENDED ? showResult : unit;
                } else if (viewEvent instanceof HideEvent) {
                    Object hideResult = eventChannel.emit(viewEvent, continuation);
                    return hideResult == CoroutineSingletons.COROUTINE_SUSPENDED ? hideResult : unit;
                } else if (!(viewEvent instanceof ResetEvent)) {
                    return unit;
                } else {
                    Object emitResult = cameraStatusMonitor.eventChannel.emit(unit, continuation);
                    return emitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? emitResult : unit;
                }
            case 2:
                ((BitmapRef) this.target).value = obj;
                // The value is stored in the ref first; this case never returns normally.
                throw new ResumeException(this);
            case 3:
                Unit unit2 = Unit.INSTANCE;
                PaneSlideState paneSlideState = (PaneSlideState) obj;
                PaneHolder paneHolder = ((PaneController) this.target).paneHolder;
                // With a holder present, the new state is stored on the layout and the layout is
                // re-measured inside a delayed transition of 300 ms. The transition uses a
                // PathInterpolator with control points (0.2, 0) and (0, 1). A null paneHolder
                // skips all of this.
                if (paneHolder != null) {
                    SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) paneHolder.delegate;
                    slidingPaneLayout.Q0 = paneSlideState;
                    TransitionParams transitionParams = new TransitionBuilder();
                    transitionParams.duration = 300L;
                    transitionParams.interpolator = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
                    TransitionUtils.beginDelayedTransition(slidingPaneLayout, transitionParams);
                    slidingPaneLayout.requestLayout();
                }
                return unit2 == CoroutineSingletons.COROUTINE_SUSPENDED ? unit2 : unit2;
            case 4:
                Unit unit3 = Unit.INSTANCE;
                JTTalkieForegroundService jTTalkieForegroundService = (JTTalkieForegroundService) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The connection flag is recorded for both connect and disconnect.
                jTTalkieForegroundService.bleConnected = booleanValue;
                if (booleanValue) {
                    Logger.log(3, "JTTalkieForegroundService", "BLE connected");
                    Logger.log(3, "JTTalkiePodsBLEManager", "Executing set bluetooth events command: false");
                    // On connect, the command bytes are built, prepare runs, and the command is
                    // written through the shared manager; a disconnect only logs.
                    byte[] command = BleCommandBuilder.build((byte) 16, (byte) 1);
                    // BleSessionUtil.prepare() runs before the command is sent.
                    BleSessionUtil.prepare();
                    TalkiePodsBleManager.INSTANCE.writeCharacteristic(command);
                } else {
                    Logger.log(3, "JTTalkieForegroundService", "BLE disconnected");
                }
                if (!jTTalkieForegroundService.foregroundStarted) {
                    // Whenever the service has not yet started in the foreground, a
                    // DispatchRunnable2 with index 18 is posted to the main handler, after either
                    // branch.
                    MainHandler.handler.post(new DispatchRunnable2(18));
                }
                return unit3;
            case 5:
                DialogEvent dialogEvent = (DialogEvent) obj;
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Unit result = null;
                // Any non-null event calls X on the fragment; a null one reaches Assertions2.fail,
                // and null is returned if that call returns.
                if (dialogEvent instanceof DialogEvent) {
                    settingsFragment.X();
                    result = Unit.INSTANCE;
                } else {
                    Assertions2.fail();
                }
                return result;
            case 6:
                List list = (List) obj;
                VipBenefitsCompareFragment vipBenefitsCompareFragment = (VipBenefitsCompareFragment) this.target;
                // The column width is recomputed for every list, whether or not the adapter exists
                // yet.
                final int adjustColumnWidths = VipBenefitsCompareFragment.adjustColumnWidths(vipBenefitsCompareFragment);
                if (vipBenefitsCompareFragment.adapter == null) {
                    Iterable flags = (Iterable) CollectionsKt.listOf(new Boolean[]{Boolean.valueOf(vipBenefitsCompareFragment.getViewModel().firstColumnVisible), Boolean.valueOf(vipBenefitsCompareFragment.getViewModel().secondColumnVisible), Boolean.valueOf(vipBenefitsCompareFragment.getViewModel().thirdColumnVisible)});
                    // Count the visible columns
                    int i;
                    // Example: flags true, false, true count 2, so the divider is shown; with one
                    // visible column or none it is hidden. The overflow check throws only if the
                    // count would wrap past Integer.MAX_VALUE.
                    if (flags instanceof Collection && ((Collection) flags).isEmpty()) {
                        i = 0;
                    } else {
                        i = 0;
                        for (Boolean flag : (Iterable<Boolean>) flags) {
                            if (flag && ++i < 0) {
                                CollectionUtils.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    int i2 = 0;
                    View view = vipBenefitsCompareFragment.getBinding63().columnDivider;
                    view.getClass();
                    if (i > 1) {
                        i2 = 0;
                    } else {
                        i2 = 8;
                    }
                    view.setVisibility(i2);
                    View view2 = vipBenefitsCompareFragment.getBinding63().firstColumnHeader;
                    view2.getClass();
                    view2.setVisibility(vipBenefitsCompareFragment.getViewModel().firstColumnVisible ? 0 : 8);
                    View view3 = vipBenefitsCompareFragment.getBinding63().secondColumnHeader;
                    view3.getClass();
                    view3.setVisibility(vipBenefitsCompareFragment.getViewModel().secondColumnVisible ? 0 : 8);
                    View view4 = vipBenefitsCompareFragment.getBinding63().thirdColumnHeader;
                    view4.getClass();
                    view4.setVisibility(vipBenefitsCompareFragment.getViewModel().thirdColumnVisible ? 0 : 8);
                    // The first list creates the adapter with the three visibility flags, the
                    // width and the scroll dispatcher, attaches it and adds a spacing decoration;
                    // later lists take the other branch.
                    vipBenefitsCompareFragment.adapter = new MenuAdapter(list, vipBenefitsCompareFragment.getViewModel().firstColumnVisible, vipBenefitsCompareFragment.getViewModel().secondColumnVisible, vipBenefitsCompareFragment.getViewModel().thirdColumnVisible, adjustColumnWidths, vipBenefitsCompareFragment.scrollDispatcher);
                    vipBenefitsCompareFragment.getBinding63().recyclerView.setAdapter((MenuAdapter) vipBenefitsCompareFragment.adapter);
                    vipBenefitsCompareFragment.getBinding63().recyclerView.addItemDecoration(new SpacingDecoration(Objects.requireNonNull(vipBenefitsCompareFragment.adapter), new IndexedCallback(vipBenefitsCompareFragment, 6)));
                } else {
                    vipBenefitsCompareFragment.adapter.setNewData(list);
                    MenuAdapter menuAdapter = (MenuAdapter) vipBenefitsCompareFragment.adapter;
                    // notifyDataSetChanged runs only when the width differs from the adapter's
                    // current one; otherwise setNewData alone updates the rows.
                    if (menuAdapter != null && menuAdapter.columnWidth != adjustColumnWidths) {
                        menuAdapter.columnWidth = adjustColumnWidths;
                        menuAdapter.notifyDataSetChanged();
                    }
                }
                return Unit.INSTANCE;
            case 7:
                // Any Number is accepted and narrowed to float.
                float floatValue = ((Number) obj).floatValue();
                ((ProgressHolder) this.target).indicator.update(floatValue);
                return Unit.INSTANCE;
            case 8:
                Presence presence = (Presence) obj;
                ((StateHolder) this.target).presence.set(presence);
                return Unit.INSTANCE;
            default:
                ChatEvent chatEvent = (ChatEvent) obj;
                ChatController chatController = (ChatController) this.target;
                // Holding the controller's lock keeps the session replacement and its dispatch
                // together for other code that locks the same object. A SessionStartEvent gets a
                // fresh ChatSession built from its payload, and a new SessionStartEvent wrapping
                // that session is dispatched instead of the incoming one. Other events pass
                // through unchanged.
                synchronized (chatController.lock) {
                    if (chatEvent instanceof SessionStartEvent) {
                        chatController.session = new ChatSession((SessionSource) ((SessionStartEvent) chatEvent).payload);
                        chatController.dispatch(new SessionStartEvent(chatController.session));
                    } else {
                        chatController.dispatch(chatEvent);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
