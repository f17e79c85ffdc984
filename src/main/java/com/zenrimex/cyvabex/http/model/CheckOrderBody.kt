package com.zenrimex.cyvabex.http.model

/** The pay channel ("amazon", "stripe") whose orders the server is asked for. */
class CheckOrderBody(val channel: String) : BaseBody()
