/*
 * Shows an incoming call and routes answering or rejecting through CallInComingPresenter, which
 * keeps the call in CallInComingModel. newInstance stores the call and an auto-answer flag in the
 * arguments. onGetJTCall must hand the call to the presenter before onViewCreated runs.
 * onViewCreated binds the views and attaches the presenter. For a call in state 0 it starts
 * ringing and runs an Rx chain of permission checks, an optional cellular prompt and microphone
 * checks, which ends in auto-answer or termination. Slide-view callbacks reach the presenter's
 * checkMultipleCall, and onDestroyView undoes the registrations made in onViewCreated.
 */
package com.zenrimex.cyvabex.call.incoming;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.audio.JTAudioInput;
import com.zenrimex.cyvabex.audio.JTRingManager;
import com.zenrimex.cyvabex.call.BaseCallFragment;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.JTPhoneCallManager;
import com.zenrimex.cyvabex.manager.JTPhoneCallback;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.ui.settings.SettingsCallNavFragment;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import org.cyvabex.kotlin.stdlib.view.ViewKt;

public class CallInComingFragment extends BaseCallFragment implements ICallInComingView, CallIncomingSlideView.Callback, JTPhoneCallback {
    // The ButterKnife binding's fields (CallInComingFragment_ViewBinding).
    public android.view.ViewGroup mRootView;
    public android.widget.Space mAnswerBottomSpace;


    public JTNameTextView mTvUserName;
    public CallIncomingSlideView mIncomingSlideView;
    /**
     * Created with the fragment but holds no call until onGetJTCall runs initModel, so getJTCall
     * returns null before then.
     */
    public final ICallInComingPresenter mPresenter = new CallInComingPresenter();
    public View mWindowInsetTop;
    public View mOperationBottomSpace;

