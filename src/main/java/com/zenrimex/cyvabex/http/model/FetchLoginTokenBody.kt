package com.zenrimex.cyvabex.http.model

/**
 * Logs in for an API token with the account's relation (its id and id type) and password;
 * forceLogin takes the token over from another device.
 */
class FetchLoginTokenBody(val relationId: String, val relationType: String, val password: String, val forceLogin: Boolean)
