/*
 * Supplies the kids product's answers to the ProHelper hooks: resource ids, theme lists, ringtone
 * catalogs, badge icons, view backgrounds, and RxJava flows that gate parental control and
 * moments. Most view and layout hooks first ask whether the cute theme is active; if so they apply
 * a kids drawable or layout, and otherwise they defer to the inherited ProHelper behaviour. Two
 * theme checks are in use: the private isCuteTheme, which reads ThemeManager for a JTApp context,
 * and ExtendContextKt.isCuteTheme, which only looks at the given context. requestMoment and
 * openMomentPublish return Observables whose steps run only on subscription; the moment flow
 * chains a guide dialog, a parental-control dialog and a privacy approval that writes a profile
 * property and updates push settings. State lives outside the class, in ThemeManager, MMKV,
 * JTProfileManager and JusHelper.
 */
package com.zenrimex.cyvabex;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.im.selectablehelper.SelectableHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.Analytics2;
import unnamed.BindingInflater;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import unnamed.CacheKey;
import unnamed.CallButtonStyles;
import unnamed.Clock;
import unnamed.CollectionUtil;
import java.util.Collections;
import unnamed.ColorUtils;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import unnamed.ContactHelper;
import unnamed.DefaultNotificationGuideInfo;
import unnamed.DensityUtils;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.EditTextDialogBuilder;
import unnamed.FeatureFlags2;
import unnamed.GuideResources;
import unnamed.HeaderVerifyBottomSheetDialogBinding;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import me.yokeyword.fragmentation.ISupportFragment;
import unnamed.IconItem;
import unnamed.KidsPremiumPurchase;
import unnamed.KidsVipPurchase;
import unnamed.LaunchAnimation;
import androidx.constraintlayout.widget.ConstraintSet;
import unnamed.LinkUtils;
import unnamed.ListUtils;
import unnamed.LiveLocationGuideFragment;
import unnamed.MessageManager;
import unnamed.MomentGuideFlow;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import unnamed.NotificationGuideInfo;
import unnamed.NotificationHelper;
import unnamed.PadResource;
import unnamed.Pair3;
import unnamed.ParentAccountAddFlow;
import unnamed.ParentAccountFlow;
import unnamed.ParentControlGuideDialogFragment;
import unnamed.RuntimePermissions;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.PrivacyPolicySpan;
import unnamed.PushUtils;
import unnamed.RewardGuideRequest;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import unnamed.RippleDrawableFactory;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.theme.ThemeManager;
import unnamed.SdkUtils;
import unnamed.SoundUriChecker;
import unnamed.TalkieGuideItem;
import unnamed.TalkieGuidePermission;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import unnamed.ParentType;
import unnamed.VipBenefitGroup;
import unnamed.VipBenefits;
import unnamed.FamilyPlan;
import unnamed.JTNotificationChannelManager;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

@Keep
public class KidsProHelper extends ProHelper {
    @Override
    public float getPressColorAlpha(Context context) {
        // This uses the context-only theme check, so for a JTApp context it can disagree with the
        // private isCuteTheme below. The 0.5 value feeds the press alpha passed to
        // createStateRipple in drawFillRoundButton and setBackgroundWithPositiveFillButtonStyle.
        if (!ExtendContextKt.isCuteTheme(context)) {
            return super.getPressColorAlpha(context);
        }

        return 0.5f;
    }

    @Override
    public String getPlatform() {
        // The platform is the part of the flavor before the first "Kids": a flavor storeKids
        // yields store, and the method then returns android.store. The flavor must contain Kids,
        // because otherwise indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        String platform = FeatureFlags2.flavor.substring(0, FeatureFlags2.flavor.indexOf("Kids"));
        // Only an exact match of this literal is returned without the android. prefix, and the
        // comparison is case-sensitive.
        if ("amazon".equals(platform)) {
            return platform;
        }
        return "android." + platform;
    }

    @Override
    public String getProduct() {
        return "kids";
    }

    @Override
    public List<ThemeBean> getCuteThemeResBeans(Context context) {
        // The first list is a mutable ArrayList because addAll below appends to it; the two listOf
        // lists are only read. The result has thirteen entries: the Bubbles style first, then the
        // five of themeStyleList, then the seven of regularThemeResBeanList. Each call builds new
        // ThemeBean objects from the given context.
        ArrayList<ThemeBean> resList = CollectionsKt.arrayListOf(
                new ThemeBean(context, R.style.AppTheme_Cute_Bubbles)
        );
        List<ThemeBean> themeStyleList = CollectionsKt.listOf(
                new ThemeBean(context, R.style.AppTheme_Cute_Halloween2026),
                new ThemeBean(context, R.style.AppTheme_Cute_Halloween2025),
                new ThemeBean(context, R.style.AppTheme_Cute_Christmas2025),
                new ThemeBean(context, R.style.AppTheme_Cute_Christmas),
                new ThemeBean(context, R.style.AppTheme_Cute_Thanksgiving2025)
        );
        List<ThemeBean> regularThemeResBeanList = CollectionsKt.listOf(
                new ThemeBean(context, R.style.AppTheme_Cute_FairyForest),
                new ThemeBean(context, R.style.AppTheme_Cute_Dinosaur),
                new ThemeBean(context, R.style.AppTheme_Cute_Fruits),
                new ThemeBean(context, R.style.AppTheme_Cute_Wildlife),
                new ThemeBean(context, R.style.AppTheme_Cute_Forest),
                new ThemeBean(context, R.style.AppTheme_Cute_Summer),
                new ThemeBean(context, R.style.AppTheme_Cute_Cartoon)
        );
        resList.addAll(themeStyleList);
        resList.addAll(regularThemeResBeanList);
        return resList;
    }

    @Override
    public Map<Object, Object> getCuteThemeResMap() {
        // The six putPairs calls each hand over two style ids with their names, with the map as
        // the second argument. Together with the fruits entry they cover the same thirteen styles
        // as getCuteThemeResBeans, one name each, so a new theme needs an entry in both methods.
        HashMap<Object, Object> map = new HashMap<>();
        CollectionUtil.putPairs(
            R.style.AppTheme_Cute_Bubbles, map, "bubbles",
            R.style.AppTheme_Cute_Christmas2025, "christmas2025"
        );
        CollectionUtil.putPairs(
            R.style.AppTheme_Cute_Thanksgiving2025, map, "thanksgiving2025",
            R.style.AppTheme_Cute_Halloween2025, "halloween2025"
        );
        CollectionUtil.putPairs(
            R.style.AppTheme_Cute_Halloween2026, map, "halloween2026",
            R.style.AppTheme_Cute_Dinosaur, "dinosaur"
        );
        CollectionUtil.putPairs(
            R.style.AppTheme_Cute_FairyForest, map, "fairyForest",
            R.style.AppTheme_Cute_Christmas, "whiteChristmas"
        );
        CollectionUtil.putPairs(
            R.style.AppTheme_Cute_Forest, map, "forest",
            R.style.AppTheme_Cute_Summer, "summer"
        );
        CollectionUtil.putPairs(
            R.style.AppTheme_Cute_Cartoon, map, "cartoon",
            R.style.AppTheme_Cute_Wildlife, "wildlife"
        );
        // Fruits is put directly, with the name string as key and the style id as value. Because
        // keys and values are Object, a lookup must use the same String or Integer types that the
        // entries were stored with.
        map.put(
            "fruits",
            R.style.AppTheme_Cute_Fruits
        );

        return map;
    }

    @Override
    public List<LaunchAnimation> getLaunchAnimationList(Context context) {
        // This product has no launch animation list. Every call fails with RuntimeException, and
        // nothing in this class catches it.
        throw new RuntimeException("Kids Pro should not invoke this method");
    }

    @Override
    public int getLaunchLayoutId() {
        return R.layout.activity_launch_kids;
    }

    @Override
    public int getSignUpGraphResId() {
        return R.navigation.nav_kids_sign_up;
    }

    @Override
    public int getLoginGraphResId() {
        return R.navigation.nav_kids_login;
    }

    @Override
    public String getDefVipType() {
        // getDialogVipIcon matches this same FamilyPlan.KidsPremium value to pick the kids premium
        // icon.
        return FamilyPlan.KidsPremium.getValue();
    }

    @Override
    public int getHomeLayoutId(Context context) {
        // The private check means a JTApp context follows the stored application theme rather than
        // its own theme attributes. The same applies to the other getters that call isCuteTheme.
        if (isCuteTheme(context)) {
            return R.layout.fragment_support_home_cute;
        }
        return super.getHomeLayoutId(context);
    }

    @Override
    public int getCallCommonFragmentLayoutId(Context context) {
        if (isCuteTheme(context)) {
            return R.layout.fragment_call_common_cute;
        }
        return super.getCallCommonFragmentLayoutId(context);
    }

    @Override
    public int getCallActivityLayoutId(Context context) {
        if (isCuteTheme(context)) {
            return R.layout.activity_call_cute;
        }
        return super.getCallActivityLayoutId(context);
    }

