/*
 * Decides which paid features the current user may use, and keeps a small process-wide record of
 * purchase state. Most checks build on isMembership, which weighs family, education, kids and
 * store memberships by build channel. Item checks first let free items through, then also accept a
 * valid reward stored in the profile under that item's key. Pending purchases sit in a list that
 * the restore functions replay to the server, dropping each entry once it has been reported. A
 * counter tracks how many purchase views are open.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.bean.GameListBean
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerItem
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.im.sticker.Sticker
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import android.content.Context
import com.zenrimex.cyvabex.purchase.HttpPurchaseBody
import com.zenrimex.cyvabex.purchase.PendingPurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.purchase.purchase
import com.zenrimex.cyvabex.secondphone.isActive
import com.zenrimex.cyvabex.settings.Ringtone
import com.zenrimex.cyvabex.theme.ThemeBean
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.shouldTrackFamilySignupScan
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.ui.MtcUtils
import com.cyvabex.view.CustomGeneralRadioButtonPreference
import io.reactivex.Observable

/**
 * Shared by the add, remove and restore functions below; entries keep insertion order, and
 * addPendingPurchaseInfo keeps equal entries out.
 */
val pendingPurchaseInfoList = mutableListOf<PendingPurchaseInfo>()

/**
 * On the family channel only family membership counts; elsewhere family or education membership
 * counts, then kids membership on the kids channel, otherwise either store membership. Example:
 * family channel, isFamilyVip false and EducationManager.isVip true gives false.
 */
fun isMembership(): Boolean {
    return JTFamilyPremiumManager.isFamilyVip() || (!ChannelHelper.isFamily() && (EducationManager.isVip() || if (ChannelHelper.isKids()) {
        KidsVipManager.isKidsVip()
    } else {
        PremiumManager.isGoogleVip() || PlusManager.isGoogleVip()
    }))
}

fun isIMStickerGranted(sticker: Sticker): Boolean {
    if (!sticker.isNeedPremium) {
        return true
    }
    // The reward is read only when the user is not a member, because || stops at the first true;
    // the reward key is derived from the sticker itself.
    val isGranted = isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward(RewardsUtils.getRewardsStickerKey(sticker)))
    if (isGranted) {
        LogUtils.d("JTVip", "IM sticker is granted")
    } else {
        LogUtils.d("JTVip", "IM sticker is not granted")
    }
    return isGranted
}

fun isCallStickerGranted(sticker: DoodleStickerItem): Boolean {
    if (!sticker.isNeedPremium) {
        return true
    }
    val isGranted = isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward(RewardsUtils.getRewardsStickerKey(sticker)))
    if (isGranted) {
        LogUtils.d("JTVip", "Call sticker is granted")
    } else {
        LogUtils.d("JTVip", "Call sticker is not granted")
    }
    return isGranted
}

fun isCallGameGranted(game: GameListBean): Boolean {
    if (!game.isNeedPremium) {
        return true
    }
    // Games have no reward path, so only membership unlocks a premium game.
    val isGranted = isMembership()
    if (isGranted) {
        LogUtils.d("JTVip", "Call game is granted")
    } else {
        LogUtils.d("JTVip", "Call game is not granted")
    }
    return isGranted
}

fun isCallRecordGranted(): Boolean {
    val isGranted = isMembership()
    if (isGranted) {
        LogUtils.d("JTVip", "Call record is granted")
    } else {
        LogUtils.d("JTVip", "Call record is not granted")
    }
    return isGranted
}

fun isThemeGranted(themeBean: ThemeBean): Boolean {
    if (!themeBean.isPlus) {
        return true
    }
    val isGranted = isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward(RewardsUtils.getRewardsThemeKey(themeBean)))
    if (isGranted) {
        LogUtils.d("JTVip", "theme is granted")
    } else {
        LogUtils.d("JTVip", "theme is not granted")
    }
    return isGranted
}

fun isRingtoneGranted(ringtone: Ringtone): Boolean {
    // flag bit 8 marks a ringtone that needs membership or rewards
    if (!MtcUtils.checkFlag(ringtone.flag, 8)) {
        return true
    }
    val isGranted = isMembership() || RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward(RewardsUtils.getRewardsRingtoneKey(ringtone)))
    if (isGranted) {
        LogUtils.d("JTVip", "ringtone is granted")
    } else {
        LogUtils.d("JTVip", "ringtone is not granted")
    }
    return isGranted
}

fun isTrafficModeGranted(preference: CustomGeneralRadioButtonPreference): Boolean {
    // Free preferences pass at once; premium ones need membership, and unlike the other checks
    // nothing is logged.
    return !preference.premium || isMembership()
}

/**
 * Ads are requested only outside the kids, family and cnPro channels, and then only when the
 * stored logged user is empty or the user is not a member.
 */
fun requestAd() = !ChannelHelper.isKids() && !ChannelHelper.isFamily() && !ChannelHelper.isCnPro() && (MMKVUtils.getLoggedUser().isEmpty() || !isMembership())

/**
 * Example: kids channel, no membership, parent out-call true gives true; on that channel
 * isOutCallVip is never consulted, and on the family channel only membership counts.
 */