    @Override
    public int getLayoutId() {
        return ProHelper.getInstance().getCallIncomingFragmentLayoutId(requireContext());
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public JTCall getJTCall() {
        return mPresenter.getJTCall();
    }

    @Override
    public void onGetJTCall(JTCall jtCall) {
        // Resolves the call against CallManager, so later reads through getJTCall see the managed
        // object whenever one with the same id exists.
        mPresenter.initModel(jtCall);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 唤醒屏幕
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mWindowInsetTop = view.findViewById(R.id.windowInsetTop);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mIncomingSlideView = view.findViewById(R.id.call_incoming_slide_view);
        mOperationBottomSpace = view.findViewById(R.id.operation_bottom_space);
        // attachView calls onInitView, which uses mTvUserName and mIncomingSlideView, so the
        // lookups above must come first. It also reads the model's call, which must already be
        // set.
        mPresenter.attachView(this);
        // Removed again in onDestroyView. The anonymous callback holds this fragment, so leaving
        // it registered keeps the fragment reachable from the call.
        mPresenter.getJTCall().addCallItemCallback(mCallItemCallback);
        mIncomingSlideView.setCallback(this);

        if (mWindowInsetTop != null) {
            ViewKt.applyWindowInsets(mWindowInsetTop, true, true, true, false);
        }
        ViewKt.applyWindowInsets(mOperationBottomSpace, true, false);

        final JTCall jtCall = mPresenter.getJTCall();
        // Only a call still in state 0 gets ringing and the Rx chain. Moving it to state 5 first
        // means a later onViewCreated for this same call object skips both.
        if (jtCall.getCallState() == 0) {
            jtCall.setCallState(5);
            JTCall.cancelIncomingNotification(requireContext(), jtCall.getServerCallId());
            JTRingManager.getInstance().ringIncoming(jtCall);
            Observable.just(jtCall).compose(waitForLifecycle(FragmentEvent.START))
                    .compose(RxUtilsKt.appStartTransformer())
                    .doOnNext(c -> MtcDelegate.sMainHandler.postDelayed(() -> {
                        if (c.getCallState() < 8) {
                            CallLogManager.onCallInit(c);
                        }
                    }, 1000L))
                    .flatMap(c -> checkCallPermission(c)
                            .zipWith(Observable.just(c),RxSource::new)
                            .flatMap(s -> {
                                // Only a granted video call turns the camera on; a voice call, or
                                // a permission result of false, goes on with true. For example, a
                                // video call whose camera request is refused while the microphone
                                // stays allowed continues without setCameraOn.
                                if (s.getParamX() && s.getParamY().isVideoCall()) {
                                    return Observable.just(s.getParamY()).doOnNext(call -> call.setCameraOn(true))
                                            .flatMap(call -> {
                                                // With the mobile-network prompt setting on and a
                                                // cellular connection, a non-cancelable dialog asks
                                                // whether to go on. Choosing End call throws a
                                                // JTException, which leads to termination in
                                                // doOnError.
                                                if (com.zenrimex.cyvabex.mmkv.MMKVUtils.getBoolean("settings_mobile_net_prompt_for_video_call") && MtcDelegate.netIsCellular()) {
                                                    return new RxBasicConfirmDialog.Builder(this).setMessage(getString(R.string.Mobile_net_prompt_description)).setPositiveButtonText(getString(R.string.Continue)).setNegativeButtonText(getString(R.string.End_call)).setCancelable(false).build().request().map(aBoolean -> {
                                                        if (!aBoolean) {
                                                            throw Exceptions.propagate(new JTException("disable on cellular net"));
                                                        }

                                                        return true;
                                                    });
                                                }

                                                return Observable.just(true);
                                            });
                                }

                                return Observable.just(true);
                            }))
                    .doOnError(throwable -> {
                        // Reason -104 comes from checkCallPermission's missing-RECORD_AUDIO case
                        // and terminates with -211. Every other reason, including the cellular
                        // refusal, terminates with -10.
                        int reason = ((JTException) throwable).getReason();
                        if (reason == -104) {
                            CallManager.getInstance().term(mPresenter.getJTCall(), -211, "self");
                        } else {
                            CallManager.getInstance().term(mPresenter.getJTCall(), -10, "self");
                        }
                    })
                    .onErrorResumeNext(Observable.empty())
                    .doOnNext(o -> {
                        // Reached only after permissions and prompts pass. A phone-call state of 2
                        // or occupied audio input shows the unable-to-answer dialog instead, and
                        // neither case auto-answers.
                        if (JTPhoneCallManager.INSTANCE.getPhoneCallState() == 2) {
                            showUnableToAnswerDialog(getString(R.string.Microphone_occupied_please_hang_up_regular_phone_call_before_answering));
                        } else if (JTAudioInput.INSTANCE.isAudioOccupied()) {
                            showUnableToAnswerDialog(getString(R.string.Microphone_occupied_please_stop_using_microphone_in_other_apps_before_answering));
                        } else {
                            // This flag, set by newInstance, answers through the same path as a
                            // confirm slide.
                            if (requireArguments().getBoolean("extra_auto_answer", false)) {
                                callHandleViewConfirm();
                            }
                        }
                    })
                    .subscribe();
        }
        // Registered for every created view, not only for a ringing call, and removed first in
        // onDestroyView.
        JTPhoneCallManager.INSTANCE.addPhoneCallback(this);
    }

    /**
     * Assigned at construction, before onViewCreated registers it, so the reference is set by
     * then. A change of call type toggles the secondary answer button.
     */
    public final JTCall.CallItemCallback mCallItemCallback = new JTCall.CallItemCallback() {
        @Override
        public void onCallTypeChanged(boolean supportVideo) {
            mIncomingSlideView.setSubBtnEnable(supportVideo);
        }
    };

    /**
     * Requests video or voice permissions depending on the call type and reduces the outcome to a
     * boolean. The caller then only has to tell a full grant from a partial one.
     */
    public final Observable<Boolean> checkCallPermission(JTCall jtCall) {
        return Observable.just(jtCall.isVideoCall())
                .flatMap(v -> {
                    if (v) {
                        return JTPermissions.Companion.requestForVideoCall(this);
                    } else {
                        return JTPermissions.Companion.requestForVoiceCall(this);
                    }
                })
                .zipWith(Observable.just(jtCall), RxSource::new)
                .flatMap(s -> {
                    JTCall call = s.getParamY();
                    if (s.getParamX().granted) {
                        return Observable.just(true);
                    } else {
                        return Observable.just(call)
                                .flatMap(c -> {
                                    // A refusal is tolerated only while RECORD_AUDIO is still
                                    // granted. Otherwise the chain errors with reason -104, which
                                    // onViewCreated turns into termination.
                                    if (!JTPermissions.Companion.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)) {
                                        throw Exceptions.propagate(new JTException(-104));
                                    }

                                    return Observable.just(false);
                                });
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Detaching the presenter makes the isAttachView guards ignore late slide callbacks. The
        // screen-on flag is cleared before the view goes.
        JTPhoneCallManager.INSTANCE.removePhoneCallback(this);
        mIncomingSlideView.destroy();
        mPresenter.getJTCall().removeCallItemCallback(mCallItemCallback);
        mPresenter.detachView();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets pass a configuration change on to the slide view.
        if (JTUtilsKt.isPad(requireContext())) {
            mIncomingSlideView.onConfigurationChanged();
        }
    }

    @Override
    public void showNormalCallDialog() {
        // Shown by checkMultipleCall when CallManager reports an ongoing call. Accepting answers
        // through the presenter, and declining rolls the slide view back. doFinally runs
        // setLandscapeFullScreen even when the stream is disposed.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.call_is_ongoing))
                .setPositiveButtonText(getString(R.string.End_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(v -> {
                    if (v) {
                        mPresenter.answer();
                    } else {
                        if (mIncomingSlideView != null) mIncomingSlideView.rollBack();
                    }
                })
                .doFinally(this::setLandscapeFullScreen)
                .subscribe();
    }

    @Override
    public void showMeetingCallDialog(boolean isGroupConf, boolean video) {
        // A non-group conference gives conf_is_ongoing, a group video one gives
        // group_video_call_is_ongoing, and any other gives group_call_is_ongoing. doOnTerminate
        // runs setLandscapeFullScreen on completion or error only, not on dispose.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(
                        getString(!isGroupConf ? R.string.conf_is_ongoing :
                        (video ? R.string.group_video_call_is_ongoing : R.string.group_call_is_ongoing)))
                .setPositiveButtonText(getString(R.string.Leave_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(v -> {
                    if (v) {
                        mPresenter.answer();
                    } else {
                        if (mIncomingSlideView != null) mIncomingSlideView.rollBack();
                    }
                })
                .doOnTerminate(this::setLandscapeFullScreen)
                .subscribe();
    }

    @Override
    public void onInitView(boolean video) {
        if (mTvUserName != null) {
            mTvUserName.setText(mPresenter.getJTCall().getServerFriend().getDisplayName());
            mTvUserName.setStatusObject(mPresenter.getJTCall());
        }
        mIncomingSlideView.setSubBtnEnable(video);
        // The background style flag is true for a video call or under a dark theme.
        mIncomingSlideView.setBackgroundStyle(video || ThemeManager.getInstance().isDarkTheme(requireContext()));
    }

    @Override
    public void callHandleViewConfirm() {
        // Ignored once detachView has run, because checkMultipleCall calls into the view without a
        // null check.
        if (!mPresenter.isAttachView()) {
            return;
        }
        mPresenter.checkMultipleCall(false);
    }

    @Override
    public void callHandleViewSubConfirm() {
        if (!mPresenter.isAttachView()) {
            return;
        }
        // With true, a call that needs no conflict dialog is answered with the camera off through
        // answerWithCameraOff.
        mPresenter.checkMultipleCall(true);
    }

    @Override
    public void callHandleViewCancel() {
        if (!mPresenter.isAttachView()) {
            return;
        }
        // Rejecting terminates with reason 1002 directly, without going through the presenter.
        CallManager.getInstance().term(mPresenter.getJTCall(), 1002, "self");
    }

    /**
     * extra_call_item holds the parcelable call, and onViewCreated reads extra_auto_answer back.
     */
    public static CallInComingFragment newInstance(JTCall jtCall, boolean autoAnswer) {
        CallInComingFragment fragment = new CallInComingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_call_item", jtCall);
        bundle.putBoolean("extra_auto_answer", autoAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLogTag() {
        return "CallInComingFragment";
    }

    @Override
    public void onPhoneCallStateChanged(int state) {
        // Applies the same check as the last step of onViewCreated to phone-state changes that
        // arrive while the screen is open.
        if (state == 2) {
            showUnableToAnswerDialog(getString(R.string.Microphone_occupied_please_hang_up_regular_phone_call_before_answering));
        }
    }

    public final void showUnableToAnswerDialog(String message) {
        // A non-cancelable notice with only OK. Its result is ignored, so this dialog does not
        // terminate the call.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentUnableToAnswer")
                .setTitle(getString(R.string.Unable_to_answer))
                .setMessage(message)
                .setPositiveButtonText(getString(R.string.OK))
                .setCancelable(false)
                .build()
                .request()
                .subscribe();
    }
}
