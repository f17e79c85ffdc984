package com.zenrimex.cyvabex.http.model

/**
 * Asks for free CyvaBex ids made from a new user's name and birthday.
 */
class GetAvailableCyvaBexIdsBody(val birthday: String, val fullName: String) : BaseBody()
