/*
 * Coordinates membership data between the server and local managers. getVipInfos fetches the
 * membership list and routes each entry through saveVipInfo, which sends it to the manager for its
 * type depending on the app channel. getSecondPhone stores phone lists in the profile, and both
 * calls turn success into true and failure into false. The due and package-name getters read the
 * same fields from friends, persons or the profile manager.
 */
package com.zenrimex.cyvabex.vip;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.purchase.HttpPurchaseManagerKt;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse;
import com.zenrimex.cyvabex.http.model.SecondPhoneResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.util.List;

public abstract class VipManager {

    /**
     * The context is cast to FragmentActivity, so it must be one; the filter passes only items
     * that are true, so a negative answer produces no item downstream.
     */
    public static Observable showPurchaseToServerFailDialog(Context context, String error) {
        return new RxBasicConfirmDialog.Builder((FragmentActivity) context)
                .setMessage(context.getString(R.string.Purchase_to_server_fail_title_format, error))
                .setPositiveButtonText(context.getString(R.string.Reconnect))
                .setNegativeButtonText(context.getString(R.string.Cancel))
                .setCancelable(false)
                .build().request()
                .filter(confirmButton -> (Boolean) confirmButton);
    }

    /**
     * Each entry is saved as a side effect before the list is mapped to true; onErrorReturnItem
     * turns any upstream error, including one thrown while saving, into false, so subscribers
     * never get an error signal.
     */
    public static Observable getVipInfos() {
        return ApiClientHelper.Companion.getINSTANCE()
                .getVipInfos(null)
                .doOnNext(data -> {
                    // The cast is needed because the stream is a raw Observable.
                    for (GetVipInfosResponse.VipInfoBean vipInfoBean : (List<GetVipInfosResponse.VipInfoBean>) data) {
                        saveVipInfo(vipInfoBean);
                    }
                })
                .map(data -> true)
                .onErrorReturnItem(false);
    }

    /** Stores one membership the server reports (its list, or a purchase it verified). */
    public static void saveVipInfo(GetVipInfosResponse.VipInfoBean vipInfoBean) {
        // A string switch, so a null type throws NullPointerException before any case is checked.
        switch (vipInfoBean.getVipType()) {
            case "plus":
                // Plus and premium are stored only outside the family and kids channels.
                if (!ChannelHelper.isFamily() && !ChannelHelper.isKids()) {
                    PlusManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                }
                break;
            case "premium":
                if (!ChannelHelper.isFamily() && !ChannelHelper.isKids()) {
                    PremiumManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                }
                break;
            case "edu":
                // Education is skipped only in the family channel, so the kids channel still
                // stores it.
                if (!ChannelHelper.isFamily()) {
                    EducationManager.saveExpireTime(vipInfoBean.getExpireTime(),vipInfoBean.isVip());
                }
                break;
            case "kidsPremium":
                // Kids premium is stored only in the kids channel.
                if (ChannelHelper.isKids()) {
                    KidsVipManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                }
                break;
            case "family":
                // Family membership is stored in every channel.
                JTFamilyPremiumManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                break;
            case "parentOutCall":
                if (ChannelHelper.isKids()) {
                    HttpPurchaseManagerKt.saveParentOutCallVipInfo(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                }
                break;
            // Unrecognised types are ignored without error.
            default:
                break;
        }
    }

    /**
     * Stores the out-call and second-phone lists from the response in the profile, then maps
     * success to true and any upstream error to false.
     */
    public static Observable getSecondPhone() {
        return ApiClientHelper.Companion.getINSTANCE()
                .getSecondPhone()
                .doOnNext(data -> {
                    SecondPhoneResponse.DataBean bean = (SecondPhoneResponse.DataBean) data;
                    JTProfileManager.getInstance().setOutCallList(bean.getOutCallList());
                    JTProfileManager.getInstance().setSecondPhoneList(bean.getSecondPhoneList());
                })
                .map(data -> true)
                .onErrorReturnItem(false);
    }

    /**
     * The three supported types are checked in order; any other object, including null, gives 0.
     */
    public static long getFamilyDue(Object object) {
        if (object instanceof ServerFriend) {
            return ((ServerFriend) object).getFamilyDue();
        }
        if (object instanceof Person) {
            return ((Person) object).getFamilyDue();
        }
        if (object instanceof JTProfileManager) {
            return ((JTProfileManager) object).getFamilyDue();
        }
        return 0;
    }

    public static long getPremiumDue(Object object) {
        if (object instanceof ServerFriend) {
            return ((ServerFriend) object).getPremiumDue();
        }
        if (object instanceof Person) {
            return ((Person) object).getPremiumDue();
        }
        if (object instanceof JTProfileManager) {
            return ((JTProfileManager) object).getPremiumDue();
        }
        return 0;
    }

    public static long getKidsPremiumDue(Object object) {
        if (object instanceof ServerFriend) {
            return ((ServerFriend) object).getKidsPremiumDue();
        }
        if (object instanceof Person) {
            return ((Person) object).getKidsPremiumDue();
        }
        if (object instanceof JTProfileManager) {
            // The profile manager keeps this value under its kids VIP due field.
            return ((JTProfileManager) object).getKidsVipDue();
        }
        return 0;
    }

    public static String getPackageName(Object object) {
        if (object instanceof ServerFriend) {
            return ((ServerFriend) object).getPackageName();
        }
        if (object instanceof Person) {
            return ((Person) object).getPackageName();
        }
        if (object instanceof JTProfileManager) {
            // For the profile manager the app's own package name is returned instead of a stored
            // field; unsupported objects give an empty string.
            return JTUtilsKt.getPackageName();
        }
        return "";
    }
}
