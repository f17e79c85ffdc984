package com.zenrimex.cyvabex.utils

/**
 * Set when a pending family purchase has been reported, so the next family sign-up scan is
 * tracked.
 */
var shouldTrackFamilySignupScan: Boolean = false
