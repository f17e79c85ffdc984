/*
 * Reward variant of the parent-account QR bind page, used when talkie pods are passed in. It keeps
 * the parent's presenter, states and bind flow. It swaps in two fixed guide providers, a fixed
 * subtitle source, reward artwork and reward texts, and reads the ROTalkiePods from the arguments.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.fragment;

import androidx.core.os.BundleCompat;

import kotlin.collections.CollectionsKt;
import android.view.View;

import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.cyvabex.kids.android.R;

import java.util.List;

import unnamed.AddingFamilyState;
import unnamed.GuideGroup;
import unnamed.GuideItemsProvider;
import unnamed.QrBindState;
import unnamed.TalkiePodsUtil;

public final class JTParentAccountQRCodeBindRewardNavFragment extends JTParentAccountQRCodeBindNavFragment {

    @Override
    public final String getClassName() {
        return "JTParentAccountQRCodeBindRewardNavFragment";
    }

    @Override
    public final String getSubtitleOverride() {
        // A fixed value, so "arg_track_from" is ignored on this page.
        return "talkiePodsReward";
    }

    @Override
    public final List getGuideGroups() {
        return CollectionsKt.listOf(new GuideGroup[]{
                new GuideItemsProvider(this, 0),
                new GuideItemsProvider(this, 1)
        });
    }

    @Override
    public final ROTalkiePods getTalkiePods() {
        // Null when "arg_talkie_pods" is absent. BundleCompat performs the typed parcelable lookup
        // on every API level.
        return (ROTalkiePods) BundleCompat.getParcelable(requireArguments(), "arg_talkie_pods", ROTalkiePods.class);
    }

    @Override
    public final void onStateChanged(final QrBindState state) {
        // super sets the adding texts first. For the family state the text is then replaced with
        // the Platinum Family name, so the Premium Family wording from the parent does not stay.
        super.onStateChanged(state);
        if (state.equals(AddingFamilyState.INSTANCE)) {
            getBinding().qrScanStatusText.setText(getString(R.string.Adding_to_format, getString(R.string.CyvaBex_Platinum_Family)));
        }
    }

    @Override
    public final Boolean getShouldShowTutorialOnFragmentResume() {
        return true;
    }

    @Override
    public final void onGuideItemAdded(final View view) {
        // Each added guide item takes its background from a theme attribute, so light and dark
        // themes can supply different drawables.
        final int contentBgRes = TalkiePodsUtil.resolveResourceAttr(this, R.attr.JTParentAccountQrCodeBindRewardGuideContentBg);
        view.setBackgroundResource(contentBgRes);
    }

    @Override
    public final void setupViews() {
        // super runs first, so these texts override any title or subtitle from the arguments. The
        // scan hint always names plain CyvaBex.
        super.setupViews();
        getBinding().titleText.setText(R.string.Parent_account_qr_code_bind_reward_title);
        getBinding().subTitleText.setText(R.string.Parent_account_qr_code_bind_reward_subtitle);
        getBinding().qrCodeDescriptionText.setText(getString(R.string.Scan_the_QR_code_with_on_parents_device_format,
                getString(R.string.CyvaBex)));
        getBinding().qrCodeBgView.setBackgroundResource(R.drawable.bg_parent_account_qr_code_bind_reward);
        getBinding().qrCodeMaskView.setBackgroundResource(R.drawable.bg_parent_account_qr_code_mask_bind_reward);
        // The page background and guide title are recoloured only in dark mode. In light mode they
        // keep the theme's colours.
        if (TalkiePodsUtil.isDarkMode(this)) {
            getBinding().rootLayout.setBackgroundColor(requireContext().getColor(R.color.parent_account_qr_code_page_bg_color_bind_reward));
            getBinding().qrCodeGuideTitleText.setTextColor(requireContext().getColor(R.color.parent_account_qr_code_guide_title_text_color_bind_reward));
        }
    }
}
