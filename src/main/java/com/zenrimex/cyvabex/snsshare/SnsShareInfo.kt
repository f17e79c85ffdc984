package com.zenrimex.cyvabex.snsshare

/**
 * A share target picked in the share sheet (1 share to another app, 2 save to the device) with
 * what is to be shared.
 */
class SnsShareInfo(val id: Int, val config: SnsShareConfig)
