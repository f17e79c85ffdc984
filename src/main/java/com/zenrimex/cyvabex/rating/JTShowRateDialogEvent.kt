/*
 * Carries the rating type for a request to show the rating dialog.
 */
package com.zenrimex.cyvabex.rating

import com.zenrimex.cyvabex.model.RatingManager

class JTShowRateDialogEvent(
    @RatingManager.Type val type: Int)
