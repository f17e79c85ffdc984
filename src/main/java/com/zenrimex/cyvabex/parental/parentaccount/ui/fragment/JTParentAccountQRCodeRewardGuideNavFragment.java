/*
 * Start screen of the parent-account graph when talkie pods are passed. It styles two rounded
 * cards, adds a gradient background in light mode, and colours the inserted part of the claim
 * title. It pads the scroll content so it clears the claim button and throttles clicks on that
 * button. With "arg_show_skip_guide" set, the back arrow goes away and Skip finishes with
 * RESULT_OK and the track-from path; otherwise Skip acts as back. The binding is read through the
 * delegate and the static property table, so getBinding7 needs a live view.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.fragment;

import com.jakewharton.rxbinding2.view.RxView;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.ArgsHolder;
import unnamed.BaseNavFragment;
import unnamed.CallDetailField;
import unnamed.FunctionAdapter;
import com.cyvabex.juskids.databinding.FragmentNavParentAccountQrCodeRewardGuideBinding;
import unnamed.FragmentViewBindingDelegate;
import unnamed.TalkiePodsUtil;
import unnamed.ViewClickMapper;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class JTParentAccountQRCodeRewardGuideNavFragment extends BaseNavFragment {

    /**
     * Produces the view binding on demand. bindingProperties[0] identifies the property being
     * read.
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    public final FragmentNavParentAccountQrCodeRewardGuideBinding getBinding7() {
        return (FragmentNavParentAccountQrCodeRewardGuideBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public JTParentAccountQRCodeRewardGuideNavFragment() {
        // The layout id goes to the base, which inflates the view that the binding delegate binds
        // to.
        super(R.layout.fragment_nav_parent_account_qr_code_reward_guide);
    }

    @Override
    public final Toolbar getToolbar() {
        final MaterialToolbar toolbar = getBinding7().toolbar;
        return (Toolbar) toolbar;
    }

    @Override
    public final String getClassName() {
        return "JTParentAccountQRCodeRewardGuideNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /**
     * The track-from path goes back to the caller as "arg_from_path".
     */
    public static void finishWithResult(JTParentAccountQRCodeRewardGuideNavFragment fragment) {
        // The result is set before finish, so the caller receives "arg_from_path" with RESULT_OK.
        fragment.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("arg_from_path", fragment.trackFromPath));
        fragment.finish();
    }

    @Override
    public final boolean onSkip() {
        // With arg_show_skip_guide set, skip finishes with a result and returns true.
        if (requireArguments().getBoolean("arg_show_skip_guide")) {
            finishWithResult(this);
            return true;
        }
        // Without the flag, Skip is just back and returns handleBack's result.
        return handleBack();
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu) {
        final Bundle extras = requireArguments();
        // Uses the same flag as onSkip, so the item appears only when skipping finishes with a
        // result.
        if (extras.getBoolean("arg_show_skip_guide")) {
            MenuItem item = menu.add(0, 1, 0, R.string.Skip);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            TalkiePodsUtil.setMenuItemClick(this, item, () -> {
                onSkip();
                return kotlin.Unit.INSTANCE;
            });
        }
        super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onViewPrepared(final View view, Bundle savedInstanceState) {
        final Bundle extras = requireArguments();
        if (extras.getBoolean("arg_show_skip_guide")) {
            // With skipping offered, the toolbar shows no back arrow, only the Skip item.
            getToolbar().setNavigationIcon(null);
        }
        final Resources resources = getResources();
        // In the light theme a top-to-bottom, three-stop gradient replaces the background. The
        // dark theme keeps the layout's background.
        if (resources.getBoolean(R.bool.isLight)) {
            final View bgView = getBinding7().background;
            GradientDrawable orientation = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFC4CDD8, 0xFFD4DEEA, 0xFFFFFFFF});
            bgView.setBackground(orientation);
        }
        // 28 dp in pixels from the system density, for example 28 × 2.75 = 77 px at density 2.75.
        // It stays a float because corner sizes accept fractions.
        final float cornerRadius = Resources.getSystem().getDisplayMetrics().density * 28.0f;
        final View[] views = {
                getBinding7().cardFirst,
                getBinding7().cardSecond
        };
        // Each card gets its own MaterialShapeDrawable, because one drawable shared between two
        // views would share its state.
        for (final View card : views) {
            final MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
            shapeDrawable.setFillColor(ColorStateList.valueOf(requireContext().getColor(R.color.talkiepods_platinum_guide_card_bg_color)));
            ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                    .setAllCorners(new RoundedCornerTreatment())
                    .setAllCornerSizes(cornerRadius)
                    .setAllEdges(new EdgeTreatment())
                    .build();
            shapeDrawable.setShapeAppearanceModel(model);
            card.setBackground(shapeDrawable);
        }
        TextView textView = getBinding7().tvClaimTitle;
        String text = getString(R.string.TalkiePods_platinum_guide_claim_title_format, getString(R.string.talkiePods_platinum_guide_claim_title_rich_content));
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span starts where "%s" sits in the raw format and runs for the inserted text's
        // length. For example, format "Claim %s now" with content "gift" gives start 6 and end 10,
        // so only "gift" is coloured.
        int start = getString(R.string.TalkiePods_platinum_guide_claim_title_format).indexOf("%s");
        int end = start + getString(R.string.talkiePods_platinum_guide_claim_title_rich_content).length();
        int themePrimaryColor = TalkiePodsUtil.resolveColorAttr(this, R.attr.themeColor);
        ssb.setSpan(new ForegroundColorSpan(themePrimaryColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        final View bottomHolder = getBinding7().btnClaim;
        // If the button already has a valid size, the padding is set now. Otherwise a one-shot
        // layout listener sets it, because getHeight is 0 before layout.
        if (bottomHolder.isLaidOut() && !bottomHolder.isLayoutRequested()) {
            final View scrollContentView = getBinding7().scrollContent;
            final int bottomHolderHeight = bottomHolder.getHeight();
            // 36 dp rounded to pixels: at density 3, 36 × 3 + 0.5 = 108.5, truncated to 108. With
            // a 144 px button, the bottom padding becomes 252 px.
            final int guideContentGap = (int) (36.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            int extraOffsetAfterLayout = bottomHolderHeight + guideContentGap;
            final int oLeft = scrollContentView.getPaddingLeft();
            final int oTop = scrollContentView.getPaddingTop();
            final int oRight = scrollContentView.getPaddingRight();
            // Left, top and right padding are kept. Only the bottom grows, by the button height
            // plus the gap.
            scrollContentView.setPadding(oLeft, oTop, oRight, extraOffsetAfterLayout);
        } else {
            bottomHolder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View laidOut, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // Once laid out, the same padding as above, then the listener is done.
                    laidOut.removeOnLayoutChangeListener(this);
                    final View content = getBinding7().scrollContent;
                    final int gap = (int) (36.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), laidOut.getHeight() + gap);
                }
            });
        }
        final AppCompatTextView claimTitle = getBinding7().btnClaim;
        // Clicks are mapped, then throttled to the first one per 500 ms, so a double tap acts
        // once. Each click runs the FunctionAdapter action. The stream is disposed at DESTROY_VIEW
        // and set up again with each new view.
        new ObservableDoOnEach(RxView.clicks(claimTitle)
                .map(new ViewClickMapper(claimTitle, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS), new FunctionAdapter(9, new ArgsHolder(this, 21)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Kotlin property table read by bindingDelegate. Index 0 is the "binding" property.
     */
    public static final KProperty[] bindingProperties;

    public static final CallDetailField viewBindingFactory;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(JTParentAccountQRCodeRewardGuideNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/juskids/databinding/FragmentNavParentAccountQrCodeRewardGuideBinding;", 0);
        bindingProperties = new KProperty[]{bindingProperty};
        viewBindingFactory = new CallDetailField(20);
    }

}
