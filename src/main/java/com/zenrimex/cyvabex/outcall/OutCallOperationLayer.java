/*
 * Controls the overlay for an outgoing call. initView inflates the layout, binds the views, tints
 * buttons from theme attributes and registers this object as click listener, so it must run before
 * any method that touches views. show and the clicks become string events for the EventReceiver.
 * Mute, state text and layout state are kept in the shared OutCallInfo. Layout states choose
 * between the bottom buttons and an abnormal view, and a Chronometer shows either the call timer
 * or a status text.
 */
package com.zenrimex.cyvabex.outcall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.view.CircleButton;

public class OutCallOperationLayer implements View.OnClickListener {

    /**
     * This may stay null; sendEvent then drops events silently.
     */
    public EventReceiver mEventReceiver;

    public final OutCallInfo mOutCallInfo;

    public View mRootView;
    public TextView mTextViewName;
    public Chronometer mChronometerState;
    public TextView mTvPhone;
    public CircleButton mBtnMute;
    public CircleButton mBtnClose;
    public CircleButton mBtnMinimize;
    public CircleButton mBtnSpeaker;
    public ImageView mBtnStatistic;
    public View mAbnormalView;
    public View mBottomButtons;
    public CircleButton mBtnCancel;
    public CircleButton mBtnRedial;

    public OutCallOperationLayer(OutCallInfo outCallInfo) {
        mOutCallInfo = outCallInfo;
    }

    public void setEventReceiver(EventReceiver eventReceiver) {
        mEventReceiver = eventReceiver;
    }

    public void show() {
        // mRootView is the container passed to initView, so this shows the whole container.
        mRootView.setVisibility(View.VISIBLE);
        sendEvent("shown");
    }

    public void updatePhone(String phone) {
        // mTvPhone is null before initView, or when the inflated layout has no tv_min_call view.
        if (mTvPhone != null) {
            mTvPhone.setText(phone);
        }
    }

    public void setLayoutState(int state) {
        // The state is stored in OutCallInfo first, because updateLayoutState reads it back from
        // there.
        mOutCallInfo.setLayoutState(state);
        updateLayoutState(mOutCallInfo);
    }

    public void startTimer(long base) {
        // The Chronometer counts from base in the elapsedRealtime timebase, so base should come
        // from that clock.
        mChronometerState.setBase(base);
        mChronometerState.start();
    }

    public void setStateText(String text, boolean animated) {
        mOutCallInfo.setStateText(text);
        mOutCallInfo.setAnimated(animated);
        // Empty text resumes the timer if a base was set; base 0 means no timer has started, so
        // the field is cleared. For example, ("Calling", true) stops the timer and shows
        // "Calling...".
        if (TextUtils.isEmpty(text)) {
            if (mChronometerState.getBase() != 0) {
                mChronometerState.start();
            } else {
                mChronometerState.setText("");
            }
        } else {
            mChronometerState.stop();
            mChronometerState.setText(animated ? text + "..." : text);
        }
    }

    public void resetStateText() {
        // This null check allows a reset before initView; base 0 then marks that no timer is
        // running.
        if (mChronometerState != null) {
            mChronometerState.stop();
            mChronometerState.setBase(0);
            mChronometerState.setText("");
        }
    }

    public void setUserInfo(String userInfo) {
        mTextViewName.setText(userInfo);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close and cancel both send "end". Mute toggles local state before sending, so the
        // receiver sees the new OutCallInfo.isMute. The speaker button sends "audio" and the
        // minimize button sends "contacts".
        if (id == R.id.cib_call_button_close) {
            sendEvent("end");
        } else if (id == R.id.btn_cancel) {
            sendEvent("end");
        } else if (id == R.id.btn_redial) {
            sendEvent("redial");
        } else if (id == R.id.iv_statistic) {
            sendEvent("statistic");
        } else if (id == R.id.call_name) {
            sendEvent("launch_info");
        } else if (id == R.id.cib_call_button_mute) {
            toggleMute();
            sendEvent("mute");
        } else if (id == R.id.cib_call_button_speaker) {
            sendEvent("audio");
        } else if (id == R.id.cib_call_button_minimize) {
            sendEvent("contacts");
        }
    }

    public final void toggleMute() {
        // The mute flag lives in OutCallInfo, and the button's selected state mirrors it.
        boolean toMute = !mOutCallInfo.isMute();
        mOutCallInfo.setMute(toMute);
        mBtnMute.setSelected(toMute);
    }

