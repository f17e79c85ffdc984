package com.zenrimex.cyvabex.http.model

/**
 * The phone book upload; no caller builds one yet.
 */
class UploadContactBody : BaseBody()
