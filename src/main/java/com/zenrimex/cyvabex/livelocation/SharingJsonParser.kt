/*
 * Turns stored JSON into a mutable sharing list. An empty string yields a new empty list without
 * calling Gson, and the TypeToken keeps the element type for Gson.
 */
package com.zenrimex.cyvabex.livelocation

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

class SharingJsonParser : Function1<String, MutableList<JTLiveLocationSharing>> {
    override fun invoke(json: String): MutableList<JTLiveLocationSharing> {
        return if (json.isNotEmpty()) {
            val type = object : TypeToken<MutableList<JTLiveLocationSharing>>() {}.type
            Gson().fromJson(json, type)
        } else {
            mutableListOf()
        }
    }


}
