package com.zenrimex.cyvabex.rating

/**
 * Uses the same type values as the rating sheet's title lookup.
 */
class JTShowRateDialogEvent(
    @JTRatingManager.Type val type: Int)
