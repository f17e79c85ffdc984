/*
 * Keeps a list of phone numbers for each country, with a cursor for stepping through them, and
 * holds a tab value supplied by its factory. updatePhoneList replaces a country's list and resets
 * the cursor to the first entry. getCurrentPhone reads at the cursor, and getNextPhone advances
 * it. Unknown or removed countries return null.
 */
package com.zenrimex.cyvabex.secondphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SecondPhoneViewModel(var tab: Int) : ViewModel() {
    class SecondPhoneViewModelFactory(private val tab: Int) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            SecondPhoneViewModel(tab) as T
    }

    private class PhoneListModel(val country: String) {
        private val phoneList = ArrayList<String>()
        private var phoneIndex = 0

        fun getNextPhone(): String? {
            // For the list [a, b, c] starting at index 0, calls return b, then c, then null. The
            // index stops on the last entry, so getCurrentPhone keeps returning c.
            return if (phoneList.isEmpty() || phoneIndex == phoneList.size - 1) null else phoneList[++phoneIndex]
        }

        fun getCurrentPhone(): String? {
            return if (phoneList.isEmpty()) null else phoneList[phoneIndex]
        }

        fun updatePhoneList(list: List<String>) {
            phoneList.clear()
            phoneList.addAll(list)
            phoneIndex = 0
        }
    }

    private val countryToPhoneMap = HashMap<String, PhoneListModel>()

    fun getNextPhone(country: String): String? {
        return countryToPhoneMap[country]?.getNextPhone()
    }

    fun getCurrentPhone(country: String): String? {
        return countryToPhoneMap[country]?.getCurrentPhone()
    }

    fun updatePhoneList(country: String, phoneList: List<String>) {
        // Reuses the country's existing model when there is one. The Elvis branch runs only when
        // the country is absent, because updatePhoneList returns a non-null Unit.
        countryToPhoneMap[country]?.updatePhoneList(phoneList) ?: countryToPhoneMap.put(country, PhoneListModel(country).apply {
            updatePhoneList(phoneList)
        })
    }

    fun removePhoneList(country: String) {
        countryToPhoneMap.remove(country)
    }
}
