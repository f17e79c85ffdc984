/*
 * Keeps the sign-up form values in a SavedStateHandle so they are restored with the saved state.
 * Each field is a LiveData that getLiveData binds to a key in that handle. Setters write through
 * the handle by key, which updates both the saved value and the matching LiveData. Getters return
 * the LiveData itself, so callers observe it or read its value.
 */
package com.zenrimex.cyvabex.ui.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class JTSignUpViewModel(private val state: SavedStateHandle) : ViewModel() {
    /** The state itself, for the steps that write a value under its key. */
    @JvmField val editor: SavedStateHandle = state

    /**
     * getLiveData yields a null value until the key is set or restored.
     */
    private val nickName: MutableLiveData<String> = state.getLiveData("nickName")
    private val birthday: MutableLiveData<Long> = state.getLiveData("birthday")
    private val cyvaBexId: MutableLiveData<String> = state.getLiveData("cyvaBexId")
    private val accountType: MutableLiveData<String> = state.getLiveData("accountType")
    private val accountId: MutableLiveData<String> = state.getLiveData("accountId")
    private val isRandomCyvaBexId: MutableLiveData<Boolean> = state.getLiveData("isRandomCyvaBexId")

    /**
     * 注册失败Code
     */
    val signupFailReason: MutableLiveData<Int> = state.getLiveData("signupFailReason")

    /** The declared age range, its source and its update time, under the age range screen's keys. */
    @JvmField val ageRangeLower: MutableLiveData<Int> = state.getLiveData("ageRangeLower")
    @JvmField val ageRangeUpper: MutableLiveData<Int> = state.getLiveData("ageRangeUpper")
    @JvmField val ageRangeSource: MutableLiveData<String> = state.getLiveData("ageRangeSource")
    @JvmField val ageRangeUpdateTime: MutableLiveData<Long> = state.getLiveData("ageRangeUpdateTime")

    /** The sign-up's check box is ticked (the password step hands it to the result). */
    @JvmField val checked: MutableLiveData<Boolean> = state.getLiveData("checked")

    fun getNickName() = nickName

    fun setNickName(value: String) {
        // The key must match the one passed to getLiveData, or getNickName would not see this
        // write.
        state["nickName"] = value
    }

    fun getBirthday() = birthday

    fun setBirthday(value: Long) {
        state["birthday"] = value
    }

    fun getCyvaBexId() = cyvaBexId

    fun setCyvaBexId(value: String) {
        state["cyvaBexId"] = value
    }

    fun getAccountType() = accountType

    fun setAccountType(value: String) {
        state["accountType"] = value
    }

    fun getAccountId() = accountId

    fun setAccountId(value: String) {
        state["accountId"] = value
    }

    /**
     * This returns the LiveData, not a Boolean, and its value may be null.
     */
    fun isRandomCyvaBexId() = isRandomCyvaBexId

    fun setRandomCyvaBexId(value: Boolean) {
        state["isRandomCyvaBexId"] = value
    }

    /**
     * This is the setter for signupFailReason, and the public LiveData can also be set directly.
     */
    fun setSignupFailReason(value: Int) {
        state["signupFailReason"] = value
    }

    companion object

}
