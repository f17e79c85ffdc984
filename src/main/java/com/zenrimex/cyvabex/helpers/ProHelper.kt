/*
 * Supplies the app's per-build choices in one place: layout, menu, navigation and drawable ids,
 * ringtone and avatar lists, badge icons, and ready-made backgrounds and tints for views. Every
 * method is open, so a subclass can replace any single choice while the others keep this base
 * behaviour. The class holds no fields, and each call builds a new drawable, list or stream.
 * Several methods are plain hooks: some do nothing, some emit a fixed value through an RxJava
 * Observable (imported as RxStream), and some throw RuntimeException. Overloads pass their missing
 * arguments down to a fuller overload of the same name, so an override of the fullest one also
 * covers the shorter ones.
 */
package com.zenrimex.cyvabex.helpers

import android.Manifest
import android.content.Context
import androidx.annotation.IdRes
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.cyvabex.kids.android.R
import com.cyvabex.view.CircleButton

import java.util.Arrays
import java.util.Collections
import java.util.Objects

import unnamed.BenefitFactory
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.secondaryNavToMomentPublish
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import unnamed.CacheKey
import unnamed.CallButtonStyles
import unnamed.CardStyleUtil
import unnamed.ContactHelper
import unnamed.DefaultNotificationGuideInfo
import unnamed.DensityUtils
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.shape.EdgeTreatment
import unnamed.EncryptedUrlUtils
import unnamed.FamilyPlan
import unnamed.FeatureFlags
import com.google.android.material.shape.AbsoluteCornerSize
import unnamed.IconItem
import unnamed.JTNotificationChannelManager
import unnamed.KidsPremiumPurchase
import unnamed.LaunchAnimation
import kotlin.collections.listOf
import androidx.core.view.MenuItemCompat as MenuItemTint
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment
import com.zenrimex.cyvabex.utils.ChannelHelper
import unnamed.NotificationGuideInfo
import unnamed.PadResource
import unnamed.ParentType
import unnamed.RuntimePermissions
import unnamed.ProHelperHolder
import com.zenrimex.cyvabex.toRawUriString
import com.google.android.material.shape.RoundedCornerTreatment
import io.reactivex.Observable as RxStream
import com.zenrimex.cyvabex.theme.ThemeBean
import unnamed.SdkUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import unnamed.SoundUriChecker
import unnamed.TalkieGuideItem
import unnamed.TalkieGuidePermission
import com.zenrimex.cyvabex.utils.getAttrColor
import unnamed.ThemeUtils
import unnamed.ViewUtils4
import unnamed.VipBenefitGroup

@Keep
open class ProHelper {
    companion object {
        @JvmStatic
        fun getInstance(): ProHelper {
            return ProHelperHolder.instance
        }
    }

    open fun getProduct(): String {
        return "cyvabex"
    }

    /**
     * Returns the store channel unchanged when it equals the one bare name tested here. Any other
     * channel gets the "android." prefix, so a channel "play" would give "android.play". The
     * comparison is exact and case-sensitive.
     */
    open fun getPlatform(): String {
        val platform = ChannelHelper.getStoreChannel()
        return if ("amazon" == platform) {
            "amazon"
        } else {
            "android.$platform"
        }
    }

    /**
     * Reads the theme colour from the R.attr.themeColor attribute and passes it to the
     * four-argument overload, which sets the enabled flag and the icon tint together.
     */
    open fun enableMenuItem(context: Context, menuItem: MenuItem, isEnable: Boolean) {
        val themeColor = context.getAttrColor(R.attr.themeColor)
        enableMenuItem(
            context,
            menuItem,
            themeColor,
            isEnable
        )
    }

    /**
     * Sets the enabled flag and the icon tint in one call. An enabled item gets themeColor and a
     * disabled one gets R.color.menu_icon_disabled_color. If a caller changes isEnabled directly
     * instead of calling this, the tint no longer matches the state. The tint goes through
     * MenuItemCompat, imported as MenuItemTint, so it works through the compat path instead of
     * needing a newer MenuItem API.
     */
    open fun enableMenuItem(
        context: Context,
        menuItem: MenuItem,
        themeColor: Int,
        isEnable: Boolean
    ) {
        menuItem.isEnabled = isEnable
        MenuItemTint.setIconTintList(
            menuItem,
            ColorStateList.valueOf(
                if (isEnable) themeColor else context.getColor(
                    R.color.menu_icon_disabled_color
                )
            )
        )
    }

    /**
     * Picks the fold layout only when all three tests pass: the screen is at least 600dp wide,
     * Build.MANUFACTURER contains the tested text, and Build.MODEL contains either of the two
     * model prefixes. Every other case, including a wide screen from another maker, gets
     * R.layout.fragment_support_home. All tests use case-sensitive String.contains.
     */
    open fun getHomeLayoutId(context: Context): Int {
        val w600dp = isHomeLayoutW600dp(context)
        return if (w600dp && Build.MANUFACTURER.contains("samsung")) {
            val device = Build.MODEL
            if (device.contains("sm-f9") || device.contains("sm-w202")) {
                R.layout.fragment_support_home_fold
            } else R.layout.fragment_support_home
        } else R.layout.fragment_support_home
    }

    open fun isHomeLayoutW600dp(context: Context): Boolean {
        // Reads the current configuration, so the answer can change after rotation or a window
        // resize. Exactly 600dp counts as wide.
        return context.resources.configuration.screenWidthDp >= 600
    }

    open fun getPadResources(): List<CacheKey> {
        // The list holds the same PadResource.INSTANCE object twice, so callers see two entries
        // that are one object.
        val padResources = PadResource.INSTANCE
        return listOf<CacheKey>(padResources, padResources)
    }

    open fun getLoginGraphResId(): Int {
        return R.navigation.nav_cyvabex_id_login
    }

    open fun getSignUpGraphResId(): Int {
        return R.navigation.nav_cyvabex_id_sign_up
    }