    public int getViewLayoutId() {
        // Subclasses override this; any layout returned must contain every id bound in initView,
        // since those views are used without null checks.
        return R.layout.min_operation_layer;
    }

    public void initView(ViewGroup viewGroup) {
        // Inflating with a non-null root attaches the layout to viewGroup and returns viewGroup
        // itself, so mRootView is the container.
        mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(getViewLayoutId(), viewGroup);
        mTextViewName = mRootView.findViewById(R.id.call_name);
        mChronometerState = mRootView.findViewById(R.id.call_state);
        mTvPhone = mRootView.findViewById(R.id.tv_min_call);
        mBtnMinimize = mRootView.findViewById(R.id.cib_call_button_minimize);
        mBtnMute = mRootView.findViewById(R.id.cib_call_button_mute);
        mBtnClose = mRootView.findViewById(R.id.cib_call_button_close);
        mBtnSpeaker = mRootView.findViewById(R.id.cib_call_button_speaker);
        mBtnStatistic = mRootView.findViewById(R.id.iv_statistic);
        mAbnormalView = mRootView.findViewById(R.id.abnormal_view);
        mBottomButtons = mRootView.findViewById(R.id.ctl_bottom);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        mBtnRedial = mRootView.findViewById(R.id.btn_redial);

        // Icons come from theme attributes resolved against the container's context, so they
        // follow the active theme.
        mBtnMute.setImageResource(ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callMuteState));
        ProHelper.getInstance().colorNormalVoiceCircleButtonNew(mBtnMute);
        mBtnSpeaker.setImageResource(ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callSpeakerState));
        ProHelper.getInstance().colorNormalVoiceCircleButtonNew(mBtnSpeaker);
        mBtnMinimize.setImageResource(ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callMinimizedState));
        ProHelper.getInstance().colorNormalVoiceCircleButtonNew(mBtnMinimize);
        ConfViewUtils.colorEndCircleButton(mBtnClose, ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.JTCallDeclineState));
        ConfViewUtils.colorCircleButtonCancelRedial(mBtnCancel, ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.icCallCancelRedial));
        ConfViewUtils.colorCircleButtonAnswer(mBtnRedial, ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.icCallVoiceAnswer));

        // Listeners are attached last, after every view field has been bound.
        initClickListener();
    }

    public final void initClickListener() {
        mTextViewName.setOnClickListener(this);
        mBtnMute.setOnClickListener(this);
        mBtnStatistic.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnRedial.setOnClickListener(this);
        mBtnMute.setOnClickListener(this);
        mBtnSpeaker.setOnClickListener(this);
        mBtnMinimize.setOnClickListener(this);
    }

    public final void sendEvent(String event, String... params) {
        // Params are forwarded unchanged; this class sends none.
        if (mEventReceiver != null) {
            mEventReceiver.onEvent(event, params);
        }
    }

    public interface EventReceiver {
        /**
         * @param event Values sent by this layer:
         *              shown
         *              end
         *              redial
         *              statistic
         *              launch_info
         *              contacts
         *              audio
         *              mute
         */
        void onEvent(String event, String... params);
    }

    public void onSetAllBtnEnable(boolean enable) {
        // The enable flag is applied through MtcUtils to the bottom button container.
        MtcUtils.setMultipleViewsEnabled(enable, mBottomButtons);
    }

    public void updateLayoutState(OutCallInfo outCallInfo) {
        // State 1 shows and enables the buttons. States 2 to 7 show the abnormal view and leave
        // the enabled flag alone. State 8 shows the buttons but disables them. Any other value
        // leaves the views unchanged.
        switch (outCallInfo.getLayoutState()) {
            case 1: {
                updateButtonStates(true);
                onSetAllBtnEnable(true);
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                updateButtonStates(false);
                break;
            }
            case 8: {
                updateButtonStates(true);
                onSetAllBtnEnable(false);
                break;
            }
        }
    }

    public void updateButtonStates(boolean incomingCall) {
        // true shows the bottom buttons and hides the abnormal view, and false does the reverse,
        // so exactly one of the two is visible.
        mBottomButtons.setVisibility(incomingCall ? View.VISIBLE : View.GONE);
        mAbnormalView.setVisibility(incomingCall ? View.GONE : View.VISIBLE);
    }

}
