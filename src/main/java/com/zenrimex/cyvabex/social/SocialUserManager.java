/*
 * Links a third-party social account to the current user and copies that account's profile details
 * into empty local profile fields. rxBindUserInfo is one reactive chain: an optional account
 * query, a check against the stored Google value, the bind call, saving the id under the matching
 * provider, then updateProfileData. A JTException thrown in any step ends the chain as an error
 * instead of the final true. updateProfileData reads and writes the shared JTProfileManager
 * singleton and keeps any value that is already set.
 */
package com.zenrimex.cyvabex.social;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.rx.RxParameter;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.Calendar;

public abstract class SocialUserManager {

    /**
     * Emits true once the account is bound. When pre is true the account query is skipped. The
     * argument is nested as ((context, user info), pre), so getParamX().getParamY() is the
     * SocialUserInfo.
     */
    public static Observable rxBindUserInfo(Context context, SocialUserInfo socialUserInfo, boolean pre) {
        return Observable.just(new RxParameter<>(new RxParameter<>(context, socialUserInfo), pre))
                .flatMap(rxParameter -> {
                    if (rxParameter.getParamY()) {
                        return Observable.just(rxParameter.getParamX());
                    }
                    return RxMtcUe.Mtc_UeQueryAccountX(rxParameter.getParamX().getParamY().getMtcUserType(), rxParameter.getParamX().getParamY().getId())
                            .doOnNext(ret -> {
                                // Any query result other than 1 ends the chain with a JTException
                                // carrying that result, so the bind call is never made.
                                if (ret != 1) {
                                    throw Exceptions.propagate(new JTException(ret));
                                }
                            })
                            .zipWith(Observable.just(rxParameter.getParamX()), (__, contextSocialUserInfoRxParameter1) -> contextSocialUserInfoRxParameter1);
                })
                .doOnNext(contextSocialUserInfoRxParameter -> {
                    // The social id is compared with the stored Google value whatever the user
                    // type is. A match ends the chain before binding, with a JTException that
                    // carries no code.
                    if (TextUtils.equals(JTProfileManager.getInstance().getUeGoogle(), contextSocialUserInfoRxParameter.getParamY().getId())) {
                        throw Exceptions.propagate(new JTException());
                    }
                })
                .flatMap(contextSocialUserInfoRxParameter ->
                        RxMtcUe.Mtc_UeBindRelationshipX(contextSocialUserInfoRxParameter.getParamY().getMtcUserType(), contextSocialUserInfoRxParameter.getParamY().getId())
                                .zipWith(Observable.just(contextSocialUserInfoRxParameter), (ret, contextSocialUserInfoRxParameter1) -> contextSocialUserInfoRxParameter1))
                .doOnNext(contextSocialUserInfoRxParameter -> {
                    // Only the exact lowercase strings "huawei" and "facebook" get their own
                    // slots. Every other type, null included, is saved as the Google id.
                    if ("huawei".equals(contextSocialUserInfoRxParameter.getParamY().getMtcUserType())) {
                        JTProfileManager.getInstance().setUeHuawei(contextSocialUserInfoRxParameter.getParamY().getId());
                    } else if ("facebook".equals(contextSocialUserInfoRxParameter.getParamY().getMtcUserType())) {
                        JTProfileManager.getInstance().setUeFacebook(contextSocialUserInfoRxParameter.getParamY().getId());
                    } else {
                        JTProfileManager.getInstance().setUeGoogle(contextSocialUserInfoRxParameter.getParamY().getId());
                    }
                })
                .doOnNext(contextSocialUserInfoRxParameter -> {
                    // Runs after the id is saved, so an error here still leaves the binding stored
                    // locally while the stream fails.
                    updateProfileData(contextSocialUserInfoRxParameter.getParamY());
                })
                .map(contextSocialUserInfoRxParameter -> true);
    }

    /**
     * Each field is filled only when the local value is empty (zero for the birthday) and the
     * social value is present, so an existing local value is kept.
     */
    public static void updateProfileData(SocialUserInfo socialUserInfo) {
        JTProfileManager jtProfileManager = JTProfileManager.getInstance();
        if (TextUtils.isEmpty(jtProfileManager.getNickName()) && !TextUtils.isEmpty(socialUserInfo.getName())) {
            jtProfileManager.setNickName(socialUserInfo.getName());
        }
        // Both avatar sizes get the same URL, but only the large one is checked for emptiness.
        if (TextUtils.isEmpty(jtProfileManager.getAvatarLarge()) && !TextUtils.isEmpty(socialUserInfo.getUrl())) {
            jtProfileManager.setAvatarSmall(socialUserInfo.getUrl());
            jtProfileManager.setAvatarLarge(socialUserInfo.getUrl());
        }
        if (jtProfileManager.getBirthdayTime() == 0 && socialUserInfo.getAge() > 0) {
            Calendar calendar = Calendar.getInstance();
            // Only an age is known, so the birthday becomes January 1 of the current year minus
            // the age; age 30 gives January 1 thirty years back. set(year, month, day) keeps the
            // current time of day, so the millis are not at midnight.
            calendar.set(calendar.get(Calendar.YEAR) - socialUserInfo.getAge(), Calendar.JANUARY, 1);
            jtProfileManager.setBirthdayTime(calendar.getTimeInMillis());
        }
        if (TextUtils.isEmpty(jtProfileManager.getGender()) && !TextUtils.isEmpty(socialUserInfo.getGender())) {
            // Any gender other than exactly "male" or "female" leaves the local gender empty.
            if ("male".equals(socialUserInfo.getGender())) {
                jtProfileManager.setGender("M");
            } else if ("female".equals(socialUserInfo.getGender())) {
                jtProfileManager.setGender("F");
            }
        }
    }
}