    @Override
    public int getCallIncomingFragmentLayoutId(Context context) {
        // Both the cute theme and the fragment_call_common_no_name_cute boolean must hold. A
        // boolean resource can differ by resource qualifier, so the same theme can fall back to
        // the inherited layout on another configuration.
        if (isCuteTheme(context) && context.getResources().getBoolean(R.bool.fragment_call_common_no_name_cute)) {
            return R.layout.fragment_call_in_coming_cute_with_name;
        }
        return super.getCallIncomingFragmentLayoutId(context);
    }

    @Override
    public int getCallAbnormalFragmentLayoutId(Context context) {
        // This uses the same two-part test as the incoming-call layout, so the no-answer and
        // incoming screens switch to their named variants together.
        if (isCuteTheme(context) && context.getResources().getBoolean(R.bool.fragment_call_common_no_name_cute)) {
            return R.layout.fragment_call_no_answer_cute_with_name;
        }
        return super.getCallAbnormalFragmentLayoutId(context);
    }

    @Override
    public int getIconCyvaBexTeamResId(Context context) {
        // Unlike the layout getters, the non-cute branch here returns a fixed kids drawable
        // instead of deferring to the inherited method.
        if (isCuteTheme(context)) {
            return R.drawable.cyvabex_team_kids;
        }
        return R.drawable.cyvabex_team_kids_classic;
    }

    @Override
    public int getCuteTvFrameRes() {
        return R.drawable.bg_call_cute;
    }

    @Override
    public Drawable getSelectIndexBackground(Context context) {
        if (isCuteTheme(context)) {
            return SdkUtils.loadDrawable(context, R.drawable.bg_select_index_state_cute);
        }
        return super.getSelectIndexBackground(context);
    }

    @Override
    public void onUpdateVideoVoiceBackgroundViewsLayout(@NonNull View rootView) {
        Context context = rootView.getContext();
        // Outside the cute theme the top image keeps whatever the layout set. In the cute theme,
        // aivCallBackgroundTop must exist in rootView as an AppCompatImageView; otherwise the cast
        // fails, or a null lookup makes setImageResource throw NullPointerException.
        if (!ExtendContextKt.isCuteTheme(context)) {
            return;
        }
        ((AppCompatImageView) rootView.findViewById(R.id.aivCallBackgroundTop)).setImageResource(R.drawable.bg_call_cute);
    }

