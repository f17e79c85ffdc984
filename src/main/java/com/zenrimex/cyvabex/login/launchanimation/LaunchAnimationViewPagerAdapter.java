/*
 * Shows a looping pager of launch pages, each with a Lottie animation and a caption, and lets only
 * the current page animate. Each created view holder has a LaunchAnimationEndListener built from
 * this adapter attached to its animation view. onPageChanged stops and rewinds the page being
 * left, then moves currentPosition. convert starts the animation when the page bound is
 * currentPosition and playPending is set. onPageSelected starts the current page's animation again
 * when position 0 is selected.
 */
package com.zenrimex.cyvabex.login.launchanimation;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;
import com.cyvabex.kids.android.R;

import java.util.List;

import unnamed.LaunchActionConsumer;
import unnamed.LaunchAnimationEndListener;
import unnamed.LaunchAnimation;

public class LaunchAnimationViewPagerAdapter extends LoopViewPager2Adapter<LaunchAnimation, BaseViewHolder> {

    /**
     * Adapter position of the page whose animation may run. It starts at 0 and changes only
     * through onPageChanged.
     */
    public int currentPosition;
    /**
     * When true, the next bind of the page at currentPosition starts its animation and clears this
     * flag, so playback starts once per request.
     */
    public boolean playPending;
    public LaunchActionConsumer animationState;

    public LaunchAnimationViewPagerAdapter(int layoutResId, List<LaunchAnimation> data) {
        super(layoutResId, data);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // The listener is attached once per holder, not per bind, so rebinding a recycled holder
        // does not add a second listener.
        final LottieAnimationView animationView = viewHolder.getView(R.id.animation_guide);
        LaunchAnimationEndListener listener = new LaunchAnimationEndListener(this);
        animationView.addAnimatorListener(listener);
        return viewHolder;
    }

    @Override
    public final void convert(BaseViewHolder helper, LaunchAnimation item) {
        ((LottieAnimationView) helper.getView(R.id.animation_guide)).setAnimation(item.animation);
        helper.setText(R.id.tv_guide, item.text);
        // Pages at other positions are bound without playing, so a neighbouring page can preload
        // while staying still.
        if (playPending && helper.getBindingAdapterPosition() == currentPosition) {
            playPending = false;
            final LottieAnimationView animationView = helper.getView(R.id.animation_guide);
            animationView.playAnimation();
        }
    }

    @Override
    public final void onPageChanged(int virtualPosition) {
        // Only positions 1 to getItemCount() - 2 are accepted; with 5 items, 0 and 4 return at
        // once and only 1 to 3 move currentPosition.
        if (virtualPosition <= 0 || virtualPosition >= getItemCount() - 1) {
            return;
        }
        if (virtualPosition == currentPosition) {
            return;
        }
        // The view can be null when the old page is not laid out; then there is nothing to stop.
        final View view = getViewByPosition(currentPosition, R.id.animation_guide);
        if (view != null) {
            final LottieAnimationView animationView = (LottieAnimationView) view;
            animationView.cancelAnimation();
            animationView.setProgress(0);
        }
        currentPosition = virtualPosition;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // For position 0 the animation of the page at currentPosition is played, not the one at
        // position 0.
        if (position == 0) {
            final View view = getViewByPosition(currentPosition, R.id.animation_guide);
            if (view != null) {
                final LottieAnimationView animationView = (LottieAnimationView) view;
                animationView.playAnimation();
            }
        }
    }
}
