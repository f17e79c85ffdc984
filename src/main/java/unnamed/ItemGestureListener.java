/*
 * A gesture listener for a TalkieFloatWindow item that reacts to long presses and confirmed single
 * taps according to mode, while the item's buttonMode picks the action. Mode 0 works on the
 * binding's talkButton, starting recording or a talkie session. Any other mode works on
 * actionButton for taps and leaves long presses to the superclass.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

public final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TalkieFloatWindowBinding holder;
    public final TalkieFloatWindow item;
    public final int mode;

    public ItemGestureListener(TalkieFloatWindowBinding binding, TalkieFloatWindow item, int mode) {
        this.mode = mode;
        this.holder = binding;
        this.item = item;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        switch (this.mode) {
            case 0:
                // getClass() makes a null event fail here with NullPointerException before any
                // state changes.
                event.getClass();
                int i = this.item.buttonMode;
                // Only buttonMode 0 or 2 reacts to a long press; recordReady is cleared to FALSE
                // before recording is requested.
                if (i == 0 || i == 2) {
                    View view = this.holder.talkButton;
                    view.getClass();
                    view.performHapticFeedback(1);
                    this.item.recordReady = Boolean.FALSE;
                    TalkieFloatWindow.startRecordingIfPermitted(this.item);
                    return;
                }
                return;
            default:
                super.onLongPress(event);
                return;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        switch (this.mode) {
            case 0:
                event.getClass();
                View view = this.holder.talkButton;
                view.getClass();
                view.performHapticFeedback(1);
                int mode = this.item.buttonMode;
                // buttonMode 1 starts a talkie session with Person.copyOf of the selected person
                // under the tag talkie.floatwin; 0 and 2 request recording as a long press does,
                // but without clearing recordReady.
                if (mode == 1) {
                    TalkieHelper.INSTANCE.start(Person.copyOf(this.item.selectedPerson), "talkie.floatwin");
                } else {
                    if (mode == 0 || mode == 2) {
                        TalkieFloatWindow.startRecordingIfPermitted(this.item);
                    }
                }
                // True is returned for every buttonMode, including values that trigger nothing.
                return true;
            default:
                event.getClass();
                View view2 = this.holder.actionButton;
                view2.getClass();
                view2.performHapticFeedback(1);
                int i = this.item.buttonMode;
                // In the actionButton branch, buttonMode 0 passes the current audio device (null
                // when TalkieHelper has no audioOutputManager) to BleAudioChecker, 1 starts
                // RecordManager for the selected person's uid, and 2 sends a Realm copy of the
                // voice call log only when one exists; other values give haptic feedback alone.
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            CallLog e = this.item.getVoiceCallLog();
                            if (e != null) {
                                ChatMessageSender.sendByContentType(
                                        (CallLog) RealmHelper.getInstance().copyFromRealm(e));
                            }
                        }
                    } else {
                        RecordManager.start(this.item.selectedPerson.getUid(), null);
                    }
                } else {
                    AudioOutputManager audioOutputManager = TalkieHelper.audioOutputManager;
                    BleAudioChecker.check(
                            audioOutputManager == null ? null : audioOutputManager.getCurrentDevice(), this.item.host);
                }
                return true;
        }
    }
}