    /**
     * Builds the pill-shaped background for an index marker: the theme colour when the view is
     * selected, and select_index_soild_color otherwise.
     */
    open fun getSelectIndexBackground(context: Context): Drawable {
        val shapeGradientDrawable = MaterialShapeDrawable()
        // ColorStateList uses the first state set that the view matches. The empty array matches
        // every state, so it must stay last, or the selected colour would never show.
        shapeGradientDrawable.setFillColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                ),
                intArrayOf(
                    context.getAttrColor(R.attr.themeColor),
                    context.getColor(R.color.select_index_soild_color)
                )
            )
        )
        // Every corner is rounded with a radius large enough to form a pill
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(1000f))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(1000f))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(1000f))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(1000f))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeGradientDrawable.setShapeAppearanceModel(shapeModel.build())
        // The stroke width is 2dp turned into pixels. The colour -0x1 is the ARGB int 0xFFFFFFFF,
        // which is opaque white.
        shapeGradientDrawable.setStroke(DensityUtils.dpToPx(2).toFloat(), -0x1)
        return shapeGradientDrawable
    }

    open fun getPressColorAlpha(context: Context): Float {
        // Uses the R.bool.isLight resource: 0.70 when the resources mark the theme as light, and
        // 0.20 otherwise.
        return if (context.resources.getBoolean(R.bool.isLight)) 0.70f else 0.20f
    }

    open fun getDefVipType(): String {
        return FamilyPlan.Premium.value
    }

    /**
     * Turns the raw resource name into a uri string with toRawUriString. The same name "hi_there"
     * is the default entry of getMessageRingtoneList, so change the two together.
     */
    open fun getDefaultMessageRingtoneUri(context: Context): String {
        return "hi_there".toRawUriString(context)
    }

    /**
     * Uses the raw resource name "bell_wave", the same name as the default entry built at the top
     * of getCallRingtoneList. Keep the two in step.
     */
    open fun getDefaultCallRingtoneUri(context: Context): String {
        return "bell_wave".toRawUriString(context)
    }

    open fun getEditTextDialogLayoutId(): Int {
        return R.layout.dialog_fragment_edit_text
    }

    /**
     * Empty hook in this class; a subclass may draw above the dialog's edit text.
     */
    open fun drawEditTextDialogTopDrawable(context: Context?, editText: View?, colorId: Int) {
    }

    @Deprecated("")
    open fun callIconTintColor(context: Context?, drawable: Drawable, color: Int): Drawable {
        // Tints the drawable that was passed in and returns that same object, not a copy.
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    @JvmOverloads open fun drawFillRoundButton(context: Context?, view: View, color: Int = view.context.getAttrColor(R.attr.themeColor)) {
        TintUtils.drawFillRoundView(view, color)
    }

    open fun addMessageActivityForeground(context: Context, rootView: ConstraintLayout) {
        // Passes R.id.toolbar as the toolbar id to the overload below, which does all the work.
        addMessageActivityForeground(context, rootView, R.id.toolbar)
    }

    /** The same frame, for a chat layout whose toolbar has the id toolbarId. */
    open fun addMessageActivityForeground(context: Context, rootView: ConstraintLayout, @IdRes toolbarId: Int) {
        // Outside night mode the method returns at once and leaves the layout alone. In night mode
        // the layout must contain toolbarId, R.id.fl_rcl_root and R.id.recycler_view, because each
        // lookup result is used without a null check.
        if (!ThemeUtils.isNightMode(context)) {
            return
        }
        // One colour, JTBackgroundColorSecondary, is used for the toolbar and the frame, so the
        // two read as one surface.
        val bgColor = context.getAttrColor(R.attr.JTBackgroundColorSecondary)
        val toolbar = rootView.findViewById<View>(toolbarId)
        toolbar.setBackgroundColor(bgColor)
        // When the layout has no R.id.rl_send_section, the bottom gap grows by the bottom inset
        // that ViewUtils4.getInsets reports for rootView. When the send section is present, that
        // inset is taken as 0.
        val isSendHide = rootView.findViewById<View>(R.id.rl_send_section) == null
        val h647 = if (isSendHide) ViewUtils4.getInsets(rootView, 647).bottom else 0
        val px24Int = DensityUtils.dpToPx(24)
        val px10Int = DensityUtils.dpToPx(10)
        val px20Float = DensityUtils.dpToPx(20).toFloat()

        // This RectF is an inset, not a position. RoundRectShape cuts a hole whose edges sit 24dp
        // from the left and right and 10dp from the top. The bottom edge sits 24dp plus the inset
        // from the bottom when the send section is missing, and 1px otherwise. At a density of 3,
        // for example, the hole starts 72px from each side and 30px from the top.
        val rectF = RectF(
            px24Int.toFloat(), px10Int.toFloat(), px24Int.toFloat(),
            if (isSendHide) (h647 + px24Int).toFloat() else 1f
        )
        // The eight values are x/y radius pairs for the hole's four corners, clockwise from the
        // top-left. All are 20dp, so the window has evenly rounded corners.
        val radii = floatArrayOf(
            px20Float, px20Float,
            px20Float, px20Float,
            px20Float, px20Float,
            px20Float, px20Float
        )
        // With null outer radii the outer edge is a plain rectangle that fills the view. The
        // drawable is therefore a solid frame with a rounded window in the middle.
        val r = RoundRectShape(null, rectF, radii)
        val shapeDrawable = ShapeDrawable(r)
        shapeDrawable.paint.color = bgColor
        // The frame view goes into fl_rcl_root with MATCH_PARENT on both sides. A FrameLayout
        // draws its children in order, so this last-added view is drawn over the children added
        // before it.
        val bg = View(context)
        bg.background = shapeDrawable
        val layout = rootView.findViewById<FrameLayout>(R.id.fl_rcl_root)
        layout.addView(
            bg,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The list's margins are set to the same 24dp, 10dp and bottom values as the hole, so the
        // messages show through the window. If you change the inset or the margins, change the
        // other as well.
        val rv = rootView.findViewById<View>(R.id.recycler_view)
        val lp = rv.layoutParams
        lp.setMessageMargins(px24Int, px10Int, isSendHide, h647)
        // Assigning layoutParams again asks for a new layout pass. Changing the margins on the
        // same object alone would not apply them at once.
        rv.layoutParams = lp
    }

    private fun ViewGroup.LayoutParams.setMessageMargins(
        px24Int: Int,
        px10Int: Int,
        isSendHide: Boolean,
        h647: Int
    ) {
        // Casts to MarginLayoutParams, so the recycler's parent must supply margin-capable params;
        // otherwise a ClassCastException is thrown. The bottom margin is 24dp plus the inset when
        // there is no send section, and 0 otherwise.
        val marginLayoutParams = this as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(
            px24Int, px10Int, px24Int, if (isSendHide) px24Int + h647 else 0
        )
    }

    open fun getIMVoiceSeekBarReservedMarginDp(context: Context?): Int {
        // A fixed dp value that does not depend on the context.
        return 224
    }

    open fun getIMDefaultBackgroundName(context: Context): String {
        // Returns the name of a background resource, not an id, chosen by the R.bool.isLight
        // resource.
        return if (context.resources.getBoolean(R.bool.isLight)) {
            "theme_background_default"
        } else "theme_background_default_dark"
    }

    open fun setIMVoicePlayPauseBtnDrawable(
        context: Context,
        imageView: ImageView,
        drawableId: Int,
        isIn: Boolean
    ) {
        // If SdkUtils.loadDrawable returns null, nothing is set and the ImageView keeps its
        // previous image.
        val drawable = SdkUtils.loadDrawable(context, drawableId)
        if (drawable != null) {
            val tintColor = context.getColor(
                if (isIn) R.color.im_incoming_voice_progress_bar_color else R.color.im_outgoing_voice_progress_bar_color
            )
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource. isIn picks the incoming colour, and false
            // picks the outgoing colour.
            drawable.mutate()
            drawable.setTint(tintColor)
            imageView.setImageDrawable(drawable)
        }
    }

    open fun getDialogVipIcon(vipType: String?): Int {
        // Returns 0, which is never a valid resource id; callers must treat it as "no icon".
        return 0
    }

    /**
     * Builds the four guide pages in display order, with ids 1 to 4. Each permission entry carries
     * a flag that is true when the permission or setting is still missing. The flags are read once
     * while the list is built, so call again after the user returns from settings to get fresh
     * values.
     */
    open fun getTalkieGuideListItems(context: Context): List<TalkieGuideItem> {
        return mutableListOf<TalkieGuideItem>().apply {
            add(
                TalkieGuideItem(
                    1,
                    R.drawable.picture_talkie_guide_what_is_talkie,
                    R.string.Talkie_guide_what_is_talkie_title,
                    R.string.Talkie_guide_what_is_talkie_description,
                    R.string.talkie_guide_what_is_talkie_url,
                    null
                )
            )
            // The second page lists one permission, microphone recording, flagged when
            // RuntimePermissions.hasPermissionsLogged reports that RECORD_AUDIO is not granted.
            add(
                TalkieGuideItem(
                    2,
                    R.drawable.picture_talkie_guide_talk_to_friends,
                    R.string.Talkie_guide_talk_to_friends_title,
                    R.string.Talkie_guide_talk_to_friends_description,
                    R.string.talkie_guide_talk_to_friends_url,
                    listOf(
                        TalkieGuidePermission(
                            1,
                            R.drawable.ic_talkie_permission_microphone_32,
                            R.string.Talkie_guide_permission_description_record_audio,
                            !RuntimePermissions.hasPermissionsLogged(context, Manifest.permission.RECORD_AUDIO)
                        )
                    )
                )
            )
            // Only the description of the third page changes with ChannelHelper.isFamily(); its
            // title, picture and url stay the same on every channel.
            val useInBackgroundDescription = if (ChannelHelper.isFamily()) {
                R.string.Talkie_guide_use_in_background_description_family
            } else {
                R.string.Talkie_guide_use_in_background_description
            }
            // The third page lists two permissions: notification channel 2 being disabled in
            // JTNotificationChannelManager, and Settings.canDrawOverlays being false. Pages one
            // and four pass null, meaning they have no permission list.
            add(
                TalkieGuideItem(
                    3,
                    R.drawable.picture_talkie_guide_run_in_background,
                    R.string.Talkie_guide_use_in_background_title,
                    useInBackgroundDescription,
                    R.string.talkie_guide_use_in_background_url,
                    mutableListOf(
                        TalkieGuidePermission(
                            2,
                            R.drawable.ic_talkie_permission_notifications_32,
                            R.string.Talkie_guide_permission_description_post_notification,
                            !JTNotificationChannelManager.isChannelEnabled(context, 2)
                        ),
                        TalkieGuidePermission(
                            3,
                            R.drawable.ic_talkie_permission_floating_windows_32,
                            R.string.Talkie_guide_permission_description_manage_overlay,
                            !Settings.canDrawOverlays(context)
                        )
                    )
                )
            )
            add(
                TalkieGuideItem(
                    4,
                    R.drawable.picture_talkie_guide_headphones_to_reply,
                    R.string.Talkie_guide_use_headphones_to_reply_title,
                    R.string.Talkie_guide_use_headphones_to_reply_description,
                    R.string.talkie_guide_use_headphones_to_reply_url,
                    null
                )
            )
        }
    }

    open fun getAppSeries(): String {
        return "Talk"
    }

    open fun getTalkieShortcutIconResId(): Int {
        return R.drawable.ic_shortcut_talkie_28
    }

    /**
     * Compares three of the contact's time values from ContactHelper with the current time in
     * milliseconds, and the first one found in the future picks the badge: the black-gold badge,
     * then the family badge, then the premium badge. For example, with now at 1000, a first value
     * of 500 and a second of 2000, the family badge is returned. type 1 picks the no-padding
     * variant of each badge. If none of the values is in the future, the method returns 0xabcd.
     */
    open fun getVipBadgeIcon(u: Any, type: Int): Int {
        val now = System.currentTimeMillis()
        val backendUserId = ContactHelper.getLatestActivityTime(u)
        val isBackendUser = backendUserId > now
        if (isBackendUser) {
            return if (type == 1) R.drawable.ic_black_gold_circle_badge_20_no_padding else R.drawable.ic_black_gold_circle_badge_20
        }
        val userId = ContactHelper.getUserId(u)
        val isUser = userId > now
        if (isUser) {
            return if (type == 1) R.drawable.ic_premium_family_circle_badge_20_no_padding else R.drawable.ic_premium_family_circle_badge_20
        }
        // The third test reads a different time depending on the display name. A name that
        // contains "kids" uses getLastSeenTime, and any other name uses getCreateTime. A null or
        // empty name counts as not containing it, and the check is case-sensitive, so "Kids" does
        // not match.
        val displayName = ContactHelper.getDisplayName(u)
        val isCuteUser = !TextUtils.isEmpty(displayName) && displayName!!.contains("kids")
        if (!isCuteUser && ContactHelper.getCreateTime(u).toLong() > now ||
            isCuteUser && ContactHelper.getLastSeenTime(u).toLong() > now
        ) {
            return if (type == 1) R.drawable.ic_premium_circle_badge_20_no_padding else R.drawable.ic_premium_circle_badge_20
        }
        return 0xabcd
    }

    /**
     * Exact string matches against the plan values, always giving the no-padding badges. "any"
     * gets the same premium badge as the Premium plan. A null or unknown value returns 0xabcd,
     * like the other overload.
     */
    open fun getVipBadgeIcon(s: String?): Int {
        if ("any" == s) {
            return R.drawable.ic_premium_circle_badge_20_no_padding
        }
        if (FamilyPlan.PlatinumFamily.value == s) {
            return R.drawable.ic_black_gold_circle_badge_20_no_padding
        }
        if (FamilyPlan.Family.value == s) {
            return R.drawable.ic_premium_family_circle_badge_20_no_padding
        }
        if (FamilyPlan.Premium.value == s) {
            return R.drawable.ic_premium_circle_badge_20_no_padding
        }
        return 0xabcd
    }

    open fun setIMBottomActionButtonChecked(context: Context, imageView: ImageView, isChecked: Boolean) {
        // Checked tints the image with the theme colour. Unchecked removes the filter entirely
        // rather than setting some other colour.
        if (isChecked) imageView.setColorFilter(context.getAttrColor(R.attr.themeColor)) else imageView.clearColorFilter()
    }

    open fun getVipBenefitInfoList(context: Context, s: String?): List<VipBenefitGroup> {
        // A null or empty string becomes a null list, and any other value becomes a one-item list.
        // Both forms go to the same BenefitFactory.buildPlanTiers call as the list overload.
        return BenefitFactory.buildPlanTiers(context, if (TextUtils.isEmpty(s)) null else listOf(s))
    }

    open fun getVipBenefitInfoList(context: Context, list: List<String>?): List<VipBenefitGroup> {
        return BenefitFactory.buildPlanTiers(context, list)
    }

    open fun getIconCyvaBexTeamResId(context: Context?): Int {
        return R.drawable.cyvabex_team
    }

    open fun clearSmallVideoStroke(view: View) {
        // Undoes setSmallVideoStroke: padding back to zero and no background.
        view.setPadding(0, 0, 0, 0)
        view.background = null
    }

    /**
     * The 1dp padding on every side leaves a thin edge where the background shows around the
     * content. "#1AFFFFFF" is white with alpha 0x1A (26 of 255), about 10% opacity.
     * clearSmallVideoStroke removes both.
     */
    open fun setSmallVideoStroke(context: Context?, view: View) {
        val padding = DensityUtils.dpToPx(1)
        view.setPadding(padding, padding, padding, padding)
        view.setBackgroundColor(Color.parseColor("#1AFFFFFF"))
    }

    open fun getCallRingtoneList(context: Context): List<RORingtone?> {
        val ringtone = SoundUriChecker.defaultRingtone(context, "bellWave", "bell_wave", R.string.Bell_wave)
        val ringtone1 = SoundUriChecker.ringtone(context, "celebrate", "celebrate", R.string.Celebrate, 0)
        val ringtone2 = SoundUriChecker.ringtone(context, "aJourney", "a_journey", R.string.A_journey, 0)
        val ringtone3 = SoundUriChecker.ringtone(context, "musicBox", "music_box", R.string.Music_box, 0)
        val ringtone4 = SoundUriChecker.ringtone(
            context,
            "springDingDong",
            "spring_ding_dong",
            R.string.Spring_ding_dong,
            0
        )
        val encryptedFiles = EncryptedUrlUtils.cache
        return listOf(
            ringtone, ringtone1, ringtone2, ringtone3, ringtone4,
            SoundUriChecker.encryptedRingtone(
                "jingleBells",
                R.string.Jingle_bells,
                96,
                "encrypted://" + "devops20251201uuid010.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "freshFocus",
                R.string.Fresh_focus,
                40,
                "encrypted://" + "devops20251201uuid011.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "solarDream",
                R.string.Solar_dream,
                40,
                "encrypted://" + "devops20251201uuid012.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "jingleBellRock",
                R.string.Jingle_bell_rock,
                40,
                "encrypted://" + "devops20251201uuid013.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "rockinAroundTheChristmasTree",
                R.string.Rockin_around_the_Christmas_tree,
                40,
                "encrypted://" + "devops20251201uuid014.m4a"
            ),
            SoundUriChecker.ringtone(context, "warble", "warble", R.string.Warble, 8),
            SoundUriChecker.ringtone(context, "march", "march", R.string.March, 8),
            SoundUriChecker.ringtone(context, "babyLaugh", "baby_laugh", R.string.Baby_laugh, 8),
            SoundUriChecker.ringtone(
                context,
                "beatingFingertip",
                "beating_fingertip",
                R.string.Beating_fingertip,
                8
            ),
            SoundUriChecker.ringtone(context, "bloom", "bloom", R.string.Bloom, 8),
            SoundUriChecker.ringtone(context, "dream", "dream", R.string.Dream, 8),
            SoundUriChecker.ringtone(context, "greenCarnival", "green_carnival", R.string.Green_carnival, 8),
            SoundUriChecker.ringtone(context, "happyHoliday", "happy_holiday", R.string.Happy_holiday, 8),
            SoundUriChecker.ringtone(
                context,
                "howDeepIsYourLove",
                "how_deep_is_your_love",
                R.string.How_deep_is_your_love,
                8
            ),
            SoundUriChecker.ringtone(context, "morning", "morning", R.string.Morning, 8),
            SoundUriChecker.ringtone(context, "mozart", "mozart", R.string.Mozart, 8),
            SoundUriChecker.ringtone(context, "potpourri", "potpourri", R.string.Potpourri, 8),
            SoundUriChecker.ringtone(context, "rainInMarch", "rain_in_march", R.string.Rain_in_March, 8),
            SoundUriChecker.ringtone(context, "wakingUp", "waking_up", R.string.Waking_up, 8)
        )
    }

    /**
     * Built the same way as getCallRingtoneList: a default entry first, using the same raw name as
     * getDefaultMessageRingtoneUri, then plain entries, then encrypted ones, in display order.
     */
    open fun getMessageRingtoneList(context: Context): List<RORingtone?> {
        val ringtone = SoundUriChecker.defaultRingtone(context, "hiThere", "hi_there", R.string.Hi_there)
        val ringtone1 = SoundUriChecker.ringtone(context, "serenity", "serenity", R.string.Serenity, 0)
        val ringtone2 = SoundUriChecker.ringtone(context, "pixies", "pixies", R.string.Pixies, 0)
        val encryptedFiles = EncryptedUrlUtils.cache
        return listOf(
            ringtone, ringtone1, ringtone2,
            SoundUriChecker.encryptedRingtone(
                "softBeam",
                R.string.Soft_beam,
                96,
                "encrypted://" + "devops20251201uuid015.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "brightClicks",
                R.string.Bright_clicks,
                40,
                "encrypted://" + "devops20251201uuid016.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "tinyBlink",
                R.string.Tiny_blink,
                40,
                "encrypted://" + "devops20251201uuid017.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "santaclausHoHoHo",
                R.string.Santaclaus_Ho_Ho_Ho,
                40,
                "encrypted://" + "devops20251201uuid018.m4a"
            ),
            SoundUriChecker.encryptedRingtone(
                "twinklingMagicBells",
                R.string.Twinkling_magic_bells,
                40,
                "encrypted://" + "devops20251201uuid019.m4a"
            )
        )
    }

    open fun setCameraSendBackground(context: Context?, imageView: ImageView?) {
        // The context parameter is not passed on; only the image view goes to
        // CardStyleUtil.applyTouchFeedback.
        CardStyleUtil.applyTouchFeedback(imageView)
    }

    open fun setLikeViewColorFilter(context: Context, imageView: ImageView, isLiked: Boolean) {
        // Liked tints the image with theme_rosered_primary. Not liked clears any filter.
        if (isLiked) imageView.setColorFilter(context.getColor(R.color.theme_rosered_primary)) else imageView.clearColorFilter()
    }

    open fun getNavigationMenuResId(context: Context?): Int {
        return R.menu.menu_main_navigation
    }

    open fun setNewParentalControl(fragment: Fragment?): RxStream<Boolean> {
        // Emits true at once without showing anything or using the fragment.
        return RxStream.just(true)
    }

    open fun getParentalControlSummaryResId(): Int {
        // Always throws in this class, so only call it where a subclass overrides it.
        throw RuntimeException("Only kids project can invoke this method")
    }

    open fun getParentControlDrawable(context: Context?): Int {
        // 0 means no drawable id.
        return 0
    }

    /** The icon at the start of the profile's "call to phone" row. */
    open fun getParentOutCallIconDrawable(context: Context?): Int {
        return R.drawable.ic_benefit_parent_phone
    }

    /** The call screen's background behind a video call's pictures. */
    open fun getVideoCallBackground(context: Context): Drawable {
        return ColorDrawable(ContextCompat.getColor(context, R.color.common_bg_black))
    }

    /** The title of the settings row that offers calls to phone numbers through the app. */
    open fun getOutCallErrorMessagePlaceholderStringId(): Int {
        return R.string.CyvaBex_to_Phone
    }

    /** Opens the moment editor with the text, media and link given; emits true once it is opened. */
    open fun navToMomentPublish(
        context: Context,
        momentText: String?,
        mediaList: List<ROMediaFile>?,
        link: MomentLink?,
        withSplash: Boolean,
        splashSource: String?
    ): RxStream<Boolean> {
        // fromCallable waits for a subscriber before it navigates. Nothing opens unless someone
        // subscribes, each subscription opens the editor again, and the navigation runs on the
        // thread that subscribes.
        return RxStream.fromCallable {
            context.secondaryNavToMomentPublish(momentText, mediaList, link, withSplash, splashSource)
            true
        }
    }

    open fun getLaunchLayoutId(): Int {
        return R.layout.activity_launch
    }

    /**
     * Fills a shape with normal_button_color and gives it 20dp corners on all four sides.
     * isEnabled only picks the background; it does not change view.isEnabled.
     */
    open fun setBackgroundWithListItemStyle(view: View, isEnabled: Boolean) {
        val radius = DensityUtils.dpToPx(20)
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                view.context.getColor(R.color.normal_button_color)
            )
        )
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        // With a null mask, RippleDrawable clips the ripple to its content, so the press ripple
        // stays inside the rounded shape. When isEnabled is false the shape is set without a
        // ripple, and presses show no feedback.
        if (isEnabled) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(
                    view.context.getColor(
                        R.color.pressed_color
                    )
                ), shapeDrawable, null
            )
        } else view.background = shapeDrawable
    }

    /**
     * Builds the same background as setBackgroundWithListItemStyle, kept as a separate method so
     * the TalkiePods list can be styled on its own by an override.
     */
    open fun setBackgroundWithTalkiePodsListItemStyle(view: View, isEnabled: Boolean) {
        val radius = DensityUtils.dpToPx(20)
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                view.context.getColor(R.color.normal_button_color)
            )
        )
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        if (isEnabled) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(
                    view.context.getColor(
                        R.color.pressed_color
                    )
                ), shapeDrawable, null
            )
        } else view.background = shapeDrawable
    }

    /**
     * Only the two top corners are rounded and the bottom corners are square, so this piece can
     * sit on top of a middle or bottom piece. The ripple is always added, whatever the view's
     * enabled state.
     */
    open fun setBackgroundWithListItemTopPartStyle(view: View) {
        val radius = DensityUtils.dpToPx(20)
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                view.context.getColor(R.color.normal_button_color)
            )
        )
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(0f))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(0f))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(R.color.pressed_color)
            ), shapeDrawable, null
        )
    }

    /**
     * The mirror of the top piece: square top corners and 20dp bottom corners, always with a
     * ripple.
     */
    open fun setBackgroundWithListItemBottomPartStyle(view: View) {
        val radius = DensityUtils.dpToPx(20)
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                view.context.getColor(R.color.normal_button_color)
            )
        )
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(0f))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(0f))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(R.color.pressed_color)
            ), shapeDrawable, null
        )
    }

    /**
     * A pill-shaped button whose fill follows the view's enabled state. The 100dp corner radius
     * keeps the ends fully round for any button up to 200dp tall.
     */
    open fun setBackgroundWithPositiveFillButtonStyle(
        view: View,
        fillColor: Int,
        disableFillColor: Int
    ) {
        val radius = DensityUtils.dpToPx(100)
        val shapeDrawable = MaterialShapeDrawable()
        // -android.R.attr.state_enabled matches views that are not enabled, and it must come
        // before the empty catch-all set. Disabled views get disableFillColor and all others get
        // fillColor. The ripple uses pressed_color2, not pressed_color.
        shapeDrawable.setFillColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf()
                ),
                intArrayOf(
                    disableFillColor,
                    fillColor
                )
            )
        )
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(
                    R.color.pressed_color2
                )
            ), shapeDrawable, null
        )
    }

    /**
     * No shape model is set, so the shape has square corners, which lets this piece join a top and
     * a bottom piece into one block.
     */
    open fun setBackgroundWithListItemMiddlePartStyle(view: View) {
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.normal_button_color)))
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(R.color.pressed_color)
            ), shapeDrawable, null
        )
    }

    open fun setBackgroundWithPremiumButtonStyle(view: View) {
        view.background = RippleDrawable(
            ColorStateList.valueOf(
                view.context.getColor(R.color.pressed_color)
            ), run {
                // The bg_btn_premium resource must be a GradientDrawable. The cast throws if it is
                // another type, or if loadDrawable returns null.
                val shapeDrawable =
                    SdkUtils.loadDrawable(view.context, R.drawable.bg_btn_premium)
                val radius = DensityUtils.dpToPxFloat(100f)
                val gradientDrawable = shapeDrawable as GradientDrawable
                // The cast object is the same instance as shapeDrawable, so setting a 100dp corner
                // radius here changes the drawable that the ripple uses as content.
                Objects.requireNonNull(gradientDrawable).cornerRadius = radius
                shapeDrawable
            }, null
        )
    }

    /**
     * SRC_ATOP repaints the icon's visible pixels in one colour: black on a dark theme and white
     * otherwise. If the drawable cannot be loaded, the button keeps its current image.
     */
    open fun setLayoutChangeButtonDrawable(button: CircleButton, resId: Int, isDarkTheme: Boolean) {
        val drawable = SdkUtils.loadDrawable(button.context, resId)
        if (drawable != null) {
            drawable.setColorFilter(
                if (isDarkTheme) Color.BLACK else Color.WHITE,
                PorterDuff.Mode.SRC_ATOP
            )
            button.setImageDrawable(drawable)
        }
    }

    open fun secondaryNavToFamilyKidsParentControl(context: Context?, p: Person?) {
        // Always throws in this class, as do the three navigation methods below, so call them only
        // where a subclass overrides them.
        throw RuntimeException("Only Family project can invoke it")
    }

    open fun secondaryNavToFamilyKidsTalkiePodsControl(context: Context?, p: Person?) {
        throw RuntimeException("Only Family project can invoke it")
    }

    open fun secondaryNavToFamilyKidsFriendControl(context: Context?, p: Person?) {
        throw RuntimeException("Only Family project can invoke it")
    }

    open fun secondaryNavToFamilySensitive(context: Context?, p: Person?) {
        throw RuntimeException("Only Family project can invoke it")
    }

    /**
     * A null button is ignored. Normal and disabled share call_button_select_background_color,
     * while pressed, selected and selected-pressed share
     * call_layout_button_pressed_background_color.
     */
    open fun colorChangeLayoutConfirmButton(button: CircleButton?) {
        if (button == null) return
        button.setBackgroundNormalColor(button.context.getColor(R.color.call_button_select_background_color))
        button.setBackgroundPressedColor(
            button.context.getColor(R.color.call_layout_button_pressed_background_color)
        )
        button.setBackgroundSelectedColor(
            button.context.getColor(R.color.call_layout_button_pressed_background_color)
        )
        button.setBackgroundSelectedPressedColor(
            button.context.getColor(R.color.call_layout_button_pressed_background_color)
        )
        button.setBackgroundDisabledColor(button.context.getColor(R.color.call_button_select_background_color))
    }

    open fun colorChangeLayoutButton(circleButton: CircleButton) {
        CallButtonStyles.applyDefaultStyle(circleButton)
    }

    open fun colorNormalVideoCircleButtonNew(circleButton: CircleButton) {
        CallButtonStyles.applySelectableStyle(circleButton)
    }

    /**
     * Normal and disabled share the voice button's normal colour, pressed and selected-pressed
     * share call_button_pressed_background_color_new, and selected uses
     * call_button_select_background_color.
     */
    open fun colorNormalVoiceCircleButtonNew(circleButton: CircleButton) {
        circleButton.setBackgroundNormalColor(
            circleButton.context.getColor(R.color.call_voice_button_normal_background_color_new)
        )
        circleButton.setBackgroundPressedColor(
            circleButton.context.getColor(R.color.call_button_pressed_background_color_new)
        )
        circleButton.setBackgroundSelectedColor(
            circleButton.context.getColor(R.color.call_button_select_background_color)
        )
        circleButton.setBackgroundSelectedPressedColor(
            circleButton.context.getColor(R.color.call_button_pressed_background_color_new)
        )
        circleButton.setBackgroundDisabledColor(
            circleButton.context.getColor(R.color.call_voice_button_normal_background_color_new)
        )
    }

    open fun setPhoneStateGuideViewBackground(view: View, requestPermission: Boolean) {
        // true chooses the video-call background and false the voice-call one.
        view.setBackgroundResource(
            if (requestPermission) R.drawable.bg_guide_phone_state_permission_video_call else R.drawable.bg_guide_phone_state_permission_voice_call
        )
    }

    /**
     * Builds the same 20dp background, ripple and enabled rule as setBackgroundWithListItemStyle,
     * so cards can be restyled by an override on their own.
     */
    open fun setBackgroundWithCardViewStyle(view: View, isEnabled: Boolean) {
        val radius = DensityUtils.dpToPx(20)
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.normal_button_color)))
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomRightCorner(RoundedCornerTreatment())
        shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
        shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(radius.toFloat()))
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        if (isEnabled) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(
                    view.context.getColor(
                        R.color.pressed_color
                    )
                ), shapeDrawable, null
            )
        } else view.background = shapeDrawable
    }

    /**
     * The fill is always circle_white_btn_color, and the ripple is used only when isEnabled is
     * true.
     */
    open fun setBackgroundWithCircleWhiteButtonStyle(
        view: View,
        circleStrokeWidth: Int,
        circleStrokeColor: Int,
        circleColor: Float,
        isEnabled: Boolean
    ) {
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.setFillColor(ColorStateList.valueOf(view.context.getColor(R.color.circle_white_btn_color)))
        // All four corners share one rounded treatment and the pill corner size
        val roundedCorner = RoundedCornerTreatment()
        val shapeModel = ShapeAppearanceModel.builder()
        shapeModel.setTopLeftCorner(roundedCorner)
        shapeModel.setTopRightCorner(roundedCorner)
        shapeModel.setBottomRightCorner(roundedCorner)
        shapeModel.setBottomLeftCorner(roundedCorner)
        // PILL is a relative corner size, so the rounding grows with the drawable's bounds instead
        // of keeping a fixed pixel radius.
        val pillCornerSize = ShapeAppearanceModel.PILL
        shapeModel.setTopLeftCornerSize(pillCornerSize)
        shapeModel.setTopRightCornerSize(pillCornerSize)
        shapeModel.setBottomRightCornerSize(pillCornerSize)
        shapeModel.setBottomLeftCornerSize(pillCornerSize)
        shapeModel.setTopEdge(EdgeTreatment())
        shapeModel.setRightEdge(EdgeTreatment())
        shapeModel.setBottomEdge(EdgeTreatment())
        shapeModel.setLeftEdge(EdgeTreatment())
        shapeDrawable.setShapeAppearanceModel(shapeModel.build())
        if (isEnabled) {
            view.background = RippleDrawable(
                ColorStateList.valueOf(
                    view.context.getColor(
                        R.color.pressed_color
                    )
                ), shapeDrawable, null
            )
        } else view.background = shapeDrawable
    }

    open fun getRuleAvatarRes(s: String?): Int {
        // Rule avatars use the same mapping as parent avatars; change getParentAvatarRes and both
        // follow.
        return getParentAvatarRes(s)
    }

    open fun getKidsAvatarRes(s: String?): Int {
        // Uses the last character of s. Null or empty becomes "0". Last characters "1" and "2"
        // give the rabbit, "3" and "4" the pig, "5" and "6" the crocodile, and "7" and "8" the
        // penguin. "0", "9" and any non-digit give the dinosaur, so "abc7" gives the penguin.
        return when (s.let { if (TextUtils.isEmpty(it)) "0" else it!!.substring(it.length - 1) }) {
            "1", "2" -> R.drawable.ic_avatar_rabbit
            "3", "4" -> R.drawable.ic_avatar_pig
            "5", "6" -> R.drawable.ic_avatar_crocodile
            "7", "8" -> R.drawable.ic_avatar_penguin
            else -> R.drawable.ic_avatar_dinosaur
        }
    }

    open fun getFamilyAvatarRes(s: String?): Int {
        // Unlike the other avatar methods, this one needs a non-empty s whose last character is a
        // digit. Null throws NullPointerException, an empty string throws from substring, and a
        // non-digit throws NumberFormatException.
        val uid = s!!.substring(s.length - 1).toInt()
        // Maps the last digit into 1 to 5. For example, 7 % 5 + 1 = 3 gives family_3; 4 and 9 give
        // 5; 0 and 5 give 1, which falls to the else branch.
        val value = uid % 5 + 1
        return when (value) {
            2 -> R.drawable.ic_avatar_family_2
            3 -> R.drawable.ic_avatar_family_3
            4 -> R.drawable.ic_avatar_family_4
            5 -> R.drawable.ic_avatar_family_5
            else -> R.drawable.ic_avatar_family_1
        }
    }

    open fun getParentAvatarRes(s: String?): Int {
        // The last character picks the placeholder with the same digit. Null, empty and non-digit
        // values, like "0", give placeholder0.
        return when (s.let { if (TextUtils.isEmpty(it)) "0" else it!!.substring(it.length - 1) }) {
            "1" -> R.drawable.ic_avatar_placeholder1
            "2" -> R.drawable.ic_avatar_placeholder2
            "3" -> R.drawable.ic_avatar_placeholder3
            "4" -> R.drawable.ic_avatar_placeholder4
            "5" -> R.drawable.ic_avatar_placeholder5
            "6" -> R.drawable.ic_avatar_placeholder6
            "7" -> R.drawable.ic_avatar_placeholder7
            "8" -> R.drawable.ic_avatar_placeholder8
            "9" -> R.drawable.ic_avatar_placeholder9
            else -> R.drawable.ic_avatar_placeholder0
        }

    }
    open fun getAddFriendGuideResources(): List<CacheKey> {
        // An immutable empty list; callers cannot add to it.
        return Collections.emptyList()
    }

    open fun getCuteTvFrameRes(): Int {
        // 0 means no frame resource.
        return 0
    }

    open fun getCuteThemeResBeans(context: Context?): List<ThemeBean?> {
        // Always throws in this class, as does getCuteThemeResMap below.
        throw RuntimeException("Only Kids project can invoke it")
    }

    open fun getCuteThemeResMap(): Map<*, *> {
        throw RuntimeException("Only Kids project can invoke it")
    }

    open fun openMomentPublish(
        activity: FragmentActivity,
        momentLink: MomentLink,
        receivedText: String,
        isGallery: Boolean
    ): RxStream<Boolean> {
        // Nothing happens until someone subscribes. Each subscription starts MomentShareActivity
        // again and then emits true. The stream holds a strong reference to the activity until it
        // completes.
        val eventFragmentActivity = RxStream.just(activity)
        return eventFragmentActivity.doOnNext(
            { fragmentActivity: FragmentActivity ->
                launchMomentShare(
                    momentLink,
                    receivedText,
                    isGallery,
                    fragmentActivity
                )
            }
        )
            .map { true }
    }

    private fun launchMomentShare(
        momentLink: MomentLink,
        receivedText: String,
        isGallery: Boolean,
        activity: FragmentActivity
    ) {
        MomentShareActivity.startMomentShare(
            activity,
            momentLink,
            receivedText,
            isGallery
        )
    }

    /**
     * The fragment's activity must be a MainSupportActivity with a non-null homeFragment.
     * Otherwise the cast or the !! throws. Each call pushes a new MomentListSupportFragment
     * through secondaryStart.
     */
    open fun clickMomentEntrance(fragment: Fragment) {
        val mainFragment =
            (fragment.requireActivity() as MainSupportActivity).homeFragment
        mainFragment!!.secondaryStart(MomentListSupportFragment())
    }

    open fun requestMoment(
        activity: Context?,
        fm: FragmentManager?
    ): RxStream<Boolean> {
        // Emits true at once; the arguments are not used.
        return RxStream.just(true)
    }

    open fun requestLiveLocationPermission(fragment: Fragment?, requestCode: Int): Boolean {
        // Returns true without asking for any permission; requestCode is not used.
        return true
    }

    open fun showLiveLocationGuide(fragment: Fragment?): RxStream<Boolean> {
        // Emits false at once, with no guide shown.
        return RxStream.just(false)
    }

    /**
     * Passes null, -1, -1 and null for the extra arguments to the full overload, which in this
     * class emits false whatever it receives.
     */
    open fun requestParentAccount(fragmentManager: FragmentManager?, userId: String?): RxStream<Boolean> {
        return requestParentAccount(
            fragmentManager,
            userId,
            null,
            -1,
            -1,
            null
        )
    }

    open fun requestParentAccount(
        fragmentManager: FragmentManager?,
        userId: String?,
        updatePinNeeded: Boolean?,
        adultSetupType: Int,
        adultSetupFrom: Int,
        kidAvatarUrl: String?
    ): RxStream<Boolean> {
        return RxStream.just(false)
    }

    open fun requestParentalControl(
        fragment: Fragment?,
        from: JTKidsParentControlFrom?,
        extra: Any?,
        isOnBoard: Boolean,
        isRequired: Boolean
    ): RxStream<Boolean> {
        // The fullest fragment overload. The shorter fragment overloads reach it through virtual
        // calls, so a subclass that overrides only this one covers them all. In this class it
        // emits true and uses no argument.
        return RxStream.just(true)
    }

    open fun requestParentalControl(
        activity: FragmentActivity?,
        from: JTKidsParentControlFrom?,
        extra: Any?
    ): RxStream<Boolean> {
        // End of the activity chain: the one- and two-argument activity overloads call down to
        // this method, which in this class emits true.
        return RxStream.just(true)
    }

    open fun requestParentalControl(
        fragment: Fragment?,
        from: JTKidsParentControlFrom?,
        extra: Any?
    ): RxStream<Boolean> {
        // Fills isOnBoard and isRequired with false.
        return requestParentalControl(fragment, from, extra, false, false)
    }

    open fun requestParentalControl(
        fragment: Fragment?,
        from: JTKidsParentControlFrom?
    ): RxStream<Boolean> {
        // Fills extra with null, then calls the three-argument overload.
        return requestParentalControl(fragment, from, null)
    }

    open fun requestParentalControl(fragment: Fragment?): RxStream<Boolean> {
        // Fills from with null, so the call ends in the five-argument overload with all optional
        // values empty or false.
        return requestParentalControl(fragment, null)
    }

    /** From an activity (web pages and app links): as from a fragment, with no source. */
    open fun requestParentalControl(activity: FragmentActivity?): RxStream<Boolean> {
        return requestParentalControl(activity, null)
    }

    open fun requestParentalControl(
        activity: FragmentActivity?,
        from: JTKidsParentControlFrom?
    ): RxStream<Boolean> {
        // Fills extra with null; the activity chain never reaches the fragment overloads.
        return requestParentalControl(activity, from, null)
    }

    open fun requestTalkiePodsRewardGuide(
        fragmentManager: FragmentManager?,
        talkiePods: ROTalkiePods?,
        shouldCleanWearState: Boolean
    ): RxStream<Boolean> {
        // Emits false at once; no guide is shown.
        return RxStream.just(false)
    }

    open fun showVerifyBottomSheetDialog(
        context: Context?,
        fragmentManager: FragmentManager?,
        key: String?,
        type: List<ParentType>?
    ): RxStream<Int> {
        // Emits -1 at once; no dialog is shown.
        return RxStream.just(-1)
    }

    open fun getKidsPremiumPurchase(): KidsPremiumPurchase {
        // Always throws in this class.
        throw RuntimeException("Only kids project can invoke this method")
    }

    /**
     * The family channel's gift guide (the yearly plan's gift banner opens it), loaded by its
     * class name as the benefits banner does.
     */
    open val familyJushoppingGuideSupportFragment: me.yokeyword.fragmentation.ISupportFragment
        get() = Class.forName("com.zenrimex.cyvabex.guide.JTFamilyJushoppingGuideSupportFragment").newInstance()
            as me.yokeyword.fragmentation.ISupportFragment

    /**
     * Builds four onboarding steps, each pairing a raw animation with a text that has coloured
     * words. The language comes from the R.string.app_language resource. Any value starting with
     * "zh" uses the first index table, exactly "en" uses the second, and any other language gets
     * plain text with no spans.
     */
    open fun getLaunchAnimationList(context: Context): List<LaunchAnimation> {
        val r1 = SpannableStringBuilder(context.getString(R.string.free_voice_and_video_call))
        val r2 = SpannableStringBuilder(context.getString(R.string.endless_fun_while_calling_and_messaging))
        val r3 = SpannableStringBuilder(context.getString(R.string.group_calls_with_up_to_50_members))
        val r4 = SpannableStringBuilder(context.getString(R.string.go_premium_get_more))
        val lan = context.getString(R.string.app_language)
        when {
            lan.startsWith("zh") -> {
                // Span indices are fixed character positions in the translated strings. Changing a
                // translation means updating these numbers, because setSpan throws
                // IndexOutOfBoundsException when an end passes the text length. The spans ending
                // at r2.length, r3.length and r4.length always reach the end of the text.
                r1.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_red)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r1.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_purple)), 2, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r2.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_red)), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r2.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_blue)), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r2.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_purple)), 9, r2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r3.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_purple)), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r3.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_green)), 13, r3.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r4.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_red)), 3, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                r4.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_blue)), 15, r4.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            "en" == lan -> {
                // INCLUSIVE_EXCLUSIVE here, against INCLUSIVE_INCLUSIVE above, only changes
                // whether text inserted at a span's end takes its colour. The builders are not
                // edited after this, so both look the same. For example, 0 to 4 colours characters
                // 0 to 3 of r1.
                r1.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_purple)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r1.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_green)), 5, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r1.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_red)), 13, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r2.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_purple)), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r2.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_red)), 18, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r2.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_blue)), 30, r2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r3.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_green)), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r3.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_purple)), 23, r3.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r4.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_red)), 3, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                r4.setSpan(ForegroundColorSpan(context.getColor(R.color.launch_guide_blue)), 15, r4.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // The list order is the order in which the steps are shown, from onboarding_1 to
        // onboarding_4.
        return listOf(
            LaunchAnimation(R.raw.onboarding_1, r1),
            LaunchAnimation(R.raw.onboarding_2, r2),
            LaunchAnimation(R.raw.onboarding_3, r3),
            LaunchAnimation(R.raw.onboarding_4, r4)
        )
    }

    open fun getAppIconList(): List<IconItem>? {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove icons. The first
        // entry is the default and uses the three-argument constructor with
        // getDefaultAppIconComponent. Each other entry passes a component class name ending in the
        // same number that follows it, so keep the two in step. The order is the display order,
        // not numeric. The return type allows null, but this class never returns null.
        return Arrays.asList(
            IconItem(
                R.drawable.ic_appicon_default, R.mipmap.ic_launcher_default,
                getDefaultAppIconComponent()
            ),
            IconItem(
                R.drawable.ic_appicon_1, R.mipmap.ic_launcher_1,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity1", 1,
                false, false
            ),
            IconItem(
                R.drawable.ic_appicon_2, R.mipmap.ic_launcher_2,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity2", 2,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_52, R.mipmap.ic_launcher_52,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity52", 52,
                true, true
            ),
            IconItem(
                R.drawable.ic_appicon_53, R.mipmap.ic_launcher_53,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity53", 53,
                true, true
            ),
            IconItem(
                R.drawable.ic_appicon_54, R.mipmap.ic_launcher_54,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity54", 54,
                true, true
            ),
            IconItem(
                R.drawable.ic_appicon_55, R.mipmap.ic_launcher_55,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity55", 55,
                true, true
            ),
            IconItem(
                R.drawable.ic_appicon_56, R.mipmap.ic_launcher_56,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity56", 56,
                true, true
            ),
            IconItem(
                R.drawable.ic_appicon_57, R.mipmap.ic_launcher_57,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity57", 57,
                true, true
            ),
            IconItem(
                R.drawable.ic_appicon_47, R.mipmap.ic_launcher_47,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity47", 47,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_48, R.mipmap.ic_launcher_48,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity48", 48,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_49, R.mipmap.ic_launcher_49,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity49", 49,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_42, R.mipmap.ic_launcher_42,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity42", 42,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_41, R.mipmap.ic_launcher_41,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity41", 41,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_36, R.mipmap.ic_launcher_36,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity36", 36,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_33, R.mipmap.ic_launcher_33,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity33", 33,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_34, R.mipmap.ic_launcher_34,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity34", 34,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_35, R.mipmap.ic_launcher_35,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity35", 35,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_37, R.mipmap.ic_launcher_37,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity37", 37,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_38, R.mipmap.ic_launcher_38,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity38", 38,
                true, false
            ),
            IconItem(
                R.drawable.ic_appicon_39, R.mipmap.ic_launcher_39,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity39", 39, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_40, R.mipmap.ic_launcher_40,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity40", 40, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_3, R.mipmap.ic_launcher_3,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity3", 3, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_4, R.mipmap.ic_launcher_4,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity4", 4, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_5, R.mipmap.ic_launcher_5,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity5", 5, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_6, R.mipmap.ic_launcher_6,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity6", 6, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_7, R.mipmap.ic_launcher_7,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity7", 7, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_50, R.mipmap.ic_launcher_50,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity50", 50, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_51, R.mipmap.ic_launcher_51,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity51", 51, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_43, R.mipmap.ic_launcher_43,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity43", 43, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_44, R.mipmap.ic_launcher_44,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity44", 44, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_45, R.mipmap.ic_launcher_45,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity45", 45, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_46, R.mipmap.ic_launcher_46,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity46", 46, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_27, R.mipmap.ic_launcher_27,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity27", 27, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_28, R.mipmap.ic_launcher_28,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity28", 28, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_29, R.mipmap.ic_launcher_29,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity29", 29, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_30, R.mipmap.ic_launcher_30,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity30", 30, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_31, R.mipmap.ic_launcher_31,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity31", 31, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_32, R.mipmap.ic_launcher_32,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity32", 32, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_8, R.mipmap.ic_launcher_8,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity8", 8, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_9, R.mipmap.ic_launcher_9,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity9", 9, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_10, R.mipmap.ic_launcher_10,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity10", 10, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_11, R.mipmap.ic_launcher_11,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity11", 11, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_12, R.mipmap.ic_launcher_12,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity12", 12, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_13, R.mipmap.ic_launcher_13,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity13", 13, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_14, R.mipmap.ic_launcher_14,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity14", 14, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_15, R.mipmap.ic_launcher_15,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity15", 15, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_16, R.mipmap.ic_launcher_16,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity16", 16, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_17, R.mipmap.ic_launcher_17,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity17", 17, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_18, R.mipmap.ic_launcher_18,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity18", 18, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_19, R.mipmap.ic_launcher_19,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity19", 19, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_20, R.mipmap.ic_launcher_20,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity20", 20, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_21, R.mipmap.ic_launcher_21,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity21", 21, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_22, R.mipmap.ic_launcher_22,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity22", 22, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_23, R.mipmap.ic_launcher_23,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity23", 23, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_24, R.mipmap.ic_launcher_24,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity24", 24, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_25, R.mipmap.ic_launcher_25,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity25", 25, true, false
            ),
            IconItem(
                R.drawable.ic_appicon_26, R.mipmap.ic_launcher_26,
                "com.zenrimex.cyvabex.ui.splash.SplashActivity26", 26, true, false
            )
        )
    }

    open fun getDefaultAppIconComponent(): String {
        // The same name is used for the default entry of getAppIconList.
        return "com.zenrimex.cyvabex.ui.splash.SplashActivityDefault"
    }

    open fun getNotificationGuideInfo(): NotificationGuideInfo {
        // Builds a new DefaultNotificationGuideInfo with the argument 1 on every call.
        return DefaultNotificationGuideInfo(1)
    }

    /**
     * Empty hook; in this class, call views are laid out only by their own layouts.
     */
    open fun onUpdateVideoVoiceBackgroundViewsLayout(view: View?) {}

    /**
     * Empty hook; this class ignores all five flags.
     */
    open fun onUpdateVideoVoiceBackgroundViewsVisibility(
        view: View?,
        isVideo: Boolean,
        isLocalVisible: Boolean,
        isRemoteVisible: Boolean,
        isFullScreen: Boolean
    ) {}

    open fun getCallActivityLayoutId(context: Context?): Int = R.layout.activity_call

    open fun getCallCommonFragmentLayoutId(context: Context?): Int = R.layout.fragment_call_common

    /**
     * When R.bool.fragment_call_common_no_name is true, the "with_name" incoming layout is
     * returned, and the plain one otherwise. The resource is read from the given context, so it
     * can differ by configuration.
     */
    open fun getCallIncomingFragmentLayoutId(context: Context): Int =
        if (context.resources.getBoolean(R.bool.fragment_call_common_no_name)) {
            R.layout.fragment_call_in_coming_with_name
        } else R.layout.fragment_call_in_coming

    /**
     * Uses the same resource and the same mapping as the incoming layout: true gives the
     * "with_name" no-answer layout.
     */
    open fun getCallAbnormalFragmentLayoutId(context: Context): Int =
        if (context.resources.getBoolean(R.bool.fragment_call_common_no_name)) {
            R.layout.fragment_call_no_answer_with_name
        } else R.layout.fragment_call_no_answer
}