    @Override
    public void onUpdateVideoVoiceBackgroundViewsVisibility(@NonNull View rootView, boolean isAudioOnly, boolean isSelfSuccess, boolean isRemoteSuccess, boolean isSelfPortrait) {
        Context context = rootView.getContext();
        if (!ExtendContextKt.isCuteTheme(context)) {
            return;
        }

        // Both background views must be present in rootView, because a null from findViewById
        // would make the setVisibility calls below throw.
        AppCompatImageView ivTop = rootView.findViewById(R.id.aivCallBackgroundTop);
        AppCompatImageView ivBottom = rootView.findViewById(R.id.aivCallBackgroundBottom);
        // Once either side's video succeeds, both images hide. Otherwise, an audio-only call with
        // isSelfPortrait true keeps the top visible and hides the bottom. An audio-only call
        // without it hides both, and any call that is not audio-only shows both.
        if (isSelfSuccess || isRemoteSuccess) {
            ivTop.setVisibility(View.GONE);
            ivBottom.setVisibility(View.GONE);
        } else {
            ivTop.setVisibility(isAudioOnly && !isSelfPortrait ? View.GONE : View.VISIBLE);
            ivBottom.setVisibility(isAudioOnly ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getNavigationMenuResId(Context context) {
        if (isCuteTheme(context)) {
            return R.menu.menu_main_navigation_kids_cute;
        }
        return super.getNavigationMenuResId(context);
    }

    @Override
    public void setBackgroundWithCardViewStyle(View view, boolean bigRadius) {
        Context context = view.getContext();
        // In the cute theme, bigRadius picks the stateful card drawable and false picks the
        // multi-select detail drawable; the inherited card style is not applied.
        if (isCuteTheme(context)) {
            if (bigRadius) {
                view.setBackgroundResource(R.drawable.bg_card_style_state_cute);
            } else {
                view.setBackgroundResource(R.drawable.bg_im_detail_multi);
            }
            return;
        }
        super.setBackgroundWithCardViewStyle(view, bigRadius);
    }

    @Override
    public void setLikeViewColorFilter(Context context, ImageView likeIv, boolean like) {
        // The cute theme leaves the like icon's drawable colours as they are; no filter is set or
        // cleared here.
        if (isCuteTheme(context)) {
            return;
        }
        super.setLikeViewColorFilter(context, likeIv, like);
    }

    @Override
    public void drawEditTextDialogTopDrawable(Context context, View rootView, @DrawableRes int drawableId) {
        // This runs for every theme, not only the cute one. Both iv_top and view_dialog_root_view
        // must be present in rootView.
        AppCompatImageView ivTop = rootView.findViewById(R.id.iv_top);
        View rootDialogView = rootView.findViewById(R.id.view_dialog_root_view);
        // A drawableId of 0 means there is no top image. The image is hidden, and the dialog root
        // gets 32 dp of top padding and a zero top margin to take its place. The root's parent
        // must be a FrameLayout, since its layout params are cast to FrameLayout.LayoutParams.
        if (drawableId != 0) {
            ivTop.setImageDrawable(SdkUtils.loadDrawable(context, drawableId));
        } else {
            ivTop.setVisibility(View.GONE);
            rootDialogView.setPadding(0, DensityUtils.dpToPxInt(32), 0, 0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootDialogView.getLayoutParams();
            layoutParams.topMargin = 0;
            // Calling setLayoutParams after editing the margin makes the view request a layout
            // pass with the new margin.
            rootDialogView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Drawable callIconTintColor(Context context, Drawable drawable, int color) {
        // In the cute theme the drawable comes back untouched and the color argument is ignored.
        if (isCuteTheme(context)) {
            return drawable;
        }
        return super.callIconTintColor(context, drawable, color);
    }

    @Override
    public void drawFillRoundButton(Context context, View view, @ColorInt int bgColor) {
        // Outside the cute theme, bgColor reaches the inherited method. In the cute theme it is
        // ignored: fixed kids colour resources and getPressColorAlpha decide the ripple.
        // setBackgroundWithPositiveFillButtonStyle passes the same argument set, so the two should
        // be changed together.
        if (!ExtendContextKt.isCuteTheme(context)) {
            super.drawFillRoundButton(context, view, bgColor);
            return;
        }
        view.setBackground(RippleDrawableFactory.createStateRipple(
                        DensityUtils.dpToPxInt(26),
                        DensityUtils.dpToPxInt(3),
                        context.getColor(R.color.kids_theme_primary),
                        context.getColor(R.color.kids_common_button_disable),
                        context.getColor(R.color.kids_common_button_stoke),
                        context.getColor(R.color.kids_common_button_stoke_disable),
                        getPressColorAlpha(context),
                        context.getColor(R.color.pressed_color2)
        ));
    }

    @Override
    public void colorChangeLayoutConfirmButton(CircleButton circleButton) {
        // The cute theme leaves the confirm button as styled elsewhere; only other themes get the
        // inherited colouring.
        if (!ExtendContextKt.isCuteTheme(circleButton.getContext())) {
            super.colorChangeLayoutConfirmButton(circleButton);
        }
    }

    @Override
    public void colorChangeLayoutButton(CircleButton circleButton) {
        // Non-cute themes get CallButtonStyles.applyDefaultStyle rather than the inherited
        // implementation, and the cute theme changes nothing.
        if (!ExtendContextKt.isCuteTheme(circleButton.getContext())) {
            CallButtonStyles.applyDefaultStyle(circleButton);
        }
    }

    @Override
    public void setLayoutChangeButtonDrawable(CircleButton circleButton, int resId, boolean touchMyCamera) {
        Context context = circleButton.getContext();
        // In the cute theme the icon is set directly from resId, and touchMyCamera is not used.
        if (ExtendContextKt.isCuteTheme(context)) {
            circleButton.setImageResource(resId);
            return;
        }
        super.setLayoutChangeButtonDrawable(circleButton, resId, touchMyCamera);
    }

    @Override
    public int getVipBadgeIcon(String contactId) {
        // The checks run in order and the first match wins; any and Premium map to the same
        // drawable. A contactId that matches none of the four values falls through to the final
        // return.
        if ("any".equals(contactId)) {
            return R.drawable.ic_kids_premium_badge_20_no_padding;
        } else if (FamilyPlan.PlatinumFamily.getValue().equals(contactId)) {
            return 2131233104;
        } else if (FamilyPlan.Family.getValue().equals(contactId)) {
            return R.drawable.ic_premium_family_circle_badge_20_no_padding;
        } else if (FamilyPlan.Premium.getValue().equals(contactId)) {
            return R.drawable.ic_kids_premium_badge_20_no_padding;
        } else {
            return 0xabcd;
        }
    }

    @Override
    public int getVipBadgeIcon(Object contact, int box) {
        // Clock.now() is read once, so every comparison below uses the same instant. The checks
        // are ordered and the first that passes picks a pair of drawables: a box of 1 picks the
        // first of the pair, and any other box picks the second.
        long time = Clock.now();
        if (ContactHelper.getCreateTime(contact) > time) {
            return box == 1 ? 2131232629 : 2131232628;
        }
        if (ContactHelper.getUserId(contact) > time) {
            return box == 1 ? R.drawable.ic_premium_family_circle_badge_20_no_padding : R.drawable.ic_kids_premium_family_badge_20;
        }
        // master is true only for a non-empty display name that contains kids, compared
        // case-sensitively; for example, "my kids" counts but "My Kids" does not. Master contacts
        // compare getLastSeenTime with now, and the others compare getLatestActivityTime.
        String displayName = ContactHelper.getDisplayName(contact);
        boolean master = !TextUtils.isEmpty(displayName) && displayName.contains("kids");
        if ((!master && ContactHelper.getLatestActivityTime(contact) > time) || (master && ContactHelper.getLastSeenTime(contact) > time)) {
            return box == 1 ? R.drawable.ic_kids_premium_badge_20_no_padding : R.drawable.ic_kids_premium_badge_20;
        }
        // When no check passes, the method returns the same fallback value as the String overload.
        return 0xabcd;
    }

    @Override
    public String getDefaultCallRingtoneUri(Context context) {
        // The raw name sunshine matches the entry built first in getCallRingtoneList, so the
        // default call ringtone appears in that list.
        return JTUriKt.toRawUriString("sunshine", context);
    }

    @Override
    public String getDefaultMessageRingtoneUri(Context context) {
        // The raw name spritz matches the first entry of getMessageRingtoneList, keeping the
        // default message ringtone in that list.
        return JTUriKt.toRawUriString("spritz", context);
    }

    @Override
    public List<RORingtone> getCallRingtoneList(Context context) {
        // The first entry uses buildRingtone without a level; the bundled entries after it pass
        // their last argument to buildRingtoneWithLevel as given. Each bundled entry has a key and
        // a raw resource name in different case styles, for example aroundWeGo and around_we_go.
        RORingtone sunshine = SoundUriChecker.buildRingtone(context, "sunshine", "sunshine", R.string.Sunshine);
        RORingtone around = SoundUriChecker.buildRingtoneWithLevel(context, "aroundWeGo", "around_we_go", R.string.Around_we_go, 0);
        RORingtone summer = SoundUriChecker.buildRingtoneWithLevel(context, "summerDance", "summer_dance", R.string.Summer_dance, 0);
        RORingtone journey = SoundUriChecker.buildRingtoneWithLevel(context, "aJourney", "a_journey", R.string.A_journey, 0);
        RORingtone musicBox = SoundUriChecker.buildRingtoneWithLevel(context, "musicBox", "music_box", R.string.Music_box, 0);
        RORingtone springDingDong = SoundUriChecker.buildRingtoneWithLevel(context, "springDingDong", "spring_ding_dong", R.string.Spring_ding_dong, 0);
        RORingtone jingleBells = SoundUriChecker.buildEncryptedRingtone("jingleBells", R.string.Jingle_bells, 96, "encrypted://".concat("devops20251201uuid010.m4a"));
        RORingtone freshFocus = SoundUriChecker.buildEncryptedRingtone("freshFocus", R.string.Fresh_focus, 40, "encrypted://".concat("devops20251201uuid011.m4a"));
        RORingtone solarDream = SoundUriChecker.buildEncryptedRingtone("solarDream", R.string.Solar_dream, 40, "encrypted://".concat("devops20251201uuid012.m4a"));
        RORingtone jingleBellRock = SoundUriChecker.buildEncryptedRingtone("jingleBellRock", R.string.Jingle_bell_rock, 40, "encrypted://".concat("devops20251201uuid013.m4a"));
        RORingtone rockinAroundTheChristmasTree = SoundUriChecker.buildEncryptedRingtone("rockinAroundTheChristmasTree", R.string.Rockin_around_the_Christmas_tree, 40, "encrypted://".concat("devops20251201uuid014.m4a"));
        RORingtone warble = SoundUriChecker.buildRingtoneWithLevel(context, "warble", "warble", R.string.Warble, 8);
        RORingtone march = SoundUriChecker.buildRingtoneWithLevel(context, "march", "march", R.string.March, 8);
        RORingtone babyLaugh = SoundUriChecker.buildRingtoneWithLevel(context, "babyLaugh", "baby_laugh", R.string.Baby_laugh, 8);
        RORingtone beatingFingertip = SoundUriChecker.buildRingtoneWithLevel(context, "beatingFingertip", "beating_fingertip", R.string.Beating_fingertip, 8);
        RORingtone bloom = SoundUriChecker.buildRingtoneWithLevel(context, "bloom", "bloom", R.string.Bloom, 8);
        RORingtone dream = SoundUriChecker.buildRingtoneWithLevel(context, "dream", "dream", R.string.Dream, 8);
        RORingtone greenCarnival = SoundUriChecker.buildRingtoneWithLevel(context, "greenCarnival", "green_carnival", R.string.Green_carnival, 8);
        RORingtone happyHoliday = SoundUriChecker.buildRingtoneWithLevel(context, "happyHoliday", "happy_holiday", R.string.Happy_holiday, 8);
        RORingtone howDeep = SoundUriChecker.buildRingtoneWithLevel(context, "howDeepIsYourLove", "how_deep_is_your_love", R.string.How_deep_is_your_love, 8);
        RORingtone morning = SoundUriChecker.buildRingtoneWithLevel(context, "morning", "morning", R.string.Morning, 8);
        RORingtone mozart = SoundUriChecker.buildRingtoneWithLevel(context, "mozart", "mozart", R.string.Mozart, 8);
        RORingtone potpourri = SoundUriChecker.buildRingtoneWithLevel(context, "potpourri", "potpourri", R.string.Potpourri, 8);
        RORingtone rain = SoundUriChecker.buildRingtoneWithLevel(context, "rainInMarch", "rain_in_march", R.string.Rain_in_March, 8);
        RORingtone wakingUp = SoundUriChecker.buildRingtoneWithLevel(context, "wakingUp", "waking_up", R.string.Waking_up, 8);
        // The list keeps declaration order, with twenty-five entries: six bundled, five encrypted,
        // then fourteen more bundled ones.
        return CollectionsKt.listOf(
            sunshine,
            around,
            summer,
            journey,
            musicBox,
            springDingDong,
            jingleBells,
            freshFocus,
            solarDream,
            jingleBellRock,
            rockinAroundTheChristmasTree,
            warble,
            march,
            babyLaugh,
            beatingFingertip,
            bloom,
            dream,
            greenCarnival,
            happyHoliday,
            howDeep,
            morning,
            mozart,
            potpourri,
            rain,
            wakingUp
        );
    }

    @Override
    public List<RORingtone> getMessageRingtoneList(Context context) {
        // This mirrors the call list: spritz comes first with no level, followed by bundled and
        // then encrypted entries, eight in all and in declaration order.
        RORingtone spritz = SoundUriChecker.buildRingtone(context, "spritz", "spritz", R.string.Spritz);
        RORingtone welcome = SoundUriChecker.buildRingtoneWithLevel(context, "welcome", "welcome", R.string.Welcome, 0);
        RORingtone pixies = SoundUriChecker.buildRingtoneWithLevel(context, "pixies", "pixies", R.string.Pixies, 0);
        RORingtone softBeam = SoundUriChecker.buildEncryptedRingtone("softBeam", R.string.Soft_beam, 96, "encrypted://".concat("devops20251201uuid015.m4a"));
        RORingtone brightClicks = SoundUriChecker.buildEncryptedRingtone("brightClicks", R.string.Bright_clicks, 40, "encrypted://".concat("devops20251201uuid016.m4a"));
        RORingtone tinyBlink = SoundUriChecker.buildEncryptedRingtone("tinyBlink", R.string.Tiny_blink, 40, "encrypted://".concat("devops20251201uuid017.m4a"));
        RORingtone santaClaus = SoundUriChecker.buildEncryptedRingtone("santaclausHoHoHo", R.string.Santaclaus_Ho_Ho_Ho, 40, "encrypted://".concat("devops20251201uuid018.m4a"));
        RORingtone twinklingMagicBells = SoundUriChecker.buildEncryptedRingtone("twinklingMagicBells", R.string.Twinkling_magic_bells, 40, "encrypted://".concat("devops20251201uuid019.m4a"));
        return CollectionsKt.listOf(
            spritz,
            welcome,
            pixies,
            softBeam,
            brightClicks,
            tinyBlink,
            santaClaus,
            twinklingMagicBells
        );
    }

    @Override
    public void setIMVoicePlayPauseBtnDrawable(Context context, ImageView imageView, @DrawableRes int resId, boolean isPlaying) {
        // In the cute theme isPlaying is not used; the caller's resId alone decides the icon.
        if (isCuteTheme(context)) {
            imageView.setImageDrawable(SdkUtils.loadDrawable(context, resId));
            return;
        }
        super.setIMVoicePlayPauseBtnDrawable(context, imageView, resId, isPlaying);
    }

    @Override
    public int getDialogVipIcon(String presetType) {
        // TextUtils.equals accepts a null presetType, which, like any other non-matching value,
        // falls to the inherited icon.
        if (TextUtils.equals(presetType, FamilyPlan.KidsPremium.getValue())) {
            return R.drawable.ic_kids_premium_24;
        }
        return super.getDialogVipIcon(presetType);
    }

    @Override
    public void setCameraSendBackground(Context context, ImageView cameraSendBtn) {
        // The cute theme leaves the camera send button background untouched.
        if (!isCuteTheme(context)) {
            super.setCameraSendBackground(context, cameraSendBtn);
        }
    }

    @Override
    public void setIMBottomActionButtonChecked(Context context, ImageView bottomActionButton, boolean isChecked) {
        if (isCuteTheme(context)) {
            // Checking springs the icon to 45 degrees and unchecking back to 0. Every run begins
            // from the icon's current rotation.
            float rotate = isChecked ? 45f : 0f;
            SpringAnimation springAnim = new SpringAnimation(bottomActionButton, DynamicAnimation.ROTATION, rotate);
            // A stiffness of 500 lies between SpringForce's low and medium presets. A damping
            // ratio of 0.49, being below 1, lets the icon overshoot the target angle and swing
            // back before settling.
            springAnim.getSpring().setStiffness(500f);
            springAnim.getSpring().setDampingRatio(0.49f);
            springAnim.setStartValue(bottomActionButton.getRotation());
            // Each call creates a new animation and keeps no reference to it, so this code does
            // not cancel a spring that is still running from an earlier call.
            springAnim.start();
        } else {
            super.setIMBottomActionButtonChecked(context, bottomActionButton, isChecked);
        }
    }

    @Override
    public void setSmallVideoStroke(Context context, View mViewBorder) {
        if (isCuteTheme(context)) {
            // The cute theme border is a fixed drawable, so the inherited stroke setup is skipped
            // entirely.
            mViewBorder.setBackground(SdkUtils.loadDrawable(context, R.drawable.call_small_video_bg_cute));
        } else {
            super.setSmallVideoStroke(context, mViewBorder);
        }
    }

    @Override
    public void colorNormalVideoCircleButtonNew(CircleButton circleButton) {
        // The cute theme keeps the video button as inflated, and only other themes get the
        // inherited colouring.
        if (!ExtendContextKt.isCuteTheme(circleButton.getContext())) {
            super.colorNormalVideoCircleButtonNew(circleButton);
        }
    }

    @Override
    public void colorNormalVoiceCircleButtonNew(CircleButton circleButton) {
        // The same rule applies to the voice button: the cute theme skips the inherited colouring.
        if (!ExtendContextKt.isCuteTheme(circleButton.getContext())) {
            super.colorNormalVoiceCircleButtonNew(circleButton);
        }
    }

    @Override
    public boolean isHomeLayoutW600dp(Context context) {
        // The cute home layout never uses the wide variant, whatever the screen width.
        if (isCuteTheme(context)) {
            return false;
        }
        return super.isHomeLayoutW600dp(context);
    }

    @Override
    public List<CacheKey> getPadResources() {
        // Pad resources are the guide items with PadResource.INSTANCE appended, while the
        // add-friend list below is the guide items alone.
        return ListUtils.append(GuideResources.ITEMS, PadResource.INSTANCE);
    }

    @Override
    public List<CacheKey> getAddFriendGuideResources() {
        return GuideResources.ITEMS;
    }

    /**
     * Chooses between the stored setting and the context theme. For the application object the
     * stored theme decides (ThemeManager's application theme). Any other context is checked through its
     * theme. Methods here that call ExtendContextKt.isCuteTheme directly skip the settings branch, so
     * the two checks can disagree for a JTApp context.
     */
    private static boolean isCuteTheme(Context context) {
        if (context instanceof JTApp) {
            return ThemeManager.getInstance().getApplicationTheme(context).isCuteTheme;
        }
        return ExtendContextKt.isCuteTheme(context);
    }

    @Override
    public void setBackgroundWithCircleWhiteButtonStyle(View view, @ColorInt int strokeColor, @ColorInt int fillColor, float strokeWdith, boolean ripple) {
        Context context = view.getContext();
        if (isCuteTheme(context)) {
            // Fill and stroke colours come straight from the arguments; strokeWdith is taken in dp
            // and converted with dpToPxF.
            MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
            shapeDrawable.setFillColor(ColorStateList.valueOf(fillColor));
            shapeDrawable.setStroke(DensityUtils.dpToPxF(strokeWdith), strokeColor);
            // Each corner is half the height, so the button has fully rounded ends.
            RelativeCornerSize topSlot = new RelativeCornerSize(0.5f);
            RelativeCornerSize rightSlot = new RelativeCornerSize(0.5f);
            RelativeCornerSize bottomSlot = new RelativeCornerSize(0.5f);
            RelativeCornerSize leftSlot = new RelativeCornerSize(0.5f);
            // One RoundedCornerTreatment and one plain EdgeTreatment are shared by all four
            // corners and edges, and the four corner sizes are equal, so the shape is symmetric.
            // For a button 48 dp tall, each corner radius is 24 dp.
            RoundedCornerTreatment cornerTreatment = new RoundedCornerTreatment();
            ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
            builder.setTopLeftCorner(cornerTreatment);
            builder.setTopRightCorner(cornerTreatment);
            builder.setBottomRightCorner(cornerTreatment);
            builder.setBottomLeftCorner(cornerTreatment);
            EdgeTreatment edgeTreatment = new EdgeTreatment();
            builder.setTopEdge(edgeTreatment);
            builder.setRightEdge(edgeTreatment);
            builder.setBottomEdge(edgeTreatment);
            builder.setLeftEdge(edgeTreatment);
            builder.setTopLeftCornerSize(topSlot);
            builder.setTopRightCornerSize(rightSlot);
            builder.setBottomRightCornerSize(bottomSlot);
            builder.setBottomLeftCornerSize(leftSlot);
            shapeDrawable.setShapeAppearanceModel(builder.build());
            // With ripple, the shape becomes the content layer and a separate mask bounds the
            // ripple. The mask's 100 dp radii keep it pill-shaped for buttons up to 200 dp tall,
            // and for a mask layer only the white paint's alpha matters. The ripple colour is
            // strokeColor at 0.26 alpha.
            if (ripple) {
                float radius = DensityUtils.dpToPxF(100f);
                ShapeDrawable rippleMask = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
                rippleMask.getPaint().setColor(Color.WHITE);
                RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(SelectableHelper.Builder.getColorWithAlpha(0.26f, strokeColor)), shapeDrawable, rippleMask);
                view.setBackground(rippleDrawable);
            } else {
                view.setBackground(shapeDrawable);
            }
        } else {
            super.setBackgroundWithCircleWhiteButtonStyle(view, strokeColor, fillColor, strokeWdith, ripple);
        }
    }

    @Override
    public void setBackgroundWithPositiveFillButtonStyle(View view, @ColorInt int normalColor, @ColorInt int tintColor) {
        // This passes the same ripple arguments as drawFillRoundButton, and normalColor and
        // tintColor apply only outside the cute theme. It uses the private theme check, whereas
        // drawFillRoundButton uses the context-only one.
        if (isCuteTheme(view.getContext())) {
            view.setBackground(RippleDrawableFactory.createStateRipple(
                    DensityUtils.dpToPxInt(26),
                    DensityUtils.dpToPxInt(3),
                    view.getContext().getColor(R.color.kids_theme_primary),
                    view.getContext().getColor(R.color.kids_common_button_disable),
                    view.getContext().getColor(R.color.kids_common_button_stoke),
                    view.getContext().getColor(R.color.kids_common_button_stoke_disable),
                    getPressColorAlpha(view.getContext()),
                    view.getContext().getColor(R.color.pressed_color2)
            ));
        } else {
            super.setBackgroundWithPositiveFillButtonStyle(view, normalColor, tintColor);
        }
    }

    @Override
    public void setBackgroundWithTalkiePodsListItemStyle(View view, boolean bigRadius) {
        Context context = view.getContext();
        // In the cute theme, bigRadius picks the stateful talkie list drawable and false picks the
        // normal one. Other themes go to the inherited setBackgroundWithListItemStyle, with
        // bigRadius passed as its clickable argument.
        if (isCuteTheme(context)) {
            if (bigRadius) {
                view.setBackgroundResource(R.drawable.bg_talkiepods_list_item_style_state_cute);
            } else {
                view.setBackgroundResource(R.drawable.bg_talkiepods_list_item_style_normal_cute);
            }
            return;
        }
        super.setBackgroundWithListItemStyle(view, bigRadius);
    }

    @Override
    public List<VipBenefitGroup> getVipBenefitInfoList(Context context, String presetType) {
        // Both overloads ignore the preset argument and return the same VipBenefits.buildPlans
        // result for the context.
        return VipBenefits.buildPlans(context);
    }

    @Override
    public List<VipBenefitGroup> getVipBenefitInfoList(Context context, List<String> presetTypes) {
        return VipBenefits.buildPlans(context);
    }

    @Override
    public void enableMenuItem(Context context, MenuItem item, @IdRes int redirectId, boolean enable) {
        // In the cute theme only the enabled flag changes; redirectId is used only on the
        // inherited path.
        if (isCuteTheme(context)) {
            item.setEnabled(enable);
            return;
        }
        super.enableMenuItem(context, item, redirectId, enable);
    }

    @Override
    public NotificationGuideInfo getNotificationGuideInfo() {
        // A new DefaultNotificationGuideInfo is built on each call, with the argument 0 passed as
        // given.
        return new DefaultNotificationGuideInfo(0);
    }

    /**
     * Records the moment privacy approval in the profile first, so the property is set even if the
     * push update below fails. With push ready and a push instance present, it sends one JSON
     * object through Mtc_CliSetPushParmNew, in which each MessageManager.MOMENT_TYPES entry X
     * becomes the key Message.System.Info.X set to true. Otherwise push is stopped and then
     * started again, in that order.
     */
    private static void approveMomentPrivacy(Context context) {
        JTProfileManager.getInstance().putProp("momentPrivacyApproved", Boolean.TRUE);
        boolean pushReady = PushUtils.isPushReady();
        if (pushReady && JusHelper.getInstance().getPushInstance() != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (Object momentType : MessageManager.MOMENT_TYPES) {
                    PushUtils.putJsonValue(jsonObject, "Message.System.Info." + momentType, true);
                }
                // Any Throwable from building or sending the JSON is swallowed. A failed push
                // update leaves no trace, and the caller's flow still continues.
                MtcCli.Mtc_CliSetPushParmNew(0L, jsonObject.toString());
            } catch (Throwable t) {
                // No-op
            }
        } else {
            JusHelper.getInstance().stopPush(context, false);
            JusHelper.getInstance().startPush(context);
        }
    }

    /**
     * The list has fifty-seven entries: the default icon first, then one entry for each number
     * from 1 to 56. Each numbered entry pairs a mipmap and a splash activity class name with the
     * same number passed as the fourth argument. The list order is the order shown, not numeric
     * order. Both booleans are false only for 1, both are true for 51 to 56, and the rest have
     * true then false.
     */
    @Override
    public List<IconItem> getAppIconList() {
        // The first entry uses the three-argument constructor with getDefaultAppIconComponent()
        // instead of a class name string. The other class names are plain strings, so renaming a
        // splash activity does not update them. Arrays.asList returns a fixed-size list, so
        // entries can be replaced but not added or removed.
        return Arrays.asList(
                new IconItem(
                        2131232765,
                        R.mipmap.ic_launcher_kids_default,
                        getDefaultAppIconComponent()
                ),
                new IconItem(
                        2131232709,
                        R.mipmap.ic_launcher_kids_1,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity1",
                        1,
                        false,
                        false
                ),
                new IconItem(
                        2131232720,
                        R.mipmap.ic_launcher_kids_2,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity2",
                        2,
                        true,
                        false
                ),
                new IconItem(
                        2131232755,
                        R.mipmap.ic_launcher_kids_51,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity51",
                        51,
                        true,
                        true
                ),
                new IconItem(
                        2131232756,
                        R.mipmap.ic_launcher_kids_52,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity52",
                        52,
                        true,
                        true
                ),
                new IconItem(
                        2131232757,
                        R.mipmap.ic_launcher_kids_53,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity53",
                        53,
                        true,
                        true
                ),
                new IconItem(
                        2131232758,
                        R.mipmap.ic_launcher_kids_54,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity54",
                        54,
                        true,
                        true
                ),
                new IconItem(
                        2131232759,
                        R.mipmap.ic_launcher_kids_55,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity55",
                        55,
                        true,
                        true
                ),
                new IconItem(
                        2131232760,
                        R.mipmap.ic_launcher_kids_56,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity56",
                        56,
                        true,
                        true
                ),
                new IconItem(
                        2131232738,
                        R.mipmap.ic_launcher_kids_36,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity36",
                        36,
                        true,
                        false
                ),
                new IconItem(
                        2131232747,
                        R.mipmap.ic_launcher_kids_44,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity44",
                        44,
                        true,
                        false
                ),
                new IconItem(
                        2131232746,
                        R.mipmap.ic_launcher_kids_43,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity43",
                        43,
                        true,
                        false
                ),
                new IconItem(
                        2131232741,
                        R.mipmap.ic_launcher_kids_39,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity39",
                        39,
                        true,
                        false
                ),
                new IconItem(
                        2131232737,
                        R.mipmap.ic_launcher_kids_35,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity35",
                        35,
                        true,
                        false
                ),
                new IconItem(
                        2131232740,
                        R.mipmap.ic_launcher_kids_38,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity38",
                        38,
                        true,
                        false
                ),
                new IconItem(
                        2131232743,
                        R.mipmap.ic_launcher_kids_40,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity40",
                        40,
                        true,
                        false
                ),
                new IconItem(
                        2131232744,
                        R.mipmap.ic_launcher_kids_41,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity41",
                        41,
                        true,
                        false
                ),
                new IconItem(
                        2131232739,
                        R.mipmap.ic_launcher_kids_37,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity37",
                        37,
                        true,
                        false
                ),
                new IconItem(
                        2131232745,
                        R.mipmap.ic_launcher_kids_42,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity42",
                        42,
                        true,
                        false
                ),
                new IconItem(
                        2131232742,
                        R.mipmap.ic_launcher_kids_4,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity4",
                        4,
                        true,
                        false
                ),
                new IconItem(
                        2131232731,
                        R.mipmap.ic_launcher_kids_3,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity3",
                        3,
                        true,
                        false
                ),
                new IconItem(
                        2131232753,
                        R.mipmap.ic_launcher_kids_5,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity5",
                        5,
                        true,
                        false
                ),
                new IconItem(
                        2131232761,
                        R.mipmap.ic_launcher_kids_6,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity6",
                        6,
                        true,
                        false
                ),
                new IconItem(
                        2131232762,
                        R.mipmap.ic_launcher_kids_7,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity7",
                        7,
                        true,
                        false
                ),
                new IconItem(
                        2131232763,
                        R.mipmap.ic_launcher_kids_8,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity8",
                        8,
                        true,
                        false
                ),
                new IconItem(
                        2131232752,
                        R.mipmap.ic_launcher_kids_49,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity49",
                        49,
                        true,
                        false
                ),
                new IconItem(
                        2131232754,
                        R.mipmap.ic_launcher_kids_50,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity50",
                        50,
                        true,
                        false
                ),
                new IconItem(
                        2131232748,
                        R.mipmap.ic_launcher_kids_45,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity45",
                        45,
                        true,
                        false
                ),
                new IconItem(
                        2131232749,
                        R.mipmap.ic_launcher_kids_46,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity46",
                        46,
                        true,
                        false
                ),
                new IconItem(
                        2131232750,
                        R.mipmap.ic_launcher_kids_47,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity47",
                        47,
                        true,
                        false
                ),
                new IconItem(
                        2131232751,
                        R.mipmap.ic_launcher_kids_48,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity48",
                        48,
                        true,
                        false
                ),
                new IconItem(
                        2131232730,
                        R.mipmap.ic_launcher_kids_29,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity29",
                        29,
                        true,
                        false
                ),
                new IconItem(
                        2131232732,
                        R.mipmap.ic_launcher_kids_30,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity30",
                        30,
                        true,
                        false
                ),
                new IconItem(
                        2131232733,
                        R.mipmap.ic_launcher_kids_31,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity31",
                        31,
                        true,
                        false
                ),
                new IconItem(
                        2131232734,
                        R.mipmap.ic_launcher_kids_32,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity32",
                        32,
                        true,
                        false
                ),
                new IconItem(
                        2131232735,
                        R.mipmap.ic_launcher_kids_33,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity33",
                        33,
                        true,
                        false
                ),
                new IconItem(
                        2131232736,
                        R.mipmap.ic_launcher_kids_34,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity34",
                        34,
                        true,
                        false
                ),
                new IconItem(
                        2131232764,
                        R.mipmap.ic_launcher_kids_9,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity9",
                        9,
                        true,
                        false
                ),
                new IconItem(
                        2131232710,
                        R.mipmap.ic_launcher_kids_10,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity10",
                        10,
                        true,
                        false
                ),
                new IconItem(
                        2131232711,
                        R.mipmap.ic_launcher_kids_11,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity11",
                        11,
                        true,
                        false
                ),
                new IconItem(
                        2131232712,
                        R.mipmap.ic_launcher_kids_12,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity12",
                        12,
                        true,
                        false
                ),
                new IconItem(
                        2131232713,
                        R.mipmap.ic_launcher_kids_13,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity13",
                        13,
                        true,
                        false
                ),
                new IconItem(
                        2131232714,
                        R.mipmap.ic_launcher_kids_14,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity14",
                        14,
                        true,
                        false
                ),
                new IconItem(
                        2131232715,
                        R.mipmap.ic_launcher_kids_15,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity15",
                        15,
                        true,
                        false
                ),
                new IconItem(
                        2131232716,
                        R.mipmap.ic_launcher_kids_16,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity16",
                        16,
                        true,
                        false
                ),
                new IconItem(
                        2131232717,
                        R.mipmap.ic_launcher_kids_17,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity17",
                        17,
                        true,
                        false
                ),
                new IconItem(
                        2131232718,
                        R.mipmap.ic_launcher_kids_18,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity18",
                        18,
                        true,
                        false
                ),
                new IconItem(
                        2131232719,
                        R.mipmap.ic_launcher_kids_19,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity19",
                        19,
                        true,
                        false
                ),
                new IconItem(
                        2131232721,
                        R.mipmap.ic_launcher_kids_20,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity20",
                        20,
                        true,
                        false
                ),
                new IconItem(
                        2131232722,
                        R.mipmap.ic_launcher_kids_21,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity21",
                        21,
                        true,
                        false
                ),
                new IconItem(
                        2131232723,
                        R.mipmap.ic_launcher_kids_22,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity22",
                        22,
                        true,
                        false
                ),
                new IconItem(
                        2131232724,
                        R.mipmap.ic_launcher_kids_23,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity23",
                        23,
                        true,
                        false
                ),
                new IconItem(
                        2131232725,
                        R.mipmap.ic_launcher_kids_24,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity24",
                        24,
                        true,
                        false
                ),
                new IconItem(
                        2131232726,
                        R.mipmap.ic_launcher_kids_25,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity25",
                        25,
                        true,
                        false
                ),
                new IconItem(
                        2131232727,
                        R.mipmap.ic_launcher_kids_26,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity26",
                        26,
                        true,
                        false
                ),
                new IconItem(
                        2131232728,
                        R.mipmap.ic_launcher_kids_27,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity27",
                        27,
                        true,
                        false
                ),
                new IconItem(
                        2131232729,
                        R.mipmap.ic_launcher_kids_28,
                        "com.zenrimex.cyvabex.ui.splash.SplashActivity28",
                        28,
                        true,
                        false
                )
        );
    }

    @Override
    public void setBackgroundWithListItemStyle(View view, boolean clickable) {
        // In the cute theme, clickable picks the stateful list drawable and false picks the normal
        // one.
        if (isCuteTheme(view.getContext())) {
            if (clickable) {
                view.setBackgroundResource(R.drawable.bg_list_item_style_state_cute);
            } else {
                view.setBackgroundResource(R.drawable.bg_list_item_style_normal_cute);
            }
            return;
        }
        super.setBackgroundWithListItemStyle(view, clickable);
    }

    @Override
    public void setBackgroundWithListItemMiddlePartStyle(View view) {
        if (isCuteTheme(view.getContext())) {
            // The middle, top and bottom part styles each have a single stateful cute drawable,
            // with no normal variant.
            view.setBackgroundResource(R.drawable.bg_list_item_middle_part_style_state_cute);
            return;
        }
        super.setBackgroundWithListItemMiddlePartStyle(view);
    }

    @Override
    public void setBackgroundWithListItemTopPartStyle(View view) {
        if (isCuteTheme(view.getContext())) {
            view.setBackgroundResource(R.drawable.bg_list_item_top_part_style_state_cute);
            return;
        }
        super.setBackgroundWithListItemTopPartStyle(view);
    }

    @Override
    public void setBackgroundWithListItemBottomPartStyle(View view) {
        if (isCuteTheme(view.getContext())) {
            view.setBackgroundResource(R.drawable.bg_list_item_bottom_part_style_state_cute);
            return;
        }
        super.setBackgroundWithListItemBottomPartStyle(view);
    }

    @Override
    public void setPhoneStateGuideViewBackground(View view, boolean hasRequested) {
        Context context = view.getContext();
        // This uses the context-only check, and in the cute theme hasRequested is ignored.
        if (ExtendContextKt.isCuteTheme(context)) {
            view.setBackgroundResource(R.drawable.bg_guide_phone_state_permission_cute);
            return;
        }
        super.setPhoneStateGuideViewBackground(view, hasRequested);
    }

    @Override
    public void setBackgroundWithPremiumButtonStyle(View view) {
        Context context = view.getContext();
        if (isCuteTheme(context)) {
            view.setBackground(SdkUtils.loadDrawable(context, R.drawable.bg_btn_cute));
            return;
        }
        super.setBackgroundWithPremiumButtonStyle(view);
    }

    @Override
    public int getEditTextDialogLayoutId() {
        // This edit text dialog layout is returned for every theme, so
        // drawEditTextDialogTopDrawable runs against it regardless of theme.
        return R.layout.dialog_fragment_edit_text_kids;
    }

    @Override
    public String getIMDefaultBackgroundName(Context context) {
        if (isCuteTheme(context)) {
            // Within the cute theme, the isLight boolean resolves per configuration and picks the
            // light or the dark cute background name.
            if (context.getResources().getBoolean(R.bool.isLight)) {
                return "theme_background_default";
            }
            return "theme_background_default_dark_cute";
        }
        return super.getIMDefaultBackgroundName(context);
    }

    @Override
    public int getIMVoiceSeekBarReservedMarginDp(Context context) {
        if (isCuteTheme(context)) {
            // The cute theme reserves 32 dp more than the inherited margin, so an inherited 16
            // becomes 48.
            return super.getIMVoiceSeekBarReservedMarginDp(context) + 32;
        }
        return super.getIMVoiceSeekBarReservedMarginDp(context);
    }

    @Override
    public KidsPremiumPurchase getKidsPremiumPurchase() {
        // A new purchase object is made on each call, with the argument 2 passed as given.
        return new KidsVipPurchase(2);
    }

    @Override
    public int getParentControlDrawable(Context context) {
        if (isCuteTheme(context)) {
            return R.drawable.ic_dialog_top_lock;
        }
        return super.getParentControlDrawable(context);
    }

    @Override
    public int getParentalControlSummaryResId() {
        // A missing key and a stored empty passcode both read as empty here, and both give the
        // not-set summary.
        String passcode = MMKVUtils.getString("key_parent_passcode", "");
        if (TextUtils.isEmpty(passcode)) {
            return R.string.Parental_passcode_summary_not_set;
        }
        return R.string.Parental_passcode_summary_change;
    }

    @Override
    public int getRuleAvatarRes(String avatarName) {
        // Rule avatars use the same lookup as kids avatars, so a name resolves identically in both
        // places.
        return getKidsAvatarRes(avatarName);
    }

    @Override
    public List<TalkieGuideItem> getTalkieGuideListItems(Context context) {
        // The theme flag is read once with the context-only check and picks one of two icon ids
        // for each of the four items. Permission needs are captured at call time, so a list built
        // before the user grants a permission keeps showing it as needed until the list is
        // rebuilt.
        boolean cute = ExtendContextKt.isCuteTheme(context);
        int whatIsTalkieIcon = cute ? 2131233551 : 2131233552;
        TalkieGuideItem whatIsTalkie = new TalkieGuideItem(1, whatIsTalkieIcon, R.string.Talkie_guide_what_is_talkie_title,
                R.string.Talkie_guide_what_is_talkie_description, R.string.talkie_guide_what_is_talkie_url, null);
        int talkToFriendsIcon = cute ? 2131233542 : 2131233543;
        // needRecordAudio is true when the microphone permission is missing.
        boolean needRecordAudio = !RuntimePermissions.hasPermissionsLogged(context, Manifest.permission.RECORD_AUDIO);
        List<TalkieGuidePermission> talkPermissions = Collections.singletonList(new TalkieGuidePermission(1,
                R.drawable.ic_talkie_permission_microphone_32,
                R.string.Talkie_guide_permission_description_record_audio, needRecordAudio));
        TalkieGuideItem talkToFriends = new TalkieGuideItem(2, talkToFriendsIcon, R.string.Talkie_guide_talk_to_friends_title,
                R.string.Talkie_guide_talk_to_friends_description, R.string.talkie_guide_talk_to_friends_url, talkPermissions);
        int useInBackgroundIcon = cute ? 2131233548 : 2131233549;
        // The notification need comes from whether notification channel 2 is enabled, read through
        // JTNotificationChannelManager.
        boolean needNotification = !JTNotificationChannelManager.isChannelEnabled(context, 2);
        TalkieGuidePermission notificationPermission = new TalkieGuidePermission(2, R.drawable.ic_talkie_permission_notifications_32,
                R.string.Talkie_guide_permission_description_post_notification, needNotification);
        // needOverlay is true when the app cannot currently draw over other apps.
        boolean needOverlay = !Settings.canDrawOverlays(context);
        List<TalkieGuidePermission> backgroundPermissions = CollectionsKt.listOf(new TalkieGuidePermission[]{
                notificationPermission,
                new TalkieGuidePermission(3, R.drawable.ic_talkie_permission_floating_windows_32,
                        R.string.Talkie_guide_permission_description_manage_overlay, needOverlay)});
        TalkieGuideItem useInBackground = new TalkieGuideItem(3, useInBackgroundIcon, R.string.Talkie_guide_use_in_background_title,
                R.string.Talkie_guide_use_in_background_description_kids, R.string.talkie_guide_use_in_background_url,
                backgroundPermissions);
        int headphonesIcon = cute ? 2131233545 : 2131233546;
        // The items carry ids 1 to 4 in list order. The first and last have a null permission
        // list, the second has one permission and the third has two.
        return CollectionsKt.listOf(new TalkieGuideItem[]{whatIsTalkie, talkToFriends, useInBackground,
                new TalkieGuideItem(4, headphonesIcon, R.string.Talkie_guide_use_headphones_to_reply_title,
                        R.string.Talkie_guide_use_headphones_to_reply_description,
                        R.string.talkie_guide_use_headphones_to_reply_url, null)});
    }

    @Override
    public int getTalkieShortcutIconResId() {
        return R.drawable.ic_shortcut_talkie_28_cute;
    }

    @Override
    public Observable<Boolean> requestParentAccount(FragmentManager fragmentManager, String tag, Boolean signup, int tabTextResTop, int tabTextResBottom, String account) {
        // TextUtils.equals accepts a null tag, which, like any other tag, goes to
        // ParentAccountFlow. signup, the two tab text ids and account reach only the add flow.
        if (TextUtils.equals(tag, "parentAccountAdd")) {
            return new ParentAccountAddFlow(fragmentManager, signup, tabTextResTop, tabTextResBottom, Boolean.FALSE, account);
        } else {
            return new ParentAccountFlow(fragmentManager, tag, 1);
        }
    }

    @Override
    public Observable<Boolean> requestParentalControl(FragmentActivity activity, JTKidsParentControlManager.JTKidsParentControlFrom from, Object data) {
        // A link click whose target is a CyvaBex host passes at once with TRUE and no dialog. The
        // Fragment overload below makes the same check, so keep the two in step.
        if (from == JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink && data instanceof String && LinkUtils.isCyvaBexHost(LinkUtils.getPathScheme((String) data))) {
            return Observable.just(Boolean.TRUE);
        }
        // Any other source, or a link that fails the host check, gets the guide dialog through the
        // activity's support fragment manager; the last argument is passed as given.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return ParentControlGuideDialogFragment.newInstanceWithDefaults(fragmentManager, activity, from, data, 240);
    }

    @Override
    public Observable<Boolean> requestParentalControl(Fragment fragment, JTKidsParentControlManager.JTKidsParentControlFrom from, Object data, boolean forceEnableParentControl, boolean specialSuccessCallback) {
        if (from == JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink && data instanceof String && LinkUtils.isCyvaBexHost(LinkUtils.getPathScheme((String) data))) {
            return Observable.just(Boolean.TRUE);
        }
        // This uses the fragment's child fragment manager, so the dialog belongs to that fragment.
        // The fixed false and the two flags are passed through as given.
        return ParentControlGuideDialogFragment.newInstance(fragment.getChildFragmentManager(), fragment.requireContext(), from, data, false, forceEnableParentControl, specialSuccessCallback);
    }

    @Override
    public boolean requestLiveLocationPermission(Fragment fragment, int requestCode) {
        Context context = fragment.requireContext();
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        boolean enabled;
        // A missing LocationManager or a disabled GPS provider counts as not enabled, so the guide
        // opens even when every permission is granted.
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enabled = false;
        } else if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            enabled = RuntimePermissions.hasPermissionsLogged(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION
            );
        } else {
            enabled = RuntimePermissions.hasPermissionsLogged(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
        }
        // Returning true lets the caller proceed at once. Returning false means the guide was
        // started, and its result comes back for requestCode through the fragmentation library's
        // result handling.
        if (enabled) {
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_signup", false);
        LiveLocationGuideFragment targetFragment = new LiveLocationGuideFragment();
        targetFragment.setArguments(bundle);
        // The fragment must implement ISupportFragment, or this cast throws.
        ((ISupportFragment) fragment).getSupportDelegate().startForResult(targetFragment, requestCode);
        return false;
    }

    @Override
    public Observable<Boolean> requestTalkiePodsRewardGuide(FragmentManager fragmentManager, ROTalkiePods oldRoTalkie, boolean callEnd) {
        // The request is built with the final argument 0 passed as given.
        return new RewardGuideRequest(fragmentManager, oldRoTalkie, callEnd, 0);
    }

    @Override
    public Observable<Boolean> setNewParentalControl(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        Context context = fragment.requireContext();
        // This uses the Unknown source with no data. Its last argument differs from the activity
        // overload's 240 and the moment flow's 248, and each is passed as given.
        return ParentControlGuideDialogFragment.newInstanceWithDefaults(fragmentManager, context, JTKidsParentControlManager.JTKidsParentControlFrom.Unknown, null, 224);
    }

    @Override
    public Observable<Integer> showVerifyBottomSheetDialog(Context context, FragmentManager fragmentManager, String title, List<? extends ParentType> methods) {
        ArrayList<DialogUtils.VerifyBottomSheetDialogBean> beans = new ArrayList<>();
        // Only ParentAccount and ParentPhone become rows; other types are skipped. Rows follow the
        // order of methods, and a type listed twice gives two rows. Each row id is the enum
        // ordinal, with the label built from continue_with_format. An empty or unmatched list
        // still builds the dialog subscriber, with no rows.
        for (ParentType method : methods) {
            if (method == ParentType.ParentAccount) {
                // Each row id is the enum ordinal, so reordering ParentType changes the ids.
                int ordinal = method.ordinal();
                String text = context.getString(R.string.continue_with_format,
                        context.getString(R.string.Parent_account));
                beans.add(new DialogUtils.VerifyBottomSheetDialogBean(ordinal, text, R.drawable.ic_parent_account));
                continue;
            }
            if (method == ParentType.ParentPhone) {
                int ordinal = method.ordinal();
                String text = context.getString(R.string.continue_with_format,
                        context.getString(R.string.parent_phone_number));
                beans.add(new DialogUtils.VerifyBottomSheetDialogBean(ordinal, text, R.drawable.ic_bind_parent_phone));
            }
        }
        // The adapter and header are built through these callbacks when the dialog fragment asks
        // for them, so beans and title are captured here.
        SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction adapterFunction =
                new SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction() {
                    @Override
                    public final BaseQuickAdapter createAdapter(SingleChoiceBottomSheetDialogFragment fragment) {
                        return new DialogUtils.VerifyBottomSheetDialogAdapter(R.layout.row_item_verify_bottom_sheet_dialog, beans);
                    }
                };
        SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction headerFunction =
                new SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                    @Override
                    public final View createHeaderView(SingleChoiceBottomSheetDialogFragment fragment) {
                        HeaderVerifyBottomSheetDialogBinding binding = (HeaderVerifyBottomSheetDialogBinding) BindingInflater.inflate(
                                fragment.getLayoutInflater(), R.layout.header_verify_bottom_sheet_dialog, null, false);
                        binding.tvTitle.setText(title);
                        return binding.root;
                    }
                };
        // The raw cast lets the single-choice subscriber be returned as Observable<Integer>.
        return (Observable) new RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber(fragmentManager, null, adapterFunction, headerFunction);
    }

    @Override
    public Observable<Boolean> requestMoment(Context context, FragmentManager fragmentManager) {
        // Observable.just followed by flatMap defers showMomentGuide until subscription, so this
        // call alone shows nothing. The Pair3 carries the context and fragment manager, with a
        // null third slot that the moment methods never read.
        return Observable.just(new Pair3(context, fragmentManager, null)).flatMap(this::showMomentGuide);
    }

    /**
     * Kids VIP users get TRUE at once, with no guide, no parental check and no privacy approval.
     * Everyone else sees the moment guide, built from the strings, tip, attributes and button
     * labels below.
     */
    private Observable showMomentGuide(Pair3 pair) {
        if (KidsVipManager.isKidsVip()) {
            return Observable.just(Boolean.TRUE);
        }
        Context context = (Context) pair.first;
        EditTextDialogBuilder builder = new EditTextDialogBuilder(
                (FragmentManager) pair.second,
                context.getString(R.string.Share_moments_title),
                context.getString(R.string.Share_moments_description),
                getMomentGuideTipString(context),
                ExtendContextKt.getAttrResId(context, R.attr.icNewFeatureMoment),
                ExtendContextKt.getAttrColor(context, R.attr.newFeatureMomentCardBackgroundColor),
                context.getString(R.string.OK),
                context.getString(R.string.Cancel)
        );
        // The six strings are set on the builder's eventParams as given.
        builder.eventParams = CollectionsKt.listOf(new String[]{"newMomentsGuide_page", "newMomentsGuide_action", "ok",
                "cancel", "type", "update"});
        MomentGuideFlow guideFlow = new MomentGuideFlow(builder);
        // The guide starts only when this Observable is subscribed.
        Observable<Boolean> guideResult = Observable.just(MomentGuideFlow.START).flatMap(start -> guideFlow.start());
        // Only a confirmed guide goes on to the parental control check
        Observable<Context> approvedContext = Observable.zip(
                Observable.zip(new ObservableFilter<>(guideResult, (Boolean confirmed) -> confirmed), Observable.just(pair),
                        (Boolean confirmed, Pair3 guidePair) -> guidePair)
                        .flatMap(KidsProHelper::startMomentParentControl),
                Observable.just(context),
                (Object passed, Context approved) -> approved);
        // approveMomentPrivacy runs for each context that reaches this point, before map turns it
        // into TRUE. Each zip partner is a single just item, so the chain emits at most once. A
        // cancelled guide is filtered out, the zips complete with no item, and subscribers see
        // completion without TRUE. Any item from the parental-control Observable moves the chain
        // on, because the combiner ignores its value.
        return new ObservableDoOnEach<>(approvedContext, KidsProHelper::approveMomentPrivacy, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .map(approved -> Boolean.TRUE);
    }

    /**
     * Opens the parental-control guide with the Moment source and no data, using the context and
     * fragment manager carried in the pair.
     */
    private static Observable startMomentParentControl(Pair3 pair) {
        FragmentManager fragmentManager = (FragmentManager) pair.second;
        Context context = (Context) pair.first;
        return ParentControlGuideDialogFragment.newInstanceWithDefaults(fragmentManager, context, JTKidsParentControlManager.JTKidsParentControlFrom.Moment, null, 248);
    }

    private CharSequence getMomentGuideTipString(Context context) {
        String tip = context.getString(R.string.Share_moments_tip, context.getString(R.string.app_name),
                context.getString(R.string.privacy_url), context.getString(R.string.official_email));
        String privacyUrl = context.getString(R.string.privacy_url);
        // Only the first occurrence of the URL gets the span. The formatted tip must contain the
        // URL: if indexOf returns -1, start is -1 and setSpan throws. For example, a URL 25
        // characters long found at index 10 gives a span from 10 to 35.
        int start = tip.indexOf(privacyUrl);
        int end = privacyUrl.length() + start;
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // Text typed at either edge is not added to the
        // link.
        builder.setSpan(new PrivacyPolicySpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void clickMomentEntrance(Fragment fragment) {
        // The moment list opens only when requestMoment emits; with no emission, such as after a
        // cancelled guide, nothing happens. The subscribe() call below starts the whole chain,
        // including the guide dialog.
        Observable<Boolean> momentResult = requestMoment(fragment.requireContext(), fragment.getChildFragmentManager());
        Observable<Fragment> fragmentSource = Observable.just(fragment);
        Observable<Fragment> zipped = Observable.zip(momentResult, fragmentSource, (Boolean approved, Fragment f) -> f);
        new ObservableDoOnEach<>(zipped, KidsProHelper::openMomentList, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    private static void openMomentList(Fragment fragment) {
        // The hosting activity must be a MainSupportActivity, or the cast throws
        // ClassCastException. The list is then pushed through that activity's homeFragment.
        HomeSupportFragment homeFragment = ((MainSupportActivity) fragment.requireActivity()).homeFragment;
        homeFragment.startFragmentSafely(new MomentListSupportFragment());
    }

    @Override
    public Observable<Boolean> openMomentPublish(FragmentActivity activity,
            MomentLink link, String requestId, boolean skipAppGroup) {
        // Nothing runs until the caller subscribes. On approval, the share activity starts with
        // link, requestId and skipAppGroup, and then TRUE is emitted. If the guide is cancelled,
        // the Observable completes with no item.
        Observable<Boolean> momentResult = requestMoment(activity, activity.getSupportFragmentManager());
        Observable<FragmentActivity> activitySource = Observable.just(activity);
        Observable<FragmentActivity> zipped = Observable.zip(momentResult, activitySource, (Boolean approved, FragmentActivity a) -> a);
        return new ObservableDoOnEach<>(zipped,
                (FragmentActivity a) -> MomentShareActivity.startMomentShare(a, link, requestId, skipAppGroup),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .map(a -> Boolean.TRUE);
    }

    @Override
    public void addMessageActivityForeground(@NonNull Context context, @NonNull ConstraintLayout constraintLayout, int toolbarId) {
        // The cute theme's foreground does not depend on the toolbar; other themes frame it.
        if (isCuteTheme(context)) {
            // The two-argument overload repeats the theme check, which passes again for the same
            // context, so the cute branch there runs.
            addMessageActivityForeground(context, constraintLayout);
        } else {
            super.addMessageActivityForeground(context, constraintLayout, toolbarId);
        }
    }

    @Override
    public void addMessageActivityForeground(@NonNull Context context, @NonNull ConstraintLayout constraintLayout) {
        if (isCuteTheme(context)) {
            //foreground ui
            AppCompatImageView imageView = new AppCompatImageView(context);
            // The overlay needs only a unique id, because nothing else refers to it; its drawable
            // comes from the icIMForeground theme attribute.
            imageView.setId(View.generateViewId());
            imageView.setBackgroundResource(ExtendContextKt.getAttrResId(context, R.attr.icIMForeground));
            final ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            );
            // The overlay matches rl_chat on every side, so the layout must contain a view with
            // that id.
            params1.topToTop = R.id.rl_chat;
            params1.startToStart = R.id.rl_chat;
            params1.endToEnd = R.id.rl_chat;
            params1.leftToLeft = R.id.rl_chat;
            params1.bottomToBottom = R.id.rl_chat;
            constraintLayout.addView(imageView, params1);

            int icIMForegroundColor = ExtendContextKt.getAttrColor(context, R.attr.icIMForegroundColor);
            // imChatMarginBottom is read through getAttrDp and truncated to an int, and it becomes
            // the placeholder's bottom padding.
            int bottomBarHeight = (int) ExtendContextKt.getAttrDp(context, R.attr.imChatMarginBottom);
            //bottom ui
            AppCompatImageView imageView1 = new AppCompatImageView(context);
            // The placeholder uses the fixed chat_bottom_placeholder id because the side strips
            // and the ConstraintSet below refer to it. Calling this method twice on one layout
            // would add a second view with the same id.
            imageView1.setId(R.id.chat_bottom_placeholder);
            imageView1.setPadding(0, 0, 0, bottomBarHeight);
            imageView1.setBackgroundColor(icIMForegroundColor);
            // With WRAP_CONTENT and no image set, the placeholder's height equals its bottom
            // padding, so bottomBarHeight alone decides the height of the coloured strip.
            final ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayout.addView(imageView1, params2);
            //left ui
            AppCompatImageView imageView2 = new AppCompatImageView(context);
            imageView2.setId(View.generateViewId());
            imageView2.setBackgroundColor(icIMForegroundColor);
            final ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            );
            params3.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            // The left and right strips fill the gaps beside rl_chat, from below the toolbar to
            // above the placeholder, so the layout must also contain R.id.toolbar.
            params3.topToBottom = R.id.toolbar;
            params3.endToStart = R.id.rl_chat;
            params3.bottomToTop = R.id.chat_bottom_placeholder;
            constraintLayout.addView(imageView2, params3);
            //right ui
            AppCompatImageView imageView3 = new AppCompatImageView(context);
            imageView3.setId(View.generateViewId());
            imageView3.setBackgroundColor(icIMForegroundColor);
            final ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            );
            params4.startToEnd = R.id.rl_chat;
            params4.topToBottom = R.id.toolbar;
            params4.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params4.bottomToTop = R.id.chat_bottom_placeholder;
            constraintLayout.addView(imageView3, params4);

            // Cloning after the four addView calls captures their constraints too, so applyTo
            // keeps them. The new connection pins rl_chat's bottom to the placeholder's top, which
            // keeps the chat above the bottom strip.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(R.id.rl_chat, ConstraintLayout.LayoutParams.BOTTOM, R.id.chat_bottom_placeholder, ConstraintLayout.LayoutParams.TOP);
            constraintSet.applyTo(constraintLayout);
        } else {
            super.addMessageActivityForeground(context, constraintLayout);
        }
    }
}
