/*
 * A Parcelable bundle of what the VIP benefit detail dialog needs: the VIP type, the button
 * background and title color resources, a selected index and the full list of dialog entries. The
 * secondary constructor reads fields in the same order that writeToParcel writes them, and CREATOR
 * lets Android rebuild instances from a Parcel. createFromBenefitInfo flattens a VipBenefitInfo
 * into this form.
 */
package com.zenrimex.cyvabex.vip

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import jh.VipBenefitInfo

data class JTBenefitDialogFragmentInfo(
    val vipType: String,
    @DrawableRes val btnBgResId: Int,
    @ColorRes val btnTitleColorResId: Int,
    val selectedPosition: Int,
    val dialogInfoList: List<JTVipBenefitDetailDialogInfo>): Parcelable {

    /**
     * Read order must match writeToParcel. A null string becomes empty and a null array becomes an
     * empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelableArray(JTVipBenefitDetailDialogInfo::class.java.classLoader)?.toList()?.map { it as JTVipBenefitDetailDialogInfo } ?: listOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vipType)
        parcel.writeInt(btnBgResId)
        parcel.writeInt(btnTitleColorResId)
        parcel.writeInt(selectedPosition)
        parcel.writeParcelableArray(dialogInfoList.toTypedArray(), 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JTBenefitDialogFragmentInfo> {
        override fun createFromParcel(parcel: Parcel): JTBenefitDialogFragmentInfo {
            return JTBenefitDialogFragmentInfo(parcel)
        }

        override fun newArray(size: Int): Array<JTBenefitDialogFragmentInfo?> {
            return arrayOfNulls(size)
        }

        fun createFromBenefitInfo(benefitInfo: VipBenefitInfo, selectedDialogInfo: JTVipBenefitDetailDialogInfo): JTBenefitDialogFragmentInfo {
            val mutableList: MutableList<JTVipBenefitDetailDialogInfo> = mutableListOf()
            // Groups are flattened in order, so the selected position counts across group
            // boundaries. With two groups of 3 items, selecting the second item of the second
            // group gives index 4.
            benefitInfo.groups.forEach { group ->
                group.items.forEach { item ->
                    mutableList.add(item.dialogInfo)
                }
            }
            return JTBenefitDialogFragmentInfo(
                benefitInfo.vipType,
                benefitInfo.btnBgResId,
                benefitInfo.btnTitleColorResId,
                mutableList.indexOf(selectedDialogInfo),
                mutableList
            )
        }
    }

}
