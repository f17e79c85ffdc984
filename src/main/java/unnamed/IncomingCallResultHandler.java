/*
 * Reacts to values from reactive streams on the incoming-call screen. A single Consumer class
 * covers several reactions, and the mode fixed at construction picks which one runs on each value.
 * Mode 0 takes an error and ends the held call with a reason chosen from the error code. Mode 1
 * checks that the microphone is free and, only when the screen was opened for auto-answer,
 * answers. Every higher mode takes a Boolean and either answers the call or resets the slide
 * control.
 */
package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.cyvabex.kids.android.R;

public final class IncomingCallResultHandler implements io.reactivex.functions.Consumer {
    public final int mode;
    public final CallAnswerFragment fragment;

    public IncomingCallResultHandler(CallAnswerFragment obj, int id) {
        this.mode = id;
        this.fragment = obj;
    }

    @Override
    public final void accept(Object th) {

        int id = this.mode;
        CallAnswerFragment caf = this.fragment;
        switch (id) {
            case 0:
                // The call is read from the fragment's callHolder, whose content wraps the call
                // object in data; the answering branches below read it the same way.
                MessageQueue mq = caf.callHolder;
                // th must be an JTException. Code -104 ends the call with reason -211, and every
                // other code uses -10.
                if (((JTException) ((Throwable) th)).code == -104) {
                    CallSessionManager.instance.endCall((JTCall) ((DragEventWrapper) mq.content).data, -211, "self");
                    return;
                } else {
                    CallSessionManager.instance.endCall((JTCall) ((DragEventWrapper) mq.content).data, -10, "self");
                    return;
                }
            case 1:
                CallManager2.instance.getClass();
                // The regular phone call is checked before other apps' microphone use, so when
                // both are busy only the first warning is shown; neither warning answers the call.
                if (CallManager2.getPhoneState() == 2) {
                    caf.showWarning(caf.getString(R.string.Microphone_occupied_please_hang_up_regular_phone_call_before_answering));
                    return;
                } else {
                    com.zenrimex.cyvabex.audio.JTAudioInput.INSTANCE.getClass();
                    if (com.zenrimex.cyvabex.audio.JTAudioInput.INSTANCE.isAudioOccupied()) {
                        caf.showWarning(caf.getString(R.string.Microphone_occupied_please_stop_using_microphone_in_other_apps_before_answering));
                        return;
                    } else if (caf.requireArguments().getBoolean("extra_auto_answer", false)) {
                        caf.answer();
                        return;
                    } else {
                        return;
                    }
                }
            case 2:
                // th is cast to Boolean, so this mode must only be fed Boolean values; false
                // resets the slide control only when it exists.
                if (((Boolean) th).booleanValue()) {
                    GlobalSessionManager.answerCall((JTCall) ((DragEventWrapper) caf.callHolder.content).data);
                } else if (caf.slideView != null) {
                    caf.slideView.reset();
                }
                break;
            default:
                // Behaves the same as mode 2.
                if (((Boolean) th).booleanValue()) {
                    GlobalSessionManager.answerCall((JTCall) ((DragEventWrapper) caf.callHolder.content).data);
                    return;
                } else if (caf.slideView != null) {
                    caf.slideView.reset();
                    return;
                } else {
                    return;
                }
        }
    }
}