fun isBasePhoneGranted() = isMembership() || (!ChannelHelper.isKids() && !ChannelHelper.isFamily() && isOutCallVip()) || (ChannelHelper.isKids() && isParentOutCallVip())

/**
 * An out-call membership that is still running (one of the profile's out-call entries, as the server reported them).
 */
fun isOutCallVip() = JTProfileManager.getInstance().getOutCallList().any { it.isActive }

/** A second number is bought and still active. */
fun isSecondPhoneVip(): Boolean = JTProfileManager.getInstance().getSecondPhoneList().any { it.isActive }

/**
 * The kids channel's parent out-call membership, as the server last reported it.
 */
fun isParentOutCallVip() = JTProfileManager.getInstance().isParentOutCallActive

fun isBindPhoneGranted(): Boolean {
    // The cnPro channel grants binding outright; changing an existing binding below gets no such
    // exemption.
    val isGranted = ChannelHelper.isCnPro() || isBasePhoneGranted()
    if (isGranted) {
        LogUtils.d("JTVip", "bind phone is granted")
    } else {
        LogUtils.d("JTVip", "bind phone is not granted")
    }
    return isGranted
}

fun isChangeBindPhoneGranted(): Boolean {
    val isGranted = isBasePhoneGranted()
    if (isGranted) {
        LogUtils.d("JTVip", "change bind phone is granted")
    } else {
        LogUtils.d("JTVip", "change bind phone is not granted")
    }
    return isGranted
}

fun isLargeMeetingGranted(): Boolean {
    val isGranted = isMembership()
    if (isGranted) {
        LogUtils.d("JTVip", "large meeting is granted")
    } else {
        LogUtils.d("JTVip", "large meeting is not granted")
    }
    return isGranted
}

fun isKidsTubeGranted(): Boolean {
    val isGranted = isMembership()
    if (isGranted) {
        LogUtils.d("JTVip", "kids tube is granted")
    } else {
        LogUtils.d("JTVip", "kids tube is not granted")
    }
    return isGranted
}

/**
 * Not clamped: every create must be paired with a destroy, or isVipPurchaseViewShown stays wrong.
 * Example: two views created and one destroyed leaves 1, so a view still counts as shown.
 */
var vipPurchaseViewCount = 0

fun onVipPurchaseViewCreate() {
    vipPurchaseViewCount++
}

fun onVipPurchaseViewDestroy() {
    vipPurchaseViewCount--
}

fun isVipPurchaseViewShown() = vipPurchaseViewCount > 0

fun getHasPendingPurchaseInfo() = pendingPurchaseInfoList.isNotEmpty()

fun addPendingPurchaseInfo(info: PendingPurchaseInfo) {
    // Checked by equals, so the same pending purchase is queued and replayed at most once.
    if (pendingPurchaseInfoList.contains(info)) {
        return
    }
    pendingPurchaseInfoList.add(info)
}

fun removePendingPurchaseInfo(info: PendingPurchaseInfo) {
    pendingPurchaseInfoList.remove(info)
}

fun removePendingPurchaseInfo(info: PurchaseInfo) {
    // The argument is a bare PurchaseInfo, so it is matched on sku, orderId and purchaseToken
    // rather than equals; only the first match is removed, and the family signup flag is set only
    // when an entry was found.
    pendingPurchaseInfoList.find { it.purchaseInfo.sku == info.sku && it.purchaseInfo.orderId == info.orderId && it.purchaseInfo.purchaseToken == info.purchaseToken }?.let {
        removePendingPurchaseInfo(it)
        shouldTrackFamilySignupScan = true
    }
}

/**
 * Restores the purchases the store of [platform] still holds: each one is reported to the server
 * as a "restore", the way a new purchase is. A failed report maps to false so the others go on; ends
 * with a single true once all are done.
 */
fun restore(context: Context, purchaseManager: PurchaseManagerExecutor, platform: String): Observable<Boolean> =
    (purchaseManager.queryPurchased(context, platform) as Observable<*>)
        .flatMap { purchased -> Observable.fromIterable((purchased as Map<*, *>).values.filterIsInstance<PurchaseInfo>()) }
        .flatMap { info ->
            purchase(purchaseManager, platform, HttpPurchaseBody(info, null, "restore", "restore")).map { true }.onErrorReturnItem(false)
        }
        .toList().toObservable().map { true }

/**
 * Each pending entry is sent again; on success it is removed and the flag set, while an error maps
 * to false and leaves the entry for a later try. The outer map emits a single true whatever the
 * individual results, also when the list is empty.
 */
fun restorePendingPurchaseInfo(purchaseManager: PurchaseManagerExecutor): Observable<Boolean> = Observable.fromIterable(pendingPurchaseInfoList).flatMap {
    purchase(purchaseManager, it.platform, it.toHttpPurchaseBody()).doOnNext { _ ->
        removePendingPurchaseInfo(it)
        shouldTrackFamilySignupScan = true
    }.map { true }.onErrorReturnItem(false)
}.toList().toObservable().map { true }
