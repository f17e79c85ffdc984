/*
 * Connects CallMainFragment's fields to the views of its call screen, and routes view events to
 * the fragment's methods. The fragment receives three debounced click handlers and one touch
 * handler. The views that carry listeners are kept in their own fields so that unbind can detach
 * them after clearing target's references. Every required lookup throws if the id is missing or
 * the view has the wrong type. unbind may run only once.
 */
package com.zenrimex.cyvabex.call.main;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollView;
import com.cyvabex.AppResourceIds;
import com.cyvabex.view.CircleButton;

public class CallMainFragment_ViewBinding implements Unbinder {
    private CallMainFragment target;
    /**
     * These four hold the views that received listeners, so the listeners can be removed in
     * unbind; statisticsView has no counterpart field on the fragment.
     */
    private View statisticsView;
    private View layoutCancelView;
    private View layoutConfirmView;
    private View operationPagerView;

    public CallMainFragment_ViewBinding(CallMainFragment target, View view) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(view, AppResourceIds.id.root_view, "field 'mRootView'",
                ViewGroup.class);
        target.mFeatureContainer = Utils.findRequiredViewAsType(view, AppResourceIds.id.feature_container,
                "field 'mFeatureContainer'", ConstraintLayout.class);
        target.mBtnDoodle1 = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_doodle1,
                "field 'mBtnDoodle1'", CircleButton.class);
        target.mBtnGame1 = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_game1, "field 'mBtnGame1'",
                CircleButton.class);
        target.mBtnVoiceRecord1 = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_voice_record1,
                "field 'mBtnVoiceRecord1'", CircleButton.class);
        target.mBtnVideoRecord1 = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_video_record1,
                "field 'mBtnVideoRecord1'", CircleButton.class);
        target.mBtnShareImage1 = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_share_image1,
                "field 'mBtnShareImage1'", CircleButton.class);
        target.mRecordVipIcon = Utils.findRequiredViewAsType(view, AppResourceIds.id.record_vip_icon,
                "field 'mRecordVipIcon'", ImageView.class);
        target.mViewPagerContainer = Utils.findRequiredViewAsType(view, AppResourceIds.id.view_pager_container,
                "field 'mViewPagerContainer'", ViewGroup.class);
        // One lookup serves both the field and the touch listener, and the view is cast to
        // NoScrollViewPager only for the field.
        View pagerView = Utils.findRequiredView(view, AppResourceIds.id.operation_btn_view_pager,
                "field 'mOperationBtnViewPager' and method 'onOperationViewPagerTouch'");
        target.mOperationBtnViewPager = Utils.castView(pagerView, AppResourceIds.id.operation_btn_view_pager,
                "field 'mOperationBtnViewPager'", NoScrollViewPager.class);
        operationPagerView = pagerView;
        // The touch listener returns whatever onOperationViewPagerTouch returns. When that is
        // true, Android treats the event as consumed and does not pass it to the pager's own
        // onTouchEvent.
        pagerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onOperationViewPagerTouch(event);
            }
        });
        target.mDotViewContainer = Utils.findRequiredViewAsType(view, AppResourceIds.id.dot_view_container,
                "field 'mDotViewContainer'", LinearLayout.class);
        target.mOperationContainer = Utils.findRequiredViewAsType(view, AppResourceIds.id.operation_container,
                "field 'mOperationContainer'", ConstraintLayout.class);
        target.mBtnMute = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_mute, "field 'mBtnMute'",
                CircleButton.class);
        target.mBtnEndCall = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_end_call,
                "field 'mBtnEndCall'", CircleButton.class);
        target.mBtnSpeaker = Utils.findRequiredViewAsType(view, AppResourceIds.id.btn_speaker,
                "field 'mBtnSpeaker'", CircleButton.class);
        target.mLayoutContainer = Utils.findRequiredViewAsType(view, AppResourceIds.id.layout_container,
                "field 'mLayoutContainer'", ConstraintLayout.class);
        target.layoutPicker = Utils.findRequiredViewAsType(view, AppResourceIds.id.layout_picker,
                "field 'layoutPicker'", DiscreteScrollView.class);
        // The cancel and confirm buttons each get a field, a debounced click handler and a saved
        // view for unbind. A rapid double tap therefore reaches onLayoutCancelBtnClick or
        // onLayoutConfirmBtnClick only once.
        View cancelView = Utils.findRequiredView(view, AppResourceIds.id.btn_layout_cancel,
                "field 'mBtnLayoutCancel' and method 'onLayoutCancelBtnClick'");
        target.mBtnLayoutCancel = Utils.castView(cancelView, AppResourceIds.id.btn_layout_cancel,
                "field 'mBtnLayoutCancel'", CircleButton.class);
        layoutCancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutCancelBtnClick();
            }
        });
        View confirmView = Utils.findRequiredView(view, AppResourceIds.id.btn_layout_confirm,
                "field 'mBtnLayoutConfirm' and method 'onLayoutConfirmBtnClick'");
        target.mBtnLayoutConfirm = Utils.castView(confirmView, AppResourceIds.id.btn_layout_confirm,
                "field 'mBtnLayoutConfirm'", CircleButton.class);
        layoutConfirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutConfirmBtnClick();
            }
        });
        // The statistics button is bound only for its click; the fragment gets no field for it.
        statisticsView = Utils.findRequiredView(view, AppResourceIds.id.btn_statistics,
                "method 'onStatisticsBtnClick'");
        statisticsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStatisticsBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        CallMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mFeatureContainer = null;
        target.mBtnDoodle1 = null;
        target.mBtnGame1 = null;
        target.mBtnVoiceRecord1 = null;
        target.mBtnVideoRecord1 = null;
        target.mBtnShareImage1 = null;
        target.mRecordVipIcon = null;
        target.mViewPagerContainer = null;
        target.mOperationBtnViewPager = null;
        target.mDotViewContainer = null;
        target.mOperationContainer = null;
        target.mBtnMute = null;
        target.mBtnEndCall = null;
        target.mBtnSpeaker = null;
        target.mLayoutContainer = null;
        target.layoutPicker = null;
        target.mBtnLayoutCancel = null;
        target.mBtnLayoutConfirm = null;

        // Each saved view loses its listener: three click listeners and the pager's touch
        // listener, which needs setOnTouchListener(null) rather than setOnClickListener.
        statisticsView.setOnClickListener(null);
        statisticsView = null;
        layoutCancelView.setOnClickListener(null);
        layoutCancelView = null;
        layoutConfirmView.setOnClickListener(null);
        layoutConfirmView = null;
        operationPagerView.setOnTouchListener(null);
        operationPagerView = null;
    }
}
