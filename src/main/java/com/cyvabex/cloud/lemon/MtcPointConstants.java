/*
 * Notification and key names for point operations: owned items, bill lists, balance and
 * soon-to-expire points, package listing and purchase, purchased items, and daily sign-in. Most
 * constants are strings equal to their own names. A few hold literal values that a field is
 * compared against instead: two bill sources, two purchase reasons and the two integer bill
 * directions.
 */
package com.cyvabex.cloud.lemon;

public interface MtcPointConstants {
    //获取拥有的item列表
    public static final String MtcPointGetOwnItemsOkNotification = "MtcPointGetOwnItemsOkNotification";
    public static final String MtcPointGetOwnItemsDidFailNotification = "MtcPointGetOwnItemsDidFailNotification";

    /**
     * These Item keys name fields of an owned-item entry. MtcPointItemDurationKey, declared
     * further down, belongs to the same family.
     */
    public static final String MtcPointItemIdKey = "MtcPointItemIdKey";
    public static final String MtcPointItemTypeKey = "MtcPointItemTypeKey";
    public static final String MtcPointItemNameKey = "MtcPointItemNameKey";
    public static final String MtcPointItemExpireKey = "MtcPointItemExpireKey";
    public static final String MtcPointItemQuantityKey = "MtcPointItemQuantityKey";

    //获取交易记录
    public static final String MtcPointGetBillListOkNotification = "MtcPointGetBillListOkNotification";
    public static final String MtcPointGetBillListDidFailNotification = "MtcPointGetBillListDidFailNotification";

    /**
     * The Bill keys name fields of a bill entry. MtcPointBillIsRefundKey is kept separate from the
     * direction, so a refund is not recognised by its sign.
     */
    public static final String MtcPointBillSourceKey = "MtcPointBillSourceKey";
    /**
     * Unlike the keys around them, MtcPointBillSourceStore and MtcPointBillSourceDailySign hold
     * lowercase literals rather than their own names. Code that matches a bill source depends on
     * these exact strings.
     */
    public static final String MtcPointBillSourceStore = "juspoint_store";
    public static final String MtcPointBillSourceDailySign = "daily_sign";
    public static final String MtcPointBillDirectionKey = "MtcPointBillDirectionKey";
    public static final String MtcPointBillCommentKey = "MtcPointBillCommentKey";
    public static final String MtcPointBillExpireTimeKey = "MtcPointBillExpireTimeKey";
    public static final String MtcPointBillEffectTimeKey = "MtcPointBillEffectTimeKey";
    public static final String MtcPointBillIsRefundKey = "MtcPointBillIsRefundKey";
    /**
     * Direction is a sign, 1 for In and -1 for Out, so multiplying an amount by it gives a signed
     * change; for example, 50 with Out gives -50.
     */
    public static final int MtcPointBillDirectionIn = 1;
    public static final int MtcPointBillDirectionOut = -1;

    //购买套餐
    public static final String MtcPointPurchasePackageOkNotification = "MtcPointPurchasePackageOkNotification";
    public static final String MtcPointPurchasePackageDidFailNotification = "MtcPointPurchasePackageDidFailNotification";

    //获取点币
    public static final String MtcPointGetPointsOkNotification = "MtcPointGetPointsOkNotification";
    public static final String MtcPointGetPointsDidFailNotification = "MtcPointGetPointsDidFailNotification";
    /**
     * The balance is read under MtcPointPointKey, while status and update time have their own keys
     * in the same group.
     */
    public static final String MtcPointPointKey = "MtcPointPointKey";
    public static final String MtcPointStatusKey = "MtcPointStatusKey";
    public static final String MtcPointUpdateTimeKey = "MtcPointUpdateTimeKey";

    //获取即将过期点币
    public static final String MtcPointGetPointsExpireSoonOkNotification = "MtcPointGetPointsExpireSoonOkNotification";
    public static final String MtcPointGetPointsExpireSoonDidFailNotification = "MtcPointGetPointsExpireSoonDidFailNotification";
    /**
     * The expiring amount uses its own key rather than MtcPointPointKey, so a balance and an
     * expiring amount can sit side by side.
     */
    public static final String MtcPointExpireSoonPointKey = "MtcPointExpireSoonPointKey";

    //获取已购买的item
    public static final String MtcPointGetPurchasedItemsOkNotification = "MtcPointGetPurchasedItemsOkNotification";
    public static final String MtcPointGetPurchasedItemsDidFailNotification = "MtcPointGetPurchasedItemsDidFailNotification";
    /**
     * The singular and plural purchased-item notifications are distinct strings, so a listener for
     * one will not receive the other.
     */
    public static final String MtcPointGetPurchasedItemOkNotification = "MtcPointGetPurchasedItemOkNotification";
    public static final String MtcPointGetPurchasedItemDidFailNotification = "MtcPointGetPurchasedItemDidFailNotification";

    public static final String MtcPointPurchaseTypeKey = "MtcPointPurchaseTypeKey";
    public static final String MtcPointPurchaseReasonKey = "MtcPointPurchaseReasonKey";
    /**
     * These two reasons are literal values, not self-named keys, in the same way as the bill
     * sources. Code that checks a purchase reason compares against these exact strings.
     */
    public static final String MtcPointReasonNotAvailable = "no_such_item";
    public static final String MtcPointReasonNotEnoughPoint = "no_enough_juspoint";

    public static final String MtcPointItemDurationKey = "MtcPointItemDurationKey";

    //获取可用套餐
    public static final String MtcPointGetAvailablePackagesOkNotification = "MtcPointGetAvailablePackagesOkNotification";
    public static final String MtcPointGetAvailablePackagesDidFailNotification = "MtcPointGetAvailablePackagesDidFailNotification";
    /**
     * Package keys name the name, id and price fields of each entry in the available-package list.
     */
    public static final String MtcPointPackageNameKey = "MtcPointPackageNameKey";
    public static final String MtcPointPackageIdKey = "MtcPointPackageIdKey";
    public static final String MtcPointPackagePriceKey = "MtcPointPackagePriceKey";

    //获取交易记录全部(数量)
    public static final String MtcPointGetBillListByCountOkNotification = "MtcPointGetBillListByCountOkNotification";
    public static final String MtcPointGetBillListByCountDidFailNotification = "MtcPointGetBillListByCountDidFailNotification";

    //获取签到天数
    public static final String MtcPointGetSignDaysOkNotification = "MtcPointGetSignDaysOkNotification";
    public static final String MtcPointGetSignDaysDidFailNotification = "MtcPointGetSignDaysDidFailNotification";
    public static final String MtcPointSignDaysKey = "MtcPointSignDaysKey";

    //今日是否已签到
    public static final String MtcPointGetTodaySignOkNotification = "MtcPointGetTodaySignOkNotification";
    public static final String MtcPointGetTodaySignDidFailNotification = "MtcPointGetTodaySignDidFailNotification";
    public static final String MtcPointSignTodayKey = "MtcPointSignTodayKey";

    //日常签到
    public static final String MtcPointDailySignOkNotification = "MtcPointDailySignOkNotification";
    public static final String MtcPointDailySignDidFailNotification = "MtcPointDailySignDidFailNotification";
    /**
     * A daily sign-in result may be read under three keys: next sign time, result and reason. They
     * are separate from MtcPointSignDaysKey and MtcPointSignTodayKey, which belong to the two
     * query operations.
     */
    public static final String MtcPointNextSignTimeKey = "MtcPointNextSignTimeKey";
    public static final String MtcPointSignResultKey = "MtcPointSignResultKey";
    public static final String MtcPointSignReasonKey = "MtcPointSignReasonKey";
}
