/*
 * Fetches every identity linked to the current account and syncs it into MtcUeDb and
 * JTProfileManager. The first map parses the JSON and treats an empty array as failure. The second
 * map keeps one id per type and writes each value that changed into MtcUeDb, skipping the type
 * returned by Mtc_UeDbGetIdTypeX. It then sets every value on JTProfileManager and saves
 * provisioning once if anything was written. The last step binds a new random UUID when none came
 * back, and any error in the chain turns into a single false.
 */
package com.zenrimex.cyvabex;

import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MomentCatcher {

    /**
     * Emits true when a uuid is already linked, or whatever bindUuid emits when a new one is
     * needed; a failure at any step emits false instead of an error.
     */
    public static Observable refreshRelations() {
        return RxMtcUe.Mtc_UeGetAllRelations()
                .map(json -> {
                    // Each entry: {"MtcUeIdTypeKey":..., "MtcUeIdKey":..., "MtcUeParamKey":...}
                    JSONArray jsonArray = new JSONArray(json);
                    // The thrown error skips the later steps and reaches the final
                    // onErrorReturnItem, which emits false.
                    if (jsonArray.length() <= 0) {
                        throw Exceptions.propagate(new JTException("notify error"));
                    }
                    return jsonArray;
                })
                .map(jsonArray -> {
                    // Types missing from the array stay empty strings, so the steps below clear
                    // any stored values for them.
                    String account = "";
                    String phone = "";
                    String countryCode = "";
                    String facebook = "";
                    String google = "";
                    String parentPhone = "";
                    String huawei = "";
                    String uuid = "";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String idType = jsonObject.optString("MtcUeIdTypeKey");
                        String id = jsonObject.optString("MtcUeIdKey");

                        // When a type appears twice the last entry wins, and unknown types are
                        // ignored.
                        switch (idType) {
                            case "username":
                                account = id;
                                break;

                            case "phone":
                                phone = id;
                                // The country code is derived from this phone number, so it always
                                // follows whichever phone entry was last.
                                countryCode = CountryManager.getCountryCodeByNumberUseSdk(phone);
                                break;

                            case "facebook":
                                facebook = id;
                                break;

                            case "google":
                                google = id;
                                break;

                            case "parentPhone":
                                // Unlike the other ids, the parent phone is stored after parsing,
                                // not raw.
                                parentPhone = MtcExtUtils.parseParentPhoneAccountId(id);
                                break;

                            case "huawei":
                                huawei = id;
                                break;

                            case "uuid":
                                uuid = id;
                                break;

                        }
                    }

                    boolean shouldSaveProvision = false;
                    String idTypeX = MtcUeDb.Mtc_UeDbGetIdTypeX();
                    // The idTypeX type is never changed in MtcUeDb. Other types are written only
                    // when they differ, and each write marks provisioning to be saved.
                    if (!"username".equals(idTypeX) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetUserName(), account)) {
                        MtcUeDb.Mtc_UeDbSetUserName(account);
                        shouldSaveProvision = true;
                    }
                    // This runs whatever idTypeX is; only a result of 0 copies the account to the
                    // profile manager.
                    if (CyvaBexIdUtils.checkCyvaBexIdStandard(account, false) == 0) {
                        JTProfileManager.getInstance().setCyvabexId(account);
                    }

                    if (!"phone".equals(idTypeX)) {
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetPhone(), phone)) {
                            MtcUeDb.Mtc_UeDbSetPhone(phone);
                            shouldSaveProvision = true;
                        }
                        // The country code goes to both MtcUeDb and MtcProfDb, but only when phone
                        // is not the idTypeX type.
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetAuthCountryCode(), countryCode)) {
                            MtcUeDb.Mtc_UeDbSetAuthCountryCode(countryCode);
                            MtcProfDb.Mtc_ProfDbSetCountryCode(countryCode);
                            shouldSaveProvision = true;
                        }
                    }
                    // Profile manager values are set every time, including for the idTypeX type,
                    // so they always mirror the fetched list.
                    JTProfileManager.getInstance().setPhone(phone);
                    JTProfileManager.getInstance().setUeCountryCode(countryCode);
                    JTProfileManager.getInstance().setParentPhone(parentPhone);

                    if (!"facebook".equals(idTypeX) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetFacebook(), facebook)) {
                        MtcUeDb.Mtc_UeDbSetFacebook(facebook);
                        shouldSaveProvision = true;
                    }
                    JTProfileManager.getInstance().setUeFacebook(facebook);

                    if (!"google".equals(idTypeX) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetGoogle(), google)) {
                        MtcUeDb.Mtc_UeDbSetGoogle(google);
                        shouldSaveProvision = true;
                    }
                    JTProfileManager.getInstance().setUeGoogle(google);

                    if (!"huawei".equals(idTypeX) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetHuawei(), huawei)) {
                        MtcUeDb.Mtc_UeDbSetHuawei(huawei);
                        shouldSaveProvision = true;
                    }
                    JTProfileManager.getInstance().setUeHuawei(huawei);

                    JTProfileManager.getInstance().setUuid(uuid);

                    // Saved once at the end, however many fields changed.
                    if (shouldSaveProvision) {
                        MtcProf.Mtc_ProfSaveProvision();
                    }

                    // Passes phone and uuid on to the next step.
                    return new RxSource("", phone, uuid);
                })
                .flatMap((Function<RxSource, Observable<? extends Boolean>>) rxSource -> {
                    String uuid = (String) rxSource.getParamZ();
                    if (TextUtils.isEmpty(uuid)) {
                        // With no uuid linked, a fresh random one is bound; a failed bind becomes
                        // false here rather than an error.
                        return RxMtcDelegate.bindUuid(UUID.randomUUID().toString()).onErrorReturnItem(false);
                    }
                    return Observable.just(true);
                }).onErrorReturnItem(false);
    }

}
