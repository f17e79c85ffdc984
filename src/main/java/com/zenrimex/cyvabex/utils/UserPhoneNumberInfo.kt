package com.zenrimex.cyvabex.utils

/**
 * The user's phone country as the SIM/network tells it: the ISO code, the country's display name
 * (CountryManager.getCountry) and its calling code without '+' (empty when unknown).
 */
data class UserPhoneNumberInfo(
    val countryIso: String,
    val country: String,
    val countryCode: String
)
